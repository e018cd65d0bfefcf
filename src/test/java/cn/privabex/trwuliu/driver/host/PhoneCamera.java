package cn.privabex.trwuliu.driver.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * 宿主的一部分: 手机的相机和相册。应用要系统相机 (ACTION_IMAGE_CAPTURE) 或相册 (ACTION_PICK、ACTION_GET_CONTENT,
 * 或选择器里的它们) 时, 申请记在这里, 等 `photo` 命令回答: 拍一张照片 (写到应用给的 EXTRA_OUTPUT, 或从相册交回文件)。
 * 应用自己的相机页 (SurfaceView 上的预览) 在 `photo` 时得到它的画面, 快门拍到同一张照片。
 * 照片是一张纯色的 JPEG; 给了文字时, 文字放在 JPEG 的注释段里 (后台替身的证件识别读它)。
 * `photo qr=文字` 时镜头对着一张二维码 (zxing 编出的): 照片是它, 扫码页的预览送出一帧它的画面。
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    private static Activity caller;
    private static Intent request;
    private static byte[] picture;
    /** 镜头前的二维码 (photo qr=...), 和等着下一帧预览的相机。 */
    private static String code;
    private static PhoneCamera viewer;

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        viewer = callback != null ? this : viewer == this ? null : viewer;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture != null ? picture.clone() : jpeg(""), null);
        }
    }

    /** 应用启动的是系统相机或相册时记下它 (等 photo 回答), 答 true。 */
    static boolean ask(Intent intent, Activity from) {
        Intent target = target(intent);
        String action = target == null ? null : target.getAction();
        if (from == null || !(MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_PICK.equals(action)
                || Intent.ACTION_GET_CONTENT.equals(action))) {
            return false;
        }
        caller = from;
        request = intent;
        return true;
    }

    /** 待回答的申请: "相机" 或 "相册", 没有时为 null。 */
    static String pending() {
        if (request == null) {
            return null;
        }
        return capture(request) ? "相机" : "相册";
    }

    /**
     * photo 命令: 镜头对着一张照片 (text 放在注释段里)。有待回答的系统相机或相册申请时拍下或选中它交回;
     * 否则最上面一页的相机预览得到画面, 按快门时拍到它。
     */
    static String photo(Activity top, String text) throws IOException {
        code = text.startsWith("qr=") ? text.substring(3) : null;
        picture = jpeg(code != null ? "" : text);
        if (request == null) {
            int started = startPreviews(top.getWindow().getDecorView());
            if (code != null && viewer != null) {
                // 预览送出一帧: 画面中间是这张二维码
                PhoneCamera camera = viewer;
                viewer = null;
                camera.invokePreviewCallback(frame(camera.getParameters().getPreviewSize()));
                return "相机对着二维码";
            }
            return started > 0 ? "相机预览已开始, 按快门拍照" : "没有相机或相册在等照片";
        }
        Intent asked = request;
        Activity from = caller;
        request = null;
        caller = null;
        Intent data = new Intent();
        if (capture(asked)) {
            Uri out = target(asked).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out != null && "file".equals(out.getScheme())) {
                try (OutputStream os = new FileOutputStream(out.getPath())) {
                    os.write(picture);
                }
            } else if (out != null) {
                // 应用的 FileProvider 给的地址: 照片写进它指的文件 (有这个 provider 时), 从这个地址也读得回
                try (OutputStream os = from.getContentResolver().openOutputStream(out)) {
                    os.write(picture);
                } catch (IOException | RuntimeException e) {
                    // 没有能写这个地址的 provider
                }
                shadowOf(from.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(picture));
            } else {
                data.putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
            }
        } else {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(),
                    "album_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(picture);
            }
            data.setData(Uri.fromFile(file));
        }
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, data);
        return capture(asked) ? "拍了一张照片" : "从相册选了一张照片";
    }

    /** 新的进程: 没有待回答的申请。 */
    static void forget() {
        request = null;
        caller = null;
        code = null;
        viewer = null;
    }

    /** 手机的后置摄像头 (Camera.getCameraInfo 读它): 传感器像多数手机那样相对竖屏转 90 度。 */
    static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // 存照片的存储卡 (外部存储) 像手机上那样已挂载: 调系统相机的页面先在它下面建好照片文件
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** 用户从系统相机或相册返回, 没有照片。 */
    static boolean cancel() {
        if (request == null) {
            return false;
        }
        shadowOf(caller).receiveResult(request, Activity.RESULT_CANCELED, null);
        request = null;
        caller = null;
        return true;
    }

    private static Intent target(Intent intent) {
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    private static boolean capture(Intent intent) {
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(target(intent).getAction());
    }

    /** 页面里的 SurfaceView 的画面建立起来 (相机页在这时打开相机、开始预览)。 */
    private static int startPreviews(View v) {
        int n = 0;
        if (v instanceof SurfaceView && v.isShown()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                n++;
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += startPreviews(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /** 镜头前的二维码, 边长 side 像素 (含白边)。 */
    private static BitMatrix qr(int side) {
        try {
            // 纠错级别 M, 像常见的二维码生成器: zxing 默认的 L 级编出的油站码 (stationDetail?id=11001) 它自己的解码器认不出
            return new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side, Map.of(
                    EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 一帧 NV21 的预览画面: 白底, 中间是镜头前的二维码 (亮度黑 0 白 255), 色度全为中性。 */
    private static byte[] frame(Camera.Size size) {
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        BitMatrix qr = qr(Math.min(size.width, size.height) / 2);
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** 一张 800x600 的 JPEG: 纯色, 或镜头前有二维码时白底上的它; 有文字时在开头的 SOI 之后加一段 COM 注释。 */
    private static byte[] jpeg(String text) {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(code != null ? Color.WHITE : Color.rgb(90, 140, 200));
        if (code != null) {
            BitMatrix qr = qr(300);
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        bitmap.setPixel(250 + x, 150 + y, Color.BLACK);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] plain = out.toByteArray();
        if (text == null || text.isEmpty()) {
            return plain;
        }
        byte[] comment = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream with = new ByteArrayOutputStream();
        with.write(plain, 0, 2);
        with.write(0xFF);
        with.write(0xFE);
        with.write((comment.length + 2) >> 8);
        with.write((comment.length + 2) & 0xFF);
        with.write(comment, 0, comment.length);
        with.write(plain, 2, plain.length - 2);
        return with.toByteArray();
    }
}
