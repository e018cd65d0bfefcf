/*
 * Fetches one page of the news list for a presenter, wrapping the caller's callback in an ApiCall
 * and replacing any earlier news call.
 */
package bridavia;

import cn.privabex.trwuliu.driver.bean.BridaViaEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BridaViaModel extends SubscriptionHelper {
	
	private ApiCall<BridaViaEntity, DaYi56ResultData<BridaViaEntity>> newsCall;

	public BridaViaModel(BasePresenter presenter) {
		super(presenter);
	}

    /**
     * 获取政策资讯列表
     * @param pageNumber 页码
     * @param pageSize 每页内容数量
     */
    public void requestNews(ResultCallback<BridaViaEntity> resultCallback, int pageNumber,
                            int pageSize){
		// Unsubscribes the previous page request before a new one replaces it; pageNumber and
		// pageSize pass through unchanged.
		unsubscribe(newsCall);
		newsCall=new ApiCall<>(resultCallback);
		DriverRequests.getInstance().getBridaVia(newsCall, pageNumber, pageSize);
		requestManager.add(newsCall);
    }

}
