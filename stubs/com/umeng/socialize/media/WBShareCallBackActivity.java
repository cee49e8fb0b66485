// Stand-in for Umeng share's Weibo callback screen (a share service, not rebuilt): a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
