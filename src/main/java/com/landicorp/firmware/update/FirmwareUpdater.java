/*
 * Runs a firmware update over a Bluetooth Low Energy raw channel as a single shared instance built
 * on UpdateControlBase. The two begin methods record the transfer and reset flags and the caller's
 * callback and mode, then start the base update from a file path or an in-memory copy. runUpdate
 * sends a launch command, reads back where to resume and how long a frame may be, streams the
 * image in fixed-size chunks, then sends a complete command. Bytes arriving through onReceive are
 * put back together into whole frames and passed to frameSink. closeDevice reopens the device with
 * the caller's callback and mode instead of the updater's.
 */
package com.landicorp.firmware.update;

import android.content.Context;
import android.util.Log;

import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.update.base.TLV;
import com.landicorp.update.base.UpdateCallback;
import com.landicorp.update.base.UpdateControlBase;

/**
 * 升级控制类
 *
 */
public class FirmwareUpdater extends UpdateControlBase {

    /**
     * The single shared updater; the constructor is protected, so callers are meant to go through
     * getInstance.
     */
    private static final FirmwareUpdater sInstance = new FirmwareUpdater();
    /**
     * True when the firmware came from beginUpdateFromBuffer, which tells checkReady to skip the
     * file check.
     */
    private boolean mUseBuffer = false;
    private CommunicationCallBack mCallback = null;
    private CommunicationMode mCommMode = CommunicationMode.MODE_DUPLEX;
    /**
     * This flag and mResetFlag are passed straight into the launch command built in runUpdate.
     */
    private boolean mTransferFlag = false;
    private boolean mResetFlag = false;

    /**
     * Count of bytes of the current partial frame held in mRecvBuffer; 0 means the next byte must
     * be the first header byte.
     */
    protected int mRecvCount = 0;
    /**
     * Payload length read from header bytes 2 and 3; a frame is complete once mRecvCount reaches
     * this plus 6.
     */
    protected int mFrameLength = 0;
    /**
     * Sized 10240, which holds the largest accepted frame of 8191 + 6 bytes.
     */
    protected byte[] mRecvBuffer = new byte[10240];
    /**
     * Time of the last receive callback, used to drop a partial frame after a pause of more than
     * one second.
     */
    protected long mLastRecvTime = System.currentTimeMillis();

    protected FirmwareUpdater() {
        super();
    }

    public static FirmwareUpdater getInstance() {
        return sInstance;
    }

    public boolean beginUpdate(Context context, String firmwarePath,
                               DeviceInfo deviceInfo, UpdateCallback callback, boolean transfer, boolean reset, CommunicationCallBack cb, CommunicationMode cm) {

        // Holding syncLock while checking isBusy and setting the fields stops a second update from
        // starting or changing the flags halfway.
        synchronized (syncLock) {
            if (isBusy) {
                return false;
            }
            // Cleared so checkReady falls through to the base class check of firmwarePath.
            mUseBuffer = false;
            mTransferFlag = transfer;
            mResetFlag = reset;
            mCallback = cb;
            mCommMode = cm;
            return super.startUpdate(context, firmwarePath, deviceInfo, callback);
        }

    }

    @Override
    protected void resetProgress() {
        progress = 0f;
        errorCode = 0;
    }

    @Override
    protected boolean openChannel(DeviceInfo para) {
        // Passes this object as the callback in duplex mode, so device replies reach onReceive
        // while the update runs.
        manager = CommunicationManagerBase.getInstance(DeviceCommunicationChannel.BLUETOOTH_LOW_ENERGY_VENDOR_RAW, contextRef.get());
        if (manager.openDevice(para.getIdentifier(), this, CommunicationMode.MODE_DUPLEX) == 0) {
            Log.i("UpdataControl_1", ">>> openDevice true...");
            return true;
        } else {
            Log.e("UpdataControl_1", "XXX openDevice failure...");
            errorCode = toErrorCode(-1);
            return false;
        }
    }

