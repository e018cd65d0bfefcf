/*
 * Logs the driver out and opens the login screen. jumpLogin signs off the analytics profile,
 * clears the token, user and push alias, pauses tracked shipping notes, cancels background
 * WorkManager and JobScheduler jobs, stops location reporting and logs out of chat. It then resets
 * the push-related preferences, starts DriverLoginActivity and finishes the calling activity. The
 * order matters: pauseSptPush, stopWorker and stopTrajectoryWorker read the cached trajectory and
 * transit lists, so they must run before clearTransitInfo and clearTrajectoryInfo empty those
 * caches.
 */
package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hyphenate.chat.ChatClient;
import com.umeng.analytics.MobclickAgent;

import app.tracking.LocationReportManager;
import preference.PreferenceHelper;
import androidx.work.WorkManager;

import java.util.List;

/**
 * 退出登录后登录判断
 */
public class LogoutUtil {
    /**
     * Request code passed to startActivityForResult when the login screen is opened.
     */
    public static int loginRequestCode = 5001;
    /**
     * 跳转到login
     *
     * @param activity
     * @param type
     */
    public static void jumpLogin(Context activity, int type) {
        MobclickAgent.onProfileSignOff();
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        //退出登陆的时候，解绑msg
        DriverApplication.getAppInstance().deleteAlias();
        // The pause is asynchronous: auth answers through a callback, which may run after the
        // caches below are cleared. It still works because the trajectory entry was already read.
        pauseSptPush(activity);
        stopWorker(activity);
        stopTrajectoryWorker(activity);
        // Clearing the caches only after the three calls above keeps the lists they read available
        // to them.
        TransitInfoUtil.clearTransitInfo();
        TrajectoryInfoUtil.clearTrajectoryInfo();
        LocationReportManager.getInstance().stopReporting(activity);
        stopSptService(activity);
        //退出登录，解绑聊天
        ChatClient.getInstance().logout(true, null);

        //清除推送开关，重置为false
        PreferenceHelper.getInstance().put(MyContents.UMENG_PUSH_SETTING, false);

        //清除本地维护的推送状态，供用户不需要点左侧菜单进行推送设置查询或权限判断时用
        PreferenceHelper.getInstance().put(MyContents.HAS_PERSONAL, false);
        // Resetting these three flags to false means a later login starts with push and content
        // recommendation off until they are set again.
        PreferenceHelper.getInstance().put(MyContents.PERSONAL_CONTENT_RECOMMEND, false);

        // The type argument travels to the login screen as the "type" extra.
        Intent intent = new Intent(activity, DriverLoginActivity.class);
        intent.putExtra("type", type);
        ((Activity) activity).startActivityForResult(intent, loginRequestCode);
        ((Activity) activity).finish();
        AppManager.getAppManager().finishActivity((Activity) activity);
    }

    private static void LogE(String msg) {
    }

    private static void pauseSptPush(Context activity) {
        List<TrajectoryEntity> trajectoryInfo = TrajectoryInfoUtil.getTrajectoryInfo();
        // With no cached trajectory entry there are no credentials for authentication, so nothing
        // is paused.
        if (trajectoryInfo == null || trajectoryInfo.size() == 0) {
            return;
        }
        // Only the first cached entry supplies the secret, account and environment used for
        // authentication.
        TrajectoryEntity trajectoryEntity = trajectoryInfo.get(0);

        LocationOpenApi.auth(activity, "YOUR_APP_ID", trajectoryEntity.getSecret(), trajectoryEntity.getAccount(), trajectoryEntity.getEnv(), new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                // A successful auth returns the shipping notes under this account, and each one is
                // paused in its own call using its own vehicle number and driver name.
                if (shippingNoteInfoList != null && shippingNoteInfoList.size() > 0) {
                    for (ShippingNoteInfo info : shippingNoteInfoList) {
                        LocationOpenApi.pause(activity, info.getVehicleNumber(), info.getDriverName(), "", new ShippingNoteInfo[]{info}, new OnResultListener() {
                            // The outcome of each pause is not acted on, so logout proceeds
                            // whether or not it succeeds.
                            @Override
                            public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                            }

                            @Override
                            public void onFailure(String code, String msg) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private static void stopSptService(Context activity) {

        try {
            // Cancels the scheduled job with id 100 if there is one. Any exception is caught, so
            // logout goes on without it.
            JobScheduler jobScheduler = (JobScheduler) activity.getSystemService(
                    Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(100);
            }
        } catch (Exception e) {
            LogE("stopSptService error: " + e.getMessage());
        }
    }

    /**
     * 按订单id停止本地保存的轨迹订单对应的任务
     *
     * @param context
     */
    private static void stopTrajectoryWorker(Context context) {
        List<TrajectoryEntity> infoList = TrajectoryInfoUtil.getTrajectoryInfo();
        if (infoList == null) return;
        for (TrajectoryEntity entity : infoList) {
            if (entity != null) {
                // Each trajectory order's background work was enqueued as unique work named by its
                // order id, so that id cancels it; null entries are skipped.
                WorkManager.getInstance(context).cancelUniqueWork(entity.getOrderId());
            }
        }
    }

    /**
     * 按订单id停止本地保存的运输订单对应的任务
     *
     * @param context
     */
    private static void stopWorker(Context context) {
        List<TransitEntity> infoList = TransitInfoUtil.getTransitInfo();
        if (infoList == null) return;
        for (TransitEntity entity : infoList) {
            if (entity != null) {
                // Transit work is cancelled by each entry's id, matching the unique work name used
                // for it.
                WorkManager.getInstance(context).cancelUniqueWork(entity.getId());
            }
        }
    }

}
