/*
 * Placeholder preview class; its constructor ignores the context and keeps no state.
 */
package app.preview;

import android.content.Context;

/**
 * 预留的人脸预览类，构造方法为空实现
 */
public class PreviewContainer {

    public PreviewContainer(Context context) {
    }
}