    @Override
    protected void closeDevice() {
        // Does not close the channel: it reopens the device with the callback and mode saved by a
        // begin method, which hands the link back to that caller. With no saved callback, it only
        // logs.
        if (null != manager) {
            if (null != mCallback) {
                if (manager.openDevice(deviceInfo.getIdentifier(), mCallback, mCommMode) != 0) {
                    Log.e("UpdataControl_1", "!!! CloseDevice reset openDevice failure...");
                }
            } else {
                Log.e("UpdataControl_1", "!!! CloseDevice callback is null, so do nothing...");
            }
        } else {
            Log.e("UpdataControl_1", "!!! CloseDevice mananger is null, so do nothing...");
        }
    }

    /**
     * Copies length bytes from offset into firmware, so the caller's array can be reused later; a
     * bad offset or length makes System.arraycopy throw IndexOutOfBoundsException.
     */
    public boolean beginUpdateFromBuffer(Context context, byte[] firmwareBuf,
                                         int offset, int length, DeviceInfo deviceInfo, UpdateCallback callback, boolean transfer, boolean reset, CommunicationCallBack cb, CommunicationMode cm) {

        synchronized (syncLock) {
            if (isBusy) {
                return false;
            }
            mTransferFlag = transfer;
            mResetFlag = reset;
            mCallback = cb;
            mCommMode = cm;
            firmware = new byte[length];
            System.arraycopy(firmwareBuf, offset, firmware, 0, firmware.length);
            mUseBuffer = true;
            // A null path is passed here; checkReady returns true in buffer mode, so the path is
            // never checked.
            return super.startUpdate(context, null, deviceInfo, callback);
        }
    }

    @Override
    public boolean checkReady(String firmPath) {
        // In buffer mode the image is already in firmware, so there is no file to check.
        if (mUseBuffer) {
            return true;
        }
        return super.checkReady(firmPath);
    }

