package cn.com.mitebex.fitness.tabme;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.mitebex.fitness.R;

public class MyHomeProgressBar extends RelativeLayout {
    private ProgressBar progressBar;
    private int hasData;
    private int status;
    private int[] data = new int[100];
    private String leftText;

    public MyHomeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyHomeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    public MyHomeProgressBar(Context context) {
        super(context);
        init();
    }
    private void init() {
        LayoutInflater mInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.user_progress_item, this, true);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_pb);
    }

    public void setStartProgress(final String rightNum){
        hasData  = 0;
        status = 0;
        leftText = leftText;
        new Thread(){
            public void run() {
                while(status < Integer.parseInt(rightNum)){
                    // 获取耗时操作的完成百分比
                    status = doWork();
                    Message msg = new Message();
                    msg.what = 0x111;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    private int doWork() {
        // 为数组元素赋值
        data[hasData++] = (int) (Math.random() * 100);
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return hasData;
    }

    final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // 判断消息是否来自本程序
            if (msg.what == 0x111)
            {
                // 更新完成百分比
                progressBar.setProgress(status);
            }
        }
    };
}
