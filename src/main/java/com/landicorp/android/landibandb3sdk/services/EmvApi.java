/*
 * Declares the EMV trade operations that BandManager.getEmvApi exposes: kernel version, init,
 * trade log, AID and PUK lists, starting and continuing a trade, second issuance, stop and DOL
 * data. Every method returns an int, and each method that takes a ByteArrayOutputStream receives
 * its output through it.
 */
package com.landicorp.android.landibandb3sdk.services;

import java.io.ByteArrayOutputStream;

public interface EmvApi  {


    public int getKernelVersion(int pInVersionType, ByteArrayOutputStream pOutKernelVersion);


    public int init();


    public int getTradeLog(ByteArrayOutputStream logData);

    public int addAidItem(byte[] aidItem);

    public int addAidItemWithIndex(byte[] aidItem,int index);

    public int clearAids();

    public int addPuk(byte[] pukItem);

    public int clearPuks();

    public int startTrade(int serviceFlag, int flag, byte[] tradeDetails, int timeout, ByteArrayOutputStream result);

    public int continueTrade(int result, ByteArrayOutputStream output);

    public int secondIssuance(byte[] issuanceData, ByteArrayOutputStream result);

    public int stop();

    public int getDolData(byte[] tag, ByteArrayOutputStream result);
}
