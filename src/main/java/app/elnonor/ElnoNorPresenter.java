/*
 * Presenter for a driver screen that sends several independent requests and a paged query of
 * waybills filtered by status "301". The requests fetch deposit data, the checkElnoNor result,
 * frame-agreement sign status, contracting-company info and planned deduction info, and one signs
 * the transport contract. Each public method returns at once if the view is gone. Otherwise it
 * hands an anonymous ResultCallback to one of three request objects built in initModels, so
 * initModels must run before any request. Most callbacks show and close the progress dialog, toast
 * error messages and forward results with the caller's tag or flags echoed back. Waybill paging
 * shares pageIndex, total and waybills between refresh, loadNextPage and loadWaybills.
 */
package app.elnonor;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.driver.DriverRequestPresenter;
import app.driver.waybill.WayBillRequest;

import callback.ResultCallback;

import app.deposit2.DepositModel;

import mvp.base.ErrorHandlingPresenter;

public class ElnoNorPresenter<V extends ElnoNorView> extends ErrorHandlingPresenter<V> {
    private WayBillRequest wayBillModel;
    private DepositModel depositModel;
    private DriverRequestPresenter elnoNorModel;
    /**
     * Page size sent with every waybill request.
     */
    private final int pageSize = 10;
    /**
     * Last page index confirmed by a successful waybill response; loadNextPage asks for pageIndex
     * + 1, and onNext stores the requested index back here.
     */
    private int pageIndex;
    /**
     * Total count from the latest waybill response; 0 means unknown, which disables the "all
     * loaded" check in loadWaybills.
     */
    private int total = 0;
    /**
     * Waybills accumulated across pages; the same list instance is passed to the view after every
     * page.
     */
    private final List<WayBillEntity> waybills = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        // Every request object receives this presenter; the request methods below dereference
        // these fields, so they work only after initModels has run.
        wayBillModel = new WayBillRequest(this);
        depositModel = new DepositModel(this);
        elnoNorModel = new DriverRequestPresenter(this);
    }

    /**
     * 查询保证金信息
     */
    public void loadDeposit(final int status, HashMap<String, Object> params) {
        // No request is sent when the view has already been released.
        if (viewRef.get() == null) {
            return;
        }
        depositModel.requestDeposit(new ResultCallback<DepositEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(DepositEntity result) {
                // status is not sent to the server; it is only passed back so the view can tell
                // which caller asked.
                viewRef.get().updateDepositResult(result, status);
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
                // A login error is handled exactly like an ordinary error here, without
                // handleError.
                onError(errorData);
            }
        }, params);
    }

    private void loadWaybills(final HashMap<String, Object> params) {
        if (viewRef.get() == null) {
            return;
        }
        // Example: with total 25 and pageSize 10, three pages fill waybills to 25, so a fourth
        // loadNextPage only sets the footer to loaded and sends nothing; refresh resets total to 0
        // to pass this check.
        if (total != 0 && waybills != null && waybills.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        wayBillModel.queryWaybillList(new ResultCallback<WayBillEntities>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                // The refresh indicator is closed both on completion and on error, so it stops
                // whatever the outcome.
                viewRef.get().closeRefresh();
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(WayBillEntities result) {
                if (result != null) {
                    // The index comes from the params of this request rather than being
                    // incremented, so pageIndex advances only when a page actually arrives and a
                    // failed request leaves the next loadNextPage asking for the same page.
                    pageIndex = (Integer) params.get("pageIndex");
                    // A page-1 response replaces the list instead of appending, which is how
                    // refresh discards earlier pages.
                    if (pageIndex == 1) {
                        waybills.clear();
                    }
                    total = result.getTotal();
                    waybills.addAll(result.getList());
                    viewRef.get().updateWaybillResult(waybills);
                }
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // The view is cast to Context for handleError, so any ElnoNorView used here must
                // also be a Context.
                handleError((Context) viewRef.get(), errorData);
            }
        }, params);
    }

    /**
     * 检查司机的盈利情况
     *
     * @param tag 判断逻辑标签
     */
    public void checkElnoNor(final int tag) {
        if (viewRef.get() == null) {
            return;
        }
        elnoNorModel.checkElnoNor(new ResultCallback<ElnoNorEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(ElnoNorEntity result) {
                // tag is only echoed back, letting one view method serve several callers.
                viewRef.get().checkElnoNorResult(result, tag);
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // The view is told about the failure for this tag before the message is shown, so
                // it can undo whatever it was waiting on.
                viewRef.get().checkElnoNorError(tag);
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        });
    }

    /**
     * 查询框架协议签署情况
     */
    public void checkFrameSign(final int tag) {
        if (viewRef.get() == null) {
            return;
        }
        elnoNorModel.checkFrameSign(new ResultCallback<FrameEntity>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(FrameEntity result) {
                // A null result produces no view call; only the dialog is closed on completion.
                if (result != null) {
                    viewRef.get().checkFrameSignResult(result, tag);
                }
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
                viewRef.get().closeProDialog();
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        });
    }

    /**
     * 查询签约公司信息
     */
    public void loadCompanyContract(final boolean showDetail, final int opType) {
        if (viewRef.get() == null) {
            return;
        }
        elnoNorModel.contractCompanyInfo(new ResultCallback<CompanyEntity>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(CompanyEntity result) {
                // showDetail and opType are never sent with the request; they only travel back to
                // the view.
                viewRef.get().contractCompanyInfoResult(result, showDetail, opType);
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
        });
    }

    /**
     * 加载计划扣款信息
     */
    public void loadDeductInfo(long planId, final int operateType) {
        if (viewRef.get() == null) {
            return;
        }
        // No progress dialog is shown for this request, so onStart and onCompleted are left empty.
        elnoNorModel.queryPlanDeductInfo(new ResultCallback<PlanDeductInfoEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(PlanDeductInfoEntity result) {
                viewRef.get().getDeductInfoResult(result == null ? null : result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData errorData) {
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // On failure the view still receives a call, with null, so it can continue without
                // deduct info.
                viewRef.get().getDeductInfoResult(null);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
                // A login error also reaches handleError before the view is given null.
                viewRef.get().getDeductInfoResult(null);
            }
        }, planId, operateType);
    }

    public void loadNextPage() {
        HashMap<String, Object> params = new HashMap<>();
        // The status filter "301" is fixed and sent with both loadNextPage and refresh.
        params.put("status", "301");
        // Example: after page 2 has loaded pageIndex is 2, so this asks for page 3; pageIndex
        // itself changes only in onNext.
        params.put("pageIndex", pageIndex + 1);
        params.put("pageSize", pageSize);
        loadWaybills(params);
    }

    public void refresh() {
        // total is cleared together with pageIndex so the completion check in loadWaybills cannot
        // block a refresh.
        pageIndex = 1;
        total = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "301");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        loadWaybills(params);
    }

    /**
     * 签署运输合同
     */
    public void signTransContract(final int tag) {
        if (viewRef.get() == null) {
            return;
        }
        elnoNorModel.signTransContract(new ResultCallback<Long>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Long result) {
                // The returned Long is ignored; only the caller's tag is reported.
                viewRef.get().signTransContractResult(tag);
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
        });
    }
}
