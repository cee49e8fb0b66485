/*
 * Builds a call remind packet from a call type and a message and sends it to the device
 * controller. The packet is one type byte, then one length byte, then the message encoded in GBK.
 * If the charset is missing, the failure path runs instead of the send.
 */
package cn.com.fenvetix.lkltestapp.action;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SetCallRemindAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();
    private String mRemindMessage;
    private CallRemindType mCallRemindType;

    public String getRemindMessage() {
        return mRemindMessage;
    }

    public void setRemindMessage(String remindMessage) {
        this.mRemindMessage = remindMessage;
    }

    public CallRemindType getCallRemindType() {
        return mCallRemindType;
    }

    public void setCallRemindType(CallRemindType callRemindType) {
        this.mCallRemindType = callRemindType;
    }

    @Override
    public void execAction() {

        byte[] sends;

        try {
            // The length counts encoded bytes, not characters, since GBK uses two bytes for each
            // Chinese character.
            byte[] remains = mRemindMessage.getBytes("GBK");
            int remPkgLength = remains.length;
            byte callType = (byte) (mCallRemindType.getValue() & 0xff);
            ByteBuffer buffer = ByteBuffer.allocate(remPkgLength + 2);
            buffer.put(callType);
            // Only the low eight bits of the length are written: a 300-byte message gets a length
            // byte of 44, while all 300 bytes still follow.
            buffer.put((byte) (remPkgLength & 0xff));
            buffer.put(remains);
            sends = buffer.array();

        } catch (UnsupportedEncodingException e) {

            // Returns early so that setCallRemind and the success report are skipped.
            processFailed();
            return;
        }

        getDeviceController().setCallRemind(sends);

        execProcessSuccess();
    }

    @Override
    public void processSuccess() {

        ((SetCallRemindActionResultListener) getActionResultListener()).onSetCallRemindSuccess();

    }

    public interface SetCallRemindActionResultListener extends ActionResultListener {

        void onSetCallRemindSuccess();
    }

    /**
     * Each constant's value becomes the first byte of the packet.
     */
    public enum CallRemindType {

        CALL_REMIND_TYPE_INCOMING(0x00),
        CALL_REMIND_TYPE_RECEIVED(0x01),
        CALL_REMIND_TYPE_MISSED(0x02),
        CALL_REMIND_TYPE_REJECT(0x03);

        private int mValue;

        private CallRemindType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int value) {
            mValue = value;
        }
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
