/*
 * Holds the band's walk and run stride and carries them through an Android Parcel. writeToParcel
 * and CREATOR must keep the same field order, walk first and then run.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Walk and run stride of the band, in cm.
 */
public class LDStepSize implements Parcelable {

    private int walkStep;
    private int runStep;

    public LDStepSize() {
    }

    public int getWalkStep() {
        return walkStep;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel. Swapping either side swaps the two strides
        // without any error, since both are plain ints.
        dest.writeInt(walkStep);
        dest.writeInt(runStep);
    }

    public static final Creator<LDStepSize> CREATOR = new Creator<LDStepSize>() {
        @Override
        public LDStepSize createFromParcel(Parcel in) {
            LDStepSize b = new LDStepSize();
            b.walkStep = in.readInt();
            b.runStep = in.readInt();
            return b;
        }

        @Override
        public LDStepSize[] newArray(int size) {
            return new LDStepSize[size];
        }
    };
}
