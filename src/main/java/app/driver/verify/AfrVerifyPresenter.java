/*
 * Drives AFR verification for a view through three requests: loadAfrConfig fetches the config,
 * checkAfrVerify checks a verification, and saveAfrResult2 records the outcome. Each step sends
 * nothing when the view is detached. Each success callback hands the caller's identifying
 * arguments back to the view along with the result.
 */
package app.driver.verify;

import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;

import java.util.HashMap;
import java.util.Map;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**AFR验证Presenter*/
public abstract class AfrVerifyPresenter<V extends AfrVerifyView> extends ErrorHandlingPresenter<V> {

    private AfrVerifyModel model;

    @Override
    protected void initModels() {
        model = new AfrVerifyModel(this);
    }

    public void loadAfrConfig(final int compTypeId, final String orderNo, final long id, final int accountId) {
        if(viewRef.get() != null) {
            model.getAfrConfig(new ResultCallback<AFRConfigEntity>() {
                @Override
                public void onNext(AFRConfigEntity result) {
                    // orderNo and compTypeId are passed back with the config.
                    viewRef.get().getAfrConfigResult(result, orderNo, compTypeId);
                }
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }
                @Override
                public void onError(ErrorData error) {
                    // A failure closes the dialog and shows the message when one exists; the view
                    // gets no result callback.
                    viewRef.get().closeProDialog();
                    if(error != null)
                        viewRef.get().showToast(error.getMsg());
                }
                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                }
            }, orderNo, compTypeId, id, accountId);
        }
    }

    /**
     * check验证
     * @param map
     * @param compTypeId
     * @param id
     * */
    public void checkAfrVerify(Map<String, Object> map, final int compTypeId, final long id
            , final String orderNo, final int accountId) {
        if(viewRef.get() != null) {
            // orderNo is sent as the flow number. The view later receives it again, together with
            // compTypeId, id and accountId.
            model.verifyAfr(new ResultCallback<CheckVerifyEntity>() {
                @Override
                public void onNext(CheckVerifyEntity result) {
                    viewRef.get().checkAfrVerifyResult(result, compTypeId, orderNo, id, accountId);
                }
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }
                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if(error != null)
                        viewRef.get().showToast(error.getMsg());
                }
                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                }
            }, orderNo, map);
        }
    }

    public void saveAfrResult2(
            final AFRConfigEntity afrConfigEntity,final boolean result,String checkMessage,
            final int compTypeId,final String orderNo) {
        if(viewRef.get() != null) {
            // afrConfigEntity must not be null, since its order number fills outOrderNo.
            HashMap<String,Object> params = new HashMap<>();
            params.put("outOrderNo", afrConfigEntity.getOrderNo());
            params.put("verifyResult", result);
            // resultMsg is left out for a null or empty message. For example, a passing check with
            // no text sends only outOrderNo and verifyResult.
            if (!TextUtils.isEmpty(checkMessage)) {
                params.put("resultMsg", checkMessage);
            }

            model.saveAfrResult(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean saved) {
                    // The view is told of the save whatever Boolean comes back. It receives the
                    // original result flag, not the saved value.
                    viewRef.get().saveAfrResult(afrConfigEntity, result, compTypeId, orderNo);
                }

                // This save shows no progress dialog and reports no error to the view, so the view
                // hears of it only on success.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ErrorData error) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                }
            }, orderNo, params);
        }
    }
}
