/*
 * Requests leave on a membership card, checking the refusals when fields are missing and then the
 * record the server keeps. Every picker here is a dialog. pick finds the wheels in the latest
 * dialog, turns the first one and confirms, so each pick must directly follow the click that
 * opened its dialog.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 2.14: request leave on a card: card, start date, number of days. */
@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** Turns the first wheel of the open picker to the row and confirms. */
    static void pick(int row) {
        // Uses only the latest dialog, so it must run right after the click that opened the
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // collect adds wheels in tree order, so index 0 is the first wheel in the dialog.
        wheels.get(0).setSelection(row);
        picker.findViewById(android.R.id.button1).performClick();
    }

    /**
     * Adds v itself if it is a WheelView, then every WheelView below it, depth-first.
     */
    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void requestSevenDaysOfLeaveOnTheCardFromToday() throws Exception {
        LeaveActivity leave = Host.start(new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class));
        Host.run(1500);
        leave.findViewById(R.id.tv_leave_btn).performClick();
        // Submitting with no card, and choosing days with no card, are both refused with toasts.
        assertEquals("请选择会籍卡", ShadowToast.getTextOfLatestToast());
        leave.findViewById(R.id.rl_day_number).performClick();
        assertEquals("请先选择会籍卡", ShadowToast.getTextOfLatestToast());

        leave.findViewById(R.id.rl_card).performClick();
        pick(0);
        leave.findViewById(R.id.rl_time).performClick();
        // The date picker is confirmed unchanged, so the start date stays today, as the record
        // check below expects.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        leave.findViewById(R.id.rl_day_number).performClick();
        // Row 6 of the day wheel must give 7 days, shown as "7 天".
        pick(6);
        assertEquals("7 天", ((TextView) leave.findViewById(R.id.tv_days)).getText().toString());
        leave.findViewById(R.id.tv_leave_btn).performClick();
        // Passes if the success text appears or a dialog is left showing after the submit.
        assertTrue(Member.waitFor(leave, "请假成功", 5000) || ShadowDialog.getLatestDialog().isShowing());

        JsonObject recorded = Member.server.store.list("homeLeaves").get(0).getAsJsonObject();
        // B0001 is the card picked with row 0, and the record must keep the 7 days chosen on the
        // wheel.
        assertEquals("B0001", recorded.get("membershipbuyid").getAsString());
        assertEquals(7, recorded.get("days").getAsInt());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), recorded.get("startdate").getAsString());
        JsonObject card = Member.server.store.find("accounts", "userid", "10001").getAsJsonArray("clublist").get(0).getAsJsonObject();
        // After the request, the first card in account 10001's club list must show leaveddate 10.
        assertEquals(10, card.get("leaveddate").getAsInt());
    }
}
