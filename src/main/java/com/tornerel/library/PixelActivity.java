package com.tornerel.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏时拉起的 1 像素界面, 让进程保持前台优先级; 解锁时由 KeepLiveManager 关闭。
 */
public class PixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 左上角 1 像素
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        KeepLiveManager.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        KeepLiveManager.getInstance().setActivity(null);
        super.onDestroy();
    }
}
