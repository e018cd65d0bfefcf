/*
 * Shows the cached launch advertisement for three seconds and then opens DriverMainActivity.
 * onCreate sets a transparent status bar, binds the views, reads the ad from ADCacheUtil, loads
 * its image from the file cache, records a show event, wires the two click handlers and starts the
 * countdown. The countdown text works as a skip control. The jump button is hidden when the ad's
 * jump type is 0, and it routes by jump type to an H5 page, the system browser or an in-app page.
 * countDownTimer is shared by the timer callback, both click handlers and onDestroy, and each exit
 * path cancels it before leaving.
 */
package cn.privabex.trwuliu.driver.business.ad;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.center.MemberCenterActivity;
import cn.privabex.trwuliu.driver.business.mine.fin.FinancialServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.ADCacheUtil;

import filecache.FileCache;
import filecache.FileCacheManager;
import app.base3.DefaultPresenter;
import mvp.base.BaseView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.HashMap;

/**
 * 作用：广告界面
 */

public class LaunchADActivity extends DriverBasePActivity<BaseView, DefaultPresenter<BaseView>> implements BaseView {

    /**
     * Doubles as the skip control: tapping it leaves for the main screen at once, and onTick
     * rewrites its text on each tick.
     */
    private TextView countDownText;
    private TextView jumpButton;
    private ImageView adImageView;

    /**
     * Stays 0 when no ad is cached, because initData returns before reading it; in that case the
     * jump button keeps whatever visibility the layout gives it.
     */
    private int jumpType;
    private String adName;
    private CountDownTimer countDownTimer;
    /**
     * Null when ADCacheUtil has no ad; initData then returns early, before the image load and the
     * show event.
     */
    private ADEntity adEntity;
    private String jumpLinkH5;// h5链接落地地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBar();

        setContentView(R.layout.activity_launch_advertising);

