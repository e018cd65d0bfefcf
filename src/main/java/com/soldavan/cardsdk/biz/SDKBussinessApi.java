package com.soldavan.cardsdk.biz;

import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.bean.CardBean;
import com.soldavan.cardsdk.config.SysConstant;
import com.soldavan.cardsdk.http.MyHttpClientUrlConn;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 业务接口: 请求都经 C 模块加密联网 (MyHttpClientUrlConn.SDKHttpPostEx),
 * 业务空间为 ltkuser/xxx。返回服务端的 JSON 串; 失败时返回 Response 的 JSON (result 非 0)。
 */
public class SDKBussinessApi implements SysConstant {
    /* 业务类型 */
    private static final int BIZ_UPDATE = 1, BIZ_PUBKEY = 2, BIZ_QUERY = 3, BIZ_ORDER = 4,
            BIZ_RECHARGE = 5, BIZ_CHECK_ORDER = 6, BIZ_QUERY_ORDER = 7, BIZ_POS_PARAM = 8,
            BIZ_LOAD_REVERSE = 9, BIZ_DEV_KEY = 10, BIZ_LOAD_APPLY = 11, BIZ_LOAD_CONFIRM = 12;
    /* 网络请求失败 */
    private static final int ERR_NET = -5035;

    private static final SDKBussinessApi mApi = new SDKBussinessApi();
    private final Logger logger = Logger.getLogger(SDKBussinessApi.class);
    /* 服务端公钥 */
    private String mPubKey = "";

    private SDKBussinessApi() {
    }

    public static SDKBussinessApi instance() {
        return mApi;
    }

    /**
     * 执行请求, 出错时返回失败的 Response
     */
    private String request(int bizFlag, String bizWorkspace, JSONObject reqObj) {
        try {
            return MyHttpClientUrlConn.instance().SDKHttpPostEx(bizFlag, bizWorkspace, reqObj.toString());
        } catch (Exception e) {
            logger.e("%s 请求失败:%s", bizWorkspace, e.getMessage());
            Response response = new Response();
            response.setResult(ERR_NET);
            response.setDesc(e.getMessage());
            return response.toString();
        }
    }

    private JSONObject json(String[][] pairs) {
        JSONObject obj = new JSONObject();
        try {
            for (String[] pair : pairs) {
                obj.put(pair[0], pair[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 执行订单类请求, 应答转成 Map; 联网失败时抛出 MyException
     */
    private Map<String, Object> requestMap(int bizFlag, String bizWorkspace, String jsonParams) throws MyException {
        String resp;
        try {
            resp = MyHttpClientUrlConn.instance().SDKHttpPostEx(bizFlag, bizWorkspace, jsonParams);
        } catch (MyException e) {
            throw e;
        } catch (Exception e) {
            throw new MyException(e.getMessage(), e);
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        try {
            JSONObject obj = new JSONObject(resp);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            throw new MyException("解析应答异常:" + resp, e);
        }
        return map;
    }

    /** 检查更新 */
    public String checkUpdate(int localVersionCode, int osType) {
        return request(BIZ_UPDATE, "ltkuser/checkupdate",
                json(new String[][]{{"versioncode", String.valueOf(localVersionCode)}, {"ostype", String.valueOf(osType)}}));
    }

    /** 取服务端非对称公钥 */
    public void initPubKey() {
        String resp = request(BIZ_PUBKEY, "ltkuser/pubkey", new JSONObject());
        try {
            mPubKey = new JSONObject(resp).optString(JK_PUB_KEY, mPubKey);
        } catch (JSONException e) {
            logger.e("公钥应答异常:%s", resp);
        }
    }

    /** 在线查询卡信息 */
    public String onLineQuery(String cardNo) {
        return request(BIZ_QUERY, "ltkuser/cardquery", json(new String[][]{{JK_CARD_NO, cardNo}}));
    }

    /** 提交圈存订单 */
    public Map<String, Object> submitOrder(String jsonOrderParams) throws MyException {
        return requestMap(BIZ_ORDER, "ltkuser/submitorder", jsonOrderParams);
    }

    /** 支付后通知补圈存 */
    public Map<String, Object> notifyPayToRecharge(String jsonOrderParams) throws MyException {
        return requestMap(BIZ_RECHARGE, "ltkuser/recharge", jsonOrderParams);
    }

    /** 查询圈存订单状态 */
    public Map<String, Object> checkRechargeOrder(String jsonOrderParams) throws MyException {
        return requestMap(BIZ_CHECK_ORDER, "ltkuser/checkorder", jsonOrderParams);
    }

    /** 按应用流水号查单个订单 */
    public String querySingleOrderSync(String appWasteNo) {
        return request(BIZ_QUERY_ORDER, "ltkuser/queryorder", json(new String[][]{{JK_APP_WASTE_SN, appWasteNo}}));
    }

    /** 取 POS 参数 */
    public String getPosParamSync(String selfPosNo) {
        return request(BIZ_POS_PARAM, "ltkuser/posparam", json(new String[][]{{JK_TERMINAL_ID, selfPosNo}}));
    }

    /** 圈存冲正 */
    public String LoadReverse(String fullCardNo, String fmtBalance, String onlineSn) {
        return request(BIZ_LOAD_REVERSE, "ltkuser/loadreverse", json(new String[][]{
                {JK_CARD_FULL_NO, fullCardNo}, {JK_CARD_BALANCE, fmtBalance}, {JK_ONLINE_SN, onlineSn}}));
    }

    /** 取设备密钥, 成功时 desc 为密钥 */
    public String getDeviceKey(String devId) {
        return request(BIZ_DEV_KEY, "ltkuser/devkey", json(new String[][]{{"devid", devId}}));
    }

    /** 圈存申请 (取 MAC2) */
    public String cardLoadApply(CardBean cardBean) throws MyException {
        return requestLoad(BIZ_LOAD_APPLY, "ltkuser/loadapply", json(new String[][]{
                {JK_CARD_NO, cardBean.getCardNo()}, {JK_LOAD_AMOUNT, cardBean.getLoadAmount()},
                {JK_CARD_BALANCE, cardBean.getCardBalance()}, {JK_CARD_RANDOM, cardBean.getCardRandom()},
                {JK_ONLINE_SN, cardBean.getonlineSN()}, {"mac1", cardBean.getMAC1()},
                {JK_CARD_TYPE, cardBean.getCardType()}, {JK_APP_WASTE_SN, cardBean.getAppWasteSN()}}));
    }

    /** 圈存确认 (上送写卡结果和 TAC) */
    public String cardLoadValidation(int status, CardBean cardBean) throws MyException {
        return requestLoad(BIZ_LOAD_CONFIRM, "ltkuser/loadconfirm", json(new String[][]{
                {"status", String.valueOf(status)}, {JK_CARD_NO, cardBean.getCardNo()},
                {JK_LOAD_AMOUNT, cardBean.getLoadAmount()}, {JK_SYS_WASTE_SN, cardBean.getSysWasteSN()},
                {JK_APP_WASTE_SN, cardBean.getAppWasteSN()}, {"tac", cardBean.getTAC()},
                {JK_STORE_TIME, cardBean.getLoadTime()}}));
    }

    private String requestLoad(int bizFlag, String bizWorkspace, JSONObject reqObj) throws MyException {
        try {
            return MyHttpClientUrlConn.instance().SDKHttpPostEx(bizFlag, bizWorkspace, reqObj.toString());
        } catch (MyException e) {
            throw e;
        } catch (Exception e) {
            throw new MyException(e.getMessage(), e);
        }
    }
}
