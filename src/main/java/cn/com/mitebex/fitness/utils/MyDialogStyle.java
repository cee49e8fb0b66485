/*
 * Builds and immediately shows a modal dialog whose layout is chosen by the exact title text,
 * fills in the title, message and two button labels, and reports which button was tapped through
 * the nested callback interface. The five-argument constructor does all of this at once, while the
 * empty one builds nothing until MyDialog is called. The listener is read only when a button is
 * tapped, so it may be registered after the dialog is already showing, but it must be set before
 * any tap.
 */
package cn.com.mitebex.fitness.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

public class MyDialogStyle {

    private Dialog aDialog;
    private View view;
    private myDialogStyleinter myDialogStyleinter;
    private Context context;
    private String content;
    private String confirm;/* 确定文本 */
    private String cancel;/* 取消文本 */

    public MyDialogStyle() {
    }

    public MyDialogStyle(Context context, String title, String content, String confirm, String cancel) {

        this.context = context;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        MyDialog(context, title, content, confirm, cancel);

    }

    public void SetMyDialogListener(myDialogStyleinter myDialogStyleinter) {
        this.myDialogStyleinter = myDialogStyleinter;
    }

    /**
     * Each call creates a new Dialog and view and replaces the ones held in the fields, so
     * cancelDialog afterwards reaches only the newest dialog.
     */
    public void MyDialog(Context context, String title, String content, String confirm, String cancel) {
        TextView textViewTitle;
        TextView textViewContent;
        TextView textViewOK;
        TextView textViewCancle;
        LinearLayout linerLayoutOK;
        LinearLayout linerLayoutCancle;
        /* 更新提示 */
        if (title != null && title.equals("更新提示")) {

            view = LayoutInflater.from(context).inflate(R.layout.update_dilog, null);
            aDialog = new Dialog(context, R.style.selectorDialog);

        } else if (title != null && title.equals("您的课程")) {/* 您的课程 */

            view = LayoutInflater.from(context).inflate(R.layout.course_dilog, null);
            aDialog = new Dialog(context, R.style.selectorDialog);

        } else {/* 其它提示，排除更新提示、您的课程 */

            view = LayoutInflater.from(context).inflate(R.layout.ecit_dilog, null);
            aDialog = new Dialog(context, R.style.selectorDialog);
            // This must come before setContentView below, because Android rejects window feature
            // requests once content is set; the other two branches keep the default window title
            // setting.
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        }

        //设置Dialog显示风格
        textViewTitle = (TextView) view.findViewById(R.id.dialog_title);
        // Every layout chosen above must contain all six ids looked up here, since the results are
        // used without null checks.
        textViewContent = (TextView) view.findViewById(R.id.ecit_dilog_content);
        linerLayoutOK = (LinearLayout) view.findViewById(R.id.ecit_dilog_ok_ll);
        textViewOK = (TextView) view.findViewById(R.id.ecit_dilog_ok);
        linerLayoutCancle = (LinearLayout) view.findViewById(R.id.ecit_dilog_cancel_ll);
        textViewCancle = (TextView) view.findViewById(R.id.ecit_dilog_cancel);
        int colors = context.getResources().getColor(R.color.whitetext);
        textViewTitle.setTextColor(colors);
        textViewContent.setTextColor(colors);
        textViewOK.setTextColor(colors);
        textViewCancle.setTextColor(colors);

        //修改文本
        textViewTitle.setText(title); //标题提示
        textViewContent.setText(content);
        textViewOK.setText(confirm);
        textViewCancle.setText(cancel);
        aDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        //为Dialog设置显示风格
        aDialog.setContentView(view);
        //点击外部Dialog不消失
        aDialog.setCanceledOnTouchOutside(false);
        //按back键Dialog不消失
        aDialog.setCancelable(false);
        //显示Dialog
        aDialog.show();
        //放弃按钮
        linerLayoutCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss and needs SetMyDialogListener to have been
                // called, because the field is used directly; the OK handler below follows the
                // same order.
                myDialogStyleinter.Cancel();
                aDialog.dismiss();
            }
        });

        linerLayoutOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialogStyleinter.Confirm();
                aDialog.dismiss();
            }
        });
    }

    public void cancelDialog() {
        if (aDialog != null && aDialog.isShowing()) {
            // This uses cancel instead of a button path, so neither Confirm nor Cancel is called;
            // the null check covers the empty constructor, where no dialog was built.
            aDialog.cancel();
        }
    }

    public interface myDialogStyleinter {
        public void Confirm();

        public void Cancel();
    }

}
