package cn.privabex.trwuliu.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

/**
 * 接收位置广播并输出经纬度
 */
public class UpLocationReceiver extends BroadcastReceiver {

    public static final String TAG = "UpLocationReceiver";
    private SharedPreferences sp;
    private Context context;
    private XUtilsPost post;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        sp = context.getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        post = new XUtilsPost(context, myDhandler,sp);
        // A missing extra reads as 0.0.
        Double lat = intent.getDoubleExtra("lat", 0.0);
        Double lon = intent.getDoubleExtra("lon", 0.0);

        // Logs each coordinate with its decimal point removed, e.g. 31.25 becomes 3125.
        MyLog.e(TAG,stringToInt(""+lat)+"-----"+stringToInt(""+lon));

    }



    /**
     * Result codes: 300 means the upload succeeded and 301 means it failed, matching UpLocService.
     */
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:// 位置上传 ----  成功
                    MyLog.e(TAG, "位置上传成功！");
                    break;
                case 301:// 位置上传 ----  失败
                    MyLog.e(TAG, "位置上传----  失败！");
                    break;
            }
        }
    };



    //分离double转换成int
    public int stringToInt(String string) {
        int j = 0;
        String digits = string.substring(0, string.indexOf(".")) + string.substring(string.indexOf(".") + 1);
        try {
            j = Integer.parseInt(digits);
        } catch (Exception e) {
        }
        return j;
    }
}
