// Stand-in for UnionPay TSM's public-key result (a payment service, not rebuilt).
package com.unionpay.tsmservice.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPubKeyResult implements Parcelable {

    private final String key;

    private GetPubKeyResult(Parcel in) {
        key = in.readString();
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<GetPubKeyResult> CREATOR = new Creator<GetPubKeyResult>() {
        @Override
        public GetPubKeyResult createFromParcel(Parcel in) {
            return new GetPubKeyResult(in);
        }

        @Override
        public GetPubKeyResult[] newArray(int size) {
            return new GetPubKeyResult[size];
        }
    };
}
