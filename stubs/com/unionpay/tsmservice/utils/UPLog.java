// Stand-in for UnionPay TSM's log helper (a payment service, not rebuilt): writes to android.util.Log.
package com.unionpay.tsmservice.utils;

public class UPLog {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
