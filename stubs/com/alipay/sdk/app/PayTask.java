// Stand-in for Alipay's PayTask (billing, not rebuilt): every payment answers unpaid unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    /** Return URL of a paid payment; null (unpaid) unless a test's own call sets it. */
    private static volatile String paidReturnUrl;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payments answer paid with this return URL (null: unpaid again). */
    public static void setPaidForTest(String returnUrl) {
        paidReturnUrl = returnUrl;
    }

    /**
     * Unpaid: calls back with an empty return URL and does not take the URL (false), so the page loads
     * as usual. Paid (set by a test): takes the URL (true) and calls back with the paid return URL.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        // The url is never looked at; Alipay's PayTask takes only URLs it recognises as payments.
        String returnUrl = paidReturnUrl;
        if (callback != null) {
            callback.onPayResult(new H5PayResultModel(returnUrl == null ? "" : returnUrl));
        }
        return returnUrl != null;
    }
}
