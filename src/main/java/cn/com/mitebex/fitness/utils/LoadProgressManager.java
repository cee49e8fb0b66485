/*
 * Drives a shared loading overlay whose views are found by fixed ids, with layout_father as the
 * container. start shows the progress panel, showRefresh and showEmpty show a message panel with
 * either the refresh or the empty image, and end hides the whole overlay. Each state method sets
 * the visibility of every view it affects, so the methods can be called in any order. One click
 * listener is attached to the overlay, its panels and its images, so a single handler can react to
 * taps such as retry.
 */
package cn.com.mitebex.fitness.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

/**
 * 作用管理加载进度条
 */

public class LoadProgressManager {
    private LinearLayout linear_load_progress;
    private LinearLayout linear_refresh;
    private RelativeLayout layout_father;

    private TextView text_null;
    private ImageView refresh_image;
    public ImageView empty_image;

    //如果在其他布局里面用，可以在外层容器加上一个id为layout_father，其他控件一一对应上id（参照base_loading_layout）
    public LoadProgressManager(View view, View.OnClickListener listener) {
        // Every id except text_null gets a setOnClickListener call, so all of them must exist in
        // the given view; a null listener here simply leaves those views without click handling.
        layout_father = (RelativeLayout) view.findViewById(R.id.layout_father);
        layout_father.setOnClickListener(listener);
        linear_load_progress = (LinearLayout) view.findViewById(R.id.linear_load_progress);
        linear_load_progress.setOnClickListener(listener);
        linear_refresh = (LinearLayout) view.findViewById(R.id.linear_refresh);
        linear_refresh.setOnClickListener(listener);
        text_null = (TextView) view.findViewById(R.id.text_null);
        refresh_image = (ImageView) view.findViewById(R.id.refresh_image);
        refresh_image.setOnClickListener(listener);
        empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_image.setOnClickListener(listener);
    }

    public LoadProgressManager(Activity mActivity, View.OnClickListener listener) {
        layout_father = (RelativeLayout) mActivity.findViewById(R.id.layout_father);
        linear_load_progress = (LinearLayout) mActivity.findViewById(R.id.linear_load_progress);
        linear_refresh = (LinearLayout) mActivity.findViewById(R.id.linear_refresh);
        text_null = (TextView) mActivity.findViewById(R.id.text_null);
        refresh_image = (ImageView) mActivity.findViewById(R.id.refresh_image);
        empty_image = (ImageView) mActivity.findViewById(R.id.empty_image);
        // With a null listener no view gets click handling, whereas the View constructor always
        // makes the calls.
        if (listener != null) {
            layout_father.setOnClickListener(listener);
            linear_load_progress.setOnClickListener(listener);
            linear_refresh.setOnClickListener(listener);
            refresh_image.setOnClickListener(listener);
            empty_image.setOnClickListener(listener);
        }
    }

    /**
     * The message panel is hidden so only the progress panel shows; its image and text keep
     * whatever an earlier showRefresh or showEmpty set.
     */
    public void start() {
        layout_father.setVisibility(View.VISIBLE);
        linear_load_progress.setVisibility(View.VISIBLE);
        linear_refresh.setVisibility(View.GONE);
    }

    public void end() {
        linear_load_progress.setVisibility(View.GONE);
        linear_refresh.setVisibility(View.GONE);
        layout_father.setVisibility(View.GONE);
    }

    public void showRefresh(String text) {
        layout_father.setVisibility(View.VISIBLE);
        linear_load_progress.setVisibility(View.GONE);
        linear_refresh.setVisibility(View.VISIBLE);
        refresh_image.setVisibility(View.VISIBLE);
        empty_image.setVisibility(View.GONE);
        text_null.setVisibility(View.VISIBLE);
        text_null.setText(text);
    }

    /**
     * Same as showRefresh except for which image is visible, so one listener can tell the two
     * states apart by the view that was clicked.
     */
    public void showEmpty(String text) {
        layout_father.setVisibility(View.VISIBLE);
        linear_load_progress.setVisibility(View.GONE);
        linear_refresh.setVisibility(View.VISIBLE);
        refresh_image.setVisibility(View.GONE);
        empty_image.setVisibility(View.VISIBLE);
        text_null.setVisibility(View.VISIBLE);
        text_null.setText(text);
    }

    public void setLayoutColor() {
        // Replaces the overlay's background with a fixed parsed color literal; no state method
        // resets the background, so the change lasts.
        layout_father.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
