/*
 * Shows a recruitment QR code, for drivers when the from extra is 1 or for fleets when it is 2,
 * and lets the user save the on-screen card to the gallery as an image. initData picks the text
 * and icon and asks the presenter for the matching code. The presenter answers through
 * setDriverData or setVehicleData, which either show the empty view or reveal the card and save
 * button and load the QR image with Glide. Saving checks storage permissions first; when any are
 * missing it requests them with code 1000, and onRequestPermissionsResult saves once all are
 * granted. The image is drawn from the scroll view and stored by a path that depends on the
 * Android version.
 */
package cn.privabex.trwuliu.driver.business.convene;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.camera.ActionThrottle;
import app.media.storage.StorageUtil;
import app.recruit.RecruitQrPresenter;
import app.recruit.RecruitQrView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ConveneBean;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
import com.umeng.union.R;

import java.io.File;

/**
 * 运力拉新展示二维码
 */
public class ConveneActivity extends DriverBasePActivity<RecruitQrView, RecruitQrPresenter<RecruitQrView>> implements RecruitQrView, View.OnClickListener {
    //控件
    private RelativeLayout backLayout;
    private ScrollView captureScrollView;
    private LinearLayout contentLayout;
    private TextView titleView;
    private ImageView tipImage;
    private TextView tipText;
    private TextView groupText;
    private ImageView qrImage;
    private TextView scheduleText;
    private ImageView saveButton;
    private TextView emptyView;
    private Context activityContext;
    private int fromType = -1;
    /**
     * Set from the backType extra with a default of -1; any value above 0 makes leaving this
     * screen also start DriverMainActivity.
     */
    private int backType = -1;//大于0时返回需跳转主页
    /**
     * Keeps the latest capture; each save overwrites it.
     */
    private Bitmap captureBitmap;
    /**
     * onRequestPermissionsResult matches this code as the literal 1000.
     */
    private final int requestCode = 1000;
    private final String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected RecruitQrPresenter<RecruitQrView> createPresenter() {
        return new RecruitQrPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convene);
        activityContext = this;
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backLayout = findViewById(R.id.back_layout);//返回键
        titleView = findViewById(R.id.tv_title);//标题
        tipText = findViewById(R.id.tip_text);//描述
        groupText = findViewById(R.id.group_text);
        qrImage = findViewById(R.id.img_qr);
        scheduleText = findViewById(R.id.order_call_tv);
        saveButton = findViewById(R.id.save_btn);
        tipImage = findViewById(R.id.tip_img);//描述图标
        captureScrollView = findViewById(R.id.scroll_view);//被截图view
        contentLayout = findViewById(R.id.capture_content_layout);
        emptyView = findViewById(R.id.empty_call_tv);//无数据界面
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText("运力召集计划");
        fromType = getIntent().getIntExtra("from", -1);
        backType = getIntent().getIntExtra("backType", -1);
        // Any from value other than 1 or 2 sets no text and loads nothing, so the layout stays as
        // inflated.
        if (fromType == 1) {
            //司机拉新
            umengBuriedPoint(UmengUtil.SHOW_DRIVER_QRCODE);
            tipText.setText("尊敬的司机朋友，欢迎加入");
            tipImage.setImageResource(R.mipmap.ic_convene_tip_a);
            presenter.loadDriverQrCode();
        } else if (fromType == 2) {
            //车队拉新
            umengBuriedPoint(UmengUtil.SHOW_VEHICLE_QRCODE);
            tipText.setText("尊敬的车队伙伴，邀请您添加");
            tipImage.setImageResource(R.mipmap.ic_convene_tip_b);
            presenter.loadBrokerQrCode();
        }
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {//防止用户快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
                // The back button starts the main page when backType is above 0 and then finishes
                // this screen in either case.
                if (backType > 0) {
                    jumpMainPage();
                }
                finish();
                break;
            case R.id.save_btn://存储按钮
                if (!hasPermission(permissionList)) {
                    requestPermission(requestCode, permissionList);
                } else {
                    saveQrImage();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With backType above 0, system back starts the main page instead of running the default
        // back handling, so this activity is not finished here.
        if (backType > 0) {
            jumpMainPage();
        } else {
            super.onBackPressed();
        }
    }

    private void jumpMainPage() {
        startActivity(new Intent(this, DriverMainActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // An empty result array, which the system gives when the request is interrupted,
                // saves nothing.
                if (grantResults.length > 0) {
                    for (int i : grantResults) {
                        // Any denied entry ends the handler without saving; the settings dialog
                        // appears only when the check below returns true.
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            //判断是否勾选禁止后不再询问,false 表示不在询问
                            boolean check = Utils.shouldShowRequestPermissionRationale(this, permissionList);
                            if (check) {
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    // Reached only when every requested permission was granted.
                    saveQrImage();
                }
                break;
        }
    }

    @Override
    public void setDriverData(ConveneBean brokerTopic) {
        // A null result or a blank QR address shows the empty view and leaves the card and save
        // button as they were.
        if (brokerTopic == null || TextUtils.isEmpty(brokerTopic.getQrUrl())) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        captureScrollView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        groupText.setText("星运【" + brokerTopic.getRouteName() + "】专属司机群");
        scheduleText.setText("星运【" + brokerTopic.getRouteName() + "】专属调度");
        // The URL passes through UrlFormatUtil before Glide loads it into the QR image.
        Glide.with(activityContext).load(UrlFormatUtil.formatUrl(brokerTopic.getQrUrl())).into(qrImage);
    }

    @Override
    public void setVehicleData(ConveneBean brokerTopic) {
        if (brokerTopic == null || TextUtils.isEmpty(brokerTopic.getQrUrl())) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        captureScrollView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        groupText.setText("星运专属调度群");
        scheduleText.setText("星运专属调度");
        Glide.with(activityContext).load(UrlFormatUtil.formatUrl(brokerTopic.getQrUrl())).into(qrImage);
    }

    /**
     * 获取拉新二维码截图
     */
    private Bitmap captureScreenshot() {
        int contentSize = captureScrollView.getChildCount();
        int height = 0;
        for (int i = 0; i < contentSize; i++) {
            // A ScrollView holds one direct child, so height ends as that child's full height, and
            // the bitmap covers content scrolled out of view, not only the visible area.
            height = captureScrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so the content gets an opaque light grey background
            // before it is drawn.
            captureScrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        //进行开始截图
        captureBitmap = Bitmap.createBitmap(captureScrollView.getWidth(), height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(captureBitmap);
        // Renders the scroll view's child at its full height into a bitmap as wide as the scroll
        // view.
        captureScrollView.draw(canvas);
        return captureBitmap;
    }

    /**
     * 通知系统媒体库更新
     */
    private void notifyMediaScan(File pictureFile) {
        // Only an existing file is announced; the scan broadcast lets the gallery list the new
        // picture.
        if (pictureFile.exists()) {
            //进行MediaScanner 扫描
            Uri uri = Uri.fromFile(pictureFile);
            Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaIntent.setData(uri);
            sendBroadcast(mediaIntent);// 发送广播后，系统相册会及时的更新图片
        }
    }

    private void saveQrImage() {
        Bitmap bitmap = captureScreenshot();
        if (bitmap == null) {
            return;
        }

        // 根据不同版本选择不同的存储方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上版本
            boolean result = StorageUtil.saveBitmapToGallery(this, bitmap);
            // On API 30 (Android 11) and above, StorageUtil.saveBitmapToGallery reports only
            // success or failure, and no scan broadcast is sent on this branch.
            if (result) {
                showToast("图片已存储到相册！");
            } else {
                showToast("保存失败！");
            }
        } else {
            // Android 11以下版本，存储为文件后通知媒体库
            File pictureFile = StorageUtil.saveBitmapToFile(this, bitmap);
            // Below API 30 a null file means the save failed; otherwise the file is announced to
            // the media scanner after the toast.
            if (pictureFile != null) {
                showToast("图片已存储到相册！");
                notifyMediaScan(pictureFile);
            } else {
                showToast("保存失败！");
            }
        }
    }
}
