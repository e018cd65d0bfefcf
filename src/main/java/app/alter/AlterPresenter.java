/*
 * Loads the alter list page by page and lets the user refuse an entry. reloadAlterData and
 * loadNextPage set the page counter and then share one loader. That loader asks AlterModel for the
 * page, collects every loaded entry in one list and hands the whole list to the view. A failed
 * load steps the counter back. Both flows show a progress dialog on start and close it on
 * completion or error.
 */
package app.alter;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlterDataEntity;
import cn.privabex.trwuliu.driver.bean.AlterDataResult;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;

import java.util.ArrayList;
import java.util.List;

import alter.AlterModel;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class AlterPresenter<V extends AlterView> extends ErrorHandlingPresenter<V> {


    private AlterModel alterModel;
    private final int  pageSize = 10;
    /**
     * Current page. It starts at 0, so a first loadNextPage asks for page 1; reloadAlterData
     * resets it to 1.
     */
    private int  page;
    /**
     * Entry count the server reported on the last success. A value of 0 means unknown and switches
     * off the all-loaded check below.
     */
    private int total = 0;
    /**
     * Grows across pages, and this same instance is passed to updateAlterData on each success.
     */
    private final List<AlterDataEntity>  alterList = new ArrayList<>();

    private void loadAlterData(int definProperties, int statueIndex){
        if(viewRef.get() != null){
            // everything already loaded: only update the footer
            if (total!=0&&alterList != null && alterList.size() >= total){
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }

            alterModel.alterList(new ResultCallback<AlterDataResult>() {
                @Override
                public void onNext(AlterDataResult value) {
                    if (value != null) {
                        // Page 1 replaces the list, so a reload drops the old entries only once
                        // fresh data has arrived.
                        if (page == 1){
                            alterList.clear();
                        }
                        total = value.getTotal();
                        alterList.addAll(value.getList());
                        // Sends the whole accumulated list, not just the page that just arrived.
                        viewRef.get().updateAlterData(alterList);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onError(ErrorData en) {
                    if (page > 1) {
                        // Undoes the page++ from loadNextPage. If page 3 fails the counter goes
                        // back to 2, and the next call asks for page 3 again; it never goes below
                        // 1.
                        page--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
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
            },definProperties,statueIndex, page,pageSize);
        }
    }

    public void loadNextPage(int definProperties, int statueIndex){
        page++;
        loadAlterData(definProperties,statueIndex);
    }
    public void reloadAlterData(int definProperties, int statueIndex) {
        page = 1;
        // Clearing total lets the reload get past the all-loaded check.
        total = 0;
        loadAlterData(definProperties,statueIndex);
    }


    @Override
    protected void initModels() {
        super.initModels();
        alterModel = new AlterModel(this);
    }

    public void refuseAlter(AlterCommonRequest request) {
        if(viewRef.get() != null){
            alterModel.commonAlter(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    // The view is told about success on any reply, true or false; the Boolean
                    // itself is not passed on.
                    viewRef.get().refuseCommonAlter();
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
            },request);
        }
    }
}
