/*
 * Pages through the find car list for a FindCarView, keeping every loaded FindCarBean in one list
 * that grows page by page. refresh resets to page one and nextPage advances the index. Both go
 * through loadCars, which stops once the list holds total entries and otherwise asks FindCarModel
 * for pageIndex with 10 per page.
 */
package app.findcar;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FindCarBean;
import cn.privabex.trwuliu.driver.bean.FindCarEntity;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class FindCarPresenter<V extends FindCarView> extends ErrorHandlingPresenter<V> {

    private FindCarModel model;
    /**
     * total stays 0 until a response arrives, and 0 turns off the end-of-list check in loadCars.
     */
    private int pageIndex = 1, total = 0;
    private final int pageSize = 10;
    private List<FindCarBean> cars = new ArrayList<>();

    public FindCarPresenter() {

    }

    private void loadCars() {
        if (viewRef.get() == null) return;
        // Example: with total 25, pages 1 to 3 bring 10, 10 and 5 entries; the next call sees 25
        // >= 25, marks the footer loaded and sends no request.
        if (0 != total && cars != null && cars.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        model.loadFindCar(new ResultCallback<FindCarEntity>() {
            @Override
            public void onNext(FindCarEntity result) {
                if (result != null) {
                    // A first-page response replaces the list rather than appending to it.
                    if (pageIndex == 1) cars.clear();
                    total = result.getTotal();
                    cars.addAll(result.getList());
                    viewRef.get().updateMelmeFen(cars);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData error) {
                // A failed later page rolls the index back, so the next nextPage asks for the same
                // page again.
                if (pageIndex > 1) pageIndex--;
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (null != error)
                    viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData error) {
                // Login errors take only the ordinary error path here; handleError is not called.
                onError(error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, pageIndex, pageSize);
    }

    @Override
    protected void initModels() {
        super.initModels();
        model = new FindCarModel(this);
    }

    public void nextPage() {
        pageIndex++;
        loadCars();
    }

    public void refresh() {
        pageIndex = 1;
        total = 0;
        cars.clear();
        loadCars();
    }

}
