/*
 * Presenter base that turns request errors into session handling: depending on the error sub-code
 * it logs the user out, or it first tries a token refresh and logs out only if that fails. Logging
 * out clears the session, the push alias and three preference flags, cancels scheduled work and
 * location reporting for cached orders, and pauses trajectory uploads. It then signs out of chat,
 * opens the login screen and finishes the current screen. The context passed in must be an
 * Activity, because performLogout casts it to start the login screen.
 */
package mvp.base;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.TokenUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hyphenate.chat.ChatClient;
import com.umeng.analytics.MobclickAgent;

import app.driver.presenter.DicPresenter;
import app.driver.presenter.TokenPresenter;
import app.tracking.LocationReportManager;
import callback.ResultCallback;
import androidx.work.WorkManager;
import preference.PreferenceHelper;

import java.util.List;

public abstract class ErrorHandlingPresenter<V extends BaseView> extends BasePresenter<V> {
    
    /**
     * Request code used to start the login screen; it is public, so a host can read or change it
     * before an error is handled.
     */
    public int loginRequestCode = 5001;
    protected DicPresenter localModel;
    private TokenPresenter apiModel;

    @Override
    protected void initModels() {
        // Both models receive this presenter; initModels runs from the BasePresenter constructor,
        // so they exist before any subclass constructor body runs.
        apiModel = new TokenPresenter(this);
        localModel = new DicPresenter(this);
    }

    /**
     * 统一处理错误，默认处理方法为登出并跳转到登录页
     * @param ctx 上下文
     * @param error 错误信息
     */
    public void handleError(Context ctx, ErrorData error) {
        handleErrorWithCallback(ctx, error, null);
    }

