// Stand-in for the K3 bracelet (a device): a GATT peer that answers the K3 commands with the reply packets the app decodes.
package device.k3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Plays the bracelet's side of the link: {@link #getGattService()} is what the phone discovers
 * (the notify characteristic 14702853 with its configuration descriptor, the command
 * characteristic 14702854), and {@link #onWrite} answers a written command by notifying the reply
 * packets through the phone's own BluetoothGattCallback, once notifications are switched on.
 * Packets: 0x17 -> 0x18 version; 0x19 -> 0x1A per stored night; 0x15 -> 0x36 per stored day and
 * 0x34 for the latest day (each history stream closed by a zeroed record, dated 0-0-0; a night carries its start in
 * minutes after midnight at 5); 0x32 0x0B -> 0x33 live data (battery percent at 12); 0x08 / 0x09 set the clock. Fields are
 * little-endian 16-bit values.
 */
public class K3Bracelet {
    public static final UUID SERVICE = UUID.fromString("14701820-620a-3973-7c78-9cfff0876abd");
    public static final UUID MEASUREMENT = UUID.fromString("14702853-620a-3973-7c78-9cfff0876abd");
    public static final UUID FUNC = UUID.fromString("14702854-620a-3973-7c78-9cfff0876abd");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String address;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic measurement;
    private final BluetoothGattDescriptor clientConfig;
    private final List<int[]> days = new ArrayList<int[]>();
    private final List<int[]> nights = new ArrayList<int[]>();
    private int versionMajor = 1;
    private int versionMinor = 0;
    private int heartRate = 0;
    private int battery = 100;
    private int[] clock = new int[6];
    /** Every command the phone wrote, in order. */
    public final List<byte[]> received = new ArrayList<byte[]>();

    public K3Bracelet(String address) {
        this.address = address;
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        measurement = new BluetoothGattCharacteristic(MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        clientConfig = new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        measurement.addDescriptor(clientConfig);
        BluetoothGattCharacteristic func = new BluetoothGattCharacteristic(FUNC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(measurement);
        service.addCharacteristic(func);
    }

    public String getAddress() {
        return address;
    }

    public BluetoothGattService getGattService() {
        return service;
    }

    /** A day's sport totals; the last one added is today. */
    public void addDay(int year, int month, int day, int steps, int distance, int calories, int sportMinutes) {
        days.add(new int[]{year, month, day, steps, distance, calories, sportMinutes});
    }

    /** A night's sleep, starting at startHour:startMinute on the given date. */
    public void addNight(int year, int month, int day, int startHour, int startMinute,
                         int lightMinutes, int deepMinutes, int awakeMinutes) {
        nights.add(new int[]{year, month, day, startHour, startMinute, lightMinutes, deepMinutes, awakeMinutes});
    }

    public void setVersion(int major, int minor) {
        versionMajor = major;
        versionMinor = minor;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** year, month, day, hour, minute, second as last set by the 0x08 and 0x09 commands. */
    public int[] getClock() {
        return clock.clone();
    }

    /**
     * Puts the bracelet on a link: returns a callback that hands every event on to the phone's own
     * callback and answers each command written to the command characteristic.
     */
    public BluetoothGattCallback attach(final BluetoothGatt gatt, final BluetoothGattCallback phone) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] command = c.getValue();
                if (FUNC.equals(c.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                    onWrite(gatt, phone, command);
                }
                phone.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                phone.onReadRemoteRssi(g, rssi, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                phone.onCharacteristicChanged(g, c, value);
            }
        };
    }

    /** Answers a command written by the phone and notifies the replies; returns how many were sent. */
    public int onWrite(BluetoothGatt gatt, BluetoothGattCallback callback, byte[] command) {
        List<byte[]> replies = answer(command);
        if (!Arrays.equals(clientConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return 0;
        }
        for (byte[] reply : replies) {
            measurement.setValue(reply);
            callback.onCharacteristicChanged(gatt, measurement, reply);
        }
        return replies.size();
    }

    public List<byte[]> answer(byte[] command) {
        List<byte[]> replies = new ArrayList<byte[]>();
        if (command == null || command.length == 0) {
            return replies;
        }
        received.add(command.clone());
        switch (command[0]) {
            case 0x17:
                replies.add(new byte[]{0x18, (byte) versionMinor, (byte) versionMajor});
                break;
            case 0x19:
                for (int[] n : nights) {
                    byte[] p = new byte[19];
                    p[0] = 0x1A;
                    put16(p, 1, n[0]);
                    p[3] = (byte) n[1];
                    p[4] = (byte) n[2];
                    put16(p, 5, n[3] * 60 + n[4]);
                    put16(p, 7, n[5]);
                    put16(p, 9, n[6]);
                    put16(p, 11, n[7]);
                    p[17] = (byte) n[3];
                    p[18] = (byte) n[4];
                    replies.add(p);
                }
                replies.add(end((byte) 0x1A));
                break;
            case 0x15:
                for (int[] d : days) {
                    replies.add(dayPacket((byte) 0x36, d, 19));
                }
                replies.add(end((byte) 0x36));
                if (!days.isEmpty()) {
                    replies.add(dayPacket((byte) 0x34, days.get(days.size() - 1), 15));
                }
                break;
            case 0x32:
                if (command.length > 1 && command[1] == 0x0B) {
                    int[] d = days.isEmpty() ? new int[7] : days.get(days.size() - 1);
                    byte[] p = new byte[15];
                    p[0] = 0x33;
                    put16(p, 1, d[3]);
                    put16(p, 3, d[4]);
                    put16(p, 5, d[5]);
                    put16(p, 7, d[3]);
                    put16(p, 9, d[4]);
                    p[11] = (byte) heartRate;
                    p[12] = (byte) battery;
                    put16(p, 13, d[6]);
                    replies.add(p);
                }
                break;
            case 0x08:
                if (command.length >= 5) {
                    // the phone sends the year high byte first
                    clock[0] = (command[1] & 0xff) * 256 + (command[2] & 0xff);
                    clock[1] = command[3];
                    clock[2] = command[4];
                }
                break;
            case 0x09:
                if (command.length >= 4) {
                    clock[3] = command[1];
                    clock[4] = command[2];
                    clock[5] = command[3];
                }
                break;
            default:
                break;
        }
        return replies;
    }

    /** The record dated 0-0-0 that closes a history stream. */
    private static byte[] end(byte type) {
        byte[] p = new byte[19];
        p[0] = type;
        return p;
    }

    private static byte[] dayPacket(byte type, int[] d, int length) {
        byte[] p = new byte[length];
        p[0] = type;
        put16(p, 1, d[3]);
        put16(p, 3, d[4]);
        put16(p, 5, d[5]);
        put16(p, 9, d[0]);
        p[11] = (byte) d[1];
        p[12] = (byte) d[2];
        put16(p, 13, d[6]);
        return p;
    }

    private static void put16(byte[] p, int at, int value) {
        p[at] = (byte) (value & 0xff);
        p[at + 1] = (byte) ((value >> 8) & 0xff);
    }
}
