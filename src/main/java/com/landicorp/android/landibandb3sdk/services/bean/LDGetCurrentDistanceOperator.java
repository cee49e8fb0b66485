/*
 * Requests the current distance with message code 72 and keeps the integer from the reply's Bundle
 * for getCurrentDistance to return.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetCurrentDistanceOperator extends LDAbstractOperator {

    private int currentDistance;

    @Override
    public Message createMessage() {
        Message message = Message.obtain();
        message.what=72;
        return message;
    }

    @Override
    public void processMessage(Message message) {
        // Bundle.getInt gives 0 when the key is absent, so a reply without it reads as zero
        // distance.
        currentDistance = message.getData().getInt("KEY_GET_CURRENT_DISTANCE_RESULT");
    }

    public int getCurrentDistance(){
        return currentDistance;
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
