/*
 * Tests the home tab of MainActivity: the dashboard values, the title's store popup, and the
 * "more" button, whose target depends on whether the club allows online buying. The dashboard test
 * changes the server store and sends the update broadcast to see the reload. The popup test fills
 * the fragment's private storeList through reflection. The gate test decodes the shown QR bitmap
 * with ZXing to read the code that the server sent.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import android.content.Intent;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.StoreMode;

import zxing.app.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * Starts a new MainActivity; setUp's signIn must already have run.
     */
    private MainActivity main() throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void dashboardShowsTheMembersLevelAndCounts() throws Exception {
        MainActivity main = main();
        // The first wait covers the whole dashboard load, so the shows checks after it need no
        // waiting.
        assertTrue(Member.waitFor(main, "Lv 12", 10000));
        assertTrue(Member.shows(main, "健身达人"));
        assertTrue(Member.shows(main, "23"));
        assertTrue(Member.shows(main, "15"));
        assertTrue(Member.shows(main, "30"));

        // a finished class raises the level on the server; the update broadcast reloads the dashboard
        Member.server.store.get("homeDashboard").getAsJsonObject("10001").addProperty("mygrade", 13);
        main.sendBroadcast(new Intent("com.cn.update.home"));
        assertTrue(Member.waitFor(main, "Lv 13", 5000));
    }

    @Test
    public void theTitleShowsTheStorePopupWhenThereIsAStoreListAndOtherwiseDoesNothing() throws Exception {
        MainActivity main = main();
        Host.run(500);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Gets the page-0 fragment from the pager's adapter so its own title view can be clicked.
        HomePageFragment home = (HomePageFragment) pager.getAdapter().instantiateItem(pager, 0);
        View title = home.getView().findViewById(R.id.title_click_view);
        title.performClick();
        // With no store list, the click must show no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // nothing in the app fills the store list yet; given one, the tap shows it
        StoreMode store = new StoreMode();
        store.setStorename("示例健身 东区店");
        // storeList is private, so it is set through reflection; a one-store list is enough for
        // one popup row.
        Field stores = HomePageFragment.class.getDeclaredField("storeList");
        stores.setAccessible(true);
        stores.set(home, Collections.singletonList(store));
        title.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.pop_listview);
        // Builds row 0 straight from the popup list's adapter, which needs no layout pass.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("示例健身 东区店", ((TextView) row.findViewById(R.id.tv_context)).getText().toString());
        row.performClick();
        // Picking a row must close the popup and put the chosen store's name on the main screen.
        assertFalse(popup.isShowing());
        assertTrue(Member.shows(main, "示例健身 东区店"));
    }

    @Test
    public void withoutOnlineBuyingTheMoreButtonScansAndTheGateShowsTheServersCodeAsQr() throws Exception {
        // Camera permission is granted before start so the scan button goes straight to the
        // capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main();
        assertTrue(Member.waitFor(main, "扫一扫", 10000));
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(CaptureActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());

        main.findViewById(R.id.layout_go_store).performClick();
        Intent gate = Host.nextStarted(2000);
        // The gate screen is opened with the member's club id "1".
        assertEquals("1", gate.getStringExtra("clubid"));
        GoStoreDialogActivity store = Host.start(gate);
        ImageView qr = (ImageView) store.findViewById(R.id.imageview);
        long end = System.currentTimeMillis() + 5000;
        while (!(qr.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) Host.run(50);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels into an array, the form that RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must be the gate code for club 1 and user 10001.
        assertEquals("GATE-1-10001", text);
    }

    @Test
    public void withOnlineBuyingTheMoreButtonOpensTheClubsShopWhosePaymentsAnswerUnpaid() throws Exception {
        // Club "1" is marked for online buying before MainActivity starts, so the home tab reads
        // the flag on its first load.
        Member.server.store.get("homeOnlineBuy").add("1", new JsonPrimitive(true));
        MainActivity main = main();
        assertTrue(Member.waitFor(main, "购买", 10000));
        main.findViewById(R.id.tv_more).performClick();
        BuyCourseActivity buy = Host.start(Host.nextStarted(2000));
        WebView page = (WebView) buy.findViewById(R.id.wv_course_page);
        // The shop page URL must carry club id 1 and member id M0001.
        assertEquals("https://wx.club-app.example/order/buy?clubId=1&memberId=M0001", shadowOf(page).getLastLoadedUrl());
        // an Alipay H5 payment is not taken by the stand-in (unpaid): the page loads it itself
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://mclient.alipay.com/h5pay?order=1"));
        // tel: links are taken over and turned into an ACTION_DIAL intent with the same URI, which
        // the next lines read.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:01000000011"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000011", dial.getDataString());
    }
}
