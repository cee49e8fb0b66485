/*
 * Exposes one SDK channel to other processes as an IBLETransCMDService. Each call logs, then
 * forwards to the wrapped channel. Each exception is caught and turned into a fixed fallback
 * value, so callers see no RemoteException from this class.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import android.os.RemoteException;
import android.util.Log;

import com.landicorp.util.ByteUtils;

/**
 * 真正收送数据包
 */
public class IBLETransCMDServiceImpl extends IBLETransCMDService.Stub {
	private String TAG = "IBLETransCMDServiceImpl";
	private com.landicorp.android.landibandb3sdk.openmobileapi.Channel iChannel;

	public IBLETransCMDServiceImpl(com.landicorp.android.landibandb3sdk.openmobileapi.Channel channel) {
		this.iChannel = channel;
	}

	@Override
	public int close() throws RemoteException {
		try {
			Log.e(TAG, "新大陆服务端close--------");
			iChannel.close();
			// 0 means the channel closed; -1 is returned only when close threw.
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public boolean isClosed() throws RemoteException {
		try {
			Log.e(TAG, "新大陆服务端 isClosed----------");
			Log.e(TAG, "新大陆服务端 isClosed========"+iChannel.isClosed());
			return iChannel.isClosed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failing query reports the channel as closed.
		return true;
	}

	@Override
	public byte[] transmit(byte[] src) throws RemoteException {
		byte[] rsp = null;
		try {
		    Log.e(TAG, "新大陆服务端 transmit----------");
		  Log.e(TAG, "新大陆服务端 transmit-----cmd--======="+(src==null ?" ":ByteUtils.byteArray2HexString(src)));
			if(src != null){
				rsp = iChannel.transmit(src);
				Log.e(TAG, "新大陆服务端 transmit-----rsp--======="+(rsp==null ?" ":ByteUtils.byteArray2HexString(rsp)));
			    // A null SDK response becomes an empty array. Together with the null-command and
			    // exception paths, this means transmit never returns null.
			    return rsp == null ? new byte[]{} : rsp;
			}else{
				Log.e(TAG, "新大陆服务端 transmit-----cmd 为null--=======");
			}
			return new byte[]{};
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[]{};
		}
	}
}
