package cn.privabex.trwuliu.driver.activity;

import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.xutils.x;

import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.CommonLib;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TokenUtil;

import net.grandcentrix.tray.AppPreferences;

/**
 * 司机端 Application（清单里登记的就是它；继承旧版页面用的 App）：保存全局实例，管理登录令牌、司机信息和推送别名
 */
public class DriverApplication extends App {

    // 推送别名的类型
    private static final String ALIAS_TYPE = "DRIVER";

    private static DriverApplication appInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        // xUtils 的网络和图片加载要先初始化
        x.Ext.init(this);
        // 公共上下文 (字典库等要用)
        CommonLib.init(this);
    }

    public static DriverApplication getAppInstance() {
        return appInstance;
    }

    public static DriverApplication getInstance() {
        return appInstance;
    }

    /**
     * 保存登录令牌，同时写入请求头读取的 access token
     */
    public void tokenUpdate(TokenBean tokenBean) {
        if (tokenBean == null) {
            return;
        }
        TokenUtil.saveToken(tokenBean);
        TokenBean saved = TokenUtil.getToken();
        if (saved != null) {
            AppPreferences preferences = new AppPreferences(this);
            preferences.put(MyContents.ACCESSTOKEN, saved.getAccessToken() == null ? "" : saved.getAccessToken());
            preferences.put(MyContents.REFRESHTOKEN, saved.getRefreshToken() == null ? "" : saved.getRefreshToken());
        }
    }

    /**
     * 清除登录令牌
     */
    public void tokenClear() {
        TokenUtil.clearToken();
        AppPreferences preferences = new AppPreferences(this);
        preferences.put(MyContents.ACCESSTOKEN, "");
        preferences.put(MyContents.REFRESHTOKEN, "");
    }

    /**
     * 保存司机信息
     */
    public void userUpdate(DriverInfoBean driverInfoBean) {
        DriverInfoUtil.updateDriverInfo(driverInfoBean);
    }

    /**
     * 清除司机信息
     */
    public void userClear() {
        DriverInfoUtil.clearDriverInfo();
    }

    /**
     * 以手机号为别名绑定推送
     */
    public void setPushAlias() {
        String alias = new AppPreferences(this).getString(MyContents.TELEPHONE, "");
        if (!TextUtils.isEmpty(alias)) {
            PushAgent.getInstance(this).setAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }

    /**
     * 解除推送别名
     */
    public void deleteAlias() {
        String alias = new AppPreferences(this).getString(MyContents.TELEPHONE, "");
        if (!TextUtils.isEmpty(alias)) {
            PushAgent.getInstance(this).deleteAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }
}
