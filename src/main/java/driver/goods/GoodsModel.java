/*
 * Issues the goods list's network requests through the shared request singleton. Each result
 * callback is wrapped in an API call that is added to the inherited subscription set. Each kind of
 * request keeps its own latest call, and starting a new request of that kind first unsubscribes
 * the previous one.
 */
package driver.goods;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 货源列表
 */


public class GoodsModel extends SubscriptionHelper {

    /**
     * Latest goods-page call, kept so that the next query can unsubscribe it before replacing it.
     */
    private ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> pageRepository;
    private ApiCall<Long, DaYi56ResultData<Long>> signContractCall;
    private ApiCall<CompanyEntity, DaYi56ResultData<CompanyEntity>> companyInfoCall;

    public GoodsModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 根据条件查询运输计划列表
     *
     * @param listener ResultCallback<GoodsEntities>
     *                 参数
     */

    public void queryGoods(ResultCallback<GoodsEntities> listener, Long companyId, long drivierId, String start, String end, String loadAddr, String unloadAddr, String goodsName, String keys, Double longitude, Double latitude, int status,int pageNo,int pageSize) {
        // 每次请求前，都取消掉之前的请求
        unsubscribe(this.pageRepository);
        // Page number and page size are passed straight through; the paging state itself lives in
        // the presenter.
        pageRepository = new ApiCall<>(listener);
        DriverRequests.getInstance().searchGoods(pageRepository, companyId, drivierId, start, end, loadAddr, unloadAddr, goodsName, keys, longitude, latitude, status,pageNo,pageSize);
        subscriptions.add(pageRepository);
    }



    /**
     * 查询货主的合同电子签名信息
     *
     * @param twoLink ResultCallback<CompanyEntity>
     */

    public void contractCompanyInfo(ResultCallback<CompanyEntity> twoLink) {
        // Follows the same pattern as queryGoods: unsubscribe the previous company-info call,
        // create a new one, start it and track it.
        unsubscribe(this.companyInfoCall);
        companyInfoCall = new ApiCall<>(twoLink);
        DriverRequests.getInstance().getCompany(companyInfoCall);
        subscriptions.add(companyInfoCall);
    }
    /**
     * 请求司机电子签名合同号
     *
     * @param twoLink ResultCallback<Long>
     */

    public void signTransContract(ResultCallback<Long> twoLink) {
        // Follows the same pattern for the contract-signing call, so only the newest one stays
        // tracked in this field.
        unsubscribe(this.signContractCall);
        signContractCall = new ApiCall<>(twoLink);
        DriverRequests.getInstance().getLongValue(signContractCall);
        subscriptions.add(signContractCall);
    }
}
