/*
 * Loads a remote image into an ImageView with Glide.
 */
package cn.com.mitebex.fitness.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadTool {

    /**
     * 加载网络图片, 加载中和失败时显示默认图
     */
    public static void disPlay(String url, ImageView imageView, int defaultResId) {
        // defaultResId is shown while loading and also stays if the load fails. Glide is tied to
        // the view's context.
        Glide.with(imageView.getContext()).load(url).placeholder(defaultResId)
                .error(defaultResId).into(imageView);
    }
}
