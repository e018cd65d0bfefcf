/*
 * Pages through refueling records for a list with pull-to-refresh and a load-more footer.
 * loadFirstPage and loadNextPage write pageIndex and pageSize into the caller's map and call
 * loadOilStations. That method either stops when every record is loaded or asks RefuelingModel for
 * the page. Replies are merged into refuelingList, which the presenter owns and hands whole to the
 * view each time.
 */
package app.refueling2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.RefuelingEntities;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class RefuelingPresenter<V extends RefuelingView> extends ErrorHandlingPresenter<V> {

    private RefuelingModel model;
    private List<RefuelingEntity> refuelingList = new ArrayList<>();

    private int pageIndex;
    private final int pageSize = 10;
    /**
     * Record count reported by the last reply; 0 means not yet known, which disables the
     * end-of-list check.
     */
    private int total = 0;

    @Override
    protected void initModels() {
        super.initModels();
        model = new RefuelingModel(this);
    }

    public void loadNextPage(Map<String, Object> params) {
        // pageIndex starts at 0, so calling this before loadFirstPage requests page 1.
        pageIndex++;
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        loadOilStations(params);
    }

    public void loadFirstPage(Map<String, Object> params) {
        pageIndex = 1;
        // Resetting total lets a refresh pass the end-of-list check; the old rows stay until page
        // 1 arrives and clears them.
        total = 0;
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        loadOilStations(params);
    }

    public void loadOilStations(Map<String, Object> params) {
        if (viewRef.get() != null) {
            // With total 23 and pageSize 10, pages 1 to 3 bring the list to 23 rows, so the next
            // call marks the footer loaded without sending a request.
            if (total != 0 && refuelingList != null && refuelingList.size() >= total) {
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }
            model.getOilStations(new ResultCallback<RefuelingEntities>() {
                @Override
                public void onNext(RefuelingEntities result) {
                    if (refuelingList != null) {
                        if (pageIndex == 1) {
                            refuelingList.clear();
                        }
                        total = result.getTotal();
                        refuelingList.addAll(result.getList());
                        viewRef.get().updateOilStationResult(refuelingList);

                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onError(ErrorData errorData) {
                    if (pageIndex > 1) {
                        // Steps back so a retried loadNextPage asks for the failed page again;
                        // page 1 is never decremented.
                        pageIndex--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, params);
        }
    }
}
