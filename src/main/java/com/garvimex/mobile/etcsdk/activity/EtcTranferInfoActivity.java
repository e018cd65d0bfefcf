/*
 * Drives the card-loading screen: it reads a card's number, plate and balance, asks the card SDK
 * how much is waiting to be written, writes that amount onto the card and reports the outcome.
 * Card data comes either from the launching intent or from SDK callbacks (onSuccess of
 * IActionCallback feeds getEtcInfoOnline). getEtcInfoOnline may start onCardLoadTest by itself.
 * Every write result, and every failure from the read callbacks, passes through changeState, which
 * updates the screen, and through analyData or postEtcResult, which log the attempt to the server
 * and fall back to the local database. The isWrite flag, set for the length of a write, decides
 * which action ID onNewIntent hands to the SDK.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvimex.mobile.activity.MyWebView;
import com.garvimex.mobile.application.AppManager;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.db.DbUtils;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.ObjEtcRecord;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.widget.CustomDialogPrepaid;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.CardSDKAsyncResponseHandler;
import com.soldavan.cardsdk.IActionCallback;
import com.soldavan.cardsdk.config.SysConstant;
import com.taltetra.command.TalteTraCmd;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：写卡界面
 */
@SuppressLint("NewApi")
public class EtcTranferInfoActivity extends ParentActivity implements
        IActionCallback, View.OnClickListener, SysConstant {
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 车牌
     */
    private String vlp;

    /**
     * 姓名
     */

    private String username;
    /**
     * ETC账号
     */
    private String cardFullNo;

    /**
     * Customer-service row; onClick compares the clicked view against this field.
     */
    private LinearLayout layoutKeFu;
    /**
     * Result area, hidden until changeState shows it after the first write attempt.
     */
    private LinearLayout layoutResultState;
    /**
     * Row showing the amount still to write; changeState hides it and writeLine once a write
     * succeeds.
     */
    private LinearLayout writeLayout;
    private View writeLine;

    /**
     * Hidden while a card is read or written and shown again only after a successful write.
     */
    private Button btnGohome;
    /**
     * Its label doubles as state: etcClick treats the text "继续充值" set by changeState as "go back
     * and recharge", and any other text as "write now".
     */
    private Button btnEtc;
    /**
     * Launch mode from the intent extra "type": 0 and 1 read the card through the SDK, 2 and 3
     * take card data from the "data" extra, 3 also retitles the screen for a balance query, and
     * any other value closes the activity.
     */
    int type;
    /**
     * Large success or failure icon in the result area, unlike progressImage, which is the step
     * indicator at the top.
     */
    private ImageView imageProgress;
    private TextView txtState;
    /**
     * 账户余额
     */
    private String totalAmount = "";
    /**
     * Amount still to write, as text built from storemoney plus adjustmoney; onCardLoadTest reads
     * it back from txtWriteAmout rather than from this field.
     */
    private String writeAmount = "";
    /**
     * Balance captured when a write starts, so the record sent by postEtcResult carries both the
     * balance before and the balance after.
     */
    private String totalAmountBefore = "";

    private TextView txtEtcNo;
    private TextView txtPlateNo;
    private TextView txtAmout;
    private TextView txtWriteAmout;
    /**
     * True from the start of onCardLoadTest until changeState or the zero-amount branch clears it;
     * volatile because SDK callbacks and onNewIntent read it.
     */
    private volatile boolean isWrite=false;

    /**
     * 卡片种类
     */
    private static int deviceType = 0;
    /**
     * Values passed to dealTitleTip to choose which step image progressImage shows.
     */
    private static final int READ_CARD_BEFORE = 0;//读卡前
    private static final int READ_CARD_AFTER = 1;//读卡后

    private ImageView progressImage;
    private CustomDialogPrepaid prepaidDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        // The layout is set before super.onCreate, and the switch below touches view fields that
        // only iniView assigns, so those views must be bound by the time super.onCreate returns.
        setContentView(R.layout.garvimex_layout_quancun_nfc);
        super.onCreate(arg0);
        String titleText = "写卡";
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 0:
            case 1:
                // Modes 0 and 1 read the card offline and hand the SDK response to
                // getEtcInfoOnline, which may go on to start a write by itself.
                String resp = CardSDK.instance().offlineReadCard();
                getEtcInfoOnline(resp);
                btnGohome.setVisibility(View.GONE);
                btnEtc.setVisibility(View.GONE);
                break;
            // Mode 3 hides the buttons and the step image and changes the title, then falls
            // through into case 2 to fill in the card data as well.
            case 3:
                btnGohome.setVisibility(View.GONE);
                btnEtc.setVisibility(View.GONE);
                progressImage.setVisibility(View.GONE);
                titleText = "查余额";
            case 2:
                try {
                    // The map is expected to hold cardno, vlp, username, cardfullno, balance,
                    // storemoney and adjustmoney; a missing extra or bad value ends in the catch,
                    // and the screen stays blank.
                    Map<String, String> data = (HashMap<String, String>) intent
                            .getSerializableExtra("data");
                    cardNo = data.get("cardno");
                    vlp = data.get("vlp");
                    username = data.get("username");
                    cardFullNo = data.get("cardfullno");
                    totalAmount = formatTwoAmount(changeF2Y(data.get("balance"))
                            .toString());
                    // The amount to write is storemoney plus adjustmoney, added after both are
                    // converted by changeF2Y and then formatted with formatTwoAmount.
                    writeAmount = formatTwoAmount(changeF2Y(data.get("storemoney"))
                            .add(changeF2Y(data.get("adjustmoney"))).toString());
                    txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(cardFullNo));
                    txtPlateNo.setText(ParentFunction.myfunction.formatPlatNum(vlp));
                    txtAmout.setText(totalAmount);
                    txtWriteAmout.setText(writeAmount);
                } catch (Exception e) {
                    MobclickAgent.reportError(this_context, e);
                }
                break;
            default:
                finish();
                break;
        }
        setInitHeadStatus(true, false, true, titleText, R.color.my_color_1, 0, 0, 1);
        // deviceType is static, so the value read from the "etcType" preference (default 1) is
        // shared by every instance of this screen and later decides the NFC callback registration
        // and the prompt text.
        deviceType = SharePreferenceUtils.getInstance(this_context).readIntConfig("etcType",
                1);
        switch (deviceType) {

            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
        dealTitleTip(READ_CARD_BEFORE);
        layoutKeFu.setOnClickListener(this);
    }


    @Override
    protected void iniView() {
        // Binds every view field used by onCreate and the callbacks; none of them are null-checked
        // later.
        super.iniView();
        layoutKeFu = (LinearLayout) findViewById(R.id.layoutBottom);
        layoutResultState = (LinearLayout) findViewById(R.id.layoutResultState);
        writeLayout = (LinearLayout) findViewById(R.id.writeLayout);
        writeLine = findViewById(R.id.writeLine);
        txtEtcNo = (TextView) findViewById(R.id.txtEtcNo);
        txtPlateNo = (TextView) findViewById(R.id.txtPlateNo);
        txtAmout = (TextView) findViewById(R.id.txtAmout);
        txtWriteAmout = (TextView) findViewById(R.id.txtWriteAmout);
        btnGohome = (Button) findViewById(R.id.btn_gohome);
        btnEtc = (Button) findViewById(R.id.btn_etc);
        txtState = (TextView) findViewById(R.id.txt_state);
        imageProgress = (ImageView) findViewById(R.id.imageProgress);
        progressImage = (ImageView) findViewById(R.id.progressImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the SDK's Bluetooth reader is still connected when the screen goes away, it is
        // disconnected and the result is logged.
        if (BaseApplication.mPosCmd != null & TalteTraCmd.GetZFBluetoothConnectState()) {
            boolean flag = BaseApplication.mPosCmd.TalteTraDisConnectBluetooth();
            Common.printLog("设备关闭:" + flag);
        }

    }

    /**
     * 根据读卡前读后处理照片状态
     *
     * @param state
     */
    private void dealTitleTip(int state) {
        switch (state) {
            case READ_CARD_BEFORE:
                progressImage.setImageResource(R.drawable.garvimex_dj_liucheng_2);
                break;
            case READ_CARD_AFTER:
                progressImage.setImageResource(R.drawable.garvimex_dj_liucheng_3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with enableDispatch in onResume, so the SDK only receives NFC dispatch while this
        // screen is in the foreground.
        CardSDK.instance().disableDispatch(EtcTranferInfoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK callback is registered only for device type 1; with other types the
        // IActionCallback methods below are not registered from here.
        if (deviceType == 1) {
            Common.printLog("nfc 注册回调");
            CardSDK.instance().registerActionCallBack(this);
        }
        Intent intent = getIntent();
        // Action ID 1001 is put on the activity's own intent before onNFCInit; onNewIntent uses
        // 1001 again for reads and switches to 1009 only while isWrite is true.
        intent.putExtra("ACTION_ID", 1001);
        intent.putExtra("ACTION_PARAMS", "");
        CardSDK.instance().onNFCInit(this_context, intent);
        CardSDK.instance().enableDispatch(EtcTranferInfoActivity.this);
    }

    /**
     * 状态更改
     *
     * @param condition
     */
    private void changeState(boolean condition, String tempWriteAmout) {
        // Always re-enables both buttons and clears isWrite, on success or failure, so a later
        // write can start; analyData may then disable btnEtc again.
        btnGohome.setEnabled(true);
        btnEtc.setEnabled(true);
        isWrite=false;
        if (condition) {
            // The lottery check runs only when the shown card number, with spaces removed, equals
            // the card stored under "newPayedEtcNo".
            if (ParentFunction.myfunction.formatStringNoSpace(txtEtcNo.getText().toString()).
                    equals(SharePreferenceUtils.getInstance(this_context).readConfig("newPayedEtcNo", ""))) {
                getPrepaidLottery();
            }
            // The new balance is the old balance plus writeAmount using BigDecimal, so no rounding
            // is added: "12.50" plus "100.00" gives "112.50". The label below uses tempWriteAmout
            // instead.
            totalAmount = new BigDecimal(totalAmount).add(new BigDecimal(writeAmount)).toString();
            txtAmout.setText(totalAmount);
            txtState.setText("成功写卡" + formatTwoAmount(tempWriteAmout) + "元");
            imageProgress.setImageResource(R.drawable.garvimex_nfc_write_success);
            btnEtc.setText("继续充值");
            btnGohome.setVisibility(View.VISIBLE);
            writeLayout.setVisibility(View.GONE);
            writeLine.setVisibility(View.GONE);
        } else {
            btnEtc.setText("写卡");
            imageProgress.setImageResource(R.drawable.garvimex_nfc_write_failure);
            txtState.setText(getResources().getString(R.string.etc_write_faile));
        }
        // These steps run for both outcomes: show the result area, move the step image to
        // READ_CARD_AFTER, show btnEtc and hide the SDK progress overlay if there is one.
        layoutResultState.setVisibility(View.VISIBLE);
        dealTitleTip(READ_CARD_AFTER);
        btnEtc.setVisibility(View.VISIBLE);
        if (progress_layout != null) {
            progress_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Closes every activity tracked by AppManager, which returns the user out of this flow.
     */
    public void goHomeClick(View view) {
        AppManager.getAppManager().finishAllActivity(null);
    }

    public void etcClick(View view) {
        // After a successful write the same button returns to EtcTranferHomeActivity, clearing
        // activities above it, and hands cardFullNo, vlp and username over through that class's
        // static fields before this screen finishes.
        if (btnEtc.getText().toString().equals("继续充值")) {
            Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            EtcTranferHomeActivity.tempEtcNo = cardFullNo;
            EtcTranferHomeActivity.tempCardNo = vlp;
            EtcTranferHomeActivity.tempName = username;
            intent.setClass(this, EtcTranferHomeActivity.class).putExtra(
                    "packageName", "com.garvimex.mobile.etc");
            intent.putExtra("position", 0);
            startActivity(intent);
            finish();
        } else {
            onCardLoadTest();
        }
        // The home button is hidden on both paths; only a successful changeState shows it again.
        btnGohome.setVisibility(View.GONE);
    }

    /**
     * Starts a card write for the amount shown in txtWriteAmout. The buttons stay disabled and
     * isWrite stays true until the SDK callback reaches changeState.
     */
    private void onCardLoadTest() {
        totalAmountBefore = totalAmount;
        btnGohome.setEnabled(false);
        btnEtc.setEnabled(false);
        isWrite=true;
        txtState.setText("正在写卡，请耐心等待");
        // The displayed amount is parsed as a double and passed to changeY2F; its string result is
        // both checked here and sent as loadamount.
        String amount = ParentFunction.myfunction.changeY2F(Double.valueOf(txtWriteAmout
                .getText().toString()));
        // Zero or negative shows a toast and returns the buttons and isWrite to read mode, since
        // changeState is not called on this path.
        if (Long.valueOf(amount) <= 0) {
            Common.showToast(this_context, "无可写卡金额，请先充值!");
            btnGohome.setEnabled(true);
            btnEtc.setEnabled(true);
            isWrite=false;
        } else {
            progress_content.setText("正在写卡,请勿动...");
            progress_layout.setVisibility(View.VISIBLE);
            JSONObject reqObj = new JSONObject();
            try {
                reqObj.put("cardno", custTrim(cardNo));
                reqObj.put("loadamount", amount);
                // The serial number is the current time in milliseconds as 20-digit zero-padded
                // hex: 1000 ms would give 17 zeros followed by "3e8".
                reqObj.put("wastesn", String.format("%020x",
                        System.currentTimeMillis()));
                reqObj.put("orgidf", "010174");
                reqObj.put("orgids", "010174");
            } catch (JSONException e) {
                // A JSON error is only reported, and cardLoad is still called with whatever fields
                // were added.
                MobclickAgent.reportError(this_context, e);
            }
            CardSDK.instance().cardLoad(reqObj.toString(), 0,
                    new CardSDKAsyncResponseHandler() {
                        @Override
                        public void onSuccess(Object response) {
                            // If changeState or postEtcResult throws on success, the error is
                            // reported and the screen falls back to the failure state.
                            try {
                                changeState(true, txtWriteAmout.getText().toString());
                                postEtcResult(true, "");
                            } catch (Exception e) {
                                MobclickAgent.reportError(this_context, e);
                                changeState(false, "");
                            }
                            progress_layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Object response) {
                            // changeState runs first so that analyData can override its re-enabled
                            // button and show the SDK's own description.
                            changeState(false, "");
                            analyData(response.toString());
                        }

                        @Override
                        public void onProgress(int progress, String extraString) {
                            // Progress codes from the SDK: 160 shows the SDK's message in the
                            // overlay, 161 shows a timeout toast and hides the overlay, 162
                            // switches the text to a "verifying" message.
                            switch (progress) {
                                case 160:
                                    progress_content.setText(extraString);
                                    progress_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 161:
                                    Common.showToast(this_context, "请放卡超时");
                                    progress_layout.setVisibility(View.GONE);
                                    break;
                                case 162:
                                    progress_content.setText("正在校验,请勿动卡...");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // Tag intents are passed to the SDK with action 1009 while a write is in progress and 1001
        // otherwise, so a card tapped mid-write goes to the write operation.
        if (isWrite) {
            i.putExtra("ACTION_ID", 1009);
            i.putExtra("ACTION_PARAMS", "");
            CardSDK.instance().onNewIntent(i);
        }else{
            i.putExtra("ACTION_ID", 1001);
            i.putExtra("ACTION_PARAMS", "");
            CardSDK.instance().onNewIntent(i);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the customer-service row is wired to this listener, in onCreate; it opens the
        // support contact.
        if (v == layoutKeFu) {
            ParentFunction.myfunction.Call_kefu(this_context, null);
        }
    }

    @Override
    public void onFailed(int arg0, String arg1) {
        // Read failures and timeouts share the write-failure path: reset the screen, then let
        // analyData show the SDK's description and log the attempt.
        changeState(false, "");
        analyData(arg1);
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        // A successful SDK read carries the same JSON shape as offlineReadCard, so it reuses
        // getEtcInfoOnline.
        getEtcInfoOnline(arg1);

    }

    @Override
    public void onTimeout(int arg0, String arg1) {
        changeState(false, "");
        analyData(arg1);
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void analyData(String result) {
        // Expects JSON with a numeric "result"; any non-zero value is a failure whose "desc" is
        // shown and sent to the server. A non-numeric result throws past the JSONException catch.
        try {
            JSONObject obj = new JSONObject(result);
            int ret = Integer.valueOf(ParentFunction.myfunction.getString(obj, "result"));
            if (ret != 0) {
                //写卡失败
                String resultStr = ParentFunction.myfunction.getString(obj, "desc");
                txtState.setText(resultStr);
                postEtcResult(false, resultStr);
                // For result 5000 the write button stays disabled after changeState re-enabled it,
                // so the user cannot retry from this screen.
                if (ret == 5000) {
                    btnEtc.setEnabled(false);
                }
            } else {
                obj.optJSONObject("data");
            }
        } catch (JSONException e) {
            MobclickAgent.reportError(this_context, e);
        }
    }

    private String getNowDateTime() {
        // Local time as "yyyy-MM-dd HH:mm:ss", for example "2000-01-02 03:04:05"; a new formatter
        // on each call keeps SimpleDateFormat from being shared across threads.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormater.format(date);
    }

    /**
     * Posts the write result; on network failure the record is saved to the local database with
     * "garvimex" appended to the card number as its code, so it can be resent later.
     */
    private void postEtcResult(final boolean condition, String desc) {
        final ObjEtcRecord objEtc;

        try {
            // Status is 1 for success and 2 for failure; the description is sent only with
            // failures. The device ID falls back to getDeviceInfo when the Bluetooth ID is empty.
            objEtc = new ObjEtcRecord(
                    GSETC.orderNo,
                    cardFullNo,
                    GSETC.terminalType,
                    "".equals(GSETC.blueThoothDeviceId) ? ParentFunction.myfunction
                            .getDeviceInfo(this_context) : GSETC.blueThoothDeviceId,
                    writeAmount,
                    totalAmountBefore,
                    totalAmount,
                    condition ? 1 : 2,
                    getNowDateTime(),
                    GSETC.APP_TYPE, BaseApplication.userId,
                    condition ? "" : desc);

            GetData.getInstance().postEtcRecord(this_context, objEtc, null, new HttpData() {
                @Override
                public void onSuccess(Object datalist) {
                }

                @Override
                public void onFailed(String resp) {

                    // The marked record stays in the database for postEtcResultHis, which reads
                    // every stored ObjEtcRecord and deletes them all once the batch upload
                    // succeeds.
                    objEtc.setEtcCode(new StringBuilder(String.valueOf(cardFullNo)).append("garvimex").toString());
                    DbUtils.getInstance(this_context).add(ObjEtcRecord.class, objEtc);

                }
            });
        } catch (Exception e) {


        }

    }

    /**
     * Loads every stored ObjEtcRecord, with no filter, for the batch upload.
     */
    private List<Object> getEtcRecordList() {
        List<Object> rawDataList = DbUtils.getInstance(this).query(ObjEtcRecord.class, null);
        return rawDataList;
    }

    /**
     * Stores the current result locally first, timestamped in milliseconds, then uploads the whole
     * table in one request and deletes every row on success; rows are kept if the upload fails.
     */
    private void postEtcResultHis(final boolean condition, String desc) {
        try {
            ObjEtcRecord objEtc = new ObjEtcRecord(
                    GSETC.orderNo,
                    cardFullNo,
                    GSETC.terminalType,
                    "".equals(GSETC.blueThoothDeviceId) ? ParentFunction.myfunction
                            .getDeviceInfo(this_context) : GSETC.blueThoothDeviceId,
                    writeAmount,
                    totalAmountBefore,
                    totalAmount,
                    condition ? 1 : 2,
                    System.currentTimeMillis() + "",
                    GSETC.APP_TYPE, BaseApplication.userId,
                    condition ? "" : desc);
            DbUtils.getInstance(this).add(ObjEtcRecord.class, objEtc);
        } catch (Exception e) {
        }
        // Runs even if building or saving the new record threw, so earlier stored records are
        // still sent.
        List<Object> dataList = getEtcRecordList();
        if (dataList != null) {
            GetData.getInstance().postEtcRecordHis(this, dataList, null, new HttpData() {
                @Override
                public void onSuccess(Object datalist) {
                    DbUtils.getInstance(EtcTranferInfoActivity.this_context).delete(ObjEtcRecord.class, null);

                }

                @Override
                public void onFailed(String resp) {

                }
            });
        }
    }

    /**
     * 获取卡信息
     *
     * @param data
     */
    private void getEtcInfoOnline(String data) {
        // A result of "0" means card data was read: fill the fields and query the pending amount;
        // any other result shows the prompt to present the card and waits for the next SDK
        // callback.
        try {
            JSONObject result = new JSONObject(data);
            if ("0".equals(result.optString("result"))) {
                JSONObject adata = result.optJSONObject("data");
                cardNo = getJsonString(adata, "cardno");
                vlp = getJsonString(adata, "vlp");
                totalAmount = formatTwoAmount(changeF2Y(getJsonString(adata, "balance")).toString());
                cardFullNo = getJsonString(adata, "cardfullno");
                txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(cardFullNo));
                txtPlateNo.setText(ParentFunction.myfunction.formatPlatNum(vlp));
                txtAmout.setText(totalAmount);
                // onLineQuery returns its response directly, so it runs on a worker thread, and
                // the UI updates are posted back with runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        final String resp = CardSDK.instance().onLineQuery(cardFullNo);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress_layout.setVisibility(View.GONE);
                                try {
                                    JSONObject obj = new JSONObject(resp);
                                    int ret = Integer.valueOf(ParentFunction.myfunction.getString(obj, "result"));
                                    if (ret != 0) {
                                        Common.showToast(this_context, ParentFunction.myfunction.getString(obj, "desc"));
                                    } else {
                                        obj = obj.optJSONObject("data");
                                        String storeamout = ParentFunction.myfunction.getString(obj, "storemoney");
                                        writeAmount = formatTwoAmount(changeF2Y(storeamout)
                                                .add(changeF2Y(ParentFunction.myfunction.getString(obj, "adjustmoney"))).toString());
                                        txtWriteAmout.setText(writeAmount);
                                        Common.printLog(new StringBuilder(String.valueOf(writeAmount)).toString());
                                        // Launch modes 0 to 2 start writing as soon as a positive
                                        // amount is known, so a read can lead straight into a
                                        // write with no tap; mode 3 only displays it. For example,
                                        // "0.00" does not start a write, "50.00" does.
                                        if (type < 3 && Double.valueOf(writeAmount) > 0) {
                                            onCardLoadTest();
                                        }
                                    }
                                } catch (JSONException e) {
                                    MobclickAgent.reportError(this_context, e);
                                }
                            }
                        });
                    }
                }.start();

            } else {
                progress_layout.setVisibility(View.VISIBLE);
                String content = "请把卡贴近手机nfc感应区";
                // The prompt depends on deviceType: type 1 and unknown types ask to hold the card
                // near the phone's NFC area, types 2 and 3 ask to insert it into the card slot.
                switch (deviceType) {
                    case 1:
                        content = "请把卡贴近手机nfc感应区";
                        break;
                    case 2:
                        content = "请把卡插入卡槽";
                        break;
                    case 3:
                        content = "请把卡插入卡槽";
                        break;
                    default:
                        content = "请把卡贴近手机nfc感应区";
                        break;
                }
                progress_content.setText(content);
                txtState.setText("读卡等待中");
            }
        } catch (JSONException e) {
            MobclickAgent.reportError(this, e);
        }
    }

    /**
     * 获取充值抽奖检测信息
     */
    private void getPrepaidLottery() {
        // The wallet sequence number saved in preferences identifies the recharge whose lottery
        // state is queried.
        String walletseqNo = SharePreferenceUtils.getInstance(this_context).readConfig("walletseqNo", "");
        GetData.getInstance().getPrepaidLotteryState(this_context, progress_layout, walletseqNo, new HttpData() {
            @Override
            public void onSuccess(Object datalist) {
                try {
                    JSONObject bodyObject = new JSONObject((String) datalist).getJSONObject("body");
                    String info = bodyObject.getString("info");
                    // Only a body "info" of "OK" counts as a lottery win, and its URL is read from
                    // body.luckyActivity.url; any other value shows the "continue recharging"
                    // dialog. Parse errors only print a stack trace and show no dialog.
                    if ("OK".equals(info)) {
                        initPrepaidDialog(true, bodyObject.getJSONObject("luckyActivity").getString("url"));
                    } else {
                        initPrepaidDialog(false, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String resp) {

            }
        });
    }

    /**
     * 抽奖提示框
     *
     * @param dialogState
     * @param prepaidUrl
     */
    private void initPrepaidDialog(final boolean dialogState, final String prepaidUrl) {
        // The button and text are reached through static fields of CustomDialogPrepaid, so they
        // are set after the new dialog is constructed and refer to the dialog built last.
        prepaidDialog = new CustomDialogPrepaid(this_context);
        if (dialogState) {
            CustomDialogPrepaid.btn_ok.setText("去抽奖");
            CustomDialogPrepaid.tipstext.setText("恭喜您！！充值满1000元，获得一次抽奖机会");
        } else {
            CustomDialogPrepaid.btn_ok.setText("继续充值");
            CustomDialogPrepaid.tipstext.setText("单次充值满1000元可免费抽奖，最高奖励3000元！！");
        }
        CustomDialogPrepaid.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a win the button opens MyWebView with "&type=1" appended to the URL;
                // otherwise it goes back to EtcTranferHomeActivity the same way etcClick does.
                // Either way the dialog is dismissed.
                if (dialogState) {
                    Intent intentContent = new Intent(EtcTranferInfoActivity.this, MyWebView.class);
                    intentContent.putExtra("url", new StringBuilder(String.valueOf(prepaidUrl)).append("&type=1").toString());
                    startActivity(intentContent);
                } else {
                    Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    EtcTranferHomeActivity.tempEtcNo = cardFullNo;
                    EtcTranferHomeActivity.tempCardNo = vlp;
                    EtcTranferHomeActivity.tempName = username;
                    intent.setClass(EtcTranferInfoActivity.this, EtcTranferHomeActivity.class).putExtra(
                            "packageName", "com.garvimex.mobile.etc");
                    intent.putExtra("position", 0);
                    startActivity(intent);
                    finish();
                }
                prepaidDialog.dismiss();
            }
        });
        prepaidDialog.show();

    }
}
