package cn.com.mitebex.fitness.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Description: 微信分享享受成功回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
