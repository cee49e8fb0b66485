/*
 * Draws a ScrollView's whole content, including the part scrolled out of view, onto a new bitmap.
 */
package cn.com.mitebex.fitness.screenview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * 截取 ScrollView 的全部内容 (含未显示的部分)
 */
public class BitmapView {

    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Sums every child's height to get the full scroll height. With one child of 2400 px
        // inside a 1080 px wide view, the bitmap is 1080×2400.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Math.max keeps both sizes at least 1, because createBitmap throws on a zero size, which
        // a view not yet laid out would give. RGB_565 has no alpha channel, so the white fill
        // below gives the background.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
