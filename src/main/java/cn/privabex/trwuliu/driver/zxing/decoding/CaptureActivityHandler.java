package cn.privabex.trwuliu.driver.zxing.decoding;

import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import camera.CameraManager;

import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的解码消息处理
 */
public final class CaptureActivityHandler extends DecodeHandler {
    private final CaptureActivity activity;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, Map<?, ?> hints, String characterSet) {
        super(decodeFormats, hints, characterSet);
        this.activity = activity;
        start();
    }

    @Override
    CameraManager getCameraManager() {
        return activity.getCameraManager();
    }

    @Override
    void onDecoded(Result result) {
        activity.handleDecode(result, null);
    }

    @Override
    void drawViewfinder() {
        activity.drawViewfinder();
    }
}
