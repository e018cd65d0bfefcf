package cn.privabex.trwuliu.driver.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.LocationPostBean;
import cn.privabex.trwuliu.driver.ui.MainActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.MyToast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 后台上传位置信息
 */
public class UpLocService extends Service {
    public static final String TAG = "UpLocService";
    private Context context;
    private LocationManager locationManager;
    private BDLocation bdLocation;
    private PowerManager.WakeLock wakeLock;//锁屏唤醒
    private XUtilsPost post;
    private SharedPreferences sp;

    /**
     * Static, so the 3-minute upload loop is scheduled once per process no matter how often
     * onStartCommand runs.
     */
    private static boolean isstar = false;//延迟启动标志
    private LocationService locationService;
    private App app;

    private Handler handler = new Handler();// 初始化handler对象
    // 通过runnable对象，使得handler可以发送消息
    private Runnable runnable = new Runnable() {
        // 该方法是在handler对象中调用的，说白了是当时间到的时候，系统会回调一次该方法。
        @Override
        public void run() {
            // Uploads the SDK fix only if it exists, has a nonzero latitude and is a GPS, network
            // or type-66 result. Otherwise it falls back to the system's last known location.
            if (bdLocation != null && !TextUtils.isEmpty("" + bdLocation.getLatitude()) && !"0".equals("" + bdLocation.getLatitude()) && (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == 66)) {
                String Lat = DoubleToString(bdLocation.getLatitude());
                String Loc = DoubleToString(bdLocation.getLongitude());
                if (!TextUtils.isEmpty(Lat) && !TextUtils.isEmpty(Loc)) {
                    // The coordinate is formatted again here; the first results were only used for
                    // the emptiness check.
                    upLocation("" + DoubleToString(bdLocation.getLatitude()), "" + DoubleToString(bdLocation.getLongitude()));
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }

            MyLog.e(TAG, "上传位置信息");
            // 设置间隔时间
            handler.postDelayed(this, 1000 * 60 * 3);//1000 * 60 * 3
        }
    };

    /*****
     * 定位结果回调，重写onReceiveLocation方法
     *
     */
    private BDLocationListener mListener = new BDLocationListener() {

        // Server-error results are dropped, so bdLocation keeps the last good fix, which may be
        // old.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (location.getLocType() != BDLocation.TypeServerError) {
                    bdLocation = location;
                }

            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        app = (App) getApplication();
        context = getApplicationContext();
        sp = context.getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        post = new XUtilsPost(context, myDhandler, sp);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Acquired once and never released here, so the CPU stays awake while the service lives.
        acquireWakeLock();//锁屏服务
        MyLog.e(TAG, "onStartCommand");

        // Reposts notification id 1 on every start, which replaces rather than stacks it.
        pushmessage();

        //启动位置信息
        locationService = app.locationService;

        // Called on every start command, so the same listener is registered again each time.
        locationService.registerListener(mListener);

        //通过locationService.getDefaultLocationClientOption()获取默认LocationClientOption对象
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

        if (!isstar) {
            isstar = true;
            //定时上传
            handler.postDelayed(runnable, 1000 * 60 * 3);
        }

        // The START_STICKY argument goes in as flags; the return value comes from the base class.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starts itself again as it is destroyed, so stopping the service brings it back.
        Intent intent = new Intent(context, UpLocService.class);
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 上传位置
     *
     * @param lat
     * @param lon
     */
    private void upLocation(String lat, String lon) {

        // With no network the fix is dropped, not queued; the next try is the next 3-minute tick.
        if (!Utils.isNetworkConnected(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            AppParam<LocationPostBean> param = new AppParam<LocationPostBean>();
            LocationPostBean body = new LocationPostBean();
            body.setLat(lat);
            body.setLon(lon);

            param.setBody(body);

            post.doPost(TRurl.UPLOADLOCATION, param);

        }

    }

    //上传位置的返回结果
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj carries the response text as a String for both outcomes.
                case 300:// 位置上传 ----  成功
                    String response = (String) msg.obj;
                    MyLog.e(TAG, "位置上传成功！" + response);
                    MyToast.makeText(getApplicationContext());
                    break;
                case 301:// 位置上传 ----  失败
                    String response = (String) msg.obj;
                    MyLog.e(TAG, "位置上传----  失败！" + response);
                    MyToast.makeText(getApplicationContext());
                    break;
            }
        }
    };

    /**
     * double转string 去掉（.）拼接起来
     */
    public String DoubleToString(Double string) {
        String s = "";
        try {
            // The pattern groups digits in fours; coordinates stay under 10000, so no separator
            // appears before parseDouble.
            DecimalFormat df = new DecimalFormat("#,###0.000000");
            String kk = df.format(string);
            Double mm = Double.parseDouble(kk);
            // The product is passed as a double, so the plain string holds its exact binary value
            // and may show fraction digits.
            BigDecimal bigDecimal = new BigDecimal(mm * 1000000);
            s = bigDecimal.toPlainString();
        } catch (Exception e) {

        }
        return s;
    }


    /**
     * 不能上传时候获取备用位置信息
     */
    private void getLocation() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {

            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;

        } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            locationProvider = LocationManager.PASSIVE_PROVIDER;
        }
        if (locationProvider != null) {
            // This is only the cached last fix and may be null or old; null sends nothing.
            Location location = locationManager.getLastKnownLocation(locationProvider);

            try {
                if (location != null) {
                    String Lat = DoubleToString(location.getLatitude());
                    String Loc = DoubleToString(location.getLongitude());
                    if (!TextUtils.isEmpty(Lat) && !TextUtils.isEmpty(Loc)) {
                        upLocation("" + DoubleToString(location.getLatitude()), "" + DoubleToString(location.getLongitude()));
                    }
                }
            } catch (Exception e) {
                MyLog.e(TAG, e.getMessage());
            }

        }
    }


    /**
     * 锁屏唤醒
     */
    private void acquireWakeLock() {
        // Guarded so repeated start commands do not stack wake locks.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running with the screen off. ON_AFTER_RELEASE only
            // affects the screen timeout after release.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    /**
     * 消息提示
     */
    private void pushmessage() {
        int icon = R.mipmap.logo;
        long when = System.currentTimeMillis();
        Intent intent = new Intent(this, MainActivity.class);

        // Role defaults to "sj"; key 11 or 22 tells MainActivity which role opened it.
        if (sp.getString(MyContents.ROLE, "sj").equals("sj")) {
            intent.putExtra("key", 11);
        } else {
            intent.putExtra("key", 22);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 下面需兼容  V4包中的NotificationCompat.Builder
        androidx.core.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        androidx.core.app.NotificationCompat.Builder mBuilder = null;
        mBuilder = builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)//使用所有默认值，比如声音，震动，闪屏等等
                .setWhen(System.currentTimeMillis()) //这个时机可以由程序自己设置的
                .setSmallIcon(icon)
                .setTicker("大易物流")
                .setContentTitle("大易物流")
                .setContentText("请保持程序在后台运行")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)
                .setContentInfo("定位中")
        ;


        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(this.NOTIFICATION_SERVICE);
        notificationManager.notify(1, mBuilder.build());
    }

}
