/*
 * One service request: isLegal gates it, createMessage builds it, processMessage reads the reply.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public abstract class LDAbstractOperator {

    abstract public boolean isLegal();

    abstract public Message createMessage();

    abstract public void processMessage(Message reply);
}
