/*
 * Drives the driver home screen by sending at most one request per public method through one of
 * the model objects built in initModels. Each request gets an anonymous ResultCallback that maps
 * its lifecycle onto the view held in viewRef. In the usual pattern, onStart shows a progress
 * dialog and onNext forwards the data, often together with an argument the caller passed in.
 * onCompleted or onError then closes the dialog, and onError shows the error message as a toast.
 * onLogin mostly falls through to onError, and some methods also pass the error to handleError
 * with the view cast to Context.
 */
package driver.home;

import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntities;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.body.MessageReadRequest;
import cn.privabex.trwuliu.driver.event.TabLocationEvent;

import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import app.driver.presenter.DriverDataPresenter;
import app.miroro.MiroroModel;
import app.recruit.RecruitQrModel;
import app.refueling.RefuelingModel;
import pelvidex.PelvidexModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

/**
 * V is bound to DriverHomeView so the callbacks can call the home-screen result methods on
 * viewRef.get(); showProDialog, closeProDialog and showToast are not declared there, so they come
 * from BaseView.
 */
public class DriverHomePresenter<V extends DriverHomeView> extends ErrorHandlingPresenter<V> {

    /**
     * Serves two requests: the vehicle-type query and the refueling list.
     */
    private RefuelingModel vehicleRepo;
    /**
     * Serves the bank-card, company, transit, frame-sign, ad, message, driver-info and
     * expiry-reminder requests.
     */
    private DriverDataPresenter driverRepo;
    private RecruitQrModel accountRepo;
    /**
     * Serves the AFR config, invite, AFR result save and verify-status requests.
     */
    private MiroroModel afrRepo;
    private PelvidexModel transitRepo;

