package cn.privabex.trwuliu.driver.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.BuglyEntity;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderPoundExtend;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.TrajectoryRequest;
import cn.privabex.trwuliu.driver.popdialog.RelocatePopup;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import java.util.List;

import app.adapter.WeightAdapter;

public class WayBillUpPicActivity extends BaseActivity {
    private long orderTime;
    private String poundCapacity;
    private long createTime;
    private String shuntNo;
    private long startTime;
    private TextView actionText;
    private TextView settleTipText;
    private int loadType;
    private String takePoundDoc;
    private String unloadPoundDoc;
    private String autoSignErrorMsg;
    private String vehicleId;
    private CheckBox agreeCheckBox;
    private String boxNo;
    private Integer settleMode;
    private String contractName;
    private String docText;
    private TextView hintText;
    private String billNo;
    private Group contentGroup;
    private Button submitButton;
    private ConstraintLayout routeLayout;
    private TextView unitText;
    private EditText capacityInput;
    private TextView addressView;
    private Group group;
    private TextView capacityText;
    private TextView loadLocDetail;
    private ZRecyclerView picRecycler;
    private TextView agreementText;
    private TextView containerNoText;
    private TextView labelText;
    private LinearLayout container;
    private String orderId;
    private WeightAdapter adapter;
    private String driverName;
    private Long shipperCid;
    private int checkPay;
    private String idCard;
    private String status;
    private Integer hasPoundType;
    private String brokerIdCard;
    private String weightUnit;
    private ConstraintLayout layoutPlate;
    private String capacity;
    private String loadRemark;
    private String actionType;
    private double unloadLat;
    private double unloadLon;
    private double loadLat;
    private double loadLon;
    private String docPath;
    private String orderNo;
    private String loadCounty;
    private String unloadCounty;
    private String unloadDetail;
    private String vehicleNo;
    private String goodsName;
    private RelocatePopup confirmDialog;
    private String brokerTel;
    private String unloadAddr;
    private String brokerId;
    private String totalAmount;
    private WayBillDetailEntity detailEntity;
    private String oilcardAmount;
    private EditText commentEdit;
    private String settleObj;
    private String mode;
    private String brokerName;
    private boolean hasPound;
    private String loadAddr;
    private long billingCid;
    private String poundDoc;
    private Long planCreateTime = null;
    private final int locationRequestCode;
    private int pendingCount;
    private String poundNo;
    private int billType;
    private boolean isLocating;
    private boolean agentChecked;
    private boolean allowSkip;
    List<String> docList;
    List<WeightEntity> weightList;
    private boolean trajectoryChecked;

