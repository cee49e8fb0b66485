/*
 * Holds a failure as two strings, the exception's class name and its message, so it can travel in
 * a binder reply. set fills them from an exception, and writeToParcel and readFromParcel move them
 * in that order. On the receiving side throwException rebuilds an exception from them. An empty
 * class name means no error, which is the state the no-argument constructor and clear produce.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;

/**
 * Carries an exception raised on the service side back to the client, where throwException raises
 * it again (kinds other than the listed ones come back as IOException).
 */
public class SmartcardError implements Parcelable {

    /**
     * An empty or null value means no error is recorded; isSet tests exactly that.
     */
    private String clazz;
    private String message;

    public SmartcardError() {
        this.clazz = "";
        this.message = "";
    }

    public SmartcardError(Parcel in) {
        readFromParcel(in);
    }

    public void clear() {
        this.clazz = "";
        this.message = "";
    }

    public void set(Exception e) {
        if (e == null) {
            throw new IllegalArgumentException("Cannot set a null exception");
        }
        clazz = e.getClass().getName();
        // A null message is stored as an empty string, so set never puts a null message into the
        // parcel.
        message = e.getMessage() == null ? "" : e.getMessage();
    }

    public boolean isSet() {
        return clazz != null && clazz.length() > 0;
    }

    /**
     * Matching is by exact class name, so a subclass such as FileNotFoundException falls through
     * to IOException. For example, after set(new IllegalStateException("closed")) this throws
     * IllegalStateException("closed"). It returns normally when nothing is set.
     */
    public void throwException() throws IOException {
        if (!isSet()) {
            return;
        }
        String name = clazz;
        if (name.equals(IllegalArgumentException.class.getName())) {
            throw new IllegalArgumentException(message);
        }
        if (name.equals(IllegalStateException.class.getName())) {
            throw new IllegalStateException(message);
        }
        if (name.equals(SecurityException.class.getName())) {
            throw new SecurityException(message);
        }
        if (name.equals(NoSuchElementException.class.getName())) {
            throw new NoSuchElementException(message);
        }
        if (name.equals(NullPointerException.class.getName())) {
            throw new NullPointerException(message);
        }
        if (name.equals(UnsupportedOperationException.class.getName())) {
            throw new UnsupportedOperationException(message);
        }
        if (name.equals(MissingResourceException.class.getName())) {
            // This constructor also takes a class name and a key, which are passed as empty
            // strings.
            throw new MissingResourceException(message, "", "");
        }
        throw new IOException(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clazz);
        out.writeString(message);
    }

    /**
     * Must read in the order writeToParcel writes. If a null class name is read here, isSet stays
     * false.
     */
    public void readFromParcel(Parcel in) {
        clazz = in.readString();
        message = in.readString();
    }

    /**
     * Used when an instance is read with readParcelable or from a Bundle. The Remote* stubs and
     * proxies instead fill an existing instance with readFromParcel.
     */
    public static final Creator<SmartcardError> CREATOR = new Creator<SmartcardError>() {
        @Override
        public SmartcardError createFromParcel(Parcel in) {
            return new SmartcardError(in);
        }

        @Override
        public SmartcardError[] newArray(int size) {
            return new SmartcardError[size];
        }
    };
}
