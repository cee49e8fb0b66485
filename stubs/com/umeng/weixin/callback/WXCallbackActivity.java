// Stand-in for Umeng share's WeChat callback screen (a share service, not rebuilt): a plain Activity.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
