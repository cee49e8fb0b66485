/*
 * Builds command bytes for the band and writes them to the characteristic whose UUID matches,
 * searching all services of a statically held BluetoothGatt. initBluetoothGatt must be called
 * before any write has effect. Most commands are a single writeChara call. The fixed-layout frames
 * (alarm, time, step length and weight, units, sedentary reminder, vibration type, rate test,
 * device feature) fill their own bytes after a leading command key byte. sendFD and the
 * multi-packet APDU transfer block the caller on a static lock until unLock runs or a 20-second
 * timer fires, so they must not run on the thread that delivers the acknowledgement.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.yc.peddemo.utils.CalendarUtils;
import com.yc.peddemo.utils.GlobalVariable;
import com.yc.peddemo.utils.HexConverter;
import com.yc.peddemo.utils.StepCalculator;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 向BLE写数据帮助类
 * 发送给蓝牙命令
 */
public class WriteCommandToBLE {
    private Context context;
    /**
     * Static, so every instance writes to whichever gatt was last passed to initBluetoothGatt;
     * while it is null no write happens.
     */
    private static BluetoothGatt gatt;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private SharedPreferences defaultPrefs;
    private final String sendKey = "sendKey";
    
    private StepCalculator settingsHelper;
    /**
     * The no-argument Handler binds to the constructing thread, which therefore needs a Looper.
     */
    Handler handler = new Handler();

    public WriteCommandToBLE(Context context) {
        this.context = context;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        settingsHelper = new StepCalculator(this.context);
        settings = this.context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        editor = settings.edit();
        // The lock is static and reassigned by every construction, so all instances share the
        // monitor created most recently.
        lock = new SyncLock();
    }

    // 将两个字符合成一个字节，第一个为高4位
    private static byte uniteBytes(byte high, byte low) {
        // Each character is parsed by Byte.decode, so only digits 0-9 are accepted and a-f throw
        // NumberFormatException; for '4' and '7' the result is 0x40 ^ 0x07 = 0x47.
        byte highBits = (byte) (Byte.decode("" + new String(new byte[]{high})).byteValue() << 4);
        byte lowBits = Byte.decode("" + new String(new byte[]{low})).byteValue();
        return (byte) (highBits ^ lowBits);
    }