    @Override
    public boolean runUpdate() {
        Log.i("UpdataControl_1", ">>> UpdataFirmware ready.");

        // 清除缓冲
        resetRecvBuffer();

        // Any code left from an earlier run is cleared, so a failed step below leaves only its own
        // code.
        errorCode = 0;

        // 生成各命令
        final UpdateCommand updateCmd = new UpdateCommand(firmware);

        // 升级开始
        Log.i("UpdataControl_1", ">>> ready CMD_LaunchUpdata");

        byte[] launchCmd = updateCmd.buildLaunchCommand(mTransferFlag, mResetFlag);

        if (!sendData(updateCmd.pack(launchCmd, 0, launchCmd.length))) {
            Log.e("UpdataControl_1", "XXX CMD_LaunchUpdata failure.");
            errorCode = toErrorCode(-2);
            return false;
        }
        // Each reply must be longer than 6 bytes, which the onReceive framing adds around even an
        // empty payload; shorter or null counts as a timeout.
        byte[] recvbuf = receiveData();
        if (recvbuf == null || recvbuf.length <= 6) {
            Log.e("UpdataControl_1", "XXX CMD_LaunchUpdata recv timeout or error..");
            errorCode = toErrorCode(-3);
            return false;
        }
        if (!updateCmd.parseResponse(recvbuf, 0, recvbuf.length)) {
            Log.e("UpdataControl_1", "XXX CMD_LaunchUpdata parse result error.");
            errorCode = toErrorCode(-4);
            return false;
        }

        if (!updateCmd.isSuccess()) {
            Log.e("UpdataControl_1", "XXX CMD_LaunchUpdata response error.");
            errorCode = toResultCode(updateCmd.getResultCode());
            return false;
        }

        // The launch reply must have this tag with a 4-byte value, which is read as the frame
        // index to resume from.
        TLV tlv = updateCmd.findTag((short) -8378);
        if (tlv == null) {
            errorCode = toErrorCode(-5);
            return false;
        }
        if (tlv.length != 4) {
            errorCode = toErrorCode(-6);
            return false;
        }
        // The four value bytes are joined through TLV.combine and then cast to short, so only the
        // low 16 bits are kept.
        short framePosition = (short) TLV.combine(TLV.combine(tlv.value[3], tlv.value[2]), TLV
                .combine(tlv.value[1], tlv.value[0]));

        tlv = updateCmd.findTag((short) -8382);
        if (tlv == null) {
            errorCode = toErrorCode(-5);
            return false;
        }
        if (tlv.length != 4) {
            errorCode = toErrorCode(-6);
            return false;
        }
        short frameLength = (short) TLV.combine(TLV.combine(tlv.value[3], tlv.value[2]), TLV
                .combine(tlv.value[1], tlv.value[0]));

        // A value of zero or below can't size a chunk and would stop the frame count below from
        // making sense.
        if (frameLength <= 0) {
            errorCode = toErrorCode(-8);
            return false;
        }

        // 取合适的数据的帧长
        int dataLength = 8192;

        // Picks 8192 if the device allows it, then 4096, else the device's own length; for example
        // a frameLength of 5000 gives 4096 and 1000 gives 1000.
        if (dataLength > frameLength) {
            dataLength = 4096;
            if (dataLength > frameLength) {
                dataLength = frameLength;
            }
        }

        // 传送升级数据
        // 取下次下载数据的偏移位置和升级帧序
        if (framePosition < 0) {
            errorCode = toErrorCode(-8);
            return false;
        }
        // The resume offset in bytes: with dataLength 4096 and framePosition 3 the transfer starts
        // at byte 12288, and an offset past the end of the image is rejected.
        int firmwarePosition = dataLength * framePosition;
        if (firmwarePosition > firmware.length) {
            errorCode = toErrorCode(-8);
            return false;
        }

        // 计算数据传送进度
        float stepProc = (float) dataLength
                / (float) (firmware.length - firmwarePosition);

        // A ceiling division of the bytes left by the chunk size: 20000 - 12288 = 7712 bytes at
        // 4096 gives 2 frames, and stepProc is 4096 / 7712 ≈ 0.53.
        int updateFrameTime = ((firmware.length - firmwarePosition + dataLength - 1) / dataLength);
        Log.i("UpdataControl_1", ">>> CMD_LaunchUpdata handle result FramePOS = " + framePosition + "| firmwarePos = " + firmwarePosition);
        // The command object advances its own offset and frame index from here, as each
        // buildTransferCommand only gets the chunk length.
        updateCmd.setPosition(firmwarePosition, framePosition);

        // Each frame is sent and must get a successful reply before the next one; any failure ends
        // the update at once and sets errorCode.
        for (int updateFrameCount = 0; updateFrameCount < updateFrameTime; updateFrameCount++) {
            Log.i("UpdataControl_1", ">>> CMD_TransferData ready No." + updateFrameCount);
            byte[] transferCmd = updateCmd.buildTransferCommand(dataLength);
            if (!sendData(updateCmd.pack(transferCmd, 0, transferCmd.length))) {
                Log.e("UpdataControl_1", "XXX CMD_TransferData writeot error.");
                errorCode = toErrorCode(-2);
                return false;
            }
            recvbuf = receiveData();
            if (recvbuf == null || recvbuf.length <= 6) {
                Log.e("UpdataControl_1", "XXX CMD_TransferData recv timeout." + updateFrameCount);
                errorCode = toErrorCode(-3);
                return false;
            }
            if (!updateCmd.parseResponse(recvbuf, 0, recvbuf.length)) {
                Log.e("UpdataControl_1", "XXX CMD_TransferData parse result error.");
                errorCode = toErrorCode(-4);
                return false;
            }
            if (!updateCmd.isSuccess()) {
                Log.e("UpdataControl_1", "XXX CMD_TransferData response failure.");
                errorCode = toResultCode(updateCmd.getResultCode());
                return false;
            }
            Log.i("UpdataControl_1", ">>> CMD_TransferData one package success.");
            // 计算进度
            progress += stepProc;
            // Clamped because the last chunk is usually partial, so the summed steps can go past
            // 1.
            if (progress > 1) {
                progress = 1;
            }
            notifyProgress();
        }

        // 升级结束
        Log.i("UpdataControl_1", ">>> CMD_CompleteUpdate ready.");
        // Sent only after every frame got a success reply; progress is set to exactly 1 only after
        // this reply succeeds as well.
        byte[] completeCmd = updateCmd.buildCompleteCommand();
        if (!sendData(updateCmd.pack(completeCmd, 0, completeCmd.length))) {
            Log.e("UpdataControl_1", "XXX CMD_CompleteUpdate response failure.");
            errorCode = toErrorCode(-2);
            return false;
        }
        recvbuf = receiveData();
        if (recvbuf == null || recvbuf.length <= 6) {
            Log.e("UpdataControl_1", "XXX CMD_CompleteUpdate recv timeout or error.");
            errorCode = toErrorCode(-3);
            return false;
        }
        if (!updateCmd.parseResponse(recvbuf, 0, recvbuf.length)) {
            Log.e("UpdataControl_1", "XXX CMD_CompleteUpdate parse result error.");
            errorCode = toErrorCode(-4);
            return false;
        }
        if (!updateCmd.isSuccess()) {
            Log.e("UpdataControl_1", "XXX CMD_CompleteUpdate response failure.");
            errorCode = toResultCode(updateCmd.getResultCode());
            return false;
        }
        progress = 1;
        notifyProgress();

        Log.i("UpdataControl_1", ">>> UpdataFirmware complete.");
        return true;
    }

