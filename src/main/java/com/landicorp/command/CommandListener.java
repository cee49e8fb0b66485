/*
 * CommandMachine calls this with 0xFFF3 when the link is down or no reply comes.
 */
package com.landicorp.command;

/**
 * Error side shared by every command listener in Callbacks.
 */
public interface CommandListener {

    void onError(int code, String msg);
}
