/*
 * Keeps one shared sender that writes a MessageBean or a PackageBean to MainConnect.sendQpp on a
 * java.util.Timer, one frame per tick, until a matching reply arrives or the retry limits run out.
 * startPak cancels any earlier run, picks a task by message type and schedules it. Each send
 * stores the frame's RSCTL in the static rsctl. onReply sets the static isReply only when the
 * reply code matches it, and the next tick reads that flag to stop or to move to the next packet.
 * stop cancels the timer and clears both values, and a finished or failed run sets currentPack to
 * null.
 */
package com.elterio.connect;

import android.util.Log;

import com.elterio.message.MessageBean;
import com.elterio.message.PackageBean;
import com.elterio.util.EncodingUtil;
import com.elterio.util.Lg;

import etc.obu.service.OBUManager;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 业务数据发包处理类
 */

public class SendPack {

    private final String TAG = SendPack.class.getSimpleName();
    private static SendPack instance = null;
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * The message being sent; each task casts it on every tick, so it must match the task type
     * chosen in startPak or restart.
     */
    private Object currentPack = null;
    /**
     * The static fields are shared by every task and by onReply: rsctl is the RSCTL of the frame
     * sent last, and isReply records whether a reply matching it has arrived.
     */
    private static String rsctl = "";
    private static boolean isReply = false;
    private long period = 1000;
    private long delayed = 0;
    /**
     * Starts as "A0", so getLastRsctl returns 0 before anything is sent; stop does not reset it,
     * unlike rsctl.
     */
    private String lastRsctl = "A0";

    private SendPack() {

    }

    /**
     * 得到 此类的实例
     */
    public static SendPack getInstance() {
        // Created lazily on the first call and returned on every later call.
        if (instance == null) {
            instance = new SendPack();
        }
        return instance;
    }

    /**
     * 发包
     *
     * @param period  发送间隔
     */
    public void startPak(Object message, long period) throws Exception {
        // If the connection is not initialized, this only logs; nothing is sent and no exception
        // is thrown.
        if (!MainConnect.getInstance().isQppInitialized()) {
            Lg.e(TAG, "The Connection not started.");
        } else {
            if (null == message) {
                throw new NullPointerException("This message is null.");
            }
            // Cancels any earlier timer and clears the reply state first, so only one task sends
            // at a time.
            stop();
            // Periods below 1 become 500 ms (0 gives 500); the stored value is reused by restart.
            period = period < 1 ? 500 : period;
            this.period = period;
            currentPack = message;
            if (currentPack instanceof MessageBean) {
                task = new MyMessageTask();
            } else if (currentPack instanceof PackageBean) {
                task = new MyPackTask();
            } else {
                throw new Exception("Invalid message type.The message must one of MessageBean or PackageBean");
            }
            timer = new Timer();
            // A new TimerTask has never been scheduled, so its scheduled execution time is 0 and
            // this check passes.
            if (task.scheduledExecutionTime() < 1) {
                // When isConnectTy is set, the first send waits 500 ms and then repeats every 800
                // ms, whatever period was passed in.
                if (MainConnect.getInstance().isConnectTy) {
                    timer.schedule(task, 500, 800);// 延时发送
                } else {
                    timer.schedule(task, 0, period);
                }

            }
        }
    }

    /**
     * Builds a fresh task for the same currentPack after stop, because a cancelled TimerTask
     * cannot be scheduled again, and starts it at once with the stored period.
     */
    private void restart() {
        if (currentPack instanceof MessageBean) {
            task = new MyMessageTask();
        } else if (currentPack instanceof PackageBean) {
            task = new MyPackTask();
        }
        if (task != null) {
            timer = new Timer();
            if (task.scheduledExecutionTime() < 1) {
                timer.schedule(task, 0, period);
            }
        } else {
            // task is null here only when currentPack is neither type, because stop has already
            // cleared it.
            Lg.e(TAG, "The currentpak maybe invalid.");
        }
    }

    /**
     * 停止发包
     */
    public void stop() {
        // Timer.cancel may be called from the timer's own task thread, so tasks can stop
        // themselves; purge drops the cancelled tasks.
        clear();
        if (task != null)
            task.cancel();
        task = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }

    private void clear() {
        rsctl = "";
        isReply = false;
    }

    /**
     * 业务回应
     */
    public void onReply(String rsc) {
        // True only for a case-insensitive match with the last sent RSCTL; any other code, or
        // null, sets the flag back to false.
        isReply = rsctl.equalsIgnoreCase(rsc);
    }

    /**
     * 获取上次RCSTL数字
     */
    public int getLastRsctl() {
        // Parses everything after the first character, so "A7" gives 7; a non-numeric rest throws
        // NumberFormatException.
        return Integer.parseInt(lastRsctl.substring(1));
    }

    public void setLastRsctl(String lastRsctl) {
        this.lastRsctl = lastRsctl;
    }

    /**
     * 获取最后一次发送命令的RCSCTL字段
     */
    public static String getRsctl() {
        return rsctl;
    }

