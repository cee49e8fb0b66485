/*
 * Tests WebViewActivity on a campaign page. The activity loads the url extra and registers a
 * WebHost as the page's JavaScript object named android, and the test calls that object's methods
 * directly instead of running page script. startFunction hands over share data that reveals the
 * share button, and the share popup then reports a failed share. callPhone asks for confirmation
 * and, once confirmed, starts a call intent to the given number.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.utils.WebHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A campaign page (push or banner) that offers a share through the page's JS object "android" and a call to the store. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void thePageOffersAShareThroughTheSharePopupAndCallsTheStore() throws Exception {
        ClubMember.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // type is passed along with the url. The test checks only the page load and the bridge,
        // not what the type changes.
        intent.putExtra("url", "http://api.fitness-cloud.example:7075/guigong/activity/1");
        intent.putExtra("type", "1");
        WebViewActivity page = Host.start(intent);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://api.fitness-cloud.example:7075/guigong/activity/1", shadowOf(web).getLastLoadedUrl());
        // getJavascriptInterface returns what the activity registered under the name android; the
        // cast fails if that object is not a WebHost.
        WebHost host = (WebHost) shadowOf(web).getJavascriptInterface("android");

        View share = page.findViewById(R.id.right_image);
        // The JSON carries shareurl, title and content. The share button is checked only after the
        // looper has run 100 ms.
        host.startFunction("{\"shareurl\":\"http://api.fitness-cloud.example:7075/guigong/share/a1\",\"title\":\"冬季挑战赛\",\"content\":\"报名中\"}");
        Host.run(100);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        SharePopupWindow popup = (SharePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_weixin).performClick();
        // the umeng stand-in has no WeChat client to hand the page to
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        host.callPhone("{\"phone\":\"01000000011\"}");
        Host.run(100);
        // The confirmation is an AlertDialog, and its positive button is the one that places the
        // call.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // Read straight from the application's queue rather than through nextStarted. An
        // ACTION_CALL intent has no component, so nextStarted would skip it.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:01000000011", call.getDataString());
    }
}
