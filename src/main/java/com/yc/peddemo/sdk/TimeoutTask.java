/*
 * Timer task that ends an acknowledgement wait: when it fires it wakes all waiters through unLock,
 * then cancels its own timer.
 */
package com.yc.peddemo.sdk;

import java.util.Timer;
import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    private final Timer timer;
    final WriteCommandToBLE command;

    TimeoutTask(WriteCommandToBLE command, Timer timer) {
        this.command = command;
        this.timer = timer;
    }

    @Override
    public void run() {
        command.unLock();
        this.timer.cancel();
    }
}
