package cn.privabex.trwuliu.driver.business.scan;

import cn.privabex.trwuliu.driver.bean.GasStation;

import mvp.base.BaseView;

public interface ScanView extends BaseView {

    // 扫油站码得到的站点信息
    void getGasStationMsgResult(GasStation gasStation);

    // 扫货源码，货源详情可查看
    void goodsDetailDataResult();
}
