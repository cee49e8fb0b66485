/*
 * Popup panel that shares a web link to one of four targets through the share library. Callers
 * build it, call initViews with the activity, set url, image, title and content, then show it. A
 * tap on a target button builds the link from the current field values and starts the share. Every
 * tap, cancel included, closes the panel, and the listener reports success, failure or cancel with
 * a toast on the stored activity.
 */
package cn.com.mitebex.fitness.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.StringUtil;

/**
 * 分享面板: 把链接 (标题、内容、配图) 分享到微信、朋友圈、QQ、QQ空间
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Set only in initViews. share and the toasts use it, so initViews must run before the panel
     * is shown or tapped.
     */
    private Activity activity;
    /**
     * All text fields start empty rather than null, so any setter may be skipped.
     */
    private String url = "";
    private String imgUrl = "";
    private String title = "";
    private String content = "";

    public SharePopupWindow(String tag) {
        super();
    }

    public void initViews(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the panel's size comes from the setWidth and setHeight calls
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_share, null);
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_circle).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a tap outside or the back key dismiss the
        // panel. The background drawable is set alongside them.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Any id that is not a target, such as share_cancel, skips every branch and only
        // dismisses.
        int id = v.getId();
        if (id == R.id.share_weixin) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.share_circle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.share_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.share_qzone) {
            share(SHARE_MEDIA.QZONE);
        }
        // Runs after share has been started, so the panel closes while the share flow continues in
        // the share library.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // Reads the fields at tap time, so setters called after initViews but before a tap still
        // take effect.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // A thumbnail is attached only when an image address was given. Otherwise the link is
        // shared without one.
        if (!StringUtil.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web)
                .setCallback(shareListener).share();
    }

    /**
     * One listener shared by every share from this panel. onStart does nothing, and the other
     * three callbacks each show one toast on the stored activity.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
