package cn.privabex.trwuliu.driver.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UploadpushBean;
import cn.privabex.trwuliu.driver.ui.fragment.MessageFragment;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送服务的广播接收器
 */
public class PushReceiver extends PushMessageReceiver {

    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 用来接收服务器返回的绑定信息
     * @param context 上下文（ Context）
     * @param errorCode 错误码。0表示某些操作成功
     * @param appId 应用id。errorCode非0时为null。
     * @param userId 应用user id。errorCode非0时为null。
     * @param channelId 应用channel id。errorCode非0时为null。
     * @param requestId 向服务端发起的请求id。在追查问题时有用。
     */
    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        // The device's ANDROID_ID is sent as the app id, and the push channelId as the push id.
        // This runs even when errorCode is non-zero, so the channelId sent can be null.
        String AndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        uppush(context, channelId, AndroidID);
    }

    /**
     * unbind() 的回调函数
     * @param context 上下文
     * @param errorCode 错误码。0表示某些操作成功
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        MyLog.e("onUnbind", "" + ".......");
    }

    /**
     * setTags() 的回调函数
     * @param context 上下文。
     * @param errorCode 错误码。0表示某些操作成功。
     * @param successTags 设置成功的tag。
     * @param failTags 设置失败的tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        MyLog.e("onSetTags", "" + ".......");
    }

    /**
     * delTags() 的回调函数
     * @param context 上下文。
     * @param errorCode 错误码。0表示某些操作成功。
     * @param successTags 设置成功的tag。
     * @param failTags 设置失败的tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        MyLog.e("onDelTags", "" + ".......");
    }

    /**
     * listTags() 的回调函数
     * @param context 上下文。
     * @param errorCode 错误码。0表示某些操作成功。
     * @param tags 当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        MyLog.e("onListTags", "" + ".......");
    }

    /**
     * 接收透传消息的函数。
     * @param context 上下文
     * @param message 推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        MyLog.e("onMessage", "" + ".......");

    }

    /**
     * 接收通知点击的函数。
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        // Tapping a notification routes the user through updateContent() with the content "1".
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        System.out.println(notifyString);
        updateContent(context,"1");
    }

    /**
     * 接收通知到达的函数。
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        System.out.println(notifyString);
        MyLog.e("onNotificationArrived", "" + ".......");
        // 如果当前有打开 activity 并且在前台，刷新页面，提示
        String runningActivityNameString = getTopActivityName(context);
        // The match is on a substring of the class name, so any top activity whose name contains
        // "MainActivity" counts.
        if (runningActivityNameString != null
                && runningActivityNameString.indexOf("MainActivity") != -1) {// 如果主页面在前台
            MainActivity.getnewmessage();
            // Page index 1 of MainActivity's pager is the message page. Only there is the message
            // list refreshed directly.
            if (MainActivity.vp_main.getCurrentItem() == 1){//如果在消息页
                MessageFragment.getnewData();//刷新消息
            }
        }
    }

    /**
     * There are three paths. If the app is not in front, it is launched through its launcher
     * intent with the extra "result". If MainActivity is on top, it is switched and refreshed in
     * place. Otherwise MainActivity is brought to the front over the current stack.
     */
    private void updateContent(Context context,String content){
        if(!isAppRunning(context)){
            // The package name is written out here, so this only works while the application id is
            // "cn.privabex.trwuliu.driver".
            Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage("cn.privabex.trwuliu.driver");
            launcherIntent.putExtra("result", content);
            context.startActivity(launcherIntent);
        }else {
            if (getTopActivityName(context).indexOf("MainActivity") != -1) {
                MainActivity.setitem();
                MainActivity.getnewmessage();
                if (MainActivity.vp_main.getCurrentItem() == 1){//如果在消息页
                    MessageFragment.getnewData();//刷新消息
                }
            } else {
                SharedPreferences sp = context.getSharedPreferences(MyContents.SP_NAME,
                        Context.MODE_PRIVATE);
                Intent intent = new Intent(context.getApplicationContext(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("result", "result");
                // The saved role string is turned into an int when one has been saved. A
                // non-numeric value throws NumberFormatException before the activity starts.
                String key = sp.getString(MyContents.ISCHOICEROLE, "");
                if (!key.isEmpty()) {
                    intent.putExtra("key", Integer.valueOf(key));
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sends the push binding to TRurl.UPLOADPUSH. On a non-success code or a 301 it only shows the
     * network toast and never retries, and parse errors are dropped.
     */
    private void uppush(final Context context, String channelid, String phoneid) {//POST上传pushid
        // This handler is created on the thread running onBind, and XUtilsPost posts its results
        // back through it.
        Handler readhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 300:
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (!"000000".equals(jo.getString("code"))) {
                                Utils.toastShort(App.getContext(), "请检查网络");
                            }

                        } catch (Exception e) {
                        }

                        break;
                    case 301:
                        Utils.toastShort(App.getContext(), "请检查网络");
                        break;

                }
            }
        };
        SharedPreferences sp= context.getApplicationContext().getSharedPreferences(MyContents.SP_NAME,Context.MODE_PRIVATE);
        AppParam<UploadpushBean> appParam = new AppParam<UploadpushBean>();
        UploadpushBean body = new UploadpushBean();
        body.setAppId(phoneid);
        body.setPushId(channelid);
        appParam.setBody(body);
        XUtilsPost post = new XUtilsPost(context.getApplicationContext(), readhandler,sp);
        post.doPost(TRurl.UPLOADPUSH, appParam);
    }

    //判断APP是否存活
    private boolean isAppRunning(Context context) {
        String MY_PKG_NAME = context.getPackageName();
        String runningActivity = getTopActivityName(context);
        if (null != MY_PKG_NAME && null != runningActivity
                && runningActivity.startsWith(MY_PKG_NAME)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前Activity名称
     * @param context
     */
    public String getTopActivityName(Context context) {
        String topActivityClassName=null;
        ActivityManager activityManager =
                (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
            ComponentName f=runningTaskInfos.get(0).topActivity;
            topActivityClassName=f.getClassName();
        }
        return topActivityClassName;
    }

}
