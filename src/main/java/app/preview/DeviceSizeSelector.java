/*
 * Chooses a preview size by device model alone, ignoring the offered sizes and the config.
 */
package app.preview;

import com.tencent.cloud.huiyansdkface.a.a.a.d_2;
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param;

import java.util.List;

/**
 * 预览分辨率选择器
 */
public class DeviceSizeSelector implements ia.f_2<d_2> {

    @Override
    public d_2 a(List<d_2> availableSizes, ma.d_2 config) {
        String model = Param.getDeviceModel();
        if ("GT-I9508".equals(model)) {
            return new d_2(1280, 720);
        }

        // Every other model gets null rather than an entry from availableSizes.
        return null;
    }
}
