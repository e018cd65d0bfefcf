/*
 * Drives a paged alter list and a single common alter action for an AlterView. Refresh resets the
 * page counter to 1 and the known total to 0, and load-more advances the counter. Both then go
 * through loadAlterData, whose callback merges each page into one list kept here and pushes that
 * same list to the view. The common alter action reports success through refuseCommonAlter and
 * shows errors as a toast.
 */
package alter;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlterDataEntity;
import cn.privabex.trwuliu.driver.bean.AlterDataResult;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class AlterPresenter<V extends AlterView> extends ErrorHandlingPresenter<V> {

    private AlterModel model;
    /**
     * Grows across pages and is cleared only when page 1 arrives; the view is handed this same
     * list object on each update.
     */
    private final List<AlterDataEntity> alterData = new ArrayList<>();
    /**
     * Total item count from the last response; 0 means unknown, which turns off the all-loaded
     * check below.
     */
    private int total = 0;
    private final int pageSize = 10;
    private int currentPage;

    private void loadAlterData(int type) {
        if(viewRef.get() == null)
            return;
        // With total 23 and page size 10, pages 1 to 3 fill the list to 23 items, so the next
        // load-more stops here and marks the footer loaded without a request.
        if (total != 0 && alterData != null && alterData.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        // The status argument is fixed at 2 and the page size at 10; currentPage is read when the
        // call is made, so callers set it before this runs.
        model.alterList(new ResultCallback<AlterDataResult>() {
            @Override
            public void onNext(AlterDataResult alterDataResult) {
                if (alterDataResult == null) {
                    return;
                }

                // Page 1 replaces the list instead of appending, so a refresh does not duplicate
                // earlier items.
                if (currentPage == 1) {
                    alterData.clear();
                }


                total = alterDataResult.getTotal();
                alterData.addAll(alterDataResult.getList());
                viewRef.get().updateAlterData(alterData);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Undoes the increment made by loadMoreAlterData so a retry asks for the same
                // page; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        },type, 2,currentPage,pageSize);
    }

    public void loadMoreAlterData(int type) {
        // The page counter goes up before the request and is put back if it fails, so a retry
        // asks for the same page.
        currentPage++;
        loadAlterData(type);
    }

    public void refreshAlterData(int type) {
        currentPage = 1;
        // Clearing total keeps the all-loaded check from blocking the refresh when the old list
        // was complete.
        total = 0;
        loadAlterData(type);
    }

    public void commonAlter(AlterCommonRequest request){
        if(viewRef.get() == null)
            return;
        model.commonAlter(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // Any successful response, whatever its Boolean value, is passed to the view as
                // refuseCommonAlter.
                viewRef.get().refuseCommonAlter();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if(null != errorData){
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        },request);
    }

    @Override
    protected void initModels() {
        super.initModels();
        model = new AlterModel(this);
    }
}
