/*
 * Maps each app reminder to its index in the band's remind array, read through getLklTag; for
 * example, WECHAT_REMIND sets slot 4.
 */
package com.landicorp.android.landibandb3sdk.bean;

/**
 * App reminders and their slot in the band's 12-byte remind array (slots 0-2 are call, SMS and
 * raise-to-wake).
 */
public enum LDRemindType {
    HEART_REMIND(3), WECHAT_REMIND(4), WEIBO_REMIND(5), QQ_REMIND(6);

    private final int lklTag;

    LDRemindType(int lklTag) {
        this.lklTag = lklTag;
    }

    public int getLklTag() {
        return lklTag;
    }
}
