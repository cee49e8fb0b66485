/*
 * Front end an Android app uses to reach a card device: every instance method forwards to the
 * CommandMachine obtained in the constructor. Most connection methods are synchronized on this
 * object, while each device operation builds a protocol command object, stores the caller's
 * listener in both the generic listener field and the command's typed field, and passes it to
 * execCommand without locking. The asynchronous open methods run the blocking open on a new thread
 * and post the outcome to the main thread, whereas openDeviceSync runs it on the caller's thread.
 */
package com.landicorp.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.command.Callbacks.ApduListener;
import com.landicorp.command.Callbacks.BindListener;
import com.landicorp.command.Callbacks.CycleTestListener;
import com.landicorp.command.Callbacks.DateTimeListener;
import com.landicorp.command.Callbacks.DeleteListener;
import com.landicorp.command.Callbacks.DeviceInfoListener;
import com.landicorp.command.Callbacks.FlushListener;
import com.landicorp.command.Callbacks.GetTlvListener;
import com.landicorp.command.Callbacks.OpenListener;
import com.landicorp.command.Callbacks.PersonalParamsListener;
import com.landicorp.command.Callbacks.PowerDownListener;
import com.landicorp.command.Callbacks.PowerListener;
import com.landicorp.command.Callbacks.PowerUpListener;
import com.landicorp.command.Callbacks.RawCommandListener;
import com.landicorp.command.Callbacks.ReadFileListener;
import com.landicorp.command.Callbacks.ReadPageListener;
import com.landicorp.command.Callbacks.SetDateTimeListener;
import com.landicorp.command.Callbacks.SetTlvListener;
import com.landicorp.command.Callbacks.WritePageListener;
import com.landicorp.protocol.ByteArrayCommand;
import com.landicorp.protocol.ByteCommand;
import com.landicorp.protocol.CardInfoCommand;
import com.landicorp.protocol.ExchangeCommand;
import com.landicorp.protocol.FixedResponseCommand;
import com.landicorp.protocol.HexStringCommand;
import com.landicorp.protocol.InfoCommand;
import com.landicorp.protocol.ListCommand;
import com.landicorp.protocol.MapCommand;
import com.landicorp.protocol.ParamCommand;
import com.landicorp.protocol.RawDataCommand;
import com.landicorp.protocol.ReadTextCommand;
import com.landicorp.protocol.ResetCommand;
import com.landicorp.protocol.SingleByteCommand;
import com.landicorp.protocol.StatusCommand;
import com.landicorp.protocol.TimeCommand;
import com.landicorp.protocol.TlvHexCommand;
import com.landicorp.protocol.ToggleCommand;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.Map;
import java.util.Set;

public class DeviceApi {

    /**
     * Set once in the constructor; every instance method delegates to it.
     */
    private CommandMachine mCommandMachine = null;
    public static final String DEF_LIB_VERSION = "Kernel_V1.0.5_20170227";

    public DeviceApi(Context mContext) {
            this.mCommandMachine  = CommandMachine.getInstance(mContext);
    }

    /**
     * The priority flags and timeout are passed through unchanged; results arrive on the given
     * search listener.
     */
    public synchronized void searchDevice(CommunicationManagerBase.DeviceSearchListener mDeviceSearchListener,
    		boolean btPriority, boolean bleFirst, long timeout) {
    	mCommandMachine.searchDevice(mDeviceSearchListener,btPriority, bleFirst, timeout);

    }
    public synchronized void stopSearchDev() {
    	mCommandMachine.stopSearch();
    }

    public synchronized void setLogLevel(int level) {
                mCommandMachine.setLogLevel(level);
    }
    public synchronized void cancelExchange() {
        mCommandMachine.cancelExchange();
}
    public synchronized void closeDevice() {
        mCommandMachine.closeDevice();
    }
	public synchronized void disconnectLink() {
		mCommandMachine.disconnectLink();
	}

        /**
         * Not synchronized, so it does not wait while another thread holds this object's lock in a
         * synchronized method.
         */
        public boolean isConnected() {
                    return mCommandMachine.isConnected();
        }
        /**
         * Also unsynchronized, so it can run while a synchronized openDeviceSync call on another
         * thread is blocked inside the open.
         */
        public void breakOpenProcess() {
                mCommandMachine.breakOpenProcess();
            }

