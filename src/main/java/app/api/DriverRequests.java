/*
 * Wraps the driver app's remote API. Each request method builds its arguments, makes one call on
 * the shared DriverApiService proxy, and subscribes the caller's ApiCall or OcrSubscriber, so the
 * network work runs on RxJava's io scheduler and results come back on the Android main thread. One
 * lazily created instance is reached through getInstance, and it keeps no state between requests.
 * Version strings, header maps and multipart file parts are rebuilt on every call by the private
 * helpers. Request methods return void, so callers learn the outcome only through the subscriber
 * they pass in.
 */
package app.api;

import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.AccountInfosEntity;
import cn.privabex.trwuliu.driver.bean.AccountStatisticEntity;
import cn.privabex.trwuliu.driver.bean.AlteVexListResult;
import cn.privabex.trwuliu.driver.bean.AlteVexResult;
import cn.privabex.trwuliu.driver.bean.AlterDataResult;
import cn.privabex.trwuliu.driver.bean.ApplyOrderBean;
import cn.privabex.trwuliu.driver.bean.ApplyOrderCashDepositEntity;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPost;
import cn.privabex.trwuliu.driver.bean.BankAccountEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindReservedTelBean;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.bean.CenterInfoBean;
import cn.privabex.trwuliu.driver.bean.ChargeOrderQueryEntity;
import cn.privabex.trwuliu.driver.bean.ChargingH5LoginEntity;
import cn.privabex.trwuliu.driver.bean.ChargingPost;
import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.CheckIdCardBindBean;
import cn.privabex.trwuliu.driver.bean.CheckUpdataReturn;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.CheckWithdrawEntity;
import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.PelvidexEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.NorvaVikDetailEntity;
import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;
import cn.privabex.trwuliu.driver.bean.ContainerBean;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.bean.ConveneBean;
import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.CreditOrderResultBean;
import cn.privabex.trwuliu.driver.bean.CreditQueryBean;
import cn.privabex.trwuliu.driver.bean.DeductWxCheckEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxPayEntity;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DepositApplyEntities;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.DriverLogBean;
import cn.privabex.trwuliu.driver.bean.DriverPointsEntity;
import cn.privabex.trwuliu.driver.bean.DriverShareBean;
import cn.privabex.trwuliu.driver.bean.DriverSupplyDetailBean;
import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportEntity;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.bean.FeedbackList;
import cn.privabex.trwuliu.driver.bean.FindCarEntity;
import cn.privabex.trwuliu.driver.bean.ForeWarningResult;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.FraudReportRecordEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsCalendarEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntities;
import cn.privabex.trwuliu.driver.bean.GoodsShareBean;
import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;
import cn.privabex.trwuliu.driver.bean.ICBCAccountEntity;
import cn.privabex.trwuliu.driver.bean.IDExpiryReminderEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.bean.MessageOrderEntity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.bean.MelmeFenResult;
import cn.privabex.trwuliu.driver.bean.MiroroEntity;
import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionResult;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.OreListEntity;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;
import cn.privabex.trwuliu.driver.bean.PointsDetailsEntities;
import cn.privabex.trwuliu.driver.bean.BridaViaEntity;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;
import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.RefuelCountEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntities;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.SettingEntity;
import cn.privabex.trwuliu.driver.bean.ShipperActionBean;
import cn.privabex.trwuliu.driver.bean.StatisticMonthEntity;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;
import cn.privabex.trwuliu.driver.bean.SystemNoticeResult;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.bean.TrLinesSubscriberRequest;
import cn.privabex.trwuliu.driver.bean.TrackListEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.TransferWhiteListEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.bean.UnionNoticeEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeVerifyCodeEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.UserAfrEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleInsuredEntity;
import cn.privabex.trwuliu.driver.bean.VehicleLicense;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;
import cn.privabex.trwuliu.driver.bean.VehicleSubmitRequest;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.bean.WaitPayOrder;
import cn.privabex.trwuliu.driver.bean.WaitWithholdDetailsEntity;
import cn.privabex.trwuliu.driver.bean.WaitingTaskResult;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WaybillTaskResult;
import cn.privabex.trwuliu.driver.bean.WithdrawOtherFadadaEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.bean.WxPayCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayDepositCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.AccountPayDepositRequest;
import cn.privabex.trwuliu.driver.body.AccountPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.AccountPayRequest;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;
import cn.privabex.trwuliu.driver.body.BankCardAuthRequest;
import cn.privabex.trwuliu.driver.body.BankCardBody;
import cn.privabex.trwuliu.driver.body.BindReservedTelRequest;
import cn.privabex.trwuliu.driver.body.BindingCarrierTruckRequest;
import cn.privabex.trwuliu.driver.body.CardAuthVerifyRequest;
import cn.privabex.trwuliu.driver.body.ChangeTelBody;
import cn.privabex.trwuliu.driver.body.CheckTelCodeRequest;
import cn.privabex.trwuliu.driver.body.CheckWithdrawRequest;
import cn.privabex.trwuliu.driver.body.CommonIdRequest;
import cn.privabex.trwuliu.driver.body.NorvaVikRequest;
import cn.privabex.trwuliu.driver.body.ContractCreditOrderResult;
import cn.privabex.trwuliu.driver.body.ContractSignRequest;
import cn.privabex.trwuliu.driver.body.CreatePelvidexRequest;
import cn.privabex.trwuliu.driver.body.DeductWxPayRequest;
import cn.privabex.trwuliu.driver.body.DeleteAllLinesRequest;
import cn.privabex.trwuliu.driver.body.DriverInfoBody;
import cn.privabex.trwuliu.driver.body.DriverSupplyRequest;
import cn.privabex.trwuliu.driver.body.EditBankCardBody;
import cn.privabex.trwuliu.driver.body.ExceptionReportRequest;
import cn.privabex.trwuliu.driver.body.FraudReportRequest;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.body.LicenseLackReqBody;
import cn.privabex.trwuliu.driver.body.MessageReadRequest;
import cn.privabex.trwuliu.driver.body.ModifyPelvidexRequest;
import cn.privabex.trwuliu.driver.body.ModifyLoadGoodsRequest;
import cn.privabex.trwuliu.driver.body.ModifyTelRequest;
import cn.privabex.trwuliu.driver.body.OrderCancelRequest;
import cn.privabex.trwuliu.driver.body.PageAndSizeRequest;
import cn.privabex.trwuliu.driver.body.RecommendGoodsFeedbackRequest;
import cn.privabex.trwuliu.driver.body.RefuelCountRequest;
import cn.privabex.trwuliu.driver.body.RegisterBody;
import cn.privabex.trwuliu.driver.body.RemoveAndChangeTelBody;
import cn.privabex.trwuliu.driver.body.RequestBodyDriverId;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.body.RevocationApplyRequest;
import cn.privabex.trwuliu.driver.body.ShortPoundDocBody;
import cn.privabex.trwuliu.driver.body.StampMessageReadRequest;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;
import cn.privabex.trwuliu.driver.body.TransferOtherRequest;
import cn.privabex.trwuliu.driver.body.UnsubscribeAccountRequest;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.body.VehicleAuditBody;
import cn.privabex.trwuliu.driver.body.VehicleInsuredRequest;
import cn.privabex.trwuliu.driver.body.VerifyBankCardRequest;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.body.WithdrawOtherFadadaRequest;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;
import cn.privabex.trwuliu.driver.body.WxPayDepositRequest;
import cn.privabex.trwuliu.driver.body.WxPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.WxPayRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.dto.request.AlteVexRequest;
import cn.privabex.trwuliu.driver.dto.request.BatchAlteVexRequest;
import cn.privabex.trwuliu.driver.dto.request.BiddingRequest;
import cn.privabex.trwuliu.driver.dto.request.CancelBiddingRequest;
import cn.privabex.trwuliu.driver.dto.request.CommitFeedbackRequest;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;
import cn.privabex.trwuliu.driver.dto.request.FeedbackRequest;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;
import cn.privabex.trwuliu.driver.dto.request.SettingPost;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;
import cn.privabex.trwuliu.driver.oilfare.bean.RechargeRecordEntity;
import cn.privabex.trwuliu.driver.utils.AppUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TokenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import net.grandcentrix.tray.AppPreferences;
import app.network.OcrSubscriber;
import app.net.service.AppServiceFactory;
import app.net.service.ServiceFactory;

public class DriverRequests {
    /**
     * The single shared instance. The first getInstance call creates it and it is kept from then
     * on; nothing in this class resets it, so the services built in the constructor live as long
     * as it does.
     */
    private static DriverRequests instance;
    /**
     * Service proxy created once in the constructor. Every request method below goes through it,
     * so changing how it is built affects every call.
     */
    private final DriverApiService api;
    private final DriverAuthService authApi;

    /**
     * Builds both services from the application instance. This runs when getInstance first creates
     * the object, so the application must already be set up by then.
     */
    protected DriverRequests() {
        api = ServiceFactory.createService(DriverApiService.class, DriverApplication.getAppInstance());
        authApi = AppServiceFactory.createService(DriverAuthService.class, DriverApplication.getAppInstance());
    }

