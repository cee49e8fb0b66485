/*
 * Requests the current calorie count with message code 72 and keeps the integer read from the
 * reply's Bundle, which getCurrentCalorie then returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetCurrentCalorieOperator extends LDAbstractOperator {
    private int currentCalorie;

    @Override
    public Message createMessage(){
        Message message = Message.obtain();
        message.what=72;
        return message;
    }

    @Override
    public void processMessage(Message message) {
        // A reply without this key yields 0, since Bundle.getInt defaults to zero.
        currentCalorie = message.getData().getInt("KEY_GET_CURRENT_CALORIE_RESULT");
    }

    public int getCurrentCalorie(){
        return currentCalorie;
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
