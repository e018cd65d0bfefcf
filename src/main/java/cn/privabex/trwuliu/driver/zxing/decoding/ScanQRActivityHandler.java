package cn.privabex.trwuliu.driver.zxing.decoding;

import cn.privabex.trwuliu.driver.business.scan.ScanQRActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import camera.CameraManager;

import java.util.Map;
import java.util.Vector;

/**
 * 扫一扫界面的解码消息处理
 */
public final class ScanQRActivityHandler extends DecodeHandler {
    private final ScanQRActivity activity;

    public ScanQRActivityHandler(ScanQRActivity activity, Vector<BarcodeFormat> decodeFormats, Map<?, ?> hints, String characterSet) {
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
