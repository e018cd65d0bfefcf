/*
 * Pages through the consign list for a view. refresh starts over at page 1 and nextPage asks for
 * the following page. Each response is appended to one shared list, and the whole list is pushed
 * to the view. The server's total decides when paging stops.
 */
package app.driver.consign;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;
import cn.privabex.trwuliu.driver.bean.AlteVexListResult;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**转委托列表*/
public class ConsignListPresenter<V extends ConsignListView> extends ErrorHandlingPresenter<V> {
    private ConsignListModel model;
    private final int pageSize = 10;
    private int page;
    /**
     * Zero means the total is not known yet, so the end-of-list check is skipped.
     */
    private int total = 0;
    private List<AlteVexListEntity> consignList = new ArrayList<>();


    @Override
    protected void initModels() {
        super.initModels();
        model = new ConsignListModel(this);
    }

    private void fetchConsignList() {
        if (viewRef.get() == null) {
            return;
        }
        // With a total of 25 and pageSize 10, the list holds 25 items after page 3. A further
        // nextPage then shows the loaded footer and sends no request.
        if (total != 0 && consignList != null && consignList.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        model.loadConsignList(new ResultCallback<AlteVexListResult>() {
            @Override
            public void onNext(AlteVexListResult infoListResultEntity) {
                if (infoListResultEntity != null) {
                    // Only page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        consignList.clear();
                    }
                    total = infoListResultEntity.getTotal();
                    consignList.addAll(infoListResultEntity.getList());
                    viewRef.get().updateAlteVexList(consignList);
                }
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeRefresh();
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                // Stepping back makes the next nextPage ask for the failed page again. For
                // example, page 3 fails, page drops to 2, and nextPage asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (error != null)
                    viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
            }
        }, page, pageSize);
    }

    public void nextPage() {
        ++page;
        fetchConsignList();
    }

    public void refresh() {
        total = 0;
        page = 1;
        fetchConsignList();
    }
}
