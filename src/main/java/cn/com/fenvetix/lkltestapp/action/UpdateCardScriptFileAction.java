/*
 * Writes a card script file to the watch as file type SCRIPT, in one of two ways chosen by
 * mUseStream. With it set, the file is opened and its stream is passed together with the name
 * LDFileUtils returns without the extension. Otherwise the path is passed to the controller.
 * Success follows straight after the write call returns. Failure is reported when the file can't
 * be opened or the path write throws.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLFileType;

import com.landicorp.android.landibandb3sdk.utils.LDFileUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UpdateCardScriptFileAction extends BaseAction {
    public interface UpdateCardScriptFileActionResultListener extends ActionResultListener {
        public void onUpdateCardScriptFileSuccess();
    }

    private boolean mUseStream;
    private String mCardScriptFilePath;

    public String getCardScriptFilePath() {
        return mCardScriptFilePath;
    }

    public void setCardScriptFilePath(String cardScriptFilePath) {
        this.mCardScriptFilePath = cardScriptFilePath;
    }

    public boolean isUseStream() {
        return mUseStream;
    }

    public void setUseStream(boolean useStream) {
        this.mUseStream = useStream;
    }

    @Override
    public void execAction() {
        if (isUseStream()) {
            try {
                String mCardScriptFileName = LDFileUtils.getFileNameWithNOExt(mCardScriptFilePath);
                // Only FileNotFoundException is caught in this branch. Any other exception from
                // writeProfile leaves execAction uncaught, and no result is reported.
                FileInputStream fileInputStream = new FileInputStream(mCardScriptFilePath);
                getDeviceController().writeProfile(fileInputStream, mCardScriptFileName, LKLFileType.SCRIPT);
                execProcessSuccess();
            } catch (FileNotFoundException e) {
                execProcessFailed();
            }
        } else {

            try {
                getDeviceController().writeProfile(mCardScriptFilePath, LKLFileType.SCRIPT);
            } catch (Exception e) {
                e.printStackTrace();
                execProcessFailed();
                return;
            }
            execProcessSuccess();
        }
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    @Override
    public void processSuccess() {
        ((UpdateCardScriptFileActionResultListener) getActionResultListener()).onUpdateCardScriptFileSuccess();
    }
}
