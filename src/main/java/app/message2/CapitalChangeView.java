/*
 * Callbacks the capital-change presenter calls: the full accumulated entry list, success of the
 * unread submit, a new footer status, and the end of refreshing.
 */
package app.message2;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;

import java.util.List;

import mvp.base.BaseView;

public interface CapitalChangeView extends BaseView {
  void updateCapitalChangeResult(List<MessageCapitalEntity.CapitalEntity> paramList);
  
  void updateUnreadMsgResult();
  
  void refreshFooterView(RvFooterViewStatue paramRvFooterViewStatue);
  
  void closeRefresh();
}