    //开启连续高精度定位，采集轨迹点
    private void startLocationTracking(boolean loadTrack, boolean unloadTrack) {
        // Destroys any running client first, so a repeated call does not leave two location
        // sessions feeding the same listener.
        AmapLocationUtil.getInstance().onDestroy();
        // Sets a 1 s interval with continuous fixes, no cache and no mock locations. Each
        // trajectory point must be a fresh real fix rather than a replayed one.
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true)
                .setOnceLocation(false).setLocationCacheEnable(false).setMockEnable(false).setInterval(1000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            private long startMillis;

            @Override
            public void onFail(AMapLocation location) {
                // A null failure location is dropped without a report.
                if (location != null) {
                    String id = WayBillUpPicActivity.this.appPreferences.getString(MyContents.ID, "");
                    BuglyEntity entity = new BuglyEntity();
                    entity.setDriverId(id);
                    entity.setAddress(location.getAddress());
                    entity.setAddressCode(location.getAdCode());
                    entity.setCity(location.getCity());
                    entity.setDistrict(location.getDistrict());
                    entity.setLongitude(location.getLongitude());
                    entity.setLatitude(location.getLatitude());
                    entity.setLocationCount(1);
                    entity.setErrCode(location.getErrorCode());
                    entity.setErrMsg(location.getErrorInfo());
                    entity.setDetail(location.getLocationDetail());
                    // The elapsed seconds are counted from onStart. If onStart has not run,
                    // startMillis is 0 and the value becomes the whole epoch time.
                    entity.setTime((System.currentTimeMillis() - startMillis) / 1000L);
                    CrashReport.postCatchedException(new Throwable(String.format("定位失败 = %s",
                            new Gson().toJson(entity))));
                }
            }

            @Override
            public void onNext(AMapLocation location) {
                WayBillUpPicActivity.setAdCode(WayBillUpPicActivity.this, location.getAdCode());
                WayBillUpPicActivity.setLocationAddress(WayBillUpPicActivity.this, location.getAddress());
                WayBillUpPicActivity.setLongitude(WayBillUpPicActivity.this, location.getLongitude());
                WayBillUpPicActivity.setLatitude(WayBillUpPicActivity.this, location.getLatitude());
                String district = location.getDistrict();
                // The contains check comes before the split, so split is only called when the
                // district occurs in the target address. An empty district would pass this check,
                // because every string contains "".
                if (!TextUtils.isEmpty(WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this))
                        && WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this).contains(district)) {
                    // Keeps the part of the target address after the district, with the district
                    // put back in front. For a target of "AB区XY路" with district "B区", the split
                    // gives ["A", "XY路"], so the detail is "B区XY路". If nothing follows the
                    // district, the detail is the district alone.
                    String[] parts = WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this).split(district);
                    if (parts.length > 1) {
                        WayBillUpPicActivity.setLocateDetail(WayBillUpPicActivity.this, district + parts[1]);
                    } else {
                        WayBillUpPicActivity.setLocateDetail(WayBillUpPicActivity.this, district);
                    }
                }
                // Points are only collected when both a target address and a location tip are
                // present.
                if (!TextUtils.isEmpty(WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this))
                        && !TextUtils.isEmpty(WayBillUpPicActivity.getLocationTip(WayBillUpPicActivity.this))) {
                    int size = WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).size();
                    // Once the pic count is reached, later fixes are ignored. This covers fixes
                    // that arrive after the stop, or a count reached by another path.
                    if (size >= WayBillUpPicActivity.getPicCount(WayBillUpPicActivity.this)) {
                        return;
                    }
                    // The first three points (sizes 0, 1 and 2) are added without a distance
                    // check. Only the fourth and later points are compared with the previous one.
                    if (size > 2) {
                        //与上一个轨迹点比较距离
                        TrajectoryRequest request = (TrajectoryRequest) WayBillUpPicActivity
                                .getTrajectories(WayBillUpPicActivity.this).get(size - 1);
                        // A null last entry makes the fix be skipped, without clearing or adding,
                        // so one bad entry does not reset collection.
                        if (request == null) {
                            return;
                        }
                        // Compares the current fix with the last stored point. Within 100 m the
                        // point is added; at 100 m or more the collected points are dropped and
                        // collection restarts from this fix.
                        if (AMapUtils.calculateLineDistance(new LatLng(WayBillUpPicActivity.getLatitude(WayBillUpPicActivity.this),
                                WayBillUpPicActivity.getLongitude(WayBillUpPicActivity.this)),
                                new LatLng(request.getLat(), request.getLon())) < 100.0F) {
                            WayBillUpPicActivity.triggerAddTrajectory(WayBillUpPicActivity.this);
                            // Collection stops at exactly the pic count. The client is destroyed
                            // before the upload so no further fix can add a point after the points
                            // are sent.
                            if (WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).size()
                                    == WayBillUpPicActivity.getPicCount(WayBillUpPicActivity.this)) {
                                AmapLocationUtil.getInstance().onDestroy();
                                WayBillUpPicActivity.uploadTrajectories(WayBillUpPicActivity.this, loadTrack, unloadTrack);
                            }
                        } else {//距离过远，清除之前的轨迹点重新采集
                            WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).clear();
                            WayBillUpPicActivity.getTipView(WayBillUpPicActivity.this)
                                    .setText(WayBillUpPicActivity.getLocationTip(WayBillUpPicActivity.this));
                            WayBillUpPicActivity.triggerAddTrajectory(WayBillUpPicActivity.this);
                        }
                    } else {
                        // The route layout is shown while the first points are collected, if it
                        // was still hidden.
                        if (WayBillUpPicActivity.getRouteLayout(WayBillUpPicActivity.this).getVisibility() == View.GONE) {
                            WayBillUpPicActivity.getRouteLayout(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                        }
                        WayBillUpPicActivity.getTipView(WayBillUpPicActivity.this)
                                .setText(WayBillUpPicActivity.getTargetAddress(WayBillUpPicActivity.this));
                        WayBillUpPicActivity.triggerAddTrajectory(WayBillUpPicActivity.this);
                    }
                }
            }

            @Override
            public void onStart() {
                // Every new session starts with an empty trajectory, so points never carry over
                // between sessions.
                WayBillUpPicActivity.getTrajectories(WayBillUpPicActivity.this).clear();
                startMillis = System.currentTimeMillis();
            }
        }).startLocation(this);
    }

    static String getLoadRemark(WayBillUpPicActivity activity) {
        return activity.loadRemark;
    }

    static void setAllowSkip(WayBillUpPicActivity activity, boolean allowSkip) {
        activity.allowSkip = allowSkip;
    }

    static void callStartSubmit(WayBillUpPicActivity activity) {
        activity.startSubmit();
    }

    //根据运单详情初始化页面
    private void bindDetail() {
        if (detailEntity == null) {
            return;
        }
        // In modify mode, the status is forced from actionType: "load" gives "2", and anything
        // else gives "3". This happens before the status is read below, so the rest of the method
        // follows the forced status.
        if (!TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(mode) && "modify".equals(mode)) {
            if ("load".equals(actionType)) {
                detailEntity.setStatus(String.format("%d", 2));
            } else {
                detailEntity.setStatus(String.format("%d", 3));
            }
        }
        orderId = detailEntity.getId();
        shipperCid = detailEntity.getShipperCid();
        status = detailEntity.getStatus();
        settleMode = detailEntity.getSettleMode();
        checkPay = detailEntity.getCheckPay();
        shuntNo = detailEntity.getShuntNo();
        OrderPoundExtend orderPound = detailEntity.getOrderPound();
        if (orderPound != null) {
            hasPoundType = orderPound.getHasPoundType();
        }
        OrderExtendEntity extend = detailEntity.getExtend();
        if (extend != null) {
            hasPound = extend.isHasPound();
        }

        new StringBuilder().append("hasPoundType = ").append(hasPoundType);
        loadType = detailEntity.getType();

        if (TextUtils.isEmpty(status)) {
            status = detailEntity.getStatus();
        }

        checkSubsysWhitelist();

        if ("2".equals(status)) {//提货
            umengBuriedPoint(null, UmengUtil.PAGE_TAKE_DELIVERY_START);
            if (TextUtils.isEmpty(mode)) {
                postValidation();
            }
            actionText.setText(getResources().getString(R.string.take_action));
            group.setVisibility(View.VISIBLE);
            capacity = detailEntity.getTakeCapacity();
            docPath = detailEntity.getTakeDoc();
            // The local copy shadows the field. A pound type of 2 hides the plate layout when
            // goods are taken.
            Integer hasPoundType = this.hasPoundType;
            if (hasPoundType != null && hasPoundType == 2) {
                layoutPlate.setVisibility(View.GONE);
            }
        } else if ("3".equals(status)) {//卸货
            actionText.setText(getResources().getString(R.string.unload_action));
            signPayContract();
            agreeCheckBox.setChecked(true);
            group.setVisibility(View.GONE);
            capacity = detailEntity.getUnloadCapacity();
            docPath = detailEntity.getUnloadDoc();
            Integer hasPoundType = this.hasPoundType;
            // This assignment overwrites docPath with the take doc. It runs only when the pound
            // type is 1, because && short-circuits. If the take doc is empty, the plate layout is
            // hidden and docPath stays empty, so the picture list below starts with one blank
            // slot.
            if (hasPoundType != null && hasPoundType == 1 && TextUtils.isEmpty(docPath = detailEntity.getTakeDoc())) {
                layoutPlate.setVisibility(View.GONE);
            }
        }

        if (loadType == 7) {
            group.setVisibility(View.GONE);
            if ("2".equals(status)) {
                contentGroup.setVisibility(View.VISIBLE);
                labelText.setText("集装箱号（必填）");
            }
        } else {
            contentGroup.setVisibility(View.GONE);
        }

        poundNo = detailEntity.getPoundNo();
        if (!TextUtils.isEmpty(docPath)) {
            //单据路径可能是JSON数组，也可能是单个路径
            if (docPath.contains("[")) {
                JSONArray jsonArray = JSON.parseArray(docPath);
                if (jsonArray != null && jsonArray.size() > 0) {
                    docList = JSON.parseArray(jsonArray.toString(), String.class);
                }
            } else {
                // This appends to the existing docList, so docList must already be non-null here.
                docList.add(docPath);
            }

            boolean readOnly;
            Integer hasPoundType = this.hasPoundType;
            // With pound type 1 at unload, the pictures are read-only. No add slot is added and
            // every entry is built as not editable.
            if (hasPoundType != null && hasPoundType == 1 && "3".equals(status)) {
                readOnly = true;
            } else {
                readOnly = false;
            }
            //不足9张时追加一个空位用于添加图片
            if (docList.size() < 9 && !readOnly) {
                docList.add("");
            }

            for (String tempUrl : docList) {
                if (readOnly) {
                    weightList.add(new WeightEntity(tempUrl, false));
                    continue;
                }
                weightList.add(new WeightEntity(tempUrl));
            }
            adapter.notifyDataSetChanged();
        } else {
            weightList.add(new WeightEntity(""));
            adapter.notifyDataSetChanged();
        }

        // Float.valueOf throws NumberFormatException on text that is not numeric. A zero or
        // negative capacity is treated as unset and cleared to "".
        if (!TextUtils.isEmpty(capacity) && Float.valueOf(capacity) > 0.0F) {
            agreeCheckBox.setChecked(true);
            capacityInput.setText(capacity);
            String takeGoodsComment = detailEntity.getTakeGoodsComment();
            if (!TextUtils.isEmpty(takeGoodsComment) && "2".equals(status)) {
                commentEdit.setText(takeGoodsComment);
            }
        } else {
            capacity = "";
        }

        // The dictionary lookup result is stored in weightUnit and also passed on, because the
        // same unit is reused for unitText below.
        loadWeightUnit(weightUnit = DefaultDicUtil.getDic("hwzldwdm", detailEntity.getGoodsWeightUnit()));

        if (!TextUtils.isEmpty(poundNo)) {
            if (extend != null) {
                autoSignErrorMsg = extend.getAutoSignErrorMsg();
            }

            if ("2".equals(status)) {
                // At take, the pound doc and the take-pound doc both come from the take doc.
                poundDoc = takePoundDoc = detailEntity.getTakeDoc();
                poundCapacity = detailEntity.getTakeCapacity();
                // When auto-sign reported an error, the tip is shown instead of refreshing the
                // weight photo.
                if (!TextUtils.isEmpty(autoSignErrorMsg)) {//有错误信息
                    showTip();
                    unitText.setText(weightUnit);
                } else {
                    updateWeightPhoto(takePoundDoc);
                }

                Integer hasPoundType = this.hasPoundType;
                if (hasPoundType != null && hasPoundType == 2) {
                    layoutPlate.setVisibility(View.GONE);
                }
            } else if ("3".equals(status)) {
                unloadPoundDoc = detailEntity.getUnloadDoc();
                Integer hasPoundType = this.hasPoundType;
                // As above, with pound type 1 the unload pound doc is replaced by the take doc. If
                // that is empty, the plate layout is hidden.
                if (hasPoundType != null && hasPoundType == 1 && TextUtils.isEmpty(unloadPoundDoc = detailEntity.getTakeDoc())) {
                    layoutPlate.setVisibility(View.GONE);
                }

                poundDoc = unloadPoundDoc;
                poundCapacity = detailEntity.getUnloadCapacity();
                if (!TextUtils.isEmpty(autoSignErrorMsg)) {
                    showTip();
                    unitText.setText(weightUnit);
                } else {
                    updateWeightPhoto(unloadPoundDoc);
                }
            }
        }

        orderNo = detailEntity.getOrderNo();
        loadCounty = detailEntity.getLoadCounty();
        unloadCounty = detailEntity.getUnloadCounty();
        vehicleNo = detailEntity.getVehicleNo();
        vehicleId = detailEntity.getVehicleId();
        goodsName = detailEntity.getGoodsName();
        unloadAddr = detailEntity.getUnloadAddr();
        totalAmount = detailEntity.getTotalAmount();
        oilcardAmount = detailEntity.getOilcardAmount();
        settleObj = detailEntity.getSettleObj();
        brokerName = detailEntity.getBrokerName();
        brokerIdCard = detailEntity.getBrokerIdCard();
        brokerId = detailEntity.getBrokerId();
        brokerTel = detailEntity.getBrokerTel();
        loadAddr = detailEntity.getLoadAddr();
        driverName = detailEntity.getDriverName();
        idCard = appPreferences.getString(MyContents.IDCARD, "");
        loadLat = detailEntity.getLoadLat();
        loadLon = detailEntity.getLoadLon();
        unloadLat = detailEntity.getUnloadLat();
        unloadLon = detailEntity.getUnloadLon();
        orderTime = detailEntity.getOrderTime();
        createTime = detailEntity.getCreateTime();
        Boolean takeGoodsTrackCheck = detailEntity.getTakeGoodsTrackCheck();//提货中是否采集轨迹
        Boolean unloadGoodsTrackCheck = detailEntity.getUnloadGoodsTrackCheck();//卸货中是否采集轨迹
        // The planned create time is only read for load types other than 2. For type 2 it stays
        // null.
        if (loadType != 2) {
            planCreateTime = detailEntity.getPlanCreateTime();
        }

        unloadDetail = detailEntity.getUnloadDetail();
        billingCid = detailEntity.getBillingCid();
        startTime = detailEntity.getTakeTime();

        new StringBuilder().append("hasPound = ").append(hasPound);

        if ("2".equals(status)) {
            capacityText.setText(getResources().getString(R.string.take_weight_title) + "(不接受手写单据)");
            hintText.setText(getResources().getString(R.string.hint_text_load));
            addressView.setText("为保证轨迹合格，请在提货地上传单据");
            // Settle objects "1", "2" and "4" load the take-goods contracts. Any other value sets
            // up the plain agreement text.
            if (!"1".equals(settleObj) && !"4".equals(settleObj) && !"2".equals(settleObj)) {
                setupAgreementText();
            } else {
                loadTakeGoodsContracts();
            }

            // With no capacity yet, the container stays visible. A known capacity enables submit
            // and hides the container.
            if (TextUtils.isEmpty(capacity)) {
                container.setVisibility(View.VISIBLE);
            } else {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.btn_submit);
                submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
                container.setVisibility(View.INVISIBLE);
            }
            queryShipperBank();
        } else {
            container.setVisibility(View.INVISIBLE);
            capacityText.setText(getResources().getString(R.string.take_weight_title2) + "(不接受手写单据)");
            hintText.setText(getResources().getString(R.string.unload_weight_check));
            addressView.setText("为保证轨迹合格，请在卸货地上传单据");
            TextUtils.isEmpty(docPath);
        }

        // Only the first box supplies the box number. A non-empty capacity input enables submit
        // here too.
        if (detailEntity.getBoxes() != null && detailEntity.getBoxes().size() > 0) {
            if (!TextUtils.isEmpty(capacityInput.getText().toString())) {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.btn_submit);
                submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            boxNo = detailEntity.getBoxes().get(0).getBoxNo();
            containerNoText.setText(detailEntity.getBoxes().get(0).getBoxNo());
        }

        // Take tracking (1) applies only at status "2", and unload tracking (2) only at status
        // "3". Null flags count as false.
        if (takeGoodsTrackCheck != null && takeGoodsTrackCheck && "2".equals(status)) {
            saveTrajectory(1);
        } else if (unloadGoodsTrackCheck != null && unloadGoodsTrackCheck && "3".equals(status)) {
            saveTrajectory(2);
        }

        // The settle tip is shown only for settle objects "2" and "4".
        if (!"2".equals(settleObj) && !"4".equals(settleObj)) {
            settleTipText.setVisibility(View.GONE);
        } else {
            settleTipText.setVisibility(View.VISIBLE);
        }

        // Load type 10 forces the agreement checked and submit enabled, whatever was set above.
        if (loadType == 10) {
            agreeCheckBox.setChecked(true);
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.btn_submit);
            submitButton.setTextColor(mContext.getResources().getColor(R.color.white));
            container.setVisibility(View.INVISIBLE);
        }

        // Outside modify mode, the follow-up runs 200 ms later on the main thread, after this
        // binding has finished.
        if (TextUtils.isEmpty(mode)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WayBillUpPicActivity.afterDetailBound(WayBillUpPicActivity.this);
                }
            }, 200L);
        }
    }

    static boolean isAgentChecked(WayBillUpPicActivity activity) {
        return activity.agentChecked;
    }

    static void setDocText(WayBillUpPicActivity activity, String docText) {
        activity.docText = docText;
    }

    static void callStartRelocate(WayBillUpPicActivity activity) {
        activity.startRelocate();
    }
}
