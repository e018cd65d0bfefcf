package cn.privabex.trwuliu.driver.bean;

/**
 * 扫码得到的加油站
 */
public class GasStation {
    private GasStationBean data;

    public GasStationBean getData() {
        return data;
    }
}