        initView();
        initData();
        initListener();
        // Started last; both click handlers null-check countDownTimer because they are attached
        // before it exists.
        countDown();
    }

    // 实现沉浸式状态栏
    public void statusBar() {
        // Translucent status bar
        Window window = getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself. LAYOUT_FULLSCREEN lets the ad image extend under the
        // bar, and the transparent color keeps the image visible there.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void initView() {
        countDownText = (TextView) findViewById(R.id.center_text);
        jumpButton = (TextView) findViewById(R.id.button);
        adImageView = (ImageView) findViewById(R.id.ad_imageview);
    }

    @Override
    protected DefaultPresenter<BaseView> createPresenter() {
        return new DefaultPresenter<>();
    }


    private void initData() {
        adEntity = ADCacheUtil.getADInfo();
        if (adEntity == null) return;
        jumpType = adEntity.getJumpType();
        adName = adEntity.getName();

        if (jumpType == 0) {
            jumpButton.setVisibility(View.GONE);
        } else {
            jumpButton.setVisibility(View.VISIBLE);
            // 设置跳转h5
            jumpLinkH5 = adEntity.getJumpLinkH5();
        }

        // Stays null unless the ad has a non-empty doc URL whose file is already in FileCache;
        // when it is null nothing is loaded, and adImageView keeps its layout content.
        File imgDowData = null;
        if (adEntity != null) {
            String url = adEntity.getDoc();
            FileCache fileCache = FileCacheManager.get(getApplicationContext());
            if (!TextUtils.isEmpty(url)) {
                File imgFile = fileCache.getFile(url);
                if (imgFile != null) {
                    imgDowData = new File(imgFile.getAbsolutePath());
                }
            }
        }
        if (null != imgDowData) {
            // Loads the locally cached file rather than the remote URL, so showing the image needs
            // no download at launch.
            Glide.with(LaunchADActivity.this)
                    .load(imgDowData)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    //磁盘缓存原始数据
                    .into(adImageView);
        }

        /**
         * 友盟统计广告展示数据
         */
        HashMap<String, Object> paramPush = new HashMap<>();
        paramPush.put("type", 1);// 1启动页
        // The ad's id and name go in as code and name; the click handler sends the same three keys
        // under CLICK_ADVERTISING.
        paramPush.put("code", adEntity.getId());
        paramPush.put("name", adEntity.getName());
        umengBuriedPoint(paramPush, UmengUtil.SHOW_ADVERTISING);
    }

    private void initListener() {
        // 3秒倒计时文本
        countDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops onFinish from starting a second DriverMainActivity after this
                // one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startActivity(new Intent(LaunchADActivity.this, DriverMainActivity.class));
                finish();
            }
        });

        // 广告跳转按钮
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // jumpType值，0:不跳转，1:跳转H5，3:浏览器打开链接，其他:跳转应用内
                if (jumpType == 1) {
                    // Only the origin tag and the ad name travel as extras to CommonH5ADActivity.
                    startActivity(new Intent(LaunchADActivity.this, CommonH5ADActivity.class)
                            .putExtra("origin", "launch")
                            .putExtra("title", adName));
                } else if (jumpType == 3) {
                    String link = adEntity.getJumpLinkH5();
                    // The link is checked with Utils.isValidUrl before ACTION_VIEW is fired; if
                    // the link is invalid, a toast is shown and no activity is started.
                    if (Utils.isValidUrl(LaunchADActivity.this, link)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(getResources().getString(R.string.invalid_url));
                    }
                } else {
                    // Reached for every jumpType other than 1 and 3.
                    openJumpPage();
                }

                /**
                 * 友盟统计广告点击数据
                 */
                HashMap<String, Object> paramPush = new HashMap<>();
                paramPush.put("type", 1);// 1启动页
                paramPush.put("code", adEntity.getId());
                paramPush.put("name", adEntity.getName());
                umengBuriedPoint(paramPush, UmengUtil.CLICK_ADVERTISING);
                // Runs after every branch, so the ad screen closes whichever route was taken.
                finish();
            }
        });
    }

    /**
     * 跳转广告相应页面
     */
    private void openJumpPage() {
        // The main screen is started first so the target page stacks above it; a jumpInType
        // outside 1 to 6 leaves only the main screen open.
        startActivity(new Intent(LaunchADActivity.this, DriverMainActivity.class));
        switch (adEntity.getJumpInType()) {
            case 1:
                startActivity(new Intent(LaunchADActivity.this, MessageActivity.class));
                break;
            case 2:
                startActivity(new Intent(LaunchADActivity.this, BridaViaActivity.class));
                break;
            case 3:
                startActivity(new Intent(LaunchADActivity.this, FinancialServiceActivity.class));
                break;
            case 4:
                startActivity(new Intent(LaunchADActivity.this, HelpAndFeedbackActivity.class));
                break;
            case 5:
                startActivity(new Intent(LaunchADActivity.this, SubLineActivity.class));
                break;
            case 6:
                startActivity(new Intent(LaunchADActivity.this, MemberCenterActivity.class));
                break;
        }
    }

    // 3秒倒计时
    public void countDown() {
        // This is 3000 ms in total with a 1000 ms tick. onFinish always leads to the main screen
        // unless a click or onDestroy cancelled the timer first.
        countDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onFinish() {
                countDownTimer.cancel();
                startActivity(new Intent(LaunchADActivity.this, DriverMainActivity.class));
                finish();
            }

            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds, cut down to whole seconds. For example,
                // l = 2500 shows 2, while l = 800 gives 0 and switches to the ad_time_end text.
                int secondsFinished = (int) (l / 1000);
                if (secondsFinished > 0) {
                    countDownText.setText(String.format(getResources().getString(R.string.ad_time), l / 1000));
                } else {
                    countDownText.setText(getResources().getString(R.string.ad_time_end));
                }
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending onFinish from starting the main screen and calling
        // finish on an activity that is already being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
