/*
 * Receives the news list, the footer state and the signal to close the refresh from the news
 * presenter.
 */
package bridavia;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.NewsEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * 资讯
 */

public interface BridaViaView extends BaseView {
	
	void updateNewsDataResult(List<NewsEntity> result);
	
	void refreshFooterView(RvFooterViewStatue status);
	
	void closeRefresh();
}
