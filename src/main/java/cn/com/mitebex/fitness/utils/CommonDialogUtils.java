/*
 * Builds and shows one-off custom dialogs from layout resources: a single-button notice and a
 * cancel/confirm prompt. Each fills two text lines and the button labels, then reports the pressed
 * button through DialogListener. The shared instance holds no per-dialog state, since each call
 * inflates a new view and Dialog.
 */
package cn.com.mitebex.fitness.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

/**
 * 自定义提醒框的工具类
 */
public class CommonDialogUtils {

    public static CommonDialogUtils dialog_instance;
    DialogListener dialogListener;

    public CommonDialogUtils() {

    }

    /**
     * Lazily created shared instance that is tied to no Context, so callers pass one with each
     * dialog.
     */
    public static CommonDialogUtils getInstance() {
        if (dialog_instance == null) {
            dialog_instance = new CommonDialogUtils();
        }
        return dialog_instance;
    }

    /**
     * 简单的Dialog(只有确认按钮)
     *
     * @param mContext       上下文环境
     * @param dialogListener 接口回调监听器
     * @param tv_one         第一个文本
     * @param tv_two         第二个文本
     * @param tv_confirm     按钮文本
     */
    public void simpleDialog(Context mContext, DialogListener dialogListener, String tv_one, String tv_two, String tv_confirm) {
        final Dialog aDialog = new Dialog(mContext, R.style.selectorDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.simple_common_dialog, null);
        RelativeLayout layout_ok = (RelativeLayout) view.findViewById(R.id.layout_ok);
        TextView text_one = (TextView) view.findViewById(R.id.tv_one);
        TextView text_two = (TextView) view.findViewById(R.id.tv_two);
        TextView text_sure = (TextView) view.findViewById(R.id.tv_confirm);
        text_one.setText(tv_one);
        text_two.setText(tv_two);
        text_sure.setText(tv_confirm);
        aDialog.setContentView(view);
        // Outside touches and the back key are both disabled, so the button is the only way to
        // close this dialog, and closing it always reaches the listener.
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.setCancelable(false);
        aDialog.show();
        layout_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the listener passed in
                // must not be null, because it is called unconditionally.
                aDialog.dismiss();
                dialogListener.confirm();
            }
        });
    }

    /**
     * 简单的Dialog(只有确认按钮跟取消按钮)
     *
     * @param mContext       上下文环境
     * @param dialogListener 接口回调监听器
     * @param tv_one         第一个文本
     * @param tv_two         第二个文本
     * @param tv_cancel      取消按钮文本
     * @param tv_confirm     按钮文本
     */
    public void complexDialog(Context mContext, DialogListener dialogListener, String tv_one, String tv_two, String tv_cancel, String tv_confirm) {
        final Dialog aDialog = new Dialog(mContext, R.style.selectorDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.complex_common_dialog, null);
        LinearLayout layout_cancle = (LinearLayout) view.findViewById(R.id.ll_cancle);
        LinearLayout layout_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        TextView text_one = (TextView) view.findViewById(R.id.tv_one);
        TextView text_two = (TextView) view.findViewById(R.id.tv_two);
        TextView text_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView text_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        text_one.setText(tv_one);
        text_two.setText(tv_two);
        text_cancle.setText(tv_cancel);
        text_confirm.setText(tv_confirm);
        aDialog.setContentView(view);
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.setCancelable(false);
        aDialog.show();
        // Each button dismisses the dialog and then reports exactly one of cancle or confirm, so
        // the listener gets one call per dialog.
        layout_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aDialog.dismiss();
                dialogListener.cancle();
            }
        });
        layout_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aDialog.dismiss();
                dialogListener.confirm();
            }
        });
    }


    /**
     * confirm is called from both dialog kinds; cancle is called only from complexDialog.
     */
    public interface DialogListener {
        void confirm();

        void cancle();
    }
}
