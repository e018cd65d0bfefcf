/*
 * Runs the driver's order-related requests and relays each result to a DriverServiceView. Every
 * public method checks the view once, then hands the matching model a callback and its argument.
 * The callback shows the progress dialog on start, passes the result to one view method, and
 * closes the dialog on completion or error, toasting the error message. Models are created in
 * initModels and shared by the methods. Login errors go to onError, and three requests also pass
 * them to handleError.
 */
package app.driver.presenter2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.UnionNoticeEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;

import java.util.HashMap;
import java.util.List;

import app.recruit.RecruitQrModel;

import callback.ResultCallback;

import app.deposit2.DepositModel;

import mvp.base.ErrorHandlingPresenter;

import upload.UploadImageModel;

import refuel.RefuelModel;

import waybill.fraud.FraudInformModel;

public class OrderPresenter<V extends DriverServiceView> extends ErrorHandlingPresenter<V> {

  /**
   * Serves both the lack-of-license check and the license-lack request.
   */
  private UploadImageModel licenseRepository;
  /**
   * Package-visible, unlike the other models; serves union notices, modify approvals and common
   * alterations.
   */
  OrderRequestModel approvalModel;
  private DepositModel depositModel;
  /**
   * Despite its type, this model serves the waybill detail request in loadOrderDetail.
   */
  private FraudInformModel orderDetailModel;
  private RecruitQrModel miscModel;
  private RefuelModel refuelingModel;

  @Override
  protected void initModels() {
    // Every model field stays null until this runs, and each model receives this presenter as its
    // owner.
    super.initModels();
    approvalModel = new OrderRequestModel(this);
    licenseRepository = new UploadImageModel(this);
    depositModel = new DepositModel(this);
    orderDetailModel = new FraudInformModel(this);
    miscModel = new RecruitQrModel(this);
    refuelingModel = new RefuelModel(this);
  }

  public void loadDeposit(HashMap<String, Object> map) {
    // The view is checked only here; the callbacks call viewRef.get() again without a check, so
    // they assume the view is still attached when the result arrives.
    if (viewRef.get() != null) {
      depositModel.requestDeposit(
          new ResultCallback<DepositEntity>() {
            @Override
            public void onNext(DepositEntity bean) {
              // Delivers the deposit result; the dialog is closed later in onCompleted, not here.
              viewRef.get().checkDepositResult(bean);
            }

            @Override
            public void onCompleted() {
              viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
              // The dialog is closed before the toast, and a null errorData closes it without any
              // message.
              viewRef.get().closeProDialog();
              if (errorData != null) {
                viewRef.get().showToast(errorData.getMsg());
              }
            }

            @Override
            public void onStart() {
              // Shows the dialog that onCompleted or onError later closes.
              viewRef.get().showProDialog();
            }

            @Override
            public void onLogin(ErrorData errorData) {
              // A login error is reported like any other error, with no further handling.
              onError(errorData);
            }
          },
          map);
    }
  }

  public void loadLackLicense(String backImage) {
    if (viewRef.get() != null) {
      // backImage is passed straight to the license check, and the result goes to
      // checkLackLicenseResult.
      licenseRepository.checkLackLicense(
          new ResultCallback<LackOfLicenseInfoBean>() {
            @Override
            public void onNext(LackOfLicenseInfoBean bean) {
              viewRef.get().checkLackLicenseResult(bean);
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
            public void onStart() {
              viewRef.get().showProDialog();
            }

            @Override
            public void onLogin(ErrorData errorData) {
              onError(errorData);
            }
          },
          backImage);
    }
  }

  public void loadOrderModify(String waybillCode) {
    if (viewRef.get() != null) {
      approvalModel.loadOrderModifyApproval(
          new ResultCallback<OrderModifyApprovalEntity>() {
            @Override
            public void onNext(OrderModifyApprovalEntity orderModifyApprovalEntity) {
              // The approval result goes to checkOrderModifyApproval, looked up by waybill code.
              viewRef.get().checkOrderModifyApproval(orderModifyApprovalEntity);
            }

            @Override
            public void onStart() {
              viewRef.get().showProDialog();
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
              // The view is cast to Context for handleError, so this path needs the view to be a
              // Context such as an Activity; otherwise the cast throws ClassCastException.
              handleError((Context) viewRef.get(), errorData);
            }
          },
          waybillCode);
    }
  }

  public void loadUnionNotice(Long noticeId) {
    if (viewRef.get() != null) {
      // noticeId is a boxed Long and is passed to the model unchanged; the notice goes to
      // checkUnionNotice.
      approvalModel.loadUnionNotice(
          new ResultCallback<UnionNoticeEntity>() {

            @Override
            public void onNext(UnionNoticeEntity unionNoticeEntity) {
              viewRef.get().checkUnionNotice(unionNoticeEntity);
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
              // As with the approval and detail requests, login errors also go to handleError
              // after the toast.
              handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
              viewRef.get().showProDialog();
            }
          },
          noticeId);
    }
  }

  public void loadUnloadDeposit() {
    if (viewRef.get() != null) {
      // Takes no arguments; the account result goes to checkUnloadDeposit.
      depositModel.updateDepositAccount(
          new ResultCallback<DepositAccountEntity>() {

            @Override
            public void onNext(DepositAccountEntity accountEntity) {
              viewRef.get().checkUnloadDeposit(accountEntity);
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
          });
    }
  }

  public void loadLicenseLackReq(final String plateNo, int licensePlateColor) {
    if (viewRef.get() != null) {
      // Sends the plate number and plate color code; the Boolean result goes to
      // licenseLackReqResult as is.
      licenseRepository.requestLicenseLack(
          new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean flag) {
              viewRef.get().licenseLackReqResult(flag);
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
            public void onStart() {
              viewRef.get().showProDialog();
            }

            @Override
            public void onLogin(ErrorData errorData) {
              onError(errorData);
            }
          },
          plateNo,
          licensePlateColor);
    }
  }

  public void loadRefuelingStations(HashMap<String, Object> params) {
    if (viewRef.get() != null) {
      // The params map is passed through unchanged; the station list goes to queryRefuelingResult.
      refuelingModel.queryRefuelings(
          new ResultCallback<List<QueryStationEntity>>() {
            @Override
            public void onNext(List<QueryStationEntity> resultEntityList) {
              viewRef.get().queryRefuelingResult(resultEntityList);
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
          },
          params);
    }
  }

  public void submitCommonAlter(AlterCommonRequest requestBody) {
    if (viewRef.get() != null) {
      approvalModel.submitCommonAlter(
          new ResultCallback<Boolean>() {

            @Override
            public void onNext(Boolean result) {
              // The Boolean result is not inspected: refuseCommonAlter is called whether it is
              // true or false.
              viewRef.get().refuseCommonAlter();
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
          },
          requestBody);
    }
  }

  public void loadOrderDetail(long waybillId) {
    if (viewRef.get() != null) {
      // The waybill detail is fetched by id, and the result goes to updateOrderDetail.
      orderDetailModel.loadOrderDetail(
          new ResultCallback<WayBillDetailEntity>() {
            @Override
            public void onNext(WayBillDetailEntity wayBillDetailEntity) {
              viewRef.get().updateOrderDetail(wayBillDetailEntity);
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
              // Login errors here also go to handleError after onError has closed the dialog and
              // shown the message.
              handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
              viewRef.get().showProDialog();
            }
          },
          waybillId);
    }
  }
}
