/*
 * Hosts a web page for the treadmill feature in a WebView and lets that page call back into the
 * app. The page URL is built when the activity object is created: a server taken from the
 * treadmill.server system property or a fixed default, a JSP path, and the user's clubMember id as
 * userid. onCreate sets the layout and then configures the WebView. JavaScript is enabled, the
 * cache mode depends on connectivity, zoom and wide-viewport settings are applied, and two
 * JavaScript bridge objects are registered before the URL is loaded. Through the bridge the page
 * can open the QR scanner or close the activity.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;

import com.lidroid.xutils.view.annotation.ViewInject;

import zxing.app.CaptureActivity;

public class StepRunDataActivity extends SuperActivity {
    private final static String TAG = "StepRunDataActivity";
    private TitleManager titleManaget;
    /**
     * Marked for xUtils view injection; initWebView uses it right after setContentView, so it must
     * be injected by then.
     */
    @ViewInject(R.id.wv_load_page)
    private WebView wvLoadPage;

    // 跑步机服务器地址可由 "treadmill.server" 设置 (测试指向本机), 默认为原地址
    private String data = System.getProperty("treadmill.server", "http://203.0.113.54:8083") + "/guigongInterface-employee/run/index.jsp"
            + "?userid=" + UserConfig.getInstance().getUserinfo().clubMember;


    /**
     * Left empty; all setup happens in onCreate through initWebView.
     */
    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text) {
            finish();
        }
    }

    @Override
    public void initTitle() {

        titleManaget = new TitleManager(this, "华人跑步机", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView, because the WebView belongs to this layout.
        setContentView(R.layout.activity_step_run);
        initWebView();
    }


    private void initWebView() {
        wvLoadPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }
        });
        WebSettings webSettings = wvLoadPage.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Connectivity is checked once at setup, so the cache mode does not follow later network
        // changes.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable()) {
            //有网，去获取有网情况下的最新数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //无网，只读取缓存数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setUseWideViewPort(true);//使用宽视口
        //设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置是否显示缩放工具
        webSettings.setDisplayZoomControls(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        //设置支持离线缓存
        webSettings.setAppCacheEnabled(true);
        //设置具有DOM存储功能
        webSettings.setDomStorageEnabled(true);
        //设置背景透明
        wvLoadPage.setBackgroundColor(android.R.color.transparent);

        // Set after the colour above, so this drawable is the background that remains.
        wvLoadPage.setBackgroundResource(R.drawable.bg);
        //暴露接口给页面来访问
        wvLoadPage.addJavascriptInterface(new AndroidtoJs(), "test");
        // The same bridge class is registered under two names, so the page can call hello or
        // finishPager through either "test" or "finishCurrentPager".
        wvLoadPage.addJavascriptInterface(new AndroidtoJs(), "finishCurrentPager");

        wvLoadPage.loadUrl(data);
        Logger.i(TAG, "data=" + data);

    }

    /**
     * 扫描二维码
     */
    private void scanCode() {
        // Opens CaptureActivity on top; the WebView activity stays underneath.
        JumpUtils.JumpTo(this, CaptureActivity.class);
    }


    //JS调用android的方法
    public class AndroidtoJs {


        @JavascriptInterface
        public void hello(String msg) {
            System.out.println("JS调用了Android的hello方法");
            // msg is not used; any call from the page simply opens the scanner.
            scanCode();
        }

        @JavascriptInterface
        public void finishPager(String finish) {
            System.out.println("JS调用了Android的结束当前页面的方法");
            // Closes the hosting activity; the argument is ignored.
            finish();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            finish();
            // Back finishes the activity and then reports the key as not consumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
