/*
 * Shows a web page in a WebView whose address comes from intent extras, and copies the page title
 * into the title bar. onCreate chooses the URL, then initview configures the WebView and loads it.
 * The back button steps through browser history before it closes the screen.
 */
package cn.com.mitebex.fitness;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;

public class SuanNiWebViewActivity extends SuperActivity {

    WebView wvLoadPage;
    private TitleManager titleManaget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suan_ni_web_view);
        String url1 = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("id");
        String maserid = getIntent().getStringExtra("masterId");

        // Later checks overwrite earlier ones, so masterId wins over id, which wins over url; if
        // none are set, url stays null.
        if(!StringUtil.isEmpty(url1)) {
            url = url1;
        }
        if(!StringUtil.isEmpty(id)) {//详情
            // Combines the current user's id with the given test-data id as query parameters.
            String url=      "http://iot.example/suanier/index?userid="+ UserConfig.getInstance().getUserID()+"&"+"testdataid="+id;
            //调用请求webview页面
            Log.i(TAG,"列表的url"+url);
            this.url=url;
        }

        if(!StringUtil.isEmpty(maserid)) {
            String url=      "http://iot.example/suanier/index?userid="+ UserConfig.getInstance().getUserID()+"&"+"testdataid="+maserid;

            this.url=url;
        }

        // This must run after url is chosen. SuperActivity.setContentView has already called
        // initTitle, so titleManaget exists before onPageFinished can use it.
        initview();
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "VisBodayFit", this);
    }

    String url;
    private static final String TAG = "SuanNiWebViewActivity";

    public void initview() {
        wvLoadPage = (WebView) findViewById(R.id.wv_load_page);

        //设置WebView属性
        WebSettings settings = wvLoadPage.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12); //设置默认字体大小


        wvLoadPage.loadUrl(url);
        //设置Web视图
        wvLoadPage.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_text:
                // Pages visited inside the WebView are unwound one at a time before the activity
                // closes.
                if (wvLoadPage.canGoBack()) {
                    wvLoadPage.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String tit=view.getTitle();
            Log.i(TAG,"标题的内容"+tit);
            // A blank page title leaves the current title, first set in initTitle, unchanged.
            if(!TextUtils.isEmpty(tit)) {

                titleManaget.setTitleText(tit);
            }
        }
    }


    @Override
    protected void onDestroy() {//在页面销毁的时候，彻底地销毁WebView对象：
        super.onDestroy();
        // Child views are removed first; destroy must come last because the WebView cannot be used
        // after it.
        wvLoadPage.removeAllViews();
        wvLoadPage.destroy();
    }


    public boolean checkNull() {
        return TextUtils.isEmpty("");
    }

    @Override
    public void initView() {
    }
}
