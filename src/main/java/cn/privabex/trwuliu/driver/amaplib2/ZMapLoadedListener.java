package cn.privabex.trwuliu.driver.amaplib2;

/**
 * 地图加载回调
 */
public interface ZMapLoadedListener {

    /**
     * 地图加载完成
     */
    void onMapLoaded();

    /**
     * 地图加载出错
     */
    void onMapError(Throwable throwable);
}
