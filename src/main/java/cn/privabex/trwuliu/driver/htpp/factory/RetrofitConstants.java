/*
 * Holds the API base URL, resolved once at class load by passing a fixed address through
 * App.resolveUrl.
 */
package cn.privabex.trwuliu.driver.htpp.factory;

import cn.privabex.trwuliu.driver.utils.App;

/**
 * 网络请求路径常量类
 */

public final class RetrofitConstants {

    static final String BASE_URL;

    //正式地址
    static {
        BASE_URL = App.resolveUrl("https://api.freight-service.example/api/");
    }
}
