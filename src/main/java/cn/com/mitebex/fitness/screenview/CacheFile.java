/*
 * Writes a bitmap as PNG to dir/name.png, creating the folder first. Failures are logged, never
 * thrown, so the caller cannot tell from the method whether the file was written.
 */
package cn.com.mitebex.fitness.screenview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.mitebex.fitness.utils.Logger;

/**
 * 把图片存为 dir/name.png
 */
public class CacheFile {

    public static void savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // Only an existing folder or one that mkdirs just created passes. Otherwise the method
        // logs and returns without writing.
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.e("CacheFile", "cannot create " + dir);
            return;
        }
        File file = new File(folder, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.e("CacheFile", "save " + file + ": " + e.getMessage());
            // Deletes the partial file after a write error, so no truncated image is left behind.
            file.delete();
        } finally {
            // Closing happens in finally on both paths. A failed close is swallowed because the
            // outcome is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
