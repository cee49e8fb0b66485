/*
 * Full-width popup showing the bracelet notice inflated from popwindow_bracelet. Its close view
 * dismisses the popup.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.mitebex.fitness.R;

/**
 * "手环未绑定" 的提示条, 点击关闭
 */
public class BraceletPopwindow extends PopupWindow {

    public BraceletPopwindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_bracelet, null);
        view.findViewById(R.id.tv_bracelet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable, so the window beneath keeps key input. Being
        // outside-touchable with a transparent background lets a touch outside the popup close it.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
