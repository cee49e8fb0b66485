/*
 * Reads a whole text file from the app's assets as UTF-8. A missing or unreadable file is logged
 * and yields "" rather than an exception.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取 assets 下的文本文件 (UTF-8), 读不到时为 ""
     */
    public static String readAssets(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // Collects the raw bytes first and decodes them once at the end, so a multi-byte UTF-8
            // character split across two 4 KB reads is still decoded correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.e("FileUtil", "readAssets " + name + ": " + e.getMessage());
            return "";
        } finally {
            // The stream is closed on every path; a failure while closing is ignored, because the
            // result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
