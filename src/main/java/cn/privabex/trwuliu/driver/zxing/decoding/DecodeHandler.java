package cn.privabex.trwuliu.driver.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码消息处理：预览取帧交给解码线程，解出结果回调界面，失败则取下一帧
 */
public abstract class DecodeHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int QUIT = 4;
    // 界面发来的重新预览消息
    private static final int RESTART_PREVIEW = 8;

    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    DecodeHandler(Vector<BarcodeFormat> decodeFormats, Map<?, ?> baseHints, String characterSet) {
        super(Looper.getMainLooper());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            for (Map.Entry<?, ?> entry : baseHints.entrySet()) {
                if (entry.getKey() instanceof DecodeHintType) {
                    hints.put((DecodeHintType) entry.getKey(), entry.getValue());
                }
            }
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
    }

    /**
     * 子类构造完成后调用：开始预览并取第一帧
     */
    final void start() {
        running = true;
        getCameraManager().startPreview();
        restartPreviewAndDecode();
    }

    abstract CameraManager getCameraManager();

    abstract void onDecoded(Result result);

    abstract void drawViewfinder();

    // 解码线程里执行
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    getCameraManager().buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | RuntimeException e) {
            // 这一帧没有二维码
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                running = false;
                onDecoded((Result) message.obj);
                running = true;
                break;
            case DECODE_FAILED:
                // 继续取下一帧
                getCameraManager().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        getCameraManager().requestPreviewFrame(decodeHandler, DECODE);
        drawViewfinder();
    }

    /**
     * 停止预览和解码线程
     */
    public void quitSynchronously() {
        running = false;
        getCameraManager().stopPreview();
        decodeHandler.sendEmptyMessage(QUIT);
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }
}
