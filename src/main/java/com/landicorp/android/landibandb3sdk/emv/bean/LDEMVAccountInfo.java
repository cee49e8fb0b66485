/*
 * Holds the PBOC account fields read from the SE and carries them through an Android Parcel. The
 * fields are six hex-text strings and the raw field 55 bytes. Setters store values without any
 * check. writeToParcel packs the six strings into one array followed by the byte array, and
 * CREATOR unpacks them by position.
 */
package com.landicorp.android.landibandb3sdk.emv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The PBOC account read from the band's SE.
 */
public class LDEMVAccountInfo implements Parcelable {

    private String pan;
    private String panSN;
    private String expireDate;
    private String offlineBalance;
    private String secondTrackData;
    private String currencyCode;
    /**
     * Kept as raw bytes, unlike the text fields, and stored and returned with no copy.
     */
    private byte[] field55Data;

    public LDEMVAccountInfo() {
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanSN() {
        return panSN;
    }

    public void setPanSN(String panSN) {
        this.panSN = panSN;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getOfflineBalance() {
        return offlineBalance;
    }

    public void setOfflineBalance(String offlineBalance) {
        this.offlineBalance = offlineBalance;
    }

    public String getSecondTrackData() {
        return secondTrackData;
    }

    public void setSecondTrackData(String secondTrackData) {
        this.secondTrackData = secondTrackData;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public byte[] getField55Data() {
        return field55Data;
    }

    public void setField55Data(byte[] field55Data) {
        this.field55Data = field55Data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array position is the contract with createFromParcel: index 0 is pan and index 5 is
        // currencyCode. Null strings travel inside the array and read back as null.
        dest.writeStringArray(new String[]{pan, panSN, expireDate, offlineBalance, secondTrackData, currencyCode});
        // A null array is written as such and createByteArray returns null for it, so a missing
        // field 55 stays null after the round trip.
        dest.writeByteArray(field55Data);
    }

    public static final Creator<LDEMVAccountInfo> CREATOR = new Creator<LDEMVAccountInfo>() {
        @Override
        public LDEMVAccountInfo createFromParcel(Parcel in) {
            LDEMVAccountInfo a = new LDEMVAccountInfo();
            // writeToParcel always writes six entries, which is why indices 0 to 5 exist here.
            String[] s = in.createStringArray();
            a.pan = s[0];
            a.panSN = s[1];
            a.expireDate = s[2];
            a.offlineBalance = s[3];
            a.secondTrackData = s[4];
            a.currencyCode = s[5];
            a.field55Data = in.createByteArray();
            return a;
        }

        @Override
        public LDEMVAccountInfo[] newArray(int size) {
            return new LDEMVAccountInfo[size];
        }
    };
}