    /**
     * Also restamps mLastRecvTime, so a reset by itself does not set off a timeout on the next
     * callback.
     */
    protected void resetRecvBuffer() {
        mRecvCount = 0;
        mLastRecvTime = System.currentTimeMillis();
        mFrameLength = 0;
    }

    /**
     * Returns false if more than 1000 ms passed since the last call. It updates the timestamp
     * every time, so the gap is always measured from the latest callback.
     */
    protected boolean checkRecvTimeout() {
        long time = System.currentTimeMillis() - mLastRecvTime;
        mLastRecvTime = System.currentTimeMillis();
        // 1s
        if (time > 1000L) {
            Log.w("UpdataControl_1", "time out:" + time);
            return false;
        }
        return true;
    }

    /**
     * Collects frames byte by byte across callbacks: two fixed header bytes, a two-byte length,
     * then the payload and two more bytes.
     */
    @Override
    public void onReceive(byte[] buffer) {
        Log.i("UpdataControl_1", "onReceive = " + buffer.length);
        // After a long pause any half-built frame is thrown away, so stale bytes do not join a new
        // reply.
        if (!checkRecvTimeout()) {
            Log.w("UpdataControl_1", "onReceive resetRecvBufParams...");
            resetRecvBuffer();
        }
        for (int i = 0, len = buffer.length; i < len; i++) {
            // Bytes are skipped until the first header byte shows up, which lets the parser find
            // its place again after noise.
            if (mRecvCount == 0) {
                if (buffer[i] == 76) {
                    mRecvBuffer[mRecvCount] = buffer[i];
                    mRecvCount++;
                }
            } else if (mRecvCount == 1) {
                if (buffer[i] == 66) {
                    mRecvBuffer[mRecvCount] = buffer[i];
                    mRecvCount++;
                } else { // 帧头校验失败重新计算接收缓冲
                    // A wrong second byte drops the frame; the current byte is not checked again
                    // as a first header byte.
                    resetRecvBuffer();
                }
            } else if (mRecvCount == 2) {
                mRecvBuffer[mRecvCount] = buffer[i];
                mRecvCount++;
            } else if (mRecvCount == 3) {
                mRecvBuffer[mRecvCount] = buffer[i];
                // The length is read only once both length bytes are stored, using
                // UpdateCommand.bytesToInt over index 2 for 2 bytes.
                mFrameLength = UpdateCommand.bytesToInt(mRecvBuffer, 2, 2);
                // Lengths of 8192 or more would overflow mRecvBuffer, so the frame is dropped and
                // the scan starts over.
                if (mFrameLength < 8192) {
                    mRecvCount++;
                } else {
                    // 缓冲过小, 重新计算接收缓冲
                    resetRecvBuffer();
                    Log.e("UpdataControl_1", "onReceive resetRecvBufParams...");
                }
            } else {
                mRecvBuffer[mRecvCount] = buffer[i];
                mRecvCount++;

                // Header of 4 bytes plus payload plus 2 more gives the + 6; a length of 10
                // finishes the frame at 16 bytes.
                if (mRecvCount >= (mFrameLength + 6)) {
                    Log.e("UpdataControl_1", "increase data..." + buffer.length);
                    byte[] data = new byte[mRecvCount];
                    System.arraycopy(mRecvBuffer, 0, data, 0, data.length);
                    // A copy of exactly the received bytes, header included, is handed on, and the
                    // buffer is reset so any bytes left in this callback start a new frame.
                    frameSink.increase(data);
                    resetRecvBuffer();
                }
            }
        }
    }
}
