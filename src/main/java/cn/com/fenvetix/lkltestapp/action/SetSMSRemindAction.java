/*
 * Encodes the reminder text as GBK and puts a one-byte length in front of it. It then sends that
 * with setShortMsgRemind and reports success right away.
 */
package cn.com.fenvetix.lkltestapp.action;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SetSMSRemindAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    public interface SetSMSRemindActionResultListener extends ActionResultListener {
        public void onSetSMSRemindSuccess();
    }

    private String mRemindMessage;

    public String getRemindMessage() {
        return mRemindMessage;
    }

    public void setRemindMessage(String mRemindMessage) {
        this.mRemindMessage = mRemindMessage;
    }

    @Override
    public void execAction() {
        byte[] remindMessage = null;
        try {
            // mRemindMessage must be set before this runs, because a null message makes getBytes
            // throw NullPointerException.
            byte[] src = mRemindMessage.getBytes("GBK");

            int srcLength = src.length;
            ByteBuffer byteBuffer = ByteBuffer.allocate(src.length + 1);
            // Only the low 8 bits of the length are kept. For example, 6 GBK bytes give prefix
            // 0x06 and 7 bytes in all, while 300 bytes give prefix 44.
            byteBuffer.put((byte) (srcLength & 0xff));
            byteBuffer.put(src);
            remindMessage = byteBuffer.array();
        } catch (UnsupportedEncodingException e) {
            // If GBK is not supported, failure is reported and nothing is sent to the device.
            processFailed();
            return;
        }

        getDeviceController().setShortMsgRemind(remindMessage);
        execProcessSuccess(); // 将action标记为执行成功
    }


    @Override
    public boolean isValidation() {
        return true;
    }

    @Override
    public void processSuccess() {
        ((SetSMSRemindActionResultListener) getActionResultListener()).onSetSMSRemindSuccess();
    }
}
