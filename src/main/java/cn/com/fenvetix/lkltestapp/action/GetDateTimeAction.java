/*
 * Makes no device call. execAction reports success at once, so onGetDateTimeSuccess receives
 * mDateTime, which nothing in this class assigns and so is null.
 */
package cn.com.fenvetix.lkltestapp.action;

import java.util.Date;

public class GetDateTimeAction extends BaseAction {

    private Date mDateTime;

    public GetDateTimeAction() {
        super();
    }

    @Override
    public void execAction() {
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetDateTimeActionResultListener) getActionResultListener()).onGetDateTimeSuccess(mDateTime);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetDateTimeActionResultListener extends ActionResultListener {
        void onGetDateTimeSuccess(Date mDateTime);
    }
}
