/*
 * Carries the band's identity strings, versions and a set of capability flags between Android
 * components as Parcelables. Both classes are plain mutable beans filled through setters; nothing
 * here reads from the band. Parceling relies on writeToParcel and CREATOR handling exactly the
 * same fields in the same order. The capability object travels nested inside the info parcel, so
 * both classes must change together when a field is added.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Band identity and versions; the KSN doubles as the SE id.
 */
public class LDDeviceInfo implements Parcelable {

    /**
     * All identity fields start null and stay null until set. Parcel.writeString and readString
     * carry null through, so an unset field comes back null on the other side.
     */
    private String sn;
    private String appVersion;
    private String prodAllocation;
    private String firmwareVersion;
    private String ksn;
    private String csn;
    private String bandAllocation;
    private String bandType;
    private String cardScriptVersion;
    /**
     * May be null; writeParcelable and readParcelable carry a null through, so receivers must
     * check before use.
     */
    private LDDeviceCapability deviceCapability;

    /**
     * Leaves every field null; callers fill the object through setters before parcelling or
     * reading it.
     */
    public LDDeviceInfo() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getProdAllocation() {
        return prodAllocation;
    }

    public void setProdAllocation(String prodAllocation) {
        this.prodAllocation = prodAllocation;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getBandAllocation() {
        return bandAllocation;
    }

    public void setBandAllocation(String bandAllocation) {
        this.bandAllocation = bandAllocation;
    }

    public String getBandType() {
        return bandType;
    }

    public void setBandType(String bandType) {
        this.bandType = bandType;
    }

    public String getCardScriptVersion() {
        return cardScriptVersion;
    }

    public void setCardScriptVersion(String cardScriptVersion) {
        this.cardScriptVersion = cardScriptVersion;
    }

    public LDDeviceCapability getDeviceCapability() {
        return deviceCapability;
    }

    /**
     * Stores the caller's object itself, so later changes to that object show through this info
     * object.
     */
    public void setDeviceCapability(LDDeviceCapability deviceCapability) {
        this.deviceCapability = deviceCapability;
    }

    /**
     * What the band supports.
     */
    public static class LDDeviceCapability implements Parcelable {

        /**
         * Every flag starts false, so a capability object that was never filled reports the band
         * as supporting nothing.
         */
        private boolean supportBlueTooth;
        private boolean supportUSB;
        private boolean supportSE;
        private boolean supportLCD;
        private boolean supportGsensor;
        private boolean supportHeart;
        private boolean supportLongSitRemind;
        private boolean supportCallInRemind;
        private boolean supportMsgInRemind;
        private boolean supportHandUpRemind;
        private boolean supportLostRemind;
        private boolean supportWeChatSport;
        private boolean supportDoubleNums;
        private boolean supportRunningMode;

        /**
         * Used by createFromParcel, which then sets each flag straight from the parcel.
         */
        public LDDeviceCapability() {
        }

        public boolean isSupportBlueTooth() {
            return supportBlueTooth;
        }

        public void setSupportBlueTooth(boolean supportBlueTooth) {
            this.supportBlueTooth = supportBlueTooth;
        }

        public boolean isSupportUSB() {
            return supportUSB;
        }

        public void setSupportUSB(boolean supportUSB) {
            this.supportUSB = supportUSB;
        }

        public boolean isSupportSE() {
            return supportSE;
        }

        public void setSupportSE(boolean supportSE) {
            this.supportSE = supportSE;
        }

        public boolean isSupportLCD() {
            return supportLCD;
        }

        public void setSupportLCD(boolean supportLCD) {
            this.supportLCD = supportLCD;
        }

        public boolean isSupportGsensor() {
            return supportGsensor;
        }

        public void setSupportGsensor(boolean supportGsensor) {
            this.supportGsensor = supportGsensor;
        }

        public boolean isSupportHeart() {
            return supportHeart;
        }

        public void setSupportHeart(boolean supportHeart) {
            this.supportHeart = supportHeart;
        }

        public boolean isSupportLongSitRemind() {
            return supportLongSitRemind;
        }

        public void setSupportLongSitRemind(boolean supportLongSitRemind) {
            this.supportLongSitRemind = supportLongSitRemind;
        }

        public boolean isSupportCallInRemind() {
            return supportCallInRemind;
        }

        public void setSupportCallInRemind(boolean supportCallInRemind) {
            this.supportCallInRemind = supportCallInRemind;
        }

        public boolean isSupportMsgInRemind() {
            return supportMsgInRemind;
        }

        public void setSupportMsgInRemind(boolean supportMsgInRemind) {
            this.supportMsgInRemind = supportMsgInRemind;
        }

        public boolean isSupportHandUpRemind() {
            return supportHandUpRemind;
        }

        public void setSupportHandUpRemind(boolean supportHandUpRemind) {
            this.supportHandUpRemind = supportHandUpRemind;
        }

        public boolean isSupportLostRemind() {
            return supportLostRemind;
        }

        public void setSupportLostRemind(boolean supportLostRemind) {
            this.supportLostRemind = supportLostRemind;
        }

        public boolean isSupportWeChatSport() {
            return supportWeChatSport;
        }

        public void setSupportWeChatSport(boolean supportWeChatSport) {
            this.supportWeChatSport = supportWeChatSport;
        }

        public boolean isSupportDoubleNums() {
            return supportDoubleNums;
        }

        public void setSupportDoubleNums(boolean supportDoubleNums) {
            this.supportDoubleNums = supportDoubleNums;
        }

        public boolean isSupportRunningMode() {
            return supportRunningMode;
        }

        public void setSupportRunningMode(boolean supportRunningMode) {
            this.supportRunningMode = supportRunningMode;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content bits are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each flag is written as an int, 1 for true and 0 for false, in declaration order.
            // createFromParcel must read them in exactly this order, or flags land in the wrong
            // fields.
            dest.writeInt(supportBlueTooth ? 1 : 0);
            dest.writeInt(supportUSB ? 1 : 0);
            dest.writeInt(supportSE ? 1 : 0);
            dest.writeInt(supportLCD ? 1 : 0);
            dest.writeInt(supportGsensor ? 1 : 0);
            dest.writeInt(supportHeart ? 1 : 0);
            dest.writeInt(supportLongSitRemind ? 1 : 0);
            dest.writeInt(supportCallInRemind ? 1 : 0);
            dest.writeInt(supportMsgInRemind ? 1 : 0);
            dest.writeInt(supportHandUpRemind ? 1 : 0);
            dest.writeInt(supportLostRemind ? 1 : 0);
            dest.writeInt(supportWeChatSport ? 1 : 0);
            dest.writeInt(supportDoubleNums ? 1 : 0);
            dest.writeInt(supportRunningMode ? 1 : 0);
        }

        /**
         * Android finds this field by name when unmarshalling, so it must stay public, static and
         * named CREATOR.
         */
        public static final Creator<LDDeviceCapability> CREATOR = new Creator<LDDeviceCapability>() {
            @Override
            public LDDeviceCapability createFromParcel(Parcel in) {
                // Builds a fresh object and fills its fields directly, bypassing the setters.
                LDDeviceCapability b = new LDDeviceCapability();
                // Any nonzero int reads as true, which matches the 1 written for true.
                b.supportBlueTooth = in.readInt() != 0;
                b.supportUSB = in.readInt() != 0;
                b.supportSE = in.readInt() != 0;
                b.supportLCD = in.readInt() != 0;
                b.supportGsensor = in.readInt() != 0;
                b.supportHeart = in.readInt() != 0;
                b.supportLongSitRemind = in.readInt() != 0;
                b.supportCallInRemind = in.readInt() != 0;
                b.supportMsgInRemind = in.readInt() != 0;
                b.supportHandUpRemind = in.readInt() != 0;
                b.supportLostRemind = in.readInt() != 0;
                b.supportWeChatSport = in.readInt() != 0;
                b.supportDoubleNums = in.readInt() != 0;
                b.supportRunningMode = in.readInt() != 0;
                return b;
            }

            @Override
            public LDDeviceCapability[] newArray(int size) {
                return new LDDeviceCapability[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine strings are written in a fixed order that createFromParcel reads back one for
        // one. Inserting a field in only one of the two places shifts every later value.
        dest.writeString(sn);
        dest.writeString(appVersion);
        dest.writeString(prodAllocation);
        dest.writeString(firmwareVersion);
        dest.writeString(ksn);
        dest.writeString(csn);
        dest.writeString(bandAllocation);
        dest.writeString(bandType);
        dest.writeString(cardScriptVersion);
        // Written last as a nested parcelable, which records the class name ahead of the fields so
        // the reader can rebuild the right type.
        dest.writeParcelable(deviceCapability, flags);
    }

    public static final Creator<LDDeviceInfo> CREATOR = new Creator<LDDeviceInfo>() {
        @Override
        public LDDeviceInfo createFromParcel(Parcel in) {
            // Fields are set directly instead of through setters, and the order below mirrors
            // writeToParcel.
            LDDeviceInfo b = new LDDeviceInfo();
            // Each readString pairs with the writeString at the same position in writeToParcel.
            b.sn = in.readString();
            b.appVersion = in.readString();
            b.prodAllocation = in.readString();
            b.firmwareVersion = in.readString();
            b.ksn = in.readString();
            b.csn = in.readString();
            b.bandAllocation = in.readString();
            b.bandType = in.readString();
            b.cardScriptVersion = in.readString();
            // The class loader of LDDeviceCapability is passed so the nested object's class can be
            // found by name when the parcel is read in another process or context.
            b.deviceCapability = in.readParcelable(LDDeviceCapability.class.getClassLoader());
            return b;
        }

        @Override
        public LDDeviceInfo[] newArray(int size) {
            return new LDDeviceInfo[size];
        }
    };
}
