/*
 * Drives the AlteVex screen: it loads contract parameters, confirms a change, and pages through
 * AlteVex entries for a type and leg number. Each request goes through a model with an anonymous
 * ResultCallback. That callback shows a progress dialog on start, closes it on completion or
 * error, toasts any error message and forwards results to the view in viewRef. The paging state
 * lives in page, total and entities, which refresh, loadNextPage and loadPage share.
 */
package consign;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.bean.AlteVexResult;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.dto.request.AlteVexRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.contract.ContractModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class AlteVexPresenter<V extends AlteVexView> extends ErrorHandlingPresenter<V> {

    private AlteVexModel model;
    private ContractModel contractModel;

    private final int pageSize = 10;

    /**
     * Starts at 0, so a loadNextPage before any refresh requests page 1.
     */
    private int page;
    /**
     * Total count reported by the last successful page; 0 means unknown and disables the
     * end-of-list check.
     */
    private int total = 0;
    /**
     * Accumulated entries across pages, cleared only when page 1 arrives.
     */
    private final List<AlteVexEntity> entities = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        this.model = new AlteVexModel(this);
        this.contractModel = new ContractModel(this);
    }

    /**
     * 加载合同参数
     */
    public void loadContractParams(Map<String, Object> request) {
        // Nothing is requested when the view has been released.
        if (viewRef.get() != null) {
            contractModel.queryContractParams(new ResultCallback<ContractParamsEntity>() {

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
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData error) {
                    // A login error is handled exactly like any other error here: the dialog is
                    // closed and the message toasted.
                    onError(error);
                }

                @Override
                public void onNext(ContractParamsEntity result) {
                    viewRef.get().contractParamsResult(result);
                }
            }, request);
        }
    }

    /**
     * 确认改约
     */
    public void confirmAlteVex(AlteVexRequest request) {
        if (viewRef.get() != null) {
            model.confirmAlteVex(new ResultCallback<Boolean>() {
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
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                }

                @Override
                public void onNext(Boolean result) {
                    viewRef.get().confirmAlteVexResult(result);
                }

            }, request);
        }
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(int type, String legNo) {
        // The page advances before the request and is rolled back on error.
        this.page++;
        loadPage(type, legNo);
    }

    /**
     * 刷新分页数据
     */
    public void refresh(int type, String legNo) {
        // Resetting total to 0 makes loadPage skip the end-of-list check, so page 1 is always
        // requested.
        this.page = 1;
        this.total = 0;
        loadPage(type, legNo);
    }

    /**
     * 加载默认一页
     */
    private void loadPage(int type, String legNo) {

        if (viewRef.get() != null) {

            // Stops paging once every known entry is held. With total 23 and pageSize 10, pages 1
            // to 3 leave 23 entries in the list, so a fourth call only marks the footer loaded and
            // sends nothing.
            if (total != 0 && entities != null && entities.size() >= total) {
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }

            // Destination, departure, isItComp and shipId are always sent as null from here; only
            // type, legNo and the paging values vary.
            model.loadConsignResult(new ResultCallback<AlteVexResult>() {

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onError(ErrorData error) {
                    // Undoes the increment from loadNextPage so a retry asks for the same page;
                    // page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                }

                @Override
                public void onNext(AlteVexResult result) {
                    if (result != null) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            entities.clear();
                        }
                        // total is overwritten with each page's value, so the stop check follows
                        // the latest server count.
                        total = result.getTotal();
                        entities.addAll(result.getList());
                        viewRef.get().updateAlteVexResult(entities);
                    }
                }

            }, type, null, null, legNo, null, null, page, pageSize);
        }
    }
}
