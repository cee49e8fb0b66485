/*
 * Makes no device call: it logs through BaseAction and at once reports success, so the listener's
 * CancelCommandSuccessed fires on the UI thread.
 */
package cn.com.fenvetix.lkltestapp.action;

public class CancelCommandAction extends BaseAction {


    public CancelCommandAction() {
        super();
    }

    @Override
    public void execAction() {
        super.execAction();
        execProcessSuccess();
    }

    /**
     * The listener must implement CancelCommandActionListener for this cast to succeed.
     */
    @Override
    public void processSuccess() {
        super.processSuccess();
        ((CancelCommandActionListener) getActionResultListener()).CancelCommandSuccessed();
    }


    public interface CancelCommandActionListener extends ActionResultListener {
        void CancelCommandSuccessed();
    }

}
