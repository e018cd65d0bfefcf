package cn.privabex.trwuliu.driver.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 更新架包service
 *
 */
public class UpdateService extends Service{
    /**
     * Downloads an update APK to Utils.updateFile, shows progress in a notification, and opens the
     * installer only when the signature matches.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder builder;
    private RemoteViews contentView;
    /**
     * Static, so a second start command overwrites the URL a running download thread may still
     * read.
     */
    private static String down_url;
    private String app_name;
    private Context context;
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;
    private static final int TIMEOUT = 10*1000;// 超时
    private static final int down_step_custom = 3;
    private static final String UPDATE_CHANNEL_ID = "update";
    /** 新安装apk */
    public static final String Install_Apk = "Install_Apk";
    private PendingIntent pendingIntent;
    private Intent updateIntent;

    private final Handler handler = new Handler(){
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    // Runs on the main thread, since the Handler is created there when the service
                    // is built.
                    Uri uri= apkUri();
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    pendingIntent = PendingIntent
                            .getActivity(UpdateService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    builder.setContentTitle("下载成功").
                            setContentText("点击安装应用")
                            .setSmallIcon(R.mipmap.logo);
                    builder.setContentIntent(pendingIntent);
                    // Uses the same id as the progress notification, so the finished state
                    // replaces it.
                    notificationManager.notify(R.layout.notification_item, builder.build());
                    // Opens the installer directly as well as through the notification tap.
                    installApk();
                    stopSelf();
                    break;

                case DOWN_ERROR:
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    builder.setContentTitle("下载失败").setContentText("请检查网络").setSmallIcon(R.mipmap.logo);
                    // On failure every notification of the app is cleared, not just the progress
                    // one.
                    if(notificationManager!=null)
                    notificationManager.cancelAll();

                    stopSelf();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
    	context = this;
        app_name = intent.getStringExtra("Key_App_Name");
        down_url = intent.getStringExtra("Key_Down_Url");
        // Utils.createFile sets the isCreateFileSucess flag read on the next line.
        Utils.createFile(app_name);
        
        if (Utils.isCreateFileSucess) {	//文件建立成功
	        createNotification();
	        createThread();
		}else {
			Toast.makeText(this, "插入卡", Toast.LENGTH_SHORT).show();
			
			stopSelf();
		}
        return super.onStartCommand(intent, flags, startId);
    }
    
    private void installApk() {
        Uri uri= apkUri();
        Intent intent=new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required to start an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /** From Android 7.0 a file: URI may not leave the app, so the installer gets a FileProvider one. */
    private Uri apkUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", Utils.updateFile)
                : Uri.fromFile(Utils.updateFile);
    }

    /**开启thread下载文件*/
    public void createThread() {
        // The xUtils call is asynchronous, so this thread only starts the request.
        new DownLoadThread().start();
    }

    private class DownLoadThread extends Thread{
        @Override
        public void run() {
            downloadUpdateFile2(down_url, Utils.updateFile.toString());
        }
    }

    /**
     * 创建通知栏
     */
    public void createNotification() {
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    UPDATE_CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this, UPDATE_CHANNEL_ID);
        builder.setContentTitle("应用更新")
               .setContentText(app_name + getString(R.string.is_downing))
               .setSmallIcon(R.mipmap.logo);
        notification = builder.build();
        // Ongoing keeps the progress entry from being swiped away during the download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle,app_name + getString(R.string.is_downing));
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = contentView;
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item,notification);
    }

    /**
     * 下载更新文件
     * 
     * @param fileUrl
     * @param fileName
     */
    public void downloadUpdateFile2(String fileUrl, String fileName) {
        // One Message per download; only one of onSuccess and onError sends it.
        final Message message = new Message();
        RequestParams params = new RequestParams(fileUrl);
        params.setSaveFilePath(fileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Integer percent, e.g. 512 of 2048 bytes gives 25%.
                contentView.setTextViewText(R.id.notificationPercent, current*100/total + "%");
                contentView.setProgressBar(R.id.notificationProgress, 100,
                        Integer.parseInt(current*100/total+""), false);
                notification.contentView = contentView;
                notificationManager.notify(R.layout.notification_item, notification);
            }

            @Override
            public void onSuccess(File result) {
                // A downloaded file is installed only if its signatures equal those of the
                // installed app; any mismatch counts as an error.
                message.what = hasSameSignature(result) ? DOWN_OK : DOWN_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 下载的apk须与当前应用签名一致
     */
    private boolean hasSameSignature(File apk) {
        if (apk == null) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing archive, no signatures, or an unreadable installed package all count as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // Arrays.equals compares in order, so both the signature set and its order must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
