/*
 * Callbacks the negotiation presenter uses to show the deduction list and agree or refuse results,
 * and to end a refresh.
 */
package app.negotiation;

import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionEntity;

import java.util.List;

import mvp.base.BaseView;

public interface NegotiationView extends BaseView {

  void closeRefresh();

  void negotiatedDeduction(List<NegotiatedDeductionEntity> list);

  void negotiatedDeductionAgree(Boolean data);

  void negotiatedDeductionRefuse(Boolean data);
}