    /**
     * 银行卡实名认证验证
     */
    public void requestBankRealNameAuth() {
        // No view check and no progress dialog here, since onStart and onCompleted are empty. On
        // failure the view always gets checkBankRealNameAuthError, even when e is null and no
        // toast is shown.
        driverRepo.checkBankRealNameAuth(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Boolean isVerified) {
                viewRef.get().checkBankRealNameAuth(isVerified);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().checkBankRealNameAuthError();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                // An expired login is handled exactly like any other failure, with no separate
                // handleError step.
                onError(e);
            }
        });
    }

    /**
     * 加载银行卡信息
     */
    public void loadMineCards() {
        // Checks the reference object itself, while the other guarded methods check the view that
        // viewRef.get() returns.
        if (viewRef != null) {
            // The trailing null and "v1.0" arguments go through unchanged to loadBankCards.
            driverRepo.loadBankCards(new ResultCallback<ArrayList<BankCardEntity>>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(ArrayList<BankCardEntity> cards) {
                    viewRef.get().checkMineCards(cards);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    // The dialog is closed before reporting, and checkMineCardsError tells the
                    // view about the failure even when e is null and no toast appears.
                    viewRef.get().closeProDialog();
                    viewRef.get().checkMineCardsError();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }
            }, null, "v1.0");
        }
    }

    /**
     * isCheckSign is not sent with the request. It is only echoed back to
     * contractCompanyInfoResult so the view knows which path asked.
     */
    public void contractCompanyInfo(final boolean isCheckSign) {
        // The view is checked once, before the request. The callback bodies later call
        // viewRef.get() directly without checking it again.
        if (viewRef.get() != null) {
            driverRepo.contractCompanyInfo(new ResultCallback<CompanyEntity>() {

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(CompanyEntity companyEntity) {
                    viewRef.get().contractCompanyInfoResult(companyEntity, isCheckSign);
                }
            });
        }
    }


    /**
     * 查询 AFR 配置
     */
    public void getAfrConfig(final String type) {
        if (viewRef.get() != null) {
            // type is sent along with the fixed 7 and is also echoed back in getAFRConfigResult,
            // so the view can tell which config request a result belongs to.
            afrRepo.getAfrConfig(new ResultCallback<AFRConfigEntity>() {

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(AFRConfigEntity entity) {
                    viewRef.get().getAFRConfigResult(entity, type);
                }
            }, type, 7);
        }
    }

    /**
     * 查询线路获取详情
     *
     * @param urgenTransitId 线路ID
     */
    public void loadDriverTransitMsg(String urgenTransitId) {
        if (viewRef.get() != null) {
            // urgenTransitId is the only request argument. The returned list reaches
            // getDriverTransitMsgResult unfiltered.
            driverRepo.loadTransits(new ResultCallback<List<TransitEntity>>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(List<TransitEntity> transits) {
                    viewRef.get().getDriverTransitMsgResult(transits);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }
            }, urgenTransitId);
        }
    }


    /**
     * transitId is both sent to inviteMiroro and handed back with the Boolean result, so the view
     * can match the outcome to the line it invited for.
     */
    public void inviteMiroro(final int transitId) {
        if (viewRef.get() != null) {
            afrRepo.inviteMiroro(new ResultCallback<Boolean>() {

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(Boolean success) {
                    viewRef.get().miroroInviteResult(success, transitId);
                }
            }, transitId);
        }
    }

    /**
     * 查询车辆类型
     */
    public void loadDriverVehicleTypes() {
        if (viewRef.get() != null) {
            // Runs without a progress dialog. Unlike most callbacks here, each of these checks
            // viewRef.get() again before using it.
            vehicleRepo.queryDriverVehicleType(new ResultCallback<ArrayList<String>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onNext(ArrayList<String> vehicleTypes) {
                    if (viewRef.get() != null) {
                        viewRef.get().setDriverVehicleType(vehicleTypes);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ErrorData e) {
                    if (viewRef.get() != null) {
                        // Failure is reported as a null list, so the view has to treat null as
                        // "load failed", as distinct from an empty list.
                        viewRef.get().setDriverVehicleType(null);
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    // onError sets the null list first, then handleError gets the view cast to
                    // Context. That cast throws ClassCastException unless the view implementation
                    // is a Context.
                    onError(e);
                    if (viewRef.get() != null) {
                        handleError((Context) viewRef.get(), e);
                    }
                }
            });
        }
    }

    /**
     * 保存 AFR 结果
     *
     * @param outOrderNo   外部单号：AFR参数
     * @param verifyResult 识别结果
     * @param resultMsg    识别信息
     */
    public void saveAfrResult(String outOrderNo, boolean verifyResult, String resultMsg, String afrCode) {
        if (viewRef.get() != null) {
            // Example: outOrderNo "A1", verifyResult false and resultMsg null give the map
            // {outOrderNo=A1, verifyResult=false}. resultMsg is added only when TextUtils.isEmpty
            // is false, meaning it is neither null nor "".
            HashMap<String, Object> body = new HashMap<>();
            body.put("outOrderNo", outOrderNo);
            body.put("verifyResult", verifyResult);
            if (!TextUtils.isEmpty(resultMsg)) {
                body.put("resultMsg", resultMsg);
            }
            // afrCode is not put in the body but passed as its own argument. onError is empty and
            // onLogin delegates to it, so failures never reach the view; only a successful save
            // calls saveAFRResultDone.
            afrRepo.saveAfrResult(new ResultCallback<Boolean>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData e) {

                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onNext(Boolean b) {
                    viewRef.get().saveAFRResultDone(b);
                }
            }, afrCode, body);
        }
    }

    /**
     * 签约协议合同
     */
    public void checkFrameSign() {
        if (viewRef.get() != null) {
            driverRepo.checkFrameSign(new ResultCallback<FrameEntity>() {

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(FrameEntity frameEntity) {
                    // A null FrameEntity produces no result call, though onCompleted still closes
                    // the dialog.
                    if (frameEntity != null) {
                        viewRef.get().checkFrameSignResult(frameEntity);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    // The dialog is closed here and again inside onError, which also shows the
                    // toast; handleError then gets the view cast to Context.
                    viewRef.get().closeProDialog();
                    onError(e);
                    handleError((Context) viewRef.get(), e);
                }
            });
        }
    }

    /**
     * 签署框架协议
     */
    public void signFrame(final boolean flag) {
        if (viewRef.get() != null) {
            driverRepo.signFrame(new ResultCallback<String>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                // The server's string response is ignored. The view receives only the flag the
                // caller supplied.
                @Override
                public void onNext(String s) {
                    viewRef.get().signReturn(flag);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    viewRef.get().closeProDialog();
                    onError(e);
                    handleError((Context) viewRef.get(), e);
                }
            });
        }
    }

    /**
     * 加载广告
     *
     * @param type 广告类型
     */
    public void loadAdData(int type) {
        // No view guard and no dialog. onError and onLogin are empty, so on failure the view gets
        // no call at all. type and the fixed 3 are passed to loadAds.
        driverRepo.loadAds(new ResultCallback<List<ADEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(List<ADEntity> entities) {
                viewRef.get().updateADData(entities);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData e) {

            }

            @Override
            public void onLogin(ErrorData e) {

            }
        }, type, 3);
    }

    /**
     * 更新消息通知
     */
    public void updateMessage() {
        // Runs without a dialog. A failure calls updateMessageError and then shows a toast if
        // there is an ErrorData.
        driverRepo.updateMessage(new ResultCallback<List<ReminderMessageEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(List<ReminderMessageEntity> reminderMessageEntities) {
                viewRef.get().updateMessageResult(reminderMessageEntities);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().updateMessageError();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        });
    }

    /**
     * 公告已读
     *
     * @param body 内容
     */
    public void markMessageRead(MessageReadRequest body) {
        // The Boolean result is ignored; only failures reach the view, as a toast.
        driverRepo.markMessageRead(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData e) {
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, body);
    }

    /**
     * 加载加油信息
     *
     * @param params    请求参数
     * @param wholeData 定位事件，随结果回传
     */
    public void loadRefuelingData(Map<String, Object> params, final TabLocationEvent wholeData) {
        if (viewRef.get() != null) {
            // params is forwarded untouched to queryRefuelingList.
            vehicleRepo.queryRefuelingList(new ResultCallback<RefuelingEntities>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(RefuelingEntities entities) {
                    // Only the list inside RefuelingEntities is passed on, with wholeData handed
                    // back beside it so the view can pair the result with the location event that
                    // triggered it. A null RefuelingEntities gives no view call.
                    if (entities != null) {
                        viewRef.get().updateRefuelingResult(entities.getList(), wholeData);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    // After the toast, handleError gets the view cast to Context, as in the other
                    // login paths.
                    onError(e);
                    handleError((Context) viewRef.get(), e);
                }
            }, params);
        }
    }

    /**
     * 加载当前页消息
     *
     * @param currentPageNo 当前页数
     */
    public void loadCurrentPageMessages(final int currentPageNo) {
        // The request always uses one more than the number the view passes in and gets back. For
        // example, currentPageNo 0 calls loadReminders with 1, yet checkCurrentPageMessage
        // receives 0.
        driverRepo.loadReminders(new ResultCallback<List<ReminderMessageEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(List<ReminderMessageEntity> reminderMessageEntities) {
                viewRef.get().checkCurrentPageMessage(reminderMessageEntities, currentPageNo);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData e) {
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, currentPageNo + 1);
    }

    /**
     * 加载司机信息
     */
    public void loadDriverInfo() {
        if (viewRef.get() != null) {
            driverRepo.loadDriverInfo(new ResultCallback<DriverInfoEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(DriverInfoEntity driverInfoEntity) {
                    // A null DriverInfoEntity opens the auth-status popup instead of calling
                    // driverInfoReturn.
                    if (driverInfoEntity != null) {
                        viewRef.get().driverInfoReturn(driverInfoEntity);
                    } else {
                        viewRef.get().openAuthStatusPop();
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        // A 403 code, or a message containing the account-cancelled text, is
                        // passed to handleError before the toast. Other errors only show the
                        // toast.
                        if (e.getCode() == 403 ||
                                e.getMsg().contains("此账号已注销")) {
                            handleError((Context) viewRef.get(), e);
                        }
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    // The dialog is closed here and again in onError. handleError runs only if the
                    // 403 or message condition in onError matches.
                    viewRef.get().closeProDialog();
                    onError(e);
                }
            }, "v1.0");
        }
    }

    @Override
    protected void initModels() {
        // Base model setup runs first; each model then receives this presenter as its owner.
        super.initModels();
        // The model fields stay null until this point and the request methods dereference them, so
        // initModels has to run before any request is made.
        driverRepo = new DriverDataPresenter(this);
        afrRepo = new MiroroModel(this);
        transitRepo = new PelvidexModel(this);
        vehicleRepo = new RefuelingModel(this);
        accountRepo = new RecruitQrModel(this);
    }

    /**
     * 证件过期提醒
     */
    public void checkExpiryReminder() {
        if (viewRef.get() != null) {
            // No dialog for this check; errors surface only as a toast.
            driverRepo.checkExpiryReminder(new ResultCallback<AbnormalInfoEntity>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onNext(AbnormalInfoEntity abnormalInfoEntity) {
                    viewRef.get().checkExpiryReminderResult(abnormalInfoEntity);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ErrorData e) {
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }
            });
        }
    }

    /**
     * 查询人脸核验状态（场景7）
     */
    public void checkVerifyStatus() {
        if (viewRef.get() != null) {
            // The fixed "v1.0" and 7 are sent to checkVerifyStatus, and the same "v1.0" literal is
            // handed to the view as the orderNo argument.
            afrRepo.checkVerifyStatus(new ResultCallback<CheckVerifyEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(CheckVerifyEntity checkVerifyEntity) {
                    viewRef.get().checkVerifyStatusResult(checkVerifyEntity, "v1.0");
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }
            }, "v1.0", 7);
        }
    }
}
