/*
 * Asks the device controller to restore factory settings and reports completion through
 * onRestoreFactoryFinished.
 */
package cn.com.fenvetix.lkltestapp.action;

public class RestoreFactoryAction extends BaseAction {

    @Override
    public void execAction() {

        // The base class execAction runs first, and processSuccess likewise calls its base version
        // before notifying the listener.
        super.execAction();
        getDeviceController().restoreFactory();
        execProcessSuccess();

    }

    @Override
    public void processSuccess() {

        super.processSuccess();
        ((RestoreFactoryActionListener)getActionResultListener()).onRestoreFactoryFinished();

    }

    public interface RestoreFactoryActionListener extends  ActionResultListener{

        void onRestoreFactoryFinished();

    }
}
