/*
 * Sends CEC reports through the helpdesk ChatClient at a fixed interval on one background thread,
 * and sends an offline report when reporting stops. start reads the interval, sets the started
 * flag and queues a loop that sends a report and then sleeps. closeReport clears the flag and
 * makes the asynchronous offline call. A generation counter lets the loop from an earlier start
 * exit even when a later start has set the flag again.
 */
package cn.privabex.trwuliu.driver.utils;

import android.os.SystemClock;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EaseReportUtils {

    private static EaseReportUtils easeReportUtils;

    /**
     * 是否开始了cec上报,true:开始,false:未开始
     */
    private boolean mIsCecStart = false;

    /**
     * 是否需要进行cec上报,true:需要,false:不需要
     */
    private boolean mIsCecNeedReport;

    /**
     * 上报间隔,单位秒
     */
    private long cecTime;

    /**
     * 单一线程的线程池
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * 上报使用的客服IM服务号
     */
    private String cecImServiceNumber;

    /**
     * 每次开始上报递增,用于让旧的上报循环退出
     */
    private volatile int mCecGeneration;

    /**
     * 使用单例模式
     */
    public static EaseReportUtils getInstance() {
        if (easeReportUtils == null) {
            synchronized (EaseReportUtils.class) {
                if (easeReportUtils == null) {
                    easeReportUtils = new EaseReportUtils();
                }
            }
        }
        return easeReportUtils;
    }

    /**
     * 关闭cec上报并进行掉线上报
     */
    public void closeReport() {
        // The running loop notices this after its current sleep and returns without sending again.
        mIsCecStart = false;
        mIsCecNeedReport = false;
        // Uses the service number from the most recent start; the call is made even if start never
        // ran.
        asyncCecOfflineReport(cecImServiceNumber);
    }

    /**
     * 开始定时进行cec上报
     */
    public void start(final String cecImServiceNumber) {
        // A second start while reporting is running is ignored, even if it names a different
        // service number.
        if (mIsCecStart) {
            return;
        }
        try {
            cecTime = ChatClient.getInstance().getReportTimer();
            // The interval is in seconds, and a value above 1000 is replaced by 5, e.g. 3000
            // becomes 5. If getReportTimer throws, cecTime keeps its previous value.
            if (cecTime > 1000) {
                cecTime = 5;
            }
        } catch (final Exception e) {
            e.printStackTrace();

        }
        this.cecImServiceNumber = cecImServiceNumber;
        mIsCecStart = true;
        mIsCecNeedReport = true;
        // A stop followed by a new start sets mIsCecStart back to true, so only this number tells
        // the old loop to quit.
        final int generation = ++mCecGeneration;
        // With a single thread, the new loop runs only after the previous loop has returned, which
        // is after that loop's current sleep.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Sends first and then sleeps cecTime * 1000 ms, e.g. 5 s gives 5000 ms between
                // reports.
                while (mIsCecStart && generation == mCecGeneration) {
                        ChatClient.getInstance().chatManager().sendCecReport(cecImServiceNumber);
                    SystemClock.sleep(cecTime * 1000);
                    if (!mIsCecStart || generation != mCecGeneration) {
                        return;
                    }
                }
            }
        });
    }

    private void asyncCecOfflineReport(String cecImServiceNumber) {
        try {
            // The destination is the app key, "#" and the service number joined together; both
            // callbacks ignore the outcome, and any exception thrown while building the call is
            // only printed.
            ChatClient.getInstance().chatManager().asyncCecOfflineReport(ChatClient.getInstance().tenantId(), ChatClient
                    .getInstance().appKey().concat("#").concat(cecImServiceNumber), ChatClient.getInstance()
                    .currentUserName(), new ValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onError(int code, String error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
