/*
 * Converts between byte arrays, integers and hex text, and builds 0xC1-headed packets from hex
 * strings. Instances come from getInstance, which creates one on the first call. intToHexString
 * recurses through hexDigitToString and backs stringToHex one byte at a time.
 */
package com.yc.peddemo.utils;

public class HexConverter {
	private static HexConverter instance;

	/**
	 * A character outside 0-9 and A-F gives indexOf's -1, which casts to byte 0xFF.
	 */
	private byte hexCharToByte(char c) {
		final String charTable = "0123456789ABCDEF";
		return (byte) charTable.indexOf(c);
	}

	public static HexConverter getInstance() {
		if (instance == null) {
			instance = new HexConverter();
		}
		return instance;
	}

	/**
	 * 將byte[]装换為16进制字串
	 */
	public  String bytesToHex(byte[] b) {

		String temp = "";
		String returnStr = "";
		// Each byte is masked to 0-255 and padded to two lowercase digits, e.g. {0x0A, -1} gives
		// "0aff".
		for (int i = 0; i < b.length; i++) {
			temp = Integer.toHexString(b[i]&0x000000FF);
			if (temp.length() == 1) {
				temp = '0' + temp;
			}
			returnStr += temp.toLowerCase();
		}
		return returnStr;
	}

	public  byte[] buildPacket(String pDataString, int pControl) {
		if (pDataString == null || pDataString.equals("")) {
			return null;
		}

		pDataString = pDataString.toUpperCase();
		byte packet[];
		int lPacketLength = pDataString.length() / 2;
		char stringCharacters[] = pDataString.toCharArray();

		packet = new byte[lPacketLength + 2];
		packet[0] = (byte) 0xC1;

		// Control values other than 1, 2 or 3 leave packet[1] at its default 0.
		switch(pControl) {
		case 1:
			packet[1] = (byte) 0x1;
			break;

		case 2:
			packet[1] = (byte) 0x2;
			break;

		case 3:
			packet[1] = (byte) 0x3;
			break;

		default:
			break;
		}

		// 2 characters make 1 byte
		for (int i = 0; i < lPacketLength; i++) {
			// The high digit is shifted left four bits and OR'd with the low digit, e.g. "0A1B"
			// gives data bytes 0x0A and 0x1B after the 0xC1 and control bytes; an odd trailing
			// character is dropped because length / 2 rounds down.
			packet[2 + i] = (byte) ((hexCharToByte(stringCharacters[2 * i]) << 4) | hexCharToByte(stringCharacters[2 * i + 1]));
		}
		return packet;
	}

	/**
	 * 把10進制转换為16进制的字符串
	 */
	public static String intToHexString(int value) {
		StringBuilder sbu = new StringBuilder();
		// Recurses on value / 16 and appends the last digit, e.g. 255 gives "F" then "F" = "FF",
		// with no leading zero.
		if (value / 16 == 0) {
			return hexDigitToString(value);
		} else {
			sbu.append(intToHexString(value / 16));
			sbu.append(hexDigitToString(value % 16));
			return sbu.toString();
		}
	}


	/**
	 * 把一位16进制数转换為字符串
	 */
	private static String hexDigitToString(int value) {
		String str = "";
		switch (value) {
		case 10:
			str += "A";
			break;
		case 11:
			str += "B";
			break;
		case 12:
			str += "C";
			break;
		case 13:
			str += "D";
			break;
		case 14:
			str += "E";
			break;
		case 15:
			str += "F";
			break;
		default:
			str += value;
		}
		return str;
	}

	/**
	 * 將ascii码转成十六进制字符串
	 */
	public String stringToHex(String str)
	{
		StringBuilder sbu = new StringBuilder();
		// Uses the platform default charset; bytes above 0x7F are masked to 0-255 before
		// conversion.
		byte[] by=str.getBytes();
		for(int i=0;i<by.length;i++)
		{
			// A byte below 16 is zero-padded so every byte yields exactly two digits.
			int v = by[i] & 0xFF;
			if (v < 16) {
				sbu.append('0');
			}
			sbu.append(intToHexString(v));
		}
		return sbu.toString();

	}
}
