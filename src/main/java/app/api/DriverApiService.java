/*
 * Declares the HTTP endpoints a driver client calls, as a Retrofit service interface that Retrofit
 * turns into a working implementation at runtime. Each method maps to one request. Its annotation
 * gives the verb and a path resolved against the configured base URL, and its parameters become
 * path segments, query strings, headers, form fields, multipart parts or a converted request body.
 * Every method returns an RxJava 1 Observable around the shared result wrapper, so with Retrofit's
 * RxJava adapter the request runs when the Observable is subscribed, not when the method is
 * called. Many paths take a {version} segment from the caller, and several paths are declared more
 * than once so the same response can be decoded into different types.
 */
package app.api;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The interface holds no state of its own. The base URL, the converters that build bodies and
 * decode responses into the declared types, and the underlying HTTP client all come from the
 * Retrofit instance that creates the implementation.
 */
public interface DriverApiService {

    /**
     * Builds a GET with planId, supplyId, supplyType and source as query parameters. All four are
     * boxed types, so Retrofit omits any that is null: getSupplyDetail(headers, 12L, null, 1L,
     * null) sends only planId=12&supplyType=1. Each header map entry becomes a request header, and
     * a null map or null value makes Retrofit throw before anything is sent.
     */
    @GET("dywl/plan/supply/get")
    Observable<DaYi56ResultData<GoodsDetailEntity>> getSupplyDetail(@HeaderMap Map<String, Object> headerMap, @Query("planId") Long planId, @Query("supplyId") Long supplyId,
                                                              @Query("supplyType") Long supplyType, @Query("source") Integer source);

    /**
     * All four values are primitives, so every call sends all of them. Retrofit turns doubles into
     * text with String.valueOf, so a latitude of 31.5 goes out as lat=31.5. A coordinate the
     * caller never filled in is still sent, for example lat=0.0, rather than left out.
     */
    @GET("dywl/plan/planBargain/listMyBargainRecords")
    Observable<DaYi56ResultData<GoodsEntities>> getMyBargainRecords(@Query("pageIndex") int pageIndex,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("lat") double lat,
                                                            @Query("lon") double lon);

    /**
     * A POST with no body parameter, so Retrofit attaches an empty request body. The header map is
     * the only input the caller supplies.
     */
    @POST("dywl/pay/cashOut/cashOutCheck")
    Observable<DaYi56ResultData<Boolean>> checkCashOut(@HeaderMap Map<String, Object> headerMap);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path prefix in
     * the base URL is dropped. With a base URL ending in /gw/, sibling paths without the slash
     * resolve under /gw/, while this one goes to /dywl/pay/pay/requestNo on the same host.
     */
    @GET("/dywl/pay/pay/requestNo")
    Observable<DaYi56ResultData<String>> getPayRequestNo(@HeaderMap Map<String, Object> headerMap);

    /**
     * Each map entry becomes a query parameter, so a map of pageIndex 1 and pageSize 20 produces
     * ?pageIndex=1&pageSize=20. Retrofit rejects a null key or null value in the map with an
     * IllegalArgumentException instead of skipping it.
     */
    @GET("dywl/sys/news/pageList")
    Observable<DaYi56ResultData<BridaViaEntity>> getBridaViaPage(@QueryMap Map<String, Integer> params);

    /**
     * popupPage is a primitive int and is sent on every call. This route has no {version} segment,
     * unlike the versioned bulletin list declared further down.
     */
    @GET("dywl/sys/bulletin/driverUserList")
    Observable<DaYi56ResultData<List<ReminderMessageEntity>>> getDriverBulletinList(@Query("popupPage") int popupPage);

    /**
     * Takes no arguments, so the request is a bare GET to a fixed path. This method and the next
     * differ only in the last path segment and decode the same response type.
     */
    @GET("dywl/shunt/shuntRecruitQrCode/getDriverRecruitQrCode")
    Observable<DaYi56ResultData<ConveneBean>> getDriverRecruitQrCode();

    @GET("dywl/shunt/shuntRecruitQrCode/getBrokerRecruitQrCode")
    Observable<DaYi56ResultData<ConveneBean>> getBrokerRecruitQrCode();

    /**
     * statusList is a single String query value, so a caller that wants several statuses must join
     * them into that one string before calling. A null statusList is omitted, while index,
     * pageSize and type are primitives and are sent every time. Java's index parameter goes out
     * under the name pageIndex.
     */
    @GET("dywl/pay/account_deposit_apply/list")
    Observable<DaYi56ResultData<DepositApplyEntities>> getDepositApplyList(@Query("pageIndex") int index,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("statusList") String statusList, @Query("type") int type);

    /**
     * Only the header map varies. The response data is decoded as a list of FAQ entities inside
     * the wrapper.
     */
    @GET("dywl/sys/faq/get_faq_list")
    Observable<DaYi56ResultData<List<HelpAndFeedbackEntity>>> getFaqList(@HeaderMap Map<String, Object> headerMap);

    /**
     * code and type are Strings, and Retrofit omits either one when it is null, so a call with a
     * null code sends only the type parameter.
     */
    @GET("dywl/sys/dic/listParent")
    Observable<DaYi56ResultData<List<CityCodeEntity>>> getDicListParent(@HeaderMap Map<String, Object> headerMap, @Query("code") String code, @Query("type") String type);

    /**
     * Three primitive ints, so all are sent on every call. enabled is passed as a number rather
     * than a boolean, so the caller must supply the numeric value the server expects.
     */
    @GET("dywl/sys/banner/list")
    Observable<DaYi56ResultData<List<ADEntity>>> getBannerList(@Query("type") int type, @Query("userRole") int userRole, @Query("enabled") int enabled);

    /**
     * Retrofit repeats a List query parameter once per element, so typeList [1, 3] becomes
     * typeList=1&typeList=3. An empty or null list adds no typeList parameter, and null elements
     * inside the list are skipped.
     */
    @GET("dywl/sys/banner/listByTypes")
    Observable<DaYi56ResultData<List<GoodsEvaluationEntities>>> getBannersByTypes(@Query("typeList") List<Integer> typeList,
            @Query("userRole") int userRole, @Query("enabled") int enabled);


    /**
     * query is dropped when null, while pageIndex and pageSize are primitives and go out on every
     * request.
     */
    @GET("dywl/plan/supply/pageList")
    Observable<DaYi56ResultData<GoodsEntities>> getSupplyPage(@HeaderMap Map<String, Object> headerMap, @Query("query") String query,
                                                        @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);



    /**
     * Every parameter is boxed, so a caller can pass null for any of them and Retrofit leaves it
     * out. Calling with lon 120.1, lat 30.2 and three nulls sends only lon=120.1&lat=30.2.
     */
    @GET("dywl/plan/supply/recommendTopList")
    Observable<DaYi56ResultData<List<GoodsEntity>>> getRecommendTopList(@Query("lon") Double lon,
                                                                  @Query("lat") Double lat,
                                                                  @Query("loadDay") Long loadDay,
                                                                  @Query("loadDayStart") Long loadDayStart,
                                                                  @Query("loadDayEnd") Long loadDayEnd);

