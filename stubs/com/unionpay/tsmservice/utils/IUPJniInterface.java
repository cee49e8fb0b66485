// Stand-in for UnionPay's native key/PIN library (a payment service, not rebuilt): pure Java, it refuses every request.
package com.unionpay.tsmservice.utils;

public class IUPJniInterface {

    public static void acP() {
    }

    public static void aaP(String digit) {
    }

    public static void adOP() {
    }

    public static String arEPWK(String publicKey) {
        return null;
    }

    public static String amSK() {
        return null;
    }

    public static String arEWK(String publicKey, String key) {
        return null;
    }

    public static String adM(String keyList) {
        return null;
    }

    public static void asSK(String key) {
    }
}
