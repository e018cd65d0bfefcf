package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 振动反馈
 */
public class VibrationUtil {

    private static VibrationUtil instance;
    private final Vibrator vibrator;

    private VibrationUtil(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibrationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VibrationUtil(context);
        }
        return instance;
    }

    public boolean hasVibrator() {
        return vibrator != null && vibrator.hasVibrator();
    }

    /**
     * 短振两下
     */
    public void vibrateDoubleClick() {
        if (hasVibrator()) {
            vibrator.vibrate(new long[]{0, 30, 60, 30}, -1);
        }
    }
}
