/*
 * Requests a balance refresh. With a non-empty AID list, each string is wrapped in an LKLAIDEntry
 * that carries its character length, and otherwise the no-argument flushBalance is called. Success
 * is reported on either path.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLAIDEntry;

import java.util.ArrayList;

public class FlushBalanceAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();
    private ArrayList<String> mAIDs = null;

    public FlushBalanceAction() {
        super();
    }

    public ArrayList<String> getAIDs() {
        return mAIDs;
    }

    public void setAIDs(ArrayList<String> mAIDs) {
        this.mAIDs = mAIDs;
    }

    @Override
    public void execAction() {
        // A null list and an empty list both take the no-argument path.
        if (mAIDs != null && mAIDs.size() > 0) {
            ArrayList<LKLAIDEntry> mLKLAIDEntries = new ArrayList<LKLAIDEntry>();
            for (String item : mAIDs) {
                // The length is the string's character count, so "ABCD" produces an entry of
                // length 4.
                mLKLAIDEntries.add(new LKLAIDEntry(item.length(), item));
            }
            getDeviceController().flushBalance(mLKLAIDEntries);
        } else {
            getDeviceController().flushBalance();
        }
        // Reached after either branch, and no controller result is examined.
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((FlushBalanceActionResultListener) getActionResultListener()).onFlushBalanceSuccess();
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface FlushBalanceActionResultListener extends ActionResultListener {


        void onFlushBalanceSuccess();
    }
}
