// Stand-in for Android-PickerView's TimePickerView (not served by any registry): a year-month-day picker dialog.
package com.bigkoo.pickerview;

import android.content.Context;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** Year, month and day wheels; confirm reports the chosen day (at 00:00) to the OnTimeSelectListener. */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final PickerDialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnTimeSelectListener listener;
    private int startYear = 1900;
    private int endYear = 2100;
    private int year;
    private int month; // 0-11
    private int day; // 1-31

    /**
     * The type is not read, so year, month and day wheels are always shown; the library picks its
     * wheels by the type.
     */
    public TimePickerView(Context context, Type type) {
        dialog = new PickerDialog(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year, month, day);
                    listener.onTimeSelect(c.getTime());
                }
            }
        });
        yearWheel = dialog.addWheel();
        monthWheel = dialog.addWheel();
        dayWheel = dialog.addWheel();
        ArrayList<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(String.valueOf(m));
        }
        monthWheel.setWheelData(months);
        yearWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                year = startYear + position;
                fillDays();
            }
        });
        monthWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                month = position;
                fillDays();
            }
        });
        dayWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                day = position + 1;
            }
        });
        setTime(new Date());
    }

    /** The years offered, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        ArrayList<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        int keep = year;
        yearWheel.setWheelData(years);
        yearWheel.setSelection(keep - startYear);
    }

    /** Selects this day (its year kept inside the range). */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int d = c.get(Calendar.DAY_OF_MONTH);
        year = c.get(Calendar.YEAR);
        setRange(startYear, endYear);
        monthWheel.setSelection(c.get(Calendar.MONTH));
        dayWheel.setSelection(d - 1);
    }

    /** Whether each wheel runs round from its last entry to its first. */
    public void setCyclic(boolean cyclic) {
        yearWheel.setLoop(cyclic);
        monthWheel.setLoop(cyclic);
        dayWheel.setLoop(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Offers the days of the selected month, keeping the day when the month has it. */
    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(String.valueOf(d));
        }
        dayWheel.setWheelData(days);
    }
}
