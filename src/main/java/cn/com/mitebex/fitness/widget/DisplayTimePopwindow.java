/*
 * Bottom popup that lists preset durations and records the one the user taps. The constructor
 * fills timeList according to type, inflates a list bound to it, then configures the window, in
 * that order since the adapter needs the list and the window needs the inflated view. Tapping an
 * item passes its position and value to the OnGetData callback, stores the value in shared
 * preferences and dismisses the popup. A tap above the content panel also dismisses it. setOnData
 * must be called before any item is tapped, because the click handler calls the callback without a
 * null check.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.adapter.TimeAdapter;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class DisplayTimePopwindow extends PopupWindow implements
        View.OnClickListener {

    private View mView;

    private TimeAdapter timeAdapter;
    private List<String> timeList = new ArrayList<String>();
    private AdapterView.OnItemClickListener mListener;
    private ListView lv_display_time;
    OnGetData mOnGetData;
    private int nSectlect;
    private String time;
    private Context context;
    private String type;

    public DisplayTimePopwindow(Context context,
                                String type) {
        super(context);
        this.context = context;
        this.type = type;
        setTimeData();
        init(context);
        setPopupWindow();
    }

    /**
     * Type "4" yields the choices 3, 5, 10 and 30; any other type yields 45, 60 and 120. Clearing
     * first keeps repeated calls from duplicating entries.
     */
    private void setTimeData() {
        timeList.clear();
        if (type.equals("4")) {
            timeList.add("3");
            timeList.add("5");
            timeList.add("10");
            timeList.add("30");
        } else {
            timeList.add("45");
            timeList.add("60");
            timeList.add("120");
        }
    }

    private final static String TAG = "DisplayTimePopwindow";

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popwindow_display_set, null);
        lv_display_time = (ListView) mView.findViewById(R.id.lv_display_time);

        timeAdapter = new TimeAdapter(context, timeList, type);
        lv_display_time.setAdapter(timeAdapter);
        lv_display_time
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Position indexes timeList directly, so tapping the second row under type
                        // "4" reports 1 and "5" and saves "5" under display_time; other types save
                        // under sit_time_val.
                        mOnGetData.onDataCallBack(position, timeList.get(position));
                        if (type.equals("4")) {
                            SharedPreferencesUtils.setAlarmVal(context, "display_time", timeList.get(position));
                        } else {
                            SharedPreferencesUtils.setAlarmVal(context, "sit_time_val", timeList.get(position));
                        }
                        dismiss();
                    }
                });
    }

    private void setPopupWindow() {
        this.setContentView(mView);
        this.setWidth(FrameLayout.LayoutParams.FILL_PARENT);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.AnimBottom);
        // A background drawable lets the window close on outside touches and the back key; the
        // fully transparent color keeps it invisible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // On ACTION_UP, a touch whose y lies above the top of id_pop_layout dismisses the popup;
        // returning true consumes every touch event on the root view.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Stores the listener and at once reports the current nSectlect and time fields to it; passing
     * null just clears the listener.
     */
    public void setOnData(OnGetData list) {
        mOnGetData = list;
        if (mOnGetData != null) {
            mOnGetData.onDataCallBack(nSectlect, time);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void showToast(String data) {
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };
    Runnable refreshRnnable = new Runnable() {
        public void run() {
        }
    };

    /**
     * Receives the tapped row's position and its time string.
     */
    public interface OnGetData {
        public void onDataCallBack(int nSelect, String time);
    }
}
