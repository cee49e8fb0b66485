/*
 * Sends a code-18 request and keeps the byte array from the reply in mTags, which getTags returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetEffectiveSleepTagIndexsOperator extends LDAbstractOperator {

    /**
     * Public, so it can be read or replaced without the accessors.
     */
    public byte[] mTags;

    public byte[] getTags() {
        return mTags;
    }

    public void setTags(byte[] tags) {
        mTags = tags;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 18;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // getByteArray returns null when the key is absent, so mTags can be null after a reply.
        mTags = msg.getData().getByteArray("KEY_GET_SLEEP_TAGS_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
