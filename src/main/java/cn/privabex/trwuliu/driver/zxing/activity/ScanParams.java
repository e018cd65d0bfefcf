package cn.privabex.trwuliu.driver.zxing.activity;

import android.net.Uri;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从扫码链接的参数生成解码提示：TRY_HARDER、CHARACTER_SET
 */
public final class ScanParams {

    public static Map<DecodeHintType, Object> parseDecodeHints(Uri uri) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (uri == null || uri.isOpaque()) {
            return hints;
        }
        if (uri.getQueryParameter("TRY_HARDER") != null) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        String characterSet = uri.getQueryParameter("CHARACTER_SET");
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        return hints;
    }
}
