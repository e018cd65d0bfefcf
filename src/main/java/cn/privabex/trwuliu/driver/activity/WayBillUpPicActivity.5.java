package cn.privabex.trwuliu.driver.activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import app.driver.callback.IntResultCallback;
import app.driver.callback.TextCallback;
import cn.privabex.trwuliu.driver.bean.BillingCompanyBean;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.SourceParamsEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.TransitListEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.contract.ContractConfirmActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Screen for uploading pickup (loadType2 "2") or unload (otherwise, or "3" in submitUpload)
 * documents for one waybill, and for editing them when mode is "modify". The static access*
 * helpers let the anonymous network callbacks reach private state.
 */
public class WayBillUpPicActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this screen.
     */
    private static long lastClickTime;
    private String agreementTitle;
    private TextView hintView;
    private int loadType;
    private ConstraintLayout tipLayout;
    private MediaPlayer mediaPlayer;
    private String autoSignErrorMsg;
    private String bankName;
    private EditText remarkInput;
    private String cityCode;
    private TextView unitTipText;
    private WayBillLoadEntity loadEntity;
    private String boxNo;
    private RelativeLayout contentLayout;
    private TextView unitText;
    private TextView countView;
    private EditText unloadCapacityInput;
    private TextView titleText;
    private TextView confirmButton;
    private ConstraintLayout oilCardLayout;
    private Group group;
    private TextView priceText;
    private TextView freightText;
    private TextView titleView;
    private String orderId;
    private Long shipperCid;
    private int billType;
    private String billNo;
    private String loadType2;
    private Integer docStatus;
    private String sealNo;
    private String carrierName2;
    private String contractPath;
    private String truckNo;
    private Boolean contractSigned;
    private double freight;
    private String signType;
    private ImageView photoView;
    private RelocatePopup relocatePopup;
    private String takeType;
    private String brokerId;
    private WayBillDetailEntity detailEntity;
    private String county;
    private EditText commentEdit;
    private String billMode;
    private String mode;
    private String address;
    private double longitude;
    private long billingCid;
    private String contractNo;
    private double latitude;
    private final int maxCount;
    private int pendingCount;
    private String poundNo;
    private int inputMode;
    private boolean confirmed;
    private boolean collectionContract;
    private boolean submitted;
    /**
     * Photo slots. Only entries with both a file name and a url are sent, and it is the file name
     * that goes into the docs list.
     */
    List<WeightEntity> weightList;
    /**
     * Urls of photos removed while editing. These are sent only on the "modify" paths, as delete
     * lists.
     */
    List<String> deletedUrls;
    private String detailAddress;
    private final InputFilter decimalFilter;
    private final InputFilter amountFilter;

    static EditText accessGetRemarkInput(WayBillUpPicActivity activity) {
        return activity.remarkInput;
    }

    static void accessSetMediaPlayer(WayBillUpPicActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
    }

    static void accessStartLocation(WayBillUpPicActivity activity) {
        activity.startLocation();
    }

    /**
     * Looks up the billing company by billingCid. The oil card section is shown only when the
     * company is marked as oil, takeType is "2" or "4", and the waybill has neither an oil card
     * amount nor a ratio.
     */
    private void loadBillingCompany() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", billingCid);
        ApiRequests.getRequest("common/company/v1.0/findById", appPreferences.getString(MyContents.ACCESSTOKEN,""),
                appPreferences.getString(MyContents.DEVICEID,""),params, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            JSONObject json = new JSONObject(successMsg);
                            if (json.getString("code").equals("200")) {
                                String res = json.getString("entity");
                                BillingCompanyBean bean = new Gson().fromJson(res, BillingCompanyBean.class);
                                // Both values stay 0 unless the detail carries both fields. If
                                // only one is present, the check below sees 0 and 0 and can still
                                // show the oil card section.
                                double oilcardAmount = 0;
                                double oidcardRatio = 0;
                                WayBillDetailEntity entity = WayBillUpPicActivity.accessGetDetailEntity(WayBillUpPicActivity.this);
                                // Needs detailEntity to be loaded already. If it is null, the
                                // exception is swallowed by the empty catch and nothing is shown.
                                if(entity.getOilcardAmount()!= null && entity.getOidcardRatio() != null) {
                                    oilcardAmount = Double.parseDouble(WayBillUpPicActivity.accessGetDetailEntity(WayBillUpPicActivity.this).getOilcardAmount());
                                    oidcardRatio = Double.parseDouble(WayBillUpPicActivity.accessGetDetailEntity(WayBillUpPicActivity.this).getOidcardRatio());
                                }
                                // The comparisons use exact equality with 0, so an amount of "0.0"
                                // from the server also counts as no oil card.
                                if(bean.isOil() && ("4".equals(WayBillUpPicActivity.accessGetTakeType(WayBillUpPicActivity.this))
                                        || "2".equals(WayBillUpPicActivity.accessGetTakeType(WayBillUpPicActivity.this)))
                                        && oilcardAmount == 0 && oidcardRatio == 0){
                                    WayBillUpPicActivity.accessGetOilCardLayout(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                                // Any non-200 code closes the screen. A parse failure, by
                                // contrast, is ignored silently.
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Asks the server to mark the supply contract as updated. The waybill is submitted only when
     * the server answers code 200 with entity true. False shows a string resource, and other codes
     * show the server message.
     */
    private void updateContractStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.postJson("driver/supply_contract/update_contract_status", appPreferences.getString(MyContents.ACCESSTOKEN,""),
                appPreferences.getString(MyContents.DEVICEID,""),new Gson().toJson(params), new LoadingResponseHandler(
                        this,""){
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            JSONObject jsonObject = new JSONObject(successMsg);
                            if (jsonObject.getString("code").equals("200")) {
                                boolean result = jsonObject.getBoolean("entity");
                                if(result){
                                    WayBillUpPicActivity.accessSubmitWaybill(WayBillUpPicActivity.this);
                                }else{
                                    ToastUtil.showShortToast(WayBillUpPicActivity.this.getResources().getString(2131756535));
                                }
                            } else {
                                ToastUtil.showShortToast(jsonObject.getJSONObject("message")
                                        .getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    static String accessGetSealNo(WayBillUpPicActivity activity) {
        return activity.sealNo;
    }

    static void accessSetSubmitted(WayBillUpPicActivity activity, boolean value) {
        activity.submitted = value;
    }

    static void accessRefreshView(WayBillUpPicActivity activity) {
        activity.refreshView();
    }

    /**
     * Resolves the goods weight unit, stores it as inputMode, and reloads the page. A numeric code
     * is resolved directly. Anything else, including null, is first mapped through the "hwzldwdm"
     * dictionary to a code and then resolved.
     */
    private void loadWeightUnit(String code) {
        if(code != null && Utils.isNumber(code)){
            DicLocUtil.getInstance().getGoodsWeightUnitType(code, mContext, appPreferences, new IntResultCallback() {
                @Override
                public void onCancel() {
                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                }
                @Override
                public void onResult(int weightUnit) {
                    WayBillUpPicActivity.accessSetInputMode(WayBillUpPicActivity.this, weightUnit);
                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                }
            });
        }else{
            DicLocUtil.getInstance().getGoodsWeightUnitCode("hwzldwdm",
                    code, mContext, appPreferences, new TextCallback() {
                        // Cancelling the code lookup leaves the page without a reload. Only the
                        // inner lookup reloads on cancel.
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onResult(String result) {
                            DicLocUtil.getInstance().getGoodsWeightUnitType(result, mContext, appPreferences, new IntResultCallback() {
                                @Override
                                public void onCancel() {
                                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                                }
                                @Override
                                public void onResult(int weightUnit) {
                                    WayBillUpPicActivity.accessSetInputMode(WayBillUpPicActivity.this, weightUnit);
                                    WayBillUpPicActivity.accessReloadPage(WayBillUpPicActivity.this);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Sets up the capacity input and unit labels. A numeric unitName is a code: 3 is vehicles
     * (fixed at 1), 2 is pieces (integers), 4 is cubic metres (decimals), and anything else is
     * tons. A non-numeric unitName is used as the label text.
     */
    private void applyWeightUnit(String unitName) {
        if(Utils.isNumber(unitName)){
            // For a vehicle unit the count is forced to 1 and editing is turned off, so a single
            // load always counts as one vehicle.
            if ("3".equals(unitName)) {
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);
                unitText.setText("车");
            } else if ("2".equals(unitName)) {
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
                unitText.setText("件");
            } else if ("4".equals(unitName)) {
                unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unitText.setText("立方米");
            } else {
                // inputMode 1 allows only whole numbers. Any other mode allows decimals through
                // decimalFilter.
                if (inputMode == 1){
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    unloadCapacityInput.setHint("请填写磅单数量");
                }else{
                    unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

            }
            if(!TextUtils.isEmpty(agreementTitle)) {
                // This repeats the check made above, so here it is always true.
                if(Utils.isNumber(unitName)){
                    if ("3".equals(unitName)) {
                        countView.setText(agreementTitle+"车");
                    } else if ("2".equals(unitName)) {
                        countView.setText(agreementTitle+"件");
                    }  else if ("4".equals(unitName)) {
                        countView.setText(agreementTitle+"立方米");
                    }else{
                        countView.setText(agreementTitle+"吨");
                    }
                }else{
                    // Never reached, because unitName is numeric inside this branch.
                    countView.setText(agreementTitle+unitName);
                }
            }
        }else if(!TextUtils.isEmpty(agreementTitle)) {
            countView.setText(agreementTitle+unitName);
        }else{
            if ("车".equals(unitName)) {
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);
            } else if ("件".equals(unitName)) {
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
            } else {
                if (inputMode == 1){
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    unloadCapacityInput.setHint("请填写磅单数量");
                }else{
                    unloadCapacityInput.setFilters(new InputFilter[]{decimalFilter});
                    unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            }

            unitText.setText(unitName);
        }
    }

    static String accessGetBillNo(WayBillUpPicActivity activity) {
        return activity.billNo;
    }

    static void accessSetConfirmed(WayBillUpPicActivity activity, boolean value) {
        activity.confirmed = value;
    }

    static void accessDispatchSourceParams(WayBillUpPicActivity activity, SourceParamsEntity entity) {
        activity.dispatchSourceParams(entity);
    }

    /**
     * Fetches the waybill detail and fills in the plate number. When signType is "2", the contract
     * prompt is shown. A non-200 code closes the screen.
     */
    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getRequest("driver/order/v1.1/get_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID,""),params, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            JSONObject json = new JSONObject(successMsg);
                            if (json.getString("code").equals("200")) {
                                String res = json.getString("entity");
                                Gson gson = new Gson();
                                WayBillUpPicActivity.accessSetDetailEntity(WayBillUpPicActivity.this,
                                        gson.fromJson(res, WayBillDetailEntity.class));
                                WayBillUpPicActivity.accessSetPlateNumber(WayBillUpPicActivity.this);
                                if("2".equals(WayBillUpPicActivity.accessGetSignType(WayBillUpPicActivity.this))){
                                    WayBillUpPicActivity.accessShowContractPrompt(WayBillUpPicActivity.this);
                                }
                            } else {
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Builds and sends pickup or unload data. Every early return happens before any request goes
     * out, so the user can correct the input and tap again.
     */
    private void submitWaybill() {
        // Null is normalised to "" so the detail field is always sent as a string.
        if(detailAddress == null){
            detailAddress = "";
        }
        List<String> docs = new ArrayList<>();
        for (WeightEntity weightEntity : weightList) {
            if (weightEntity != null) {
                String iconUrl = weightEntity.getFileName();
                String imageUrl = weightEntity.getUrl();
                if((!TextUtils.isEmpty(iconUrl)) && (!TextUtils.isEmpty(imageUrl))){
                    docs.add(iconUrl);
                }
            }
        }
        // Throws if loadType2 is null. submitUpload uses "2".equals(...) instead and does not
        // throw.
        if (loadType2.equals("2")) {   //装货
            loadEntity = new WayBillLoadEntity();
            // Edit path. It needs a carrierName2 value and mode "modify", and it sends the delete
            // list instead of location data.
            if(!TextUtils.isEmpty(carrierName2) && "modify".equals(mode)){//修改提货资料
                if(TextUtils.isEmpty(unloadCapacityInput.getText().toString())){
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }

                loadEntity.setOrderId(orderId);
                loadEntity.setTakeCapacity(unloadCapacityInput.getText().toString().trim());
                loadEntity.setTakeGoodsComment(commentEdit.getText().toString().trim());
                loadEntity.setTakeDocs(docs);
                loadEntity.setDelTakeDocUrls(deletedUrls);
                loadEntity.setBoxNo(boxNo);
                loadEntity.setShipperCid(shipperCid);
                updateTakeDoc(loadEntity);
            }else{
                // A new pickup needs both the address and the county from location. Without them
                // nothing is sent.
                if(TextUtils.isEmpty(address) || TextUtils.isEmpty(county)){
                    ToastUtil.showShortToast("未获取当前位置信息，请重试");
                    return;
                }
                String inputCapacity = unloadCapacityInput.getText().toString();
                // Without a pound number, the docs and the typed capacity are sent as they are,
                // and an empty capacity is allowed.
                if(TextUtils.isEmpty(poundNo)){
                    loadEntity.setTakeDocs(docs);
                    loadEntity.setTakeCapacity(inputCapacity);
                }else{
                    // The auto-sign error path still needs a capacity typed by hand.
                    if (!TextUtils.isEmpty(autoSignErrorMsg)) {
                        loadEntity.setTakeDocs(docs);
                        if(TextUtils.isEmpty(inputCapacity)){
                            ToastUtil.showShortToast("请输入提货量");
                            return;
                        }
                        loadEntity.setTakeCapacity(inputCapacity);
                    }else{
                        // Docs are attached only when no contract path exists and at least one
                        // photo is present.
                        if (TextUtils.isEmpty(contractPath) && docs.size() > 0) {
                            loadEntity.setTakeDocs(docs);
                        }
                        // A positive agreementTitle replaces the typed capacity. For example,
                        // "12.5" is sent even if the input holds "10". Throws if agreementTitle is
                        // not a number.
                        if (TextUtils.isEmpty(agreementTitle) || Double.parseDouble(agreementTitle) <= 0) {
                            if(TextUtils.isEmpty(inputCapacity)){
                                ToastUtil.showShortToast("请输入提货量");
                                return;
                            }
                            loadEntity.setTakeCapacity(inputCapacity);
                        } else {
                            loadEntity.setTakeCapacity(agreementTitle);
                        }
                    }
                }
                loadEntity.setOrderId(orderId);
                loadEntity.setAddr(address);
                loadEntity.setCounty(county);
                loadEntity.setDetail(detailAddress);
                loadEntity.setLat(latitude);
                loadEntity.setLon(longitude);
                loadEntity.setShipperCid(shipperCid);
                loadEntity.setTakeGoodsComment(commentEdit.getText().toString().trim());
                loadEntity.setBoxNo(boxNo);
                // the contract is confirmed first; its result comes back with request code 600
                if ((billType == 3 && ("1".equals(billMode) || "2".equals(billMode) || "4".equals(billMode)))
                        || ("1".equals(billMode) && !collectionContract)) {
                    Intent intent = new Intent(this,
                            ContractConfirmActivity.class);
                    intent.putExtra("brokerId", brokerId);
                    intent.putExtra("billingCid", billingCid);
                    intent.putExtra("shipperCname", detailEntity.getShipperCname());
                    intent.putExtra("driverName", detailEntity.getDriverName());
                    intent.putExtra("driverIdcard", DriverInfoUtil.getDriverInfo().getIdcard());
                    intent.putExtra("collectionContract", collectionContract);
                    intent.putExtra("checkPay", billType == 3);
                    // The pickup is not sent here. The contract screen is expected to come back
                    // with request code 600, and the stored loadEntity is sent then.
                    startActivityForResult(intent , 600);
                }else {
                    uploadTakeGoods(loadEntity);
                }
            }
        } else {   //卸货

            // Unload edit path. It sends a capacity, docs and deletions, with no location.
            if(!TextUtils.isEmpty(carrierName2) && "modify".equals(mode)){//修改卸货资料
                if(TextUtils.isEmpty(unloadCapacityInput.getText().toString())){
                    ToastUtil.showShortToast("请输入重量");
                    return;
                }
                WayBillUnLoadEntity wayBillUnLoadEntity = new WayBillUnLoadEntity();
                wayBillUnLoadEntity.setShipperCid(shipperCid);
                wayBillUnLoadEntity.setOrderId(orderId);
                wayBillUnLoadEntity.setUnloadCapacity(unloadCapacityInput.getText().toString().trim());
                wayBillUnLoadEntity.setUnloadDocs(docs);
                wayBillUnLoadEntity.setDelUnloadDocUrls(deletedUrls);
                updateUnloadDoc(wayBillUnLoadEntity);
            }else{

                if(TextUtils.isEmpty(address) || TextUtils.isEmpty(county)){
                    ToastUtil.showShortToast("未获取当前位置信息，请重试");
                    return;
                }
                if(TextUtils.isEmpty(poundNo)){
                    if(TextUtils.isEmpty(unloadCapacityInput.getText().toString())){
                        ToastUtil.showShortToast("请输入重量");
                        return;
                    }
                    // loadType 5 skips the risk check and submits the unload straight away.
                    if (loadType == 5) {
                        submitUnloadInfo(2);
                    } else {
                        verifyRisk(2);
                    }
                }else{
                    // With a pound number, the risk check uses mode 3 and no capacity is required
                    // here.
                    verifyRisk(3);

                }
            }
        }
    }

    static String accessGetCityCode(WayBillUpPicActivity activity) {
        return activity.cityCode;
    }

    static void accessSetContractSigned(WayBillUpPicActivity activity, Boolean contractSigned) {
        activity.contractSigned = contractSigned;
    }

    static void accessRequestContractInfo(WayBillUpPicActivity activity) {
        activity.requestContractInfo();
    }

    /**
     * Reloads the in-transit orders into the transit cache, then saves the trajectory and closes
     * the screen with RESULT_OK. This finishing step runs on failure, on a non-200 reply, and on a
     * parse error alike.
     */
    private void loadTransitOrders() {
        updateProgress(1);
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        ApiRequests.getRequest("driver/order/v1.1/in_transit_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                        WayBillUpPicActivity.accessSaveTrajectory(activity, WayBillUpPicActivity.accessGetTruckNo(activity), 1);
                        WayBillUpPicActivity.this.setResult(RESULT_OK);
                        WayBillUpPicActivity.accessFinishPage(WayBillUpPicActivity.this, 1);
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        super.onSuccess(successMsg);
                        try {
                            TransitListEntity listEntity = new Gson().fromJson(successMsg, TransitListEntity.class);
                            if (listEntity != null && "200".equals(listEntity.getCode())) {
                                // The cache is cleared only after a 200 reply, so a failed request
                                // leaves the old entries in place.
                                TransitInfoUtil.clearTransitInfo();
                                List<TransitEntity> transitList = listEntity.getEntity();
                                if (transitList != null && transitList.size() > 0) {
                                    for (TransitEntity transit : transitList) {
                                        WayBillUpPicActivity.accessSaveTransit(WayBillUpPicActivity.this, transit);
                                        WayBillUpPicActivity.accessCacheTransit(WayBillUpPicActivity.this, transit);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                        WayBillUpPicActivity.accessSaveTrajectory(activity, WayBillUpPicActivity.accessGetTruckNo(activity), 1);
                        WayBillUpPicActivity.this.setResult(RESULT_OK);
                        WayBillUpPicActivity.accessFinishPage(WayBillUpPicActivity.this, 1);
                    }
                });
    }

    /**
     * Alternative submit with lighter checks. Capacity is never required. The edit path also
     * accepts a contractPath value, and a loadType2 that is neither "2" nor "3" does nothing.
     */
    private void submitUpload() {
        // The location check runs before the edit path too, so edits also need a location here,
        // unlike in submitWaybill.
        if(TextUtils.isEmpty(address) || TextUtils.isEmpty(county)){
            ToastUtil.showShortToast("未获取当前位置信息，请重试");
            return;
        }
        List<String> docs = new ArrayList<>();
        for (WeightEntity weightEntity : weightList) {
            if (weightEntity != null) {
                String iconUrl = weightEntity.getFileName();
                String imageUrl = weightEntity.getUrl();
                if((!TextUtils.isEmpty(iconUrl)) && (!TextUtils.isEmpty(imageUrl))){
                   docs.add(iconUrl);
                }
            }
        }
        if ("2".equals(loadType2)) {
            loadEntity = new WayBillLoadEntity();
            loadEntity.setTakeGoodsComment(commentEdit.getText().toString().trim());
            loadEntity.setOrderId(orderId);
            loadEntity.setTakeDocs(docs);
            loadEntity.setTakeCapacity(unloadCapacityInput.getText().toString());
            loadEntity.setBoxNo(boxNo);
            loadEntity.setShipperCid(shipperCid);
            // Here a contractPath value alone also selects the edit path, which is broader than in
            // submitWaybill.
            if( (!TextUtils.isEmpty(contractPath) || !TextUtils.isEmpty(carrierName2))&& "modify".equals(mode)){//修改提货资料
                loadEntity.setDelTakeDocUrls(deletedUrls);
                updateTakeDoc(loadEntity);
            }else{
                loadEntity.setAddr(address);
                loadEntity.setCounty(county);
                loadEntity.setDetail(detailAddress);
                loadEntity.setLat(latitude);
                loadEntity.setLon(longitude);
                if ((billType == 3 && ("1".equals(billMode) || "2".equals(billMode) || "4".equals(billMode)))
                        || ("1".equals(billMode) && !collectionContract)) {
                    Intent intent = new Intent(this,
                            ContractConfirmActivity.class);
                    intent.putExtra("brokerId", brokerId);
                    intent.putExtra("shipperCname", detailEntity.getShipperCname());
                    intent.putExtra("driverName", detailEntity.getDriverName());
                    intent.putExtra("driverIdcard", DriverInfoUtil.getDriverInfo().getIdcard());
                    intent.putExtra("collectionContract", collectionContract);
                    intent.putExtra("checkPay", billType == 3);
                    intent.putExtra("billingCid", billingCid);
                    startActivityForResult(intent , 600);
                } else {
                    uploadTakeGoods(loadEntity);
                }
            }
        } else if ("3".equals(loadType2)) {
            WayBillUnLoadEntity wayBillUnLoadEntity = new WayBillUnLoadEntity();
            if((!TextUtils.isEmpty(contractPath) || !TextUtils.isEmpty(carrierName2))&& "modify".equals(mode)){//修改卸货资料
                wayBillUnLoadEntity.setOrderId(orderId);
                wayBillUnLoadEntity.setShipperCid(shipperCid);
                wayBillUnLoadEntity.setUnloadCapacity(unloadCapacityInput.getText().toString().trim());
                wayBillUnLoadEntity.setUnloadDocs(docs);
                wayBillUnLoadEntity.setDelUnloadDocUrls(deletedUrls);
                updateUnloadDoc(wayBillUnLoadEntity);
            }else{
                if (loadType == 5) {
                    submitUnloadInfo(2);
                } else {
                   verifyRisk(2);
                }

            }
        }

    }

    static String accessGetContractNo(WayBillUpPicActivity activity) {
        return activity.contractNo;
    }

    static void accessSetPendingCount(WayBillUpPicActivity activity, int count) {
        activity.pendingCount = count;
    }

    static void accessShowContractInfo(WayBillUpPicActivity activity, ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        activity.showContractInfo(userInfo, orderInfo);
    }

    /**
     * Calculates the contract for the typed capacity. When the input is empty, a resource message
     * is shown and nothing is requested.
     */
    private void submitWeightInput(){
        String inputCapacity = unloadCapacityInput.getText().toString();
        if(TextUtils.isEmpty(inputCapacity)){
            ToastUtil.showMessage(mContext.getResources().getString(2131756290),mContext);
        }else{
            calculateContract(orderId,inputCapacity);
        }
    }

    static ImageView accessGetPhotoView(WayBillUpPicActivity activity) {
        return activity.photoView;
    }

    static void accessSetBankName(WayBillUpPicActivity activity, String value) {
        activity.bankName = value;
    }

    static void accessSetSignState(WayBillUpPicActivity activity, int state) {
        activity.setSignState(state);
    }
}
