/*
 * Turns view actions into MiroroModel calls and routes each result to the matching MiroroView
 * method. Every call except saving the verification result shows a progress dialog on start,
 * closes it on completion or error, and toasts the server message when an error carries one. Login
 * errors take the same path as other errors. Verification status and AFR config results come back
 * with the outOrderNo captured from the call, so the view can match a reply to its order. The
 * model is created in initModels, which must run before any of these methods.
 */
package app.miroro;

import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.MiroroEntity;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

/**
 * Presenter for miroro joining, leaving and refreshing, and for identity checks with their
 * face-check steps.
 */
public class MiroroPresenter<V extends MiroroView> extends ErrorHandlingPresenter<V> {

    /**
     * Created in initModels with this presenter. Each request kind keeps one live call inside it,
     * so repeating a request replaces the earlier one of that kind.
     */
    private MiroroModel miroroModel ;

    /**
     * The scene comes from the caller and travels in the request's parameter map.
     */
    public void checkVerifyStatus(int scene,String outOrderNo) {
        miroroModel.checkVerifyStatus(new ResultCallback<CheckVerifyEntity>() {
            @Override
            public void onNext(CheckVerifyEntity value) {
                // outOrderNo is the method argument captured by this callback, not a value read
                // from the reply.
                viewRef.get().checkVerifyStatusResult(value, outOrderNo);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData en) {
                viewRef.get().closeProDialog();
                if(en != null){
                    viewRef.get().showToast(en.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData en) {
                onError(en);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        },outOrderNo,scene);
    }

    public void exitMiroro() {
        if(viewRef.get() != null){
            miroroModel.exitMiroro(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    // The Boolean is forwarded as received, null included.
                    viewRef.get().exitMiroroResult(value);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData en) {
                    viewRef.get().closeProDialog();
                    if(en != null){
                        viewRef.get().showToast(en.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Only the order number comes from the caller; the scene is fixed below.
     */
    public void getAfrConfig(String outOrderNo) {
        if(viewRef.get() != null){
            miroroModel.getAfrConfig(new ResultCallback<AFRConfigEntity>() {
                @Override
                public void onNext(AFRConfigEntity value) {
                    // As with verification status, the order number echoed to the view is the one
                    // this call was made with.
                    viewRef.get().getAFRConfigResult(value, outOrderNo);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData en) {
                    viewRef.get().closeProDialog();
                    if(en != null){
                        viewRef.get().showToast(en.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },outOrderNo,7);
        }
    }

    public void inviteMiroro(int miroroId) {
        if(viewRef.get() != null){
            miroroModel.inviteMiroro(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    // The invite outcome is forwarded unchanged, null included.
                    viewRef.get().miroroInviteResult(value);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData en) {
                    viewRef.get().closeProDialog();
                    if(en != null){
                        viewRef.get().showToast(en.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },miroroId);
        }
    }

    /**
     * Uses two order numbers: orderNo becomes the key passed to the model, while outOrderNo goes
     * into the map with the verification outcome.
     */
    public void saveAfrResult(String outOrderNo, boolean verifyResult, String resultMsg,String orderNo) {
        if(viewRef.get() != null){
            HashMap<String,Object> map = new HashMap<>();
            map.put("outOrderNo",outOrderNo);
            map.put("verifyResult",verifyResult);
            // resultMsg is left out when it is null or empty, since TextUtils.isEmpty treats both
            // the same; outOrderNo and verifyResult are always sent.
            if (!TextUtils.isEmpty(resultMsg)){
                map.put("resultMsg",resultMsg);
            }
            // onStart, onCompleted and onError are empty, and onLogin only calls onError. So this
            // save shows no dialog and no toast, and the view hears only of a reply, through
            // saveAFRResultDone.
            miroroModel.saveAfrResult(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    viewRef.get().saveAFRResultDone(value);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData en) {

                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                }

                @Override
                public void onStart() {

                }
            },orderNo,map);
        }
    }


    @Override
    protected void initModels() {
        super.initModels();
        // The model is bound to this presenter, matching how the other presenters here build their
        // models.
        miroroModel = new MiroroModel(this);
    }

    public void updateMineMiroro() {
        if(viewRef.get() != null){
            miroroModel.updateMineMiroro(new ResultCallback<MiroroEntity>() {
                @Override
                public void onNext(MiroroEntity value) {
                    // Forwards the refreshed miroro entity unchanged, null included.
                    viewRef.get().updateMineMiroroResult(value);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData en) {
                    viewRef.get().closeProDialog();
                    if(en != null){
                        viewRef.get().showToast(en.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }
}