    /**
     * 统一处理错误，提供回调接口处理特殊情况
     * @param ctx 上下文
     * @param error 错误信息
     * @param callback 回调接口
     */
    public void handleErrorWithCallback(Context ctx, ErrorData error, ErrorCallback callback) {
        // Branches are checked in order, and the first three need a login session: user-logoff
        // logs out with type 0, TOKEN:OTHER_DEVICE with type 1, and a null error or TOKEN:TIMEOUT
        // tries a refresh. When not logged in, every error, null included, falls to the last
        // branch.
        if (TokenUtil.isLogin() && error != null && "user-logoff".equals(error.getSubCode())) {
            performLogout(ctx, 0);
        } else if (TokenUtil.isLogin() && error != null && "TOKEN:OTHER_DEVICE".equals(error.getSubCode())) {
            performLogout(ctx, 1);
        } else if (TokenUtil.isLogin() && (error == null || "TOKEN:TIMEOUT".equals(error.getSubCode()))) {
            // token超时：刷新token，失败则登出
            if (viewRef.get() != null) {
                // The refresh starts only while the view is still held; if the view has been
                // released, nothing happens and there is no logout either.
                apiModel.refreshToken(new ResultCallback<TokenBean>() {
                    @Override
                    public void onStart() {
                        // These callbacks read viewRef again and skip the dialog calls when the
                        // view has been released during the refresh.
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.showProDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.closeProDialog();
                        }
                    }
                    @Override
                    public void onNext(TokenBean result) {
                        // A null token counts as a failure and goes through onError, which closes
                        // the dialog, shows the message and logs out; a non-null result does
                        // nothing here.
                        if (result == null) {
                            onError(new ErrorData("刷新Token失败！", -1));
                        }
                    }
                    @Override
                    public void onError(ErrorData err) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.closeProDialog();
                            if (err != null) {
                                view.showToast(err.getMsg());
                            }
                        }
                        // Logs out even when the view is gone, because ctx was captured from the
                        // outer call.
                        performLogout(ctx, 0);
                    }

                    @Override
                    public void onLogin(ErrorData err) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.closeProDialog();
                        }
                        // onLogin also ends in a type-0 logout, but shows no toast.
                        performLogout(ctx, 0);
                    }
                });
            }

        } else {
            // 其他错误：执行回调后登出并跳转登录页
            if (callback != null) {
                // The callback runs before the logout: for an unknown sub-code while logged in,
                // the callback runs first and then the login screen opens.
                callback.execute();
            }
            performLogout(ctx, 0);
        }
    }

    private void performLogout(Context context, int loginType) {
        // 友盟登出
        MobclickAgent.onProfileSignOff();
        // 清除缓存
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        DriverApplication.getAppInstance().deleteAlias();
        // 重置推送及个性化设置
        PreferenceHelper.getInstance().put(
                MyContents.UMENG_PUSH_SETTING, false);
        PreferenceHelper.getInstance().put(
                MyContents.HAS_PERSONAL, false);
        PreferenceHelper.getInstance().put(
                MyContents.PERSONAL_CONTENT_RECOMMEND, false);

        // Order cancelling reads the cached transit and trajectory lists, so these calls must run
        // before the caches are cleared below.
        clearTransitOrders(context);
        clearTrajectoryOrders(context);
        // Runs before the trajectory info is cleared, because it reads that list.
        clearTrajectories(context);
        TransitInfoUtil.clearTransitInfo();
        TrajectoryInfoUtil.clearTrajectoryInfo();
        LocationReportManager.getInstance().stopReporting(context);
        stopJobService(context);
        ChatClient.getInstance().logout(true, null);
        // 跳转登录页
        Intent intent = new Intent(context, DriverLoginActivity.class);
        // The type extra is 0 for ordinary logouts and 1 when the session was taken by another
        // device.
        intent.putExtra("type", loginType);
        Activity activity = (Activity)context;
        activity.startActivityForResult(intent, loginRequestCode);
        // The current activity is finished right after the login screen is started.
        activity.finish();
    }
    /**
     * Authorises the location API with only the first cached trajectory entry's secret, account
     * and env, then pauses every shipping note that the auth call returns. Results come back
     * through listeners, and their failures are ignored.
     */
    private void clearTrajectories(Context context) {
        List<TrajectoryEntity> trajectoryInfoList = TrajectoryInfoUtil.getTrajectoryInfo();
        // A missing or empty cache, or a null first entry, skips the pause entirely.
        if (trajectoryInfoList == null || trajectoryInfoList.size() == 0) {
            return;
        }
        TrajectoryEntity trajectoryEntity = trajectoryInfoList.get(0);
        if (trajectoryEntity == null) {
            return;
        }
        LocationOpenApi.auth(context, "cn.privabex.trwuliu.driver", trajectoryEntity.getSecret(), trajectoryEntity.getAccount(),
                trajectoryEntity.getEnv(), new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        if (shippingNoteInfoList != null && shippingNoteInfoList.size() > 0) {
                            for (ShippingNoteInfo info : shippingNoteInfoList) {
                                // Each note is paused on its own, using that note's vehicle number
                                // and driver name.
                                LocationOpenApi.pause(context, info.getVehicleNumber(), info.getDriverName(), "", new ShippingNoteInfo[]{info}, new OnResultListener() {
                                    @Override
                                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {

                                    }

                                    @Override
                                    public void onFailure(String s, String s1) {
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
    }

    private static void logError(String message) {
    }
    /**
     * 取消id为100的后台任务
     * @param context
     */
    private void stopJobService(Context context) {
        // Any exception while cancelling is caught, so the rest of the logout still runs.
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(100);
            }
        } catch (Exception e) {
            logError("stopSptService error: " + e.getMessage());
        }
    }
    /**
     * Cancels the unique WorkManager work named by each cached trajectory order id, skipping null
     * entries; a null list does nothing.
     */
    private void clearTrajectoryOrders(Context context) {
        List<TrajectoryEntity> trajectoryInfoList = TrajectoryInfoUtil.getTrajectoryInfo();
        if (trajectoryInfoList == null) {
            return;
        }
        for (TrajectoryEntity trajectoryInfo : trajectoryInfoList) {
            if (trajectoryInfo == null) {
                continue;
            }
            WorkManager.getInstance(context).cancelUniqueWork(trajectoryInfo.getOrderId());
        }
    }
    /**
     * Same for transit orders, but the work name is the entity id rather than an order id.
     */
    private void clearTransitOrders(Context context) {
        List<TransitEntity> transitInfoList = TransitInfoUtil.getTransitInfo();
        if (transitInfoList == null) {
            return;
        }
        for (TransitEntity transitInfo : transitInfoList) {
            if (transitInfo == null) {
                continue;
            }
            WorkManager.getInstance(context).cancelUniqueWork(transitInfo.getId());
        }
    }
    /**
     * 错误处理回调接口
     */
    public interface ErrorCallback {
        /**
         * Run by handleErrorWithCallback only on its fallback branch, just before logging out.
         */
        void execute();
    }
}
