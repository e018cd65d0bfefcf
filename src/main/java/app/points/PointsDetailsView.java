/*
 * View contract for the points list: receives the whole stored list, closes the refresh indicator
 * and sets the footer state once all pages are loaded.
 */
package app.points;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.PointsDetailsEntity;

import java.util.List;

import mvp.base.BaseView;

public interface PointsDetailsView extends BaseView {
	void updatePointsDetails(List<PointsDetailsEntity> points);

	void closeRefresh();

	void refreshFooterView(RvFooterViewStatue statue);
}
