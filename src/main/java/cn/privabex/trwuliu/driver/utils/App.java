package cn.privabex.trwuliu.driver.utils;

import android.app.Application;
import android.content.Context;

/**
 * 旧版页面的 Application：全局上下文、服务器地址，以及页面间共用的当前计划、运单
 */
public class App extends Application {

    // 服务器地址设置的名字：设了这个系统属性，就用它替换代码自带地址的 scheme://host:port
    public static final String BASE_URL_PROPERTY = "driver.base.url";

    // 旧版接口的服务器地址
    private static final String URL = "http://www.app-server.example";

    private static App instance;

    // 当前查看的计划、运单，是否在运输中，角色页的背景
    private String planId;
    private String waybillid;
    private boolean going;
    private String background;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static String geturl() {
        return resolveUrl(URL);
    }

    /**
     * 按服务器地址设置改写一个地址：设置为空时原样返回，否则替换 scheme://host:port，路径和参数不变。
     * 例如设置为 http://127.0.0.1:8080 时，https://api.example/api/ 变为 http://127.0.0.1:8080/api/
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) {
            return url;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        return pathStart < 0 ? base : base + url.substring(pathStart);
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getWaybillid() {
        return waybillid;
    }

    public void setWaybillid(String waybillid) {
        this.waybillid = waybillid;
    }

    public boolean isGoing() {
        return going;
    }

    public void setGoing(boolean going) {
        this.going = going;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
