/*
 * Callbacks the waybill presenter uses to show the accumulated task list, set the list footer
 * state, report termination and revocation results, and end a refresh.
 */
package app.waybill5;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WaybillTaskEntity;

import java.util.List;

import mvp.base.BaseView;

public interface WaybillView extends BaseView {

  void closeRefresh();

  void updateWaybillTask(List<WaybillTaskEntity> data);

  void refreshFooterView(RvFooterViewStatue footerViewStatue);

  void driverOrderCancel(Boolean result);

  void driverRevocationApply(Boolean result);
}
