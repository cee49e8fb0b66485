/*
 * Sends request code 21 carrying mIndex under KEY_CLEAR_SLEEP_RECORD_PARAM; nothing is read from
 * the reply.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

public class LDClearSleepRecordOperator extends LDAbstractOperator {
    /**
     * Defaults to 0 until setIndex is called.
     */
    private int mIndex;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public boolean isLegal() {
        return true;
    }

    @Override
    public Message createMessage() {
        Message message = Message.obtain();
        Bundle bundle = message.getData();
        bundle.putInt("KEY_CLEAR_SLEEP_RECORD_PARAM", mIndex);
        message.setData(bundle);
        message.what = 21;
        // The message travels through a Messenger, so it has no local Handler target.
        message.setTarget(null);
        return message;
    }

    @Override
    public void processMessage(Message mOutBoundMsg) {

    }
}
