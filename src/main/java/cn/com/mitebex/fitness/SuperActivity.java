/*
 * Base activity that ties layout setup to initialization. Setting content by resource id injects
 * annotated views, stores this activity in the static evevt and reads the network state. It then
 * calls the subclass's initTitle and initView, in that order. As a result, initView runs inside
 * setContentView and cannot rely on fields a subclass assigns after that call.
 */
package cn.com.mitebex.fitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import cn.com.mitebex.fitness.receiver.NetBroadcastReceiver;
import cn.com.mitebex.fitness.utils.NetUtil;

import com.lidroid.xutils.ViewUtils;

public abstract class SuperActivity extends FragmentActivity implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {
    /**
     * Static, so it holds only the most recent activity whose layout was set by resource id; each
     * new one overwrites it.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;
    /**
     * The last known network state; 1 and 0 count as connected, -1 as not connected.
     */
    private int netMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public abstract void initTitle();

    public abstract void initView();

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        ViewUtils.inject(this, this);
        evevt = this;
        this.inspectNet();
        initTitle();
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitle();
        initView();
    }

    /**
     * Every extra from the current intent is copied into the new intent for the target activity.
     */
    public Intent CreateIntent(Class<? extends Activity> class1) {
        Intent intent = new Intent(this, class1);
        Intent source = this.getIntent();
        intent.putExtras(source);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 监测网络
     */
    public boolean inspectNet() {
        this.netMobile = NetUtil.getNetWorkState(this);
        return this.isNetConnect();
    }
    /**
     * 网络变化之后的类型
     */
    @Override
    public void onNetChange(int netMobile) {
        // The result of isNetConnect is discarded here; only the updated field matters.
        this.netMobile = netMobile;
        isNetConnect();
    }
    /**
     * 判断有无网络 。
     *
     * @return true 有网, false 没有网络
     */
    public boolean isNetConnect() {
        // For example, netMobile of 1 or 0 returns true, while -1 or any other value returns
        // false.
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
