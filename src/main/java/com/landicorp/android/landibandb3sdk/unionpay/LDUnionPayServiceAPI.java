/*
 * Builds a BTC string from configurable fields and talks to a secure element through the Reader,
 * Session and Channel types. setBTCInfo copies the fields in, init assembles them, and getBTCInfo
 * returns the result, which stays null until init succeeds. getCPLCInfo opens and closes its own
 * session on each call. openLogicChannel and closeLogicChannel share the session and channel
 * fields, so opening a new channel first closes the previous session.
 */
package com.landicorp.android.landibandb3sdk.unionpay;

import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.openmobileapi.Channel;
import com.landicorp.android.landibandb3sdk.openmobileapi.Reader;
import com.landicorp.android.landibandb3sdk.openmobileapi.Session;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;
import com.landicorp.util.ByteUtils;

import java.io.IOException;

/**
 * 银联业务API
 */
public class LDUnionPayServiceAPI {
    private static final String TAG = "LDUnionPayServiceAPI";
    //常量标识
    private String constantMark = "1812";
    //协议版本号
    private String protocalVersionNo = "0105";
    //保留域
    private String reservedValue = null;
    //COS信息
    private String cosInfo = "0001";
    //硬件配置标志
    private String hardwareConfigurationFlag = "03020000";
    //发卡行
    private String carrierIssuer = "4C616B616C61";
    //安全载体类型
    private String securityCarrierType = "424C57";
    //业务实现模式
    private String businessImplementationModel = "01";
    //SE制造商
    private String SEManufacturer = "03";

    //批次号
    private String batchNum;
    private String seId;

    //拼接后的BTC信息
    private String BTCInfo;

    private Session session;
    private Channel channel;

    public LDUnionPayServiceAPI() {
    }

    /**
     * Copies every field, including a null batchNum or seId; the stored BTCInfo string is not
     * rebuilt until init runs again.
     */
    public void setBTCInfo(BTCInfo btcInfo) {
        this.constantMark = btcInfo.getConstantMark();
        this.protocalVersionNo = btcInfo.getProtocalVersionNo();
        this.cosInfo = btcInfo.getCosInfo();
        this.hardwareConfigurationFlag = btcInfo.getHardwareConfigurationFlag();
        this.carrierIssuer = btcInfo.getCarrierIssuer();
        this.securityCarrierType = btcInfo.getSecurityCarrierType();
        this.businessImplementationModel = btcInfo.getBusinessImplementationModel();
        this.SEManufacturer = btcInfo.getSEManufacturer();
        this.batchNum = btcInfo.getBatchNum();
        this.seId = btcInfo.getSeId();
    }

    /**
     * Returns -1 when batchNum is null or seId is shorter than 20 characters, leaving BTCInfo
     * unchanged; returns 0 after storing the new string.
     */
    public int init() throws RemoteException {
        if (batchNum == null)
            return -1;

        // The order is constantMark, protocalVersionNo, the literal "02", batchNum, 8 characters
        // from seId, then the remaining fields. With the defaults and batchNum "AB", the string
        // starts "1812010502AB".
        StringBuffer result = new StringBuffer();
        result.append(constantMark)
                .append(protocalVersionNo)
                .append("02")
                .append(batchNum);

        String s = seId;
        if (s.length() < 20)
            return -1;

        // For seId "0123456789ABCDEFGHIJ", substring(9,10) gives "9" and substring(12,19) gives
        // "CDEFGHI", so "9CDEFGHI" is appended.
        String ic = s.substring(9,10) + s.substring(12,19);
        result.append(ic)
                .append(cosInfo)
                .append(hardwareConfigurationFlag)
                .append(carrierIssuer)
                .append(securityCarrierType)
                .append(businessImplementationModel)
                .append(SEManufacturer);
        BTCInfo = result.toString();
        return 0;
    }


    public String getBTCInfo() throws RemoteException {
        return BTCInfo;
    }

    /**
     * Uses only the first reader. Returns null if the array is empty, a session or channel cannot
     * be opened, the reply has 5 or fewer bytes, or anything is thrown.
     */
    public String getCPLCInfo(Reader[] readers) throws RemoteException {
        if (readers.length < 1)
            return null;
        Reader reader = readers[0];
        Session session1 = null;
        Channel nfcSEChannel = null;
        try {
            session1 = reader.openSession();
            if (session1 == null)
                return null;
            nfcSEChannel = session1.openLogicalChannel(null);
            if (nfcSEChannel == null)
                return null;
            byte[] getCPLC = new byte[]{(byte) 0x80, (byte) 0xCA, (byte) 0x9F, (byte) 0x7F, (byte) 0x00};
            byte[] ret = nfcSEChannel.transmit(getCPLC);
            if (ret == null || ret.length == 0) {
                return null;
            }
            if (ret.length <= 5)
                return null;
            // Drops the first 3 and last 2 bytes of the reply: a 10-byte reply keeps bytes 3 to 7,
            // and those 5 bytes are hex-encoded.
            byte[] buf = new byte[ret.length - 5];
            System.arraycopy(ret, 3, buf, 0, ret.length - 5);
            String str_CPLC = ByteUtils.byteArray2HexString(buf);
            return str_CPLC;
        } catch (IOException e) {
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            // The channel is closed before the session, and a failure on the channel close is only
            // logged so the session close still runs.
            try {
                if (nfcSEChannel != null)
                    nfcSEChannel.close();
            } catch (Exception e) {
                LogUtil.printE(TAG, " LDUnionPayServiceAPI Catch general Exception", e);
            }
            if (session1 != null)
                session1.close();
        }
    }

    /**
     * 打开se安全域的逻辑通道
     */
    public Channel openLogicChannel(Reader[] readers, byte[] aid) {
        // Returns the new channel, or null when readers is empty or opening throws IOException, in
        // which case the session is closed and cleared.
        if (readers.length < 1)
            return null;

        Reader reader = readers[0];
        if (session != null) {
            session.close();
            session = null;
            channel = null;
        }
        try {
            session = reader.openSession();
            channel = session.openLogicalChannel(aid);
        } catch (IOException e) {
            if (session != null) {
                session.close();
                session = null;
                channel = null;
            }
            return null;
        } finally {
            return channel;
        }

    }

    //关闭通道
    public boolean closeLogicChannel() {
        // Returns false if either close throws; any field already cleared at that point stays
        // cleared.
        try {
            if (session != null) {
                session.close();
                session = null;
            }
            if (channel != null) {
                channel.close();
                channel = null;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
