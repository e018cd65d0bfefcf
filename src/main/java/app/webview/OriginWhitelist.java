package app.webview;

import android.net.Uri;

import cn.privabex.trwuliu.driver.utils.App;

/**
 * 网页权限请求的来源白名单：只放行本平台地址（scheme://host:port）
 */
public class OriginWhitelist {
    private static OriginWhitelist instance;
    private final String platformOrigin;

    private OriginWhitelist() {
        platformOrigin = originOf(App.geturl());
    }

    public static synchronized OriginWhitelist getInstance() {
        if (instance == null) {
            instance = new OriginWhitelist();
        }
        return instance;
    }

    public boolean isAllowed(String origin) {
        return platformOrigin != null && platformOrigin.equals(originOf(origin));
    }

    // 取地址的 scheme://host:port 部分
    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        String origin = uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase();
        return uri.getPort() > 0 ? origin + ":" + uri.getPort() : origin;
    }
}
