/*
 * Polls for a card on each timer tick and reads a newly found card once, sending the outcome to a
 * response handler. Calls go through CardManager for seeking and tag checks, and through CardSDK
 * for the read itself. The pause and needTips flags carry state across ticks, so one card is read
 * only once until a seek reports no card. The taskQuit flag stops all later ticks after an
 * unhandled seek status. Every tick that reaches the try block ends in CardManager.disConnect,
 * including the early returns inside it.
 */
package com.soldavan.cardsdk;

import com.soldavan.cardsdk.biz.Response;
import com.soldavan.cardsdk.config.SDKResultCode;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoReadTimerTask extends TimerTask implements SDKResultCode{

    private Logger logger = Logger.getLogger(AutoReadTimerTask.class);

    private final XLResponseHandlerInterface mRespHandler;

    /**
     * Holds the status of the latest seekCard call; it is overwritten on each tick before it is
     * read.
     */
    private int cardStatus = -1;

    /**
     * True from the end of a read until a seek returns 0, so a card left in place is not read
     * again; volatile makes each write visible to every thread that reads the flag.
     */
    private volatile boolean pause = false;

    private volatile boolean needTips = true;

    /**
     * Once set, every later tick returns at once; nothing here clears it again.
     */
    private volatile boolean taskQuit = false;

    public AutoReadTimerTask(XLResponseHandlerInterface CardSDKAsyncResponseHandler) {
        this.mRespHandler = CardSDKAsyncResponseHandler;
    }

    @Override
    public void run() {
        // This return is outside the try block, so the finally disconnect does not run for it.
        if (this.mRespHandler == null) {
            logger.e("the CardSDKAsyncResponseHandler is null, please init first");
            return;
        }

        try {
            // With no card object set, getTagID returns -1, not 0, so this guard lets the tick
            // continue; seekCard then returns -1 and the final else branch reports failure and
            // sets taskQuit.
            if (taskQuit || CardManager.getTagID() == 0) {
                logger.e("定时任务终止或设备Tag不合法:%s", String.valueOf(CardManager.getTagID()));
                return;
            }
            // seekCard,根据返回值来判断结束定时线程还是继续
            cardStatus = CardManager.seekCard();// -11：未认证或认证失败
            logger.i("CardManager.seekCard() ret:%s", String.valueOf(cardStatus));

            if (cardStatus == 1) {
                if (!pause) {// 如果为暂停状态，则不执行读卡
                    mRespHandler.sendStartMessage();
                    String result = CardSDK.instance().offlineReadCard();
                    // Both flags are set before the result is checked, so an empty or failed read
                    // is not retried until the card is taken out.
                    needTips = true;// 读取完毕设置为待提示状态
                    pause = true;// 读取完毕，设置暂停状态，表示等待拿出卡片
                    if (result == null || result.equals("")) {
                        logger.i("调用新的回调函数处理...");
                        mRespHandler.sendFailureMessage("{\"result\":-1,\"desc\":'返回数据为空',\"data\":''}");
                        return;
                    }
                    int ret = -1;
                    try {
                        JSONObject obj = new JSONObject(result);
                        // org.json's optInt returns 0 when the key is missing, so a JSON object
                        // without "result" is sent as a success.
                        ret = obj.optInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logger.e("解析返回结果JSON异常:%s", result);
                        mRespHandler
                                .sendFailureMessage("{\"result\":-1,\"desc\":'解析结果异常',\"data\":''}");
                        return;
                    }

                    if (ret == 0) {
                        logger.i("调用新的回调函数处理...");
                        mRespHandler.sendSuccessMessage(result);
                    } else {
                        logger.i("调用新的回调函数处理...");
                        mRespHandler.sendFailureMessage(result);
                    }
                }
            } else if (cardStatus == 0) {
                // Only the first 0 status after a read does anything; later 0 polls find pause
                // already false and skip.
                if (pause) {
                    pause = false;// 解除暂停状态
                    if (needTips) {// 每次读取后只提示一次
                        mRespHandler.sendPrgressMessage(176, "");
                        needTips = false;
                    }
                }
            } else {
                // These two cases return without setting taskQuit, so polling goes on with the
                // next tick.
                if (CardManager.getTagID() == 33
                        && cardStatus == 9) {
                    mRespHandler.sendPrgressMessage(176, "请正确插入卡片");
                    return;
                }

                if (CardManager.getTagID() == 34
                        && cardStatus == -11) {
                    Response resp = new Response();
                    resp.setResult(cardStatus);
                    resp.setDesc("设备认证失败");
                    mRespHandler.sendFailureMessage(resp.toString());
                    return;
                }

                // Any other status is reported once and ends the task, because taskQuit makes
                // later ticks return early.
                Response resp = new Response();
                resp.setResult(cardStatus);
                resp.setDesc("寻卡异常");
                mRespHandler.sendFailureMessage(resp.toString());
                taskQuit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRespHandler
                    .sendFailureMessage("{\"result\":-1,\"desc\":'读卡异常，请稍后重试',\"data\":''}");
        } finally {
            // Runs after each read, each early return inside the try block and each exception, so
            // the connection is never left open between ticks.
            CardManager.disConnect();
            logger.i("定时读卡结束，调用断开连接...");
        }

    }
}
