/*
 * View contract for showing a vehicle list and ending its refresh.
 */
package app.vehicle3;

import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface VehicleListView extends BaseView {
    void setAdapter(ArrayList<VehicleEntity> list);

    void closeRefresh();
}
