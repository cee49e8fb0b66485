/*
 * Opens the member course-purchase web page in a WebView for the first club in the signed-in
 * user's club list, passing the club and member ids as query parameters. Navigation inside the
 * page goes through BuyWebViewClient. It copies the page title into the header and offers each
 * link to an in-app screen through jumpNextPage. It also hands http links to PayTask from the
 * payment SDK, so that it can take over payment URLs. Back presses walk the WebView history before
 * closing, and onDestroy clears cookies and cache and detaches the clients.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.TitleManager;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * 负责加载会员购课界面
 */
public class BuyCourseActivity extends SuperActivity {
    private static final String TAG = "BuyCourseActivity";
    private WebView wvLoadPage;
    private String mTitle;
    private String clubId;
    private String memebrId;
    private TitleManager titleManaget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_course);
    }

    @Override
    public void initView() {
        // Only club index 0 is read, here and again in jumpNextPage, so a user with several clubs
        // buys for the first one.
        clubId = ((clubMode) UserConfig.getInstance().getUserinfo().getClublist().get(0)).getClubid();
        memebrId = UserConfig.getInstance().getUserinfo().clubMember;
        // Builds a URL of the form base?clubId=<club>&memberId=<member>, appending both ids as
        // they are.
        StringBuffer coursePath = new StringBuffer("https://wx.club-app.example/order/buy?");
        coursePath.append("clubId=").append(clubId).append("&").
                append("memberId=").append(memebrId);
        Log.e(TAG, "initView: " + ((clubMode) UserConfig.getInstance().getUserinfo().getClublist().get(0)).getClubid());
        wvLoadPage = (WebView) findViewById(R.id.wv_course_page);
        // The TitleManager is created here rather than in initTitle; BuyWebViewClient later
        // overwrites its text with each page's title.
        titleManaget = new TitleManager(this,"会员卡",this);
        WebSettings ws = wvLoadPage.getSettings();
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Passwords are not saved and file access is off. LOAD_NO_CACHE fetches the page fresh on
        // each visit. JavaScript and script-opened windows are allowed for the page's own scripts.
        ws.setSavePassword(false);
        ws.setAllowFileAccess(false);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        wvLoadPage.setVerticalScrollbarOverlay(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(false);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        ws.setDisplayZoomControls(true);
        ws.setDefaultFontSize(12);
        // The client is set before loadUrl so the first page already gets title updates and link
        // handling.
        wvLoadPage.setWebViewClient(new BuyWebViewClient());
        wvLoadPage.loadUrl(coursePath.toString());
    }

    private class BuyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished: url-->" + url);
            // The title is read at both start and finish; at start it may still be the previous
            // page's, and the finish call replaces it with the loaded one.
            mTitle = view.getTitle();
            titleManaget.setTitleText(mTitle);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "onPageStarted: url-->" + url);
            mTitle = view.getTitle();
            titleManaget.setTitleText(mTitle);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading: zfbUrl-->" + url);
            // Dial links open the phone dialer with the number filled in, in a new task.
            if (url.startsWith("tel:")) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            }
            // Every URL is first offered to an in-app screen; if one in this package can handle
            // it, that screen starts and this activity finishes.
            jumpNextPage(url);
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask task = new PayTask(BuyCourseActivity.this);

                // The SDK decides whether the URL is a payment page. When it takes the URL over,
                // its result callback may carry a return URL to show afterwards.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {

                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // WebView must be driven from the UI thread, so the return URL is
                            // posted there; an empty return URL loads nothing.
                            BuyCourseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                // 判断是否成功拦截
                if (isIntercepted) {
                    // Returning true stops the WebView from loading a URL the SDK has taken;
                    // returning false lets the WebView load it normally.
                    return true;
                } else {
                    return false;
                }
            }

            // Links that are not http or https, tel: links included, are never loaded by the
            // WebView itself.
            return true;
        }
    }

    /**
     * 若应用内有界面能处理该链接，则跳转过去并关闭当前页
     *
     * @param agencyUrl 要跳转的链接
     */
    private void jumpNextPage(String agencyUrl) {
        Log.i(TAG, "跳转返回的" + agencyUrl);
        Intent intent = new Intent();
        // The custom action with the URL as data lets an intent filter match links meant for
        // native screens; the club id goes along as the "clubid" extra that the club list screens
        // read.
        intent.setAction("com.mitebex.vip.view");
        intent.setData(Uri.parse(agencyUrl));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("clubid",((clubMode) UserConfig.getInstance().getUserinfo().getClublist().get(0)).getClubid());
        try {

            ComponentName cn = intent.resolveActivity(getPackageManager());
            if (cn != null) {
                // Only a match inside this app's own package is started, so a link resolved by
                // another app falls through to the WebView handling.
                if (cn.getPackageName().equals(getPackageName())) {
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        } catch (Exception ex) {
            // Failures while resolving or starting are printed and ignored, leaving the URL to the
            // WebView handling that follows.
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                //如果网页还可以后退，后退网页。
                if (!wvLoadPage.canGoBack()) {
                    finish();
                } else {
                    wvLoadPage.goBack();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果网页还可以后退，后退网页。
        if (keyCode == KeyEvent.KEYCODE_BACK && wvLoadPage.canGoBack()) {
            wvLoadPage.goBack();
            return true;
        }
        // With no history left, the key goes to the default handling, which closes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initTitle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除cookies
        CookieSyncManager.createInstance(BuyCourseActivity.this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Detaching the clients and turning JavaScript off stop callbacks into this closed
        // activity from any load still running.
        wvLoadPage.setWebChromeClient(null);
        wvLoadPage.setWebViewClient(null);
        wvLoadPage.getSettings().setJavaScriptEnabled(false);
        wvLoadPage.clearCache(true);
    }
}
