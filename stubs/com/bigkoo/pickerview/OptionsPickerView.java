// Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): one to three linked option wheels in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wheels for the first options and, when given, the second and third. Linked: the second wheel offers the
 * list of the selected first option (and the third that of the selected first and second); not linked: it
 * offers the first list throughout. Confirm reports the three positions (0 for a wheel not shown).
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final PickerDialog dialog;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private ArrayList<T> options1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private boolean linkage;
    private int selected1;
    private int selected2;
    private int selected3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new PickerDialog(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOptionsSelect(selected1, options2 == null ? 0 : selected2, options3 == null ? 0 : selected3);
                }
            }
        });
        wheel1 = dialog.addWheel();
        wheel2 = dialog.addWheel();
        wheel3 = dialog.addWheel();
        wheel1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selected1 = position;
                fillSecond();
            }
        });
        wheel2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selected2 = position;
                fillThird();
            }
        });
        wheel3.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selected3 = position;
            }
        });
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.options1 = options1 != null ? options1 : new ArrayList<T>();
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        selected1 = selected2 = selected3 = 0;
        wheel1.setWheelData(this.options1);
        wheel1.setSelection(0);
        if (options2 != null) {
            wheel2.setSelection(0);
        }
        if (options3 != null) {
            wheel3.setSelection(0);
        }
    }

    /** Labels drawn beside the selected row of each wheel. */
    public void setLabels(String label1, String label2, String label3) {
        setLabel(wheel1, label1);
        setLabel(wheel2, label2);
        setLabel(wheel3, label3);
    }

    /** Whether the wheels run round from their last entry to their first. */
    public void setCyclic(boolean cyclic) {
        wheel1.setLoop(cyclic);
        wheel2.setLoop(cyclic);
        wheel3.setLoop(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    private static void setLabel(WheelView wheel, String label) {
        wheel.setExtraText(label, 0xFF333333, 36, 60);
    }

    private void fillSecond() {
        if (options2 == null) {
            return;
        }
        wheel2.setWheelData(pick(options2, linkage ? selected1 : 0));
        fillThird();
    }

    private void fillThird() {
        if (options3 == null) {
            return;
        }
        List<ArrayList<T>> forFirst = pick(options3, linkage ? selected1 : 0);
        wheel3.setWheelData(pick(forFirst, linkage ? selected2 : 0));
    }

    private static <E> List<E> pick(List<? extends List<E>> lists, int index) {
        if (index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }
}
