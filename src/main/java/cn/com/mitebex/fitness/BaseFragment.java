/*
 * Gives fragments a shared network-state check. On creation each fragment becomes the static evevt
 * listener and reads the current state through NetUtil; onNetChange stores later updates, which
 * isNetConnect then interprets.
 */
package cn.com.mitebex.fitness;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mitebex.fitness.receiver.NetBroadcastReceiver;
import cn.com.mitebex.fitness.utils.NetUtil;

public abstract class BaseFragment extends Fragment
		implements NetBroadcastReceiver.NetEvevt {
	public static NetBroadcastReceiver.NetEvevt evevt;
	private int netMobile;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is static, so the most recently created fragment replaces any earlier
		// listener.
		evevt = this;
		inspectNet();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	/**
	 * 检测网络
	 */
	public boolean inspectNet() {
		// getActivity is used during onCreate, so the fragment must already be attached when this
		// runs.
		this.netMobile = NetUtil.getNetWorkState(getActivity());
		return isNetConnect();

	}

	/**
	 * 网络变化之后的类型
	 */
	@Override
	public void onNetChange(int netMobile) {
		this.netMobile = netMobile;
		isNetConnect();
	}

	/**
	 * 判断有网无网
	 *
	 * @return 有网 true, 没网 false
	 */
	public boolean isNetConnect() {
		// 1 and 0 both count as connected; -1 and any other value count as not connected.
		if (netMobile == 1) {
			return true;
		} else if (netMobile == 0) {
			return true;
		} else if (netMobile == -1) {
			return false;

		}
		return false;
	}
}
