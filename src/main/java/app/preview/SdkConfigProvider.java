/*
 * Returns the config from a static ma.c_2.a() call on every request.
 */
package app.preview;

/**
 * 获取 SDK 配置
 */
public class SdkConfigProvider {

    public SdkConfigProvider() {}

    public ma.b_2 getConfig() {
        return ma.c_2.a();
    }
}
