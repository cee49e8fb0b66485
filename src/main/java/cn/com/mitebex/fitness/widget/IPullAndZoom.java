/*
 * Contract for a pull-to-zoom view: it reports whether it is zooming, hides its header, scrolls
 * with parallax or allows pulling to zoom, and exposes its header, zoom and root views.
 */
package cn.com.mitebex.fitness.widget;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullAndZoom<T extends View> {

	void handleStyledAttributes(TypedArray a);

	/**
	 * 是否正在放大
	 */
	boolean isZooming();

	/**
	 * 是否隐藏顶部view
	 */
	boolean isHideHeader();

	/**
	 * 是否视差滚动
	 */
	boolean isParallax();

	/**
	 * 是否可以下拉放大
	 */
	boolean isPullToZoomEnabled();

	/**
	 * 获取顶部View
	 */
	View getHeaderView();

	/**
	 * 获取缩放View
	 */
	View getZoomView();

	/**
	 * 获取根View
	 */
	T getPullRootView();

}
