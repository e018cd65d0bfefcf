/*
 * Loads a paged list of AlteVexEntity items through AlteVexModel, collects the pages in one list
 * and hands that whole list to the view after each response. Also sends a batch request through
 * BatchAlteVexModel and a contract-parameter query through ContractModel, reporting each result to
 * the view. The paging calls share pageNum, total and the collected list. refreshAlterConsigns
 * restarts at page 1, and loadNextPage moves one page forward from wherever the last call left
 * off. Every request shows the progress dialog on start and closes it on completion or error;
 * errors with a message are shown as a toast.
 */
package app.altevex;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.bean.AlteVexResult;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.dto.request.BatchAlteVexRequest;

import app.contract.ContractModel;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvp.base.ErrorHandlingPresenter;

import consign.AlteVexModel;

public class AlteVexPresenter<V extends AlteVexView> extends ErrorHandlingPresenter<V> {

    /**
     * All three models are created in initModels and given this presenter, so they are null until
     * initModels has run.
     */
    private AlteVexModel consignModel;
    private BatchAlteVexModel batchModel;
    private ContractModel contractModel;

    /**
     * The paging state is kept across calls: pageNum is the page asked for next, total is the
     * count last reported by the server (0 until a page arrives), and alterConsigns holds every
     * item received since the last refresh.
     */
    private final int pageSize = 10;
    private int pageNum;
    private int total = 0;
    private final List<AlteVexEntity> alterConsigns = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        this.consignModel = new AlteVexModel(this);
        this.batchModel = new BatchAlteVexModel(this);
        this.contractModel = new ContractModel(this);
    }

    /**
     * Builds a callback that merges the response into alterConsigns and sends the request for the
     * current pageNum. Both public callers pass 1 as pageType.
     */
    private void loadAlterConsigns(int pageType,
                                 String text,
                                 String startTime,
                                 Integer signStatus,
                                 Long contractId) {
        // Returns before any request or footer change when the view has been released.
        if (viewRef.get() == null) return;
        // Every item is already loaded; only mark the footer as finished
        if (total != 0 && alterConsigns != null && alterConsigns.size() >= total) {
            // The check is skipped while total is 0. For example, with total 23 and pages of 10,
            // the list holds 23 after page 3, so a fourth request is never sent.
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        ResultCallback<AlteVexResult> resultCallback = new ResultCallback<AlteVexResult>() {

            @Override
            public void onNext(AlteVexResult alteVexResult) {
                if (alteVexResult != null) {
                    // Page 1 replaces the list instead of appending to it, so a refresh doesn't
                    // duplicate items already shown.
                    if (pageNum == 1) {
                        alterConsigns.clear();
                    }
                    // Each response overwrites total, so the end-of-list check always uses the
                    // latest count.
                    total = alteVexResult.getTotal();
                    alterConsigns.addAll(alteVexResult.getList());
                    viewRef.get().updateAlteVex(alterConsigns);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Steps the page back so the next loadNextPage asks for the same page again. For
                // example, if page 3 fails, pageNum becomes 2 and the next call requests 3. Page 1
                // is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // A login error is handled exactly like any other error.
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        };
        consignModel.loadConsignResult(resultCallback,
                pageType, text, startTime, "", signStatus, contractId, pageNum, pageSize);
    }

    public void loadNextPage(String text,
                             String date,
                             Integer signStatus,
                             Long contractId) {
        // pageNum starts at the int default of 0, so calling this before any refresh requests page
        // 1.
        pageNum++;
        loadAlterConsigns(1, text, date, signStatus, contractId);
    }

    public void refreshAlterConsigns(String text,
                                     String date,
                                     Integer signStatus,
                                     Long contractId) {
        // Resetting total to 0 disables the early-return check, so the first page is always
        // requested.
        pageNum = 1;
        total = 0;
        loadAlterConsigns(1, text, date, signStatus, contractId);
    }

    public void submitBatchAlteVex(BatchAlteVexRequest params) {
        if (viewRef.get() == null) return;
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {

            @Override
            public void onNext(Boolean data) {
                viewRef.get().batchAlteVex(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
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
        };
        // The batch result is passed to the view as it arrives; errors only close the dialog and
        // show the message.
        batchModel.batchAlteVex(resultCallback, params);
    }

    public void queryContractParams(Map<String, Object> params) {
        if (viewRef.get() == null) return;
        ResultCallback<ContractParamsEntity> resultCallback = new ResultCallback<ContractParamsEntity>() {

            @Override
            public void onNext(ContractParamsEntity data) {
                viewRef.get().contractParamsResult(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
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
        };
        // The params map goes to the model unchanged; the entity received is forwarded to
        // contractParamsResult.
        contractModel.queryContractParams(resultCallback, params);
    }
}
