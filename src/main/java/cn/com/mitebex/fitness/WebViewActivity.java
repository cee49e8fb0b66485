/*
 * Shows the web page named by the "url" intent extra in a WebView and sets up a JavaScript bridge
 * so the page can send share data and ask for phone calls. initView configures the WebView and
 * loads the url. The page reaches the object registered as "android", which calls updateUI to
 * store an H5ShareEntity and show the share icon; onClick then turns that entity into a
 * SharePopupWindow. Both the back key and the title back button first step through the WebView
 * history, clearing the stored entity and the share icon, and finish only when no history is left.
 */
package cn.com.mitebex.fitness;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.entity.H5ShareEntity;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.WebHost;

/**
 * @description: H5界面
 */
public class WebViewActivity extends SuperActivity implements
        WebHost.JsCallBack {
    WebView webView;
    private ProgressBar progressbar;
    TitleManager tm;
    String url;
    /**
     * Share data last reported by the page. It is null until updateUI runs and is set back to null
     * on every history step back, so tapping the share icon does nothing until the current page
     * reports its own data.
     */
    H5ShareEntity entity;
    /**
     * The default "0" is overwritten in onCreate by the "type" extra, which may be null; only "1"
     * and "2" change the title.
     */
    private String type = "0";//区分是活动详情还是活动列表(0:活动详情 1：活动列表 2：我的活动列表)
    /**
     * title
     */
    private String mTitle;
    TextView title_left_text_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_webview);
        // An empty or missing url shows a toast and finishes the activity.
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "url地址错误，请重试", Toast.LENGTH_LONG).show();
            finish();
        }
        initTitle();
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text) {
            goBack();
        } else if (v.getId() == R.id.right_image) {
            // Sharing needs data from updateUI. The popup is filled from the entity fields and
            // shown as a drop-down anchored to parent_layouts, with BaseUtil.addScreenBg applied
            // alongside it.
            if (entity != null) {
                SharePopupWindow activityInformationShareView = new SharePopupWindow("");
                activityInformationShareView.initViews(this);
                activityInformationShareView.setUrl(entity.getShareurl());
                activityInformationShareView.setImgUrl(entity.getPictureurl());
                activityInformationShareView.setTitle(entity.getTitle());
                activityInformationShareView.setContent(entity.getContent());
                activityInformationShareView.showAsDropDown(findViewById(R.id.parent_layouts));
                BaseUtil.addScreenBg(activityInformationShareView,this);
            }
        }else if(v.getId()==R.id.title_left_text_close){
            finish();
        }
    }

    @Override
    public void initTitle() {
        tm = new TitleManager(this, "活动", this);
        tm.setTitleTextColor(this, R.color.c_title);
        // Any other type, including null, keeps the "活动" text set by the TitleManager constructor
        // and leaves mTitle null.
        if("1".equals(type)){
            mTitle="活动";
            tm.setTitleText(mTitle);
        }
        if("2".equals(type)){
            mTitle="我的活动";
            tm.setTitleText(mTitle);
        }
        // right_image is the share icon that updateUI reveals.
        tm.right_image.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title_left_text_close = (TextView) findViewById(R.id.title_left_text_close);
        title_left_text_close.setOnClickListener(this);
        progressbar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebViewChromeClient());
        webView.setWebViewClient(new CustomerWebViewClient());
        WebHost webHost = new WebHost(this);
        webHost.setCallBack(this);
        // Page scripts see the bridge under the name "android"; setCallBack routes its calls to
        // this activity's updateUI and callPhone.
        webView.addJavascriptInterface(webHost, "android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        // The app cache is off and LOAD_NO_CACHE is set, so each load fetches from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        // 设置适应屏幕大小
        webSettings.setUseWideViewPort(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 设置dom的缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        // Loading happens after all clients and settings are in place, so the first page already
        // uses them.
        webView.loadUrl(url);
    }

    @Override
    public void updateUI(H5ShareEntity entity) {
        // The entity is stored before the UI update is posted, so it is already set by the time
        // the icon can be tapped.
        this.entity = entity;
        // Android calls JavaScript interface methods off the UI thread, so the view change is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tm.showImageView(1, R.drawable.webview_share);
            }
        });
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Steps back one history entry and restores the title chosen in initTitle, because
            // following a same-host link sets it to "活动内容". Returning true consumes the key.
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                entity = null;
                tm.setTitleText(mTitle);
                tm.hideImageView(1);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public class WebViewChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 means loading is finished, so the bar is hidden. Any lower value shows the bar
            // again if it was hidden and sets its progress, so a new navigation brings it back.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class CustomerWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            String host = Uri.parse(WebViewActivity.this.url).getHost();
            // Hosts are compared ignoring case, and the starting url must have a host. A matching
            // link loads here and changes the title. Any other link, including one with no host,
            // goes to an ACTION_VIEW activity; if no activity can handle it, the exception is only
            // printed.
            if (host != null && host.equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
                tm.setTitleText("活动内容");
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Always returns true, so every navigation goes through this method and same-host
            // links are loaded by hand.
            return true;
        }
    }

    /**
     * Does the same history walk as the back key but leaves the title text unchanged.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            entity = null;
            tm.hideImageView(1);
        } else {
            finish();
        }
    }
    @Override
    public void callPhone(final String phone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be dismissed by tapping outside it. Only the "呼叫" button
                // starts the android.intent.action.CALL intent, using a tel: URI built from the
                // number.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage("是否呼叫" + phone)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("android.intent.action.CALL",
                                        Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create().show();
            }
        });
    }

}
