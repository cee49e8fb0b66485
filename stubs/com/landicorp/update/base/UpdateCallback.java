// Stand-in for the Landi update library's progress callback (outside code, not on Maven Central).
package com.landicorp.update.base;

public interface UpdateCallback {

    void onProgress(float progress);

    void onError(int code);

    void onComplete();
}