    /**
     * Each pair of characters becomes one byte. An odd trailing character is dropped, so length 5
     * gives 2 bytes, and null input returns null. Example: "1234" yields {0x12, 0x34}.
     */
    public static byte[] hexString2Bytes(String src) {
        if (src != null) {
            int len = src.length() / 2;
            byte[] result = new byte[len];
            byte[] srcBytes = src.getBytes();
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                result[i] = uniteBytes(srcBytes[index], srcBytes[index + 1]);
            }
            return result;
        }
        return null;
    }
    
    private boolean isMetricUnit() {
        // Defaults to metric when the preference has never been written.
        return settings.getBoolean("is_metric_unit_sp", true);
    }
    
    public void initBluetoothGatt(BluetoothGatt mBluetoothGatt) {
        gatt = mBluetoothGatt;
    }

    private static SyncLock lock;
    
    /**
     * Cancels the pending timeout and wakes every thread in waitForAck; nothing is recorded, so a
     * call made while no one is waiting is lost.
     */
    public void unLock() {
        synchronized (lock) {
            cancelTimeout();
            lock.notifyAll();
        }
    }
    private final int timeoutMillis = 20000;
    private TimerTask timeoutTask;
    /**
     * Returns at once when the stored ble_connected flag is false. Otherwise it schedules the
     * timeout and blocks on the lock. An interrupt is logged and also ends the wait. An unLock
     * that happens before the wait starts is not remembered.
     */
    private void waitForAck() {
        if (!settings.getBoolean("ble_connected", false)) {
            return;
        }
        synchronized (lock) {
            try {
                scheduleTimeout();
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.i("WriteCharaToBLE", "wait  e=" + e);
            }
        }
    }
    
    private void scheduleTimeout() {
        // Each call creates a daemon Timer and replaces the stored task, cancelling the previous
        // task; after 20000 ms the new task calls unLock.
        Timer timer = new Timer(true);
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTask = new TimeoutTask(this, timer);
        timer.schedule(timeoutTask, timeoutMillis);
    }
    
    private void cancelTimeout() {
        // Only cancels the task; the reference is kept until scheduleTimeout replaces it.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
    }
    
    /**
     * Sets the value on every characteristic whose UUID string matches and writes each one. With
     * no gatt nothing is sent. The write result is only logged, so callers never learn whether the
     * write was accepted.
     */
    public void writeChara(byte[] strBytes) {
        List<BluetoothGattService> bluetoothGattServices = getServices();
        if (bluetoothGattServices != null) {
            for (int i1 = 0; i1 < bluetoothGattServices.size(); i1++) {
                BluetoothGattService demo_bluetoothGattService = bluetoothGattServices.get(i1);
                int charaNumber = demo_bluetoothGattService.getCharacteristics().size();
                for (int i2 = 0; i2 < charaNumber; i2++) {
                    BluetoothGattCharacteristic gattCharacteristic;
                    gattCharacteristic = demo_bluetoothGattService.getCharacteristics().get(i2);
                    if (gattCharacteristic.getUuid().toString().equals((UUID.fromString("")).toString())) {
                        gattCharacteristic.setValue(strBytes);
                        writeCharacteristic(gattCharacteristic);
                    }
                }
            }
        }
    }

    private List<BluetoothGattService> getServices() {
        if (gatt == null)
            return null;
        return gatt.getServices();
    }

    /**
     * gatt.writeCharacteristic returns false when the request is not started; that result only
     * goes to the log.
     */
    private void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt == null) {
            Log.w("WriteCharaToBLE", "BluetoothAdapter not initialized");
            return;
        }
        boolean status = gatt.writeCharacteristic(characteristic);
       Log.w("WriteCharaToBLE", "----------->writeCharacteristic result =" + status);
    }

    private boolean isNumeric(String str) {
        // The star allows zero digits, so an empty string also passes.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    
    /**
     * Writes the command and then blocks in waitForAck until unLock or the 20 s timeout.
     */
    public void sendFD() {

        byte[] bytes = new byte[]{};
        writeChara(bytes);
        if (bytes != null && bytes.length > 0) {
            StringBuilder stringBuilder = new StringBuilder(bytes.length);
            for (byte byteChar : bytes) {
                stringBuilder.append(String.format("", byteChar));
            }
        }
        waitForAck();
    }

    public void openBLEchannel() {
        writeChara(new byte[]{});
    }

    public void closeBLEchannel() {
        writeChara(new byte[]{});
    }

    public void sendToReadBLEVersion() {
        writeChara(new byte[]{});
    }

    public void sendToReadBLEBattery() {
        writeChara(new byte[]{});
    }

    public void sendToGetStepOrSleepStatus() {
        writeChara(new byte[]{});
    }

    public void closeShakeMode() {
        writeChara(new byte[]{});
    }

    public void openShakeMode() {
        writeChara(new byte[]{});
    }

    /**
     * 设置闹钟
     *
     * @param binary 闹钟的最后一个字节
     * @param type   闹钟的种类
     * @param hour   闹钟的小时
     * @param min    闹钟的分
     * @param enable 是否启用闹钟
     */
    public void sendToSetAlarmCommand(int binary, byte type, int hour, int min, boolean enable) {
        byte hour1 = (byte) hour;
        byte min1 = (byte) min;
        byte[] bytes = new byte[9];
        // When enabled, type 0 sends nothing. The enabled frame carries the fixed bytes 2, 5, 2, 0
        // where the disabled frame has zeros. hour, min and binary are each cut to their low byte.
        if (enable) {
            if (type == 0) {
                return;
            }
            bytes[0] = (byte) 0xAB;
            bytes[1] = type;
            bytes[2] = hour1;
            bytes[3] = min1;
            bytes[4] = 2;
            bytes[5] = 5;
            bytes[6] = 2;
            bytes[7] = 0;
            bytes[8] = (byte) binary;
        } else {
            bytes[0] = (byte) 0xAB;
            bytes[1] = type;
            bytes[2] = hour1;
            bytes[3] = min1;
            bytes[4] = 0;
            bytes[5] = 0;
            bytes[6] = 0;
            bytes[7] = 0;
            bytes[8] = (byte) binary;
        }
        writeChara(bytes);
    }

    public void syncAllStepData() {
        writeChara(new byte[]{});
        // The unfinished-hour step values are reset to 0 and committed right after the request is
        // written, whether or not the write was accepted.
        editor.putInt("unfinish_hour_step", 0);
        editor.putInt("unfinish_hour_value", 0);
        editor.commit();
    }

    public void syncAllRateData() {
        writeChara(new byte[]{});
    }

    public void syncAllSleepData() {
        writeChara(new byte[]{});
    }
    
    /**
     * 开始校准
     */
    public void startCalibrate() {
        writeChara(new byte[]{});
    }

    public void sendAPDUagain() {
        writeChara(new byte[]{});
    }

    /**
     * 校准超时
     */
    public void sendCalibratTimeoutToBLE() {
        writeChara(new byte[]{});
    }

    /**
     * 发送来电状态
     */
    public void sendIncallCommand(int callState) {
        writeChara(new byte[]{});
    }
    
    public void sendOffHookCommand() {
        writeChara(new byte[]{});
    }

    /**
     * 发送短信提醒
     */
    public void sendSmsCommand(int callState) {
        writeChara(new byte[]{});
    }

    /**
     * 发送名字到手环，名字为空时使用默认名字
     */
    public void sendNameToBLE(String name) {
        // A null or empty name falls back to the default name before encoding.
        String sendName = name == null || name.equals("") ? "unkown" : name;
        byte[] nameBytes;
        try {
            nameBytes = sendName.getBytes("");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            nameBytes = null;
        }
        HexConverter converter = HexConverter.getInstance();
        // The name bytes become hex text and are packed with packet type 1, while numbers pass
        // their own type; a null packet sends nothing.
        byte[] data = converter.buildPacket(converter.bytesToHex(nameBytes), 1);
        if (data != null) {
            writeChara(data);
        }
    }

    /**
     * 发送号码到手环，号码为空时使用默认号码
     */
    public void sendNumberToBLE(String number, int type) {
        // A null number throws NullPointerException here, unlike sendNameToBLE; an empty one falls
        // back to the default number.
        String sendNumber = number.equals("") ? "10086" : number;
        HexConverter converter = HexConverter.getInstance();
        byte[] data = converter.buildPacket(converter.stringToHex(sendNumber), type);
        if (data != null) {
            writeChara(data);
        }
    }

    public void queryDeviceFearture() {
        writeChara(new byte[]{});
    }
    
    public void sendQQWeChatVibrationCommand(int style) {
        writeChara(new byte[]{});
    }

    /**
     * 发送QQ微信的震动提醒方式
     */
    public void sendQQWeChatTypeCommand(int vobrationTime) {
        // Only 1 and 2 are copied into the second byte; any other value leaves it 0 and the frame
        // is still sent.
        byte[] vobration = new byte[2];
        vobration[0] = (byte) 0xC3;
        if (vobrationTime == 1) {
            vobration[1] = 1;
        } else if (vobrationTime == 2) {
            vobration[1] = 2;
        }
        writeChara(vobration);
    }


    /**
     * 停止震动
     */
    public void sendStopVibrationCommand() {
        writeChara(new byte[]{});
    }

    /**
     * 根据需要改变设备功能
     *
     * @param deviceFearture
     */
    public void changeDeviceFearture(int deviceFearture) {
        byte cmd[] = new byte[2];
        cmd[0] = (byte) 0xEE; // 设定命令的第一个字节
        // Values other than 1 or 2 return without writing, unlike sendQQWeChatTypeCommand.
        if (deviceFearture == 1) {
            cmd[1] = 1; // 设定命令的第二个字节，表明了设备功能的索引
        } else if (deviceFearture == 2) {
            cmd[1] = 2;
        }else{
            return;
        }
        writeChara(cmd);
    }

    /**
     * 再次设置手环的设备功能
     */
    public void changeDeviceFeartureAgain() {
        String str = settings.getString("device_feature_key", "");

        // 设备功能不为空时，且长度为8时，取后2位判断是重新启用哪种功能
        if (!str.equals("") && str.length() == 8) {
            String str2 = str.substring(str.length() - 2, str.length());
            if (str2.equals("01")) {
                changeDeviceFearture(1);
            }
            else if (str2.equals("02")) {
                changeDeviceFearture(2);
            }
        }
    }
    
    /**
     * 同步系统时间到手环
     */
    public void syncBLETime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        String secString1 = sec + "";
        String minString1 = min + "";
        String hourString1 = hour + "";
        String dayString1 = day + "";
        String monthString1 = month + "";
        String yearString1 = year + "";

        // Each field is zero-padded, for example month 3 becomes "03", so the joined string has
        // fixed positions for the substring parsing below, assuming a four-digit year.
        if (day < 10) {
            dayString1 = "0" + day;
        }
        if (month < 10) {
            monthString1 = "0" + month;
        }
        if (hour < 10) {
            hourString1 = "0" + hour;
        }
        if (min < 10) {
            minString1 = "0" + min;
        }
        if (sec < 10) {
            secString1 = "0" + sec;
        }

        String string = yearString1 + monthString1 + dayString1 + hourString1 + minString1 + secString1;
        // Parsing back yields the same numbers that were read from the Calendar.
        int year1 = Integer.valueOf(string.substring(0, 4));
        int month1 = Integer.valueOf(string.substring(4, 6));
        int day1 = Integer.valueOf(string.substring(6, 8));
        int hour1 = Integer.valueOf(string.substring(8, 10));
        int min1 = Integer.valueOf(string.substring(10, 12));
        int sec1 = Integer.valueOf(string.substring(12, 14));

        byte[] data = new byte[8];
        // command key
        data[0] = (byte) 0xA3;
        // The year goes big-endian in two bytes, followed by month (1-12), day, hour (0-23),
        // minute and second in one byte each.
        data[1] = (byte) ((year1 & 0xFF00) >> 8);
        data[2] = (byte) (year1 & 0xFF);
        data[3] = (byte) (month1 & 0xFF);
        data[4] = (byte) (day1 & 0xFF);
        data[5] = (byte) (hour1 & 0xFF);
        data[6] = (byte) (min1 & 0xFF);
        data[7] = (byte) (sec1 & 0xFF);
        writeChara(data);
    }

    

    /*发送步长和体重到手环*/
    public void sendStepLenAndWeightToBLE(int position, int weight, int distanceMode) {
        // The step length is 0.418 times position, truncated; for example, 170 gives 71.
        int stepCM = (int) (0.418 * position);
        String stepLen = stepCM + "";
        String weightS = weight + "";
        StringBuilder sBuilder = null;
        // Left-pads to four digits so that substring(0, 4) works; a value of five or more digits
        // keeps only its first four, so 12345 becomes 1234.
        switch (stepLen.length()) {
            case 0:
                stepLen = "0000";
                break;
            case 1:
                sBuilder = new StringBuilder("000");
                stepLen = sBuilder.append(stepLen).toString();
                break;
            case 2:
                sBuilder = new StringBuilder("00");
                stepLen = sBuilder.append(stepLen).toString();
                break;
            case 3:
                sBuilder = new StringBuilder("0");
                stepLen = sBuilder.append(stepLen).toString();
                break;
            default:
                break;
        }

        switch (weightS.length()) {
            case 0:
                weightS = "0000";
                break;
            case 1:
                sBuilder = new StringBuilder("000");
                weightS = sBuilder.append(weightS).toString();
                break;
            case 2:
                sBuilder = new StringBuilder("00");
                weightS = sBuilder.append(weightS).toString();
                break;
            case 3:
                sBuilder = new StringBuilder("0");
                weightS = sBuilder.append(weightS).toString();
                break;
            default:
                break;
        }
        // Both values go big-endian into bytes 1-2 and 3-4 after the 0xA9 key; for example, a step
        // length of 71 gives 0x00, 0x47.
        int stepLen1 = Integer.valueOf(stepLen.substring(0, 4));
        int weightSInt = Integer.valueOf(weightS.substring(0, 4));
        byte[] data = new byte[5];
        // command key
        data[0] = (byte) 0xA9;
        data[2] = (byte) (stepLen1 & 0xFF);
        data[1] = (byte) ((stepLen1 & 0xFF00) >> 8);
        data[4] = (byte) (weightSInt & 0xFF);
        data[3] = (byte) ((weightSInt & 0xFF00) >> 8);

        /** 固件版本号后两位大于27时,命令多带一个字节的distanceMode */
        {
            // When the stored firmware name ends in two digits above 27, e.g. "V1.28", a six-byte
            // frame with distanceMode's low byte replaces the five-byte one. A name of two
            // characters or fewer, or a non-numeric ending, keeps five bytes, and any exception is
            // swallowed.
            String bleVersion = settings.getString("img_local_version_name", "");
            try {
                if (bleVersion.length() > 2) {
                    String vString = bleVersion.substring(bleVersion.length() - 2, bleVersion.length());
                    int intV = 0;

                    if (isNumeric(vString)) {
                        intV = Integer.valueOf(vString);
                    }
                    Log.d("localBleVersion", "intV =" + intV);

                    if (intV > 27) {
                        Log.d("localBleVersion", "bigger 27");
                        byte[] data2 = new byte[6];
                        data2[0] = (byte) 0xA9;
                        data2[2] = (byte) (stepLen1 & 0xFF);
                        data2[1] = (byte) ((stepLen1 & 0xFF00) >> 8);
                        data2[4] = (byte) (weightSInt & 0xFF);
                        data2[3] = (byte) ((weightSInt & 0xFF00) >> 8);
                        data2[5] = (byte) (distanceMode & 0xFF);
                        data = data2;
                    }
                }
            } catch (Exception e) {
            }
        }
        writeChara(data);
    }

    /*发送单位和时间格式*/
    public void sendUnitToBLE() {
        boolean unit = isMetricUnit();
        boolean timeSystem24 = CalendarUtils.is24HourFormat(context);//false为12小时制
        byte[] data = new byte[3];
        // command key
        data[0] = (byte) 0xA0;
        // Byte 1 is 1 for metric and 2 otherwise; byte 2 is 1 for 24-hour format and 2 for
        // 12-hour.
        if (unit) {
            data[1] = (byte) 0x01;
        } else {
            data[1] = (byte) 0x02;
        }
        if (timeSystem24) {
            data[2] = (byte) 0x01;
        } else {
            data[2] = (byte) 0x02;
        }

        writeChara(data);
    }
    
    public void deleteDevicesAllData() {
        writeChara(new byte[]{});
    }
    
    public void sendRateTestCommand(int rateMode) {
        byte[] testMode = new byte[2];
        // Mode 2 sends 0xE5 0x11 and mode 3 sends 0xE5 0x00; any other mode still writes two zero
        // bytes.
        if (rateMode == 2) {
            testMode[0] = (byte) 0xE5;
            testMode[1] = 0x11;
        } else if (rateMode == 3) {
            testMode[0] = (byte) 0xE5;
            testMode[1] = 0x00;
        }
        writeChara(testMode);
    }


    
    public void sendSedentaryRemindCommand(int switchS, int duration) {
        byte[] sedentary = new byte[7];
        sedentary[0] = (byte) 0xD3;
        // Any switchS other than 1 turns the reminder off. Only duration's low byte is sent, so
        // 300 goes out as 44. Bytes 3-6 are fixed.
        if (switchS == 1) {
            sedentary[1] = 1;
        } else {
            sedentary[1] = 0;// 除了1，都表示关闭
        }
        sedentary[2] = (byte) (duration & 0xFF);// 静坐提醒间隔
        sedentary[3] = 2;
        sedentary[4] = 3;
        sedentary[5] = 1;
        sedentary[6] = 0;
        writeChara(sedentary);
    }
    
    public void findBand(int vibrateTimes) {
        writeChara(new byte[]{});
    }
    
    public void sendAPDUToBLE(byte[] apudA) {
        int PACK_BYTE_COUNT_MAX = 17;// 第一个字节写包大小，第二个字节写D_OUT,
        // 第三个字节写包号

        int xieCount = 0;
        int xuantIndex = 0;
        // Example: 40 bytes give two full 20-byte packets (indices 0 and 1) and a 6-byte remainder
        // sent as a 9-byte packet with index 2.
        xieCount = apudA.length / PACK_BYTE_COUNT_MAX;
        xuantIndex = apudA.length % PACK_BYTE_COUNT_MAX;
        int i = 0;
        // Only the low byte of i is sent as the packet index, so indices wrap to 0 after 255.
        for (i = 0; i < xieCount; i++) {
            byte[] dataA = new byte[20];
            dataA[0] = (byte) 0x14;
            dataA[1] = (byte) 0x06;
            dataA[2] = (byte) (i & 0XFF);// 包号i位
            int begin = i * PACK_BYTE_COUNT_MAX;
            int end = begin + PACK_BYTE_COUNT_MAX;
            for (int j = begin; j < end; j++) {
                dataA[j - begin + 3] = apudA[j];
            }

            writeChara(dataA);
            if (dataA != null && dataA.length > 0) {
                StringBuilder stringBuilder = new StringBuilder(dataA.length);
                for (byte byteChar : dataA)
                    stringBuilder.append(String.format("", byteChar));
            }
            // The wait happens at indices 11, 23 and so on; the remainder packet never waits.
            if (i % 12 == 11) {// 每12包等待手环应答
                waitForAck();
            }

        }
        // The remainder reuses i, which equals the full-packet count after the loop, as its index;
        // its first byte is the remainder plus 3.
        if (xuantIndex != 0) {
            byte[] dataA = new byte[xuantIndex + 3];
            dataA[0] = (byte) ((xuantIndex + 3) & 0XFF);
            dataA[1] = (byte) 0x06;
            dataA[2] = (byte) (i & 0XFF);// 包号i位

            int begin = i * PACK_BYTE_COUNT_MAX;
            for (int j = begin; j < apudA.length; j++) {
                dataA[j - begin + 3] = apudA[j];
            }

            writeChara(dataA);
        }


        // A 20 ms pause precedes sendFD, which writes its command and blocks until it is
        // acknowledged or the timeout fires.
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        sendFD();
    }

}
