/*
 * Takes the three refuel results: city dictionary levels with their two flags, station lists with
 * their load flags, and refuel counts.
 */
package refuel;

import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.RefuelCountEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public interface RefuelView extends BaseView {

	void queryCityResult(ArrayList<DicLevelBean> data,boolean isProvince,
						 boolean isRefresh);

	void queryRefuelingResult(List<QueryStationEntity> list,boolean isLoadMore,boolean isChangeLabel);

	void queryRefuelCountResult(List<RefuelCountEntity> list);
}
