/*
 * Common base for the app's screens. It locks portrait, keeps the app's font size independent of
 * the system font setting, registers each screen with AppManager and sets a black status bar in
 * light mode. It then drives setup through three abstract hooks: subclasses bind views in init,
 * attach listeners in setContrl and fill data in loadData, always in that order during onCreate,
 * so loadData can overwrite anything setContrl set. It also offers a permission-settings dialog
 * and Umeng helpers for events and page timing.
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

import cn.privabex.trwuliu.driver.popdialog.ConfirmCancelDialog;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.JumpPermissionManagementUtils;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.union.R;

import net.grandcentrix.tray.AppPreferences;

import app.driver.adapter.StatusBarUtil;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public AppPreferences appPreferences;
    public Activity mActivity;
    public Context mContext;
    public Application mApplication;
    public Context appContext;

    @Override
    public Resources getResources() {// 禁止app字体大小跟随系统字体大小调节
        // A fresh Configuration reset with setToDefaults is applied on every call, so any scale
        // the system font setting would bring is dropped before the resources are returned.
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
        // Each screen is added here and removed through finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        StatusBarUtil.setColor(this, Utils.getColor(mContext,R.color.black_000000));
        StatusBarUtil.setLightMode(this);
        // The hooks run after the setup above, so they can already use mContext, appPreferences
        // and the status bar settings.
        init();//初始化view的控件
        setContrl();//初始化view的事件分发
        loadData();//初始化view的数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public abstract void init();

    public abstract void setContrl();

    public abstract void loadData();

    /**
     * 显示跳转权限设置提示框
     */
    public void showJumpPermissionSettingDialog() {
        // Cancel only closes the dialog; confirm closes it and then opens the permission settings
        // through JumpPermissionManagementUtils.
        ConfirmCancelDialog confirmCancelDialog = new ConfirmCancelDialog(BaseActivity.this);
        confirmCancelDialog.setListener(new ConfirmCancelDialog.ConfirmCancelListener() {
            @Override
            public void onCancel() {
                confirmCancelDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmCancelDialog.dismiss();
                JumpPermissionManagementUtils.toSetting(BaseActivity.this);
            }
        }).show();
    }

    //----------------------------------------- 友盟统计 ----------------------------------------//

    /**
     * 埋点
     */
    public void umengBuriedPoint(String key) {
        umengBuriedPoint(null, key);
    }

    /**
     * 页面停留统计
     */
    public void umengPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 页面停留统计
     */
    public void umengPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    protected void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    /**
     * 埋点
     */
    public void umengBuriedPoint(HashMap<String, Object> map, String key) {
        // A null map becomes an empty one, and driver_id is always written, replacing any value
        // the caller put under that key; for example {"page":"home"} is sent as
        // {"page":"home","driver_id":<id>}.
        if (map == null)
            map = new HashMap<>();
        //添加用户id
        map.put("driver_id", DriverInfoUtil.getDriverInfo().getId());
        MobclickAgent.onEventObject(this, key, map);
    }
}