    /**
     * Shares its path with getSupplyListAll below. This overload fixes the parameters to query,
     * pageIndex and pageSize, whereas the map overload sends whatever keys the caller puts in the
     * map.
     */
    @GET("dywl/plan/supply/pageListAll")
    Observable<DaYi56ResultData<GoodsEntities>> getSupplyListAllPage(@HeaderMap Map<String, Object> headerMap, @Query("query") String query,
                                                               @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Takes all query parameters from a map, so each key must match the server's spelling exactly.
     * Object values are converted to text by Retrofit's string conversion, and a null value throws
     * instead of being omitted, so the caller must remove unset entries first.
     */
    @GET("dywl/plan/supply/pageListAll")
    Observable<DaYi56ResultData<GoodsEntities>> getSupplyListAll(@HeaderMap Map<String, Object> headerMap, @QueryMap Map<String, Object> params);

    /**
     * Mixes boxed and primitive parameters. supplyId, the four city and province Strings, query,
     * sortField, lon and lat are omitted when null, while supplyType, pageIndex, pageSize and
     * queryMode are sent every time. For example, with supplyId and all location values null, only
     * supplyType, the paging pair and queryMode go out.
     */
    @GET("dywl/plan/supply/pageListBySupply")
    Observable<DaYi56ResultData<GoodsEntities>> getSupplyListBySupply(@HeaderMap Map<String, Object> headerMap, @Query("supplyId") Long supplyId,
                                                                @Query("supplyType") long supplyType,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                @Query("loadCity") String loadCity, @Query("loadProvince") String loadProvince,
                                                                @Query("unloadCity") String unloadCity, @Query("unloadProvince") String unloadProvince,
                                                                @Query("query") String query,
                                                                @Query("sortField") String sortField,
                                                                @Query("lon") Double lon, @Query("lat") Double lat,
                                                                @Query("queryMode") int queryMode);

    /**
     * Sends only the header map and no query parameters. The calendar comes back as a single
     * entity inside the wrapper.
     */
    @GET("dywl/plan/supply/supplyCalendar")
    Observable<DaYi56ResultData<GoodsCalendarEntity>> getSupplyCalendar(@HeaderMap Map<String, Object> headerMap);

    /**
     * The GoodsShareBean is serialized by the configured converter into the request body. Retrofit
     * throws on a null body argument rather than posting an empty body. The response data is a
     * String.
     */
    @POST("dywl/shunt/driverAssistRecord/add")
    Observable<DaYi56ResultData<String>> addDriverAssistRecord(@Body GoodsShareBean driverAssistRecord);

    /**
     * Both paging values are primitives and are always sent. No header map is taken, so this
     * request carries only the headers the client adds globally.
     */
    @GET("dywl/shunt/driverAssistRecord/pageListForDriver")
    Observable<DaYi56ResultData<FindCarEntity>> getDriverAssistRecordPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Posts a BiddingRequest and decodes a Boolean. Its counterpart, rollbackBargain, sits at a
     * sibling path and takes a different request type, CancelBiddingRequest.
     */
    @POST("dywl/plan/planBargain/bargain")
    Observable<DaYi56ResultData<Boolean>> submitBargain(@Body BiddingRequest request);

    @POST("dywl/plan/planBargain/rollbackBargain")
    Observable<DaYi56ResultData<Boolean>> rollbackBargain(@Body CancelBiddingRequest request);

    /**
     * Needs both a non-null header map and a non-null body. Retrofit sends the headers alongside
     * the converted StampMessageReadRequest.
     */
    @POST("dywl/sys/message/readAllByType")
    Observable<DaYi56ResultData<Boolean>> markAllMessagesReadByType(@HeaderMap Map<String, Object> headerMap, @Body StampMessageReadRequest request);

    /**
     * Decodes a Long from the wrapper, while the paired reply call below posts a separate
     * BankCardAuthRequest. Nothing in this interface carries the Long into that request, so the
     * caller must move any needed value between the two.
     */
    @POST("dywl/pay/pinganBankCardVerify/personalAuthCheck")
    Observable<DaYi56ResultData<Long>> checkPersonalCardAuth(@Body CardAuthVerifyRequest bankCardAuthRequest);

    @POST("dywl/pay/pinganBankCardVerify/personalAuthReply")
    Observable<DaYi56ResultData<Boolean>> replyPersonalCardAuth(@Body BankCardAuthRequest bankCardAuthRequest);

    /**
     * Takes a header map and a WithdrawValidatorRequest body. The result type differs from the
     * certificate check on the next route, which takes a CheckWithdrawRequest and returns a
     * CheckWithdrawEntity.
     */
    @POST("dywl/pay/cashOut/withdrawValidator")
    Observable<DaYi56ResultData<WithdrawValidatorEntity>> validateWithdraw(@HeaderMap Map<String, Object> headerMap, @Body WithdrawValidatorRequest withdrawValidatorRequest);

    @POST("dywl/pay/cashOut/withdrawValidatorCertificate")
    Observable<DaYi56ResultData<CheckWithdrawEntity>> validateWithdrawCertificate(@Body CheckWithdrawRequest checkWithdrawRequest);

    /**
     * The leading slash resolves this path from the host root and drops any base URL prefix,
     * unlike the cashOutCheck and withdrawValidator routes above, which have no leading slash. The
     * result is decoded as a TransferEntity.
     */
    @POST("/dywl/pay/cashOut/personal")
    Observable<DaYi56ResultData<TransferEntity>> withdrawPersonal(@HeaderMap Map<String, Object> headerMap, @Body WithdrawRequest withdrawRequest);

    /**
     * Posts the feedback body and decodes a Boolean. No header map is taken.
     */
    @POST("dywl/plan/supply/evaluate")
    Observable<DaYi56ResultData<Boolean>> evaluateSupply(@Body RecommendGoodsFeedbackRequest request);

    /**
     * Uses a root-relative path, so any base URL prefix is dropped. id is a primitive long and is
     * sent on every call, so there is no way to leave it out.
     */
    @GET("/dywl/sys/feedback/get")
    Observable<DaYi56ResultData<FeedbackEntity>> getFeedbackDetail(@HeaderMap Map<String, Object> headerMap,
                                                             @Query("id") long id);

    /**
     * One of four root-relative feedback routes. The converted CommitFeedbackRequest goes in the
     * body and an Integer comes back in the wrapper.
     */
    @POST("/dywl/sys/feedback/add")
    Observable<DaYi56ResultData<Integer>> addFeedback(@HeaderMap Map<String, Object> headerMap,
                                                @Body CommitFeedbackRequest request);

    /**
     * Same root-relative handling as the feedback add route. The body is a QuaveRaRequest, and the
     * response data is decoded as an Integer.
     */
    @POST("/dywl/sys/feedback/agree")
    Observable<DaYi56ResultData<Integer>> agreeFeedback(@HeaderMap Map<String, Object> headerMap,
                                                  @Body QuaveRaRequest request);

    /**
     * A page list fetched by POST, so the paging and filter values travel in the FeedbackRequest
     * body rather than the query string.
     */
    @POST("/dywl/sys/feedback/driverPageList")
    Observable<DaYi56ResultData<FeedbackList>> getDriverFeedbackPage(@HeaderMap Map<String, Object> headerMap,
                                                               @Body FeedbackRequest request);

    /**
     * Retrofit substitutes the version argument into the path, so "v1.0" gives
     * api/driver/order/v1.0/risk_modify_info. The value is URL-encoded, and a null version makes
     * Retrofit throw before the request is built.
     */
    @POST("api/driver/order/{version}/risk_modify_info")
    Observable<DaYi56ResultData<Boolean>> modifyRiskLoadGoods(@Path("version") String version,
                                                   @Body ModifyLoadGoodsRequest request);

    /**
     * Posts a WayBillLoadEntity for the versioned update_take_doc path. The unload counterpart a
     * few routes below posts a WayBillUnLoadEntity to update_unload_doc.
     */
    @POST("api/driver/order/{version}/update_take_doc")
    Observable<DaYi56ResultData<Boolean>> updateTakeDoc(@Path("version") String version, @Body WayBillLoadEntity request);

    /**
     * One of three methods on the same notice path. The server response is decoded as a
     * MessageOrderEntity here, as a MessageCapitalEntity and ForeWarningResult in the next two,
     * and the caller picks the method that matches the parameters it sends.
     */
    @GET("api/common/message/{version}/notice")
    Observable<DaYi56ResultData<MessageOrderEntity>> getMessageOrderNotice(@Path("version") String version,
                                                                     @QueryMap Map<String, Integer> mapParams);

    @POST("api/driver/order/{version}/update_unload_doc")
    Observable<DaYi56ResultData<Boolean>> updateUnloadDoc(@Path("version") String version, @Body WayBillUnLoadEntity unLoadEntity);

    /**
     * Same path and map-based query as the order notice call. Only the declared result type
     * differs, so the converter reads the same response into MessageCapitalEntity.
     */
    @GET("api/common/message/{version}/notice")
    Observable<DaYi56ResultData<MessageCapitalEntity>> getCapitalNotice(@Path("version") String version,
                                                               @QueryMap Map<String, Integer> mapParams);

    /**
     * Same notice path, but with type, pageIndex and pageSize as fixed primitive parameters that
     * are always sent, instead of a caller-built map.
     */
    @GET("api/common/message/{version}/notice")
    Observable<DaYi56ResultData<ForeWarningResult>> getForeWarningNotice(@Path("version") String version,
                                                                  @Query("type") int type,
                                                                  @Query("pageIndex") int pageIndex,
                                                                  @Query("pageSize") int pageSize);

    /**
     * A versioned bulletin list. It differs from the unversioned driverUserList route near the top
     * in path shape and takes no popupPage filter, though both decode a list of
     * ReminderMessageEntity.
     */
    @GET("api/common/message/{version}/bulletin/list")
    Observable<DaYi56ResultData<List<ReminderMessageEntity>>> getBulletinList(@Path("version") String version);

    /**
     * id is a primitive long and is always sent. The single bulletin decodes into the same
     * ReminderMessageEntity type used by the list calls.
     */
    @GET("api/common/message/{version}/bulletin/get")
    Observable<DaYi56ResultData<ReminderMessageEntity>> getBulletinDetail(@Path("version") String version, @Query("id") long id);

    /**
     * Pages through bulletins. pageIndex and pageSize are primitives, so both go out with every
     * request.
     */
    @GET("api/common/message/{version}/bulletin/pageList")
    Observable<DaYi56ResultData<SystemNoticeResult>> getBulletinPage(@Path("version") String version,
                                                               @Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize);

    /**
     * The response data is declared as Object, so the converter decodes it without a fixed schema
     * and the caller receives whatever generic structure the converter produces.
     */
    @POST("api/common/message/{version}/notice/read")
    Observable<DaYi56ResultData<Object>> markNoticeRead(@Path("version") String version,
                                                               @Body MessageUnReadEntity request);

    /**
     * The bulletin counterpart of the notice read route above. It takes a MessageReadRequest body
     * and decodes a Boolean.
     */
    @POST("api/common/message/{version}/bulletin/read")
    Observable<DaYi56ResultData<Boolean>> markBulletinRead(@Path("version") String version,
                                                     @Body MessageReadRequest request);

    /**
     * The version is fixed as v1.0 in the path rather than substituted. A null keyword is omitted,
     * and the matches come back as an ArrayList of ProvinceCityBean.
     */
    @GET("api/common/dic/v1.0/search/city-province")
    Observable<DaYi56ResultData<ArrayList<ProvinceCityBean>>> searchCityProvince(@Query("keyword") String keyword);

    /**
     * Takes the version from the caller, while the city-province search above hardcodes it. type
     * and code are omitted when null.
     */
    @GET("api/common/dic/{version}/items")
    Observable<DaYi56ResultData<ArrayList<DicLevelBean>>> getDicItems(@Path("version") String version,
                                                                @Query("type") String type,
                                                                @Query("code") String code);

    /**
     * hasDisabled is a primitive boolean, so the request carries hasDisabled=true or
     * hasDisabled=false on every call. type is omitted when null.
     */
    @GET("dywl/sys/dic/listItem")
    Observable<DaYi56ResultData<ArrayList<DicBean>>> getDicItemList(@HeaderMap Map<String, Object> headerMap,
                                                              @Query("type") String type,
                                                              @Query("hasDisabled") boolean hasDisabled);

    /**
     * Takes no query, so the only input is the version segment. The counts come back as an
     * ArrayList of MessageEntity.
     */
    @GET("api/common/message/{version}/count")
    Observable<DaYi56ResultData<ArrayList<MessageEntity>>> getMessageCount(@Path("version") String version);

    /**
     * userType is boxed here and omitted when null, so a call with only a username sends just
     * username.
     */
    @GET("api/common/forget_password/verify_code")
    Observable<DaYi56ResultData<Boolean>> sendForgetPasswordCode(@Query("username") String username,
                                                           @Query("userType") Integer userType);

    /**
     * Shares its path with sendVerifyCodeByType below. Here userType is a primitive int and is
     * always sent; the next method takes an Integer that Retrofit drops when null.
     */
    @GET("api/common/verify/code")
    Observable<DaYi56ResultData<Boolean>> sendVerifyCode(@Query("telephone") String telephone,
                                                   @Query("userType") int userType);

    @GET("api/common/verify/code")
    Observable<DaYi56ResultData<Boolean>> sendVerifyCodeByType( @Query("telephone") String telephone,
                                                      @Query("userType") Integer userType );

    /**
     * userType and scenario are Strings here, whereas other calls send userType as a number.
     * Retrofit sends the text exactly as given and omits either one when null.
     */
    @GET("api/common/user_is_exist")
    Observable<DaYi56ResultData<Boolean>> checkUserExists(@Query("username") String username,
                                                    @Query("userType") String userType,
                                                    @Query("scenario") String scenario);

    /**
     * Posts the LoginRequest body and decodes a TokenBean. The same LoginRequest type is also
     * posted by the forget-password code check further down.
     */
    @POST("api/common/login_without_register")
    Observable<DaYi56ResultData<TokenBean>> loginWithoutRegister(@Body LoginRequest loginRequest);

    /**
     * Posts the converted RegisterBody and decodes a TokenBean, the same result type as the login
     * and refresh routes.
     */
    @POST("api/common/register")
    Observable<DaYi56ResultData<TokenBean>> register(@Body RegisterBody registerBody);

    /**
     * Posts a TokenBean and decodes a TokenBean, so a caller can pass the previous token object
     * straight in and store the returned one.
     */
    @POST("api/common/refresh_token")
    Observable<DaYi56ResultData<TokenBean>> refreshToken(@Body TokenBean tokenBean);

    /**
     * Reuses the LoginRequest body type from the login call. The password reset on the next route
     * is versioned and takes a LoginPasswordSet instead.
     */
    @POST("api/common/forget_password/verify_code/check")
    Observable<DaYi56ResultData<Boolean>> checkForgetPasswordCode(@Body LoginRequest loginRequest);

    /**
     * Versioned, unlike the unversioned forget-password code check just above. The new password
     * goes in a LoginPasswordSet body.
     */
    @POST("api/common/{version}/forget_password/new_password")
    Observable<DaYi56ResultData<Boolean>> resetPassword(@Path("version") String version,
                                                  @Body LoginPasswordSet loginPasswordSet);

    /**
     * A GET with no parameters. Whatever identifies the session must come from headers the client
     * adds globally, because none is passed here.
     */
    @GET("api/common/logout")
    Observable<DaYi56ResultData<Boolean>> logout();

    /**
     * Posts the same LoginPasswordSet body type as the password reset, to a different versioned
     * path.
     */
    @POST("api/common/{version}/set_login_password")
    Observable<DaYi56ResultData<Boolean>> setLoginPassword(@Path("version") String version,
                                                     @Body LoginPasswordSet request);

    /**
     * The body is a raw HashMap, so the converter serializes its entries as body fields. The
     * caller decides every key name, and a null map makes Retrofit throw.
     */
    @POST("api/common/{version}/save_verify_record")
    Observable<DaYi56ResultData<Boolean>> saveVerifyRecord(@Path("version") String version,
                                                    @Body HashMap<String, Object> params);

    /**
     * Query parameters come from a map with Object values. Retrofit throws on a null value instead
     * of skipping it, so unset entries must be removed before the call.
     */
    @GET("api/common/{version}/check_verify_status")
    Observable<DaYi56ResultData<CheckVerifyEntity>> checkVerifyStatus(@Path("version") String version,
                                                               @QueryMap Map<String, Object> params);

    /**
     * One of three methods on get_info. The same response is decoded as DriverInfoEntity here, as
     * DriverInfoBean in the next method, and as DriverInfoEntity again in getDriverStatus near the
     * end.
     */
    @GET("api/driver/{version}/get_info")
    Observable<DaYi56ResultData<DriverInfoEntity>> getDriverInfo(@Path("version") String version);

    /**
     * Same path and version handling as getDriverInfo. Only the declared result type differs, so
     * the converter maps the same response onto DriverInfoBean.
     */
    @GET("api/driver/{version}/get_info")
    Observable<DaYi56ResultData<DriverInfoBean>> getDriverInfoBean(@Path("version") String version);

    /**
     * Posts a CheckTelCodeRequest and decodes a Boolean. The other not-logged-in phone routes
     * nearby take ChangeTelBody or query values instead.
     */
    @POST("api/driver/{version}/check_newTel_code_notLogin")
    Observable<DaYi56ResultData<Boolean>> checkNewTelCode(@Path("version") String version,
                                                    @Body CheckTelCodeRequest checkTelCodeRequest);

    /**
     * Posts a ChangeTelBody and decodes a String, the same body type as the old-number code check
     * on a later route.
     */
    @POST("api/driver/{version}/change_tel_not_login")
    Observable<DaYi56ResultData<String>> changeTelNotLogin(@Path("version") String version,
                                               @Body ChangeTelBody changeTelBody);

    /**
     * Three Strings and an int: oldTel, oldCode and newTel are omitted when null, while userType
     * is primitive and always sent.
     */
    @GET("api/driver/{version}/send_code_to_newTel_notLogin")
    Observable<DaYi56ResultData<Boolean>> sendCodeToNewTel(@Path("version") String version,
                                                     @Query("oldTel") String oldTel,
                                                     @Query("oldCode") String oldCode,
                                                     @Query("newTel") String newTel,
                                                     @Query("userType") int userType);

    /**
     * userType is boxed here, unlike the new-number route above, so a null userType leaves the
     * parameter out entirely.
     */
    @GET("api/driver/{version}/send_code_to_oldTel_notLogin")
    Observable<DaYi56ResultData<Boolean>> sendCodeToOldTel(@Path("version") String version,
                                                     @Query("oldTel") String oldTel,
                                                     @Query("userType") Integer userType);

    /**
     * Posts a ChangeTelBody and decodes a String rather than a Boolean.
     */
    @POST("api/driver/{version}/check_oldTel_code_notLogin")
    Observable<DaYi56ResultData<String>> checkOldTelCode(@Path("version") String version,
                                                           @Body ChangeTelBody changeTelBody);

    /**
     * Takes only the version, so no phone number travels with this request.
     */
    @GET("api/driver/{version}/send_change_code_old_code")
    Observable<DaYi56ResultData<Boolean>> sendChangeCodeToOldTel(@Path("version") String version);

    /**
     * Posts a ModifyTelRequest body to the versioned modify_tel path and decodes a Boolean.
     */
    @POST("api/driver/{version}/modify_tel")
    Observable<DaYi56ResultData<Boolean>> modifyTel(@Path("version") String version,
                                             @Body ModifyTelRequest modifyTelRequest);

    @GET("api/driver/{version}/query_driver_auth_info")
    Observable<DaYi56ResultData<DriverAuthInfoBean>> getDriverAuthInfo(@Path("version") String version);

    /**
     * The Java parameter idCardNo is sent under the wire name idCard, and driverName under
     * driverName. Either is omitted when null.
     */
    @GET("api/driver/{version}/idCard_verify")
    Observable<DaYi56ResultData<Boolean>> verifyIdCard(@Path("version") String version,
                                                 @Query("driverName") String driverName,
                                                 @Query("idCard") String idCardNo);

    /**
     * Posts the DriverInfoBody and decodes the updated DriverInfoEntity, the same type that
     * getDriverInfo returns.
     */
    @POST("api/driver/{version}/upt_driver_info")
    Observable<DaYi56ResultData<DriverInfoEntity>> updateDriverInfo(@Path("version") String version,
                                                             @Body DriverInfoBody bodyInfo);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body and only the version segment
     * varies.
     */
    @POST("api/driver/{version}/remove")
    Observable<DaYi56ResultData<Boolean>> removeDriverRecord(@Path("version") String version);

    /**
     * Both values are primitives, so driverId and autoAudit are sent every time; autoAudit goes
     * out as the text true or false. The response data is a Long.
     */
    @GET("api/driver/{version}/driver_audit_req")
    Observable<DaYi56ResultData<Long>> requestDriverAudit(@Path("version") String version,
                                                   @Query("driverId") long driverId,
                                                   @Query("autoAudit") boolean autoAudit);

    /**
     * Takes only the version and decodes a Boolean.
     */
    @GET("api/driver/{version}/can_bind_fleet_car")
    Observable<DaYi56ResultData<Boolean>> canBindFleetCar(@Path("version") String version);

    /**
     * Takes a header map typed Map<String, String> and shares its path with getRelatedVehicles.
     * The order of Java parameters does not affect the request Retrofit builds.
     */
    @GET("api/driver/{version}/get_my_cars")
    Observable<DaYi56ResultData<ArrayList<VehicleEntity>>> getMyCars(@HeaderMap Map<String, String> params,
                                                               @Path("version") String version);

    /**
     * Takes only the version and decodes a DriverSupplyDetailBean.
     */
    @GET("api/driver/{version}/get_driver_supply_detail")
    Observable<DaYi56ResultData<DriverSupplyDetailBean>> getDriverSupplyDetail(@Path("version") String version);

    /**
     * vehicleNo is omitted when null, so the request then carries no filter.
     */
    @GET("api/driver/{version}/query_pass_vehicle")
    Observable<DaYi56ResultData<List<VehicleNoEntity>>> queryPassVehicles(@Path("version") String version,
                                                                    @Query("vehicleNo") String vehicleNo);

    /**
     * Same get_my_cars path as getMyCars, but it adds isQueryRelatedVehicle, which is always sent
     * as true or false. It takes no header map and decodes into a List instead of an ArrayList.
     */
    @GET("api/driver/{version}/get_my_cars")
    Observable<DaYi56ResultData<List<VehicleEntity>>> getRelatedVehicles(@Path("version") String version,
                                                                     @Query("isQueryRelatedVehicle") boolean queryRelatedVehicle);

    /**
     * Posts the UploadDriverDocInfoBody and decodes a Long. The same body type is reused by
     * uploadDriverDataRejectInfo near the end.
     */
    @POST("api/driver/{version}/upload_driver_doc")
    Observable<DaYi56ResultData<Long>> uploadDriverDoc(
            @Path("version") String version,
            @Body UploadDriverDocInfoBody body
    );

    /**
     * Shares its path with getBankCardsFiltered below. This one sends a single accountNo, omitted
     * when null; the other takes an arbitrary query map.
     */
    @GET("api/driver/bank_card/{version}/bank_cards")
    Observable<DaYi56ResultData<ArrayList<BankCardEntity>>> getBankCards(
            @HeaderMap Map<String, String> headers,
            @Path("version") String version,
            @Query("accountNo") String accountNo
    );

    /**
     * Query parameters come from a caller-built map. Every value must be non-null or Retrofit
     * throws; with an empty map the request carries no query string at all.
     */
    @GET("api/driver/bank_card/{version}/bank_cards")
    Observable<DaYi56ResultData<ArrayList<BankCardEntity>>> getBankCardsFiltered(@HeaderMap Map<String, String> headers,
                                      @Path("version") String version,
                                      @QueryMap Map<String, Object> params);


    /**
     * The version is hardcoded as v1.0 here and in bind_with_verify, while the other bank card
     * routes take it from the caller.
     */
    @POST("api/driver/bank_card/v1.0/bind_reserved_tel")
    Observable<DaYi56ResultData<BindReservedTelBean>> bindReservedTel(@Body BindReservedTelRequest bindReservedTelRequest);

    /**
     * Takes headers, a version and an AddBankCardBody. The same body type is posted by
     * bindBankCardWithVerify, which has a fixed v1.0 path.
     */
    @POST("api/driver/bank_card/{version}/bind")
    Observable<DaYi56ResultData<BindBankCardEntity>> bindBankCard(@HeaderMap Map<String, String> headers,
                                                            @Path("version") String version,
                                                            @Body AddBankCardBody addBankCardBody);

    @POST("api/driver/bank_card/v1.0/bind_with_verify")
    Observable<DaYi56ResultData<BindBankCardEntity>> bindBankCardWithVerify(@HeaderMap Map<String, String> headers, @Body AddBankCardBody addBankCardBody);

    /**
     * Posts an EditBankCardBody and decodes a BindBankCardEntity, the same result type as the two
     * bind calls.
     */
    @POST("api/driver/bank_card/{version}/edit_other_bankcard")
    Observable<DaYi56ResultData<BindBankCardEntity>> editOtherBankCard(@Path("version") String version, @Body EditBankCardBody request);

    /**
     * Posts a BankCardBody and decodes a MainBankCardBean, matching the body and result types of
     * setMainBankCard.
     */
    @POST("api/driver/bank_card/{version}/unbind")
    Observable<DaYi56ResultData<MainBankCardBean>> unbindBankCard(@HeaderMap Map<String, String> headers,
                                                            @Path("version") String version,
                                                            @Body BankCardBody bankCardBody);

    /**
     * The path segment checkCarkBin is sent exactly as written, so it has to match the server's
     * route and not the Java method name. cardNo is omitted when null.
     */
    @GET("api/driver/bank_card/{version}/checkCarkBin")
    Observable<DaYi56ResultData<CardBinEntity>> checkCardBin(@Path("version") String version,
                                                      @Query("cardNo") String cardNo);

    /**
     * Takes headers and the version, and decodes an AccountStatisticEntity.
     */
    @GET("api/common/{version}/account_statistics")
    Observable<DaYi56ResultData<AccountStatisticEntity>> getAccountStatistics(@HeaderMap Map<String, String> headers, @Path("version") String version);

    /**
     * Shares the BankCardBody input and MainBankCardBean output with unbindBankCard, differing
     * only in the path.
     */
    @POST("api/driver/bank_card/{version}/set_maincard")
    Observable<DaYi56ResultData<MainBankCardBean>> setMainBankCard(@HeaderMap Map<String, String> headers,
                                                             @Path("version") String version,
                                                             @Body BankCardBody bankCardBody);

    /**
     * Decodes a Boolean from the pay_password/has_set route, with headers and version as the only
     * inputs.
     */
    @GET("api/common/{version}/pay_password/has_set")
    Observable<DaYi56ResultData<Boolean>> hasPayPasswordSet(@HeaderMap Map<String, String> headers, @Path("version") String version);

    /**
     * Posts a RequestSetPayPwdBody with headers to the versioned pay_password/set path.
     */
    @POST("api/common/{version}/pay_password/set")
    Observable<DaYi56ResultData<Boolean>> setPayPassword(@HeaderMap Map<String, String> headers,
                                                   @Path("version") String version,
                                                   @Body RequestSetPayPwdBody request);

    /**
     * The remaining count is decoded as an Integer in the wrapper.
     */
    @GET("api/common/{version}/pay_password/remain/fail_count")
    Observable<DaYi56ResultData<Integer>> getPayPasswordRemainFailCount(@HeaderMap Map<String, String> headers, @Path("version") String version);

    /**
     * Decodes a String. The check call on the next route sends its verifyCode back as a query
     * value, not as a body.
     */
    @GET("api/common/{version}/pay_password/verify_code")
    Observable<DaYi56ResultData<String>> getPayPasswordVerifyCode(@HeaderMap Map<String, String> headers, @Path("version") String version);

    /**
     * A POST whose only data is the verifyCode query parameter, so Retrofit sends an empty body
     * and puts the code in the URL. A null code is omitted.
     */
    @POST("api/common/{version}/pay_password/verify_code/check")
    Observable<DaYi56ResultData<Boolean>> checkPayPasswordVerifyCode(@HeaderMap Map<String, String> headers,
                                                               @Path("version") String version,
                                                               @Query("verifyCode") String verifyCode);

    /**
     * Posts the TakeWBBody and decodes a Boolean.
     */
    @POST("api/driver/order/{version}/take_order")
    Observable<DaYi56ResultData<Boolean>> takeOrder(@Path("version") String version, @Body TakeWBBody takeWaybillRequest);

    /**
     * The same order_list path is also used by getDriverOrderList, which takes fixed parameters.
     * Here the caller fills a HashMap, and any null value in it makes Retrofit throw.
     */
    @GET("api/driver/order/{version}/order_list")
    Observable<DaYi56ResultData<WayBillEntities>> getWayBillList(@Path("version") String version, @QueryMap HashMap<String, Object> params);

    /**
     * Takes only the version and decodes an Integer.
     */
    @GET("api/driver/order/{version}/no_doc_sum")
    Observable<DaYi56ResultData<Integer>> getNoDocSum(@Path("version") String version);

    /**
     * Posts a ShortPoundDocBody together with a header map.
     */
    @POST("api/driver/order/{version}/short_pound_doc")
    Observable<DaYi56ResultData<Boolean>> submitShortPoundDoc(@HeaderMap Map<String, String> headers,
                                                        @Path("version") String version,
                                                        @Body ShortPoundDocBody shortPoundDocBody);

    /**
     * status is boxed and omitted when null. isShort, sortAsc, shortUploadPoundType and
     * isTodayOrder are primitives and are always sent, so the booleans go out as true or false.
     */
    @GET("api/driver/order/{version}/wait_pound_order")
    Observable<DaYi56ResultData<List<UnSubmitWayBillBean>>> getWaitPoundOrders(
            @HeaderMap Map<String, String> headers,
            @Path("version") String version,
            @Query("status") Integer status,
            @Query("isShort") boolean isShort,
            @Query("sortAsc") boolean sortAsc,
            @Query("shortUploadPoundType") int shortUploadPoundType,
            @Query("isTodayOrder") boolean isTodayOrder);

    /**
     * Takes only the version and decodes a WaitingTaskResult.
     */
    @GET("api/driver/{version}/waitingTaskNums")
    Observable<DaYi56ResultData<WaitingTaskResult>> getWaitingTaskCount(@Path("version") String version);

    /**
     * orderId is a primitive long and always sent. Other order calls take the order id as a
     * String, so callers convert between the two forms.
     */
    @GET("api/driver/order/{version}/get_order")
    Observable<DaYi56ResultData<WayBillDetailEntity>> getOrderDetail(@HeaderMap Map<String, String> headers,
                                                               @Path("version") String version,
                                                               @Query("orderId")long orderId);

    /**
     * The amount is decoded as a Float inside the wrapper.
     */
    @GET("api/driver/order/{version}/deposit_amount")
    Observable<DaYi56ResultData<Float>> getDepositAmount(@Path("version") String version);

    /**
     * boxNo and shuntNo are both omitted when null, so a call with both null sends no filter.
     */
    @GET("api/driver/box/{version}/list")
    Observable<DaYi56ResultData<ContainerBean>> getContainerList(@Path("version") String version,
                                                          @Query("boxNo") String boxNo,
                                                          @Query("shuntNo") String shuntNo);

    /**
     * A list fetched by POST, with paging passed in a PageAndSizeRequest body rather than as query
     * values.
     */
    @POST("api/driver/order/{version}/credit_list")
    Observable<DaYi56ResultData<OrderCreditData>> getCreditList(@Path("version") String version,
                                                         @Body PageAndSizeRequest request);

    /**
     * Contract parameters are selected by a query map; null values are not allowed in it.
     */
    @GET("api/driver/{version}/pay_contract/contract_param")
    Observable<DaYi56ResultData<ContractParamsEntity>> getContractParams(
            @Path("version") String version,
            @QueryMap Map<String, Object> params
    );

    /**
     * Posts the ContractSignRequest and decodes a String.
     */
    @POST("api/driver/{version}/sign/loan")
    Observable<DaYi56ResultData<String>> signLoanContract(@Path("version") String version,
                                                   @Body ContractSignRequest contractSignRequest);

    /**
     * Posts a ContractCreditOrderResult as the body and decodes a CreditOrderResultBean.
     */
    @POST("api/driver/{version}/credit_order_result")
    Observable<DaYi56ResultData<CreditOrderResultBean>> getCreditOrderResult(@Path("version") String version,
                                                                      @Body ContractCreditOrderResult request);

    /**
     * The wire names differ from the Java names: orderNo goes out as query and statusAll as
     * status. For example, getDriverOrderList("v1.0", "A1", null, 1, 10) requests
     * api/driver/order/v1.0/order_list?query=A1&pageIndex=1&pageSize=10.
     */
    @GET("api/driver/order/{version}/order_list")
    Observable<DaYi56ResultData<WayBillEntities>> getDriverOrderList(@Path("version") String version,
                                              @Query("query") String orderNo,
                                              @Query("status") String statusAll,
                                              @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The Java parameter taskType is sent under the wire name deductionPageType, as a primitive
     * that is always present.
     */
    @GET("api/driver/order/{version}/deduct_info")
    Observable<DaYi56ResultData<List<BrivoVanEntity>>> getDeductInfo(@Path("version") String version,
                                                                     @Query("deductionPageType") int taskType);

    /**
     * Fee parameters come from a map, which must hold no null values.
     */
    @GET("api/driver/order/{version}/deduct_fee")
    Observable<DaYi56ResultData<WaitWithholdDetailsEntity>> getDeductFee(@Path("version") String version,
                                   @QueryMap Map<String, Object> map);

    /**
     * vehicleId is a primitive long, so it is always sent.
     */
    @GET("api/driver/{version}/query_driver_by_vehicle")
    Observable<DaYi56ResultData<List<DriverEntity>>> queryDriversByVehicle(@Path("version") String version,
                                                              @Query("vehicleId") long vehicleId);

    @GET("api/driver/order/{version}/deduct_wx_list")
    Observable<DaYi56ResultData<List<DeductWxEntity>>> getDeductWxList(@Path("version") String version);

    /**
     * Posts a NorvaVikRequest body and decodes a String.
     */
    @POST("api/driver/{version}/apply_vehicle_supply")
    Observable<DaYi56ResultData<String>> applyVehicleSupply(@Path("version") String version,
                                                  @Body NorvaVikRequest norvaVikRequest);

    /**
     * Posts the same ApplyOrderPost type as applyOrder near the end, but to apply_return_order,
     * and decodes an ApplyOrderCashDepositEntity instead of an ApplyOrderBean.
     */
    @POST("api/driver/order/{version}/apply_return_order")
    Observable<DaYi56ResultData<ApplyOrderCashDepositEntity>> applyReturnOrder(@Path("version") String version, @Body ApplyOrderPost applyOrderPost);

    /**
     * Posts a DeductWxPayRequest and decodes a DeductWxPayEntity. The check route below is keyed
     * by a deductApplyId query value.
     */
    @POST("api/driver/order/{version}/deduct_wx_pay")
    Observable<DaYi56ResultData<DeductWxPayEntity>> payDeductWx(@Path("version") String version, @Body DeductWxPayRequest uestBody);

    /**
     * deductApplyId is a primitive long and is always sent.
     */
    @GET("api/driver/order/{version}/deduct_wx_check")
    Observable<DaYi56ResultData<DeductWxCheckEntity>> checkDeductWx(@Path("version") String version, @Query("deductApplyId") long deductApplyId);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body. Only the version varies.
     */
    @POST("api/driver/order/{version}/deduct_commit")
    Observable<DaYi56ResultData<Boolean>> commitDeduct(@Path("version") String version);

    /**
     * driverId is a String here and is omitted when null, whereas other routes pass a driverId as
     * a long.
     */
    @GET("api/driver/order/{version}/in_transit_order")
    Observable<DaYi56ResultData<List<TransitEntity>>> getInTransitOrders(@Path("version") String version, @Query("driverId") String driverId);

    /**
     * The version is fixed as v1.0, while the track_list route below substitutes it. Both decode a
     * List of TrackListEntity.
     */
    @GET("api/driver/order/v1.0/accept_order_track")
    Observable<DaYi56ResultData<List<TrackListEntity>>> getAcceptOrderTrack(@HeaderMap Map<String, String> headers, @Query("orderId") long orderId);

    @GET("api/driver/order/{version}/track_list")
    Observable<DaYi56ResultData<List<TrackListEntity>>> getOrderTrackList(@HeaderMap Map<String, String> headers, @Path("version") String version, @Query("orderId") long orderId);

    /**
     * orderId is a String here and is omitted when null.
     */
    @GET("api/driver/order/{version}/wx_pay_check")
    Observable<DaYi56ResultData<WxPayCheckEntity>> checkOrderWxPay(@Path("version") String version,
                                                             @Query("orderId") String orderId);

    /**
     * Shares the preview path with the next method. This one sends only stationId, goodsId and
     * goodsNum, each omitted when null.
     */
    @GET("api/driver/dayiOilOrder/preview")
    Observable<DaYi56ResultData<FuelingOrderEntity>> getFuelingOrderPreview(@Query("stationId") String stationId,
                                                                      @Query("goodsId") String goodsId,
                                                                      @Query("goodsNum") String goodsNum);

    /**
     * Adds amount, companyId and bankType. amount is omitted when null, but companyId and bankType
     * are primitives and always sent, so this overload cannot leave them out.
     */
    @GET("api/driver/dayiOilOrder/preview")
    Observable<DaYi56ResultData<FuelingOrderEntity>> getFuelingOrderPreviewWithAmount(@Query("stationId") String stationId,
                                                                      @Query("goodsId") String goodsId,
                                                                      @Query("goodsNum") String goodsNum,
                                                                      @Query("amount") String amount,
                                                                      @Query("companyId") long companyId,
                                                                      @Query("bankType") int bankType);

    /**
     * Posts an AlterCommonRequest and decodes a Boolean.
     */
    @POST("api/driver/order/{version}/processorOrderModify")
    Observable<DaYi56ResultData<Boolean>> modifyProcessorOrder(@Path("version") String version, @Body AlterCommonRequest request);

    /**
     * The batch counterpart of updateModifyBrokerStatus, taking a BatchAlteVexRequest instead of
     * an AlteVexRequest.
     */
    @POST("api/driver/order/{version}/batchUpdateModifyBrokerStatus")
    Observable<DaYi56ResultData<Boolean>> batchUpdateModifyBrokerStatus(@Path("version") String version, @Body BatchAlteVexRequest request);

    /**
     * Posts an OrderCancelRequest and decodes a Boolean.
     */
    @POST("api/driver/order/{version}/processorOrderCancel")
    Observable<DaYi56ResultData<Boolean>> cancelProcessorOrder(@Path("version") String version, @Body OrderCancelRequest request);

    /**
     * All four filters are primitives and always sent, so every request carries processorStatus
     * and type.
     */
    @GET("api/driver/order/{version}/orderModifyList")
    Observable<DaYi56ResultData<AlterDataResult>> getOrderModifyList(@Path("version") String version,
                                                               @Query("processorStatus") int processorStatus,
                                                               @Query("type") int type,
                                                               @Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize);

    /**
     * A POST with orderId as a query parameter and no body, so Retrofit sends an empty body and
     * puts the id in the URL.
     */
    @POST("api/driver/order/{version}/checkOrderModifyApproval")
    Observable<DaYi56ResultData<OrderModifyApprovalEntity>> checkOrderModifyApproval(@Path("version") String version,
                                                                               @Query("orderId") String orderId);

    /**
     * An unversioned route, where type is a primitive that is always sent and orderId is omitted
     * when null.
     */
    @GET("api/common/modify/limit")
    Observable<DaYi56ResultData<Integer>> getModifyLimit(@Query("orderId") String orderId, @Query("type") int type);

    @POST("api/driver/order/{version}/updateModifyBrokerStatus")
    Observable<DaYi56ResultData<Boolean>> updateModifyBrokerStatus(@Path("version") String version, @Body AlteVexRequest request);

    /**
     * driverApprovalStatus, pageIndex and pageSize are always sent. oldBrokerId, newBrokerId,
     * query, settleObj and billingCid are omitted when null, so a call with those five null lists
     * without broker or settlement filters.
     */
    @GET("api/driver/order/{version}/modify_broker_approval_list")
    Observable<DaYi56ResultData<AlteVexResult>> getModifyBrokerApprovalList(@Path("version") String version,
                                                                           @Query("driverApprovalStatus") int driverApprovalStatus,
                                                                           @Query("oldBrokerId") String oldBrokerId,
                                                                           @Query("newBrokerId") String newBrokerId,
                                                                           @Query("query") String query,
                                                                           @Query("settleObj") Integer settleObj,
                                                                           @Query("billingCid") Long billingCid,
                                                                           @Query("pageIndex") int pageIndex,
                                                                           @Query("pageSize") int pageSize);

    /**
     * Only paging is sent. The result is an AlteVexListResult rather than the AlteVexResult of the
     * single-order list.
     */
    @GET("api/driver/order/{version}/batch_modify_broker_approval_list")
    Observable<DaYi56ResultData<AlteVexListResult>> getBatchModifyBrokerApprovalList(@Path("version") String version,
                                                                               @Query("pageIndex") int pageIndex,
                                                                               @Query("pageSize") int pageSize);

    /**
     * The wire names differ from the Java ones: orderNo goes out as query and index as pageIndex.
     * approvalStatus and senderType are primitives and always present.
     */
    @GET("api/driver/order/{version}/orderCancelList")
    Observable<DaYi56ResultData<WaybillTaskResult>> getOrderCancelList(@Path("version") String version, @Query("approvalStatus") int approvalStatus,
                                                                 @Query("query") String orderNo, @Query("senderType") int senderType,
                                                                 @Query("pageIndex") int index, @Query("pageSize") int pageSize);

    /**
     * Posts a RevocationApplyRequest and decodes a Boolean.
     */
    @POST("api/driver/order/{version}/revokeOrderCancel")
    Observable<DaYi56ResultData<Boolean>> revokeOrderCancel(@Path("version") String version, @Body RevocationApplyRequest request);

    /**
     * Posts a LicenseLackReqBody to the versioned lack_of_license_req path.
     */
    @POST("api/driver/{version}/lack_of_license_req")
    Observable<DaYi56ResultData<Boolean>> submitLackOfLicenseRequest(@Path("version") String version,
                                                               @Body LicenseLackReqBody licenseLackReqBody);

    /**
     * The Java parameter plateNumber is sent under the wire name vehicleId and is omitted when
     * null.
     */
    @GET("api/driver/{version}/get_lack_of_license_info")
    Observable<DaYi56ResultData<LackOfLicenseInfoBean>> getLackOfLicenseInfo(@Path("version") String version,
                                                                       @Query("vehicleId") String plateNumber);

    /**
     * Posts an UpdateVehicleDoc and decodes a VehicleDocResult. The same body type is reused by
     * uploadVehicleDataRejectInfo.
     */
    @POST("api/driver/{version}/update_vehicle_doc")
    Observable<DaYi56ResultData<VehicleDocResult>> uploadVehicleDoc(@Path("version") String version,
                                                               @Body UpdateVehicleDoc updateVehicleDoc);
    /**
     * Posts a VehicleAuditBody and decodes a Long.
     */
    @POST("api/driver/{version}/vehicle_audit_req")
    Observable<DaYi56ResultData<Long>> requestVehicleAudit(@Path("version") String version,
                                                     @Body VehicleAuditBody vehicleAuditBody);

    /**
     * Posts a VehicleInsuredRequest and decodes a String. The info route below looks the record up
     * by a primitive long id.
     */
    @POST("api/driver/{version}/vehicle_ins_apply")
    Observable<DaYi56ResultData<String>> applyVehicleInsurance(@Path("version") String version,
                                                        @Body VehicleInsuredRequest request);

    @GET("api/driver/{version}/vehicle_ins_info")
    Observable<DaYi56ResultData<VehicleInsuredEntity>> getVehicleInsuranceInfo(@Path("version") String version,
                                                                        @Query("id") long id);

    /**
     * Shares account_info with the next method. This one sends no query and decodes a list of
     * AccountEntity from the oilfare bean package.
     */
    @GET("api/common/{version}/account_info")
    Observable<DaYi56ResultData<List<AccountEntity>>> getAccountInfo(@Path("version") String version);

    /**
     * Same path, but with filters. bankType is boxed and omitted when null, while payAccountType
     * and queryPayAccountTypeFlg are always sent. The result decodes as a list of
     * AccountInfosEntity.
     */
    @GET("api/common/{version}/account_info")
    Observable<DaYi56ResultData<List<AccountInfosEntity>>> getAccountInfoList(@Path("version") String version,
                                                      @Query("bankType") Integer bankType,
                                                      @Query("payAccountType") int payAccountType,
                                                      @Query("queryPayAccountTypeFlg") boolean queryPayAccountTypeFlg);

    /**
     * Combines headers with a HashMap of query values; a null map entry makes Retrofit throw.
     */
    @GET("api/common/{version}/account_balance")
    Observable<DaYi56ResultData<AccountBalanceEntity>> getAccountBalance(@HeaderMap Map<String, String> headers,
                                                                   @Path("version") String version,
                                                                    @QueryMap HashMap<String, Object> params);

    /**
     * transactionMonth, pageIndex and pageSize are primitives and always sent.
     * businessTypeCategory is omitted when null.
     */
    @GET("api/common/businessStatement/{version}/pageList")
    Observable<DaYi56ResultData<FundingDetailsEntities>> getFundingDetailsPage(@HeaderMap Map<String, String> headers,
                                           @Path("version") String version,
                                           @Query("transactionMonth") long transactionMonth,
                                           @Query("businessTypeCategory") String businessTypeCategory,
                                           @Query("pageIndex") int pageIndex,
                                           @Query("pageSize") int pageSize);

    /**
     * transactionMonth is a primitive long, so it is always present.
     */
    @GET("api/common/businessStatement/{version}/statistics")
    Observable<DaYi56ResultData<StatisticMonthEntity>> getBusinessStatistics(@HeaderMap Map<String, String> headers,
                                                                       @Path("version") String version,
                                                                       @Query("transactionMonth") long transactionMonth);

    /**
     * Takes only the version and decodes a DepositAccountEntity.
     */
    @GET("api/driver/deposit_account/{version}/get_deposit_account")
    Observable<DaYi56ResultData<DepositAccountEntity>> getDepositAccount(@Path("version") String version);

    /**
     * Uses the same FundingDetailsEntities result type as the business statement page list above.
     */
    @GET("api/driver/deposit_account/{version}/pageList")
    Observable<DaYi56ResultData<FundingDetailsEntities>> getDepositPage(@HeaderMap Map<String, String> headers,
                                                                  @Path("version") String version,
                                                                  @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * A POST with amount and id in the query string and an empty body. The amount is formatted
     * with String.valueOf, so 50 becomes amount=50.0 and 0.0001 becomes amount=1.0E-4.
     */
    @POST("api/driver/deposit_account/{version}/unfreeze_deposit")
    Observable<DaYi56ResultData<Integer>> unfreezeDeposit(@Path("version") String version,
                                                   @Query("amount") double amount,
                                                   @Query("id") long id);

    /**
     * statusList is one String value that the caller joins beforehand, and it is omitted when
     * null. query is omitted when null too.
     */
    @GET("api/driver/order/{version}/completion_approval_list")
    Observable<DaYi56ResultData<NegotiatedDeductionResult>> getCompletionApprovalList(@Path("version") String version,
                                                                               @Query("query") String query,
                                                                               @Query("pageIndex") int pageIndex,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("statusList") String statusList);

    /**
     * Agree and refuse post the same CommonIdRequest type and differ only in the last path
     * segment.
     */
    @POST("api/driver/order/{version}/completion_approval_agree")
    Observable<DaYi56ResultData<Boolean>> agreeCompletionApproval(@Path("version") String version, @Body CommonIdRequest request);

    @POST("api/driver/order/{version}/completion_approval_refuse")
    Observable<DaYi56ResultData<Boolean>> refuseCompletionApproval(@Path("version") String version, @Body CommonIdRequest request);

    /**
     * Posts a BindingCarrierTruckRequest and decodes a Long. getRelatedVehicle below takes a
     * primitive long id.
     */
    @POST("api/driver/{version}/related_vehicle_apply")
    Observable<DaYi56ResultData<Long>> applyRelatedVehicle(@Path("version") String version,
                                               @Body BindingCarrierTruckRequest bindingCarrierTruckRequest);

    @GET("api/driver/{version}/get_related_vehicle")
    Observable<DaYi56ResultData<CarrierTruckEntity>> getRelatedVehicle(@Path("version") String version, @Query("id") long id);

    /**
     * Posts a CommonIdRequest to unbind_relate_vehicle and decodes a Boolean.
     */
    @POST("api/driver/{version}/unbind_relate_vehicle")
    Observable<DaYi56ResultData<Boolean>> unbindRelatedVehicle(@Path("version") String version,
                                                         @Body CommonIdRequest commonIdRequest);

    /**
     * Takes only the version and decodes a list of CarrierTruckEntity.
     */
    @GET("api/driver/{version}/list_related_vehicle")
    Observable<DaYi56ResultData<List<CarrierTruckEntity>>>  listRelatedVehicles(@Path("version") String version);

    /**
     * Query values come from a map, which must have no null values.
     */
    @GET("api/driver/{version}/driver_has_bind_car")
    Observable<DaYi56ResultData<Boolean>> hasBoundCar(@Path("version") String version,
                                                        @QueryMap Map<String, Object> params);

    /**
     * vehicleNo is omitted when null, and the result decodes as a ResultEntity.
     */
    @GET("api/driver/{version}/check_vehicle_isOnWay")
    Observable<DaYi56ResultData<ResultEntity>> checkVehicleOnWay(@Path("version") String version,
                                             @Query("vehicleNo") String vehicleNo);

    /**
     * Query values come from a String-valued map, so the caller converts numbers to text before
     * putting them in.
     */
    @GET("api/driver/{version}/vehicle_info")
    Observable<DaYi56ResultData<VehicleListEntity>> getVehicleInfo(@Path("version") String version,
                                                       @QueryMap Map<String, String> mapParam);

    /**
     * The body is a raw HashMap serialized by the converter, so the caller chooses the field
     * names.
     */
    @POST("api/driver/{version}/delete")
    Observable<DaYi56ResultData<DeleteVehicleEntity>> deleteVehicle(@Path("version") String version, @Body HashMap<String, Object> map);

    /**
     * The wire path uses queryDriverGongyiInfoBy, which has to match the server route as written.
     * Query values come from a HashMap that must not contain nulls.
     */
    @GET("api/driver/{version}/queryDriverGongyiInfoBy")
    Observable<DaYi56ResultData<List<PelvidexEntity>>> getDriverPelvidexInfo(@Path("version") String version,
                                                                           @QueryMap HashMap<String, Object> params);

    /**
     * Takes only the version and decodes a list of IDExpiryReminderEntity.
     */
    @GET("api/driver/{version}/get_driver_data_reject_info")
    Observable<DaYi56ResultData<List<IDExpiryReminderEntity>>> getDriverDataRejectInfo(@Path("version") String version);

    /**
     * An unversioned GET with no arguments.
     */
    @GET("api/driver/trans_contract/is_sign")
    Observable<DaYi56ResultData<FrameEntity>> getTransContractSignStatus();

    /**
     * Takes the WxPayRequestEntity type that payOrderWx, payFuelingOrderWx, payDepositWx and
     * payInfoCostWx return, so a caller can post one of those results back unchanged.
     */
    @POST("api/driver/{version}/wx_close")
    Observable<DaYi56ResultData<Boolean>> closeWxPay(@Path("version") String version,
                                               @Body WxPayRequestEntity wxPayRequestEntity);

    /**
     * userType is a primitive int and always sent; username is omitted when null.
     */
    @GET("api/common/loginFaceVerifyInfo")
    Observable<DaYi56ResultData<UserAfrEntity>> getLoginFaceVerifyInfo(@Query("username") String username,
                                                                     @Query("userType") int userType);

    /**
     * Settings are selected by a query map, which must hold no null values.
     */
    @GET("api/common/{version}/face_verify/get_properties")
    Observable<DaYi56ResultData<AFRConfigEntity>> getFaceVerifyProperties(@Path("version") String version,
                                                                    @QueryMap Map<String, Object> params);

    /**
     * Posts a WxPayRequest and decodes a WxPayRequestEntity.
     */
    @POST("api/driver/order/{version}/pay_wx")
    Observable<DaYi56ResultData<WxPayRequestEntity>> payOrderWx(@Path("version") String version,
                                                          @Body WxPayRequest wxPayRequestEntity);

    /**
     * The version is fixed as v2.0 in the path.
     */
    @GET("api/driver/oil/v2.0/homeScrollAd")
    Observable<DaYi56ResultData<ArrayList<OilAdBean>>> getHomeScrollAds();

    /**
     * lon and lat are boxed and omitted when null, stationId and stationType likewise, while
     * onlyFee is a primitive boolean and is always sent.
     */
    @GET("api/driver/dayiOilOrder/{version}/pay_info")
    Observable<DaYi56ResultData<RalriRelInfo>> getRalriRelInfo(@Path("version") String version,
                                                     @Query("stationId") String stationId,
                                                     @Query("lon") Double lon,
                                                     @Query("lat") Double lat,
                                                     @Query("onlyFee") boolean onlyFee,
                                                     @Query("stationType") String stationType);

    @GET("api/driver/oil/{version}/oilDiscountRate")
    Observable<DaYi56ResultData<OilDiscountRateBean>> getOilDiscountRate(@Path("version") String version);

    /**
     * Both fueling payment routes post the same FuelingOrderPaymentRequest type. This one decodes
     * a FuelingOrderPaymentEntity; the next decodes a WxPayRequestEntity.
     */
    @POST("api/driver/dayiOilOrder/payment")
    Observable<DaYi56ResultData<FuelingOrderPaymentEntity>> payFuelingOrder(@Body FuelingOrderPaymentRequest fuelingOrderPaymentRequest);

    @POST("api/driver/dayiOilOrder/payment_wx")
    Observable<DaYi56ResultData<WxPayRequestEntity>> payFuelingOrderWx(@Body FuelingOrderPaymentRequest fuelingOrderPaymentRequest);

    /**
     * prepayId is omitted when null, and the result decodes as an OilPaymentReturn.
     */
    @GET("api/driver/dayiOilOrder/check_wx")
    Observable<DaYi56ResultData<OilPaymentReturn>> checkDayiOilWxPay(@Query("prepayId") String prepayId);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("api/driver/oil/charge/queryChargingOrder")
    Observable<DaYi56ResultData<ChargeOrderQueryEntity>> queryChargingOrder();

    /**
     * Posts a ChargingPost and decodes a ChargingH5LoginEntity.
     */
    @POST("api/driver/oil/charge/generateH5LoginUrl")
    Observable<DaYi56ResultData<ChargingH5LoginEntity>> generateChargingH5LoginUrl(@Body ChargingPost chargingPost);

    /**
     * Query values come from a HashMap, which must hold no null values.
     */
    @GET("api/driver/{version}/deposit/match")
    Observable<DaYi56ResultData<DepositEntity>> getDeposit(@Path("version") String version, @QueryMap HashMap<String, Object> map);

    /**
     * Takes only the version and decodes an ArrayList of Strings.
     */
    @GET("api/driver/{version}/queryDriverVehicleType")
    Observable<DaYi56ResultData<ArrayList<String>>> getDriverVehicleTypes(@Path("version") String version);

    /**
     * driverId is a primitive long and always sent.
     */
    @GET("api/driver/{version}/queryDriverVehiclePassList")
    Observable<DaYi56ResultData<List<VehicleEntity>>> getDriverVehiclePassList(@Path("version") String version, @Query("driverId") long driverId);

    /**
     * Takes headers and the version, and decodes a CenterInfoBean.
     */
    @GET("api/driver/{version}/center")
    Observable<DaYi56ResultData<CenterInfoBean>> getCenterInfo(@HeaderMap Map<String, String> headers, @Path("version") String version);

    /**
     * A multipart POST. The file part is a prepared MultipartBody.Part that carries its own name
     * and filename, so the annotation names none. The watermark flag becomes a second part named
     * watermark, whose content comes from the configured converter.
     */
    @POST("api/file/upload_oss")
    @Multipart
    Observable<DaYi56ResultData<UploadImageEntity>> uploadOssFile(@Part MultipartBody.Part file, @Part("watermark") boolean watermark);


    /**
     * Form-encoded, so each non-null String becomes a name=value pair in the body and a null
     * String field is left out. bankCardId is a primitive long and always included, so a call with
     * every String null posts just bankCardId.
     */
    @POST("api/driver/icbc/{version}/apply_icbc")
    @FormUrlEncoded
    Observable<DaYi56ResultData<ICBCAccountEntity>> applyIcbcAccount(@Path("version") String version,
                                               @Field("profession") String profession,
                                               @Field("maritalStatus") String maritalStatus,
                                               @Field("credentials") String credentials,
                                               @Field("liveAddr") String liveAddr,
                                               @Field("liveCounty") String liveCounty,
                                               @Field("liveAddrDetail") String liveAddrDetail,
                                               @Field("bankCardId") long bankCardId);


    /**
     * Takes only the version and decodes a Boolean.
     */
    @GET("api/driver/icbc/{version}/account/sms_resend")
    Observable<DaYi56ResultData<Boolean>> resendIcbcSms(@Path("version") String version);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("api/driver/icbc/{version}/apply_credit")
    Observable<DaYi56ResultData<Boolean>> applyIcbcCredit(@Path("version") String version);

    /**
     * Form-encoded, so the Java smsCode argument is posted as the field code; a null code leaves
     * the body empty of fields.
     */
    @POST("api/driver/icbc/{version}/account/sms_verify")
    @FormUrlEncoded
    Observable<DaYi56ResultData<ICBCAccountEntity>> verifyIcbcSms(@Path("version") String version, @Field("code") String smsCode);

    /**
     * A POST with no body parameter. It decodes an UnsubscribeVerifyCodeEntity, and the follow-up
     * SMS check on the next route posts an UnsubscribeAccountRequest.
     */
    @POST("api/driver/icbc/{version}/account/close")
    Observable<DaYi56ResultData<UnsubscribeVerifyCodeEntity>> closeIcbcAccount(@Path("version") String version);

    /**
     * Posts an UnsubscribeAccountRequest to account/closeSmsVerify and decodes a Boolean.
     */
    @POST("api/driver/icbc/{version}/account/closeSmsVerify")
    Observable<DaYi56ResultData<Boolean>> verifyCloseAccountSms(@Path("version") String version,
                                                          @Body UnsubscribeAccountRequest request);
    /**
     * getIcbcCreditInfo and getIcbcCreditDetails map the same path to the same result type, so
     * both issue an identical request.
     */
    @GET("api/driver/icbc/{version}/credit_info")
    Observable<DaYi56ResultData<CreditInfoBean>> getIcbcCreditInfo(@Path("version") String version);

    /**
     * Takes only the version and decodes an ArrayList of CreditQueryBean.
     */
    @GET("api/driver/icbc/{version}/credit/query")
    Observable<DaYi56ResultData<ArrayList<CreditQueryBean>>> queryIcbcCredit(@Path("version") String version);

    @GET("api/driver/icbc/{version}/credit_info")
    Observable<DaYi56ResultData<CreditInfoBean>> getIcbcCreditDetails(@Path("version") String version);

    /**
     * A POST with no body; newBankCardId goes into the query string under the wire name
     * icbcBankCardId and is always present because it is a primitive.
     */
    @POST("api/driver/icbc/{version}/accountChangeBindCard")
    Observable<DaYi56ResultData<Boolean>> changeBindCard(@Path("version") String version, @Query("icbcBankCardId") long newBankCardId);

    /**
     * The Java smsCode is sent as the query value code on a bodyless POST, and is omitted when
     * null.
     */
    @POST("api/driver/icbc/{version}/accountChangeBindCard/sms_verify")
    Observable<DaYi56ResultData<Boolean>> verifyAccountChangeSms(@Path("version") String version, @Query("code") String smsCode);

    /**
     * Takes only the version and decodes a list of BankAccountEntity.
     */
    @GET("api/driver/icbc/{version}/account/listExistsAccountsByIdcard")
    Observable<DaYi56ResultData<List<BankAccountEntity>>> listExistingBankAccounts(@Path("version") String version);

    /**
     * Posts a RemoveAndChangeTelBody and decodes a String.
     */
    @POST("api/driver/{version}/remove_driver_and_changeTel")
    Observable<DaYi56ResultData<String>> removeDriverAndChangeTel(@Path("version") String version,
                                                            @Body RemoveAndChangeTelBody removeAndChangeTelBody);

    /**
     * Posts a VerifyBankCardRequest to the common bank card path, not the driver one.
     */
    @POST("api/common/bank_card/{version}/verify_bankcard")
    Observable<DaYi56ResultData<Boolean>> verifyBankCard(@Path("version") String version, @Body VerifyBankCardRequest verifyBankCardRequest);

    /**
     * The Java parameter number is sent under the wire name vehicleNo.
     */
    @GET("api/driver/{version}/check_bind_car_by_no")
    Observable<DaYi56ResultData<CheckDriverBindBean>> checkDriverBindCarByNo(@Path("version") String version,
                                                                       @Query("vehicleNo") String number);

    /**
     * driverTel and idcard are both omitted when null.
     */
    @GET("api/driver/{version}/check_driver_info")
    Observable<DaYi56ResultData<MatchMobileIdcardEntity>> checkDriverInfo(@Path("version") String version,
                                                                    @Query("driverTel") String driverTel,
                                                                    @Query("idcard") String idcard);

    /**
     * idCard is omitted when null, and the result decodes as a CheckIdCardBindBean.
     */
    @GET("api/driver/{version}/get_driver_info_by_idCard")
    Observable<DaYi56ResultData<CheckIdCardBindBean>> getDriverInfoByIdCard(@Path("version") String version,
                                                                    @Query("idCard") String idCard);

    /**
     * An unversioned GET with no arguments.
     */
    @GET("api/driver/trans_contract/get_information")
    Observable<DaYi56ResultData<CompanyEntity>> getTransContractInfo();

    /**
     * signTransContractWithResult and signTransContract post to the same path with no body. They
     * differ only in decoding the response data as a String or as a Long.
     */
    @POST("api/driver/trans_contract/sign")
    Observable<DaYi56ResultData<String>> signTransContractWithResult();

    /**
     * Same bodyless POST as the previous method, with the response data read as a Long.
     */
    @POST("api/driver/trans_contract/sign")
    Observable<DaYi56ResultData<Long>> signTransContract();

    /**
     * Posts an AccountPayDepositRequest and decodes an Integer.
     */
    @POST("api/driver/deposit_account/{version}/pay_deposit_account")
    Observable<DaYi56ResultData<Integer>> payDepositAccount(@Path("version") String version,
                                                     @Body AccountPayDepositRequest accountPayDepositRequest);

    /**
     * Posts a WxPayDepositRequest and decodes a WxPayRequestEntity.
     */
    @POST("api/driver/deposit_account/{version}/pay_deposit_wx")
    Observable<DaYi56ResultData<WxPayRequestEntity>> payDepositWx(@Path("version") String version,
                                             @Body WxPayDepositRequest wxPayDepositRequest);

    /**
     * A POST that carries prepayId only in the query string, with an empty body. The Java prepayid
     * argument goes out under the wire name prepayId.
     */
    @POST("api/driver/deposit_account/{version}/pay_deposit_wx_notify")
    Observable<DaYi56ResultData<WxPayDepositCheckEntity>> checkDepositWxPay(@Path("version") String version,
                                                     @Query("prepayId") String prepayid);

    /**
     * Posts an AccountPayInfoFeeRequest and decodes an Integer.
     */
    @POST("api/driver/order/{version}/pay_infocost_account")
    Observable<DaYi56ResultData<Integer>> payInfoCostAccount(@Path("version") String version,
                                                       @Body AccountPayInfoFeeRequest accountPayInfoFeeRequest);

    /**
     * Posts a WxPayInfoFeeRequest and decodes a WxPayRequestEntity.
     */
    @POST("api/driver/order/{version}/pay_infocost_wx")
    Observable<DaYi56ResultData<WxPayRequestEntity>> payInfoCostWx(@Path("version") String version,
                                             @Body WxPayInfoFeeRequest wxPayRequest);

    /**
     * Posts an AccountPayRequest and decodes an Integer.
     */
    @POST("api/driver/order/{version}/pay_account")
    Observable<DaYi56ResultData<Integer>> payByAccount(@Path("version") String version,
                                               @Body AccountPayRequest accountPayRequest);

    /**
     * The Java ordId is sent as orderId. shipperCid is a primitive long and always sent, while
     * orderId and prepayId are omitted when null.
     */
    @GET("api/driver/order/{version}/pay_infocost_check")
    Observable<DaYi56ResultData<WxPayCheckEntity>> checkInfoCostPayment(@Path("version") String version,
                                                                  @Query("orderId") String ordId, @Query("shipperCid") long shipperCid, @Query("prepayId") String prepayId);

    /**
     * brokerId is boxed, so a null id leaves the parameter out.
     */
    @GET("api/driver/{version}/get_broker_info")
    Observable<DaYi56ResultData<UnionNoticeEntity>> getBrokerInfo(@Path("version") String version,
                                                            @Query("brokerId") Long brokerId);

    /**
     * Query values come from a HashMap, which must hold no null values.
     */
    @GET("api/driver/oil/{version}/driverOilOrderConfirm")
    Observable<DaYi56ResultData<WaitPayCancel>> confirmDriverOilOrder(@Path("version") String version, @QueryMap HashMap<String, Object> map);

    /**
     * Station filters come from a query map; null values are rejected by Retrofit.
     */
    @GET("api/driver/oil/{version}/stations")
    Observable<DaYi56ResultData<RefuelingEntities>> getRefuelingStations(@Path("version") String version,
                                                                   @QueryMap Map<String, Object> params);

    /**
     * Query values come from a map, which must hold no null values.
     */
    @GET("api/driver/oil/{version}/queryStationsMap")
    Observable<DaYi56ResultData<List<QueryStationEntity>>> getStationsMap(@Path("version") String version,
                                                                    @QueryMap Map<String, Object> queryMap);

    /**
     * The filter travels as a RefuelCountRequest body on a POST, unlike the GET station routes
     * above.
     */
    @POST("api/driver/oil/{version}/queryStationCountMap")
    Observable<DaYi56ResultData<List<RefuelCountEntity>>> getStationCountMap(@Path("version") String version,
                                                                      @Body RefuelCountRequest request);

    /**
     * driverId is a primitive long and always sent.
     */
    @GET("api/driver/route/{version}/list")
    Observable<DaYi56ResultData<List<ProvinceEntity>>> getRouteList(@Path("version") String version, @Query("driverId")long driverId);

    /**
     * Posts a DeleteAllLinesRequest and decodes a Boolean.
     */
    @POST("api/driver/route/{version}/remove")
    Observable<DaYi56ResultData<Boolean>> removeAllRoutes(@Path("version") String version, @Body DeleteAllLinesRequest request);

    /**
     * The tRroute segment is part of the wire path as written. Each of these list calls takes only
     * the version.
     */
    @GET("api/driver/tRroute/{version}/listOre")
    Observable<DaYi56ResultData<List<OreListEntity>>> getOreList(@Path("version") String version);

    @GET("api/driver/tRroute/{version}/listPlant")
    Observable<DaYi56ResultData<List<PlantListEntity>>> getPlantList(@Path("version") String version);

    @GET("api/driver/tRroute/{version}/list")
    Observable<DaYi56ResultData<List<SubLinesEntity>>> getTrRouteList(@Path("version") String version);

    /**
     * Posts a TrLinesSubscriberRequest. The remove route below posts a CommonIdRequest instead.
     */
    @POST("api/driver/tRroute/{version}/subscribe")
    Observable<DaYi56ResultData<Boolean>> subscribeTrRoute(@Path("version") String version, @Body TrLinesSubscriberRequest request);

    @POST("api/driver/tRroute/{version}/remove")
    Observable<DaYi56ResultData<Boolean>> removeTrRoute(@Path("version") String version, @Body CommonIdRequest request);

    /**
     * driverId is a primitive long and always sent.
     */
    @GET("api/driver/oil/{version}/oilOrderPaying")
    Observable<DaYi56ResultData<WaitPayOrder>> getOilOrderPaying(@Path("version") String version,
                                                           @Query("driverId") long driverId);

    /**
     * The wire paths use modifyDriverGongyiInfo and createDriverGongyiInfo as written, with
     * ModifyPelvidexRequest and CreatePelvidexRequest bodies.
     */
    @POST("api/driver/{version}/modifyDriverGongyiInfo")
    Observable<DaYi56ResultData<Boolean>> modifyDriverPelvidexInfo(@Path("version") String version,
                                                               @Body ModifyPelvidexRequest request);

    @POST("api/driver/{version}/createDriverGongyiInfo")
    Observable<DaYi56ResultData<Boolean>> createDriverPelvidexInfo(@Path("version") String version,
                                               @Body CreatePelvidexRequest request);

    /**
     * Takes only the version and decodes a Boolean.
     */
    @GET("api/common/{version}/pingan_need_verify")
    Observable<DaYi56ResultData<Boolean>> needPinganVerify(@Path("version") String version);

    /**
     * An unversioned GET with no arguments.
     */
    @GET("api/driver/contract/need_fdd_face_verify")
    Observable<DaYi56ResultData<Boolean>> needFddFaceVerify();

    /**
     * A POST with vehicleNo in the query string and an empty body. A null vehicleNo is omitted.
     */
    @POST("api/driver/{version}/submit_bind_fleet_car")
    Observable<DaYi56ResultData<Boolean>> submitBindFleetCar(@Path("version") String version,
                                                       @Query("vehicleNo") String vehicleNo);

    /**
     * The result decodes as a list of the nested VehicleLicense.Entity type.
     */
    @GET("api/driver/{version}/get_vehicle_data_reject_info")
    Observable<DaYi56ResultData<List<VehicleLicense.Entity>>> getVehicleLicenseRejectInfo(@Path("version") String version);

    /**
     * Takes only the version and decodes an AbnormalInfoEntity.
     */
    @GET("api/driver/{version}/get_driver_vehicle_data_reject_info")
    Observable<DaYi56ResultData<AbnormalInfoEntity>> getVehicleDataRejectInfo(@Path("version") String version);

    /**
     * Posts an UpdateVehicleDoc, the same body type as uploadVehicleDoc, but decodes a Boolean
     * instead of a VehicleDocResult.
     */
    @POST("api/driver/{version}/upload_vehicle_data_reject_info")
    Observable<DaYi56ResultData<Boolean>> uploadVehicleDataRejectInfo(@Path("version") String version,
                                                 @Body UpdateVehicleDoc updateVehicleDoc);

    /**
     * Posts a VehicleSubmitRequest and declares its response data as Object, so the caller gets
     * whatever generic structure the converter produces.
     */
    @POST("api/driver/{version}/upload_vehicle_data_reject_info_submit")
    Observable<DaYi56ResultData<Object>> submitVehicleDataRejectInfo(@Path("version") String version,
                                                            @Body VehicleSubmitRequest vehicleSubmitRequest);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body. The response data is
     * untyped.
     */
    @POST("api/driver/{version}/upload_driver_data_reject_info_submit")
    Observable<DaYi56ResultData<Object>> submitDriverDataRejectInfo(@Path("version") String version);

    /**
     * Posts the same UploadDriverDocInfoBody as uploadDriverDoc, with untyped response data.
     */
    @POST("api/driver/{version}/upload_driver_data_reject_info")
    Observable<DaYi56ResultData<Object>> uploadDriverDataRejectInfo(@Path("version") String version,
                                                              @Body UploadDriverDocInfoBody body);

    /**
     * Each recognition route is a multipart POST with a single unnamed part, so the
     * MultipartBody.Part the caller builds must carry its own form-data name.
     */
    @POST("api/common/ocr/permit/face")
    @Multipart
    Observable<DaYi56ResultData<OcrPermitEntity>> ocrPermitFace(@Part MultipartBody.Part part);

    @POST("api/common/ocr/permit/back")
    @Multipart
    Observable<DaYi56ResultData<OcrPermitEntity>> ocrPermitBack(@Part MultipartBody.Part part);

    @POST("api/common/ocr/idcard/face")
    @Multipart
    Observable<DaYi56ResultData<OcrIdCardFaceEntity>> ocrIdCardFace(@Part MultipartBody.Part part);

    @POST("api/common/ocr/idcard/back")
    @Multipart
    Observable<DaYi56ResultData<OcrIdCardBackEntity>> ocrIdCardBack(@Part MultipartBody.Part part);

    @POST("api/common/ocr/licence/face")
    @Multipart
    Observable<DaYi56ResultData<OcrDriverLicenseEntity>> ocrDriverLicenseFace(@Part MultipartBody.Part part);

    /**
     * Posts a TempLicenseImgBody and decodes a Long.
     */
    @POST("api/driver/{version}/update_temp_vehicle_doc")
    Observable<DaYi56ResultData<Long>> updateTempVehicleDoc(@Path("version") String version,
                                 @Body TempLicenseImgBody body);

    /**
     * Posts a DriverSupplyRequest and decodes a String.
     */
    @POST("api/driver/{version}/apply_driver_supply")
    Observable<DaYi56ResultData<String>> applyDriverSupply(@Path("version") String version,
                                                     @Body DriverSupplyRequest driverSupplyRequest);

    /**
     * Takes only the version and decodes a DriverPointsEntity.
     */
    @GET("api/driver/score/{version}/queryDriverScoreInfo")
    Observable<DaYi56ResultData<DriverPointsEntity>> getDriverScoreInfo(@Path("version") String version);

    /**
     * The Java index is sent as pageIndex, and both paging values are always present.
     */
    @GET("api/driver/score/{version}/queryDriverScoreDetail")
    Observable<DaYi56ResultData<PointsDetailsEntities>> getScoreDetails(@Path("version") String version,
                                                                @Query("pageIndex") int index, @Query("pageSize") int pageSize);

    /**
     * id is a primitive long and always sent.
     */
    @GET("api/driver/{version}/get_vehicle_supply_detail")
    Observable<DaYi56ResultData<NorvaVikDetailEntity>> getVehicleSupplyDetail(@Path("version") String version,
                                                                       @Query("id") long id);

    /**
     * Takes only the version and decodes a list of NorvaVikEntity.
     */
    @GET("api/driver/{version}/list_vehicle_supply")
    Observable<DaYi56ResultData<List<NorvaVikEntity>>> listVehicleSupply(@Path("version") String version);

    /**
     * The Java parameter orderId is sent under the wire name id. It is boxed, so a null leaves it
     * out.
     */
    @GET("dywl/driver/driver/deleteInfo")
    Observable<DaYi56ResultData<UnsubscribeEntity>> deleteDriverInfo(@HeaderMap Map<String, Object> headerMap, @Query("id") Long orderId);

    /**
     * A POST with only headers, so Retrofit sends an empty body.
     */
    @POST("dywl/driver/driver/agreeDelAgreement")
    Observable<DaYi56ResultData<Boolean>> agreeDeleteAgreement(@HeaderMap Map<String, Object> headerMap);

    /**
     * Posts a RequestBodyDriverId alongside the header map.
     */
    @POST("dywl/driver/driver/removeDriver")
    Observable<DaYi56ResultData<Boolean>> removeDriverById(@HeaderMap Map<String, Object> headerMap, @Body RequestBodyDriverId driverId);

    /**
     * type is a primitive int and always sent.
     */
    @GET("api/common/whiteList/get")
    Observable<DaYi56ResultData<TransferWhiteListEntity>> getTransferWhiteList(
            @Query("type") int type
    );

    /**
     * Posts a TransferOtherRequest and decodes a Long.
     */
    @POST("dywl/offline_cashout/driver/apply")
    Observable<DaYi56ResultData<Long>> applyOfflineCashout(@Body TransferOtherRequest transferOtherRequest);

    /**
     * Posts a WithdrawOtherFadadaRequest and decodes a WithdrawOtherFadadaEntity.
     */
    @POST("api/driver/carriage_offline_transfer_contract/sign")
    Observable<DaYi56ResultData<WithdrawOtherFadadaEntity>> signOfflineTransferContract(@Body WithdrawOtherFadadaRequest transferRequest);

    /**
     * Posts a CommonIdRequest and decodes a Boolean.
     */
    @POST("api/driver/carriage_offline_transfer_contract/update_contract_status")
    Observable<DaYi56ResultData<Boolean>> updateOfflineContractStatus(@Body CommonIdRequest request);

    /**
     * The path starts with assist rather than dywl or api, but it still resolves against the same
     * base URL.
     */
    @GET("assist/exceptionconfig/listByType")
    Observable<DaYi56ResultData<List<ExceptionCauseEntity>>> getExceptionCausesByType(@Query("type") int type);

    /**
     * The Java workOrderId is sent under the wire name id and is always present.
     */
    @GET("assist/workOrder/getById")
    Observable<DaYi56ResultData<ExceptionReportDetailEntity>> getExceptionReportDetail(@Query("id") long workOrderId);

    /**
     * index goes out as pageIndex and role as userRole. All four values are primitives and always
     * sent.
     */
    @GET("assist/workOrder/pageList")
    Observable<DaYi56ResultData<ExceptionReportEntity>> getWorkOrderPage(@HeaderMap Map<String, Object> headerMap,
                                                               @Query("pageIndex") int index, @Query("pageSize") int pageSize,
                                                               @Query("channel") int channel, @Query("userRole") int role);

    /**
     * Posts an ExceptionReportRequest and decodes a Long.
     */
    @POST("assist/workOrder/add")
    Observable<DaYi56ResultData<Long>> addExceptionReport(@Body ExceptionReportRequest workOrder);

    /**
     * The Java parameter noGroup is sent under the wire name source. id and source are primitives
     * and always sent.
     */
    @GET("dywl/plan/plan/getDeductInfo")
    Observable<DaYi56ResultData<PlanDeductInfoEntity>> getPlanDeductInfo(@HeaderMap Map<String, Object> headerMap, @Query("id") long id,
                                                               @Query("source") int noGroup);

    /**
     * driverId is a primitive long and always sent.
     */
    @GET("api/common/income/get")
    Observable<DaYi56ResultData<ElnoNorEntity>> getIncome(@Query("driverId") long driverId);

    /**
     * bankType is a primitive int and always sent.
     */
    @GET("api/common/{version}/account/listBankAccounts")
    Observable<DaYi56ResultData<List<UnsubscribeBankEntity>>> getUnsubscribeBankAccounts(@Path("version") String version,
                                                                                   @Query("bankType") int bankType);

    /**
     * Posts the same ApplyOrderPost type as applyReturnOrder, but to apply_order, and decodes an
     * ApplyOrderBean.
     */
    @POST("api/driver/order/{version}/apply_order")
    Observable<DaYi56ResultData<ApplyOrderBean>> applyOrder(@Path("version") String version,
                                                                @Body ApplyOrderPost response);

    /**
     * The settings read and update routes hardcode v1.0 in the path rather than taking a version
     * argument.
     */
    @GET("api/driver/v1.0/get_set")
    Observable<DaYi56ResultData<SettingEntity>> getSettings();

    /**
     * Posts a SettingPost to the fixed v1.0 update_set path and decodes a Boolean.
     */
    @POST("api/driver/v1.0/update_set")
    Observable<DaYi56ResultData<Boolean>> updateSettings(@Body SettingPost post);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("api/driver/inform/incr_pop_times")
    Observable<DaYi56ResultData<Boolean>> incrementPopTimes();

    /**
     * The count is decoded as an Integer in the wrapper.
     */
    @GET("api/driver/inform/pop_num")
    Observable<DaYi56ResultData<Integer>> getPopNum();

    @GET("api/driver/inform/is_inform")
    Observable<DaYi56ResultData<Boolean>> isInformed();

    /**
     * Posts a FraudReportRequest. The page list on the next route sends index under the wire name
     * pageIndex.
     */
    @POST("api/driver/inform/add")
    Observable<DaYi56ResultData<Boolean>> addFraudReport(@Body FraudReportRequest fraudReportRequest);

    @GET("api/driver/inform/page_list")
    Observable<DaYi56ResultData<FraudReportRecordEntity>> getFraudReportPage(@Query("pageIndex") int index, @Query("pageSize") int pageSize);

    /**
     * Takes only the version and decodes a list of ElectronicCertificatesEntity.
     */
    @GET("api/driver/orderEvidence/{version}/list")
    Observable<DaYi56ResultData<List<ElectronicCertificatesEntity>>> getElectronicCertificates(@Path("version") String version);

    /**
     * appId and appType are Strings and are omitted when null.
     */
    @GET("api/common/app/v2/upgrade")
    Observable<DaYi56ResultData<CheckUpdataReturn>> checkAppUpgrade(@Query("appId") String appId, @Query("appType") String appType);

    /**
     * A POST with fleetStatus in the query string and an empty body. fleetStatus is a primitive
     * and always sent.
     */
    @POST("api/driver/{version}/deal/invite")
    Observable<DaYi56ResultData<Boolean>> inviteDeal(@Path("version") String version, @Query("fleetStatus") int fleetStatus);

    /**
     * Takes only the version and decodes a MiroroEntity.
     */
    @GET("api/driver/{version}/get/my_team")
    Observable<DaYi56ResultData<MiroroEntity>> getMyTeam(@Path("version") String version);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("api/driver/{version}/apply/exit")
    Observable<DaYi56ResultData<Boolean>> applyExit(@Path("version") String version);

    /**
     * Query values come from a map, which must hold no null values. The result uses
     * RechargeRecordEntity from the oilfare bean package.
     */
    @GET("api/driver/oilcard/{version}/get/consume_page_list")
    Observable<DaYi56ResultData<RechargeRecordEntity>> getOilCardConsumePage(@Path("version") String version,
                                                             @QueryMap Map<String, Object> params);

    /**
     * Posts a DriverLogBean and decodes a String.
     */
    @POST("dywl/operate/log/add")
    Observable<DaYi56ResultData<String>> addOperateLog(@Body DriverLogBean bean);

    /**
     * Takes only the version and decodes a Boolean.
     */
    @GET("api/common/{version}/huanxin/user_info")
    Observable<DaYi56ResultData<Boolean>> getHuanxinUserInfo(@Path("version") String version);

    /**
     * The path starts with analytic. shipperCid is a String here and is omitted when null.
     */
    @GET("analytic/shipper/getPerform")
    Observable<DaYi56ResultData<ShipperActionBean>> getShipperPerform(@Query("shipperCid") String shipperCid);

    /**
     * The third method on the get_info path, with the same DriverInfoEntity result type as
     * getDriverInfo, so the two issue identical requests.
     */
    @GET("api/driver/{version}/get_info")
    Observable<DaYi56ResultData<DriverInfoEntity>> getDriverStatus(@Path("version") String version);

    /**
     * Posts a DriverShareBean and decodes a String.
     */
    @POST("api/driver/{version}/driver_share_image")
    Observable<DaYi56ResultData<String>> shareDriverImage(@Path("version") String version, @Body DriverShareBean request);

    /**
     * The Java status is sent as missionStatus and index as pageIndex. All three are primitives
     * and always present.
     */
    @GET("api/driver/{version}/mission/list")
    Observable<DaYi56ResultData<MelmeFenResult>> getMissionList(@Path("version") String version,
                                                          @Query("missionStatus") int status,
                                                          @Query("pageIndex") int index,
                                                          @Query("pageSize") int pageSize);

    /**
     * Posts a CommonIdRequest to the versioned start/mission path and decodes a Boolean.
     */
    @POST("api/driver/{version}/start/mission")
    Observable<DaYi56ResultData<Boolean>> startMission(@Path("version") String version, @Body CommonIdRequest request);
}
