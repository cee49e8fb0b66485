/*
 * Configures an EasyDialog from the given layout id, anchors it to a TextView and shows it
 * immediately from the constructor; the no-argument constructor does nothing.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.widget.EasyDialog;

public class ModificationView {
    public ModificationView() {

    }

    public ModificationView(Context context, EasyDialog dialog, TextView view, int viewId) {
        // The show and dismiss animations share their first two arguments with the last pair
        // reversed (400 to 0, then 0 to 400), so the dialog leaves the way it came; touching
        // outside dismisses it, and 24 is applied to both side margins.
        dialog.setLayoutResourceId(viewId)// 布局view
                .setGravity(1)
                .setBackgroundColor(context.getResources().getColor(R.color.dialog_color))// 背景颜色
                .setLocationByAttachedView(view)// 依附的view
                .setAnimationTranslationShow(0,
                        350, 400.0F, 0.0F)// 显示动画
                .setAnimationTranslationDismiss(0,
                        350, 0.0F, 400.0F)// 消失
                .setTouchOutsideDismiss(true)// 触摸气泡外部消失
                .setMatchParent(false)// 宽度匹配
                .setMarginLeftAndRight(24, 24)// 左右间隔
                .setOutsideColor(context.getResources().getColor(R.color.outside_color_trans))// 背景透
                .show();// 显示
    }

}
