/*
 * Runs a QR scanning screen fed by the camera preview or by an image picked from the gallery.
 * onResume builds a fresh CameraManager and beep state; once the preview surface exists,
 * initCamera opens the camera and creates a ScanQRActivityHandler, which restartPreviewAfterDelay
 * messages to re-arm scanning. onPause quits that handler and closes the camera, so the handler
 * only lives from camera start to the next pause. handleDecode, also reached from decodeFile for
 * gallery images, routes text by scanType: gas station codes go to the presenter, whose callback
 * getGasStationMsgResult opens PayGasActivity, while supply codes open ScanGoodListActivity
 * directly or go through the presenter to GoodsDetailActivity.
 */
package cn.privabex.trwuliu.driver.business.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.ScanGoodListActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.GasStation;
import cn.privabex.trwuliu.driver.bean.GasStationPrice;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import camera.CameraManager;
import app.telvetro.QrImageDecoder;
import cn.privabex.trwuliu.driver.oilfare.PayGasActivity;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.StatusBarHelper;
import cn.privabex.trwuliu.driver.zxing.activity.ScanParams;
import cn.privabex.trwuliu.driver.zxing.decoding.ScanActivityTimer;
import cn.privabex.trwuliu.driver.zxing.decoding.ScanQRActivityHandler;
import cn.privabex.trwuliu.driver.zxing.decoding.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 描述：扫描二维码
 * **/
public class ScanQRActivity extends DriverBasePActivity<ScanView, ScanPresenter<ScanView>> implements View.OnClickListener, SurfaceHolder.Callback, ScanView {
    private RelativeLayout backView; //返回
    private TextView pickButton;// 去选择
    private TextView titleView;//页头title
    /**
     * Created only in initCamera after the camera opens, and set back to null in onPause after
     * quitSynchronously; while it is null, restartPreviewAfterDelay does nothing.
     */
    private ScanQRActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null in each onResume, together with characterSet, before either is handed to the
     * handler constructor in initCamera.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private ScanActivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed in each onResume: true only while the ringer mode is normal.
     */
    private boolean playBeep;
    private boolean vibrate;

    public static final int TYPE_SIGN = 0;
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private static final int PARSE_BARCODE_SUC = 102;

    /**
     * Read from the "type" extra, which defaults to 0, so a launch without the extra scans gas
     * station codes.
     */
    private int scanType; //1：扫描货源二维码，其它：扫描加油站二维码

    /**
     * planId, supplyId and supplyType are parsed in handleDecode and kept here so
     * goodsDetailDataResult can forward them once the presenter answers.
     */
    private int planId;
    private int supplyId;
    private int supplyType;

    private SurfaceView surfaceView;

    /**
     * 描述：CameraManager
     */
    CameraManager cameraManager;

    /**
     * 描述：返回本页后要打开的Intent
     */
    private Intent pendingIntent;

    /**
     * 描述：是否需要跳转到下个页面
     */
    private boolean fromSubPage = false;


    @Override
    protected ScanPresenter<ScanView> createPresenter() {
        return new ScanPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        initView();
        setListener();
        // updateTitle writes to titleView, so it must run after initView has looked the view up.
        updateTitle();

    }

    @Override
    public void getGasStationMsgResult(GasStation gasStation) {
        // On a null station the screen stays open and the preview is not restarted, so only a new
        // preview cycle resumes scanning.
        if (gasStation == null) {
            ToastUtil.showMessage("站点信息有误！", ScanQRActivity.this);
            return;
        }
        // The first price entry with type 1 and mode "1" wins; if none matches, 0.00 is sent to
        // PayGasActivity.
        double price = 0.00;
        for (GasStationPrice gasStationPrice : gasStation.getData().getPrices()) {
            if (1 == gasStationPrice.getType() && "1".equals(gasStationPrice.getMode())) {
                price = gasStationPrice.getPrice();
                break;
            }
        }
        startActivityForResult(new Intent(this, PayGasActivity.class)
                .putExtra("stationCode", gasStation.getData().getStationCode())
                .putExtra("stationName", gasStation.getData().getStationName())
                .putExtra("backname",getResources().getString(R.string.payadd)).putExtra("price",price), 10001);
        // The activity finishes right after launching the payment screen for result 10001.
        finish();
    }

    private void updateTitle() {
        scanType = this.getIntent().getIntExtra("type", 0);
        // Only the value 1 selects the shipping list title; every other value, including the
        // default 0, shows the load and unload title.
        if (scanType == 1) {
            titleView.setText(getResources().getString(R.string.scan_shipping_list));
        } else {
            titleView.setText(getResources().getString(R.string.scan_load_unload_cargo));
        }
    }

    private void setListener() {
        backView.setOnClickListener(this);
        pickButton.setOnClickListener(this);

    }

