/*
 * Gives every hook a default that only logs at error level. processFailed also forwards to the
 * listener, and isValidation always returns true, so subclasses override only what they need.
 */
package cn.com.fenvetix.lkltestapp.action;

import android.util.Log;

public class BaseAction extends AbstractAction {

    private final String TAG = getClass().getSimpleName();


    public BaseAction() {
    }


    @Override
    public void execAction() {
        Log.e(TAG, "execAction");
    }

    @Override
    public void cancelAction() {
        Log.e(TAG, "cancelAction");
    }

    @Override
    public void processSuccess() {
        Log.e(TAG, "processSuccess");
    }

    @Override
    public void processFailed() {
        Log.e(TAG, "processFailed");
        // A listener must be set before a failure is reported, or this call throws
        // NullPointerException.
        getActionResultListener().onActionFailed();
    }

    @Override
    public void processProgress() {
        Log.e(TAG, "processProgress");
    }

    @Override
    public boolean isValidation() {
        return true;
    }


}
