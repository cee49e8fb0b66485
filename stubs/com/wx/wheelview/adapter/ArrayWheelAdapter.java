// Stand-in for the wx WheelView's array adapter (not served by any registry): rows are shown as their text.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
    }
}
