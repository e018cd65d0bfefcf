/*
 * Base for the main screens. It has the same portrait lock, font-size reset, AppManager
 * registration and init, setContrl, loadData order as the other base class, but init receives the
 * saved state. It also acts as the network-change listener: the static netEvent points at the most
 * recently created instance, and each change it hears is reposted on the default EventBus as a
 * NetChangeEvent.
 */
package cn.privabex.trwuliu.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import cn.privabex.trwuliu.driver.event.NetChangeEvent;
import cn.privabex.trwuliu.driver.receivers.NetBroadcastReceiver;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;

import net.grandcentrix.tray.AppPreferences;

public abstract class BaseMainActivity extends AppCompatActivity implements View.OnClickListener, NetBroadcastReceiver.NetChangeListener {


    /**
     * Shared across all instances; whichever instance was created last overwrites it.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;
    /**
     * Connectivity snapshot taken when an instance is created, before the setup hooks run.
     */
    public static boolean preNetWorkState;
    public AppPreferences appPreferences;
    public Activity mActivity;
    public Context mContext;
    public Application mApplication;
    public Context appContext;



    @Override
    public Resources getResources() {// 禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        mActivity = this;
        appContext = this.getApplicationContext();
        mApplication = this.getApplication();
        appPreferences = new AppPreferences(this);
        AppManager.getAppManager().addActivity(this);
        netEvent = this;
        preNetWorkState = NetworkUtil.isNetworkConnected(this);
        init(savedInstanceState);//初始化view的控件
        setContrl();//初始化view的事件分发
        loadData();//初始化view的数据
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setContrl();

    public abstract void loadData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener only if it still points at this instance, so destroying an
        // older screen does not unhook a newer one.
        if (netEvent == this) {
            netEvent = null;
        }
    }

    /**
     * Does not handle the change itself; subscribers to NetChangeEvent receive the new state.
     */
    @Override
    public void onNetChange(boolean netWorkState) {
        //网络变化之后会回调
        EventBus.getDefault().post(new NetChangeEvent(netWorkState));

    }
}
