/*
 * Wraps the card reading and top-up SDK as a single shared object that connects NFC, Bluetooth,
 * USB and RF card readers to a backend server and to native code in the cardsdk library. Callers
 * first set the server URL, which is split into host, port and base path for every Jni network
 * call, and then register the reader hardware, which is handed to CardManager. Card reads and
 * loads run on a DoActionTask background task. Results come back on the main thread through either
 * a per-call response handler or the registered IActionCallback, and the handler takes precedence.
 * Online calls for orders, updates and device keys go to SDKBussinessApi, while the terminal ID,
 * user name and device keys are kept for later requests.
 */
package com.soldavan.cardsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.acs.smartcard.Reader;
import com.android.recharge.ObuInterface;
import com.centerm.smartpos.aidl.rfcard.AidlRFCard;
import com.soldavan.cardsdk.biz.Response;
import com.soldavan.cardsdk.biz.SDKBussinessApi;
import com.soldavan.cardsdk.config.SDKResultCode;
import com.soldavan.cardsdk.config.SysConstant;
import com.soldavan.cardsdk.config.SysTestParams;
import com.soldavan.cardsdk.utils.SharedPrefUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>圈存SDK主要功能类</p>
 */
public final class CardSDK implements SysConstant, SysTestParams, SDKResultCode {

    /**
     * Only written by setReaderMode, which always leaves it at 0.
     */
    private int mRDMode = 0;//读卡器操作模式
    /**
     * Most recent intent passed to onNewIntent, and the last tag it carried.
     */
    private Intent mNewIntent;
    private Parcelable mParcel;
    private NfcAdapter mNFCAdapter;
    private PendingIntent mPendingIntent;
    /**
     * Holds the most recently started task; each start replaces the reference without cancelling
     * the previous task.
     */
    private DoActionTask mActionTask = null;
    private IActionCallback mActionCB = null;
    /**
     * Static, so all DoActionTask instances share it. It is set in doInBackground and cleared when
     * a task finishes or is cancelled. onNewIntent checks it so that a new read does not start
     * while one is running; the cardLoad and submitOrderAsync paths start tasks without checking
     * it.
     */
    private static boolean action_is_running = false;

    /**
     * Parsed by setServerUrl; it stays 0 until a URL with an explicit port is set, and keeps its
     * previous value if a later URL has no port.
     */
    private int port;
    /**
     * Only setServerUrl fills these. baseWorkspace is the path after the host and ends with a
     * slash when it is non-empty. It is null until setServerUrl runs, and the StringBuffer
     * constructors in XLCheckCertSync and XLNetRequestEx then throw on it.
     */
    private String host, baseWorkspace;

    private static CardSDK mXLPaySDK = null;
    private Logger logger = Logger.getLogger(CardSDK.class);
    /**
     * Used by the synchronous order methods as the result code when SDKBussinessApi throws; it
     * changes only through setErrno.
     */
    private int errno_ = 0;

    /**
     * Volatile, so values stored by XLCheckCertSync on one thread are visible to getters on other
     * threads.
     */
    private volatile String termID = "";
    private volatile String userName3rd = "";

    /**
     * Returned by getServerUrl until setServerUrl is called; host and port are never derived from
     * this default, so network calls need setServerUrl first.
     */
    private String serverUrl = "http://10.180.226.31:8080/sdhwmcfe/";

    /**
     * Action ID, used in NFC dispatch
     */
    public static final int NFC_ACTION_CARD_READ = 1001;
    public static final int NFC_ACTION_CARD_LOAD = 1002;
    public static final int NFC_ACTION_CARD_DONOTHING = 1009;
    /**
     * Private, so only submitOrderAsync produces it; DoActionTask only logs for this ID and
     * returns an empty result.
     */
    private static final int NFC_ACTION_PRECHARGE = 1003;
    /**
     * 以下字段为方便封装数据而定义
     */
    public static final String ACTION_ID_KEY = "ACTION_ID";
    /**
     * Intent extras read by onNewIntent: an int action ID, where a missing ID reads as 0 and falls
     * to the do-nothing branch, and an optional parameter string.
     */
    public static final String ACTION_PARAMS_KEY = "ACTION_PARAMS";

    static {
        // Runs once when the class is first initialized; every Jni call below depends on this
        // native library, and a failure here fails class initialization.
        System.loadLibrary("cardsdk");
        Log.e("JNI_SDK", "loadLibrary cardsdk over");
    }

