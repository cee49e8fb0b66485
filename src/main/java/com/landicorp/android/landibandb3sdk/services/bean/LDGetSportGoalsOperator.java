/*
 * Sends a code-10 request and stores the integer from the reply in mSportGoals, which
 * getSportGoals returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetSportGoalsOperator extends LDAbstractOperator {

    /**
     * Public, so it can be changed directly as well as through setSportGoals.
     */
    public int mSportGoals;

    public int getSportGoals() {
        return mSportGoals;
    }

    public void setSportGoals(int sportGoals) {
        mSportGoals = sportGoals;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 10;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // Bundle.getInt returns 0 for a missing key, so an empty reply reads as a zero goal.
        mSportGoals = msg.getData().getInt("KEY_GET_SPORT_GOALS_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
