/*
 * Fetches a list of trade details by calling fetchPbocLog with a null argument. A non-null list is
 * passed to the listener as success, and a null list takes the failure path to onActionFailed.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLTradeDetail;

import java.util.List;

public class GetEMVLogAction extends BaseAction {


    private List<LKLTradeDetail> mLKLTradeDetails;

    public GetEMVLogAction() {
        super();
    }


    @Override
    public void execAction() {
        //读取记录
        mLKLTradeDetails = getDeviceController().fetchPbocLog(null);
        // An empty list is non-null, so it still counts as success.
        if (mLKLTradeDetails != null) {
            execProcessSuccess();
        } else {
            execProcessFailed();
        }
    }

    @Override
    public void processSuccess() {
        ((GetEMVLogActionResultListener) getActionResultListener()).onGetEMVLogSuccess(mLKLTradeDetails);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetEMVLogActionResultListener extends ActionResultListener {
        void onGetEMVLogSuccess(List<LKLTradeDetail> mLKLTradeDetails);
    }
}
