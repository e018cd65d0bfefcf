/*
 * Chained builder for a DraweeController: each setter returns the builder, and build() creates the
 * controller, optionally reusing a previous one.
 */
package app.image.controller;

import android.net.Uri;

import javax.annotation.Nullable;

public interface ControllerBuilder {

    /**
     * 设置复用的控制器
     */
    ControllerBuilder setController(@Nullable DraweeController oldController);

    /**
     * 设置要加载的图源
     */
    ControllerBuilder setUri(Uri uri);

    /**
     * 创建具体的加载图片的控制器
     */
    DraweeController build();


    ControllerBuilder setCallerContext(Object callerContext);
}