    /**
     * 描述:  Handler scan result
     *
     * @param result
     * @param barcode 在这里对传递过来的条形码二维码进行判断
     */
    public void handleDecode(final Result result, Bitmap barcode) {
        // The timer is reset and the beep and vibration run before the text is checked, so
        // rejected codes also give feedback; a null result stops here without restarting the
        // preview.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        if (null != result) {
            String qrCodeResult = result.getText();
            // Empty text re-arms scanning at once, while every other rejection below waits 3000 ms
            // so the toast can be read.
            if (TextUtils.isEmpty(qrCodeResult)) {
                ToastUtil.showShortToast(getResources().getString(R.string.get_scan_data_fail));
                restartPreviewAfterDelay(0L);
            } else if (qrCodeResult.contains("qrcode.example") && scanType!=1) {
                presenter.getGasStationMsg(qrCodeResult);
            } else if(qrCodeResult.contains("supplyType") && scanType==1){
                // Checked before the detail branch, so a code containing both "supplyList" and
                // "supplyDetail" is handled as a list.
                if(qrCodeResult.contains("supplyList")){
                    try {
                    // For "a/supplyList?supplyType=2&supplyId=55" the split gives
                    // "a/supplyList?supplyType", "2&supplyId" and "55", so the type is "2" and the
                    // id is "55". With no "&" in the second piece, indexOf returns -1 and
                    // substring throws a StringIndexOutOfBoundsException, which the catch below
                    // handles.
                    String[] split = qrCodeResult.split("=");
                    String supplyTypestr = split[1].substring(0,split[1].indexOf("&"));
                    String supplyIdstr = split[split.length - 1];
                    startActivity(new Intent(this, ScanGoodListActivity.class)
                            .putExtra("supplyId", supplyIdstr)
                            .putExtra("supplyType", supplyTypestr));
                    } catch (IndexOutOfBoundsException e) {
                        ToastUtil.showShortToast(getResources().getString(R.string.onlylookgoodorpiction));
                        restartPreviewAfterDelay(3000);
                    }
                }else if(qrCodeResult.contains("supplyDetail") || qrCodeResult.contains("shipSupplyDetail")){
                    try {
                    // For "b/supplyDetail?supplyType=2&supplyId=55&planId=7" the pieces give type
                    // 2, supply id 55 and plan id 7. The fields are set before the presenter call
                    // because goodsDetailDataResult reads them later; if a later parse fails,
                    // planId may already hold the new value.
                    String[] split = qrCodeResult.split("=");
                    String supplyTypestr = split[1].substring(0,split[1].indexOf("&"));
                    String suppylId = split[2].substring(0,split[2].indexOf("&"));
                    planId = Integer.valueOf(split[split.length -1]);
                    supplyId=Integer.valueOf(suppylId);
                    supplyType=Integer.valueOf(supplyTypestr);
                    presenter.getGoodsDetailData(planId, supplyId, supplyType);
                    } catch (IndexOutOfBoundsException | NumberFormatException e) {
                        ToastUtil.showShortToast(getResources().getString(R.string.onlylookgoodorpiction));
                        restartPreviewAfterDelay(3000);
                    }
                }else{
                    ToastUtil.showShortToast(getResources().getString(R.string.onlylookgoodorpiction));
                    restartPreviewAfterDelay(3000);
                }

            } else {
                ToastUtil.showShortToast(getResources().getString(R.string.onlylookgoodorpiction));
                restartPreviewAfterDelay(3000);
            }
        }

    }

    @Override
    public void goodsDetailDataResult() {
        // Forwards the ids stored by the most recent detail scan, then finishes this screen.
        startActivity(new Intent(this, GoodsDetailActivity.class)
                .putExtra("planId", planId)
                .putExtra("supplyId", supplyId)
                .putExtra("supplyType", supplyType));
        finish();
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeep() {
        // Builds the player at most once: only while beeping is allowed and no player exists yet.
        if (playBeep && mediaPlayer == null)
        {
            // Makes the hardware volume keys adjust the music stream, the same stream the beep
            // uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的声音通道
            mediaPlayer.setOnCompletionListener(beepCompletionListener); // 设置播放完成的回调动作

            try
            {
                // 设置装载音乐文件
                AssetFileDescriptor file = getAssets().openFd("qrbeep.ogg");
                // 设置播放的音乐源（文件头 偏移量 文件尾的偏移量）
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // 设置播放音量（左右声道）
                mediaPlayer.setVolume(0.1f, 0.1f);
                // 音频数据准备工作
                mediaPlayer.prepare();
            }
            catch (IOException e)
            {
                // With the player left null, playBeepAndVibrate skips the sound but still
                // vibrates.
                mediaPlayer = null;
            }
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null)
        {
            mediaPlayer.start();// 播放音乐
        }
        if (vibrate)
        {
            // 设置手机振动动作，VIBRATE_DURATION表示振动时长
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, 200 ms, whenever vibrate is set, which onResume
            // always does.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer player) {
            // Rewinds to the start so the next start() in playBeepAndVibrate replays the whole
            // sound.
            ScanQRActivity.this.mediaPlayer.seekTo(0);
        }
    };

    private void initView() {
        StatusBarHelper.setColor(this, Color.parseColor("#000000"), 255);
        surfaceView = (SurfaceView) findViewById(R.id.scan_preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        backView = (RelativeLayout) findViewById(R.id.back_rl);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        pickButton = (TextView) findViewById(R.id.select_gallery_view);
        pickButton.setOnClickListener(this);
        // Keeps the display on while this screen is visible so it does not dim during a scan.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new ScanActivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause decodeHandler is null, so this call and the one at the end only take
        // effect if initCamera has created a handler during this resume.
        restartPreviewAfterDelay(0);
        //保证方向锁定
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A new CameraManager is built on each resume because onPause has closed the previous
        // driver.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            //获取用户当前行为针对来源页面做出不同响应
            if (fromSubPage) {
                // Set when a sub-page returned result code 1001; with a pending intent the screen
                // forwards to it and closes instead of starting the camera.
                if (pendingIntent != null) {
                    startActivity(pendingIntent);
                    finish();
                } else {
                    // Install the callback and wait for surfaceCreated() to init the camera.
                    // 添加一个SurfaceHolder.CallBack回调接口。在该接口的surfaceCreated方法中实现相机初始化
                    surfaceHolder.addCallback(this);
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
            } else {
                // Install the callback and wait for surfaceCreated() to init the camera.
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }


        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn the beep off; vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
        restartPreviewAfterDelay(0);

    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (decodeHandler != null) {
            // Sends message 8 to the decode handler after the given delay, in milliseconds; the
            // call is ignored when no handler exists.
            decodeHandler.sendEmptyMessageDelayed(8, delayMS);
        }
    }

    public Handler getHandler() {
        return decodeHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl :
                finish();
                break;
            case R.id.select_gallery_view :
                requestPermissionsOrPick();
                break;
            default:
                break;
        }

    }

    private void decodeFile(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode only fills in the image size in opts and allocates no pixels; the size
        // is not used afterwards.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        if (Build.VERSION.SDK_INT > 19)
        {
            // Above API 19 the image is decoded at a quarter of its width and height, so a
            // 4000x3000 photo becomes 1000x750.
            opts.inSampleSize = 4;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        // A file that cannot be decoded as a bitmap is dropped without any message.
        if (bitmap != null)
        {
            Result result = QrImageDecoder.decodeBitmap(bitmap);
            if (result != null)
            {
                handleDecode(result, bitmap);
            }
            else
            {
                ToastUtil.showShortToast(getResources().getString(R.string.onlylookoilinfo));
            }
        }
    }


    private void openImagePicker() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK);
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, PARSE_BARCODE_SUC);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        // Closes the camera on every pause; onResume builds a new manager before the camera can be
        // reopened.
        cameraManager.closeDriver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 100 and 101 with RESULT_OK both close this screen.
                case 100:
                    finish();
                    break;
                case 101:
                    intent.getExtras().getString("back_sucess").equals("homepage");
                    finish();
                    break;
                case PARSE_BARCODE_SUC:
                    if (intent != null) {
                        Uri originalUri = intent.getData();
                        String filePath = Utils.getFilePathFromUri(originalUri.toString(), ScanQRActivity.this);
                        // An empty path or a missing file ends the case without decoding or
                        // showing a message.
                        if (TextUtils.isEmpty(filePath))
                        {
                            break;
                        }
                        File f = new File(filePath);
                        if (!f.exists())
                        {
                            break;
                        }
                        decodeFile(filePath);
                    }

                    break;
                default:
                    break;
            }
        } else if (resultCode == 1001) {

            // Checked in onResume while no surface exists, where a non-null pendingIntent is
            // started instead of the camera.
            fromSubPage = true;
        }else if(requestCode == 10001){
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports RESULT_CANCELED to the caller before closing.
            setResult(RESULT_CANCELED);
            finish();

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Handle these events so they don't launch the Camera app
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 描述：生命周期
     */
    @Override
    protected void onDestroy() {
        // Stops the inactivity timer before the base teardown, then removes this activity from
        // ActivityUtil's registry.
        inactivityTimer.shutdown();
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps the camera from being opened twice for the same surface, for instance
        // when onResume has already called initCamera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 初始化相机（设备、参数）
     * @param surfaceHolder The surface view.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening fails, the method returns before creating the handler, so no decoding starts
        // and restartPreviewAfterDelay stays a no-op.
        try {
            //打开相机（cameraManager是对相机设备的调用）
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        Map decodeHintTypeStringMap = ScanParams.parseDecodeHints(Uri.parse(""));
        // An existing handler is kept, so a repeated call does not create a second one.
        if (decodeHandler == null) {
            decodeHandler = new ScanQRActivityHandler(this, decodeFormats, decodeHintTypeStringMap, characterSet);
        }
    }

    /**
     * requestPermissionsOrPick() 判断权限，权限齐全时打开图片选择
     */
    private void requestPermissionsOrPick() {

        List<String> permissionsList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            permissionsList.add(Manifest.permission.CAMERA);

        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }


        // Only the missing permissions are requested, with request code 0x1; the picker opens in
        // this call only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted.
        if (!permissionsList.isEmpty()) {

            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 0x1);

        } else {

            openImagePicker();

        }

    }

}
