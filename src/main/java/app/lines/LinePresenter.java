/*
 * Turns the three LineModel requests into view updates. Each public loader returns early when the
 * view reference is empty. Otherwise it passes an anonymous ResultCallback that shows the progress
 * dialog on start and closes it on completion or error. On error it also shows the message as a
 * toast, and on success it forwards the payload to the matching LineView method. Login-required
 * errors take the same path as ordinary errors. initModels must run before any loader, since it
 * creates the lineModel they call.
 */
package app.lines;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.OreListEntity;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;
import cn.privabex.trwuliu.driver.bean.TrLinesSubscriberRequest;

import java.util.List;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class LinePresenter<V extends LineView> extends ErrorHandlingPresenter<V> {
    /**
     * Null until initModels runs, where it is created with this presenter as its owner.
     */
    private LineModel lineModel;

    public void subscribe(TrLinesSubscriberRequest request) {
        if (viewRef.get() == null) {
            return;
        }
        // The view is checked once here; the callback methods below read viewRef again as each
        // event arrives.
        lineModel.subscribeTrLines(new ResultCallback<Boolean>() {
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
                // A null error still closes the dialog but shows no toast.
                if (error != null) viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Delegates so that a login failure closes the dialog and shows its message
                // exactly like any other error.
                this.onError(errorData);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The server's Boolean is passed through unchanged; the view decides what true or
                // false means.
                viewRef.get().subscriberTrLines(aBoolean);
            }
        }, request);
    }

    public void loadOreList() {
        if (viewRef.get() == null) {
            return;
        }
        // A repeated call lets LineModel.updateOreList unsubscribe the previous ore request before
        // this one starts.
        lineModel.updateOreList(new ResultCallback<List<OreListEntity>>() {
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
                if (error != null) viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                this.onError(errorData);
            }

            @Override
            public void onNext(List<OreListEntity> mOreLists) {
                viewRef.get().updateOreList(mOreLists);
            }
        });
    }

    public void loadPlantList() {
        if (viewRef.get() == null) {
            return;
        }
        lineModel.updatePlantList(new ResultCallback<List<PlantListEntity>>() {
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
                if (error != null) viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                this.onError(errorData);
            }

            @Override
            public void onNext(List<PlantListEntity> mPlantListEntities) {
                viewRef.get().updatePlantList(mPlantListEntities);
            }
        });
    }

    @Override
    protected void initModels() {
        super.initModels();
        // Built after super.initModels() so the base setup comes first; passing this gives the
        // model its owning presenter.
        lineModel = new LineModel(this);
    }
}
