/*
 * Turns a layout that may not be on screen into a bitmap by measuring it to an exact size, laying
 * it out at the origin and drawing it.
 */
package cn.com.mitebex.fitness.screenview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把 (可能未显示的) 布局按给定宽高测量、布局后画成图片
 */
public class ConvertBitmap {

    public static Bitmap getViewBitmap(View view, int width, int height) {
        // EXACTLY forces the given size whatever the view asks for. With width 750 and height
        // 1334, the bitmap is 750×1334.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // At least 1×1 so createBitmap never gets a zero size. ARGB_8888 keeps transparency, and
        // no background is painted, so areas the view leaves clear stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
