/*
 * Decodes device capability bits from a byte array into public boolean fields at construction.
 * Seven fields come from bits of the fourth byte, and the rest are set to constants. The array is
 * kept by reference and must hold at least four bytes.
 */
package com.landicorp.protocol;

public class FeatureFlags {
	private byte[] data;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;
    public boolean flagK;
    public boolean flagL;
    public boolean bluetoothFlag;
    public boolean flagM;
    public boolean gyroSupported;
    public boolean runningSupported;
    public boolean heartRateSupported;
    public boolean seModuleSupported;
    public boolean cadenceSupported;
    public boolean bluetoothSupported;

	public FeatureFlags(byte[] data) {
		this.data = data;
        // readBit counts bytes and bits from 1, so (4, 8) tests the top bit 0x80 of data[3] and
        // (4, 1) tests the lowest bit 0x01.
        bluetoothSupported = readBit(4, 8);
        cadenceSupported = readBit(4, 6);
        gyroSupported = readBit(4, 5);
        seModuleSupported = readBit(4, 4);
        heartRateSupported = readBit(4, 3);
        runningSupported = readBit(4, 2);
        bluetoothFlag = readBit(4, 1);
        // These flags are constants and do not depend on data.
        flagG = true;
        flagH = true;
        flagI = true;
        flagJ = true;
        flagK = false;
        flagL = true;
        flagM = false;
	}

    @Override
    public String toString() {
        return "是否支持蓝牙："
                + (bluetoothFlag ? "" : "") + "\n"
                + ""
                + (gyroSupported ? "" : "") + "\n"
                + "是否支持心率："
                + (runningSupported ? "" : "") + "\n"
                + ""
                + (heartRateSupported ? "" : "") + "\n"
                + "是否带SE模块："
                + (seModuleSupported ? "" : "") + "\n"
                + "是否有陀螺仪"
                + (cadenceSupported ? "" : "") + "\n"
                + "是否支持跑步"
                + (bluetoothSupported ? "" : "") + "\n";
    }

	/**
	 * Masks the chosen byte with a single bit. For bit 8, the byte cast turns 0x80 into a negative
	 * value that sign-extends just as the data byte does, so the result is nonzero exactly when
	 * that bit is set.
	 */
	private boolean readBit(int byteNumber, int bitNumber) {
		return (this.data[byteNumber - 1] & (byte) (1 << (bitNumber - 1))) != 0;
	}
}
