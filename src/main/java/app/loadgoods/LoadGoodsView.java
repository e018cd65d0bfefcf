/*
 * Callbacks the load-slip presenter uses to deliver modify and limit results.
 */
package app.loadgoods;

import mvp.base.BaseView;

public interface LoadGoodsView extends BaseView {

  void modifyConfirmResult(Boolean result);

  void updateLimitResult(Integer integer);
}
