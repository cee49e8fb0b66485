/*
 * Declares the callbacks the device API reports results through, one nested interface per
 * operation. Every interface except OpenListener extends CommandListener, so one object can take
 * both the generic error path and the typed success call; DeviceApi stores the same listener in
 * both command fields.
 */
package com.landicorp.command;

import com.landicorp.protocol.CardInfo;

import java.util.Map;

public interface Callbacks {

    /**
     * Does not extend CommandListener; DeviceApi calls exactly one of these two methods, posted to
     * the main thread, after each asynchronous open attempt.
     */
    public interface OpenListener {
        public void onOpened();
        public void onOpenFailed();
    }

	public interface DeviceInfoListener extends CommandListener {
		void onDeviceInfo(CardInfo devInfo);
	}

	public interface DateTimeListener extends CommandListener {
		void onDateTime(String datetime);
	}

	public interface SetDateTimeListener extends CommandListener {
		void onDateTimeSet();
	}

	public interface PowerUpListener extends CommandListener {
		void onPowerUp(String atr);
	}

	public interface PowerDownListener extends CommandListener {
		void onPowerDown();
	}

	public interface ApduListener extends CommandListener {
		void onApduResponse(byte[] rawData);
	}

	public interface WritePageListener extends CommandListener {
		void onPageWritten();
	}

	public interface ReadPageListener extends CommandListener {
		void onPageRead(byte[] data);
	}

	public interface PersonalParamsListener extends CommandListener {
		void onPersonalParamsSet();
	}
	
	public interface SetTlvListener extends CommandListener {
		void onTlvsSet();
	}

	public interface GetTlvListener extends CommandListener {
		void onTlvs(Map<Integer,byte[]> values);
	}

	public interface BindListener extends CommandListener {
		void onBound();
	}
	public interface FlushListener extends CommandListener {
		void onFlushed();
	}
	/**
	 * Declares two result methods for the two kinds of read, so an implementation must supply
	 * both.
	 */
	public interface ReadFileListener extends CommandListener {
		void onFileRead(byte[] data);
		void onRecordsRead(byte[] data);
	}
	public interface DeleteListener extends CommandListener {
		void onDeleted();
	}
	public interface RawCommandListener extends CommandListener {
		void onRawResponse(byte[] rawData);
	}
	public interface PowerListener extends CommandListener {
		void onPowerSet();
	}
	public interface CycleTestListener extends CommandListener {
		void onCycleResult(byte[] untouchIccResult);
	}
}
