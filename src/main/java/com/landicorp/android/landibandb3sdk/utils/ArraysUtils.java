/*
 * Byte-array helpers. mergeByteArray copies A then B into a new buffer of their combined length
 * and returns its backing array, so lengths 2 and 3 give 5 bytes.
 */
package com.landicorp.android.landibandb3sdk.utils;

import java.nio.ByteBuffer;

/**
 * byte数组工具类
 */
public class ArraysUtils {
    /**
     * 合并两个数组
     *
     * @param arrayA 数组a
     * @param arrayB 数组b
     * @return 合并后的数组，若数组A或B为null，则返回null
     */
    public static byte[] mergeByteArray(byte[] arrayA, byte[] arrayB) {
        if (arrayA == null || arrayB == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(arrayA.length + arrayB.length);
        byteBuffer.put(arrayA);
        byteBuffer.put(arrayB);
        return byteBuffer.array();
    }

}
