/*
 * Keeps a single static waiting dialog: showing a new one first closes the old one, and cancel
 * closes it and clears the reference.
 */
package cn.com.mitebex.fitness.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的等待对话框
 */
public class ProgressDialogManager {
    private static ProgressDialog dialog;

    public static void showWaiteDialog(Context context, String msg) {
        // Closes any earlier dialog first, so at most one is open and none is left unreachable.
        cancelWaiteDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void cancelWaiteDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所在窗口已经关闭
                }
            }
            // Cleared even when dismiss failed, so the next show starts fresh and does not keep a
            // closed window alive.
            dialog = null;
        }
    }
}
