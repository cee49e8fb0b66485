/*
 * Builds a code-81 request and, from the reply, reads a parcelable list of LDHeartRateRecord into
 * records, which getRecords returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;

import java.util.List;

public class LDGetHeartRateRecordOperator extends LDAbstractOperator {

    private List<LDHeartRateRecord> records;

    @Override
    public Message createMessage() {
        // Built with the constructor; it carries only the code 81 and no data.
        Message message = new Message();
        message.what= 81;
        return message;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The record class loader must be set before the list is read, or its elements may fail to
        // unparcel after crossing processes. A missing key leaves null.
        data.setClassLoader(LDHeartRateRecord.class.getClassLoader());
        records = data.getParcelableArrayList("KEY_GET_HEART_RATE_RECORDS");
    }

    public List<LDHeartRateRecord> getRecords() {
        return records;
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