    /**
     * 利用静态函数获取取本类的唯一接口
     *
     * @return CardSDK实例对象
     */
    public static final CardSDK instance() {
        // Creates the instance on the first call; every later call returns the same object, so all
        // fields are shared by all callers.
        if (mXLPaySDK == null) {
            mXLPaySDK = new CardSDK();
        }
        return mXLPaySDK;
    }

    private CardSDK() {

    }

    /**
     * 设置操作模式，当前始终使用模式0
     *
     * @param rdMode 读卡器操作模式
     * @return 0:设置成功
     */
    private final int setReaderMode(int rdMode) {
        mRDMode = rdMode;
        // The assignment inside the return overwrites the stored mode with 0, so mRDMode is always
        // 0 afterwards and the method returns 0.
        return (mRDMode = 0);
    }

    public final void logEnable(boolean enabled) {
        // The native side takes an int flag, so the boolean is mapped to 1 or 0.
        Jni.logEnable(enabled ? 1 : 0);
    }

    /**
     * 设置http服务URL地址
     *
     * @param server_url URL地址，格式为: http://hostname:port/path,
     * @return 0：成功，-1：URL格式错误
     */
    public final int setServerUrl(String server_url) {
        int ret = 0;
        // The trailing slash makes baseWorkspace end in a slash, so sub-paths such as
        // ltkuser/boxverify can be appended without a separator.
        if (!server_url.endsWith("/")) {
            server_url += "/";
        }
        serverUrl = server_url;
        String mainUrl = server_url;

        if (server_url.startsWith("http://")) {
            String temp1[] = serverUrl.split("http://", 2);
            mainUrl = temp1[1];
            Log.i("URL", "temp1 len:" + temp1.length + ", tmp0:" + temp1[0] + ", tmp[1]:" + temp1[1]);
        }

        String host_total;
        // Limit 2 splits only at the first slash, and the appended slash guarantees one exists.
        // For the remainder host:8080/app/ this gives host_total host:8080 and baseWorkspace app/;
        // a bare host:8080/ gives an empty baseWorkspace.
        String temp2[] = mainUrl.split("/", 2);
        if (temp2.length == 2) {
            host_total = temp2[0];
            baseWorkspace = temp2[1];
        } else {
            host_total = temp2[0];
            baseWorkspace = "";
        }

        // Splitting at the first colon gives either a host alone, leaving port unchanged, or a
        // host and a port. Integer.valueOf throws NumberFormatException when the text after the
        // colon is not a number, as in host:80x.
        String temp3[] = host_total.split(":", 2);
        switch (temp3.length) {
            case 1:
                host = temp3[0];
                break;
            case 2:
                host = temp3[0];
                port = Integer.valueOf(temp3[1]);
                break;
            default:
                ret = -1;
                logger.e("setServerUrl error, the url %s is invaild", server_url);
        }
        Log.i("URL", "mainUrl:" + mainUrl + "\nhost:" + host_total + "\nworkSpace:" + baseWorkspace);
        Log.i("HOST", "HOST:" + host);
        Log.i("HOST", "PORT:" + port);

        return ret;
    }

    /**
     * 获取已设置的服务器地址
     *
     * @return http服务URL地址
     */
    public final String getServerUrl() {
        return serverUrl;
    }

    /**
     * 获取当前SDK版本号
     *
     * @return SDK版本号字符串
     */
    public final String getSDKVersion() {
        // The prefix is fixed here; the rest of the version string comes from the native library.
        return "V2.7.3." + Jni.getVersion();
    }

    /**
     * 设置本地配置文件uri地址，需要可访问的本地路径
     *
     * @param local_uri 本地配置文件所在路径
     */
    public final void setLocalUri(String local_uri) {
        Jni.setLocalUri(local_uri);
    }

    private Context appContext = null;

    public final void initContext(Context ctx) {
        // Keeps the application context rather than the caller's activity, and sets up
        // SharedPrefUtil, which stores the device keys written by verifyDevOnline and read by
        // initBluetoothDev.
        this.appContext = ctx.getApplicationContext();
        SharedPrefUtil.init(appContext);
    }

    /**
     * Sent as posid in the terminal verification request of XLCheckCertSync.
     */
    private String etcPosId = "95174000";

    public final String getEtcPosId() {
        return etcPosId;
    }

    /**
     * 获取应用上下文
     */
    public final Context getAppContext() {
        return appContext;
    }

    /**
     * 获取包名,需要调用者提供Context
     */
    public final String getPackageName() {
        // Returns an empty string instead of failing when initContext has not been called.
        if (appContext == null) {
            return "";
        } else {
            return appContext.getPackageName();
        }
    }

