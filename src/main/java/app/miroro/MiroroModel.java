/*
 * Wraps the miroro and verification requests behind callbacks. Each public method follows the same
 * steps: it unsubscribes the previous call of its own kind and wraps the caller's callback in a
 * new ApiCall stored in that kind's field. It then starts the call through the DriverRequests
 * singleton and adds it to the helper's subscriptions. Because each kind has its own field, a new
 * call replaces only the last call of the same kind, and calls of different kinds can run side by
 * side.
 */
package app.miroro;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.MiroroEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.HashMap;
import java.util.Map;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class MiroroModel extends SubscriptionHelper {

    private ApiCall<MiroroEntity, DaYi56ResultData<MiroroEntity>> miroroCall;
    private ApiCall<AFRConfigEntity, DaYi56ResultData<AFRConfigEntity>> afrConfigCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> saveAfrCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> inviteCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> exitCall;
    private ApiCall<CheckVerifyEntity, DaYi56ResultData<CheckVerifyEntity>> verifyCall;

    public MiroroModel(BasePresenter presenter) {
        super(presenter);
    }

    public void checkVerifyStatus(ResultCallback<CheckVerifyEntity> resultCallback, String outOrderNo, int scene) {
        Map<String, Object> map = new HashMap<>();
        // The scene goes into the parameter map, while the order number is passed as a separate
        // argument.
        map.put("scene",scene);
        unsubscribe(verifyCall);
        verifyCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().verifyCheck(verifyCall,outOrderNo, map);
        subscriptions.add(verifyCall);
    }

    public void getAfrConfig(ResultCallback<AFRConfigEntity> resultCallback, String outOrderNo, int scene) {
        unsubscribe(afrConfigCall);
        afrConfigCall = new ApiCall<>(resultCallback);
        // The -1L and 0 are fixed arguments sent with every config request; only the order number
        // and scene come from the caller.
        DriverRequests.getInstance().getAfrConfig(afrConfigCall, outOrderNo, scene,-1L,0);
        subscriptions.add(afrConfigCall);
    }


    public void inviteMiroro(ResultCallback<Boolean> resultCallback, int miroroId) {
        unsubscribe(inviteCall);
        inviteCall = new ApiCall<>(resultCallback);
        // The miroro id is the only input and is sent through getBooleanByInt.
        DriverRequests.getInstance().getBooleanByInt(inviteCall, miroroId);
        subscriptions.add(inviteCall);
    }

    /**
     * outOrderNo here is the key passed to saveVerifyRecord. MiroroPresenter fills it with its
     * orderNo argument and puts its own outOrderNo inside the map.
     */
    public void saveAfrResult(ResultCallback<Boolean> resultCallback, String outOrderNo, HashMap<String, Object> map) {
        unsubscribe(saveAfrCall);
        saveAfrCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().saveVerifyRecord(saveAfrCall,outOrderNo,map);
        subscriptions.add(saveAfrCall);
    }

    /**
     * Takes no arguments; the request carries no miroro id.
     */
    public void exitMiroro(ResultCallback<Boolean> resultCallback) {
        unsubscribe(exitCall);
        exitCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getBooleanV1(exitCall);
        subscriptions.add(exitCall);
    }

    public void updateMineMiroro(ResultCallback<MiroroEntity> resultCallback) {
        unsubscribe(miroroCall);
        miroroCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getMiroro(miroroCall);
        subscriptions.add(miroroCall);
    }
}
