package cn.privabex.trwuliu.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.privabex.trwuliu.driver.activity.BaseMainActivity;
import cn.privabex.trwuliu.driver.base.BaseFragment;
import cn.privabex.trwuliu.driver.base.BaseFragmentActivity;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;

/**
 * 网络变化广播，通知当前页面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 网络状态发生变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean netWorkState = NetworkUtil.isNetworkConnected(context);
            notify(BaseMainActivity.netEvent, netWorkState);
            notify(BaseFragmentActivity.netEvent, netWorkState);
            notify(BaseFragment.currentListener, netWorkState);
            notify(mvp.base.BaseFragment.currentListener, netWorkState);
        }
    }

    private void notify(NetChangeListener listener, boolean netWorkState) {
        if (listener != null) {
            listener.onNetChange(netWorkState);
        }
    }

    // 网络状态变化回调
    public interface NetChangeListener {
        void onNetChange(boolean netWorkState);
    }
}
