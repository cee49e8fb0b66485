/*
 * Parcelable value passed across processes: writeToParcel writes the number, the response string
 * and the service binder in that order, and the Parcel constructor reads them back in the same
 * order, so both must change together.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An opened channel handed to the wallet over IPC: its number, the select response (hex) and the
 * binder that carries the channel's APDUs (IBLETransCMDService).
 */
public class Channel implements Parcelable {

    private final int number;
    private final String selectResponse;
    private final IBLETransCMDService transCMDService;

    public Channel(int number, String selectResponse, IBLETransCMDService transCMDService) {
        this.number = number;
        this.selectResponse = selectResponse;
        this.transCMDService = transCMDService;
    }

    protected Channel(Parcel in) {
        number = in.readInt();
        selectResponse = in.readString();
        transCMDService = IBLETransCMDService.Stub.asInterface(in.readStrongBinder());
    }

    public int getNumber() {
        return number;
    }

    public String getSelectResponse() {
        return selectResponse;
    }

    public IBLETransCMDService getTransCMDService() {
        return transCMDService;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(selectResponse);
        // A null service is written as a null binder, so a Channel without one still parcels.
        IBinder b = transCMDService == null ? null : transCMDService.asBinder();
        dest.writeStrongBinder(b);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Channel objects and arrays from a
     * Parcel.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
