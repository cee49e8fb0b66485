/*
 * Manages a raw vendor Bluetooth LE link and paces outgoing data with a ReliableBurstData
 * transmitter. The connection is set up as a chain of GATT callbacks: service discovery enables
 * notifications on the main characteristic, and each completed descriptor write starts the next
 * step (air-patch, then optional health, then the ready command). The outcome is reported through
 * connectResult and failed, with serviceLock notified. After that, credit frames and air-patch
 * write completions move patchStage from 0 to 4, and only stage 4 sets canSendData. writeData
 * waits for canSendData, splits the payload into MTU-sized chunks and waits on writeLock for each
 * write callback.
 */
package com.landicorp.bluetooth.vendorraw;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.util.Log;

import com.landicorp.ble.burst.ReliableBurstData;
import com.landicorp.robert.comm.api.CommunicationManagerBase;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

// ble init process:
// initGatt
// all description
// enableReliableBurstTransmit
//
// airpatch enable
// start command
//

@SuppressLint("NewApi")
public class BleVendorRawManager extends BleManagerBase {

	/**
	 * Characteristic that carries the air-patch traffic: incoming credit frames are parsed here,
	 * and completed writes to it also advance patchStage.
	 */
	protected static final UUID AIRPATCH_UUID = UUID.fromString("49535343-aca3-481c-91ec-d85e28a60318");

	// !!! ATTENTION: Here BleVendorRawManager singleton is automatic with no destroy
	private     static BleVendorRawManager   instance                       = null;

	/**
	 * Starts as STATE_CONNECTED and is set to the same value again once the main service is found.
	 */
	protected volatile int                    connectionState               = BluetoothGatt.STATE_CONNECTED;
	protected Set<UUID>                       pendingUuids                  = new HashSet<UUID>();
	protected volatile BluetoothGattCharacteristic airPatchCharacteristic   = null;
	protected volatile BluetoothGattDescriptor patchDescriptor              = null;

	/**
	 * Owns the reliable-burst protocol: the ready and start commands, credit parsing, MTU, the
	 * send window and the actual chunk writes.
	 */
	protected ReliableBurstData   transmitter = new ReliableBurstData();
	/**
	 * Handshake progress from 0 to 4. It is reset to 0 after the ready command succeeds and moves
	 * forward one step per qualifying credit frame or air-patch write; reaching 4 opens
	 * canSendData.
	 */
	private   int  patchStage = 0;
	/**
	 * Polled by writeData; it becomes true only when patchStage goes from 3 to 4 and is cleared
	 * again whenever the ready command is resent.
	 */
	private boolean canSendData = false;

	protected BleVendorRawManager(Context context) {
		super(context);
	}

