/*
 * Describes an item drawn on a mask layer. It supplies its own View and reports an anchor side, a
 * fit position and x/y offsets for placing it next to a target view.
 */
package cn.com.lorvonor;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 蒙层上的图标或图片
 */
public interface Component
{

    public int ROUNDRECT = 0;//Rect直角的长方形
    public int CIRCLE = 1;//Circle圆形 目标视图所覆盖的位置

    /*
        ANCHOR用来提供蒙层气泡锚定目标view的
     */
    public int ANCHOR_LEFT = 1;
    public int ANCHOR_TOP = 2;
    public int ANCHOR_RIGHT = 3;
    public int ANCHOR_BOTTOM = 4;
    public int ANCHOR_OVER = 5;
    
    /**
     * Fit values are multiples of 16 while anchors run from 1 to 5, so the two ranges never
     * overlap.
     */
    public int FIT_START = 16;
    public int FIT_CENTER = 32;
    public int FIT_END = 48;

    public View getView(LayoutInflater inflater);//吐气泡View背景View
    public int getAnchor();
    public int getFitPosition();
    public int getXOffset();
    public int getYOffset();


}
