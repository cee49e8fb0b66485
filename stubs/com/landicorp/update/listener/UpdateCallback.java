// Stand-in for the Landi update library's public listener (outside code, not on Maven Central).
package com.landicorp.update.listener;

public interface UpdateCallback extends com.landicorp.update.base.UpdateCallback {
}
