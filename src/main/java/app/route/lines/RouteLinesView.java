/*
 * Callbacks the route line presenter invokes after deleting lines or after loading provinces and
 * sub-lines.
 */
package app.route.lines;

import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * 线路view
 */
public interface RouteLinesView extends BaseView {


    void deleteAllRouteById();
    void deleteTrLinesById();

    void updateSubTrLines(List<SubLinesEntity> list);

    void updateSubAllLines(List<ProvinceEntity> entityList);
}
