/*
 * Plain holder pairing an account's PAN with its balance, both kept as strings exactly as set,
 * with no parsing or formatting.
 */
package com.landicorp.android.landibandb3sdk.bean;

/**
 * Account handed to the EMV flow callbacks.
 */
public class LDPBOCAccountInfo {

    private String pan;
    private String balance;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
