/*
 * Reports phone call events to LDDeviceOperatorServices. On ringing, onCallStateChanged resolves
 * the incoming number to a contact display name and sends it. If the call is then answered, it
 * sends call state 1; if the ringing ends without an answer, it sends call state 3. The inCall
 * flag links these callbacks, so each ring produces at most one state notification. Every send
 * runs on its own new thread, so the telephony callback never waits on the service.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CallStateListener extends PhoneStateListener {

    /**
     * Application context of the operator services, used for the permission check and the contacts
     * query.
     */
    private Context context;

    /**
     * Set by RINGING and cleared by the first OFFHOOK or handled IDLE that follows, so state 1 and
     * state 3 are never both sent for one ring.
     */
    private boolean inCall = false;

    /**
     * Holds the contact display name or the raw number, whichever the lookup returned; the sender
     * thread reads it when it runs.
     */
    private String phoneNumber;

    /**
     * State and wall-clock time of the previous callback, both used only by the IDLE debounce.
     */
    private int lastState;

    private long lastCallTime;

    private LDDeviceOperatorServices operatorServices;

    public CallStateListener(LDDeviceOperatorServices operatorServices) {
        this.operatorServices = operatorServices;
        context=operatorServices.getApplicationContext();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        super.onCallStateChanged(state, incomingNumber);

        long now = System.currentTimeMillis();
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: {
                inCall = true;
                // A null number becomes "", which no contact number of 8 or more digits is
                // contained in, so the lookup returns "".
                String callNumber = incomingNumber != null ? incomingNumber : "";
                phoneNumber = lookupContactName(context, callNumber);
                sendCallerName();
            }
            break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Without a preceding RINGING, as on an outgoing call, inCall is false and OFFHOOK
                // sends nothing.
                if (inCall) {
                    inCall = false;
                    sendCallState(1);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE: {
                // An IDLE within 2000 ms of an OFFHOOK event is skipped. An IDLE after RINGING is
                // always handled. A following IDLE passes, because lastState is then IDLE.
                if ((now - lastCallTime) < 2000 && lastState != TelephonyManager.CALL_STATE_IDLE
                        && lastState != TelephonyManager.CALL_STATE_RINGING) {
                    break;
                }
                // Reached only when ringing ended with no OFFHOOK in between, since OFFHOOK clears
                // inCall.
                if (inCall) {
                    inCall = false;
                    sendCallState(3);
                }
            }
            break;
        }
        // Recorded even when an IDLE was skipped by the break above, so the next event measures
        // from this one.
        lastState = state;
        lastCallTime = now;
    }

    /**
     * Returns the display name of the first contact row whose number, reduced to digits, has at
     * least 8 digits and appears inside phoneNumber; otherwise returns phoneNumber unchanged.
     * Example: a stored "138-0013-8000" reduces to "13800138000", and an incoming "+8613800138000"
     * contains it, so that contact's name is returned.
     */
    private String lookupContactName(Context context, String phoneNumber) {
        String contactName = "";
        String[] columns = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
        };
        if (phoneNumber == null) return contactName;

        // From API 23 on, READ_CONTACTS is a runtime permission; when it is not granted, the raw
        // number is returned without querying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean enabled = context.getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!enabled) {
                contactName = phoneNumber;
                return contactName;
            }
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            // No selection is given, so every phone row is read and matched in this loop.
            Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null);
            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    int displayNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int phoneNumIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String name = cursor.getString(displayNameIndex);
                    String number = cursor.getString(phoneNumIndex);
                    if (!TextUtils.isEmpty(number)) {
                        number = number.replaceAll("[^0-9]", "");
                        if (!TextUtils.isEmpty(number)) {
                            // The 8-digit minimum keeps a short entry from matching as a substring
                            // of many unrelated numbers.
                            if (number.length() >= 8) {
                                if (phoneNumber.contains(number)) {
                                    cursor.close();
                                    return name;
                                }
                            }
                        }
                    }
                }
                cursor.close();
            }
            contactName = phoneNumber;
        } catch (Exception e) {
            e.printStackTrace();
            // Any query or cursor error falls back to the raw number.
            contactName = phoneNumber;
        }
        return contactName;
    }

    //send call name
    private void sendCallerName() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // phoneNumber is read when the thread runs, not when it was started.
                operatorServices.sendCallerName(phoneNumber);
            }
        }.start();
    }

    //send state
    private void sendCallState(int state) {
        // Values 1, 2 and 3 map to the same byte; any other value is sent as 0.
        byte callState = 0x0;
        switch (state) {
            case 1:
                callState = 0x01;
                break;
            case 2:
                callState = 0x02;
                break;
            case 3:
                callState = 0x03;
                break;
        }
        // Copied into a local int so the anonymous thread can capture it.
        int finalCallState = callState;
        new Thread() {
            @Override
            public void run() {
                super.run();
                operatorServices.sendCallState((byte) finalCallState);
            }
        }.start();
    }
}
