// Stand-in for Umeng share's platform names (a share service, not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng lists many more platforms, such as SINA; only these four exist here.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
