/*
 * Singleton that holds a public key string and a temporary key. rsaEncrypt and encrypt each create
 * a new temporary key through IUPJniInterface.amSK and return it protected with pubKey as a
 * string. rsaEncrypt does this through JNI; encrypt uses RSAUtils and hex. getKey then passes the
 * stored temporary key, followed by a value derived from keyList, to the JNI layer, so it depends
 * on one of those two methods having run first.
 */
package cn.com.fenvetix.unionpay.tsmservice.rsa;

import android.text.TextUtils;

import com.unionpay.tsmservice.utils.IUPJniInterface;

import java.security.PublicKey;

/**
 * @summary 生成临时密钥并使用服务端公钥加密
 */

public class RSA {

    public static final String TAG = "BLETEST";

    private static RSA         instance;

    private String             pubKey;                 // 服务端公钥
    private String             testPin;

    private String             mTempKey;               // 记录从RSA加密获取的临时密钥

    /** 获取RSA单例对象 */
    public static synchronized RSA getInstance() {

        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new RSA();
        }

        return instance;
    }

    private RSA() {

        // Both strings start empty until the setters are called.
        pubKey = "";
        testPin = "";
    }

    // -----------------------------------------

    /**
     * 获取RSA公钥
     * 
     * @return
     */
    public String getPubkey() {
        return pubKey;
    }

    /**
     * 设置RSA公钥
     * 
     * @param pubKey
     */
    public void setPubkey(String pubKey) {
        this.pubKey = pubKey;
    }

    /**
     * 获取Pin
     * 
     * @return
     */
    public String getTestPin() {
        return testPin;
    }

    /**
     * 设置Pin
     * 
     * @param testpin
     */
    public void setTestpin(String testpin) {
        this.testPin = testpin;
    }

    // ---------------------------

    /**
     * RSA加密获取临时密钥
     * 
     * @return
     */
    public String rsaEncrypt() {

        String enKey = "";

        // Each call replaces the stored key, so a later getKey uses the most recent one.
        mTempKey = IUPJniInterface.amSK();

        enKey = IUPJniInterface.arEWK(pubKey, mTempKey);

        // A null or empty JNI result becomes "", so this method never returns null.
        if (true == TextUtils.isEmpty(enKey)) {

            enKey = "";
        }

        return enKey;
    }

    /** 获取密钥 */
    public void getKey(final String keyList) {

        // mTempKey is set only by rsaEncrypt or encrypt; before either runs, it is null here.
        IUPJniInterface.asSK(mTempKey);
        IUPJniInterface.asSK(IUPJniInterface.adM(keyList));
    }

    /**
     * 使用公钥加密
     * 
     * @return 返回加密后的密钥
     */
    public String encrypt() {

        /*---------------*/
        /* 产生一个新密钥 */
        /*---------------*/
        mTempKey = IUPJniInterface.amSK();

        PublicKey publicKey = null;

        try {

            // 加载公钥
            publicKey = RSAUtils.loadPublicKey(pubKey);
            RSAUtils.printPublicKeyInfo(publicKey);

        }
        catch (Exception e) {
            e.printStackTrace();
            // On a key-loading failure, "" is returned, but mTempKey has already been replaced.
            return "";
        }

        /*-----------------*/
        /* 移动到明文缓存中 */
        /*-----------------*/

        byte[] pinBlockDatas = new byte[24];

        // The key's bytes go to the start of the 24-byte buffer, and the rest stays zero. More
        // than 24 bytes makes arraycopy throw.
        System.arraycopy(mTempKey.getBytes(), 0, pinBlockDatas, 0,
                mTempKey.getBytes().length);

        /*-------*/
        /* 加密 */
        /*-------*/

        byte[] encryptData = RSAUtils.encryptData(pinBlockDatas, publicKey);

        /*---------*/
        /* hex表达 */
        /*---------*/

        return PBOCUtils.bytesToHexString(encryptData);
    }
}
