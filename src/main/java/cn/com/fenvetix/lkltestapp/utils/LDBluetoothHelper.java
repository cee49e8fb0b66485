/*
 * Runs a timed Bluetooth LE scan and reports each device to the listener, with its RSSI, the first
 * time that device is seen. searchBluetoothDevice uses the adapter's startLeScan and stopLeScan,
 * taken through BluetoothManager. startScanDevice uses the BluetoothLeScanner of the default
 * adapter. Both calls return at once and stop the scan after the given number of seconds through a
 * Handler on the main looper. Each call keeps its own list of found devices, so repeat filtering
 * holds only within that one scan.
 */
package cn.com.fenvetix.lkltestapp.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LDBluetoothHelper {

    public interface SearchResultListener {
        void onSearchOneDevice(BluetoothDevice device, int rssi);
    }

    public static void searchBluetoothDevice(int timesOutSeconds, Context context, final SearchResultListener listener) {

        // BluetoothDevice equality compares addresses, so contains filters out the repeated
        // advertisements a single device sends during the scan.
        final ArrayList<BluetoothDevice> ret = new ArrayList<BluetoothDevice>();

        BluetoothManager manager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager.getAdapter();
        // Bound to the main looper, so the stop runs on the main thread even when this is called
        // from another thread.
        Handler handler = new Handler(context.getMainLooper());

        BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (!ret.contains(device)) {
                    ret.add(device);
                    listener.onSearchOneDevice(device, rssi);
                }
            }
        };
        adapter.startLeScan(callback);

        // The stop must receive the same callback object that started the scan; this final alias
        // lets the Runnable refer to it.
        final BluetoothAdapter.LeScanCallback callbackR = callback;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.stopLeScan(callbackR);
            }
        }, timesOutSeconds * 1000);
    }

    public static void startScanDevice(int searchTime, Context context, final SearchResultListener listener) {
        final ArrayList<BluetoothDevice> ret = new ArrayList<BluetoothDevice>();
        // getBluetoothLeScanner returns null while Bluetooth is off, and then no scan is
        // started.
        BluetoothLeScanner bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                Log.e("search device ", "device mac address " + device.getAddress());
                Log.e("search devcie ", "device name is : " + device.getName());
                Log.e("search devcie ", "scanrecord device name is : " + result.getScanRecord().getDeviceName());
                // Same per-scan filtering as above: the listener hears about a device only on its
                // first result.
                if (!ret.contains(device)) {
                    ret.add(device);
                    listener.onSearchOneDevice(device, rssi);
                }

            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
            }
        };
        // The scan keeps delivering results until the delayed stopScan below runs.
        bluetoothLeScanner.startScan(callback);

        final ScanCallback callbackA = callback;
        final BluetoothLeScanner bluetoothLeScannerA = bluetoothLeScanner;
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // stopScan needs the same callback instance passed to startScan to end this
                // particular scan.
                bluetoothLeScannerA.stopScan(callbackA);
            }
        }, searchTime * 1000);
    }
}
