/*
 * Starts three driver requests (line subscription, ore list and plant list). Each one wraps the
 * caller's ResultCallback in an ApiCall, hands it to the DriverRequests singleton and adds it to
 * the inherited subscriptions collection. The latest ApiCall for each request is kept in its own
 * field. Before replacing that field, the two list loaders pass the previous call to unsubscribe;
 * the subscription request replaces its call without that step.
 */
package app.lines;

import cn.privabex.trwuliu.driver.bean.OreListEntity;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;
import cn.privabex.trwuliu.driver.bean.TrLinesSubscriberRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.List;

public class LineModel extends SubscriptionHelper {
    public LineModel(BasePresenter presenter) {
        super(presenter);
    }

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> subscribeCall;

    public void subscribeTrLines(ResultCallback<Boolean> callback, TrLinesSubscriberRequest request) {
        subscribeCall = new ApiCall<>(callback);
        DriverRequests.getInstance().subscribeTrLines(subscribeCall, request);
        subscriptions.add(subscribeCall);
    }

    private ApiCall<List<OreListEntity>, DaYi56ResultData<List<OreListEntity>>> oreListCall;

    public void updateOreList(ResultCallback<List<OreListEntity>> callback) {
        // Runs before the field is overwritten, because once it is reassigned the earlier ore-list
        // call can no longer be reached from here.
        unsubscribe(oreListCall);

        oreListCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getOreList(oreListCall);
        subscriptions.add(oreListCall);
    }

    private ApiCall<List<PlantListEntity>, DaYi56ResultData<List<PlantListEntity>>> plantListCall;

    public void updatePlantList(ResultCallback<List<PlantListEntity>> callback) {
        // Same replace-after-unsubscribe order as the ore list, kept separately so ore and plant
        // requests never cancel each other.
        unsubscribe(plantListCall);

        plantListCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getPlantList(plantListCall);
        subscriptions.add(plantListCall);
    }
}