    /**
     * 已废弃，不再更新证书
     *
     * @return 0
     */
    @Deprecated
    public final int updateCert() {
        return 0;
    }

    /**
     * 获取终端号
     */
    public final String getTermID() {
        String res = "";
        // Falls back to a fixed terminal ID until XLCheckCertSync stores one; XLCheckCertSync uses
        // a different fixed value when its padded ID comes out empty.
        if (TextUtils.isEmpty(termID)) {
            res = "B99999999999";
        } else {
            res = termID;
        }
        return res;
    }

    /**
     * 获取第三方系统用户名
     *
     * @return 用户名
     */
    public final String getUserName3rd() {
        return userName3rd;
    }

    /**
     * 初始化NFC前台分发，并处理传入的Intent
     *
     * @param ctx    Activity上下文
     * @param intent 当前Intent
     */

    public final void onNFCInit(Context ctx, Intent intent) {
        // The adapter is null on devices without NFC, and enableDispatch and disableDispatch then
        // do nothing.
        mNFCAdapter = NfcAdapter.getDefaultAdapter(ctx);

        // Targets the caller's own activity class with FLAG_ACTIVITY_SINGLE_TOP, so a tag found
        // during foreground dispatch reaches the running activity through onNewIntent instead of
        // starting a new one.
        mPendingIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, ctx.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                , 0);

