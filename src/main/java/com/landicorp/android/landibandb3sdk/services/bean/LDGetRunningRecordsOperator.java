/*
 * Builds a code-121 request and reads the reply's parcelable list of LDRunningRecord into records,
 * which getRecords returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDRunningRecord;

import java.util.ArrayList;

public class LDGetRunningRecordsOperator extends LDAbstractOperator {

    /**
     * Package-private, so other classes in this package can read or assign it directly.
     */
    ArrayList<LDRunningRecord> records;
    @Override
    public Message createMessage() {
        Message message = new Message();
        message.what= 121;
        return message;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The class loader must be set before reading the list, or its LDRunningRecord elements
        // may fail to unparcel. A missing key leaves null.
        data.setClassLoader(LDRunningRecord.class.getClassLoader());
        records= data.getParcelableArrayList("KEY_GET_RUNNING_RECORDS");
    }

    public ArrayList<LDRunningRecord> getRecords() {
        return records;
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
