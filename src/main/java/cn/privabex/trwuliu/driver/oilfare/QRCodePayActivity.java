/*
 * Runs the scan-to-pay screen for a fuel or gas station. It reads station, location and supplier
 * extras from the launching Intent, fetches the driver's pay info, and then shows a QR code for
 * that supplier. The pay-info answer (setRalriRelInfo) gates the rest: it fills the quota labels,
 * enables the pay button, loads the oil account balance and picks the QR loader from supplierCode.
 * For "laolv" and any code that falls to the xinwei loader, the screen polls payment status. For
 * "hyt" and "wjy", pressing pay fetches the pending order, shows it, and continues either by oil
 * account with a pay password or by WeChat Pay. Fields such as ralriRelInfo, wjyOrder, payType,
 * wechatPay, balanceDetails and prepayId carry state between these asynchronous steps, so each
 * step expects the earlier ones to have stored their results.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zdialoglib.ProgressDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceBean;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.bean.HytRalriRelConfirmEntity;
import cn.privabex.trwuliu.driver.bean.HytQREntity;
import cn.privabex.trwuliu.driver.bean.HytQueryEntity;
import cn.privabex.trwuliu.driver.bean.HytQueryResultEntity;
import cn.privabex.trwuliu.driver.bean.HytResultEntity;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.bean.ShellQREntity;
import cn.privabex.trwuliu.driver.bean.ShellResultEntity;
import cn.privabex.trwuliu.driver.bean.WjyQREntity;
import cn.privabex.trwuliu.driver.bean.WjyQueryEntity;
import cn.privabex.trwuliu.driver.bean.WjyQueryResultEntity;
import cn.privabex.trwuliu.driver.bean.WjyResultEntity;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.body.OilWriteOffOrderDTO;
import cn.privabex.trwuliu.driver.event.WxPaySuccessEvent;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.oilfare.bean.RalriRelQrCodeBean;
import cn.privabex.trwuliu.driver.oilfare.bean.RalriRelQrResultBean;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.AccountDetailsPopup;
import cn.privabex.trwuliu.driver.popdialog.FuelingPaymentPopup;
import cn.privabex.trwuliu.driver.popdialog.CountdownDialog;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.popdialog.CancelDialog;
import cn.privabex.trwuliu.driver.popdialog.FuelOrderPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog4;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UIUtils;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.DriverRequests;
import app.api.ApiCall;

import callback.ResultCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

/**
 * BaseActivity calls init as the entry point. The activity is its own click listener. A counted
 * progress dialog, a Handler for delayed calls and an EventBus registration all live as long as
 * the activity and are released in onDestroy.
 */
public class QRCodePayActivity extends BaseActivity
{
    /**
     * Created with the activity on the main thread. It runs pollRunnable and shellRunnable, and
     * onDestroy sets it to null only after removing both.
     */
    private Handler handler = new Handler();
    
    /**
     * Selects the QR loader, the labels and the pay path: "laolv", "wjy", "hyt", "shell", or any
     * other value, which goes to the xinwei loader.
     */
    private String supplierCode;
    
    /**
     * The Intent default of 1 shows the fuel-station texts; any other value shows the gas-station
     * texts.
     */
    private int stationType;
    
    /**
     * Driver position from the Intent, 0 when absent. It feeds the distance check, the pay-info
     * request and the payment request.
     */
    private double lat;
    
    private double lon;
    
    /**
     * Channel fixed by the caller. 7 limits the order to the WeChat quota, 8 limits it to the oil
     * quota, and any other value lets the order amount choose.
     */
    private int initialPayType = 0;
    
    /**
     * Channel of the current order. It starts at 7, and preparePayment sets it to 7 or 8; the
     * preview popup can change it. createOilOrder uses it to pick the billing company.
     */
    private int payType = 7;
    
    private TextView stationDetailView;
    
    private TextView titleView;
    
    private RelativeLayout closeLayout;
    
    private TextView confirmView;
    
    private ImageView qrImageView;
    
    private TextView quotaView;
    
    private TextView wechatQuotaView;
    
    private TextView balanceLabel;
    
    private TextView balanceView;
    
    private TextView payTypeView;
    
    private RelativeLayout oilLayout;
    
    private Button payButton;
    
    /**
     * Assigned only by the laolv and xinwei loaders; pollPaymentStatus does nothing while it is
     * null.
     */
    private String qrCode;
    
    /**
     * Holds the SMS verification code typed in VerifyCodePopup. setPayPassword later sends it
     * together with the new password.
     */
    private String inputPassword;
    
    /**
     * First entry of a new pay password; onPasswordEntered compares the repeat entry against it.
     */
    private String setPassword;
    
    /**
     * Lets onResume skip the resume that follows creation, so the payment-query countdown only
     * follows a return to this screen.
     */
    private boolean firstResume = true;
    
    /**
     * Kept from loadHytQrCode; queryHytOrder needs only its payment number.
     */
    private HytQREntity hytQrEntity;
    
    private String stationId;
    
    /**
     * Kept from loadWjyQrCode; its unique_str identifies the order in queryWjyOrder.
     */
    private WjyQREntity wjyQrEntity;
    
    /**
     * The hyt order shown for confirmation. confirmHytOrder receives it, and the success screen
     * reads its amount.
     */
    private HytQueryEntity hytQueryEntity;
    
    /**
     * The wjy order used by preparePayment, createOilOrder and buildPaymentRequest. The first two
     * return early without it; the last reads it directly.
     */
    private WjyQueryEntity wjyOrder;
    
    private PasswordInputPopup payPasswordDialog;
    
    private VerifyCodePopup passwordDialog;
    
    /**
     * Pay info from the server, null until setRalriRelInfo stores it. While it is null, the quota
     * helpers return 0.
     */
    private RalriRelInfo ralriRelInfo;
    
    private AccountDetailsPopup accountDialog;
    
    private FuelingPaymentPopup previewDialog;
    
    private CountdownDialog countdownDialog;
    
    private MessageDialog4 payConfirmDialog;
    
    private MessageDialog4 reorderConfirmDialog;
    
    private MessageDialog4 distanceDialog;
    
    private MessageDialog4 quotaExceededDialog;
    
    private MessageDialog4 quotaEmptyDialog;
    
    private PayPasswordInputPopup keyboardDialog;
    
    /**
     * Accounts with a positive oil balance. payByAmount checks the balance of the first entry
     * only.
     */
    private List<AccountBalanceEntity.Details> balanceDetails;
    
    /**
     * Target station coordinates as strings; checkDistance warns only when both are present.
     */
    private String emphasisLat;
    
    private String emphasisLon;
    
    /**
     * Write-off orders from the most recent preview, sent with the payment request.
     */
    private ArrayList<OilWriteOffOrderDTO> writeOffOrders;
    
    /**
     * Set when WeChat Pay is launched. A non-empty value makes onResume start the payment-query
     * countdown and lets requestWxPay close the order.
     */
    private String prepayId;
    
    /**
     * True when the current order pays through channel 7. It decides the branch in payByAmount and
     * the company and bank type in buildPaymentRequest.
     */
    private boolean wechatPay;
    
    private String fuelNo;
    
    /**
     * Largest allowed order amount; preparePayment sets it for the quota-exceeded dialog.
     */
    private double maxOrderAmount;
    
    /**
     * Amount text for the payment request, set in payByAmount before the request is built.
     */
    private String payAmount;
    
    private ProgressDialog progressDialog;
    
    /**
     * Number of requests currently showing the progress dialog; the dialog closes only when the
     * count reaches 0 or below.
     */
    private int progressCount;
    
