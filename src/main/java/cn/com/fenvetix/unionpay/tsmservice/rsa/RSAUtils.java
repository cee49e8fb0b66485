/*
 * Loads an RSA public key from a Base64 string holding an X.509 SubjectPublicKeyInfo, logs its
 * size, and encrypts bytes with it under PKCS#1 v1.5 padding. loadPublicKey produces the key that
 * encryptData needs. encryptData reports every failure as null instead of throwing.
 */
package cn.com.fenvetix.unionpay.tsmservice.rsa;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the PIN key: the public key comes Base64 (X.509 SubjectPublicKeyInfo).
 */
public class RSAUtils {

    private static final String TAG = "RSAUtils";
    /**
     * ECB does no chaining, so one doFinal encrypts one block; input longer than the key size
     * minus 11 padding bytes (245 bytes for a 2048-bit key) makes doFinal throw, and encryptData
     * returns null.
     */
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * Bad Base64 or bad key bytes throw to the caller here, unlike encryptData.
     */
    public static PublicKey loadPublicKey(String publicKeyBase64) throws Exception {
        byte[] der = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static void printPublicKeyInfo(PublicKey publicKey) {
        // Non-RSA keys log nothing.
        if (publicKey instanceof RSAPublicKey) {
            RSAPublicKey k = (RSAPublicKey) publicKey;
            Log.i(TAG, "RSA public key: " + k.getModulus().bitLength() + " bits, exponent " + k.getPublicExponent());
        }
    }

    /** null when the key is missing or encryption fails. */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        if (publicKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed", e);
            return null;
        }
    }
}
