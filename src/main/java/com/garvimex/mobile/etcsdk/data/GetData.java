/*
 * Sends the app's HTTP requests for ETC cards, payment channels, coupons, invoices, lottery
 * chances and card load records, all from one shared instance. Each method builds a request body
 * and posts it with HttpsUtils.sendHttpData to a path under URLUtils.HOST, or under
 * URLUtils.HOST_SERVER for the lottery query. The body is either the empty string or the text of
 * BusinessUtis.requestParams over key/value pairs. The reply comes back through an anonymous
 * CallBackParent bound to the calling Activity and the progress LinearLayout. Its overrides pass
 * the raw or partly parsed result to the caller's State or HttpData listener, while send
 * exceptions are only logged or reported and never reach that listener.
 */
package com.garvimex.mobile.etcsdk.data;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.etcsdk.entity.ObjEtcRecord;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.lib.exception.HttpException;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetData {
    /**
     * Holds the shared instance. It stays null until getInstance first runs, and later calls
     * return the same object.
     */
    public static GetData GetData;

    /**
     * Uses a double check: the outer null test skips the lock once an instance exists. The inner
     * test, run under the class lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static GetData getInstance() {
        if (GetData == null) {
            synchronized (GetData.class) {
                if (GetData == null) {
                    GetData = new GetData();
                }
            }
        }
        return GetData;
    }

    /**
     * 查询etc额度
     *
     * @param context
     * @param myprogress
     * @param state
     */
    public void getAmount(Activity context, LinearLayout myprogress, final State state) {
        // No parameters are sent; the request body is the empty string.
        String requestParams = "";
        try {
            // The reply string goes to state.onSuccess unparsed. The Get_Result_faile override is
            // empty and does not call super, so a server-reported failure reaches no listener.
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/etcEXT/etcAmount", new CallBackParent(
                    context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {

                }
            });
        } catch (ClientProtocolException e1) {
            // ClientProtocolException is a subclass of IOException, so its catch has to come first
            // or the second catch would not compile. Both catches only log, and state gets no
            // callback.
            Common.printLog(e1.toString());
        } catch (IOException e1) {
            Common.printLog(e1.toString());
        }
    }

    /**
     * 检查app
     *
     * @param context
     * @param myprogress
     * @param appKey
     * @param user
     * @param packagaName
     * @param phone
     * @param unicode
     * @param signInfo
     * @param state
     */
    public void checkApp(Activity context, LinearLayout myprogress, String appKey, String user, String
            packagaName, String phone, String unicode, String signInfo, final HttpData state) {
        // The six pairs become the request body in this order. The packagaName argument goes out
        // under the key packageName.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"appKey", appKey},
                {"user", user},
                {"packageName", packagaName},
                {"phone", phone},
                {"signInfo", signInfo},
                {"unicode", unicode},}).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST +
                    "/app/usercenter/platform/auththirdplatform", new CallBackParent(
                    context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    try {
                        // Unlike most methods here, checkApp passes on only the body member of the
                        // reply, as a JSONObject rather than the whole string.
                        JSONObject jo = new JSONObject(result);
                        JSONObject body = jo.getJSONObject("body");
                        // If the reply is not JSON or has no body object, JSONException skips this
                        // call, so state hears nothing on that path.
                        state.onSuccess(body);
                    } catch (JSONException e) {
                        Common.printLog(e.toString());
                        // The error is logged twice: once through Common.printLog and once to
                        // Logcat under the tag garvimex, with the message and the exception class.
                        Log.e("garvimex", e.getMessage() + ", cause by " + e.getClass());
                    }
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    // The whole failure object is handed over as JSON text, not a single message
                    // field pulled out of it.
                    state.onFailed(jo.toString());
                }
            });
        } catch (ClientProtocolException e1) {
            Common.printLog(e1.toString());
        } catch (IOException e1) {
            Common.printLog(e1.toString());
        }
    }

    /**
     * 切换优惠券/etc额度
     *
     * @param context
     * @param myprogress
     * @param state
     */
    public void changeRedPackage(Activity context, String orderSeqNo, String redPacketId, String redPacketPay, LinearLayout myprogress, final State state) {
        // The coupon switch is keyed by redPacketId and orderSeqNo; redPacketPay is sent exactly
        // as the caller gives it.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"redPacketId", redPacketId},
                {"orderSeqNo", orderSeqNo},
                {"redPacketPay", redPacketPay},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/redPacket/user/discountRedPacket/pay", new CallBackParent(
                    context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Only the transport failure is overridden here. The parent handler runs
                    // first, then state gets an empty message. A server-reported failure keeps
                    // CallBackParent's own handling and does not reach state.
                    super.onFailure(error, msg);
                    state.onFailed("");
                }
            });
        } catch (ClientProtocolException e1) {
            Common.printLog(e1.toString());
        } catch (IOException e1) {
            Common.printLog(e1.toString());
        }
    }


    /**
     * 获取ETC卡列表
     *
     * @param context
     * @param myprogress
     * @param state
     */
    public void getETCCardList(Activity context, int pageNum, LinearLayout myprogress, final State state) {
        // Cards are scoped to BaseApplication.userId, read when the call is made. The page size is
        // fixed at 10, so callers page through the list by changing only pageNum, which is sent as
        // text, for example 2 becomes "2".
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"pageNum", String.valueOf(pageNum)},
                {"pageSize", String.valueOf(10)},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/query", new CallBackParent(
                    context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    // Both failure paths run the parent handler before telling state. A server
                    // failure passes the failure object as JSON text, while the transport failure
                    // below passes an empty string, so a caller can tell the two apart.
                    super.Get_Result_faile(jo);
                    state.onFailed(jo.toString());
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    state.onFailed("");
                }
            });
        } catch (ClientProtocolException e1) {
            Common.printLog(e1.toString());
        } catch (IOException e1) {
            Common.printLog(e1.toString());
        }
    }

    /**
     * 解绑ETC卡
     *
     * @param context
     * @param myprogress
     * @param ETCCode
     * @param state
     */
    public void deleteETCCard(Activity context, String ETCCode, LinearLayout myprogress, final HttpData state) {
        // Unbinding is keyed by the current user id and the card code.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", ETCCode},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/delete", new CallBackParent(context, myprogress) {
                // Only success is overridden. Failures fall to CallBackParent's own handling and
                // never reach state, because state is referenced only here.
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }
            });
        } catch (ClientProtocolException e) {
            Common.printLog(e.toString());
        } catch (IOException e) {
            Common.printLog(e.toString());
        }
    }


    /**
     * 设置默认ETC卡
     *
     * @param context
     * @param ETCCode
     * @param myprogress
     * @param state
     */
    public void updateETCCard(Activity context, String ETCCode, LinearLayout myprogress, final HttpData state) {
        // Uses the same body as deleteETCCard, the current user id plus the card code, but goes to
        // the updatedefault path.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", ETCCode},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/updatedefault", new CallBackParent(context, myprogress) {
                // As in deleteETCCard, state hears only of success.
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }
            });
        } catch (ClientProtocolException e) {
            Common.printLog(e.toString());
        } catch (IOException e) {
            Common.printLog(e.toString());
        }
    }

    /**
     * 上传圈存记录
     *
     * @param context
     * @param objEtcRecord
     * @param myprogress
     * @param state
     */
    public void postEtcRecord(Activity context, ObjEtcRecord objEtcRecord, LinearLayout myprogress, final HttpData state) {
        // With a null record the body stays the empty string, and the request is still sent.
        String requestParams = "";
        if (objEtcRecord != null) {
            // The etcCode is sent as the record holds it, with no text removed, and no loadTime is
            // included; both differ from the batch upload in postEtcRecordHis. Numeric fields are
            // turned into strings with String.valueOf.
            requestParams = BusinessUtis.requestParams(new String[][]{
                    {"appKey", objEtcRecord.getAppKey()},
                    {"etcCode", objEtcRecord.getEtcCode()},
                    {"loadNo", objEtcRecord.getLoadNo()},
                    {"terminalType", objEtcRecord.getTerminalType()},//设备类型
                    {"terminalNo", objEtcRecord.getTerminalNo()},
                    {"userId", objEtcRecord.getUserId()},
                    {"balance", String.valueOf(objEtcRecord.getBalance())},
                    {"balanceBeforeLoad", String.valueOf(objEtcRecord.getBalanceBeforeLoad())},
                    {"loadAmount", String.valueOf(objEtcRecord.getLoadAmount())},
                    {"status", String.valueOf(objEtcRecord.getStatus())},
                    {"failReason", String.valueOf(objEtcRecord.getFailReason())},
                    {"deviceType", String.valueOf(android.os.Build.MODEL)},//手机型号
                    {"deviceSystem", String.valueOf(android.os.Build.VERSION.SDK_INT) + "&" + android.os.Build.VERSION.RELEASE},//SDK版本&版本号
                    {"orgChildId", "010174"},
            }).toString();
        }
        try {
            // This is the single-record path, creditForLoad; the batch method posts to
            // creditForLoads instead.
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etc/creditForLoad/add", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }
            });
        } catch (ClientProtocolException e) {
            Common.printLog(e.toString());
        } catch (IOException e) {
            Common.printLog(e.toString());
        }
    }

    /**
     * 查询服务是否停用
     *
     * @param context
     * @param myprogress
     * @param state
     */
    public void getETCCardError(Activity context, LinearLayout myprogress, final HttpData state) {
        // The service-disable check sends an empty body.
        String requestParams = "";
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/order/service/disable/check", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Only the body field of the reply, read as a string through
                        // ParentFunction.myfunction.getString, goes to state, not the full reply.
                        // Reply text that is not JSON only prints a stack trace.
                        String resultState = ParentFunction.myfunction.getString(jo, "body");
                        state.onSuccess(resultState);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A server-reported failure is dropped here, leaving state uncalled.
                @Override
                public void Get_Result_faile(JSONObject jo) {

                }
            });
        } catch (ClientProtocolException e1) {
            Common.printLog(e1.toString());
        } catch (IOException e1) {
            Common.printLog(e1.toString());
        }
    }


    /**
     * 查询支付渠道
     *
     * @param context
     * @param myprogress
     * @param state
     */
    public void getETCCardPay(Activity context, LinearLayout myprogress, final HttpData state) {
        String requestParams = "";
        try {
            // The payment-channel query sends an empty body and forwards the full reply string.
            // Server failures are dropped by the empty override.
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/order/paychanel/query", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {

                }
            });
        } catch (ClientProtocolException e1) {
            Common.printLog(e1.toString());
        } catch (IOException e1) {
            Common.printLog(e1.toString());
        }
    }

    /**
     * 从订单页获取优惠券
     *
     * @param context
     * @param myprogress
     * @param seqNo
     * @param state
     */
    public void getRedPackageFromOrderDetails(Activity context, LinearLayout myprogress, String seqNo, final HttpData state) {
        // Only the order sequence number is sent, to the order pay path.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"seqNo", seqNo},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/order/pay", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);

                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    try {
                        // The message is read from the key errMeg. If the failure object lacks
                        // that key, JSONException is printed and state is not called.
                        // getEtcContact and getRecodeDetails read the same key, while the lottery,
                        // invoice and verify methods read errMsg.
                        state.onFailed(jo.getString("errMeg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e) {
            // In this method and those below it, send errors go to MobclickAgent.reportError
            // instead of Common.printLog; state is still not called.
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }

    }

    /**
     * 上传全部圈存记录
     *
     * @param context
     * @param objEtcRecordList
     * @param myprogress
     * @param state
     */
    public void postEtcRecordHis(Activity context, List<Object> objEtcRecordList, LinearLayout myprogress, final HttpData state) {
        // The body is a JSON object whose single key is list. With a null list it stays {}, and
        // that is still posted.
        JSONObject jsonObject = new JSONObject();
        if (objEtcRecordList != null) {
            JSONArray jsonArray = new JSONArray();
            // Each element is cast to ObjEtcRecord, so the list has to hold only such records.
            // Only JSONException is caught for each record.
            for (Object objEtcRecord : objEtcRecordList) {
                // The try wraps one record at a time. A record whose put throws is skipped, and
                // the remaining records are still added.
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("appKey", ((ObjEtcRecord) objEtcRecord).getAppKey());
                    // Every occurrence of "garvimex" is removed from the card code before upload. For
                    // example, "garvimex0123" is sent as "0123". Other fields are sent as the record
                    // holds them.
                    jo.put("etcCode", ((ObjEtcRecord) objEtcRecord).getEtcCode().replace("garvimex", ""));
                    jo.put("loadNo", ((ObjEtcRecord) objEtcRecord).getLoadNo());
                    // loadTime is part of the batch entry but is not sent by postEtcRecord.
                    jo.put("loadTime", ((ObjEtcRecord) objEtcRecord).getLoadTime());
                    jo.put("terminalType", ((ObjEtcRecord) objEtcRecord).getTerminalType());//设备类型
                    jo.put("terminalNo", ((ObjEtcRecord) objEtcRecord).getTerminalNo());
                    jo.put("userId", ((ObjEtcRecord) objEtcRecord).getUserId());
                    // Unlike postEtcRecord, the numeric values are put with their own types
                    // instead of being turned into strings first.
                    jo.put("balance", ((ObjEtcRecord) objEtcRecord).getBalance());
                    jo.put("balanceBeforeLoad", ((ObjEtcRecord) objEtcRecord).getBalanceBeforeLoad());
                    jo.put("loadAmount", ((ObjEtcRecord) objEtcRecord).getLoadAmount());
                    jo.put("status", ((ObjEtcRecord) objEtcRecord).getStatus());
                    jo.put("failReason", ((ObjEtcRecord) objEtcRecord).getFailReason());
                    jo.put("deviceType", String.valueOf(android.os.Build.MODEL));//手机型号
                    jo.put("deviceSystem", String.valueOf(android.os.Build.VERSION.SDK_INT) + "&" + android.os.Build.VERSION.RELEASE);//SDK版本&版本号
                    jo.put("orgChildId", "010174");
                    // Records are added to the array in list order.
                    jsonArray.put(jo);
                    // Every record added to the batch is also reported through MobclickAgent,
                    // prefixed with "garvimex", so one report is made per uploaded record.
                    MobclickAgent.reportError(context, "garvimex" + jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // list is set even when the array is empty, so an empty input list is sent as
                // {"list":[]}.
                jsonObject.put("list", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // The whole batch goes out in one request. Only success is forwarded to state.
            HttpsUtils.sendHttpData(context, jsonObject.toString(), URLUtils.HOST + "/app/etc/creditForLoads/add", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }
            });
        } catch (ClientProtocolException e) {
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }
    }

    /**
     * 查询充值抽奖机会
     *
     * @param context
     * @param myprogress
     * @param orderId
     * @param state
     */
    public void getPrepaidLotteryState(Activity context, LinearLayout myprogress, String orderId, final HttpData state) {
        // type is fixed at "1". The current user id and orderId select whose chance is queried.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"type", "1"},
                {"orderId", orderId},
        }).toString();
        try {
            // This is the only request in this class sent to URLUtils.HOST_SERVER instead of
            // URLUtils.HOST.
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST_SERVER + "/app/etcpaidactivity/chance", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    try {
                        // Failure text comes from errMsg. If that key is missing, a stack trace is
                        // printed and state gets nothing.
                        state.onFailed(jo.getString("errMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e) {
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }

    }

    /**
     * 查询发票抬头信息
     *
     * @param context
     * @param myprogress
     * @param etcCode
     * @param state
     */
    public void getTicketCheckList(Activity context, LinearLayout myprogress, String etcCode, final HttpData state) {
        // Invoice headers are looked up by the card code alone, without the user id.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"etcCode", etcCode},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/invoice/getheaders", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    try {
                        // The message is read from errMsg, unlike getEtcContact below, which reads
                        // errMeg.
                        state.onFailed(jo.getString("errMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e) {
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }

    }


    /**
     * 获取绑定etc的人的信息
     *
     * @param context
     * @param myprogress
     * @param etcNo
     * @param state
     */
    public void getEtcContact(Activity context, LinearLayout myprogress, String etcNo, final HttpData state) {
        // The request sends the current user id and the card code under the key etcCode.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId},
                {"etcCode", etcNo},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/usercenter/bind/LoginNameCode", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    try {
                        // Failure text is read from errMeg. A missing key prints a stack trace and
                        // skips state.
                        state.onFailed(jo.getString("errMeg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e) {
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }

    }

    /**
     * 获取消费记录列表
     *
     * @param context
     * @param myprogress
     * @param etcNo
     * @param state
     */
    public void getRecodeDetails(Activity context, LinearLayout myprogress, String etcNo, int pageNum, final HttpData state) {

        // The card goes out under payCard, not etcCode. pageSize is fixed at 10000, so each page
        // covers up to that many records, and pageNum is made text by appending it to an empty
        // string, for example 1 becomes "1".
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"payCard", etcNo},
                {"pageNum", pageNum + ""},
                {"pageSize", 10000 + ""},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/consumedetail/query", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    // The full reply string is forwarded unparsed, and the caller reads the record
                    // list from it.
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {
                    try {
                        state.onFailed(jo.getString("errMeg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e) {
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }

    }

    /**
     * 验证用户信息
     *
     * @param context
     * @param myprogress
     * @param etcSearchNum
     * @param etcSearchName
     * @param etcVertifyNum
     * @param state
     */
    public void toVertifyMessage(Activity context, LinearLayout myprogress, String etcSearchNum, String etcSearchName, String etcVertifyNum, final HttpData state) {
        // The card number, holder name and certificate number are sent exactly as given, under
        // payCard, userName and certificateNum.
        String requestParams = BusinessUtis.requestParams(new String[][]{
                {"payCard", etcSearchNum},
                {"userName", etcSearchName},
                {"certificateNum", etcVertifyNum},
        }).toString();
        try {
            HttpsUtils.sendHttpData(context, requestParams, URLUtils.HOST + "/app/etccard/verifyUserEtc", new CallBackParent(context, myprogress) {
                @Override
                public void Get_Result(String result) {
                    state.onSuccess(result);
                }

                @Override
                public void Get_Result_faile(JSONObject jo) {

                    try {
                        // Failure text comes from errMsg. An absent key prints a stack trace, and
                        // state gets no callback.
                        state.onFailed(jo.getString("errMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e) {
            // Send exceptions are reported through MobclickAgent and are not passed on to state.
            MobclickAgent.reportError(context, e);
        } catch (IOException e) {
            MobclickAgent.reportError(context, e);
        }

    }

}
