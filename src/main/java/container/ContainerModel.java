/*
 * Issues the container request for ContainerPresenter by wrapping the caller's ResultCallback in
 * an ApiCall, starting it through DriverRequests and registering it with the inherited
 * requestManager.
 */
package container;

import app.api.ApiCall;
import app.api.DriverRequests;

import cn.privabex.trwuliu.driver.bean.ContainerBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class ContainerModel extends SubscriptionHelper {

    private ApiCall<ContainerBean, DaYi56ResultData<ContainerBean>> containerObserver;

    public ContainerModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 加载货柜号
     *
     * @param getContainerListener 请求回调接口
     */
    public void loadContainers(ResultCallback<ContainerBean> getContainerListener,String type, String vinNum) {
        // The field holds only the latest observer: the previous one is passed to unsubscribe
        // before being replaced, and on the first call that value is still null.
        unsubscribe(containerObserver);
        containerObserver = new ApiCall<>(getContainerListener);
        DriverRequests.getInstance().getContainer(containerObserver,type, vinNum);
        requestManager.add(containerObserver);
    }


}
