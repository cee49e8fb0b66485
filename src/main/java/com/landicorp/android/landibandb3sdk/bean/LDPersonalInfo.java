/*
 * Keeps the wearer's height, weight, birthday and sex, and lets them cross process boundaries as a
 * Parcelable. Nothing checks the ranges or the birthday format.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wearer's data kept on the band.
 */
public class LDPersonalInfo implements Parcelable {

    public enum SEX {
        SEX_MALE, SEX_FEMALE
    }

    /** cm */
    private int height;
    /** kg */
    private int weight;
    /** yyyyMMdd */
    private String birthday;
    /**
     * May be null; the parcel code keeps null as its own value.
     */
    private SEX sex;

    public LDPersonalInfo() {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public SEX getSex() {
        return sex;
    }

    public void setSex(SEX sex) {
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(birthday);
        // Sex is written as its enum ordinal, with -1 for null, so SEX_MALE is 0 and SEX_FEMALE is
        // 1. Reordering the SEX constants changes how stored parcels decode.
        dest.writeInt(sex == null ? -1 : sex.ordinal());
    }

    public static final Creator<LDPersonalInfo> CREATOR = new Creator<LDPersonalInfo>() {
        @Override
        public LDPersonalInfo createFromParcel(Parcel in) {
            LDPersonalInfo p = new LDPersonalInfo();
            p.height = in.readInt();
            p.weight = in.readInt();
            p.birthday = in.readString();
            int s = in.readInt();
            // Reverses that encoding: a negative value gives null, and any other value is used as
            // an index into SEX.values().
            p.sex = s < 0 ? null : SEX.values()[s];
            return p;
        }

        @Override
        public LDPersonalInfo[] newArray(int size) {
            return new LDPersonalInfo[size];
        }
    };
}