    public static void setRsctl(String rsct) {
        rsctl = rsct;
    }

    public long getPeriod() {
        return period;
    }

    /**
     * Takes effect at the next startPak or restart, not on a timer that is already running.
     */
    public void setPeriod(long period) {
        this.period = period;
    }

    public long getDelayed() {
        return delayed;
    }

    public void setDelayed(long delayed) {
        this.delayed = delayed;
    }

    /**
     * Same retry logic as MyPackTask but with no reply check: each tick sends the current packet
     * until the pack reaches its limit.
     */
    private class resendTask extends TimerTask {
        @Override
        public void run() {
            PackageBean pak = (PackageBean) currentPack;
            if (pak.isMAX()) {
                if (pak.isOperationMax()) {
                    currentPack = null;
                    stop();
                    MainConnect.getInstance().isQppInitialized();
                    // Status 2 is stored once the pack has used up its operation rounds.
                    OBUManager.connectStatus = 2;
                    Log.i(TAG, "重发超时" + OBUManager.connectStatus);
                } else {
                    stop();
                    pak.reset();
                    pak.countOpera();
                    restart();
                }
            } else {
                try {
                    // 发包
                    MainConnect.getInstance().sendQpp(EncodingUtil.hex2byte2(pak.getMessage(pak.getCurrentPak())));
                    rsctl = pak.getItem(pak.getCurrentPak()).getRSCTL();
                    lastRsctl = pak.getItem(pak.getCurrentPak()).getRSCTL();
                    pak.addCount();
                    Log.i(TAG, "发送　　---> " + pak.getMessage(pak.getCurrentPak()) + " 当前第"
                            + (pak.getCurrentPak() + 1) + "包,共" + pak.getCounts()
                            + "包,发送" + pak.getTimes() + "次");
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.e(TAG, "业务发送异常,已停止");
                    currentPack = null;
                    stop();
                }
            }
        }
    }

    /*
     * 一包任务
     */
    private class MyMessageTask extends TimerTask {

        @Override
        public void run() {
            // Each tick stops on a matched reply or at the resend limit; otherwise it sends the
            // whole message as bytes decoded from hex and counts the attempt.
            MessageBean msg = (MessageBean) currentPack;
            if (isReply) {// 回应停止发包
                currentPack = null;
                stop();
            } else {
                if (msg.isMAX()) {// 重发次数达到上限，停止发包
                    currentPack = null;
                    stop();
                } else {
                    // 发包
                    MainConnect.getInstance().sendQpp(EncodingUtil.hex2byte2(msg.toString()));
                    rsctl = msg.getRSCTL();
                    lastRsctl = msg.getRSCTL();
                    msg.addCount();
                    Log.i(TAG, "共一包," + "发送" + msg.getTimes() + "次");
                }
            }
        }

    }

    /*
     * 多包任务
     */
    private class MyPackTask extends TimerTask {
        @Override
        public void run() {
            // On a matched reply the pack moves to its next packet and sends it in the same tick;
            // with no reply it resends the current packet until isMAX.
            PackageBean pak = (PackageBean) currentPack;
            if (isReply) {
                if (!pak.hasNext()) {// 无下一包
                    currentPack = null;
                    stop();
                    return;
                }
                if (!pak.next()) { // 移到下一包，如果已是最后一包，停止发送
                    currentPack = null;
                    stop();
                    return;
                }
                // Cleared so the next packet waits for its own reply and is not skipped at once.
                isReply = false;
            } else if (pak.isMAX()) {// 重发次数达到上限，停止发包
                // When the operation rounds are also used up, the pack is dropped and
                // connectStatus is set to 2; otherwise the pack is reset, one round is counted and
                // sending begins again through restart.
                if (pak.isOperationMax()) {
                    currentPack = null;
                    stop();
                    MainConnect.getInstance().isQppInitialized();
                    OBUManager.connectStatus = 2;
                    Log.i(TAG, "重发超时" + OBUManager.connectStatus);
                    return;
                }
                stop();
                pak.reset();
                pak.countOpera();
                restart();
                return;
            }
            // Any exception while encoding or sending drops the pack and stops the timer instead
            // of retrying.
            try {
                // 发包
                MainConnect.getInstance().sendQpp(EncodingUtil.hex2byte2(pak.getMessage(pak.getCurrentPak())));
                rsctl = pak.getItem(pak.getCurrentPak()).getRSCTL();
                lastRsctl = pak.getItem(pak.getCurrentPak()).getRSCTL();
                pak.addCount();
                Log.i(TAG, "发送　　---> " + pak.getMessage(pak.getCurrentPak()) + " 当前第"
                        + (pak.getCurrentPak() + 1) + "包,共" + pak.getCounts()
                        + "包,发送" + pak.getTimes() + "次");
            } catch (Exception e) {
                e.printStackTrace();
                Lg.e(TAG, "业务发送异常,已停止");
                currentPack = null;
                stop();
            }
        }
    }

}
