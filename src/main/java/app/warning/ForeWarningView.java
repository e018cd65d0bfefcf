/*
 * Callbacks for the warning list: the whole accumulated list after each page, the footer state,
 * the result of marking messages read, and ending the refresh indicator.
 */
package app.warning;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;

import java.util.List;

import mvp.base.BaseView;

public interface ForeWarningView extends BaseView {

    void updateForeWarning(List<CommonMessageEntity> warnings);

    /**
     * 设置上拉加载。
     */
    void refreshFooterView(RvFooterViewStatue status);

    void updateUnreadMsgResult();

    void closeProRefresh();

}