	/**
	 * Returns at once; the lock is held only while the worker thread is started, not during the
	 * open itself, and exactly one of onOpened or onOpenFailed follows.
	 */
	public synchronized void openDevice(final DeviceInfo info,
			final OpenListener listener) {
		new Thread() {
			@Override
			public void run() {
                                // The blocking open runs on the worker thread, so the caller is
                                // not held up.
                                boolean isOk = mCommandMachine.openDevice(info);
                                if (isOk) {
										// Posting to the main looper makes listener code run on
										// the main thread, whichever thread called openDevice.
										new Handler(Looper.getMainLooper()).post(new Runnable() {
											
											@Override
											public void run() {
												listener.onOpened();
											}
										});
                                } else
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
									
									@Override
									public void run() {
										listener.onOpenFailed();
									}
								});
			}
		}.start();
	}

	/**
	 * Same flow as the other asynchronous open, with the data and stop bits forwarded to the
	 * machine's three-argument open.
	 */
	public synchronized void openDevice(final DeviceInfo info,final int dataBit, final int stopBit,
			final OpenListener listener) {
		new Thread() {
			@Override
			public void run() {
                        boolean isOk2 = mCommandMachine.openDevice(info, dataBit, stopBit);
                        if (isOk2) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    listener.onOpened();
                                }
                            });
                        } else
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onOpenFailed();
                        }
                    });
			}
		}.start();
	}

	/**
	 * Blocks the calling thread, holding this object's lock, until the open finishes, and returns
	 * the machine's result directly.
	 */
	public synchronized boolean openDeviceSync(DeviceInfo info) {
		return mCommandMachine.openDevice(info);
	}

	/**
	 * 打开串口设备，指定数据位和停止位
	 *
	 * @param dataBit 数据位
	 * @param stopBit 停止位
	 * @return true表连接成功，false表连接失败
	 */
	public synchronized boolean openDeviceSync(DeviceInfo info, int dataBit, int stopBit) {
		return mCommandMachine.openDevice(info, dataBit, stopBit);
	}

	/**
	 * Runs any prebuilt frame; the caller must have set its listener, since CommandFrame reports
	 * errors through it.
	 */
	public void execCommand(CommandFrame frame) {
            mCommandMachine.execCommand(frame);
    }


	/**
	 * Both fields get the same object: listener receives errors raised by CommandFrame,
	 * cardInfoListener the typed result; the methods below follow the same pattern.
	 */
	public void getDeviceInfo(final DeviceInfoListener listener) {
		 CardInfoCommand command = new CardInfoCommand();
		 command.listener = listener;
		 command.cardInfoListener = listener;
		 mCommandMachine.execCommand(command);
	}

	public void getDateTime(final DateTimeListener listener) {
		ReadTextCommand command = new ReadTextCommand();
		command.listener = listener;
		command.textListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 * 设置日期时间
	 */
	public void setDateTime(final String time,final SetDateTimeListener listener) {
		TimeCommand command = new TimeCommand();
		command.timeText = time;
		command.listener = listener;
		command.timeListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 *ic卡上电
	 */
	public void powerUpICCard(final byte slotNo, final PowerUpListener listener) {
		HexStringCommand command = new HexStringCommand();
		command.hexCode = slotNo;
		command.listener = listener;
		command.hexListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 *ic卡下电
	 */

	public void powerDownICCard(final byte powerParam, final PowerDownListener listener) {
		ParamCommand command = new ParamCommand();
		command.paramCode = powerParam;
		command.listener = listener;
		command.paramListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 * 发送APDU指令
	 */
	public void sendAPDU(final byte tlvTag, final byte[] data, final ApduListener listener) {
		TlvHexCommand command = new TlvHexCommand();
		command.tlvCode = tlvTag;
		command.tlvData = data;
		command.listener = listener;
		command.tlvListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 * Stores the tag as the prefix byte and the page data as the payload of a ByteArrayCommand.
	 */
	public void sel78WritePage(final byte tlvTag, final byte[] data, final WritePageListener listener) {
		ByteArrayCommand command = new ByteArrayCommand();
		command.prefixByte = tlvTag;
		command.payload = data;
		command.listener = listener;
		command.payloadListener = listener;
		mCommandMachine.execCommand(command);
	}

	public void sel78ReadPage(final byte tlvTag,final ReadPageListener listener) {
		SingleByteCommand command = new SingleByteCommand();
		command.singleByte = tlvTag;
		command.listener = listener;
		command.byteListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 * The params object is assigned to the command by reference as its info source.
	 */
	public void setPersonalParams(final DeviceInfo2 params,final PersonalParamsListener listener) {
		InfoCommand command = new InfoCommand();
		command.infoSource = params;
		command.listener = listener;
		command.infoListener = listener;
		mCommandMachine
				.execCommand(command);
	}

    /**
     * The map is stored in the command as given; an empty map still issues a command.
     */
    public void setTLVtagsData(Map<Integer, byte[]> values,
            final SetTlvListener listener) {
		MapCommand command = new MapCommand();
		command.mapData = values;
		command.listener = listener;
		command.mapListener = listener;
		mCommandMachine.execCommand(command);
	}
	
	/**
	 * The requested keys go into a ListCommand; results come back as a map through onTlvs.
	 */
	public void getTLVtagsData(Set<Integer> keys,
                        final GetTlvListener listener) {
		ListCommand command = new ListCommand();
		command.keySet = keys;
		command.listener = listener;
		command.listListener = listener;
		mCommandMachine.execCommand(command);
	}

	public void bindBand(final byte[] key, final BindListener listener) {
		 ResetCommand command = new ResetCommand();
		 command.resetData = key;
		 command.listener = listener;
		 command.resetListener = listener;
		 mCommandMachine.execCommand(command);
	}

	public void flushBalance( byte[] authKey, final FlushListener listener) {
	       ExchangeCommand command = new ExchangeCommand();
			command.exchangeData=authKey;
			command.listener = listener;
			command.exchangeListener = listener;
			mCommandMachine.execCommand(command);
	}

	/**
	 * All three arguments are stored on one ToggleCommand, whose single listener may be answered
	 * through either onFileRead or onRecordsRead.
	 */
	public void readFileOrRecords(final byte readCode,boolean flag,
			byte[] content, final ReadFileListener listener) {
			ToggleCommand command =new ToggleCommand();
			command.toggleData = content;
			command.toggleCode = readCode;
			command.toggleOn = flag;
			command.listener = listener;
			command.toggleListener = listener;
			mCommandMachine.execCommand(command);
	}

	public void delFileOrRecords(final byte operatingCode,final DeleteListener listener) {
			StatusCommand command = new StatusCommand();
			command.statusCode = operatingCode;
			command.listener = listener;
			command.statusListener = listener;
			mCommandMachine.execCommand(command);
	}

	/**
	 * 原始指令发送
	 */
	public void sendRawCommand(final byte[] data,final RawCommandListener listener) {
		FixedResponseCommand command =new FixedResponseCommand();
		command.fixedResponse = data;
		command.listener = listener;
		command.fixedListener = listener;
		mCommandMachine.execCommand(command);
	}

	/**
	 * The single code byte is stored as byteCode; onPowerSet is the typed result.
	 */
	public void setSystempPower(final byte code,final PowerListener listener) {
	     ByteCommand command = new ByteCommand();
		 command.byteCode = code;
		 command.listener = listener;
		 command.byteResultListener = listener;
		 mCommandMachine.execCommand(command);
	}

	/**
	 * The data array is stored as rawData; the result comes back through onCycleResult.
	 */
	public void cycleDataTest(final byte[] data, final CycleTestListener listener) {
		RawDataCommand command = new RawDataCommand();
		command.rawData = data;
		command.listener = listener;
		command.rawListener = listener;
		mCommandMachine.execCommand(command);
	}
	
	/**
	 * Static and needs no device; it returns the constant declared above.
	 */
	public static String getLibVersion(){
		return DEF_LIB_VERSION;
	}
	
}
