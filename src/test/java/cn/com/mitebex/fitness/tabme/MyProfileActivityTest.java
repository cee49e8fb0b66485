/*
 * Tests the profile editor (MyProfileActivity). The first test opens it from the Me dashboard and
 * changes every field in turn: name, sex, birthday, height, weight, region and photo. After each
 * change it checks that the server's account row holds the new value, and at the end that the
 * screen, the saved user and the dashboard show them. The second test checks that a future
 * birthday is refused on the device and that a server refusal leaves the saved user unchanged. The
 * helpers find the popup or dialog shown last and set its wheels.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.ClubServer;

/** Editing the profile (3.2), opened from the Me dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @Before
    public void setUp() throws Exception {
        // Replaces the shared server field, so that MeTabTest.account and dashboard read this
        // test's server.
        MeTabTest.server = ClubServer.start();
        Host.freshProcess();
        MeTabTest.logIn("10001");
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void eachFieldReachesTheServerAndTheNameShowsOnTheDashboard() throws Exception {
        MyHomeFragment me = MeTabTest.dashboard();
        me.getView().findViewById(R.id.home_personal_data_tv).performClick();
        MyProfileActivity profile = Host.start(Host.nextStarted(3000));
        // This is the store's row, read again after each edit, so every check sees what the server
        // last wrote.
        JsonObject account = MeTabTest.account("10001");

        // name: touching the field puts the full name in the editor below; "publish" sends it
        touch(profile.findViewById(R.id.mine_pro_name_tv));
        EditText editor = (EditText) profile.findViewById(R.id.edit_context);
        assertEquals("林晓", editor.getText().toString());
        editor.setText("林晓月");
        profile.findViewById(R.id.text_publish).performClick();
        Host.run(800);
        assertEquals("林晓月", account.get("username").getAsString());

        profile.findViewById(R.id.mine_pro_right_sex_rv).performClick();
        // The sex choice is a PopupWindow; clicking its man row sends the change.
        popup().findViewById(R.id.man_choose_rl).performClick();
        Host.run(800);
        assertEquals("男", account.get("sex").getAsString());

        profile.findViewById(R.id.pop_wicdow_picker_rl).performClick();
        // The wheel rows count from zero. Row 92 gives 1992 (so the year wheel starts at 1900),
        // row 2 gives March and row 9 gives day 10, which makes 1992-03-10.
        pick(1992 - 1900, 2, 9);
        assertEquals("1992-03-10", account.get("birthday").getAsString());

        profile.findViewById(R.id.mine_pro_click_rl_two).performClick();
        // Row 125 on a wheel starting at 50 gives 175.
        pick(175 - 50);
        assertEquals("175", account.get("stature").getAsString());

        profile.findViewById(R.id.mine_pro_click_rl_three).performClick();
        // Row 42 on a wheel starting at 20 gives 62.
        pick(62 - 20);
        assertEquals("62", account.get("weight").getAsString());

        profile.findViewById(R.id.area_select_rl).performClick();
        // Province row 2 and city row 1 give the address that is checked.
        pick(2, 1);
        assertEquals("广东省深圳市", account.get("address").getAsString());

        Bitmap head = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Request code 2 with a bitmap in the data extra is handed straight to the activity, as if
        // a crop had returned; the upload stores a head URL named after the member's id.
        profile.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", head));
        Host.run(800);
        assertTrue(account.get("headurl").getAsString().endsWith("/10001.jpg"));

        List<String> shown = Host.texts(profile);
        for (String s : new String[]{"男", "1992-03-10", "175cm", "62kg", "广东省深圳市"}) {
            assertTrue(shown.toString(), shown.contains(s));
        }
        // The saved user must also hold the new height, not just the server.
        assertEquals("175", String.valueOf(UserConfig.getInstance().getUserinfo().getStature()));

        profile.findViewById(R.id.title_left_text).performClick();
        // Leaving through the title's back button sets result code 1000; after that the dashboard
        // shows the new name.
        assertEquals(1000, shadowOf(profile).getResultCode());
        assertTrue(MeTabTest.texts(me.getView()).contains("林晓月"));
    }

    @Test
    public void aBirthdayAfterTodayIsRefusedAndAServerRefusalIsShown() throws Exception {
        MyProfileActivity profile = Host.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyProfileActivity.class));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        profile.findViewById(R.id.pop_wicdow_picker_rl).performClick();
        // Calendar.MONTH already counts from zero, so it is the month row as it stands, and the
        // day row is one less than the day of the month.
        pick(tomorrow.get(Calendar.YEAR) - 1900, tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH) - 1);
        assertEquals("生日不能晚于当前日期", ShadowToast.getTextOfLatestToast());
        // The refused date is never sent, so the seeded birthday is still on the server.
        assertEquals("1990-05-12", MeTabTest.account("10001").get("birthday").getAsString());

        // the account is gone on the server: its message shows and the saved user stays
        MeTabTest.server.store.list("accounts").remove(MeTabTest.account("10001"));
        profile.findViewById(R.id.mine_pro_right_sex_rv).performClick();
        popup().findViewById(R.id.man_choose_rl).performClick();
        Host.run(800);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("女", UserConfig.getInstance().getUserinfo().getSex());
    }

    /** The content of the popup shown last. */
    static View popup() {
        // The content view of the PopupWindow that Robolectric recorded last for the app.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Sends only a down event, which is enough to start the field's touch handling.
     */
    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Turns the wheels of the picker dialog shown last to these rows and confirms. */
    static void pick(int... rows) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<WheelView>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setSelection(rows[i]);
        }
        dialog.findViewById(android.R.id.button1).performClick();
        Host.run(800);
    }

    private static void wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) out.add((WheelView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