    /**
     * Delayed entry into pollPaymentStatus. It is posted 3 seconds after init and again after each
     * status 0 or 1.
     */
    private final Runnable pollRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            pollPaymentStatus();
        }
    };
    
    /**
     * Reloads the shell QR code. Each successful load posts this again 300000 ms (5 minutes)
     * later.
     */
    private final Runnable shellRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            loadShellQrCode();
        }
    };


    /**
     * Builds the views, reads the Intent, requests pay info and schedules the first poll. The QR
     * code itself waits for the pay-info answer.
     */
    @Override
    public void init()
    {
        setContentLayout(R.layout.ui_pay_qrcode_new);
        initView();
        initData();
        // Its answer, through setRalriRelInfo, enables the pay button and loads the QR code.
        loadRalriRelInfo();
        // wjy is skipped because its order is fetched from the pay button. For the other codes the
        // first poll runs after 3 seconds. If qrCode is still null then, it returns without
        // reposting, and polling restarts only when a laolv or xinwei load calls
        // pollPaymentStatus.
        if ( !"wjy".equals(supplierCode) )
        {
            handler.postDelayed(pollRunnable, 3000);
        }
        // Paired with the unregister call in onDestroy.
        EventBusUtil.getInstance().register(this);
        
    }
    
    /**
     * Empty hooks from BaseActivity; all setup happens in init.
     */
    @Override
    public void setContrl()
    {
    }
    
    @Override
    public void loadData()
    {
    }
    
    /**
     * Looks up the views and sets this activity as click listener on the back control, confirm
     * text, balance row and pay button; onClick dispatches by view id.
     */
    private void initView()
    {
        stationDetailView = findViewById(R.id.tv_station_detail);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.rl_left).setOnClickListener(this);
        closeLayout = findViewById(R.id.rl_close);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        qrImageView = findViewById(R.id.iv_qrcode);
        quotaView = findViewById(R.id.tv_lg_quota);
        wechatQuotaView = findViewById(R.id.tv_wechat_quota);
        balanceLabel = findViewById(R.id.tv_oil_balance_label);
        payTypeView = findViewById(R.id.tv_pay_type);
        oilLayout = findViewById(R.id.lt_oil_balance);
        oilLayout.setOnClickListener(this);
        // The balance row has a listener but starts unclickable.
        oilLayout.setClickable(false);
        balanceView = findViewById(R.id.tv_oil_balance);
        payButton = findViewById(R.id.bt_pay);
        payButton.setOnClickListener(this);
        // The pay button stays unclickable until setRalriRelInfo receives a usable billing company.
        payButton.setClickable(false);
        // Stays until setRalriRelInfo replaces it with the quota or a failure text.
        quotaView.setText("--");
    }
    
    /**
     * Reads the launch extras and labels the screen by stationType and supplierCode, then checks
     * the distance to the target station.
     */
    private void initData()
    {
        Intent intent = getIntent();
        // Defaults when an extra is missing: stationType 1 (fuel texts), lat and lon 0, payType 0
        // (no fixed channel).
        stationType = intent.getIntExtra("stationType", 1);
        lat = intent.getDoubleExtra("lat", 0);
        lon = intent.getDoubleExtra("lon", 0);
        emphasisLat = intent.getStringExtra("emphasisLat");
        emphasisLon = intent.getStringExtra("emphasisLon");
        supplierCode = intent.getStringExtra("supplierCode");
        stationId = intent.getStringExtra("stationId");
        initialPayType = intent.getIntExtra("payType", 0);
        closeLayout.setVisibility(View.GONE);
        if ( stationType == 1 )
        {
            titleView.setText(getResources().getString(R.string.title_scan_payment));
            stationDetailView.setText("油站详情");
            if ( "laolv".equals(supplierCode) )
            {
                payTypeView.setText(getResources().getString(R.string.pay_type_laolv));
            }
            else if ( "wjy".equals(supplierCode) )
            {
                balanceLabel.setText("可用油费额度");
                payTypeView.setText(getResources().getString(R.string.pay_type_wjy));
                balanceView.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                
            }
            else if ( "shell".equals(supplierCode) )
            {
                payTypeView.setText(getResources().getString(R.string.pay_type_hyt));
            }
            else
            {
                payTypeView.setText(getResources().getString(R.string.pay_type_xinwei));
            }
        }
        else
        {
            titleView.setText("付款加气");
            if ( "hyt".equals(supplierCode) )
            {
                balanceView.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                payTypeView.setText(getResources().getString(R.string.pay_type_shell));
            }
            else if ( "wjy".equals(supplierCode) )
            {
                balanceLabel.setText("可用油费额度");
                payTypeView.setText(getResources().getString(R.string.pay_type_wjy));
                balanceView.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                
            }
            else if ( "shell".equals(supplierCode) )
            {
                payTypeView.setText(getResources().getString(R.string.pay_type_hyt));
            }
            else
            {
                payTypeView.setText("向气站付费");
            }
            stationDetailView.setText("气站详情");
        }
        // Runs last so that lat and lon have already been read from the Intent.
        checkDistance();
    }

    /**
     * Called from setRalriRelInfo only after pay info is stored. Any code not matched here loads
     * the xinwei code.
     */
    private void loadQrCodeByType()
    {
        if ( "laolv".equals(supplierCode) )
        {
            loadLaolvQrCode();
        }
        else if ( "wjy".equals(supplierCode) )
        {
            loadWjyQrCode();
        }
        else if ( "hyt".equals(supplierCode) )
        {
            loadHytQrCode();
        }
        else if ( "shell".equals(supplierCode) )
        {
            loadShellQrCode();
        }
        else
        {
            loadXinweiQrCode();
        }
    }

    /**
     * Fetches a QR payload, draws it with ZXing at 200 dp square and starts polling right away. A
     * non-200 code shows the server message, and a parse failure shows a network toast.
     */
    private void loadLaolvQrCode()
    {
        Map<String, Object> params = new HashMap<>();
        ApiRequests.getRequest("driver/oil/v1.0/laolv_qrcode", appPreferences
                        .getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "查询油卡")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                Gson gson = new Gson();
                                RalriRelQrCodeBean data = gson.fromJson(jo.toString(), RalriRelQrCodeBean.class);
                                // Stored for pollPaymentStatus. A null payload leaves the image
                                // empty and starts no poll.
                                qrCode = data.entity.qrcode;
                                if ( qrCode != null )
                                {
                                    Bitmap bmp = encodeTransactionString(qrCode, UIUtils.dip2px(200), UIUtils.dip2px(200));
                                    qrImageView.setImageBitmap(bmp);
                                    pollPaymentStatus();
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( Exception e )
                        {
                            ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * Same steps as the laolv loader on the xinwei endpoint. It is also called to show a fresh
     * code after poll status 3 and after the success screen returns with 10001.
     */
    private void loadXinweiQrCode()
    {
        Map<String, Object> params = new HashMap<>();
        ApiRequests.getRequest("driver/oil/v1.1/xinwei_qrcode", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                        
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                Gson gson = new Gson();
                                RalriRelQrCodeBean data = gson.fromJson(jo.toString(), RalriRelQrCodeBean.class);
                                qrCode = data.entity.qrcode;
                                if ( qrCode != null )
                                {
                                    Bitmap bmp = encodeTransactionString(qrCode, UIUtils.dip2px(200), UIUtils.dip2px(200));
                                    qrImageView.setImageBitmap(bmp);
                                    pollPaymentStatus();
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( Exception e )
                        {
                            ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * Asks the server for the state of qrCode, and its answer decides whether polling continues.
     */
    private void pollPaymentStatus()
    {
        if ( qrCode == null )
        {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("qrcode", qrCode);
        String url = "driver/oil/v1.0/payment_status";
        ApiRequests.getRequest(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                Gson gson = new Gson();
                                RalriRelQrResultBean result = gson.fromJson(jo.toString(), RalriRelQrResultBean.class);
                                if ( result != null && result.entity != null )
                                {
                                    // Removes any queued poll before deciding, so at most one poll
                                    // is ever pending.
                                    handler.removeCallbacks(pollRunnable);
                                    int status = result.entity.status;
                                    // 0 and 1 mean keep waiting: another poll in 3 seconds. A
                                    // status outside 0–3 ends polling, because the queued poll was
                                    // already removed.
                                    if ( status == 0 || status == 1 )
                                    {
                                        handler.postDelayed(pollRunnable, 3000);
                                    }
                                    else if ( status == 2 )
                                    {
                                        // Paid. The result goes to the success screen, and its
                                        // return with 10001 reloads the QR code and the pay info.
                                        Intent intent = new Intent(QRCodePayActivity.this, PayOilSucceedActivity.class);
                                        intent.putExtra("result", result.entity);
                                        intent.putExtra("from", "oil");
                                        QRCodePayActivity.this.startActivityForResult(intent, 10001);
                                    }
                                    else if ( status == 3 )
                                    {
                                        // Status 3 shows the check_code_paid_yet notice and loads
                                        // a new xinwei code; that load calls pollPaymentStatus
                                        // again once a code arrives.
                                        new ConfirmDialogBuilder(mcontext).show().setDescText(mcontext.getResources()
                                                .getString(R.string.check_code_paid_yet));
                                        loadXinweiQrCode();
                                    }
                                }
                                else
                                {
                                    // A 200 reply without an entity is handled like status 3.
                                    new ConfirmDialogBuilder(mcontext).show().setDescText(mcontext.getResources()
                                            .getString(R.string.check_code_paid_yet));
                                    loadXinweiQrCode();
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( Exception e )
                        {
                            ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * Requests an hyt QR code for this driver and station. No polling follows; the order is
     * fetched when the driver presses pay.
     */
    private void loadHytQrCode()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        params.put("stationId", stationId);
        String url = "driver/oil/hyt/v1.0/hyt_qrcode";
        ApiRequests.getRequest(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            Gson gson = new Gson();
                            HytResultEntity data = gson.fromJson(content, HytResultEntity.class);
                            if ( data != null && data.getCode() == 200 )
                            {
                                // Kept even when its QR string is null, because queryHytOrder
                                // needs only its payment number.
                                hytQrEntity = data.getEntity();
                                if ( hytQrEntity != null )
                                {
                                    String p = hytQrEntity.getQrString();
                                    if ( p != null )
                                    {
                                        Bitmap bmp = encodeTransactionString(p, UIUtils.dip2px(200), UIUtils.dip2px(200));
                                        qrImageView.setImageBitmap(bmp);
                                    }
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(data.getMessage().getMessage(), QRCodePayActivity.this);
                            }
                        }
                        catch ( Exception e )
                        {
                            ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * Also the body of shellRunnable, so each successful load schedules the next refresh.
     */
    private void loadShellQrCode()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        params.put("stationId", stationId);
        String url = "driver/oil/shell/v1.0/createQr";
        ApiRequests.getRequest(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            Gson gson = new Gson();
                            ShellResultEntity data = gson.fromJson(content, ShellResultEntity.class);
                            if ( data != null && data.getCode() == 200 )
                            {
                                // Removing before posting keeps one refresh pending. A failed or
                                // non-200 answer schedules nothing, so refreshing stops until
                                // another call.
                                handler.removeCallbacks(shellRunnable);
                                handler.postDelayed(shellRunnable, 300000);
                                ShellQREntity qrEntity = data.getEntity();
                                if ( qrEntity != null )
                                {
                                    String p = qrEntity.getQrString();
                                    if ( p != null )
                                    {
                                        Bitmap bmp = encodeTransactionString(p, UIUtils.dip2px(200), UIUtils.dip2px(200));
                                        qrImageView.setImageBitmap(bmp);
                                    }
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(data.getMessage().getMessage(), QRCodePayActivity.this);
                            }
                        }
                        catch ( Exception e )
                        {
                            ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * wjy returns an image URL, so Glide loads the picture directly and nothing is encoded here.
     */
    private void loadWjyQrCode()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        params.put("stationId", stationId);
        params.put("companyId", getCompanyId2());
        String url = "driver/oil/wjy/v1.0/wjy_qrcode";
        ApiRequests.getRequest(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                .getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "")
        {
            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
            }

            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try
                {
                    Gson gson = new Gson();
                    WjyResultEntity data = gson.fromJson(content, WjyResultEntity.class);
                    if ( data != null && data.getCode() == 200 )
                    {
                        wjyQrEntity = data.getEntity();
                        if ( wjyQrEntity != null )
                        {
                            String p = wjyQrEntity.getRefuel_img_url();
                            Glide.with(mcontext).load(p).into(qrImageView);
                        }
                    }
                    else
                    {
                        // Any non-200 answer, including a null body or an empty message, shows a
                        // dialog whose close button finishes the activity.
                        String orderMessage = null;
                        if ( data != null && data.getMessage() != null )
                        {
                            orderMessage = data.getMessage().getMessage();
                        }
                        if ( orderMessage == null || orderMessage.isEmpty() )
                        {
                            orderMessage = "网络异常，请稍后重试";
                        }
                        new ConfirmDialogBuilder(QRCodePayActivity.this.mContext).show().setTitleText("加油加气提醒")
                                .setDescText(orderMessage).setButtonText("关闭")
                                .setListener(new ConfirmDialogBuilder.ConfirmListener()
                                {
                                    @Override
                                    public void onConfirm()
                                    {
                                        QRCodePayActivity.this.finish();
                                    }
                                });
                    }
                }
                catch ( Exception e )
                {
                    ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                }
            }
        });
    }
    
    /**
     * Run from the pay button for every code except hyt; it does nothing until a wjy QR entity is
     * stored.
     */
    private void queryWjyOrder()
    {
        if ( wjyQrEntity == null )
        {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        params.put("stationId", stationId);
        params.put("unique_str", wjyQrEntity.getUnique_str());
        String url = "driver/oil/wjy/v1.0/orderInfo";
        // Sent as a JSON body through postJson, unlike the QR loaders, which use getRequest.
        ApiRequests.postJson(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                .getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "")
        {
            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
            }

            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                Gson gson = new Gson();
                WjyQueryResultEntity data = gson.fromJson(content, WjyQueryResultEntity.class);
                if ( data.getCode() == 200 )
                {
                    // Stored because preparePayment and buildPaymentRequest read it after the
                    // popup closes.
                    wjyOrder = data.getEntity();
                    if ( wjyOrder != null )
                    {
                        new StringBuilder().append("entity = ").append(wjyOrder.toString());
                        showWjyConfirm(wjyOrder);
                    }
                    else
                    {
                        ToastUtil.showShortToast("订单尚未生成，同加油员确认后重试");
                    }
                }
                else
                {
                    ToastUtil.showShortToast(data.getMessage().getMessage());
                }
            }
        });
        
    }
    
    /**
     * Shows an order in FuelOrderPopup for both wjy and hyt. Closing the popup moves on: wjy goes
     * to preparePayment, and every other code goes to the pay-password check.
     */
    private void showWjyConfirm(final WjyQueryEntity entity)
    {
        final FuelOrderPopup dialog = new FuelOrderPopup(this);
        dialog.bindOrder(entity);
        dialog.setListener(new FuelOrderPopup.OrderListener()
        {
            @Override
            public void onClose()
            {
                dialog.dismiss();
                if("wjy".equals(supplierCode)){
                    preparePayment();
                }else {
                    checkPayPasswordSet();
                }
            }
        });
        dialog.showBottom();
    }
    
    private void queryHytOrder()
    {
        if ( hytQrEntity == null )
        {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The payment number from the QR response is the only key sent.
        params.put("paymentNo", hytQrEntity.getPaymentNo());
        String url = "driver/oil/hyt/v1.0/orderInfo";
        ApiRequests.postJson(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                .getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        HytQueryResultEntity data = gson.fromJson(content, HytQueryResultEntity.class);
                        if ( data.getCode() == 200 )
                        {
                            hytQueryEntity = data.getEntity();
                            if ( hytQueryEntity != null )
                            {
                                // Copies the hyt fields into a WjyQueryEntity so the shared popup
                                // can show them. wjyOrder is not set here, which keeps the hyt
                                // path out of preparePayment.
                                WjyQueryEntity entity = new WjyQueryEntity();
                                entity.setStationName(hytQueryEntity.getStationName());
                                entity.setTotalPrice(hytQueryEntity.getAmountPrice());
                                entity.setFuelName(hytQueryEntity.getGoodsName());
                                entity.setOrderSn(hytQueryEntity.getHytOrderNo());
                                showWjyConfirm(entity);
                            }
                            else
                            {
                                ToastUtil.showShortToast("订单尚未生成，同加油员确认后重试");
                            }
                        }
                        else
                        {
                            ToastUtil.showShortToast(data.getMessage().getMessage());
                        }
                    }
                });
    }
    
    /**
     * Pays an hyt order with the entered pay password. It does nothing for a null order and is
     * reached only from showPayPasswordInput in payment mode.
     */
    private void confirmHytOrder(HytQueryEntity Entity, String passWord)
    {
        if ( Entity != null )
        {
            Map<String, Object> params = new HashMap<>();
            params.put("id", Entity.getId());
            params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
            params.put("stationId", stationId);
            params.put("companyId", Entity.getCompanyId());
            params.put("payPassword", passWord);
            params.put("paymentNo", Entity.getPaymentNo());
            params.put("payStatus", 1);
            String url = "driver/oil/hyt/v1.0/orderConfirm";
            ApiRequests.postJson(url, appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                    .getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "")
                    {
                        @Override
                        public void onFailure(Throwable error)
                        {
                            super.onFailure(error);
                            ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                        }
                        
                        @Override
                        public void onSuccess(String content)
                        {
                            super.onSuccess(content);
                            Gson gson = new Gson();
                            HytRalriRelConfirmEntity data = gson.fromJson(content, HytRalriRelConfirmEntity.class);
                            if ( data != null && data.getCode() == 200 )
                            {
                                HytRalriRelConfirmEntity.Entity entity = data.getEntity();
                                // Success needs both code 200 and a non-empty hyt order number. A
                                // 200 reply without one leaves the screen unchanged.
                                if ( entity != null && !TextUtils.isEmpty(entity.getHytOrderNo()) )
                                {
                                    //支付成功
                                    Intent intent = new Intent(QRCodePayActivity.this.mContext, PayOilSucceedActivity.class);
                                    // The amount is read from the hytQueryEntity field, which is
                                    // the object showPayPasswordInput passes in.
                                    intent.putExtra("payMoney", String.valueOf(hytQueryEntity.getAmountPrice()));
                                    intent.putExtra("from", "gas");
                                    // Request 10002 makes onActivityResult return RESULT_OK and
                                    // finish.
                                    QRCodePayActivity.this.startActivityForResult(intent, 10002);
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(data.getMessage().getMessage(), QRCodePayActivity.this.mContext);
                            }
                        }
                    });
        }
    }
    
    /**
     * The answer goes to ralriRelInfoCallback. This runs at start and again when the poll's
     * success screen returns.
     */
    private void loadRalriRelInfo()
    {
        DriverRequests.getInstance().getRalriRelInfo(new ApiCall<>(ralriRelInfoCallback), stationId, lon, lat, false);
    }

    /**
     * 处理微信支付结果查询
     */
    private void oilPaymentWxReturn(OilPaymentReturn opr)
    {
        // Handles the WeChat payment query answer. A null answer is ignored and the screen stays
        // as it is.
        if ( opr == null )
        {
            return;
        }
        //判断是否支付成功
        if ( opr.getTransactionStatus().equals("0") )
        {
            // Status "0" asks the driver again through showPayConfirm, which can lead to another
            // countdown query.
            showPayConfirm();
        }
        else if ( opr.getTransactionStatus().equals("1") )
        {
            // Status "1" sends the query result to the success screen with request 10002.
            Intent intent = new Intent(this, PayOilSucceedActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("OilPaymentWX", opr);
            intent.putExtras(bundle);
            intent.putExtra("from", "ralrirel");
            startActivityForResult(intent, 10002);
        }
        else
        {
            // Every other status shows a toast and closes the screen.
            ToastUtil.showShortToast("支付失败，请重试");
            finish();
        }
        
    }
    
    /**
     * True when the caller fixed the channel. The preview popup then ignores channel switches, and
     * the popup receives the flag when bound.
     */
    private boolean isRalriRelType()
    {
        return initialPayType == 7
                || initialPayType == 8;
    }
    
    /**
     * Billing company for the wjy QR request. It is the WeChat company only when the channel is
     * fixed to 7, otherwise the oil billing company. It is 0 before pay info arrives.
     * loadWjyQrCode is reached only from setRalriRelInfo, after ralriRelInfo is assigned.
     */
    private long getCompanyId2()
    {
        if (ralriRelInfo == null)
        {
            return 0;
        }
        return initialPayType == 7
                ? ralriRelInfo.getWeChatBillingCid() : ralriRelInfo.getBillingCid();
    }
    
    /**
     * Returns the channel that can cover amount, or 0 when none can. A fixed channel is checked
     * only against its own quota; otherwise the oil quota (8) is tried before WeChat (7). Example
     * with oil quota 100 and WeChat quota 300: 50 gives 8, 150 gives 7, 400 gives 0.
     */
    private int getOilTypeByAmount(double amount)
    {
        if (ralriRelInfo == null)
        {
            return 0;
        }
        if (initialPayType == 7)
        {
            return amount <= ralriRelInfo.getWeChatOilQuota() ? 7 : 0;
        }
        if (initialPayType == 8)
        {
            return amount <= ralriRelInfo.getCurrentOilQuota() ? 8 : 0;
        }
        if (amount <= ralriRelInfo.getCurrentOilQuota())
        {
            return 8;
        }
        if (amount <= ralriRelInfo.getWeChatOilQuota())
        {
            return 7;
        }
        return 0;
    }
    
    /**
     * Largest order allowed, used by preparePayment to pick between the two quota dialogs. It is
     * the fixed channel's quota, or the larger of both. With 100 and 300 and no fixed channel it
     * returns 300.
     */
    private double getMaxQuota()
    {
        if (ralriRelInfo == null)
        {
            return 0;
        }
        if (initialPayType == 7)
        {
            return ralriRelInfo.getWeChatOilQuota();
        }
        if (initialPayType == 8)
        {
            return ralriRelInfo.getCurrentOilQuota();
        }
        return Math.max(ralriRelInfo.getCurrentOilQuota(), ralriRelInfo.getWeChatOilQuota());
    }
    
    /**
     * Shows only the rows that apply to initialPayType: 7 shows the balance label row, 8 the oil
     * balance row, and any other value all three rows.
     */
    private void updatePayViews()
    {
        View balanceLabelLayout = findViewById(R.id.lt_balance);
        View payTypeLayout = findViewById(R.id.lt_pay_type);
        // Returns without change if the layout lacks any of these views.
        if (balanceLabelLayout == null || payTypeLayout == null || oilLayout == null)
        {
            return;
        }
        if (initialPayType == 7)
        {
            balanceLabelLayout.setVisibility(View.VISIBLE);
            oilLayout.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
        }
        else if (initialPayType == 8)
        {
            balanceLabelLayout.setVisibility(View.GONE);
            oilLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.GONE);
        }
        else
        {
            balanceLabelLayout.setVisibility(View.VISIBLE);
            oilLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Turns content into a black-on-white QR bitmap of at least the given pixel size. It returns
     * null for empty content or when ZXing cannot encode it; content must not be null, which the
     * callers check first.
     */
    public Bitmap encodeTransactionString(String content, int widthSize, int heightSize)
    {
        // 生成二维码图片的格式，使用ARGB_8888
        Bitmap bitmap = null;
        if ( !content.isEmpty() )
        {
            try
            {
                // 配置参数
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 设置空白边距的宽度
                hints.put(EncodeHintType.MARGIN, "1"); //default is 4
                // 生成二维码
                QRCodeWriter writer = new QRCodeWriter();
                // QRCodeWriter scales the code up to the requested size or larger, so the bitmap
                // takes its size from the matrix rather than from the arguments.
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthSize, heightSize, hints);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                
                // 二维矩阵转为一维像素数
                int[] pixels = new int[width * height];
                for ( int y = 0; y < height; y++ )
                {
                    for ( int x = 0; x < width; x++ )
                    {
                        if ( matrix.get(x, y) )
                        {
                            // Row-major index: in a 400-pixel-wide matrix, module (3, 2) lands at
                            // 2 × 400 + 3 = 803. Set modules become opaque black and all others
                            // opaque white.
                            pixels[y * width + x] = 0xff000000;
                        }
                        else
                        {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                
                // 生成二维码图片
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // 将像素点装换为图片 (color[] 必须是一维的，代表像素点。这些颜色将会随着像素被画入bitmap中)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
            catch ( WriterException e )
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * 查询油气账户余额
     */
    private void loadAccountBalance()
    {
        
        // Reads ralriRelInfo, so it must run after setRalriRelInfo has stored it.
        Map<String, Object> params = new HashMap<>();
        // Bank type 8 matches the bankType that buildPaymentRequest sets for non-WeChat payments.
        params.put("bankType", 8);
        params.put("companyId", ralriRelInfo.getBillingCid());
        ApiRequests.getRequest("common/v2.0/account_balance", appPreferences
                        .getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        AccountBalanceBean data = gson.fromJson(content, AccountBalanceBean.class);
                        if ( data.getCode() == 200 )
                        {
                            AccountBalanceEntity entity = data.getEntity();
                            if ( entity == null )
                            {
                                // A null entity keeps whatever list was stored before.
                                return;
                            }
                            // 只保留有余额的账户
                            balanceDetails = new ArrayList<>();
                            // Rebuilt on each answer. For example, balances of 0, 120.5 and -3
                            // keep only the 120.5 account; a list with no positive balance leaves
                            // it empty, and payByAmount then refuses the oil path.
                            for ( AccountBalanceEntity.Details details : entity.getDetails() )
                            {
                                if ( details != null && details.getOilBalance() > 0 )
                                {
                                    balanceDetails.add(details);
                                }
                            }
                        }
                        else
                        {
                            ToastUtil.showShortToast(data.getMessage().getMessage());
                        }
                    }
                });
    }
    
    /**
     * Opens the success screen for an oil-account payment. A null result is ignored and the screen
     * stays.
     */
    private void showPaySucceed(FuelingOrderPaymentEntity entity)
    {
        if (entity == null)
        {
            return;
        }
        Intent intent = new Intent(this, PayOilSucceedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fuelingOrder", entity);
        intent.putExtras(bundle);
        intent.putExtra("from", "ralrirel");
        startActivityForResult(intent, 10002);
    }
    
    /**
     * Runs when the wjy order popup closes. It picks the channel from the order total, stops with
     * a quota dialog if no channel fits, and otherwise requests the payment preview, after a
     * distance confirmation when needed.
     */
    private void preparePayment()
    {
        if (wjyOrder == null || ralriRelInfo == null)
        {
            return;
        }
        fuelNo = wjyOrder.getFuelNo();
        int oilType = getOilTypeByAmount(wjyOrder.getTotalPrice());
        if (oilType == 0)
        {
            // Example: oil quota 100, WeChat quota 0, total 150, no fixed channel. The channel is
            // 0 and the max is 100, so the exceeded dialog names 100. With both quotas at 0 the
            // empty-quota dialog shows instead.
            maxOrderAmount = getMaxQuota();
            if (maxOrderAmount <= 0)
            {
                showQuotaEmptyDialog();
            }
            else
            {
                showQuotaExceededDialog();
            }
            return;
        }
        // Both are set before the preview request so createOilOrder bills the matching company.
        wechatPay = oilType == 7;
        payType = oilType;
        // 距离超过5公里时先确认
        if (!TextUtils.isEmpty(ralriRelInfo.getDistance())
                && (Double.valueOf(ralriRelInfo.getDistance()) > 5.0))
        {
            showDistanceConfirm();
        }
        else
        {
            createOilOrder();
        }
    }
    
    private void createOilOrder()
    {
        // Called from preparePayment, the distance dialog and channel switches in the preview
        // popup; each needs the stored order and pay info.
        if (ralriRelInfo == null || wjyOrder == null)
        {
            return;
        }
        String goodsNum = wjyOrder.getGoodsNum();
        if (TextUtils.isEmpty(goodsNum))
        {
            ToastUtil.showShortToast("订单商品数量异常，请重试");
            return;
        }
        try
        {
            // Normalizes the quantity: "40.500" becomes "40.5" and "30.00" becomes "30". A
            // non-numeric value is refused with a toast.
            goodsNum = new BigDecimal(goodsNum).stripTrailingZeros().toPlainString();
        }
        catch (NumberFormatException e)
        {
            ToastUtil.showShortToast("订单商品数量异常，请重试");
            return;
        }
        
        // Channel 7 bills the WeChat company; every other channel bills the oil company.
        long companyId = payType == 7
                ? ralriRelInfo.getWeChatBillingCid() : ralriRelInfo.getBillingCid();
        // The total is sent as Java's double text, so 150 becomes "150.0". The preview answer
        // arrives in oilWriteOffCallback.
        DriverRequests.getInstance().getFuelingOrderWithAmount(
                new ApiCall<>(oilWriteOffCallback), stationId, fuelNo, goodsNum,
                wjyOrder.getTotalPrice() + "", companyId, payType);
    }

    /**
     * Shows or refreshes the payment preview. The popup and its listener are created once and
     * rebound for later previews.
     */
    private void setOilOrderPreview(FuelingOrderEntity entity) {
        if (entity == null || ralriRelInfo == null) {
            return;
        }
        // Stored for buildPaymentRequest, so the payment carries the write-offs of the latest
        // preview.
        writeOffOrders = OilWriteOffOrderDTO.fromPreview(entity.getWriteOffOrders());
        if (previewDialog == null) {
            previewDialog = new FuelingPaymentPopup(this);
            previewDialog.setOnActionListener(new FuelingPaymentPopup.TypeSelectListener() {
                @Override
                public void onTypeSelected(int type) {
                    // With a fixed channel the selection is ignored. Otherwise the new channel
                    // requests a fresh preview, which rebinds this open popup.
                    if (isRalriRelType()) {
                        return;
                    }
                    payType = type;
                    wechatPay = type == 7;
                    createOilOrder();
                }

                @Override
                public void onConfirm(int payType2) {
                    // The total is read from the popup before it is dismissed.
                    double amount = previewDialog.getTotalAmount();
                    previewDialog.dismiss();
                    wechatPay = payType2 == 7;
                    payByAmount(amount);
                }

                @Override
                public void onCancel() {
                    previewDialog.dismiss();
                }
            });
        }
        previewDialog.bindOrder(entity, payType, ralriRelInfo.getCurrentOilQuota(),
                ralriRelInfo.getWeChatOilQuota(), isRalriRelType());
        // A refresh after a channel switch finds the popup already open and only rebinds it.
        if (!previewDialog.isShowing()) {
            previewDialog.showBottom();
        }
    }
    
    /**
     * Gate for the whole screen. If neither billing company is positive, only "获取失败" is shown, the
     * pay button stays unclickable and no QR code loads. ralriRelInfo is assigned first because
     * loadAccountBalance and loadQrCodeByType read it.
     */
    private void setRalriRelInfo(RalriRelInfo info)
    {
        ralriRelInfo = info;
        if (info.getBillingCid() <= 0 && info.getWeChatBillingCid() <= 0)
        {
            quotaView.setText("获取失败");
        }
        else
        {
            double currentOilQuota = ralriRelInfo.getCurrentOilQuota();
            double weChatOilQuota = ralriRelInfo.getWeChatOilQuota();
            quotaView.setText("¥ " + Utils.fun22(Double.valueOf(currentOilQuota)));
            wechatQuotaView.setText("¥ " + Utils.fun22(Double.valueOf(weChatOilQuota)));
            updatePayViews();
            // Until this point the pay button ignores taps, so the order queries in onClick cannot
            // run before pay info exists.
            payButton.setClickable(true);
            payButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
            payButton.setTextColor(mContext.getResources().getColor(R.color.driver_color_f7bb00));
            // Both requests start here. The oil path in payByAmount needs the balance answer to
            // have arrived.
            loadAccountBalance();
            loadQrCodeByType();
        }
    }
    
    /**
     * Starts payment of the preview total on the channel that wechatPay selects.
     */
    private void payByAmount(double amount)
    {
        payAmount = Utils.fun22(amount);
        if (wechatPay)
        {
            // WeChat needs no pay password. The server answer goes to fuelingWxPayCallback, which
            // opens WeChat Pay.
            FuelingOrderPaymentRequest request = buildPaymentRequest(null);
            DriverRequests.getInstance().payFuelingWx(
                    new ApiCall<>(fuelingWxPayCallback), request);
            return;
        }
        if (balanceDetails == null || balanceDetails.isEmpty())
        {
            ToastUtil.showShortToast("油气账户不可用");
            return;
        }
        // Only the first kept account is checked. With 80 in it and an amount of 100, payment
        // stops even if a later account holds more.
        if (balanceDetails.get(0).getOilBalance() < amount)
        {
            ToastUtil.showShortToast("账户余额不足");
            return;
        }
        // The password chain ends in createFuelingOrder once a valid pay password is entered.
        checkPayPasswordSet();
    }
    
    /**
     * Reads wjyOrder, ralriRelInfo and, on the oil path, balanceDetails.get(0), so callers must have
     * them set. Oil payments are billed to the first kept account's company, not to getBillingCid.
     */
    private FuelingOrderPaymentRequest buildPaymentRequest(String payPassword)
    {
        FuelingOrderPaymentRequest request = new FuelingOrderPaymentRequest();
        double goodsNum = 0;
        try
        {
            // A quantity of "40.50" is sent as "40.5", and an unparseable one as "0.0".
            goodsNum = Double.parseDouble(wjyOrder.getGoodsNum());
        }
        catch (NumberFormatException ignored) { }
        request.setGoodsNum(String.valueOf(goodsNum));
        request.setAmount(payAmount);
        request.setStationId(stationId);
        if (wechatPay)
        {
            request.setCompanyId(ralriRelInfo.getWeChatBillingCid());
            request.setBankType(7);
        }
        else
        {
            request.setCompanyId(balanceDetails.get(0).getCompanyId());
            request.setBankType(8);
        }
        request.setGoodsId(fuelNo);
        if (!TextUtils.isEmpty(payPassword))
        {
            request.setPayPassword(payPassword);
        }
        request.setLat(lat);
        request.setLon(lon);
        // An empty unit price is sent as "0".
        request.setCurrentPrice(TextUtils.isEmpty(wjyOrder.getPrice()) ? "0" : wjyOrder.getPrice());
        request.setOutSerialNo(wjyOrder.getOrderSn());
        request.setWriteOffOrders(writeOffOrders);
        return request;
    }
    
    /**
     * Sends the oil-account payment with the entered pay password. The answer reaches
     * fuelingPaymentCallback and then the success screen.
     */
    private void createFuelingOrder(String payPassword)
    {
        FuelingOrderPaymentRequest request = buildPaymentRequest(payPassword);
        DriverRequests.getInstance().payFueling(new ApiCall<>(fuelingPaymentCallback), request);
    }
    
    private void launchWxPay(WxPayRequestEntity entity)
    {
        if (entity == null)
        {
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Stored before the request is sent, so that onResume after WeChat returns to the app
        // starts the payment-query countdown.
        prepayId = entity.getPrepayId();
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // Every PayReq field is copied unchanged from the server answer.
        request.appId = entity.getAppId();
        request.partnerId = entity.getPartnerId();
        request.prepayId = entity.getPrepayId();
        request.packageValue = entity.getPackageValue();
        request.nonceStr = entity.getNonceStr();
        request.timeStamp = entity.getTimeStamp();
        request.sign = entity.getSign();
        iwxapi.sendReq(request);
    }
    
    /**
     * Counts overlapping requests: each call adds one and shows the dialog if it is hidden. If the
     * user cancels the dialog, the count resets to 0.
     */
    private void showProDialog()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    progressCount = 0;
                }
            });
        }
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
        progressCount = progressCount + 1;
    }
    
    /**
     * Subtracts one and dismisses at 0 or below. Two starts followed by one close keep the dialog
     * shown; a second close dismisses it.
     */
    private void closeProDialog()
    {
        progressCount = progressCount - 1;
        if (progressDialog != null && progressCount <= 0)
        {
            progressDialog.dismiss();
        }
    }
    
    /**
     * Lists the accounts kept by loadAccountBalance. The listener is replaced on every show.
     */
    private void showBalanceDialog()
    {
        if (accountDialog == null)
        {
            accountDialog = new AccountDetailsPopup(this);
        }
        accountDialog.setData(balanceDetails);
        accountDialog.setListener(new AccountDetailsPopup.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {
                accountDialog.dismiss();
            }
        });
        accountDialog.showBottom();
    }
    
    /**
     * Both buttons only dismiss, so no order is created.
     */
    private void showQuotaEmptyDialog()
    {
        if (quotaEmptyDialog == null)
        {
            quotaEmptyDialog = new MessageDialog4(this);
        }
        quotaEmptyDialog.setTitle("可下单额度不足！").setContent("您当前可下单油气商品的额度不足，暂时无法下单。")
                .setSubtitle("*可下单额度：您在平台接单、完成运输、结算后会累积相应额度。请多多接单～")
                .setCancelText("我知道了").setActionListener(new MessageDialog4.ActionListener()
        {
            @Override
            public void onConfirm()
            {
                quotaEmptyDialog.dismiss();
            }
            
            @Override
            public void onCancel()
            {
                quotaEmptyDialog.dismiss();
            }
        }).show();
    }
    
    /**
     * The text includes maxOrderAmount, which preparePayment sets just before calling this.
     */
    private void showQuotaExceededDialog()
    {
        if (quotaExceededDialog == null)
        {
            quotaExceededDialog = new MessageDialog4(this);
        }
        quotaExceededDialog.setTitle("可下单额度不足！")
                .setContent("您当前可下单油气商品的额度不足，最多只能下单" + Utils.fun22(maxOrderAmount) + "元")
                .setSubtitle("*可下单额度：您在平台接单、完成运输、结算后会累积相应额度。请多多接单～")
                .setCancelText("我知道了").setActionListener(new MessageDialog4.ActionListener()
        {
            @Override
            public void onConfirm()
            {
                quotaExceededDialog.dismiss();
            }
            
            @Override
            public void onCancel()
            {
                quotaExceededDialog.dismiss();
            }
        }).show();
    }
    
    /**
     * The button labelled 确认 fires onCancel and the one labelled 取消 fires onConfirm, because
     * setCancelText and setConfirmText name the button behind each callback.
     */
    private void showReorderConfirm()
    {
        if (reorderConfirmDialog == null)
        {
            reorderConfirmDialog = new MessageDialog4(this);
        }
        reorderConfirmDialog.setTitle("重新下单")
                .setContent("我未完成支付，确认重新下单。").hideSubtitle()
                .setCancelText("确认").setConfirmText("取消").showConfirmButton().setActionListener(new MessageDialog4.ActionListener()
        {
            @Override
            public void onConfirm()
            {
                // Declining the reorder returns to the payment confirmation.
                reorderConfirmDialog.dismiss();
                showPayConfirm();
            }
            
            @Override
            public void onCancel()
            {
                reorderConfirmDialog.dismiss();
                // Accepting closes the WeChat order through requestWxPay, and its answer finishes
                // the activity.
                requestWxPay();
            }
        }).show();
    }
    
    /**
     * The cancel-side button is labelled 我已完成支付 and starts the countdown query; the confirm-side
     * button is labelled 重新下单 and opens the reorder dialog.
     */
    private void showPayConfirm()
    {
        if (payConfirmDialog == null)
        {
            payConfirmDialog = new MessageDialog4(this);
        }
        payConfirmDialog.setTitle("支付确认").setContent("请在微信内完成支付，并点击【我已完成支付】")
                .setSubtitle("如需更改支付方式或重新下单， 请点击【重新下单】")
                .setCancelText("我已完成支付").setConfirmText("重新下单").showConfirmButton().setActionListener(new MessageDialog4.ActionListener()
        {
            @Override
            public void onConfirm()
            {
                payConfirmDialog.dismiss();
                showReorderConfirm();
            }
            
            @Override
            public void onCancel()
            {
                payConfirmDialog.dismiss();
                showCountdownDialog();
            }
        }).show();
    }
    
    /**
     * A new dialog is built on each call. After a 3-count it queries the stored prepay id, and the
     * answer reaches oilPaymentWxReturn.
     */
    private void showCountdownDialog()
    {
        countdownDialog = new CountdownDialog(this);
        countdownDialog.startCountdown(3).setFinishListener(new CountdownDialog.CountdownListener()
        {
            @Override
            public void onFinish()
            {
                countdownDialog.dismissDialog();
                if(!TextUtils.isEmpty(prepayId)) {
                    queryOilPayment(prepayId);
                }
            }
        }).show();
    }
    
    /**
     * AMapUtils.calculateLineDistance returns meters. A straight-line gap of 6200 m triggers the
     * warning; 4800 m does not.
     */
    private void checkDistance()
    {
        // 与目标站点距离超过5000米时提示
        if (emphasisLat != null && emphasisLon != null)
        {
            LatLng locationLatLng = new LatLng(lat, lon);
            LatLng mapLatLng = new LatLng(Double.valueOf(emphasisLat), Double.valueOf(emphasisLon));
            float distance = AMapUtils.calculateLineDistance(locationLatLng, mapLatLng);
            if (distance > 5000.0F)
            {
                showDistanceWarning();
            }
        }
    }
    
    /**
     * Confirming leaves the screen; cancelling keeps it open.
     */
    private void showDistanceWarning()
    {
        final CancelDialog dialog = new CancelDialog(this);
        dialog.setListener(new CancelDialog.CancelDialogListener()
        {
            @Override
            public void onCancel()
            {
                dialog.dismiss();
            }

            @Override
            public void onConfirm()
            {
                dialog.dismiss();
                finish();
            }
        }).show();
    }
    
    /**
     * Only the confirm side goes on to createOilOrder. The cancel side, labelled 暂不支付, just closes
     * the dialog without creating an order.
     */
    private void showDistanceConfirm()
    {
        if (distanceDialog == null)
        {
            distanceDialog = new MessageDialog4(this);
        }
        distanceDialog.setTitle("您与已选站点距离过远")
                .setContent("请确认您已到达：")
                .setSubtitle(wjyOrder == null ? "" : wjyOrder.getStationName())
                .setCancelText("暂不支付")
                .setConfirmText("确认并支付").showConfirmButton()
                .setActionListener(new MessageDialog4.ActionListener()
        {
            @Override
            public void onConfirm()
            {
                distanceDialog.dismiss();
                createOilOrder();
            }
            
            @Override
            public void onCancel()
            {
                distanceDialog.dismiss();
            }
        }).show();
    }
    
    /**
     * One popup serves two modes: setPayType 1 takes the pay password for payment, and 2 takes a
     * new password to set up. showError is passed through to the tip.
     */
    private void showPayPasswordInput(final int setPayType, final boolean showError)
    {
        if (payPasswordDialog == null)
        {
            payPasswordDialog = new PasswordInputPopup(mContext);
        }
        // Cleared and given a new listener on each call because the same popup is reused across
        // both modes.
        payPasswordDialog.clearPassword();
        payPasswordDialog.updateTip(setPayType, showError);
        payPasswordDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener()
        {
            @Override
            public void onPasswordCompleted(String password)
            {
                switch ( setPayType )
                {
                    case 1: // 支付密码
                        // hyt confirms its own order with the password; every other code goes
                        // through createFuelingOrder.
                        if ("hyt".equals(supplierCode))
                        {
                            confirmHytOrder(hytQueryEntity, password);
                        }
                        else
                        {
                            createFuelingOrder(password);
                        }
                        if (payPasswordDialog != null)
                        {
                            payPasswordDialog.dismiss();
                        }
                        break;
                    case 2: // 设置支付密码
                        setPassword = password;
                        // The first entry is kept, and the popup stays open if the strength check
                        // fails.
                        checkPasswordStrength(password);
                        break;
                    default:
                        break;
                }
            }
        });
        payPasswordDialog.showBottom();
        payPasswordDialog.showKeyboard();
    }

    /**
     * 检查支付密码是否已设置
     */
    private void checkPayPasswordSet()
    {
        // Entry to the password chain. If a password is set, the chain goes on to the fail-count
        // check; if not, it starts SMS code setup.
        Map<String, Object> params = new HashMap<>();
        ApiRequests.getRequest("common/v1.0/pay_password/has_set", appPreferences
                        .getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(this, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showShortToast("网络异常，请稍后重试");
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                if ( jo.getBoolean("entity") )
                                {
                                    checkRemainFailCount();// 已设置
                                }
                                else
                                {
                                    sendVerifyCode(1); // 未设置
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( JSONException e )
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    private void checkRemainFailCount()
    {
        Map<String, Object> params = new HashMap<>();
        ApiRequests.getRequest("common/v1.0/pay_password/remain/fail_count",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(this, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showShortToast("网络异常，请稍后重试");
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                // The entity is the number of tries left. 0 blocks payment with a
                                // toast; any other value opens payment-mode password entry.
                                if ( jo.getInt("entity") == 0 )
                                {
                                    ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
                                }
                                else
                                {
                                    showPayPasswordInput(1, false);
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( JSONException e )
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 校验支付密码复杂度：须为6位数字，不能6位相同，也不能6位连号
     */
    private void checkPasswordStrength(String newpwd)
    {
        // 支付密码应为6位数字
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher match = pattern.matcher(newpwd);
        if ( match.matches() )
        {
            // 判断是否数字重复
            pattern = Pattern.compile("^(\\d)\\1+$");
            match = pattern.matcher(newpwd);
            // Matches six copies of one digit, such as 777777.
            if ( match.matches() )
            {
                ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
                if ( payPasswordDialog != null && payPasswordDialog.isShowing() )
                {
                    payPasswordDialog.clearPassword();
                }
                return;
            }
            // 判断是否连号
            int length = newpwd.length();
            ArrayList<Integer> list = new ArrayList<>();
            int sum = 0;
            int value;
            for ( int i = 0; i < length; i++ )
            {
                //输入的数字字符转成数值存入数组
                value = Integer.parseInt(String.valueOf(newpwd.charAt(i)));
                list.add(value);
            }
            // Adds 1 for each step down by one and subtracts 1 for each step up; the last digit is
            // compared with itself and adds 0. 123456 gives -5 and 654321 gives +5, both with
            // |sum| = 5 = size - 1. 121212 gives -1 and passes.
            for ( int i = 0; i < list.size(); i++ )
            {
                int j;
                //与后一位比较，最后一位与自身比较
                if ( i == list.size() - 1 )
                {
                    j = list.size() - 1;
                }
                else
                {
                    j = i + 1;
                }

                //判断当前数字与比较对象差是否为1,若为1则sum加1.若为-1则sum减1
                if ( list.get(i) - list.get(j) == 1 )
                {
                    sum++;
                }
                else if ( list.get(i) - list.get(j) == -1 )
                {
                    sum--;
                }

            }

            //|sum| == list.size() - 1 表示整串连号，如123456
            if ( Math.abs(sum) == list.size() - 1 )
            {
                ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
                if ( payPasswordDialog != null && payPasswordDialog.isShowing() )
                {
                    payPasswordDialog.clearPassword();
                }
                return;
            }
            // A passing password opens the repeat entry, and then the first popup is dismissed.
            showPasswordVerify();
            if ( payPasswordDialog != null )
            {
                payPasswordDialog.dismiss();
            }
        }
        else
        {
            // Input that is not six digits shows a toast and leaves the entry as typed.
            ToastUtil.showShortToast("请输入6位数字");
        }
    }

    /**
     * Collects the second entry of the new password. The reused popup is cleared and given a fresh
     * listener each time.
     */
    private void showPasswordVerify()
    {
        if ( keyboardDialog == null )
        {
            keyboardDialog = new PayPasswordInputPopup(mContext);
        }
        keyboardDialog.clearInput();
        keyboardDialog.setListener(new PayPasswordInputPopup.OnPasswordInputListener()
        {
            @Override
            public void onInputFinish(String password)
            {
                onPasswordEntered(password, inputPassword);
            }
        });
        keyboardDialog.showBottom();
    }
    
    /**
     * On a match the password is saved and payment-mode entry reopens. On a mismatch setup-mode
     * entry reopens with its error tip. Either way the repeat popup closes.
     */
    private void onPasswordEntered(String password, String verifyCode)
    {
        if (setPassword.equals(password))
        {
            setPayPassword(password, verifyCode);
            // checkPasswordStrength dismissed the setup popup already, so this condition normally
            // holds and payment entry opens.
            if(payPasswordDialog != null && !payPasswordDialog.isShowing())
            {
                showPayPasswordInput(1, false);
            }
        }
        else
        {
            ToastUtil.showShortToast("请与支付密码保持一致");
            if(payPasswordDialog != null && !payPasswordDialog.isShowing())
            {
                showPayPasswordInput(2, true);
            }
        }
        if(keyboardDialog != null && keyboardDialog.isShowing())
        {
            keyboardDialog.dismiss();
        }
    }

    /**
     * 设置新的支付密码
     */
    private void setPayPassword(String password, String verifyCode)
    {
        Map<String, Object> params = new HashMap<>();
        // The SMS code and the password are sent together. The answer only shows a toast, since
        // payment entry was already reopened by onPasswordEntered.
        params.put("verifyCode", verifyCode);
        params.put("password", password);
        ApiRequests.postJson("common/v1.0/pay_password/set", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(this, "")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showShortToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                if ( jo.getBoolean("entity") )
                                {
                                    ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
                                }
                                else
                                {
                                    ToastUtil.showShortToast("设置失败，请稍后重试");
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( JSONException e )
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(final int type)
    {
        // type 1 is the first send and opens the code dialog on success. Any other type is a
        // resend from that dialog and only shows a toast.
        Map<String, Object> params = new HashMap<>();
        ApiRequests.getRequest("common/v1.0/pay_password/verify_code", appPreferences
                        .getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(mContext, "请求中。。。")
                {
                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
                    }
                    
                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jo = new JSONObject(content);
                            String code = jo.getString("code");
                            if ( code.equals("200") )
                            {
                                if ( jo.getBoolean("entity") )
                                {
                                    if ( type == 1 ) // 设置支付密码
                                    {
                                        showVerifyCodeDialog();
                                    }
                                    else
                                    {
                                        ToastUtil.showMessage("发送成功", QRCodePayActivity.this.mContext);
                                    }
                                }
                                else
                                {
                                    ToastUtil.showShortToast("发送验证码失败，请重试");
                                }
                            }
                            else
                            {
                                ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                            }
                        }
                        catch ( Exception e )
                        {
                            ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                        }
                    }
                });
    }
    
    /**
     * A new popup each time, with a 60-second resend countdown. A complete code is stored in
     * inputPassword and checked; the resend control calls sendVerifyCode(2).
     */
    private void showVerifyCodeDialog()
    {
        passwordDialog = new VerifyCodePopup(mContext);
        passwordDialog.resetCountdown();
        passwordDialog.setCountdownSeconds(60L);
        passwordDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener()
        {
            @Override
            public void onInputFinish(String password)
            {
                inputPassword = password;
                verifyPayPassword(password);
            }

            @Override
            public void onConfirm()
            {
                sendVerifyCode(2);
            }
        });
        passwordDialog.showBottom();
    }

    /**
     * 确认验证码是否有效
     */
    private void verifyPayPassword(String verifyCode)
    {
        // Sends the SMS code for checking. A valid code opens setup-mode password entry and then
        // closes the code popup.
        Map<String, Object> params = new HashMap<>();
        params.put("verifyCode", verifyCode);
        ApiRequests.postJson("common/v1.0/pay_password/verify_code/check", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences
                        .getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。")
        {
            @Override
            public void onFailure(Throwable error)
            {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", QRCodePayActivity.this.mContext);
            }
            
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                try
                {
                    JSONObject jo = new JSONObject(content);
                    String code = jo.getString("code");
                    if ( code.equals("200") )
                    {
                        if ( jo.getBoolean("entity") )
                        {
                            showPayPasswordInput(2, false);
                            if ( passwordDialog != null && passwordDialog.isShowing() )
                            {
                                passwordDialog.dismiss();
                            }
                        }
                        else
                        {
                            ToastUtil.showMessage("验证码有误", QRCodePayActivity.this.mContext);
                        }
                    }
                    else
                    {
                        // A rejected code is cleared from the open popup so the driver can type it
                        // again.
                        if ( passwordDialog != null && passwordDialog.isShowing() )
                        {
                            passwordDialog.clearCode();
                        }
                        ToastUtil.showMessage(jo.getJSONObject("message").getString("message"), QRCodePayActivity.this.mContext);
                    }
                }
                catch ( Exception e )
                {
                    ToastUtil.showMessage("网络异常", QRCodePayActivity.this.mContext);
                }
            }
        });
    }

    /**
     * Asks the server to close the pending WeChat order; without a prepay id nothing happens.
     */
    private void requestWxPay()
    {
        if (prepayId == null)
        {
            return;
        }
        WxPayRequestEntity wxPayRequestEntity = new WxPayRequestEntity();
        wxPayRequestEntity.setPrepayId(prepayId);

        DriverRequests.getInstance().closeWxPay(new ApiCall<>(wxPayResultCallback), wxPayRequestEntity);
    }

    /**
     * Ends the screen once the close request has answered.
     */
    private void wxPayCancel()
    {
        finish();
    }
    
    /**
     * The answer arrives in oilPaymentWxCallback, which hands it to oilPaymentWxReturn.
     */
    private void queryOilPayment(String prepayId2)
    {
        DriverRequests.getInstance().checkOilPayment(new ApiCall<>(oilPaymentWxCallback), prepayId2);
    }
    
    @Override
    public void onClick(View v)
    {
        switch ( v.getId() )
        {
            case R.id.rl_left: // 返回
                finish();
                break;
            // The pay button calls queryHytOrder for hyt and queryWjyOrder for every other code.
            case R.id.bt_pay: // 支付
                if ("hyt".equals(supplierCode))
                {
                    queryHytOrder();
                }
                else
                {
                    queryWjyOrder();
                }
                break;
            case R.id.lt_oil_balance:
                showBalanceDialog();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Queued posts are removed before the handler reference is cleared.
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(shellRunnable);
        handler = null;
        // Zeroing first means closeProDialog takes the count to -1 and dismisses the dialog,
        // whatever the count was.
        progressCount = 0;
        closeProDialog();
        EventBusUtil.getInstance().unregister(this);
    }
    
    /**
     * The body is empty, so a WxPaySuccessEvent changes nothing here. WeChat results are read
     * through onResume and the countdown query instead.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(WxPaySuccessEvent event)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("requestCode = ").append(requestCode);
        // 10001 comes from the poll's success screen; a fresh xinwei code and fresh pay info are
        // loaded.
        if ( requestCode == 10001 )
        {
            loadXinweiQrCode();
            loadRalriRelInfo();
        }
        else if ( requestCode == 10002 ) //付款成功
        {
            // 10002 comes from every other success screen, and RESULT_OK goes back to the caller.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each return to the screen after WeChat Pay was launched starts a new countdown query;
        // the resume right after creation is skipped.
        if ( !TextUtils.isEmpty(prepayId) && !firstResume )
        {
            showCountdownDialog();
        }
        if ( firstResume )
        {
            firstResume = false;
        }
    }
    
    /**
     * Any answer to closing the WeChat order, true or false, finishes the screen; an error only
     * shows a toast.
     */
    private ResultCallback<Boolean> wxPayResultCallback = new ResultCallback<Boolean>()
    {
        @Override
        public void onNext(Boolean entity)
        {
            wxPayCancel();
        }

        @Override
        public void onCompleted()
        {
            closeProDialog();
        }

        @Override
        public void onError(ErrorData errorData)
        {
            closeProDialog();
            String msg = errorData == null ? null : errorData.getMsg();
            if (msg == null || msg.isEmpty()) {
                msg = "网络异常，请稍后重试";
            }
            ToastUtil.showShortToast(msg);
        }

        // Login errors go through the same path as other errors, and the other callbacks below do
        // the same.
        @Override
        public void onLogin(ErrorData errorData)
        {
            onError(errorData);
        }

        @Override
        public void onStart()
        {
            showProDialog();
        }
    };

    /**
     * Routes the WeChat payment query to oilPaymentWxReturn, with the counted progress dialog
     * around the request.
     */
    private ResultCallback<OilPaymentReturn> oilPaymentWxCallback = new ResultCallback<OilPaymentReturn>()
    {
        @Override
        public void onStart()
        {
            showProDialog();
        }
        
        @Override
        public void onCompleted()
        {
            closeProDialog();
        }
        
        @Override
        public void onError(ErrorData errorData)
        {
            closeProDialog();
            String msg = errorData == null ? null : errorData.getMsg();
            if (msg == null || msg.isEmpty()) {
                msg = "网络异常，请稍后重试";
            }
            ToastUtil.showShortToast(msg);
        }
        
        @Override
        public void onLogin(ErrorData errorData)
        {
            onError(errorData);
        }
        
        @Override
        public void onNext(OilPaymentReturn oilPaymentReturn)
        {
            oilPaymentWxReturn(oilPaymentReturn);
        }
    };
    
    /**
     * Receives the preview requested by createOilOrder; a null answer shows nothing.
     */
    private final ResultCallback<FuelingOrderEntity> oilWriteOffCallback = new ResultCallback<FuelingOrderEntity>()
    {
        @Override
        public void onStart()
        {
            showProDialog();
        }

        @Override
        public void onCompleted()
        {
            closeProDialog();
        }

        @Override
        public void onError(ErrorData errorData)
        {
            closeProDialog();
            String msg = errorData == null ? null : errorData.getMsg();
            if (msg == null || msg.isEmpty()) {
                msg = "网络异常，请稍后重试";
            }
            ToastUtil.showShortToast(msg);
        }

        @Override
        public void onLogin(ErrorData errorData)
        {
            onError(errorData);
        }

        @Override
        public void onNext(FuelingOrderEntity entity)
        {
            if (entity != null)
            {
                setOilOrderPreview(entity);
            }
        }
    };
    
    /**
     * Pay info is required. An error shows a dialog whose close finishes the screen, and a null
     * answer leaves the pay button disabled and no QR code loaded.
     */
    private final ResultCallback<RalriRelInfo> ralriRelInfoCallback = new ResultCallback<RalriRelInfo>()
    {
        @Override
        public void onStart()
        {
            showProDialog();
        }

        @Override
        public void onCompleted()
        {
            closeProDialog();
        }

        @Override
        public void onError(ErrorData errorData)
        {
            closeProDialog();
            String msg = errorData == null ? null : errorData.getMsg();
            if (msg == null || msg.isEmpty()) {
                msg = "网络异常，请稍后重试";
            }

            new ConfirmDialogBuilder(QRCodePayActivity.this.mContext).show().setTitleText("加油加气提醒")
                    .setDescText(msg).setButtonText("关闭")
                    .setListener(new ConfirmDialogBuilder.ConfirmListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            QRCodePayActivity.this.finish();
                        }
                    });
        }

        @Override
        public void onLogin(ErrorData errorData)
        {
            onError(errorData);
        }

        @Override
        public void onNext(RalriRelInfo info)
        {
            if (info != null)
            {
                setRalriRelInfo(info);
            }
        }
    };

    /**
     * Answer to the oil-account payment; success leads to showPaySucceed.
     */
    private ResultCallback<FuelingOrderPaymentEntity> fuelingPaymentCallback = new ResultCallback<FuelingOrderPaymentEntity>()
    {
        @Override
        public void onStart()
        {
            showProDialog();
        }

        @Override
        public void onCompleted()
        {
            closeProDialog();
        }

        @Override
        public void onError(ErrorData errorData)
        {
            closeProDialog();
            String msg = errorData == null ? null : errorData.getMsg();
            if (msg == null || msg.isEmpty()) {
                msg = "网络异常，请稍后重试";
            }
            ToastUtil.showShortToast(msg);
        }

        @Override
        public void onLogin(ErrorData errorData)
        {
            onError(errorData);
        }

        @Override
        public void onNext(FuelingOrderPaymentEntity entity)
        {
            showPaySucceed(entity);
        }
    };

    /**
     * Answer to the WeChat order request; launchWxPay opens WeChat Pay with it.
     */
    private ResultCallback<WxPayRequestEntity> fuelingWxPayCallback = new ResultCallback<WxPayRequestEntity>()
    {
        @Override
        public void onStart()
        {
            showProDialog();
        }

        @Override
        public void onCompleted()
        {
            closeProDialog();
        }

        @Override
        public void onError(ErrorData errorData)
        {
            closeProDialog();
            String msg = errorData == null ? null : errorData.getMsg();
            if (msg == null || msg.isEmpty()) {
                msg = "网络异常，请稍后重试";
            }
            ToastUtil.showShortToast(msg);
        }

        @Override
        public void onLogin(ErrorData errorData)
        {
            onError(errorData);
        }

        @Override
        public void onNext(WxPayRequestEntity entity)
        {
            launchWxPay(entity);
        }
    };
}
