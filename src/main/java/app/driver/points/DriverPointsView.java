/*
 * Lets the presenter hand a driver's points and a list of goods evaluations to the screen; dialog
 * and toast calls come from BaseView.
 */
package app.driver.points;

import cn.privabex.trwuliu.driver.bean.DriverPointsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;

import java.util.List;

import mvp.base.BaseView;

public interface DriverPointsView extends BaseView {

    void queryDriverPoints(DriverPointsEntity driverPointsEntity);

    void updateGoodsEvaluation(List<GoodsEvaluationEntities> entities);

}
