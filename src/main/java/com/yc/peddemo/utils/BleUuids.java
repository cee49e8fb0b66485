/*
 * Fixed UUIDs for one Bluetooth GATT service and six characteristics, parsed once when the class
 * loads.
 */
package com.yc.peddemo.utils;

import java.util.UUID;

public class BleUuids {
	/**
	 * Built on the Bluetooth base UUID with the 16-bit value FEF5, the form used for short-form
	 * service IDs.
	 */
	public final static UUID FEF5_SERVICE_UUID = UUID.fromString("0000fef5-0000-1000-8000-00805f9b34fb");
	public final static UUID CHARACTERISTIC_8082_UUID = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34");
	public final static UUID CHARACTERISTIC_7242_UUID =UUID.fromString("724249f0-5ec3-4b5f-8804-42345af08651");
	public final static UUID CHARACTERISTIC_6C53_UUID =UUID.fromString("6c53db25-47a1-45fe-a022-7c92fb334fd4");
	public final static UUID CHARACTERISTIC_9D84_UUID =UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31");
	public final static UUID CHARACTERISTIC_4578_UUID =UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2");
	public final static UUID CHARACTERISTIC_5F78_UUID =UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88");
}
