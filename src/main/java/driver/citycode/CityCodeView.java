/*
 * Screen contract for city code results and dictionary level lists; the boolean that comes with
 * the list echoes the presenter's flag argument.
 */
package driver.citycode;

import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public interface CityCodeView extends BaseView {
    void queryLocationCityCodeResult(List<CityCodeEntity> list);

    void commonAddrDicListResult(ArrayList<DicLevelBean> list, boolean hint);
}