	/**
	 * Lazily creates the single instance from the first non-null context; later calls return it
	 * and ignore their context, and a null context before creation returns null.
	 */
	public static synchronized BleVendorRawManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		if (context != null) {
			instance = new BleVendorRawManager(context);
			return instance;
		}
		return null;
	}

	/**
	 * Returns the existing instance without ever creating one, so it returns null before the first
	 * successful getInstance.
	 */
	public static synchronized BleVendorRawManager peekInstance() {
		if (instance != null) {
			return instance;
		}
		return null;
	}
	
	/**
	 * Returns true as soon as connectGatt has been issued, not when the link is up; the real
	 * outcome arrives later through gattCallback, and any exception while resolving the address or
	 * connecting returns false.
	 */
	@Override
	protected boolean connect(String macAddress) {
		try {
			device = bluetoothAdapter.getRemoteDevice(macAddress);
			gatt = device.connectGatt(context, false, gattCallback);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	};
	
	@Override
	public CommunicationManagerBase.DeviceCommunicationChannel getDeviceCommunicationChannel() {
		return CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH_LOW_ENERGY_VENDOR_RAW;

	};

	protected final BluetoothGattCallback gattCallback = new VendorGattCallback();

	/**
	 * Drives the connection chain and the patch handshake; its writes to connectResult and failed,
	 * and its serviceLock notifies, are how the connect result is reported.
	 */
	protected class VendorGattCallback extends BaseGattCallback {
		@Override
		public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
			Log.i("LEBluetoothManager_VendorRaw", "LEBluetoothManager_VendorRaw onReliableWriteCompleted...");
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Credit frames advance the handshake by result code: result 3 moves stage 0 to 1, and
			// 1 to 2 after sending the start command; result 4 moves 2 to 3, and 3 to 4 with
			// canSendData set. Codes arriving out of stage order are ignored.
			if (characteristic.getUuid().equals(AIRPATCH_UUID)) {
				Log.i("LEBluetoothManager_VendorRaw", "onCharacteristicChanged len:" + characteristic.getValue().length);
				Log.i("LEBluetoothManager_VendorRaw", "AirPatch Decoding...");
				int result = transmitter.parseCreditFrame(characteristic.getValue(), 0, characteristic.getValue().length, commParam);
				if (result == 3) {
					if (patchStage == 0) {
						patchStage = 1;
					} else if (patchStage == 1) {
						transmitter.sendStartCommand();
						patchStage = 2;
					}
				} else if (result == 4) {
					if (patchStage == 2) {
						patchStage = 3;
					} else if (patchStage == 3) {
						patchStage = 4;
						canSendData = true;
					}
				}
			} else
			if (characteristic.getUuid().equals(HEALTH_CHARACTERISTIC_UUID)) {
				Log.i("LEBluetoothManager_VendorRaw", "health onCharacteristicChanged len:" + characteristic.getValue().length);
				if (healthListener != null) {
					healthListener.onData(characteristic.getValue(), sequence.get());
				}
			}
			else {
				super.onCharacteristicChanged(gatt, characteristic);
			}

		};

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			Log.i("LEBluetoothManager_VendorRaw", "LEBluetoothManager_VendorRaw onCharacteristicWrite...");
			// Holding writeLock here means this block can only run while writeData is parked in
			// writeLock.wait, so writeSuccess is set before writeData wakes up.
			synchronized (writeLock) {
				if (characteristic.getUuid().equals(WRITE_UUID)) {
					Log.i("LEBluetoothManager_VendorRaw", "onCharacteristicWrite...write operator...");
					if (status == BluetoothGatt.GATT_SUCCESS 
							&& characteristic.getValue().equals(pendingData)) {
						Log.i("LEBluetoothManager_VendorRaw", "onCharacteristicWrite success... 5");
						writeSuccess = true;
					} else {
						Log.e("LEBluetoothManager_VendorRaw", "onCharacteristicWrite failure... 5");
						writeSuccess = false;
					}
					writeLock.notify();
				} else if (characteristic.getUuid().equals(AIRPATCH_UUID)) {
					Log.w("LEBluetoothManager_VendorRaw", "onCharacteristicWrite..." + characteristic.getUuid() + ",status=" + status);
					// A successful air-patch write moves patchStage forward exactly one step,
					// following the same 0 to 4 sequence as credit frames, including sending the
					// start command at stage 1.
					if (status == BluetoothGatt.GATT_SUCCESS) {
						Log.i("LEBluetoothManager_VendorRaw", "onCharacteristicWrite success... 6");
						if (patchStage == 0) {
							patchStage = 1;
						} else if (patchStage == 1) {
							transmitter.sendStartCommand();
							patchStage = 2;
						} else if (patchStage == 2) {
							patchStage = 3;
						} else if (patchStage == 3) {
							patchStage = 4;
							canSendData = true;
						}
					} else {
						Log.e("LEBluetoothManager_VendorRaw", "onCharacteristicWrite failure... 6");
					}
				}
			}

		};

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Each failure branch sets failed, clears connectResult and notifies serviceLock;
			// success is reported later from onDescriptorWrite, after the whole descriptor chain
			// finishes.
			synchronized (serviceLock) {
				Log.i("LEBluetoothManager_VendorRaw", "onServicesDiscovered.");
				if (status == BluetoothGatt.GATT_SUCCESS) {
					service = gatt.getService(SERVICE_UUID);
					if (service == null) {
						Log.e("LEBluetoothManager_VendorRaw",
								"[XXX] no this server UUID." + SERVICE_UUID);
						connectResult = false;
						failed = true;
						serviceLock.notify();
					} else {
						Log.i("LEBluetoothManager_VendorRaw", "getService success.");
						connectionState = BluetoothGatt.STATE_CONNECTED;
						pendingUuids.clear();
						mainCharacteristic = service
								.getCharacteristic(CHARACTERISTIC_UUID);
						if (mainCharacteristic == null) {
							Log.e("LEBluetoothManager_VendorRaw", "[XXX] no this characteristic UUID:"
									+ CHARACTERISTIC_UUID);
							connectResult = false;
							failed = true;
							serviceLock.notify();
						} else {

							mainDescriptor = mainCharacteristic
									.getDescriptor(DESCRIPTOR_UUID);
							if (mainDescriptor == null) {
								Log.e("LEBluetoothManager_VendorRaw", "[XXX] no this characteristic descriptor."
										+ DESCRIPTOR_UUID);
							    connectResult = false;
								failed = true;
								serviceLock.notify();
							} else {
								Log.i("LEBluetoothManager_VendorRaw", "getCharacteristic success.");
								// Writing the main notification descriptor starts the chain; its
								// completion arrives in onDescriptorWrite's CHARACTERISTIC_UUID
								// branch, which goes on to enable the air-patch notifications.
								if (gatt.setCharacteristicNotification(mainCharacteristic, true) 
										&& mainDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) 
										&& gatt.writeDescriptor(mainDescriptor)) {
									Log.i("LEBluetoothManager_VendorRaw", "setCharacteristicNotification success...2");
								} else {
									Log.e("LEBluetoothManager_VendorRaw", "[XXX] read characteristic enable failure."
											+ CHARACTERISTIC_UUID);
									connectResult = false;
									failed = true;
									serviceLock.notify();
								}
							}
						}

						// The air-patch lookup runs after the main descriptor write has been
						// issued, and a missing characteristic reports failure separately.
						airPatchCharacteristic = service.getCharacteristic(AIRPATCH_UUID);
						if (airPatchCharacteristic == null) {
							Log.e("LEBluetoothManager_VendorRaw", "[XXX] no this airPatch characteristic UUID:" + AIRPATCH_UUID);
						    connectResult = false;
							failed = true;
							serviceLock.notify();
						}
					}

					// find health service
					healthService = null;
					// The health lookup runs on every successful discovery, and a missing health
					// service or characteristic is only logged: the connection can still succeed
					// without health data.
					healthCharacteristic = null;
					healthDescriptor = null;
					healthService = gatt.getService(HEALTH_SERVICE_UUID);
					if (healthService == null) {
						Log.e("LEBluetoothManager_VendorRaw",
								"[XXX] no this health server UUID."
										+ HEALTH_SERVICE_UUID);
					} else {
						Log.i("LEBluetoothManager_VendorRaw", "get health Service success.");
						healthCharacteristic = healthService.getCharacteristic(HEALTH_CHARACTERISTIC_UUID);
						if (healthCharacteristic == null) {
							Log.e("LEBluetoothManager_VendorRaw", "[XXX] no this health characteristic UUID:"
											+ HEALTH_CHARACTERISTIC_UUID);
						} else {
							Log.i("LEBluetoothManager_VendorRaw", "get health Characteristic success.");
						}
					}
				} else {
					Log.e("LEBluetoothManager_VendorRaw", "onServicesDiscovered failure.");
					connectResult = false;
					failed = true;
					serviceLock.notify();
				}
			}
		};

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
			// Descriptor writes are chained: main, then air-patch, then health if available, then
			// the ready command. Each completion starts the next write, because only one GATT
			// write is issued at a time.
			synchronized (serviceLock) {
				// 下面这句比较关键(里面有连接成功的回调)
				if (status == BluetoothGatt.GATT_SUCCESS) {
					Log.i("LEBluetoothManager_VendorRaw", "onDescriptorWrite success for one.");
					if (descriptor.getCharacteristic().getUuid()
							.equals(CHARACTERISTIC_UUID)) {
						if (transmitter.enableNotification(gatt, airPatchCharacteristic) == false) {
							Log.e("LEBluetoothManager_VendorRaw",
									"[XXX] airPatch characteristic enable failure."
											+ DESCRIPTOR_UUID);
							connectResult = false;
							failed = true;
							serviceLock.notify();
						} else {
							Log.i("LEBluetoothManager_VendorRaw", "setCharacteristicNotification success...1");
						}
					} else
					if (descriptor.getCharacteristic().getUuid().equals(HEALTH_CHARACTERISTIC_UUID)) {
						Log.i("LEBluetoothManager_VendorRaw", "set health CharacteristicNotification success");
						// The health descriptor is the last step, so sending the ready command
						// here completes the connection and resets the handshake to stage 0 with
						// sending blocked.
						if (transmitter.sendReadyCommand()) {
							connectResult = true;
							failed = false;
							serviceLock.notify();
							patchStage = 0;
							canSendData = false;
							Log.i("LEBluetoothManager_VendorRaw", "onDescriptorWrite success for all.");
						} else {
							Log.e("LEBluetoothManager_VendorRaw", "[XXX]enableReliableBurstTransmit failure."
											+ descriptor.getCharacteristic()
													.getUuid());
							connectResult = false;
							failed = true;
							serviceLock.notify();
						}
					} else
					if (descriptor.getCharacteristic().getUuid().equals(AIRPATCH_UUID)) {
						// After the air-patch descriptor, health notifications are tried. If they
						// cannot be started, the ready command is sent at once so the link still
						// completes without health; if they start, completion waits for the health
						// descriptor callback.
						if (enableHealthNotifications(gatt) == false) {
							Log.e("LEBluetoothManager_VendorRaw", "[XXX] healthPatch characteristic enable failure."
									+ DESCRIPTOR_UUID);
							if (transmitter.sendReadyCommand()) {
								connectResult = true;
								failed = false;
								serviceLock.notify();
								patchStage = 0;
								canSendData = false;
								Log.i("LEBluetoothManager_VendorRaw", "onDescriptorWrite success for all.");
							} else {
								Log.e("LEBluetoothManager_VendorRaw", "[XXX]enableReliableBurstTransmit failure."
										+ descriptor.getCharacteristic()
												.getUuid());
								connectResult = false;
								failed = true;
								serviceLock.notify();
							}
						} else {
							Log.i("LEBluetoothManager_VendorRaw", "initHealth success.");
						}
					} else {
						Log.e("LEBluetoothManager_VendorRaw", "[XXX]onDescriptorWrite wrong object."
								+ descriptor.getCharacteristic()
										.getUuid());
						connectResult = false;
						failed = true;
						serviceLock.notify();
					}
				} else {
					Log.e("LEBluetoothManager_VendorRaw", "[XXX]onDescriptorWrite failure."
							+ descriptor.getUuid());
					connectResult = false;
					failed = true;
					serviceLock.notify();
				}
			}
		};
	};

	/**
	 * enable health data notifications
	 * 
	 * @param gatt
	 *            reader gatt
	 * @return true success
	 */
	public boolean enableHealthNotifications(BluetoothGatt gatt) {
		// Returns true only when the health descriptor write has been issued; the confirmation
		// arrives later in onDescriptorWrite. A missing characteristic or descriptor, or a
		// rejected notification or write call, returns false, and the caller then finishes the
		// connection without health data.
		if (healthCharacteristic == null) {
			Log.e("LEBluetoothManager_VendorRaw", "mHealthGattReadCharacteristic is null.");
			return false;
		}
		healthDescriptor = healthCharacteristic.getDescriptor(DESCRIPTOR_UUID);
		if (healthDescriptor == null) {
			Log.e("LEBluetoothManager_VendorRaw", "[XXX] no this health characteristic descriptor."
					+ DESCRIPTOR_UUID);
			return false;
		} else {
			Log.i("LEBluetoothManager_VendorRaw", "get health Descriptor success.");
			if (!gatt.setCharacteristicNotification(healthCharacteristic, true)) {
				Log.e("LEBluetoothManager_VendorRaw", "set health CharacteristicNotification failure...");
				return false;
			}
			healthDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			if (!gatt.writeDescriptor(healthDescriptor)) {
			    Log.e("LEBluetoothManager_VendorRaw", "set health CharacteristicNotification failure...");
			    return false;
			}
		}
		return true;
	}

	@Override
	protected int writeData(byte[] data) {
		// Each chunk is sent as a write without response.
		if (writeCharacteristic != null && writeCharacteristic
				.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
			writeCharacteristic
					.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		}
		
		// Waits up to 1000 × 10 ms, about 10 s, for the handshake to reach stage 4, then continues
		// even if canSendData is still false.
		for (int i = 0; i < 1000; ++i) {
			if (canSendData) {
				Log.w("LEBluetoothManager_VendorRaw", " >>> now can send data...");
				break;
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		int transactionLen = transmitter.getMtu();
		Log.i("LEBluetoothManager_VendorRaw", "MTU_SIZE = " + transactionLen);
		
		// Result codes: -1 null data, -2 no gatt or write characteristic, -8 no send window, -3
		// write rejected, -4 interrupted wait, -5 no success callback, 0 all chunks written.
		if (data == null) {
			return -1;
		}
		int offset = 0;
		int packet = 1;
		// Ceiling division gives the chunk count; for example, 50 bytes with an MTU of 20 gives
		// count 3 and chunks of 20, 20 and 10 bytes.
		int count = (data.length + transactionLen - 1) / transactionLen;
		int length = 0;

		BluetoothGatt localBluetoothGatt = gatt;
		BluetoothGattCharacteristic localBluetoothGattCharacteristic = writeCharacteristic;
		if ((localBluetoothGatt == null)
				|| (localBluetoothGattCharacteristic == null)) {
			Log.e("LEBluetoothManager_VendorRaw", "[XXX]Write Data BluetoothGatt & BluetoothGattCharacteristic == null.");
			return -2;
		}
		synchronized (writeLock) {
			while (offset < data.length) {
				// Only the last chunk takes the remainder, which is data.length minus the offset;
				// every earlier chunk is a full transactionLen.
				if (packet == count) {
					length = data.length - offset;
				} else {
					length = transactionLen;
				}
				int i = 0;
				// Polls transmitter.canSend up to 600 × 10 ms, about 6 s, and checks once more
				// after the loop so that a timeout returns -8.
				while (i < 600) {
					if (transmitter.canSend()) {
						Log.w("LEBluetoothManager_VendorRaw", " >>> now can send it...");
						break;
					} else {
						Log.w("LEBluetoothManager_VendorRaw", " >>> can not send reliable data...");
					}
					try {
						Thread.sleep(10L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					i++;
				}
				if(transmitter.canSend() == false){
					Log.e("LEBluetoothManager_VendorRaw", " >>> send reliable data fail...");
					return -8;
				}
				pendingData = new byte[length];
				System.arraycopy(data, offset, pendingData, 0, length);
				// writeSuccess must be cleared before each write so that a wait timeout, which
				// returns silently, is read as failure.
				writeSuccess = false;// assume the write failed until onCharacteristicWrite reports success
				Log.i("LEBluetoothManager_VendorRaw", ">>> Ready to writeCharacteristic...size = " + pendingData.length);
				if (!transmitter.writeData(pendingData,
						localBluetoothGattCharacteristic)) {
					Log.e("LEBluetoothManager_VendorRaw", "[XXX]WriteData writeCharacteristic failure.");
					return -3;
				}
				try {
					// wait releases writeLock so that onCharacteristicWrite can take it, set
					// writeSuccess and call notify; if no callback arrives within 6000 ms, the
					// loop falls through with writeSuccess still false.
					writeLock.wait(6000);
				} catch (Exception e) {
					Log.e("LEBluetoothManager_VendorRaw", "mBTWriteLock wait interrupt 3: " + e.toString());
					e.printStackTrace();
					return -4;
				}

				if (!writeSuccess) {
					Log.e("LEBluetoothManager_VendorRaw", "mBTWriteLock wait failure 3: ");
					return -5;
				}
				// Adding a full transactionLen even after the shorter last chunk pushes offset to
				// or past data.length, which ends the loop.
				offset += transactionLen;
				packet++;
			}
		}
		return 0;
	}
}
