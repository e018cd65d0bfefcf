/*
 * Runs a landscape camera screen for photographing one kind of card or document, chosen by the
 * integer "type" extra of the launching intent. onCreate sizes a guide frame over the
 * CameraPreview surface and picks the guide image. The shutter hides the controls and captures
 * through CameraPreview, and a worker thread then writes a JPEG to a per-type file in the external
 * cache before the confirm/retake panel appears. Confirm finishes with RESULT_OK and the file path
 * under "filePath"; retake restores the shutter panel, the preview and the guide image. cardType
 * is the shared state that ties the frame size, the guide image and the output file name together.
 */
package cn.privabex.trwuliu.driver.business.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity implements View.OnClickListener {
    public final static int REQUEST_CODE = 19;
    public final static int RESULT_CODE = 20;

    private CameraPreview preview;


    private ImageView cardImage;
    private LinearLayout cardLayout;

    private ImageView shutterButton;
    private ImageView flashButton;
    private ImageView backButton;

    private TextView tipText;

    private View shutterPanel;

    private View resultPanel;
    private TextView confirmButton;
    private TextView retakeButton;

    private Intent launchIntent;

    /**
     * Card kind read from the intent: 1 to 5 select a named guide image and file name, and any
     * other value falls back to generic ones. It holds -1 when the extra is absent, and
     * applyCardImage then turns that into 0.
     */
    private int cardType;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraPreview sets 0 degrees of display and picture rotation whenever the configuration
        // is not portrait, so this lock also fixes how the camera image is oriented.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);

        preview = (CameraPreview) findViewById(R.id.camera_preview);


        cardImage = (ImageView) findViewById(R.id.card_image);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);

        flashButton = (ImageView) findViewById(R.id.flash_button);
        shutterButton = (ImageView) findViewById(R.id.shutter_button);

        tipText = (TextView) findViewById(R.id.tip_text);

        backButton = (ImageView) findViewById(R.id.back_button);

        shutterPanel = findViewById(R.id.shutter_panel);
        resultPanel = findViewById(R.id.result_panel);

        confirmButton = (TextView) findViewById(R.id.confirm_button);
        retakeButton = (TextView) findViewById(R.id.retake_button);

        launchIntent = getIntent();
        cardType = launchIntent.getIntExtra("type", -1);
        WindowManager windowManager = getWindow().getWindowManager();
        Point outSize = new Point();
        // getRealSize includes the system bar areas, so the frame is sized from the full physical
        // display rather than the app window.
        windowManager.getDefaultDisplay().getRealSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        // The shorter screen side limits the height of the generic frame.
        float smallFloat = Math.min(width, height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The preview fills its parent and is centred, so the guide frame laid over it lines up
        // with the middle of the camera image.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        if (null != preview) {
            preview.setLayoutParams(layoutParams);
        }

        // Frame size: the vehicle license frame is a wide strip, other cards use a 16:10 frame
        int previewWidth = 0;
        int previewHeight = 0;
        // Vehicle license (type 5): the width is the screen width minus two dp margins and the
        // height follows a 2.87:1 width-to-height ratio. The margins are larger on one named
        // device model and on screens wider than 1920 px.
        if (cardType == 5) {
            if ("PBET00".equals(Build.MODEL)) {
                previewWidth = width - Utils.dip2px(this, 146);
                previewWidth -= Utils.dip2px(this, 66);
                previewHeight = (int) (previewWidth / 2.87f);
            } else {
                if (width <= 1920) {
                    previewWidth = width - Utils.dip2px(this, 106);
                    previewWidth -= Utils.dip2px(this, 36);
                    previewHeight = (int) (previewWidth / 2.87f);
                } else {
                    previewWidth = width - Utils.dip2px(this, 136);
                    previewWidth -= Utils.dip2px(this, 66);
                    previewHeight = (int) (previewWidth / 2.87f);
                }
            }
        } else {
            // Example: on a 2340 x 1080 display smallFloat is 1080, so the height is 864 and the
            // width is 16 * 864 / 10 = 1382 after truncation. The result is a 16:10 frame using
            // 80% of the short side.
            previewHeight = (int) (smallFloat * 0.8);
            previewWidth = (int) (16.0f * previewHeight / 10.0f);
        }
        // The container column gets the frame width and the full height, while the card image gets
        // both frame dimensions. The guide therefore sits inside a full-height strip of the same
        // width.
        LinearLayout.LayoutParams heightLayoutParams = new LinearLayout.LayoutParams(
                previewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        LinearLayout.LayoutParams widthLayoutParams = new LinearLayout.LayoutParams(
                previewWidth,
                previewHeight
        );
        if (null != cardLayout) {
            cardLayout.setLayoutParams(heightLayoutParams);
        }
        if (null != cardImage) {
            cardImage.setLayoutParams(widthLayoutParams);
        }

        // Must run after cardType is read, because it picks the image from cardType and, for type
        // 5, also sets the tip text.
        applyCardImage();

        shutterButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        retakeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Tapping the preview surface reaches onClick, which starts an autofocus.
        preview.setOnClickListener(this);
    }

    /**
     * A given type always maps to the same file name, so a new capture overwrites the previous one
     * of that kind. It also lets returnResult rebuild the path without storing it.
     */
    private File getOutputFile() {
        switch (cardType) {
            case 1:
                return new File(CameraActivity.this.getExternalCacheDir(), "idCardFront.jpg");
            case 2:
                return new File(CameraActivity.this.getExternalCacheDir(), "idCardBack.jpg");
            case 3:
                return new File(CameraActivity.this.getExternalCacheDir(), "drivingLicense.jpg");
            case 4:
                return new File(CameraActivity.this.getExternalCacheDir(), "qualificationCertificate.jpg");
            case 5:
                return new File(CameraActivity.this.getExternalCacheDir(), "vehicleLicense.jpg");
            default:
                return new File(CameraActivity.this.getExternalCacheDir(), "picture.jpg");
        }
    }


    /**
     * The path is recomputed from cardType, which yields the file the last capture wrote because
     * getOutputFile depends only on cardType.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("filePath", getOutputFile().getPath());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void takePicture() {
        // Hiding the shutter panel and disabling the preview prevent a second capture or a
        // tap-to-focus while the camera is busy; retake_button reverses all three.
        shutterPanel.setVisibility(View.GONE);
        preview.setEnabled(false);
        preview.setClickable(false);
        preview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                if (camera != null) {
                    // Freezes the preview on the captured frame while the file is written and the
                    // result panel is shown.
                    camera.stopPreview();
                }
                // File writes and the bitmap decode and encode run off the UI thread; every view
                // change is posted back through runOnUiThread.
                Thread saveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Write the raw data, then re-encode it as a full-quality JPEG
                            File pictureFile = getOutputFile();
                            FileOutputStream fos = new FileOutputStream(pictureFile);
                            fos.write(data);
                            // Decoding from the path reads the bytes just written. A null bitmap
                            // means they were not a decodable image, and the thrown IOException
                            // sends control to the catch below.
                            Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getPath());
                            fos.close();
                            if (bitmap == null) {
                                throw new IOException("Captured data could not be decoded");
                            }
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();
                            // The confirm/retake panel and the post-capture guide appear only
                            // after a successful save.
                            CameraActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultPanel.setVisibility(View.VISIBLE);
                                    resetCardImage();
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and failure. It re-enables the preview but
                        // leaves its clickable flag to retake_button.
                        CameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                preview.setEnabled(true);
                            }
                        });
                    }
                });
                saveThread.start();
            }
        });
    }

    /**
     * On the first call a missing type becomes 0, then the pre-capture guide image is set. Types
     * outside 1 to 5 keep the image from the layout, and only type 5 sets a tip text.
     */
    private void applyCardImage() {
        if (cardType < 0) {
            cardType = launchIntent.getIntExtra("type", 0);
        }
        switch (cardType) {
            case 1:
                cardImage.setImageResource(R.mipmap.id_card_front);
                break;
            case 2:
                cardImage.setImageResource(R.mipmap.id_card_back);
                break;
            case 3:
                cardImage.setImageResource(R.mipmap.driving_license);
                break;
            case 4:
                cardImage.setImageResource(R.mipmap.qualification_certificate);
                break;
            case 5:
                cardImage.setImageResource(R.mipmap.vehicle_license);
                tipText.setText(getResources().getString(R.string.camera_se));
        }
    }

    /**
     * Post-capture guide: type 5 gets a dashed outline and its tip is cleared, while every other
     * type shares one generic card image.
     */
    private void resetCardImage() {
        if (cardType == 5) {
            cardImage.setImageResource(R.mipmap.vehicle_license_dash);
            tipText.setText("");
        } else {
            cardImage.setImageResource(R.mipmap.camera_card);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that ClickUtils reports as too fast, which stops a double tap from
        // capturing twice or confirming twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.shutter_button:
                takePicture();
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.retake_button:
                // Undoes the UI lockdown in takePicture and the stopPreview in the picture
                // callback. applyCardImage then restores the pre-capture guide and tip that
                // resetCardImage replaced.
                shutterPanel.setVisibility(View.VISIBLE);
                preview.setEnabled(true);
                preview.setClickable(true);
                resultPanel.setVisibility(View.GONE);
                preview.restartPreview();
                applyCardImage();
                break;
            case R.id.confirm_button:
                returnResult();
                break;
            case R.id.flash_button:
                // toggleFlash reports whether torch mode is now on. Any false result, including no
                // camera or no flash control, shows the off icon.
                boolean isFlashOn = preview.toggleFlash();
                flashButton.setImageResource(isFlashOn ? R.mipmap.flash_on : R.mipmap.flash_off);
                break;
            case R.id.camera_preview:
                if (null != preview) {
                    // If autoFocus throws, a short toast asks the user to retry focusing; the null
                    // branch instead reports that the camera is not ready.
                    try {
                        preview.autoFocus();
                    } catch (Exception e) {
                        ToastUtil.showShortToast("对焦失败，请重试");
                    }
                } else {
                    ToastUtil.showShortToast("相机未就绪，请稍后再试");
                }
                break;
            default:
                break;
        }
    }
}