        // Also handles the launch intent, so a tag that started the activity is processed at once;
        // the intent must be non-null because onNewIntent reads extras from it.
        onNewIntent(intent);
    }

    /**
     * 获取当前NFC开关状态
     *
     * @param ctx APP上下文
     * @return ret == 1 : NFC READY, ret == 0: NFC NOT READY ret == -1: NFC does not exist
     */
    public final int getNFCStatus(Context ctx) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(ctx);
        if (nfcAdapter == null) {
            return -1;
        }

        return nfcAdapter.isEnabled() ? 1 : 0;
    }

    public final void onNewIntent(Intent data) {
        mNewIntent = data;

        // Intents without a tag extra are ignored entirely, and mParcel keeps the previously
        // stored tag.
        Parcelable tmp = mNewIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tmp != null) {
            mParcel = tmp;

            // The tag goes to CardManager before any task starts, so the background read talks to
            // this card.
            CardManager.setNFCTagOnNewIntent(mParcel);
            int action_id = mNewIntent.getIntExtra(ACTION_ID_KEY, 0);
            String action_params = mNewIntent.getStringExtra(ACTION_PARAMS_KEY);

            if (action_id == NFC_ACTION_CARD_READ) {
                // A tag arriving while a read runs is still registered above, but no second read
                // starts.
                if (action_is_running) {
                    logger.i("The DoActionTask is running, please wait");
                } else {
                    logger.i("There is no DoActionTask is running, just do it now!");

                    mActionTask = new DoActionTask();
                    logger.i("the ActonTask begin...");

                    String params[] = new String[3];
                    params[0] = String.valueOf(action_id);
                    params[1] = action_params == null ? "" : action_params;
                    logger.i("DoActionTask params:%s,%s", params[0], params[1]);

                    // The read runs off the main thread; this task has no response handler, so its
                    // result goes to the registered IActionCallback.
                    mActionTask.execute(params);
                }
            } else if (action_id == NFC_ACTION_CARD_LOAD) {

            } else {
                logger.e("NFC do nothing...");
            }
        }
    }

    public final void registerActionCallBack(IActionCallback cb) {
        // Only one callback is kept, and a later registration replaces the earlier one. It is used
        // only by tasks created without a response handler.
        mActionCB = cb;
    }

    public final void unrgisterActionCallBack() {
        mActionCB = null;
    }

    public final void enableDispatch(Activity activity) {
        if (mNFCAdapter != null) {
            // Needs onNFCInit first to create the adapter and the PendingIntent; the intent
            // filters and tech lists come from CardManager.
            mNFCAdapter.enableForegroundDispatch(activity, mPendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
        }
    }

    public final void disableDispatch(Activity activity) {
        if (mNFCAdapter != null) {
            mNFCAdapter.disableForegroundDispatch(activity);
        }
    }

    public boolean isConnected() {
        return CardManager.isConnected();
    }

    /**
     * Runs one card action per instance. params[0] is the action ID and selects the operation,
     * params[1] carries JSON parameters, and onPostExecute routes the resulting JSON string to the
     * response handler if one was given, otherwise to mActionCB.
     */
    protected class DoActionTask extends AsyncTask<String, Integer, String> {
        private int action_id = 0;//default id
        private String action_params = "";

        /**
         * When set, it takes priority over mActionCB for every result, and card loads require it.
         */
        private XLResponseHandlerInterface mRespHandler = null;

        public DoActionTask() {
            this.mRespHandler = null;
        }

        public DoActionTask(XLResponseHandlerInterface respHandler) {
            this.mRespHandler = respHandler;
        }

        @Override
        protected void onPreExecute() {
            if (mRespHandler != null) {
                // Runs on the main thread before doInBackground starts.
                mRespHandler.sendStartMessage();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Set on the worker thread; onNewIntent reads it on the main thread.
            action_is_running = true;

            String strResp = "";
            // Every caller shown builds params[0] with String.valueOf of an action constant, so
            // the parse succeeds.
            action_id = Integer.parseInt(params[0]);
            switch (action_id) {
                case NFC_ACTION_CARD_READ:
                    try {
                        // A read error becomes a Response with result -2, so parseResult reports
                        // it as a failure.
                        strResp = CardManager.offLineRead();
                    } catch (MyException e) {
                        e.printStackTrace();
                        Response resp = new Response();
                        resp.setResult(-2);
                        resp.setDesc(e.getMessage());
                        strResp = resp.toString();
                    }
                    break;
                case NFC_ACTION_CARD_LOAD:
                    try {
                        // Loads need a response handler. A task from the no-handler constructor,
                        // as used by the deprecated cardLoad, therefore ends here with a result of
                        // -3.
                        if (mRespHandler == null) {
                            throw new MyException("请使用新的圈存接口进行圈存");
                        }
                        // params[1] holds the order JSON, which cardLoad has already checked for
                        // parsing before execution.
                        strResp = CardManager.load(params[1], mRespHandler);
                    } catch (MyException e) {
                        e.printStackTrace();
                        Response resp = new Response();
                        resp.setResult(-3);
                        resp.setDesc(e.getMessage());
                        strResp = resp.toString();
                    }
                    break;
                case NFC_ACTION_PRECHARGE:
                    // strResp stays empty, and parseResult treats that as a failure with an empty
                    // result string.
                    logger.e("this func is deprecated");
                    break;
                default:
                    break;
            }

            return strResp;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the shared flag on cancellation so that later reads are not blocked.
            action_is_running = false;
        }

        @Override
        protected void onPostExecute(String result) {
            // A finished task goes through parseResult and then clears the flag; otherwise a fixed
            // -1 JSON failure is sent.
            if (!isCancelled()) {
                logger.e("Task execute res:%s", result);
                parseResult(result);
                action_is_running = false;
                logger.i("the ActonTask execute end...");
            } else {
                if (mRespHandler != null) {
                    logger.i("调用新的回调函数处理...");
                    mRespHandler.sendFailureMessage("{\"result\":-1,"
                            + "\"desc\":'Task is Canceled',"
                            + "\"data\":''"
                            + "}"
                    );
                } else {
                    if (mActionCB != null)
                        mActionCB.onFailed(action_id,
                                "{\"result\":-1,"
                                        + "\"desc\":'Task is Canceled',"
                                        + "\"data\":''"
                                        + "}"
                        );
                }
            }
        }

        private void parseResult(String result) {
            // Null or empty results skip JSON parsing and go straight to the failure branch at the
            // end.
            if (result != null && !result.equals("")) {
                JSONObject root;
                try {
                    root = new JSONObject(result);
                    // optInt returns 0 when the key is missing or not numeric, so a JSON object
                    // without a result field counts as success. Any non-zero value, such as -2
                    // from a failed read, counts as failure.
                    int ret = root.optInt("result");
                    if (ret != 0) {
                        if (mRespHandler != null) {
                            logger.i("调用新的回调函数处理...");
                            mRespHandler.sendFailureMessage(result);
                        } else {
                            if (mActionCB != null)
                                mActionCB.onFailed(action_id, result);
                            else
                                logger.e("mActionCB is null");
                        }

                    } else {
                        if (mRespHandler != null) {
                            logger.i("调用新的回调函数处理...");
                            mRespHandler.sendSuccessMessage(result);
                        } else {
                            if (mActionCB != null)
                                mActionCB.onSuccess(action_id, result);
                            else
                                logger.e("onSuccess mActionCB is null");
                        }
                    }
                } catch (JSONException e) {
                    // Output that is not JSON gives a response handler a fixed -1 failure JSON,
                    // but mActionCB receives an empty string.
                    e.printStackTrace();
                    logger.e("解析返回结果JSON异常:%s", result);
                    if (mRespHandler != null) {
                        logger.i("调用新的回调函数处理...");
                        mRespHandler.sendFailureMessage("{\"result\":-1,"
                                + "\"desc\":'解析结果异常',"
                                + "\"data\":''"
                                + "}"
                        );
                    } else {
                        if (mActionCB != null)
                            mActionCB.onFailed(action_id, "");
                    }
                }
            } else {
                if (mRespHandler != null) {
                    logger.i("调用新的回调函数处理...");
                    mRespHandler.sendFailureMessage(result);
                } else {
                    if (mActionCB != null)
                        mActionCB.onFailed(action_id, result);
                }
            }
        }
    }

    /**
     * 检查更新
     *
     * @param localVersionCode 本地版本号
     * @param osType           系统类型
     * @return 服务端响应字符串
     */
    public String checkUpdate(int localVersionCode, int osType) {
        // Passes straight through to SDKBussinessApi and returns its raw response string.
        String strResp = SDKBussinessApi.instance().checkUpdate(localVersionCode, osType);
        return strResp;
    }

    /**
     * 在线校验终端，并记录终端号与第三方用户名
     *
     * @param inTermID      终端号
     * @param inUserAccount 第三方系统用户名
     * @param local_uri     本地路径
     * @return Response对象，<code>Response</code>
     */
    public final String XLCheckCertSync(String inTermID, String inUserAccount, String local_uri) {
        Response response = new Response();
        int result = 0;
        String dec_resp = "";

        try {
            logger.i(">>> XLCheckCertSync E:inTermID:%s, inUserName3rd:%s, local_uri:%s",
                    inTermID, inUserAccount, local_uri);
            // Both inputs must be non-empty; either empty gives -5028 without touching the stored
            // terminal ID or user name.
            if (TextUtils.isEmpty(inTermID)) {
                result = -5028;
                dec_resp = "终端号为空";
            } else if (TextUtils.isEmpty(inUserAccount)) {
                result = -5028;
                dec_resp = "用户名为空";
            } else {
                //这里对终端号进行预处理
                //去掉冒号后只取前12位，不足12位用0补齐
                String _tmpTer = inTermID;
                // Example: AB:CD:EF:01:23:45 becomes ABCDEF012345, exactly 12 characters, so it is
                // neither cut nor padded; a 16-character ID is cut to its first 12.
                if(_tmpTer.contains(":")) {
                    _tmpTer = _tmpTer.replace(":", "");
                }
                _tmpTer = _tmpTer.length() > 12 ?_tmpTer.substring(0, 12) : _tmpTer;
                _tmpTer = Util.parseStr(_tmpTer, 12, "0", true, true);
                // This fallback only applies if Util.parseStr returns an empty string.
                if (TextUtils.isEmpty(_tmpTer)) {
                    _tmpTer = "A99999999999";
                }

                // Stored before the server answers, so getTermID and getUserName3rd return these
                // values even when verification fails.
                termID = _tmpTer;
                userName3rd = inUserAccount;

                // The endpoint path is the base path from setServerUrl followed by
                // ltkuser/boxverify.
                StringBuffer buf = new StringBuffer(baseWorkspace);
                buf.append("ltkuser/boxverify");
                JSONObject json = new JSONObject();
                try {
                    json.put("cardreaderno", termID);
                    json.put("username", userName3rd);
                    json.put("posid", etcPosId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dec_resp = "请求数据异常";
                    result = -5007;

                    response.setResult(result);
                    response.setDesc(dec_resp);
                    logger.i("<<< XLCheckCertSync X:result:%d, Response:%s", result, response.toString());
                    return response.toString();
                }

                SDKBussinessApi.instance().initPubKey();//初始化非对称公钥
                String reqData = json.toString();
                // The native request uses host and port from setServerUrl; the length passed is
                // String.length(), which counts characters.
                String respData = Jni.XLGetOnLineCert(host, port, buf.toString(), reqData, reqData.length());

                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(respData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dec_resp = "解析响应数据异常";
                    result = -5007;

                    response.setResult(result);
                    response.setDesc(dec_resp);
                    logger.i("<<< XLCheckCertSync X:result:%d, Response:%s", result, response.toString());
                    return response.toString();
                }

                // A reply without result maps to -9, and the desc text from the server is passed
                // through to the caller.
                result = jsonObj.optInt("result", -9);
                dec_resp = jsonObj.optString("desc", "defult");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception, including one from the StringBuffer constructor or the native
            // call, is reported as -5035 with its message.
            result = -5035;
            dec_resp = e.getMessage();
        }

        response.setResult(result);
        response.setDesc(dec_resp);
        logger.i("<<< XLCheckCertSync X:result:%d, Response:%s", result, response.toString());

        return response.toString();
    }

    /**
     * Sends reqData through the native layer to baseWorkspace plus bizSubWorkspace on the
     * configured host and port, and returns the raw reply. bizFlag goes to native code unchanged,
     * and reqData must be non-null because its length is taken.
     */
    public final String XLNetRequestEx(int bizFlag, String bizSubWorkspace, String reqData) {

        StringBuffer buf = new StringBuffer(baseWorkspace);
        buf.append(bizSubWorkspace);

        String respData = Jni.XLNetRequestEx(bizFlag, host, port, buf.toString(), reqData, reqData.length());
        return respData;
    }

    public String onLineQuery(String cardNo) {
        String strResp = SDKBussinessApi.instance().onLineQuery(cardNo);
        return strResp;
    }

    /**
     * 本地完成圈存,调用方式同以往的调用方法一样
     *
     * @param jsonParams 订单JSON信息
     * @return 0:  success
     * -3:	error in param json string
     * @see #getErrno()
     */
    @Deprecated
    public int cardLoad(String jsonParams) {
        // Returns -3 at once if jsonParams does not parse; otherwise it returns 0 and the outcome
        // arrives later. This task has no response handler, so it reports a -3 load failure to
        // mActionCB.
        int result = 0;

        mActionTask = new DoActionTask();
        logger.i("the cardLoad ActonTask begin...");

        String params[] = new String[2];
        params[0] = String.valueOf(NFC_ACTION_CARD_LOAD);
        try {
            new JSONObject(jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
            return -3;
        }
        params[1] = jsonParams;
        logger.i("DoActionTask cardLoad params:%s,%s", params[0], params[1]);

        mActionTask.execute(params);

        return result;
    }

    public int cardLoad(String jsonParams, int timeout, CardSDKAsyncResponseHandler responseHandler) {
        int result = 0;

        // The handler passed here receives the start, success and failure messages in place of
        // mActionCB.
        mActionTask = new DoActionTask(responseHandler);
        // The seek timeout is set on CardManager before the task starts, so the load uses it.
        CardManager.setSeekCardTime(timeout);
        logger.i("the cardLoad ActonTask begin...");

        String params[] = new String[2];
        params[0] = String.valueOf(NFC_ACTION_CARD_LOAD);
        try {
            new JSONObject(jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
            return -3;
        }
        params[1] = jsonParams;
        logger.i("DoActionTask new cardLoad params:%s,%s", params[0], params[1]);

        mActionTask.execute(params);

        return result;
    }

    /**
     * 创建在线圈存订单
     *
     * @param jsonOrderParams 在线圈存订单请求参数
     * @return 0:  success
     * -3:	error in param json string
     * @see #getErrno()
     */
    public int submitOrderAsync(String jsonOrderParams) {
        int result = 0;

        mActionTask = new DoActionTask();
        logger.i("the orderPay ActonTask begin...");

        String params[] = new String[2];
        // This action ID is private; the task only logs it and returns an empty result, which
        // reaches mActionCB as a failure.
        params[0] = String.valueOf(NFC_ACTION_PRECHARGE);
        try {
            new JSONObject(jsonOrderParams);
        } catch (JSONException e) {
            e.printStackTrace();
            return -3;
        }
        params[1] = jsonOrderParams;
        logger.i("DoActionTask orderPay params:%s,%s", params[0], params[1]);

        mActionTask.execute(params);

        return result;
    }

    /**
     * 同步提交订单
     *
     * @param jsonOrderParams 在线圈存订单请求参数
     * @return 订单信息<code>Response</code>
     */
    public Map<String, Object> submitOrderSync(String jsonOrderParams) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        try {
            // The map from SDKBussinessApi replaces the empty one. On MyException the empty map is
            // filled with errno_ and the exception message instead.
            map = SDKBussinessApi.instance().submitOrder(jsonOrderParams);
        } catch (MyException e) {
            e.printStackTrace();
            map.put("result", errno_);
            map.put("desc", e.getMessage());
        }
        return map;
    }

    /**
     * 在线通知补圈存
     *
     * @param jsonOrderParams 在线圈存订单请求参数
     * @return Response对象，<code>Response</code>
     */
    public Map<String, Object> toRechargeSync(String jsonOrderParams) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        try {
            map = SDKBussinessApi.instance().notifyPayToRecharge(jsonOrderParams);
        } catch (MyException e) {
            e.printStackTrace();
            map.put("result", errno_);
            // On failure this method also adds an empty order_no, which the other synchronous
            // order methods do not.
            map.put("order_no", "");
            map.put("desc", e.getMessage());
        }
        return map;
    }

    /**
     * 轮询检查IC卡圈存订单信息
     *
     * @param jsonOrderParams 在线圈存订单请求参数
     * @return Response对象，<code>Response</code>
     */
    public Map<String, Object> CheckRechargeStatusSync(String jsonOrderParams) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        try {
            map = SDKBussinessApi.instance().checkRechargeOrder(jsonOrderParams);
        } catch (MyException e) {
            e.printStackTrace();
            map.put("result", errno_);
            map.put("desc", e.getMessage());
        }
        return map;
    }

    /**
     * 单次查询在线订单
     *
     * @param appWasteNo 订单流水号
     * @return Response对象，<code>Response</code>
     */
    public String querySingleOrderSync(String appWasteNo) {
        return SDKBussinessApi.instance().querySingleOrderSync(appWasteNo);
    }

    /**
     * 获取最近错误信息
     *
     * @return 错误码
     */
    public int getErrno() {
        return errno_;
    }

    /**
     * 设置错误码
     *
     * @param in_errno 错误码
     */
    public void setErrno(int in_errno) {
        // Writes under the instance lock; getErrno reads without taking it.
        synchronized (this) {
            errno_ = in_errno;
        }
    }

    /**
     * 获取POS机参数
     *
     * @param selfPosNo POS机编号
     * @return Response对象，<code>Response</code>
     */
    public String getPosParams(String selfPosNo) {
        String strResp = SDKBussinessApi.instance().getPosParamSync(selfPosNo);
        return strResp;
    }

    /**
     * 完成任意金额圈存后发起冲正
     *
     * @param fullCardNo 全号卡号
     * @param fmtBalance 圈存金额
     * @param onlineSn   联机交易序号
     * @return Response对象，<code>Response</code>
     */
    public String loadReverse(String fullCardNo, String fmtBalance, String onlineSn) {
        String strResp = SDKBussinessApi.instance().LoadReverse(fullCardNo, fmtBalance, onlineSn);
        return strResp;
    }

    /**
     * 读取数据
     *
     * @return 成功则返回十六进制的数据, 是一个smarthex报文
     */
    public String offlineReadCard() {
        String hex = "";
        try {

            // Runs the read on the calling thread, and a MyException becomes a Response with
            // result -5009.
            hex = CardManager.offLineRead();
        } catch (MyException e) {
            e.printStackTrace();
            Response resp = new Response();
            resp.setResult(-5009);
            resp.setDesc(e.getMessage());
            hex = resp.toString();
        }
        return hex;
    }

    /**
     * 设置读卡器操作者为Centerm读卡器
     *
     * @param aidlRFCardDev 射频卡设备
     */
    public void setCentermRFCardDev(AidlRFCard aidlRFCardDev) {
        CardManager.setCentermRFCardDev(aidlRFCardDev);
    }

    private IRoyalNewApi mEtcNewApi;

    public void setNewEtcApi(IRoyalNewApi newApi) {
        this.mEtcNewApi = newApi;
    }

    public IRoyalNewApi getNewEtcApi() {
        return this.mEtcNewApi;
    }

    /**
     * 获取连接上的设备getDeviceId
     *
     * @return 设备ID
     */
    public final String getBlDeviceId() {
        String devId = "";
        Iso7816.Tag tag = CardManager.getTag();
        // Throws instead of returning an empty ID when CardManager holds no tag, so callers must
        // connect a device first.
        if (tag == null) {
            throw new NullPointerException("请先连接设备");
        }
        devId = tag.getDevId();
        return devId;
    }

    /**
     * 验证设备是否在线
     * @return 0：验证通过
     */
    public final int verifyDevOnline(String devId) {
        int res = 0;

        // Result codes are -9 for an empty devId, -2 for a reply that is not JSON, -6 for server
        // success without a key, and -3 for a key with no tag to apply it to. Otherwise the
        // server's own result is returned.
        if (!TextUtils.isEmpty(devId)) {
            String respString = SDKBussinessApi.instance().getDeviceKey(devId);

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(respString);
                res = jsonObj.optInt("result");
                String strDevKey = jsonObj.optString("desc");
                if (res == 0) {
                    if (TextUtils.isEmpty(strDevKey)) {
                        res = -6;
                    } else {
                        // The key is cached under the device ID before the tag check, so it stays
                        // cached even when -3 is returned and initBluetoothDev can reuse it.
                        SharedPrefUtil.putString(devId, strDevKey);

                        Iso7816.Tag tag = CardManager.getTag();
                        if (tag != null && !TextUtils.isEmpty(strDevKey)) {
                            tag.setDevVerKey(strDevKey);
                        } else {
                            res = -3;
                        }
                    }
                } else {
                    logger.e("在线验证设备失败:%s", strDevKey);//返回的描述
                }

            } catch (JSONException e) {
                e.printStackTrace();
                res = -2;
            }


        } else {
            res = -9;
        }

        return res;
    }

    public final DeviceEtc initBluetoothDev(BluetoothDevice device) {
        // CardManager decides whether the device needs verification; the key cache is consulted
        // only when it does and the device ID is non-empty.
        DeviceEtc rt = CardManager.setBluetoothDev(device);
        if (rt != null
                && rt.isNeedVerify
                && !TextUtils.isEmpty(rt.mDevId)) {
            String strKey = SharedPrefUtil.getString(rt.mDevId);
            // Example: a device flagged for verification whose ID verifyDevOnline has already
            // cached gets the cached key on the current tag and isNeedVerify false. Without a
            // cached key it stays true, and verifyDevOnline has to be called.
            if (TextUtils.isEmpty(strKey)) {
                rt.isNeedVerify = true;//需要上位机验证
            } else {
                Log.i("TEST", "使用缓存key,dev:" + rt.mDevId);
                Iso7816.Tag tag = CardManager.getTag();
                if (tag != null) {
                    tag.setDevVerKey(strKey);
                }
                rt.isNeedVerify = false;//不需要上位机验证
            }
        }
        else if (rt != null) {
            // Covers devices that need no verification and devices flagged for verification but
            // reporting an empty ID; both come back with isNeedVerify false.
            rt.isNeedVerify = false;
        }
        return rt;
    }

    /**
     * 通过ObuInterface初始化设备
     * @param gvObu 设备接口
     */
    public final DeviceEtc initBluetoothDev(ObuInterface gvObu) {
        // A null interface returns null, and a null from CardManager below is also passed through.
        if (gvObu == null) {
            Log.e("CardSDK", "请先初始化设备");
            return null;
        }

        // Same cache lookup and flag rules as the BluetoothDevice overload.
        DeviceEtc rt = CardManager.setBluetoothDev(gvObu);
        if (rt != null
                && rt.isNeedVerify
                    && !TextUtils.isEmpty(rt.mDevId)) {
            String strKey = SharedPrefUtil.getString(rt.mDevId);
            if (TextUtils.isEmpty(strKey)) {
                rt.isNeedVerify = true;//需要上位机验证
            } else {
                Log.i("TEST", "使用缓存key,dev:" + rt.mDevId);
                Iso7816.Tag tag = CardManager.getTag();
                if (tag != null) {
                    tag.setDevVerKey(strKey);
                }
                rt.isNeedVerify = false;//不需要上位机验证
            }
        }
        else if (rt != null) {
            rt.isNeedVerify = false;
        }

        return rt;
    }

    /**
     * 初始化ACS usb接口
     * @param usbDevice USB设备
     * @param reader 读卡器
     * @return 0：成功，-1：参数为空，-2：设备不支持
     */
    public final int initUsbDev(UsbDevice usbDevice, Reader reader) {
        int res = 0;

        if (reader == null || usbDevice == null) {
            Log.e("CardSDK", "请先初始化设备");
            res = -1;
        } else {
            // The Reader checks support before CardManager receives the device.
            if (!reader.isSupported(usbDevice)) {
                Log.e("CardSDK", "该USB设备不支持");
                res = -2;
            } else {
                CardManager.initUsbDev(usbDevice, reader);
            }
        }

        return res;
    }

    /**
     * 启动IC卡循环检测任务
     * @param timeOutSeconds 超时时间（秒）
     * @param responseHandler 回调函数
     */
    public final int startICReadTask(int mode, int timeOutSeconds, CardSDKAsyncResponseHandler responseHandler) {
        // Passes the timeout and handler to CardManager.seekCard and returns its result.
        return CardManager.seekCard(timeOutSeconds, responseHandler);
    }

    /**
     * 停止读卡
     */
    public final int stopICReadTask() {
        return CardManager.stopSeekCard();
    }
}
