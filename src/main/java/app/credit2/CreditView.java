/*
 * Results the credit screen receives: the application outcome and the BrivoVan list.
 */
package app.credit2;

import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

import java.util.List;

import mvp.base.BaseView;

public interface CreditView extends BaseView {
    void applyCreditResult(Boolean value);
    void brivoVanAccount(List<BrivoVanEntity> list);
}
