/*
 * Bound service that lets clients power up a secure element and open channels to it. onCreate
 * starts an asynchronous SDK connection. isConnect gates every call except closeLogicChannel until
 * that connection is live. Each onBind hands out a fresh IBLEServiceBinder with its own
 * LDUnionPayServiceAPI. isSEPowerON lives on the service, so all binders share it: init sets it,
 * closeLogicChannel clears it, and bleSEStatus reads it. Clients are expected to call init, then
 * openLogicChannel, then use the returned Channel's transmitter. closeLogicChannel ends the
 * sequence.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.landicorp.android.landibandb3sdk.openmobileapi.LDSEServiceFactory;
import com.landicorp.android.landibandb3sdk.openmobileapi.Reader;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEService;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEServiceCreateCallBack;
import com.landicorp.android.landibandb3sdk.unionpay.LDUnionPayServiceAPI;
import com.landicorp.util.ByteUtils;

/**
 * 主服务
 * 创建通道到通道服务端
 */
public class PayService extends Service {

	private static String TAG = "IBLEServiceImpl";
	
	private boolean isSEPowerON;

	/**
	 * Stays null until onCreate runs; isConnect treats null as not connected.
	 */
	private SEService iseService;

	// Created here, not in a field initializer: binding needs the Service's base context.
	@Override
	public void onCreate() {
		super.onCreate();
		iseService = LDSEServiceFactory.newInstance(this,
				new SEServiceCreateCallBack() {
					@Override
					public void serviceConnected(SEService service) {
						// 联迪服务已连接
						Log.e(TAG, "联迪服务端    ISEService  serviceConnected----");
					}
				});
	}


	// 创建进程间通信的中转站
	private class IBLEServiceBinder extends IBLEService.Stub {
		private LDUnionPayServiceAPI payServiceAPI = new LDUnionPayServiceAPI(); // 创建支付类
		/**
		 * Holds the last init result; -1 also covers the not-connected case.
		 */
		private int init = -1;

		@Override
		public int init() throws RemoteException {
			Log.e(TAG, "联迪服务端 init---------");
			if (isConnect()) {
				init = payServiceAPI.init();
				// Only a 0 result from the SDK marks the element as powered on.
				if (init == 0) {
					isSEPowerON = true;
				}
			} else {
				Log.e(TAG, "-------------iseService未连接，无法打开通道----------");
				init = -1;
			}
			return init;
		}

		@Override
		/**
		 * 打开逻辑通道
		 * */
		public Channel openLogicChannel(byte[] src) throws RemoteException {
			Log.e(TAG, "联迪服务端 openLogicChannel---------");
			if (isConnect()) {
				// The readers come from the connected service at call time, so a channel can only
				// be opened after the connection callback.
				Reader[] rs = iseService.getReaders();
				com.landicorp.android.landibandb3sdk.openmobileapi.Channel bleChannel = payServiceAPI
						.openLogicChannel(rs, src);
				if (bleChannel != null) {
					// The first argument is always 0. The second is the select response as hex, or
					// a single space when the SDK gives none. The third is a binder wrapping the
					// SDK channel, so the client sends commands through IBLETransCMDServiceImpl.
					Channel ipcChannel = new Channel(0,bleChannel.getSelectResponse() == null?" ":ByteUtils.byteArray2HexString(bleChannel
							.getSelectResponse()), new IBLETransCMDServiceImpl(
							bleChannel));
					Log.e(TAG, "联迪服务端 openLogicChannel成功---------");
					return ipcChannel;
				}
			} else {
				Log.e(TAG, "-------------iseService未连接，无法打开通道----------");
			}
			// Null is returned both when the service is not connected and when the SDK cannot open
			// a channel.
			return null;
		}

		@Override
		public String bleSEStatus() throws RemoteException {
			Log.e(TAG, "联迪服务端 bleSEStatus ---------");
			String status;
			// The three codes depend on two flags. Connected and powered gives "0101", connected
			// but unpowered gives "0100", and anything not connected gives "0000".
			if(isConnect()&&isSEPowerON){
				status = "0101";
			}else if(isConnect()&&!isSEPowerON){
				status = "0100";
			}else{
				status = "0000";
			}
			Log.e(TAG, "联迪服务端 bleSEStatus==== "+status);
			return status;
		}

		@Override
		public String getBTCInfo() throws RemoteException {
			Log.e(TAG, "联迪服务端 bleSEStatus ---------");
			if (isConnect()) {
				String info = payServiceAPI.getBTCInfo();
				Log.e(TAG, "联迪服务端  getBTCInfo==" + info.toString());
				return info;
			} else {
				return null;
			}
		}

		@Override
		public String getCPLCInfo() throws RemoteException {
			Log.e(TAG, "---------联迪服务端 getCPLCInfo ---------");
			if (isConnect()) {
				Reader[] rs = iseService.getReaders();
				return payServiceAPI.getCPLCInfo(rs);
			} else {
				return null;
			}
		}

		@Override
		public int closeLogicChannel(int number) throws RemoteException {
			// The number argument is not used; the SDK call closes without it. Success returns 1
			// and clears the shared power flag; failure returns 0 and leaves the flag as it was.
			if (payServiceAPI.closeLogicChannel()) {
				isSEPowerON = false;
				return 1;
			} else {
				return 0;
			}
		}
	};

	/***
	 * 功能： 获取联迪服务器是否连上了
	 * 参数：无
	 * 返回值： 是否已连接
	 */
	private boolean isConnect() {
		// False until onCreate has assigned the service, then whatever the SDK reports.
		if (iseService == null) {
			return false;
		} else {
			return iseService.isConnected();
		}
	}

	// 在onBind中返回Binder 对象
	@Override
	public IBinder onBind(Intent intent) {
		Log.e(TAG, "联迪服务端 IBLEService  onBind-服务连接上了---");
		// A new binder per bind means each client binding gets its own payment API instance and
		// init value.
		return new IBLEServiceBinder();
	}


	@Override
	public boolean onUnbind(Intent intent) {
		Log.e(TAG, "联迪服务端 onUnbind---------");

		return super.onUnbind(intent);
	}
}
