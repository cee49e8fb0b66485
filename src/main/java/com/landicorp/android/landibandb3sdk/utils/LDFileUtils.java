/*
 * Reads files or streams fully into byte arrays and extracts the file name from a path.
 * readFile2Bytes opens the path, passes the stream to readInputStream2Bytes, and closes it through
 * try-with-resources. Both return null on a read failure instead of throwing.
 */
package com.landicorp.android.landibandb3sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LDFileUtils {

    /**
     * 根据文件路径读取文件
     *
     * @param filePath 文件路径
     * @return 文件的二进制数据
     */
    public static byte[] readFile2Bytes(String filePath) {
        byte[] bytes = null;
        try (InputStream is = new FileInputStream(filePath)) {
            bytes = readInputStream2Bytes(is);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return bytes;
    }

    /**
     * 根据输入流读取文件
     *
     * @param is 输入流
     * @return 文件的二进制数据
     */
    public static byte[] readInputStream2Bytes(InputStream is) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks and writes only len bytes each time, so a short final read
            // of 300 bytes adds exactly 300.
            byte[] buffer = new byte[1024];
            int len = -1;
            // This method does not close the stream; the caller owns it.
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            bytes = outStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }


    /**
     * 根据文件路径得到文件名，不包括扩展名
     */
    public static String getFileNameWithNOExt(String filePath) {
        File file = new File(filePath);
        String nameWithExt = file.getName();//文件名，不包含路径

        //没有扩展名时直接返回文件名
        if (nameWithExt.lastIndexOf(".") < 0) {
            return nameWithExt;
        }
        // This holds the extension with its dot: for "/a/report.tar.gz" it is ".gz", and the
        // returned name is "report.tar".
        String nameWithOutExt = nameWithExt.substring(nameWithExt.lastIndexOf("."));     //得到扩展名
        //文件名不带扩展名
        String fileName = nameWithExt.substring(0, nameWithExt.length() - nameWithOutExt.length());

        return fileName;
    }

    /**
     * 根据文件路径得到文件名，包括扩展名
     */
    public static String getFileNameWithExt(String filePath) {
        File file = new File(filePath);
        String nameWithExt = file.getName();//文件名，不包含路径

        return nameWithExt;
    }
}
