package preview;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

import app.dialog.DialogListener;
import app.dialog.ImageLoader2;

/**
 * 看大图和自定义弹窗的构建器，交给 XPopup 显示
 */
public class ImagePreview {

    public static class ImagePreviewBuilder {
        private final XPopup.Builder builder;

        public ImagePreviewBuilder(Context context) {
            builder = new XPopup.Builder(context);
        }

        public ImagePreviewBuilder popupAnimation(PopupAnimation popupAnimation) {
            builder.popupAnimation(popupAnimation);
            return this;
        }

        public ImagePreviewBuilder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            builder.dismissOnBackPressed(dismissOnBackPressed);
            return this;
        }

        public ImagePreviewBuilder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            builder.dismissOnTouchOutside(dismissOnTouchOutside);
            return this;
        }

        /**
         * 弹窗显示、关闭回调；canDismiss 为 true 时返回键由调用方处理
         */
        public ImagePreviewBuilder setCallback(final DialogListener listener) {
            builder.setPopupCallback(new XPopupCallback() {
                @Override
                public void onCreated() {
                }

                @Override
                public void onShow() {
                    listener.onShow();
                }

                @Override
                public void onDismiss() {
                    listener.onDismiss();
                }

                @Override
                public boolean onBackPressed() {
                    return listener.canDismiss();
                }
            });
            return this;
        }

        public ImagePreviewBuilder setCallback(XPopupCallback callback) {
            builder.setPopupCallback(callback);
            return this;
        }

        // 看大图
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite,
                                                  int placeholderColor, int placeholderStroke, int placeholderRadius,
                                                  boolean isShowSaveBtn, ImageLoader2 imageLoader) {
            return builder.asImageViewer(srcView, url, isInfinite, placeholderColor, placeholderStroke,
                    placeholderRadius, isShowSaveBtn, imageLoader);
        }

        // 自定义弹窗
        public BasePopupView asCustom(BasePopupView popupView) {
            return builder.asCustom(popupView);
        }
    }
}
