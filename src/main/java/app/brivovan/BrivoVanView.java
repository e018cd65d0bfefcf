/*
 * Callbacks the expenses presenter uses to deliver a loaded page of entries and the payment
 * result.
 */
package app.brivovan;

import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

import java.util.List;

import mvp.base.BaseView;

public interface BrivoVanView extends BaseView {

    void brivoVanAccount(List<BrivoVanEntity> dicBeans);

    void payBrivoVan(Boolean isPay);

}
