/*
 * Writes a boot file to the watch as file type TURNON, in one of two ways chosen by mUseStream.
 * With it set, the file is opened as a stream and passed with its name minus the extension.
 * Without it, the path goes straight to the controller. Success is reported right after the write
 * call returns. Failure is reported when the file can't be opened or the path write throws.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLFileType;

import com.landicorp.android.landibandb3sdk.utils.LDFileUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UpdateBootFileAction extends BaseAction {
    public interface UpdateBootFileActionResultListener extends ActionResultListener {
        public void onUpdateBootFileFileSuccess();
    }

    private boolean mUseStream;
    private String mBootFilePath;

    public String getBootFilePath() {
        return mBootFilePath;
    }

    public void setBootFilePath(String mBootFilePath) {
        this.mBootFilePath = mBootFilePath;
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
                String mBootFileName = LDFileUtils.getFileNameWithNOExt(mBootFilePath);
                // Only FileNotFoundException is caught in this branch. Any other exception from
                // writeProfile propagates out of execAction, and no result is reported.
                FileInputStream fileInputStream = new FileInputStream(mBootFilePath);
                getDeviceController().writeProfile(fileInputStream, mBootFileName, LKLFileType.TURNON);
                execProcessSuccess();
            } catch (FileNotFoundException e) {
                execProcessFailed();
            }
        } else {

            try {
                getDeviceController().writeProfile(mBootFilePath, LKLFileType.TURNON);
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
        ((UpdateBootFileActionResultListener) getActionResultListener()).onUpdateBootFileFileSuccess();
    }
}
