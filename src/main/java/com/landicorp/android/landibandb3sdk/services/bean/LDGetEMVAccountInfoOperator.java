/*
 * Asks for EMV account information for one AID. createMessage packs mAID into a code-45 request.
 * processMessage unparcels the LDEMVAccountInfo reply into mEMVAccountInfo. setAID must therefore
 * be called before createMessage, or the request carries a null AID.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVAccountInfo;

public class LDGetEMVAccountInfoOperator extends LDAbstractOperator {
    /**
     * Input only: read by createMessage and never set from the reply.
     */
    private String           mAID;
    private LDEMVAccountInfo mEMVAccountInfo;

    public String getAID() {
        return mAID;
    }

    public void setAID(String AID) {
        mAID = AID;
    }

    public LDEMVAccountInfo getEMVAccountInfo() {
        return mEMVAccountInfo;
    }

    public void setEMVAccountInfo(LDEMVAccountInfo emvAccountInfo) {
        mEMVAccountInfo = emvAccountInfo;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        // Message.getData creates an empty Bundle when the message has none, so the AID can be put
        // straight in.
        Bundle data = msg.getData();
        data.putString("KEY_GET_EMV_ACCOUNT_INFO_PARAM", mAID);
        msg.what = 45;
        msg.setTarget(null);
        // Reassigns the same Bundle obtained above, so the AID stays attached however getData
        // behaved.
        msg.setData(data);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The class loader is set before reading the parcelable here, like the other record
        // operators.
        data.setClassLoader(LDEMVAccountInfo.class.getClassLoader());
        // getParcelable returns null if the reply has no result under this key.
        mEMVAccountInfo = data.getParcelable("KEY_GET_EMV_ACCOUNT_INFO_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