    /**
     * Double-checked lazy creation. The outer null test skips locking once the instance exists.
     * The inner test runs while holding the class lock and stops a thread that waited on the lock
     * from building a second instance.
     */
    public static DriverRequests getInstance() {
        if (instance == null) {
            synchronized (DriverRequests.class) {
                if (instance == null) {
                    instance = new DriverRequests();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps a file as one multipart form-data part. For partName "file" and a file at /tmp/a.jpg,
     * the part is named "file" with filename "a.jpg", because getName drops the directory.
     * OkHttp's file body reads the file when the request is written, so the file has to exist
     * until then.
     */
    private MultipartBody.Part buildFilePart(String partName, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    // Falls back to "v1.0" when no API version is given.
    private String defaultVersion(String version) {
        // TextUtils.isEmpty treats null and "" alike, so defaultVersion(null) and
        // defaultVersion("") both give "v1.0" while "v2.1" passes through unchanged. Callers that
        // pass a non-empty literal therefore always send exactly that literal.
        return TextUtils.isEmpty(version) ? "v1.0" : version;
    }

    // Session and device headers sent with authenticated requests.
    private Map<String, String> buildAuthHeaders() {
        // Headers are built fresh on every call and are evaluated on the calling thread when a
        // request method runs, so each request carries the preference values current at that
        // moment.
        Map<String, String> headers = new HashMap<>();
        // A new preferences handle is opened per call, so a token saved after login is seen by the
        // next request without any cached copy here.
        AppPreferences prefs = new AppPreferences(DriverApplication.getInstance());
        // A missing token or device id becomes an empty string rather than being left out, so both
        // header keys are present on every authenticated request.
        headers.put("access-token", prefs.getString(MyContents.ACCESSTOKEN, ""));
        headers.put("device-id", prefs.getString(MyContents.DEVICEID, ""));
        // The device type is the constant "ANDROID" for every request.
        headers.put("device-type", "ANDROID");
        // Brand and model are joined with a hyphen, so brand B and model M give "B-M".
        String deviceInfo = AppUtil.getDeviceBrand() + "-" + AppUtil.getBetterDeviceModel();
        headers.put("device-info", deviceInfo);
        String appVersion = prefs.getString("versionName", "");
        // requireNonNull throws a NullPointerException here if the stored lookup yields null,
        // which stops the request before it is sent.
        headers.put("app-version", Objects.requireNonNull(appVersion));
        return headers;
    }

    // Headers carrying the current driver's party id and the API version.
    private Map<String, Object> buildPartyParams() {
        // Returns a new mutable map on every call, so callers can replace entries without
        // affecting other requests.
        Map<String, Object> params = new HashMap<>();
        // The driver id is read from the cached driver info now, not stored. Callers that later
        // put their own "party-id" replace this entry, because HashMap.put overwrites the earlier
        // value for the same key.
        params.put("party-id", DriverInfoUtil.getDriverInfo().getId());
        // This map always carries the fixed "v1" here, separate from the "v1.0"-style version
        // arguments passed to the api methods.
        params.put("api-version", "v1");
        return params;
    }

    /**
     * Sends a request carrying only the literal version "v2.0". No caller input shapes it, so
     * repeated calls send identical requests, and cb receives the Boolean held in the result
     * wrapper.
     */
    public void fetchFlagV2(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.needPinganVerify("v2.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps partnerId in a DeleteAllLinesRequest body and posts it to removeAllRoutes at version
     * "v1.0". The literal is passed directly, without defaultVersion.
     */
    public void deleteAllLines(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long partnerId) {
        api.removeAllRoutes("v1.0", new DeleteAllLinesRequest(partnerId)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes the province text straight to searchCityProvince with no version, and delivers the
     * list to an OcrSubscriber rather than an ApiCall.
     */
    public void getProvinceCities(OcrSubscriber<DaYi56ResultData<ArrayList<ProvinceCityBean>>> sub, String myProvince) {
        api.searchCityProvince(myProvince).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Asks getVehicleInsuranceInfo at "v1.0" for one vehicle id. The id is sent as given, with no
     * check for zero or negative values.
     */
    public void getVehicleInsured(ApiCall<VehicleInsuredEntity, DaYi56ResultData<VehicleInsuredEntity>> cb, long vehicleId) {
        api.getVehicleInsuranceInfo("v1.0", vehicleId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The argument order flips here: the api method takes vehicleNo first and idCard second, the
     * reverse of this method's parameters. Editing either signature has to keep the two in step.
     */
    public void checkDriverBind(OcrSubscriber<DaYi56ResultData<CheckDriverBindBean>> sub, String idCard, String vehicleNo) {
        api.checkDriverBindCarByNo(vehicleNo, idCard).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends the auth headers, the caller's version (or "v1.0" when it is null or empty) and the
     * card body to unbindBankCard. A new header map is built for this call.
     */
    public void bindMainBankCard(ApiCall<MainBankCardBean, DaYi56ResultData<MainBankCardBean>> cb, String version, BankCardBody body) {
        api.unbindBankCard(buildAuthHeaders(), defaultVersion(version), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * defaultVersion receives a non-empty literal, so "v1.0" is always sent; subscribeId is
     * forwarded unchanged to getLackOfLicenseInfo.
     */
    public void getLackOfLicenseInfo(ApiCall<LackOfLicenseInfoBean, DaYi56ResultData<LackOfLicenseInfoBean>> cb, String subscribeId) {
        api.getLackOfLicenseInfo(defaultVersion("v1.0"), subscribeId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The api's first argument is the fixed "v1.0". The caller's apiVersion goes third, after
     * containerId, so it does not replace the leading version.
     */
    public void getContainer(ApiCall<ContainerBean, DaYi56ResultData<ContainerBean>> cb, String containerId, String apiVersion) {
        api.getContainerList(defaultVersion("v1.0"), containerId, apiVersion).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards subscriberId and the int status to getModifyLimit with no version string. The
     * Integer in the result reaches cb untouched.
     */
    public void getCountByStatus(ApiCall<Integer, DaYi56ResultData<Integer>> cb, String subscriberId, int status) {
        api.getModifyLimit(subscriberId, status).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * partnerId is a boxed Long and is forwarded as is to getBrokerInfo at "v1.0". A null from the
     * caller reaches the api method rather than failing in this class.
     */
    public void getUnionNotice(ApiCall<UnionNoticeEntity, DaYi56ResultData<UnionNoticeEntity>> cb, Long partnerId) {
        api.getBrokerInfo("v1.0", partnerId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps trId in a CommonIdRequest and posts it to removeTrRoute at "v1.0". The same wrapper
     * type carries ids for several other endpoints below.
     */
    public void confirmById(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long trId) {
        api.removeTrRoute("v1.0", new CommonIdRequest(trId)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends phone and the boxed limitType to sendVerifyCodeByType. limitType is an Integer and is
     * not checked, so null is passed through.
     */
    public void updateFlagByInteger(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String phone, Integer limitType) {
        api.sendVerifyCodeByType(phone, limitType).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Calls sendChangeCodeToOldTel with only a version, which is "v2.0" after defaultVersion. No
     * phone number goes from the client in this call.
     */
    public void checkStatus(OcrSubscriber<DaYi56ResultData<Boolean>> sub) {
        api.sendChangeCodeToOldTel(defaultVersion("v2.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Fetches the bulletin list at "v1.0" as a list of ReminderMessageEntity.
     * getReminderMessagesByType asks a different endpoint, filtered by an int type.
     */
    public void getReminderMessages(ApiCall<List<ReminderMessageEntity>, DaYi56ResultData<List<ReminderMessageEntity>>> cb) {
        api.getBulletinList("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Boolean request with no caller input besides cb; the version passed to canBindFleetCar is
     * the literal "v1.0".
     */
    public void fetchFlagV1(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.canBindFleetCar("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The caller's map is handed to deleteVehicle as the body without a copy, with the version
     * "v2.0".
     */
    public void deleteVehicle(ApiCall<DeleteVehicleEntity, DaYi56ResultData<DeleteVehicleEntity>> cb, HashMap<String, Object> body) {
        api.deleteVehicle(defaultVersion("v2.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Fixed "v2.0" request; cb receives the discount entity as the server returns it.
     */
    public void getOilDiscountRate(ApiCall<OilDiscountRateBean, DaYi56ResultData<OilDiscountRateBean>> cb) {
        api.getOilDiscountRate(defaultVersion("v2.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Parameter order differs from the api: captchaVerifyParam is sent first, then oldPhone, code,
     * newPhone and flag, so sendCodeToNewTel receives five values in that order.
     */
    public void submitInfoWithCode(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String oldPhone, String code, String newPhone, int flag, String captchaVerifyParam) {
        api.sendCodeToNewTel(captchaVerifyParam, oldPhone, code, newPhone, flag).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Calls getMessageCount at "v1.0" and hands cb the ArrayList of MessageEntity carried in the
     * result wrapper.
     */
    public void getMessageList(ApiCall<ArrayList<MessageEntity>, DaYi56ResultData<ArrayList<MessageEntity>>> cb) {
        api.getMessageCount(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends only the int type to getDriverBulletinList, with no version string, unlike
     * getReminderMessages, which uses the fixed "v1.0" list endpoint.
     */
    public void getReminderMessagesByType(ApiCall<List<ReminderMessageEntity>, DaYi56ResultData<List<ReminderMessageEntity>>> cb, int type) {
        api.getDriverBulletinList(type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts the ApplyOrderPost body to applyOrder at "v2.4", the highest fixed version in this
     * class. Because the literal is non-empty, that value is sent every time.
     */
    public void applyOrder(ApiCall<ApplyOrderBean, DaYi56ResultData<ApplyOrderBean>> cb, ApplyOrderPost body) {
        api.applyOrder(defaultVersion("v2.4"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * isCoupon is a primitive, so it is always sent as true or false, while the two Double values
     * may be null and are passed on unchecked.
     */
    public void getRalriRelInfo(ApiCall<RalriRelInfo, DaYi56ResultData<RalriRelInfo>> cb, String stationId, Double launchAmount, Double custLongitude, boolean isCoupon) {
        // Same request as getRalriRelInfoWithRemark, with a null remark.
        getRalriRelInfoWithRemark(cb, stationId, launchAmount, custLongitude, isCoupon, null);
    }

    /**
     * The api receives phone first, then scene and type, while this method takes scene, type and
     * phone. Keep this mapping when editing either side.
     */
    public void updateStatusWithRemark(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String scene, Integer type, String phone) {
        api.sendCodeToOldTel(phone, scene, type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Fetches one bulletin by id at "v1.0"; the long id is not checked for zero.
     */
    public void getReminderMessage(ApiCall<ReminderMessageEntity, DaYi56ResultData<ReminderMessageEntity>> cb, long id) {
        api.getBulletinDetail("v1.0", id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Another Boolean request that carries nothing but "v1.0". The Boolean inside the result
     * wrapper is all cb receives.
     */
    public void fetchFlagV1Alt(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.getHuanxinUserInfo("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends driverId and the auto flag to requestDriverAudit at "v1.0". The Long result goes to cb
     * directly.
     */
    public void getLongByFlag(ApiCall<Long, DaYi56ResultData<Long>> cb, long driverId, boolean auto) {
        api.requestDriverAudit(defaultVersion("v1.0"), driverId, auto).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Holds the real request for both station-info methods. It always uses "v1.1", and remark may
     * be null, which is what getRalriRelInfo passes.
     */
    public void getRalriRelInfoWithRemark(ApiCall<RalriRelInfo, DaYi56ResultData<RalriRelInfo>> cb, String stationId, Double launchAmount, Double custLongitude, boolean isCoupon, String remark) {
        api.getRalriRelInfo("v1.1", stationId, launchAmount, custLongitude, isCoupon, remark).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same shape as bindMainBankCard but sent to setMainBankCard. A null or empty version becomes
     * "v1.0", and the auth headers are rebuilt for this call.
     */
    public void updateMainBankCard(ApiCall<MainBankCardBean, DaYi56ResultData<MainBankCardBean>> cb, String version, BankCardBody body) {
        api.setMainBankCard(buildAuthHeaders(), defaultVersion(version), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes the MessageReadRequest body through unchanged to markBulletinRead at "v1.0".
     */
    public void markMessageRead(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, MessageReadRequest body) {
        api.markBulletinRead("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No paging arguments are sent: listExistingBankAccounts at "v1.0" receives only the version,
     * and cb gets the list.
     */
    public void getBankAccounts(ApiCall<List<BankAccountEntity>, DaYi56ResultData<List<BankAccountEntity>>> cb) {
        api.listExistingBankAccounts("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the BiddingRequest straight to submitBargain, with no version or headers.
     * cancelBidding sends the matching rollback request.
     */
    public void submitBidding(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, BiddingRequest body) {
        api.submitBargain(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Requests order detail with the auth headers and "v1.1". The headers are built on the
     * caller's thread as this method runs, so they hold the token stored at call time.
     */
    public void getWayBillDetail(ApiCall<WayBillDetailEntity, DaYi56ResultData<WayBillDetailEntity>> cb, long orderId) {
        api.getOrderDetail(buildAuthHeaders(), defaultVersion("v1.1"), orderId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the LoginPasswordSet body to resetPassword at "v2.0". changeLoginPassword below sends
     * the same body type to setLoginPassword instead.
     */
    public void setLoginPassword(OcrSubscriber<DaYi56ResultData<Boolean>> sub, LoginPasswordSet body) {
        api.resetPassword(defaultVersion("v2.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Fixed "v1.0" request to getMyTeam; the Miroro entity goes to cb.
     */
    public void getMiroro(ApiCall<MiroroEntity, DaYi56ResultData<MiroroEntity>> cb) {
        api.getMyTeam("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds the one-entry body {"vehicleNo": vehicleNo} for hasBoundCar at "v1.0". A null
     * vehicleNo is still put, since HashMap accepts null values.
     */
    public void checkVehicleNo(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String vehicleNo) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("vehicleNo", vehicleNo);
        api.hasBoundCar(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers with the QuaveRa body to agreeFeedback. The party-id header is the
     * current driver's id, read when the map is built.
     */
    public void submitQuaveRa(ApiCall<Integer, DaYi56ResultData<Integer>> cb, QuaveRaRequest body) {
        api.agreeFeedback(buildPartyParams(), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getPayPasswordVerifyCode with the auth headers and the caller's version, which becomes
     * "v1.0" when null or empty. The String in the result goes to cb.
     */
    public void getStringByKey(ApiCall<String, DaYi56ResultData<String>> cb, String version) {
        api.getPayPasswordVerifyCode(buildAuthHeaders(), defaultVersion(version)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same LoginPasswordSet body as setLoginPassword above, posted to setLoginPassword at "v2.0".
     */
    public void changeLoginPassword(OcrSubscriber<DaYi56ResultData<Boolean>> sub, LoginPasswordSet body) {
        api.setLoginPassword(defaultVersion("v2.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Forwards missionType, page and pageSize in that order after the fixed "v1.0". Page numbers
     * are passed as given, not shifted.
     */
    public void getMelmeFen(ApiCall<MelmeFenResult, DaYi56ResultData<MelmeFenResult>> cb, int missionType, int page, int pageSize) {
        api.getMissionList("v1.0", missionType, page, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Reads the driver id from the cached driver info at call time and sends it as the only
     * argument to getIncome.
     */
    public void getElnoNor(ApiCall<ElnoNorEntity, DaYi56ResultData<ElnoNorEntity>> cb) {
        long driverId = DriverInfoUtil.getDriverInfo().getId();
        api.getIncome(driverId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes driverMobile to getDriverInfoBean without a version. The DriverInfoBean result is a
     * different type from the DriverInfoEntity used by getDriverInfo.
     */
    public void getDriverInfoById(OcrSubscriber<DaYi56ResultData<DriverInfoBean>> sub, String driverMobile) {
        api.getDriverInfoBean(driverMobile).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * businessType fills the version slot through defaultVersion, so null or empty becomes "v1.0".
     * wbId is the order id sent after it.
     */
    public void getTrackList(ApiCall<List<TrackListEntity>, DaYi56ResultData<List<TrackListEntity>>> cb, String businessType, long wbId) {
        api.getOrderTrackList(buildAuthHeaders(), defaultVersion(businessType), wbId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The type argument fills the version slot, so an empty type sends "v1.0". The auth headers go
     * with the pay-password body.
     */
    public void setPayPassword(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String type, RequestSetPayPwdBody body) {
        api.setPayPassword(buildAuthHeaders(), defaultVersion(type), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds the query {pageIndex: page, pageSize: pageSize, pushRole: 3, status: 1}. For page 1
     * and size 20 the map holds 1, 20, 3 and 1; only page and size come from the caller.
     */
    public void getBridaVia(ApiCall<BridaViaEntity, DaYi56ResultData<BridaViaEntity>> cb, int page, int pageSize) {
        Map<String, Integer> query = new HashMap<>();
        query.put("pageIndex", page);
        query.put("pageSize", pageSize);
        query.put("pushRole", 3);
        query.put("status", 1);
        api.getBridaViaPage(query).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Fixed "v1.0" call to getVehicleDataRejectInfo, whose result is delivered as
     * AbnormalInfoEntity.
     */
    public void getAbnormalInfo(ApiCall<AbnormalInfoEntity, DaYi56ResultData<AbnormalInfoEntity>> cb) {
        api.getVehicleDataRejectInfo(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same getDriverInfo endpoint as fetchDriverInfo, but with the version always "v1.0" and the
     * result going to an ApiCall instead of an OcrSubscriber.
     */
    public void getDriverInfo(ApiCall<DriverInfoEntity, DaYi56ResultData<DriverInfoEntity>> cb) {
        api.getDriverInfo(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the auth headers, "v1.1", and the orderType, dealDate, billsType, sortRule and
     * currentQueue filters to getWaitPoundOrders. orderType is boxed and may be null.
     */
    public void getUnsubmittedWayBills(ApiCall<List<UnSubmitWayBillBean>, DaYi56ResultData<List<UnSubmitWayBillBean>>> cb, int page, int pageSize, Integer orderType, boolean dealDate, boolean billsType, int sortRule, boolean currentQueue) {
        api.getWaitPoundOrders(buildAuthHeaders(), defaultVersion("v1.1"), orderType, dealDate, billsType, sortRule, currentQueue).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Submits the short pound document body with the auth headers at "v1.1".
     */
    public void submitShortPoundDoc(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, ShortPoundDocBody body) {
        api.submitShortPoundDoc(buildAuthHeaders(), defaultVersion("v1.1"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The caller's params map becomes the query for getRefuelingStations at "v2.0". The keys are
     * decided entirely by the caller.
     */
    public void getRefuelingRecords(ApiCall<RefuelingEntities, DaYi56ResultData<RefuelingEntities>> cb, Map<String, Object> params) {
        api.getRefuelingStations(defaultVersion("v2.0"), params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No version, headers or arguments are sent to needFddFaceVerify; cb receives the Boolean
     * result.
     */
    public void checkAccountOpen(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.needFddFaceVerify().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends name and idNumber, in that order, after "v1.0" to verifyIdCard.
     */
    public void updateInfoPair(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String name, String idNumber) {
        api.verifyIdCard(defaultVersion("v1.0"), name, idNumber).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * getSettings takes no arguments; updateSettings further down sends a SettingPost back.
     */
    public void getSettings(OcrSubscriber<DaYi56ResultData<SettingEntity>> sub) {
        api.getSettings().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * No-argument call to signTransContractWithResult, whose String result goes to sub.
     * getLongValue calls signTransContract, which yields a Long instead.
     */
    public void getStringValue(OcrSubscriber<DaYi56ResultData<String>> sub) {
        api.signTransContractWithResult().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * The body map is {pageIndex, pageSize, type}. A call with page 2, size 10 and type 1 sends 2,
     * 10 and 1 under those keys at "v1.0".
     */
    public void getMessageOrders(ApiCall<MessageOrderEntity, DaYi56ResultData<MessageOrderEntity>> cb, int page, int pageSize, int type) {
        Map<String, Integer> body = new HashMap<>();
        body.put("pageIndex", page);
        body.put("pageSize", pageSize);
        body.put("type", type);
        api.getMessageOrderNotice(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts the LoginRequest body to checkForgetPasswordCode, and the Boolean result goes to sub.
     * loginWithToken posts the same body type to loginWithoutRegister and gets a TokenBean.
     */
    public void login(OcrSubscriber<DaYi56ResultData<Boolean>> sub, LoginRequest body) {
        api.checkForgetPasswordCode(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Posts the OrderCancelRequest body to cancelProcessorOrder at "v1.0". revokeApplications
     * sends a separate revocation body.
     */
    public void cancelOrder(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, OrderCancelRequest body) {
        api.cancelProcessorOrder("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * key fills the version slot, so null or "" sends "v1.0". The auth headers go with the request
     * to hasPayPasswordSet.
     */
    public void getUnionStatus(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String key) {
        api.hasPayPasswordSet(buildAuthHeaders(), defaultVersion(key)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument request to signTransContract; the Long from the result wrapper goes to cb.
     */
    public void getLongValue(ApiCall<Long, DaYi56ResultData<Long>> cb) {
        api.signTransContract().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Fixed "v1.0" request to getOreList; cb receives the List of OreListEntity.
     */
    public void getOreList(ApiCall<List<OreListEntity>, DaYi56ResultData<List<OreListEntity>>> cb) {
        api.getOreList("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument request to getTransContractSignStatus; the answer arrives as a FrameEntity.
     */
    public void getFrame(ApiCall<FrameEntity, DaYi56ResultData<FrameEntity>> cb) {
        api.getTransContractSignStatus().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The result type is Object, so cb receives whatever the wrapper holds, without a typed model.
     */
    public void getObjectValue(ApiCall<Object, DaYi56ResultData<Object>> cb) {
        api.submitDriverDataRejectInfo(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument request to getHomeScrollAds; the ArrayList of OilAdBean goes to an
     * OcrSubscriber.
     */
    public void getOilAds(OcrSubscriber<DaYi56ResultData<ArrayList<OilAdBean>>> sub) {
        api.getHomeScrollAds().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Passes the body to signOfflineTransferContract with no version or headers.
     */
    public void withdrawFadada(ApiCall<WithdrawOtherFadadaEntity, DaYi56ResultData<WithdrawOtherFadadaEntity>> cb, WithdrawOtherFadadaRequest body) {
        api.signOfflineTransferContract(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The api takes the headers, then the version taken from businessType (defaulting to "v1.0"),
     * then type. The two String parameters here are easy to swap by mistake.
     */
    public void getBankCards(ApiCall<ArrayList<BankCardEntity>, DaYi56ResultData<ArrayList<BankCardEntity>>> cb, String type, String businessType) {
        api.getBankCards(buildAuthHeaders(), defaultVersion(businessType), type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument Integer request to getPopNum.
     */
    public void getIntegerValue(ApiCall<Integer, DaYi56ResultData<Integer>> cb) {
        api.getPopNum().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds a RevocationApplyRequest holding the caller's id list and posts it to
     * revokeOrderCancel at "v1.0". The list is set as given, with no copy or empty check here.
     */
    public void revokeApplications(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, List<Long> ids) {
        RevocationApplyRequest body = new RevocationApplyRequest();
        body.setIds(ids);
        api.revokeOrderCancel("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the SMS verification code after "v1.0" and delivers the resulting account entity to
     * cb.
     */
    public void getIcbcAccount(ApiCall<ICBCAccountEntity, DaYi56ResultData<ICBCAccountEntity>> cb, String verificationCode) {
        api.verifyIcbcSms(defaultVersion("v1.0"), verificationCode).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Packs messageId and type into a StampMessageReadRequest and sends it, with the party
     * headers, to markAllMessagesReadByType.
     */
    public void markStampMessageRead(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String messageId, int type) {
        api.markAllMessagesReadByType(buildPartyParams(), new StampMessageReadRequest(messageId, type)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Fixed "v1.0" request for the plant list.
     */
    public void getPlantList(ApiCall<List<PlantListEntity>, DaYi56ResultData<List<PlantListEntity>>> cb) {
        api.getPlantList("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument Boolean check sent to isInformed.
     */
    public void checkFlag(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.isInformed().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts TakeWBBody to takeOrder at "v1.3", since defaultVersion keeps the non-empty literal.
     */
    public void takeWaybill(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, TakeWBBody body) {
        api.takeOrder(defaultVersion("v1.3"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * key acts as the version through defaultVersion. The Integer result comes from
     * getPayPasswordRemainFailCount, called with the auth headers.
     */
    public void getIntegerByParam(ApiCall<Integer, DaYi56ResultData<Integer>> cb, String key) {
        api.getPayPasswordRemainFailCount(buildAuthHeaders(), defaultVersion(key)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps id in a CommonIdRequest and posts it to startMission at "v1.0".
     */
    public void cancelById(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long id) {
        CommonIdRequest body = new CommonIdRequest(id);
        api.startMission("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards index and pageSize after "v1.0" to getScoreDetails.
     */
    public void getPointsDetails(ApiCall<PointsDetailsEntities, DaYi56ResultData<PointsDetailsEntities>> cb, int index, int pageSize) {
        api.getScoreDetails("v1.0", index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getDriverDataRejectInfo at "v1.0" and receives a List of IDExpiryReminderEntity.
     */
    public void getIdExpiryReminders(ApiCall<List<IDExpiryReminderEntity>, DaYi56ResultData<List<IDExpiryReminderEntity>>> cb) {
        api.getDriverDataRejectInfo("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends EditBankCardBody to editOtherBankCard at "v1.0" with no auth headers, unlike
     * bindBankCard and updateMainBankCard, which add them.
     */
    public void editBankCard(ApiCall<BindBankCardEntity, DaYi56ResultData<BindBankCardEntity>> cb, EditBankCardBody body) {
        api.editOtherBankCard(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts the LoginRequest body to loginWithoutRegister; sub receives the TokenBean inside the
     * result.
     */
    public void loginWithToken(OcrSubscriber<DaYi56ResultData<TokenBean>> sub, LoginRequest body) {
        api.loginWithoutRegister(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Posts the TrLinesSubscriberRequest body to subscribeTrRoute at "v1.0". confirmById and
     * deleteAllLines call the route removal endpoints.
     */
    public void subscribeTrLines(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, TrLinesSubscriberRequest body) {
        api.subscribeTrRoute("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The query map is {pageIndex, pageSize, consumeTypeList}, with the type String placed as is.
     * Page 1, size 20 and type "2" send 1, 20 and "2".
     */
    public void getRechargeRecords(ApiCall<RechargeRecordEntity, DaYi56ResultData<RechargeRecordEntity>> cb, int page, int pageSize, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("consumeTypeList", type);
        api.getOilCardConsumePage(defaultVersion("v1.0"), params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds a CheckTelCodeRequest from the two Strings through its setters and posts it to
     * checkNewTelCode at "v1.0". The Boolean answer goes to cb.
     */
    public void checkTelCode(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String code, String type) {
        CheckTelCodeRequest body = new CheckTelCodeRequest();
        body.setCode(type);
        body.setTel(code);
        api.checkNewTelCode("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the ExceptionReportRequest body to addExceptionReport; the Long in the result is
     * handed to cb.
     */
    public void reportException(ApiCall<Long, DaYi56ResultData<Long>> cb, ExceptionReportRequest body) {
        api.addExceptionReport(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * version is passed raw, not through defaultVersion, so a null or empty version reaches
     * getLoginFaceVerifyInfo unchanged.
     */
    public void getUserAfr(ApiCall<UserAfrEntity, DaYi56ResultData<UserAfrEntity>> cb, String version, int type) {
        api.getLoginFaceVerifyInfo(version, type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts TransferOtherRequest to applyOfflineCashout; the Long result goes to cb.
     */
    public void transferOther(ApiCall<Long, DaYi56ResultData<Long>> cb, TransferOtherRequest body) {
        api.applyOfflineCashout(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards all five boxed values in order to getRecommendTopList. Any of them may be null,
     * since nothing is checked here.
     */
    public void getGoodsList(ApiCall<List<GoodsEntity>, DaYi56ResultData<List<GoodsEntity>>> cb, Double lng, Double lat, Long seniority1, Long seniority2, Long seniority3) {
        api.getRecommendTopList(lng, lat, seniority1, seniority2, seniority3).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds ChangeTelBody(oldTel, type, code) and sends newTel as a separate first argument to
     * checkOldTelCode.
     */
    public void verifyOldTelCode(OcrSubscriber<DaYi56ResultData<String>> sub, String oldTel, int type, String code, String newTel) {
        ChangeTelBody body = new ChangeTelBody(oldTel, type, code);
        api.checkOldTelCode(newTel, body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Fetches one exception report's detail by id from getExceptionReportDetail, with no version.
     */
    public void getExceptionDetail(ApiCall<ExceptionReportDetailEntity, DaYi56ResultData<ExceptionReportDetailEntity>> cb, long id) {
        api.getExceptionReportDetail(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends mobile, then idNumber, after "v1.0" to checkDriverInfo.
     */
    public void matchMobileIdcard(ApiCall<MatchMobileIdcardEntity, DaYi56ResultData<MatchMobileIdcardEntity>> cb, String mobile, String idNumber) {
        api.checkDriverInfo("v1.0", mobile, idNumber).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Starts from the party headers, then replaces party-id with the string stored in preferences
     * under MyContents.ID, or an empty string when absent. The header sent is therefore the stored
     * value, not the id buildPartyParams read.
     */
    public void withdraw(ApiCall<TransferEntity, DaYi56ResultData<TransferEntity>> cb, String partyId, WithdrawRequest body) {
        AppPreferences prefs = new AppPreferences(DriverApplication.getInstance());
        Map<String, Object> headers = buildPartyParams();
        headers.put("party-id", prefs.getString(MyContents.ID, ""));
        api.withdrawPersonal(headers, body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps the id in a CommonIdRequest for updateOfflineContractStatus, with no version.
     */
    public void removeById(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long fadadaId) {
        api.updateOfflineContractStatus(new CommonIdRequest(fadadaId)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards orderNo after "v1.0" to checkOrderModifyApproval.
     */
    public void getOrderModifyApproval(ApiCall<OrderModifyApprovalEntity, DaYi56ResultData<OrderModifyApprovalEntity>> cb, String orderNo) {
        api.checkOrderModifyApproval("v1.0", orderNo).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls applyExit at "v1.0" with no body or other arguments.
     */
    public void getBooleanV1(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.applyExit("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the body to modifyDriverPelvidexInfo at "v1.0". createPelvidex sends a
     * CreatePelvidexRequest to the create endpoint.
     */
    public void modifyPelvidex(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, ModifyPelvidexRequest body) {
        api.modifyDriverPelvidexInfo("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls removeDriverRecord at "v1.0" with no arguments; cb gets the Boolean.
     */
    public void deactivateAccount(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.removeDriverRecord("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Reads the cached driver id and sends it to getRouteList at "v1.0".
     */
    public void getProvinces(ApiCall<List<ProvinceEntity>, DaYi56ResultData<List<ProvinceEntity>>> cb) {
        long driverId = DriverInfoUtil.getDriverInfo().getId();
        api.getRouteList("v1.0", driverId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * businessType acts as the version, and supplyId is passed as the third argument to
     * checkPayPasswordVerifyCode alongside the auth headers.
     */
    public void verifyWithHeader(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String businessType, String supplyId) {
        api.checkPayPasswordVerifyCode(buildAuthHeaders(), defaultVersion(businessType), supplyId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers plus the feedback id to getFeedbackDetail.
     */
    public void getFeedback(ApiCall<FeedbackEntity, DaYi56ResultData<FeedbackEntity>> cb, long feedbackId) {
        api.getFeedbackDetail(buildPartyParams(), feedbackId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the body to modifyRiskLoadGoods at "v1.3", passed literally rather than through
     * defaultVersion.
     */
    public void modifyLoadGoods(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, ModifyLoadGoodsRequest body) {
        api.modifyRiskLoadGoods("v1.3", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps id in a CommonIdRequest for unbindRelatedVehicle at "v1.0". bindCarrierTruck posts to
     * applyRelatedVehicle.
     */
    public void approveById(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long id) {
        CommonIdRequest body = new CommonIdRequest(id);
        api.unbindRelatedVehicle("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Fixed "v1.0" request to getTrRouteList for the subscribed route list.
     */
    public void getSubLines(ApiCall<List<SubLinesEntity>, DaYi56ResultData<List<SubLinesEntity>>> cb) {
        api.getTrRouteList("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards limitType alone to getTransferWhiteList.
     */
    public void getTransferWhiteList(ApiCall<TransferWhiteListEntity, DaYi56ResultData<TransferWhiteListEntity>> cb, int limitType) {
        api.getTransferWhiteList(limitType).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends WayBillLoadEntity to updateTakeDoc at "v2.1". submitUnload uses the same version for
     * the unload document.
     */
    public void submitLoad(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, WayBillLoadEntity body) {
        api.updateTakeDoc(defaultVersion("v2.1"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends amount, then subscriberId, after "v1.0" to unfreezeDeposit. The Integer result goes to
     * cb.
     */
    public void getDoubleByLong(ApiCall<Integer, DaYi56ResultData<Integer>> cb, double amount, long subscriberId) {
        api.unfreezeDeposit(defaultVersion("v1.0"), amount, subscriberId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the paging index and size after "v1.0" to getBulletinPage.
     */
    public void getSystemNotices(ApiCall<SystemNoticeResult, DaYi56ResultData<SystemNoticeResult>> cb, int index, int pageSize) {
        api.getBulletinPage("v1.0", index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards appVersion and appCode as given to checkAppUpgrade; no version defaulting applies.
     */
    public void checkUpdate(OcrSubscriber<DaYi56ResultData<CheckUpdataReturn>> sub, String appVersion, String appCode) {
        api.checkAppUpgrade(appVersion, appCode).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Forwards the paging index and size to getDriverAssistRecordPage with no version.
     */
    public void getFindCar(ApiCall<FindCarEntity, DaYi56ResultData<FindCarEntity>> cb, int index, int pageSize) {
        api.getDriverAssistRecordPage(index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends WayBillUnLoadEntity to updateUnloadDoc at "v2.1", the same version as submitLoad.
     */
    public void submitUnload(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, WayBillUnLoadEntity body) {
        api.updateUnloadDoc(defaultVersion("v2.1"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Replaces the default party-id with the caller's partyId string. For partyId "42" the map
     * ends as {party-id: "42", api-version: "v1"}.
     */
    public void getStringByParty(ApiCall<String, DaYi56ResultData<String>> cb, String partyId) {
        Map<String, Object> headers = buildPartyParams();
        headers.put("party-id", partyId);
        api.getPayRequestNo(headers).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends TempLicenseImgBody to updateTempVehicleDoc at "v1.0"; a Long comes back to cb.
     */
    public void uploadTempLicense(ApiCall<Long, DaYi56ResultData<Long>> cb, TempLicenseImgBody body) {
        api.updateTempVehicleDoc(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards key to checkVehicleOnWay at "v1.0".
     */
    public void getResultEntity(ApiCall<ResultEntity, DaYi56ResultData<ResultEntity>> cb, String key) {
        api.checkVehicleOnWay(defaultVersion("v1.0"), key).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds LicenseLackReqBody(subscribeId, vehicleCardType) for submitLackOfLicenseRequest at
     * "v1.0".
     */
    public void submitLicenseLack(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String subscribeId, int vehicleCardType) {
        api.submitLackOfLicenseRequest(defaultVersion("v1.0"), new LicenseLackReqBody(subscribeId, vehicleCardType)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps vehicleId in a VehicleSubmitRequest for submitVehicleDataRejectInfo at "v1.0".
     */
    public void submitVehicle(ApiCall<Object, DaYi56ResultData<Object>> cb, long vehicleId) {
        api.submitVehicleDataRejectInfo(defaultVersion("v1.0"), new VehicleSubmitRequest(vehicleId)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Uses the cached driver id twice: as the party-id header, replacing the same id
     * buildPartyParams already put there, and as the id in the RequestBodyDriverId body sent to
     * removeDriverById.
     */
    public void checkDriverBinding(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        long driverId = DriverInfoUtil.getDriverInfo().getId();
        Map<String, Object> headers = buildPartyParams();
        headers.put("party-id", driverId);
        RequestBodyDriverId body = new RequestBodyDriverId();
        body.setId(driverId);
        api.removeDriverById(headers, body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getNoDocSum at "v1.0"; cb receives an Integer.
     */
    public void getCounts(ApiCall<Integer, DaYi56ResultData<Integer>> cb) {
        api.getNoDocSum(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getVehicleLicenseRejectInfo at "v1.0"; the result is a List of the nested
     * VehicleLicense.Entity type.
     */
    public void getVehicleLicenses(ApiCall<List<VehicleLicense.Entity>, DaYi56ResultData<List<VehicleLicense.Entity>>> cb) {
        api.getVehicleLicenseRejectInfo("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the FraudReportRequest body to addFraudReport, with no version.
     */
    public void reportFraud(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, FraudReportRequest body) {
        api.addFraudReport(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the UpdateVehicleDoc body to uploadVehicleDataRejectInfo at "v1.0". submitVehicleDoc
     * sends the same body type to uploadVehicleDoc and gets a VehicleDocResult.
     */
    public void updateVehicleDoc(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, UpdateVehicleDoc body) {
        api.uploadVehicleDataRejectInfo(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The cached driver id goes both into the party-id header and as the argument to
     * deleteDriverInfo.
     */
    public void unsubscribe(ApiCall<UnsubscribeEntity, DaYi56ResultData<UnsubscribeEntity>> cb) {
        long driverId = DriverInfoUtil.getDriverInfo().getId();
        Map<String, Object> headers = buildPartyParams();
        headers.put("party-id", driverId);
        api.deleteDriverInfo(headers, driverId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the MessageUnReadEntity body to markNoticeRead at "v1.0".
     */
    public void markUnread(ApiCall<Object, DaYi56ResultData<Object>> cb, MessageUnReadEntity body) {
        api.markNoticeRead(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes version and params raw to checkVerifyStatus; neither is defaulted or copied.
     */
    public void verifyCheck(ApiCall<CheckVerifyEntity, DaYi56ResultData<CheckVerifyEntity>> cb, String version, Map<String, Object> params) {
        api.checkVerifyStatus(version, params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends FuelingOrderPaymentRequest to payFuelingOrder. payFuelingWx takes the same body type
     * but returns a pay request entity.
     */
    public void payFueling(ApiCall<FuelingOrderPaymentEntity, DaYi56ResultData<FuelingOrderPaymentEntity>> cb, FuelingOrderPaymentRequest body) {
        api.payFuelingOrder(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the int flag after "v1.0" to inviteDeal.
     */
    public void getBooleanByInt(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, int flag) {
        api.inviteDeal("v1.0", flag).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument call at "v1.0" that returns an UnsubscribeVerifyCodeEntity.
     */
    public void getUnsubscribeVerifyCode(ApiCall<UnsubscribeVerifyCodeEntity, DaYi56ResultData<UnsubscribeVerifyCodeEntity>> cb) {
        api.closeIcbcAccount("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards source after "v2.0" to getUnsubscribeBankAccounts.
     */
    public void getUnsubscribeBanks(ApiCall<List<UnsubscribeBankEntity>, DaYi56ResultData<List<UnsubscribeBankEntity>>> cb, int source) {
        api.getUnsubscribeBankAccounts("v2.0", source).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the cached driver id at "v2.0" to getOilOrderPaying. cancelWaitPayOrder below uses the
     * same version.
     */
    public void getWaitPayOrder(ApiCall<WaitPayOrder, DaYi56ResultData<WaitPayOrder>> cb) {
        api.getOilOrderPaying("v2.0", DriverInfoUtil.getDriverInfo().getId()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same FuelingOrderPaymentRequest type as payFueling, sent to a different endpoint that yields
     * a WxPayRequestEntity.
     */
    public void payFuelingWx(ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> cb, FuelingOrderPaymentRequest body) {
        api.payFuelingOrderWx(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The argument order differs: after "v1.0" the api takes orderCode, index, pageSize and then
     * condition, while condition is this method's first parameter.
     */
    public void getNegotiatedDeduction(ApiCall<NegotiatedDeductionResult, DaYi56ResultData<NegotiatedDeductionResult>> cb, String condition, String orderCode, int index, int pageSize) {
        api.getCompletionApprovalList("v1.0", orderCode, index, pageSize, condition).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards index and count, followed by a constant third argument of 1, to getBannerList.
     */
    public void getAdList(ApiCall<List<ADEntity>, DaYi56ResultData<List<ADEntity>>> cb, int index, int count) {
        api.getBannerList(index, count, 1).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards status after "v1.0" to getRelatedVehicles.
     */
    public void getVehicles(ApiCall<List<VehicleEntity>, DaYi56ResultData<List<VehicleEntity>>> cb, boolean status) {
        api.getRelatedVehicles("v1.0", status).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards cardId after "v1.0" to changeBindCard.
     */
    public void changeBindCard(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long cardId) {
        api.changeBindCard(defaultVersion("v1.0"), cardId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps status in a CheckWithdrawRequest for validateWithdrawCertificate.
     */
    public void checkWithdraw(ApiCall<CheckWithdrawEntity, DaYi56ResultData<CheckWithdrawEntity>> cb, boolean status) {
        CheckWithdrawRequest body = new CheckWithdrawRequest(status);
        api.validateWithdrawCertificate(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes station, amount and licensePlate in order to getFuelingOrderPreview. amount stays a
     * String and is not parsed here.
     */
    public void getFuelingOrder(ApiCall<FuelingOrderEntity, DaYi56ResultData<FuelingOrderEntity>> cb, String station, String amount, String licensePlate) {
        api.getFuelingOrderPreview(station, amount, licensePlate).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts the id in a CommonIdRequest to agreeCompletionApproval at "v1.0". confirmCommonId
     * posts the same wrapper to refuseCompletionApproval.
     */
    public void setFlagById(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long id) {
        api.agreeCompletionApproval("v1.0", new CommonIdRequest(id)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards nine arguments to getModifyBrokerApprovalList in parameter order. sourceType and
     * startTime are boxed and may be null.
     */
    public void alteVex(ApiCall<AlteVexResult, DaYi56ResultData<AlteVexResult>> cb, int type, String orderNo, String partnerName, String status, Integer sourceType, Long startTime, int index, int pageSize) {
        api.getModifyBrokerApprovalList(defaultVersion("v1.0"), type, orderNo, partnerName, status, sourceType, startTime, index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards code after "v1.0" to verifyAccountChangeSms.
     */
    public void setStringFlag(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String code) {
        api.verifyAccountChangeSms(defaultVersion("v1.0"), code).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends BindingCarrierTruckRequest to applyRelatedVehicle at "v1.0"; cb receives a Long.
     */
    public void bindCarrierTruck(ApiCall<Long, DaYi56ResultData<Long>> cb, BindingCarrierTruckRequest body) {
        api.applyRelatedVehicle("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the auth headers, "v1.0" and driverId to getBusinessStatistics.
     */
    public void getStatisticMonth(ApiCall<StatisticMonthEntity, DaYi56ResultData<StatisticMonthEntity>> cb, long driverId) {
        api.getBusinessStatistics(buildAuthHeaders(), defaultVersion("v1.0"), driverId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Counterpart of setFlagById: the same CommonIdRequest wrapper goes to
     * refuseCompletionApproval at "v1.0".
     */
    public void confirmCommonId(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long id) {
        api.refuseCompletionApproval("v1.0", new CommonIdRequest(id)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the paging arguments after "v1.0" to getBatchModifyBrokerApprovalList. batchAlteVex
     * sends the batch updates.
     */
    public void getAlteVexList(ApiCall<AlteVexListResult, DaYi56ResultData<AlteVexListResult>> cb, int index, int pageSize) {
        api.getBatchModifyBrokerApprovalList("v1.0", index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getAccountInfo at "v2.0"; cb receives the list of AccountEntity.
     */
    public void getAccounts(ApiCall<List<AccountEntity>, DaYi56ResultData<List<AccountEntity>>> cb) {
        api.getAccountInfo(defaultVersion("v2.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Constants 1 and 100 go first, then supplyId, then the caller's index last. With index 3 the
     * call becomes getDepositApplyList(1, 100, supplyId, 3).
     */
    public void getDepositApply(ApiCall<DepositApplyEntities, DaYi56ResultData<DepositApplyEntities>> cb, int index, String supplyId) {
        api.getDepositApplyList(1, 100, supplyId, index).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends NorvaVikRequest to applyVehicleSupply at "v1.0"; the result is a String.
     */
    public void norvaVik(ApiCall<String, DaYi56ResultData<String>> cb, NorvaVikRequest body) {
        api.applyVehicleSupply("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds ChargingPost(partnerId, qrCode) for generateChargingH5LoginUrl, with no version or
     * headers.
     */
    public void chargingLogin(ApiCall<ChargingH5LoginEntity, DaYi56ResultData<ChargingH5LoginEntity>> cb, long partnerId, String qrCode) {
        ChargingPost body = new ChargingPost(partnerId, qrCode);
        api.generateChargingH5LoginUrl(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Uploads the file as a multipart part named "file" to ocrDriverLicenseFace. The other OCR
     * methods use the same part name.
     */
    public void ocrDriverLicense(ApiCall<OcrDriverLicenseEntity, DaYi56ResultData<OcrDriverLicenseEntity>> cb, File file) {
        api.ocrDriverLicenseFace(buildFilePart("file", file)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards index, pageSize, source and status after "v1.0" to getOrderModifyList.
     */
    public void getAlterData(ApiCall<AlterDataResult, DaYi56ResultData<AlterDataResult>> cb, int index, int pageSize, int source, int status) {
        api.getOrderModifyList("v1.0", index, pageSize, source, status).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The query starts with the two paging keys, and billingCid is added below only in one case.
     */
    public void getWaitWithholdDetails(ApiCall<WaitWithholdDetailsEntity, DaYi56ResultData<WaitWithholdDetailsEntity>> cb, int page, int pageSize, long orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);

        // billingCid is added only for a positive orderId. An orderId of 0 or below sends just
        // pageIndex and pageSize, so 0 leaves the filter out.
        if (orderId > 0) {
            params.put("billingCid", orderId);
        }
        api.getDeductFee(defaultVersion("v1.0"), params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends AccountPayDepositRequest to payDepositAccount at "v1.0"; cb receives an Integer.
     */
    public void payDepositByAccount(ApiCall<Integer, DaYi56ResultData<Integer>> cb, AccountPayDepositRequest body) {
        api.payDepositAccount(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers and the CommitFeedbackRequest body to addFeedback.
     */
    public void commitFeedback(ApiCall<Integer, DaYi56ResultData<Integer>> cb, CommitFeedbackRequest body) {
        api.addFeedback(buildPartyParams(), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The version is passed raw to getFaceVerifyProperties, while the parameter map gets scene
     * every time plus two optional keys.
     */
    public void getAfrConfig(ApiCall<AFRConfigEntity, DaYi56ResultData<AFRConfigEntity>> cb, String version, int scene, long supplyId, int subScene) {
        final Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);

        // owerId is sent only for a positive supplyId, so 0 leaves it out. Scene 2 with supplyId
        // 12 sends {scene: 2, owerId: 12}.
        if (supplyId > 0) {
            params.put("owerId", supplyId);
        }

        // subScene is added only when scene is 5. Scene 5 with supplyId 0 sends {scene: 5,
        // subScene: subScene}; any other scene ignores subScene.
        if (scene == 5) {
            params.put("subScene", subScene);
        }
        api.getFaceVerifyProperties(version, params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same multipart "file" part as the other OCR calls, sent to ocrIdCardBack.
     */
    public void ocrIdCardBack(ApiCall<OcrIdCardBackEntity, DaYi56ResultData<OcrIdCardBackEntity>> cb, File file) {
        api.ocrIdCardBack(buildFilePart("file", file)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the cached driver id after "v1.0" to getDriverVehiclePassList.
     */
    public void getVehiclesByDriver(ApiCall<List<VehicleEntity>, DaYi56ResultData<List<VehicleEntity>>> cb) {
        api.getDriverVehiclePassList("v1.0", DriverInfoUtil.getDriverInfo().getId()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getWaitingTaskCount at "v1.0"; the result is a WaitingTaskResult.
     */
    public void getWaitingTask(ApiCall<WaitingTaskResult, DaYi56ResultData<WaitingTaskResult>> cb) {
        api.getWaitingTaskCount("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends AccountPayInfoFeeRequest to payInfoCostAccount at "v1.0".
     */
    public void payInfoFeeByAccount(ApiCall<Integer, DaYi56ResultData<Integer>> cb, AccountPayInfoFeeRequest body) {
        api.payInfoCostAccount("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }


    /**
     * Sends VehicleInsuredRequest to applyVehicleInsurance at "v1.0"; the result is a String.
     */
    public void submitVehicleInsured(ApiCall<String, DaYi56ResultData<String>> cb, VehicleInsuredRequest body) {
        api.applyVehicleInsurance("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes only the auth headers and supplyId to getAcceptOrderTrack, with no version argument,
     * unlike getTrackList.
     */
    public void getTrackListByVehicle(ApiCall<List<TrackListEntity>, DaYi56ResultData<List<TrackListEntity>>> cb, long supplyId) {
        api.getAcceptOrderTrack(buildAuthHeaders(), supplyId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same multipart "file" part, sent to ocrIdCardFace.
     */
    public void ocrIdCardFace(ApiCall<OcrIdCardFaceEntity, DaYi56ResultData<OcrIdCardFaceEntity>> cb, File file) {
        api.ocrIdCardFace(buildFilePart("file", file)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * latitude comes before longitude both in this signature and in the call to
     * getMyBargainRecords.
     */
    public void getGoodsEntities(ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> cb, int index, int pageSize, double latitude, double longitude) {
        api.getMyBargainRecords(index, pageSize, latitude, longitude).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the caller's HashMap to getWayBillList at "v1.2".
     */
    public void getWayBills(ApiCall<WayBillEntities, DaYi56ResultData<WayBillEntities>> cb, HashMap<String, Object> params) {
        api.getWayBillList(defaultVersion("v1.2"), params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }


    /**
     * Sends GoodsShareBean to addDriverAssistRecord; the result is a String.
     */
    public void shareGoods(ApiCall<String, DaYi56ResultData<String>> cb, GoodsShareBean body) {
        api.addDriverAssistRecord(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends AlterCommonRequest to modifyProcessorOrder at "v1.0".
     */
    public void alterCommon(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, AlterCommonRequest body) {
        api.modifyProcessorOrder("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * type is passed raw as the version, not defaulted, together with the auth headers and the
     * caller's params.
     */
    public void getAccountBalance(OcrSubscriber<DaYi56ResultData<AccountBalanceEntity>> sub, String type, HashMap<String, Object> params) {
        api.getAccountBalance(buildAuthHeaders(), type, params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends the multipart "file" part to ocrPermitBack.
     */
    public void ocrPermit(ApiCall<OcrPermitEntity, DaYi56ResultData<OcrPermitEntity>> cb, File file) {
        api.ocrPermitBack(buildFilePart("file", file)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sets the party-id header to the cached driver id; nothing else is sent to getSupplyCalendar.
     */
    public void getGoodsCalendar(ApiCall<GoodsCalendarEntity, DaYi56ResultData<GoodsCalendarEntity>> cb) {
        long driverId = DriverInfoUtil.getDriverInfo().getId();
        Map<String, Object> headers = buildPartyParams();
        headers.put("party-id", driverId);
        api.getSupplyCalendar(headers).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * startDate and endDate swap places: the api gets endDate before startDate, then index and
     * pageSize, at "v1.2".
     */
    public void getWayBillsByPage(ApiCall<WayBillEntities, DaYi56ResultData<WayBillEntities>> cb, String startDate, String endDate, int index, int pageSize) {
        api.getDriverOrderList(defaultVersion("v1.2"), endDate, startDate, index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends DriverLogBean to addOperateLog with no version.
     */
    public void uploadDriverLog(ApiCall<String, DaYi56ResultData<String>> cb, DriverLogBean body) {
        api.addOperateLog(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The parameter order changes: level goes first to getDicItems, followed by codeType and code.
     */
    public void getDicLevels(OcrSubscriber<DaYi56ResultData<ArrayList<DicLevelBean>>> sub, String codeType, String code, String level) {
        api.getDicItems(level, codeType, code).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * version defaults to "v1.0" when empty. The auth headers go with getAccountStatistics.
     */
    public void getAccountStatistic(ApiCall<AccountStatisticEntity, DaYi56ResultData<AccountStatisticEntity>> cb, String version) {
        api.getAccountStatistics(buildAuthHeaders(), defaultVersion(version)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same multipart "file" part as ocrPermit, but sent to ocrPermitFace.
     */
    public void ocrPermitCopy(ApiCall<OcrPermitEntity, DaYi56ResultData<OcrPermitEntity>> cb, File file) {
        api.ocrPermitFace(buildFilePart("file", file)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The body is {pageIndex, pageSize, type}, with businessType under the type key, sent to
     * getCapitalNotice at "v1.0". It has the same shape as in getMessageOrders.
     */
    public void getMessageCapital(ApiCall<MessageCapitalEntity, DaYi56ResultData<MessageCapitalEntity>> cb, int index, int pageSize, int businessType) {
        Map<String, Integer> body = new HashMap<>();
        body.put("pageIndex", index);
        body.put("pageSize", pageSize);
        body.put("type", businessType);
        api.getCapitalNotice(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards all five values in order after "v1.0" to getOrderCancelList; driverId is an int
     * here.
     */
    public void getWaybillTask(ApiCall<WaybillTaskResult, DaYi56ResultData<WaybillTaskResult>> cb, int index, String orderNumber, int index1, int pageOrSize, int driverId) {
        api.getOrderCancelList("v1.0", index, orderNumber, index1, pageOrSize, driverId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends DriverSupplyRequest to applyDriverSupply at "v1.0".
     */
    public void applyDriverSupply(ApiCall<String, DaYi56ResultData<String>> cb, DriverSupplyRequest body) {
        api.applyDriverSupply("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes type and a constant true after the party headers to getDicItemList.
     */
    public void getDicList(OcrSubscriber<DaYi56ResultData<ArrayList<DicBean>>> sub, String type) {
        api.getDicItemList(buildPartyParams(), type, true).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * index is a boxed Integer and may be null. It is forwarded with pageSize and state after
     * "v2.0".
     */
    public void getAccountInfos(ApiCall<List<AccountInfosEntity>, DaYi56ResultData<List<AccountInfosEntity>>> cb, Integer index, int pageSize, boolean state) {
        api.getAccountInfoList(defaultVersion("v2.0"), index, pageSize, state).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards id to checkDayiOilWxPay, with no version.
     */
    public void checkOilPayment(ApiCall<OilPaymentReturn, DaYi56ResultData<OilPaymentReturn>> cb, String id) {
        api.checkDayiOilWxPay(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the auth headers, "v1.0", index and pageSize to getDepositPage.
     */
    public void getDepositDetails(ApiCall<FundingDetailsEntities, DaYi56ResultData<FundingDetailsEntities>> cb, int index, int pageSize) {
        api.getDepositPage(buildAuthHeaders(), defaultVersion("v1.0"), index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the SettingPost body to updateSettings; sub receives the Boolean.
     */
    public void updateSettings(OcrSubscriber<DaYi56ResultData<Boolean>> sub, SettingPost body) {
        api.updateSettings(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Same ApplyOrderPost body type as applyOrder, but sent to applyReturnOrder at "v2.2" and
     * returning an ApplyOrderCashDepositEntity.
     */
    public void applyOrderCashDeposit(ApiCall<ApplyOrderCashDepositEntity, DaYi56ResultData<ApplyOrderCashDepositEntity>> cb, ApplyOrderPost body) {
        api.applyReturnOrder(defaultVersion("v2.2"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends logout with no arguments. Nothing stored locally is cleared in this method.
     */
    public void logout(OcrSubscriber<DaYi56ResultData<Boolean>> sub) {
        api.logout().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * self is always in the parameter map; checkResult is added below only when present.
     */
    public void getBankCardsByFilter(ApiCall<ArrayList<BankCardEntity>, DaYi56ResultData<ArrayList<BankCardEntity>>> cb, String version, boolean self, Boolean checkResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("self", self);

        // checkResult is added only when non-null, so null leaves the key out rather than sending
        // null. self true with checkResult null gives {self: true}.
        if (checkResult != null) {
            params.put("checkResult", checkResult);
        }
        api.getBankCardsFiltered(buildAuthHeaders(), defaultVersion(version), params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Seven account fields follow "v1.0" in parameter order. None is checked for null or empty
     * here.
     */
    public void openIcbcAccount(ApiCall<ICBCAccountEntity, DaYi56ResultData<ICBCAccountEntity>> cb, String idName, String idType, String idExpiry, String idNumber, String mobile, String cardNo, long id) {
        api.applyIcbcAccount(defaultVersion("v1.0"), idName, idType, idExpiry, idNumber, mobile, cardNo, id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Posts the body {driverId: cached driver id, type: 1} to getDriverPelvidexInfo at "v1.0".
     */
    public void getPelvidexList(ApiCall<List<PelvidexEntity>, DaYi56ResultData<List<PelvidexEntity>>> cb) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        body.put("type", 1);
        api.getDriverPelvidexInfo("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * businessType doubles as the version, so an empty value gives "v1.0".
     */
    public void uploadDriverDoc(ApiCall<Long, DaYi56ResultData<Long>> cb, String businessType, UploadDriverDocInfoBody body) {
        api.uploadDriverDoc(defaultVersion(businessType), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends BankCardAuthRequest to replyPersonalCardAuth. verifyCardAuth posts a
     * CardAuthVerifyRequest to checkPersonalCardAuth.
     */
    public void replyCardAuth(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, BankCardAuthRequest body) {
        api.replyPersonalCardAuth(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the token that TokenUtil.getToken returns at call time. This method does not store the
     * TokenBean that comes back.
     */
    public void refreshToken(OcrSubscriber<DaYi56ResultData<TokenBean>> sub) {
        api.refreshToken(TokenUtil.getToken()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Thirteen filter and paging values come in here; the call below reorders them.
     */
    public void searchGoods(OcrSubscriber<DaYi56ResultData<GoodsEntities>> sub, Long lowestFreight, long date, String orderNo, String approvalStatus, String companyName,
                   String status, String supplyType, String supplyFrom, Double launchLon,
                   Double launchLat, int index, int pageSize, int feedBack) {
        // The arguments are reordered for getSupplyListBySupply: pageSize and feedBack move up
        // after date, and index goes last, after launchLat.
        api.getSupplyListBySupply(buildPartyParams(), lowestFreight, date, pageSize, feedBack, orderNo, approvalStatus, companyName, status, supplyType,
                supplyFrom, launchLon, launchLat, index).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends AccountPayRequest to payByAccount at "v1.1".
     */
    public void payByAccount(ApiCall<Integer, DaYi56ResultData<Integer>> cb, AccountPayRequest body) {
        api.payByAccount(defaultVersion("v1.1"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls listVehicleSupply at "v1.0"; cb receives the list of NorvaVikEntity.
     */
    public void getComplementVehicles(ApiCall<List<NorvaVikEntity>, DaYi56ResultData<List<NorvaVikEntity>>> cb) {
        api.listVehicleSupply("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same UploadDriverDocInfoBody type as uploadDriverDoc, sent to uploadDriverDataRejectInfo
     * with the version fixed at "v1.0".
     */
    public void uploadDriverRejectInfo(ApiCall<Object, DaYi56ResultData<Object>> cb, UploadDriverDocInfoBody body) {
        api.uploadDriverDataRejectInfo(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends CardAuthVerifyRequest to checkPersonalCardAuth; the result is a Long.
     */
    public void verifyCardAuth(ApiCall<Long, DaYi56ResultData<Long>> cb, CardAuthVerifyRequest body) {
        api.checkPersonalCardAuth(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds RegisterBody(identity, nation, city) and posts it to register, which returns a
     * TokenBean to sub.
     */
    public void register(OcrSubscriber<DaYi56ResultData<TokenBean>> sub, String identity, String nation, String city) {
        RegisterBody body = new RegisterBody(identity, nation, city);

        api.register(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * No-argument request for the broker recruit code; getDriverRecruitQrCode is the parallel call
     * for drivers.
     */
    public void getBrokerRecruitQrCode(ApiCall<ConveneBean, DaYi56ResultData<ConveneBean>> cb) {
        api.getBrokerRecruitQrCode().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls commitDeduct at "v1.0" with no body.
     */
    public void commitDeduct(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.commitDeduct("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards supplyId after "v1.0" to getVehicleSupplyDetail.
     */
    public void getNorvaVikDetail(ApiCall<NorvaVikDetailEntity, DaYi56ResultData<NorvaVikDetailEntity>> cb, long supplyId) {
        api.getVehicleSupplyDetail("v1.0", supplyId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the multipart "file" part and the status flag to uploadOssFile; the UploadImageEntity
     * result goes to cb.
     */
    public void uploadImage(ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> cb, File file, boolean status) {
        api.uploadOssFile(buildFilePart("file", file), status).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends BatchAlteVexRequest to batchUpdateModifyBrokerStatus at "v1.0". alteVexStatus handles
     * a single AlteVexRequest.
     */
    public void batchAlteVex(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, BatchAlteVexRequest body) {
        api.batchUpdateModifyBrokerStatus("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards idCard, phone and pwd unchanged to checkUserExists; nothing is transformed or
     * hashed here.
     */
    public void checkUserExists(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String idCard, String phone, String pwd) {
        api.checkUserExists(idCard, phone, pwd).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Calls getDepositAmount at "v1.0"; the result is a Float.
     */
    public void getDepositAmount(ApiCall<Float, DaYi56ResultData<Float>> cb) {
        api.getDepositAmount(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Overwrites the party-id header with the cached driver id, the same value buildPartyParams
     * put there.
     */
    public void agreeDeleteAgreement(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        Map<String, Object> headers = buildPartyParams();
        headers.put("party-id", DriverInfoUtil.getDriverInfo().getId());
        api.agreeDeleteAgreement(headers).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the caller's params to getDeposit at "v1.0".
     */
    public void matchDeposit(ApiCall<DepositEntity, DaYi56ResultData<DepositEntity>> cb, HashMap<String, Object> params) {
        api.getDeposit(defaultVersion("v1.0"), params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the UpdateVehicleDoc body to uploadVehicleDoc at "v1.0"; the result is a
     * VehicleDocResult.
     */
    public void submitVehicleDoc(ApiCall<VehicleDocResult, DaYi56ResultData<VehicleDocResult>> cb, UpdateVehicleDoc body) {
        api.uploadVehicleDoc(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the auth headers, the version (defaulting to "v1.0") and the AddBankCardBody to
     * bindBankCard.
     */
    public void bindBankCard(ApiCall<BindBankCardEntity, DaYi56ResultData<BindBankCardEntity>> cb, String version, AddBankCardBody body) {
        api.bindBankCard(buildAuthHeaders(), defaultVersion(version), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends phone and the int flag to sendVerifyCode. sendForgetPasswordCode takes a boxed Integer
     * flag instead.
     */
    public void sendVerifyCode(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String phone, int flag) {
        api.sendVerifyCode(phone, flag).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends the party headers, planId and deductInfoType to getPlanDeductInfo.
     */
    public void getPlanDeductInfo(ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> cb, long planId, int deductInfoType) {
        api.getPlanDeductInfo(buildPartyParams(), planId, deductInfoType).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards source after "v1.0" to getDeductInfo; the result is a list of BrivoVanEntity.
     */
    public void getPendingExpenses(ApiCall<List<BrivoVanEntity>, DaYi56ResultData<List<BrivoVanEntity>>> cb, int source) {
        api.getDeductInfo("v1.0", source).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getDepositAccount at "v1.0"; cb receives the DepositAccountEntity.
     */
    public void getDepositAccount(ApiCall<DepositAccountEntity, DaYi56ResultData<DepositAccountEntity>> cb) {
        api.getDepositAccount(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * bindId is always set from mainSubscribeId, which is a Long and may be null.
     */
    public void requestVehicleAudit(ApiCall<Long, DaYi56ResultData<Long>> cb, Long mainSubscribeId, long subscribeId) {
        VehicleAuditBody body = new VehicleAuditBody();
        body.setBindId(mainSubscribeId);

        // vehicleId is set only for a positive subscribeId, so 0 leaves it unset in the body.
        if (subscribeId > 0) {
            body.setVehicleId(subscribeId);
        }
        api.requestVehicleAudit(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends BindReservedTelRequest to bindReservedTel with no version.
     */
    public void bindReservedTel(ApiCall<BindReservedTelBean, DaYi56ResultData<BindReservedTelBean>> cb, BindReservedTelRequest body) {
        api.bindReservedTel(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends AlteVexRequest to updateModifyBrokerStatus at "v1.0".
     */
    public void alteVexStatus(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, AlteVexRequest body) {
        api.updateModifyBrokerStatus(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes version raw to getMyCars with the auth headers; an empty string is not replaced.
     */
    public void getMyCars(OcrSubscriber<DaYi56ResultData<ArrayList<VehicleEntity>>> sub, String version) {
        api.getMyCars(buildAuthHeaders(), version).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * No-argument charging order query.
     */
    public void queryChargingOrder(ApiCall<ChargeOrderQueryEntity, DaYi56ResultData<ChargeOrderQueryEntity>> cb) {
        api.queryChargingOrder().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds a DriverInfoBody from the six Strings through its setters and posts it to
     * updateDriverInfo at "v1.0". None of the values is validated here.
     */
    public void updateDriverInfo(ApiCall<DriverInfoEntity, DaYi56ResultData<DriverInfoEntity>> cb, String profession, String mobile, String idCard, String livingProvince, String cid, String livingBody) {
        DriverInfoBody body = new DriverInfoBody();
        body.setProfession(profession);
        body.setMaritalStatus(mobile);
        body.setCredentials(idCard);
        body.setLiveAddr(livingProvince);
        body.setLiveCounty(cid);
        body.setLiveAddrDetail(livingBody);
        api.updateDriverInfo(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards key to queryPassVehicles at "v1.0".
     */
    public void queryVehicleNos(ApiCall<List<VehicleNoEntity>, DaYi56ResultData<List<VehicleNoEntity>>> cb, String key) {
        api.queryPassVehicles("v1.0", key).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards vehicleNo to submitBindFleetCar at "v1.0". fetchFlagV1 calls canBindFleetCar.
     */
    public void bindFleetCar(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String vehicleNo) {
        api.submitBindFleetCar("v1.0", vehicleNo).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds a ModifyTelRequest from the two numbers through setOldTel and setTel, then posts it
     * to modifyTel at "v1.0".
     */
    public void modifyTel(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String newTel, String oldTel) {
        ModifyTelRequest body = new ModifyTelRequest();
        body.setOldTel(newTel);
        body.setTel(oldTel);
        api.modifyTel("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes version raw to getCenterInfo with the auth headers.
     */
    public void getCenterInfo(OcrSubscriber<DaYi56ResultData<CenterInfoBean>> sub, String version) {
        api.getCenterInfo(buildAuthHeaders(), version).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Forwards mobile to getDriverAuthInfo with no version.
     */
    public void getDriverAuthInfo(OcrSubscriber<DaYi56ResultData<DriverAuthInfoBean>> sub, String mobile) {
        api.getDriverAuthInfo(mobile).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Calls getElectronicCertificates at "v1.0"; cb receives the list.
     */
    public void getElectronicCertificates(ApiCall<List<ElectronicCertificatesEntity>, DaYi56ResultData<List<ElectronicCertificatesEntity>>> cb) {
        api.getElectronicCertificates("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends VerifyBankCardRequest to verifyBankCard at "v1.0".
     */
    public void verifyBankCard(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, VerifyBankCardRequest body) {
        api.verifyBankCard("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the auth headers and the body to bindBankCardWithVerify; the api call takes no version
     * argument.
     */
    public void bindBankCardWithVerify(ApiCall<BindBankCardEntity, DaYi56ResultData<BindBankCardEntity>> cb, String version, AddBankCardBody body) {
        api.bindBankCardWithVerify(buildAuthHeaders(), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends UnsubscribeAccountRequest to verifyCloseAccountSms at "v1.0".
     */
    public void unsubscribeAccount(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, UnsubscribeAccountRequest body) {
        api.verifyCloseAccountSms("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Same getDriverInfo endpoint as getDriverInfo above, but the caller's version is passed
     * without defaulting.
     */
    public void fetchDriverInfo(OcrSubscriber<DaYi56ResultData<DriverInfoEntity>> sub, String version) {
        api.getDriverInfo(version).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Forwards vehicleId after "v1.0" to queryDriversByVehicle.
     */
    public void getDriversByVehicle(ApiCall<List<DriverEntity>, DaYi56ResultData<List<DriverEntity>>> cb, long vehicleId) {
        api.queryDriversByVehicle("v1.0", vehicleId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the int flag to getExceptionCausesByType with no version.
     */
    public void getExceptionCauses(ApiCall<List<ExceptionCauseEntity>, DaYi56ResultData<List<ExceptionCauseEntity>>> cb, int flag) {
        api.getExceptionCausesByType(flag).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds a String map that holds only the ids actually given.
     */
    public void getVehicleInfo(ApiCall<VehicleListEntity, DaYi56ResultData<VehicleListEntity>> cb, String carNo, String transId) {
        Map<String, String> map = new HashMap<>();

        // An id is added only when it is non-empty and not the string "0". carNo "0" with transId
        // "15" gives {bindId: "15"}.
        if (!TextUtils.isEmpty(carNo) && !"0".equals(carNo)) {
            map.put("id", carNo);
        }

        // With both values empty or "0" the map stays empty, and only the version reaches
        // getVehicleInfo.
        if (!TextUtils.isEmpty(transId) && !"0".equals(transId)) {
            map.put("bindId", transId);
        }
        api.getVehicleInfo(defaultVersion("v1.0"), map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps quotaId in a ContractCreditOrderResult and posts it to getCreditOrderResult at "v1.0".
     */
    public void submitCreditOrderResult(OcrSubscriber<DaYi56ResultData<CreditOrderResultBean>> sub, String quotaId) {
        ContractCreditOrderResult body = new ContractCreditOrderResult(quotaId);
        api.getCreditOrderResult(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends the caller's params to confirmDriverOilOrder at "v2.0"; the result is a WaitPayCancel.
     */
    public void cancelWaitPayOrder(ApiCall<WaitPayCancel, DaYi56ResultData<WaitPayCancel>> cb, HashMap<String, Object> params) {
        api.confirmDriverOilOrder("v2.0", params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The order flips: idNumber goes first to getDriverInfoByIdCard, then idCard.
     */
    public void checkIdCardBind(OcrSubscriber<DaYi56ResultData<CheckIdCardBindBean>> sub, String idCard, String idNumber) {
        api.getDriverInfoByIdCard(idNumber, idCard).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Calls getDriverScoreInfo at "v1.0".
     */
    public void getDriverPoints(ApiCall<DriverPointsEntity, DaYi56ResultData<DriverPointsEntity>> cb) {
        api.getDriverScoreInfo("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers, index and pageSize, then the constants 1 and 3, to
     * getWorkOrderPage. Only the paging values come from the caller.
     */
    public void getExceptionReports(ApiCall<ExceptionReportEntity, DaYi56ResultData<ExceptionReportEntity>> cb, int index, int pageSize) {
        api.getWorkOrderPage(buildPartyParams(), index, pageSize, 1, 3).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers plus the WithdrawValidatorRequest to validateWithdraw. withdraw
     * sends the actual request separately.
     */
    public void validateWithdraw(ApiCall<WithdrawValidatorEntity, DaYi56ResultData<WithdrawValidatorEntity>> cb, WithdrawValidatorRequest body) {
        api.validateWithdraw(buildPartyParams(), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument SMS resend at "v1.0".
     */
    public void resendIcbcSms(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.resendIcbcSms(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getTransContractInfo with no arguments; the result is a CompanyEntity.
     */
    public void getCompany(ApiCall<CompanyEntity, DaYi56ResultData<CompanyEntity>> cb) {
        api.getTransContractInfo().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument request for the driver recruit code.
     */
    public void getDriverRecruitQrCode(ApiCall<ConveneBean, DaYi56ResultData<ConveneBean>> cb) {
        api.getDriverRecruitQrCode().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getDriverVehicleTypes at "v1.0"; cb receives a plain list of Strings.
     */
    public void getDriverVehicleTypes(ApiCall<ArrayList<String>, DaYi56ResultData<ArrayList<String>>> cb) {
        api.getDriverVehicleTypes("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps index and pageSize in a FeedbackRequest and sends it with the party headers to
     * getDriverFeedbackPage.
     */
    public void getFeedbackList(ApiCall<FeedbackList, DaYi56ResultData<FeedbackList>> cb, int index, int pageSize) {
        api.getDriverFeedbackPage(buildPartyParams(), new FeedbackRequest(index, pageSize)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends only the party headers to checkCashOut.
     */
    public void checkCashOut(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.checkCashOut(buildPartyParams()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards businessType to the credit apply endpoint with no version; sub receives the
     * Boolean.
     */
    public void applyIcbcCredit(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String businessType) {
        api.applyIcbcCredit(businessType).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends the caller's map to getContractParams at "v1.0".
     */
    public void getContractParams(ApiCall<ContractParamsEntity, DaYi56ResultData<ContractParamsEntity>> cb, Map<String, Object> map) {
        api.getContractParams(defaultVersion("v1.0"), map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends DriverShareBean to shareDriverImage at "v1.0"; the result is a String.
     */
    public void shareDriver(ApiCall<String, DaYi56ResultData<String>> cb, DriverShareBean body) {
        api.shareDriverImage("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers, then level and code, to getDicListParent.
     */
    public void getCityCodes(ApiCall<List<CityCodeEntity>, DaYi56ResultData<List<CityCodeEntity>>> cb, String level, String code) {
        api.getDicListParent(buildPartyParams(), level, code).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * tab comes first after "v1.0", ahead of index and pageSize, although it is the last parameter
     * of this method.
     */
    public void getForeWarnings(ApiCall<ForeWarningResult, DaYi56ResultData<ForeWarningResult>> cb, int index, int pageSize, int tab) {
        api.getForeWarningNotice("v1.0", tab, index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards id after "v1.0" to checkOrderWxPay.
     */
    public void checkOrderWxPay(ApiCall<WxPayCheckEntity, DaYi56ResultData<WxPayCheckEntity>> cb, String id) {
        api.checkOrderWxPay(defaultVersion("v1.0"), id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getIcbcCreditInfo at "v1.0"; cb receives a CreditInfoBean.
     */
    public void getCreditInfo(ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> cb) {
        api.getIcbcCreditInfo(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps the id list in a ContractSignRequest. id becomes the first api argument and the body
     * the second.
     */
    public void signLoanContract(ApiCall<String, DaYi56ResultData<String>> cb, ArrayList<Long> list, String id) {
        ContractSignRequest body = new ContractSignRequest(list);
        api.signLoanContract(id, body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getDriverSupplyDetail at "v1.0".
     */
    public void getDriverSupplyDetail(ApiCall<DriverSupplyDetailBean, DaYi56ResultData<DriverSupplyDetailBean>> cb) {
        api.getDriverSupplyDetail("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends RefuelCountRequest to getStationCountMap at "v1.0". queryStations asks getStationsMap
     * with a map body.
     */
    public void getRefuelCounts(ApiCall<List<RefuelCountEntity>, DaYi56ResultData<List<RefuelCountEntity>>> cb, RefuelCountRequest body) {
        api.getStationCountMap(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * No-argument request to incrementPopTimes.
     */
    public void incrementPopTimes(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb) {
        api.incrementPopTimes().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The same WxPayRequestEntity type that payFuelingWx, payDepositWx, payInfoCostWx and
     * payOrderWx deliver is sent here as the body, at "v1.0".
     */
    public void closeWxPay(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, WxPayRequestEntity body) {
        api.closeWxPay("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends only "v1.0" to queryIcbcCredit; cb receives an ArrayList of CreditQueryBean.
     */
    public void queryCredit(ApiCall<ArrayList<CreditQueryBean>, DaYi56ResultData<ArrayList<CreditQueryBean>>> cb, String mainSubscribeId) {
        api.queryIcbcCredit(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends CreatePelvidexRequest to createDriverPelvidexInfo at "v1.0".
     */
    public void createPelvidex(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, CreatePelvidexRequest body) {
        api.createDriverPelvidexInfo("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The fixed "v1.1" goes first, then the caller's version String as a second argument to
     * getInTransitOrders. The caller's value is not defaulted.
     */
    public void getTransitOrders(ApiCall<List<TransitEntity>, DaYi56ResultData<List<TransitEntity>>> cb, String version) {
        api.getInTransitOrders(defaultVersion("v1.1"), version).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards shippers to getShipperPerform with no version.
     */
    public void getShipperAction(ApiCall<ShipperActionBean, DaYi56ResultData<ShipperActionBean>> cb, String shippers) {
        api.getShipperPerform(shippers).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards the paging index and size to getFraudReportPage.
     */
    public void getFraudReportRecords(ApiCall<FraudReportRecordEntity, DaYi56ResultData<FraudReportRecordEntity>> cb, int index, int pageSize) {
        api.getFraudReportPage(index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards id after "v1.0" to checkDepositWxPay.
     */
    public void checkDepositWxPay(ApiCall<WxPayDepositCheckEntity, DaYi56ResultData<WxPayDepositCheckEntity>> cb, String id) {
        api.checkDepositWxPay(defaultVersion("v1.0"), id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Wraps index and pageSize in a PageAndSizeRequest; version is passed raw to getCreditList.
     */
    public void getOrderCredits(ApiCall<OrderCreditData, DaYi56ResultData<OrderCreditData>> cb, int index, int pageSize, String version) {
        PageAndSizeRequest body = new PageAndSizeRequest(index, pageSize);
        api.getCreditList(version, body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getIcbcCreditDetails at "v1.0"; the result type matches getCreditInfo.
     */
    public void getCreditDetails(ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> cb) {
        api.getIcbcCreditDetails(defaultVersion("v1.0")).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends phone and the boxed flag to sendForgetPasswordCode; a null flag is passed through.
     */
    public void sendForgetPasswordCode(OcrSubscriber<DaYi56ResultData<Boolean>> sub, String phone, Integer flag) {
        api.sendForgetPasswordCode(phone, flag).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends the caller's map to getStationsMap at "v1.0".
     */
    public void queryStations(ApiCall<List<QueryStationEntity>, DaYi56ResultData<List<QueryStationEntity>>> cb, HashMap<String, Object> body) {
        api.getStationsMap(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The fixed "v1.0" fills the version slot, while the caller's version String goes fourth,
     * after subscriberId, followed by index and pageSize.
     */
    public void getFundingDetails(ApiCall<FundingDetailsEntities, DaYi56ResultData<FundingDetailsEntities>> cb, long subscriberId, String version, int index, int pageSize) {
        api.getFundingDetailsPage(buildAuthHeaders(), defaultVersion("v1.0"), subscriberId, version, index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends WxPayDepositRequest to payDepositWx at "v1.0".
     */
    public void payDepositWx(ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> cb, WxPayDepositRequest body) {
        api.payDepositWx(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Stores partnerId through setPlanId in a CancelBiddingRequest and posts it to
     * rollbackBargain.
     */
    public void cancelBidding(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, long partnerId) {
        CancelBiddingRequest body = new CancelBiddingRequest();
        body.setPlanId(partnerId);
        api.rollbackBargain(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards six values in order; apiVersion is an ordinary argument here and is not defaulted.
     */
    public void getFuelingOrderWithAmount(ApiCall<FuelingOrderEntity, DaYi56ResultData<FuelingOrderEntity>> cb, String stationId, String amount, String plate, String apiVersion, long code, int type) {
        api.getFuelingOrderPreviewWithAmount(stationId, amount, plate, apiVersion, code, type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers, then four values. enterPrice is a primitive, while the others are
     * boxed and may be null.
     */
    public void getGoodsDetail(OcrSubscriber<DaYi56ResultData<GoodsDetailEntity>> sub, Long lowestFreight, Long date, long enterPrice, Integer apiVersion) {
        api.getSupplyDetail(buildPartyParams(), lowestFreight, date, enterPrice, apiVersion).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends RecommendGoodsFeedbackRequest to evaluateSupply with no version.
     */
    public void feedbackRecommendGoods(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, RecommendGoodsFeedbackRequest body) {
        api.evaluateSupply(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers, then data, index and pageSize, to getSupplyPage.
     */
    public void getGoodsPage(ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> cb, String data, int index, int pageSize) {
        api.getSupplyPage(buildPartyParams(), data, index, pageSize).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends "v1.0", then businessType, id and businessCode, in order.
     */
    public void checkInfoCostPayment(ApiCall<WxPayCheckEntity, DaYi56ResultData<WxPayCheckEntity>> cb, String businessType, long id, String businessCode) {
        api.checkInfoCostPayment("v1.0", businessType, id, businessCode).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards capacity after "v1.0" to checkCardBin.
     */
    public void getCardBin(ApiCall<CardBinEntity, DaYi56ResultData<CardBinEntity>> cb, String capacity) {
        api.checkCardBin(defaultVersion("v1.0"), capacity).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards partnerId after "v1.0" to checkDeductWx.
     */
    public void checkDeductWx(ApiCall<DeductWxCheckEntity, DaYi56ResultData<DeductWxCheckEntity>> cb, long partnerId) {
        api.checkDeductWx("v1.0", partnerId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls listRelatedVehicles at "v1.0"; getCarrierTruck fetches one entry by id.
     */
    public void getCarrierTrucks(ApiCall<List<CarrierTruckEntity>, DaYi56ResultData<List<CarrierTruckEntity>>> cb) {
        api.listRelatedVehicles("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * The status list and source are followed by a constant 1 in getBannersByTypes; the list is
     * sent as given.
     */
    public void getGoodsEvaluations(ApiCall<List<GoodsEvaluationEntities>, DaYi56ResultData<List<GoodsEvaluationEntities>>> cb, List<Integer> orderStatusList, int source) {
        api.getBannersByTypes(orderStatusList, source, 1).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends WxPayInfoFeeRequest to payInfoCostWx at "v1.0".
     */
    public void payInfoCostWx(ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> cb, WxPayInfoFeeRequest body) {
        api.payInfoCostWx("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Forwards trId after "v1.0" to getRelatedVehicle.
     */
    public void getCarrierTruck(ApiCall<CarrierTruckEntity, DaYi56ResultData<CarrierTruckEntity>> cb, long trId) {
        api.getRelatedVehicle("v1.0", trId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Calls getDeductWxList at "v1.0"; payDeductWx pays against it with a DeductWxPayRequest.
     */
    public void getDeductWxList(ApiCall<List<DeductWxEntity>, DaYi56ResultData<List<DeductWxEntity>>> cb) {
        api.getDeductWxList("v1.0").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends RemoveAndChangeTelBody to removeDriverAndChangeTel at "v1.0"; the result is a String.
     */
    public void removeDriverAndChangeTel(ApiCall<String, DaYi56ResultData<String>> cb, RemoveAndChangeTelBody body) {
        api.removeDriverAndChangeTel(defaultVersion("v1.0"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers, then input, limits and size, to getSupplyListAllPage.
     */
    public void getAllGoodsPage(ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> cb, String input, int limits, int size) {
        api.getSupplyListAllPage(buildPartyParams(), input, limits, size).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends WxPayRequest to payOrderWx at "v1.1".
     */
    public void payOrderWx(ApiCall<WxPayRequestEntity, DaYi56ResultData<WxPayRequestEntity>> cb, WxPayRequest body) {
        api.payOrderWx(defaultVersion("v1.1"), body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Builds ChangeTelBody(oldTel, newTel, verificationCode), a different constructor from the
     * (oldTel, type, code) one in verifyOldTelCode, and sends flag as the first argument.
     */
    public void changeTelNotLogin(OcrSubscriber<DaYi56ResultData<String>> sub, String verificationCode, String oldTel, String newTel, String flag) {
        ChangeTelBody body = new ChangeTelBody(oldTel, newTel, verificationCode);

        api.changeTelNotLogin(flag, body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    /**
     * Sends DeductWxPayRequest to payDeductWx at "v1.0".
     */
    public void payDeductWx(ApiCall<DeductWxPayEntity, DaYi56ResultData<DeductWxPayEntity>> cb, DeductWxPayRequest body) {
        api.payDeductWx("v1.0", body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends only the party headers to getFaqList.
     */
    public void getHelpAndFeedback(ApiCall<List<HelpAndFeedbackEntity>, DaYi56ResultData<List<HelpAndFeedbackEntity>>> cb) {
        api.getFaqList(buildPartyParams()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Passes keyCert and params raw to saveVerifyRecord, with no version.
     */
    public void saveVerifyRecord(ApiCall<Boolean, DaYi56ResultData<Boolean>> cb, String keyCert, HashMap<String, Object> params) {
        api.saveVerifyRecord(keyCert, params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }

    /**
     * Sends the party headers and the caller's map to getSupplyListAll. getAllGoodsPage pages the
     * same kind of list with explicit arguments.
     */
    public void getAllGoods(ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> cb, HashMap<String, Object> map) {
        api.getSupplyListAll(buildPartyParams(), map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cb);
    }
}
