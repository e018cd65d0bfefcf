/*
 * Runs a BLE link to one chosen device and the command exchanges over it as three step machines on
 * a lazily created singleton. BleConnectFlow goes from scan through connectGatt, service discovery
 * and notification setup to a handshake send. BleCmdFlow builds a PackageBean through
 * MessageBuilder and resends its current frame on a Timer until the flow is moved on. BleApduFlow
 * splits an APDU list and feeds the entries one at a time to BleCmdFlow, joining the replies. GATT
 * callbacks, the scan Handler and timer ticks advance the flows by calling them with the step they
 * expect, and results reach OBUManager's static fields through callbackResult.
 */
package com.elterio.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elterio.message.MessageBean;
import com.elterio.message.MessageBuilder;
import com.elterio.message.PackageBean;
import com.elterio.operation.Parsing;
import com.elterio.util.BluetoothHelper;
import com.elterio.util.EncodingUtil;
import com.elterio.util.Lg;

import etc.obu.service.OBUManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MainConnect {

    /**
     * Delay and period, in milliseconds, of the connect timer, so each connect attempt gets this
     * long before MyBleConnectTask retries it.
     */
    public static int TIMEOUT_CONNECT = 5000;
    private static final String tag = MainConnect.class
            .getSimpleName();

    public static final int bb = 2;

    /**
     * Created on the first getInstance call; static members such as send2Bt and registUiHandler
     * reach instance state through it.
     */
    private static MainConnect instance;

    /**
     * Current GATT client; each connectGatt replaces it, the scan step and the reconnect branch
     * close it first, and send2Bt writes through it.
     */
    private BluetoothGatt mBluetoothGatt = null;

    public BluetoothDevice device = null;

    /**
     * Set true only when discovery finds the fee9 service with at least one notify characteristic;
     * sendQpp drops data while it is false, STEP_CHARACTERISTIC uses it to choose between sending
     * and reconnecting, and close clears it.
     */
    private boolean isQppInitialize = false;

    /**
     * Set by connect(), cleared when services are discovered and by close.
     */
    private boolean isConnecting = false;

    private Context context;

    /**
     * True while the handshake command is being sent; StartTimer then uses a 500 ms delay and an
     * 800 ms period for the send timer instead of sending at once.
     */
    public boolean isConnectTy = false;
    /**
     * Cleared on disconnect; while false STEP_APDU_1 reports type 5 instead of sending, and a
     * disconnect reports nothing.
     */
    public boolean canUse = false;
    /**
     * Hex form of the last notification received, kept for the parse error log.
     */
    private String rev = "";

    /**
     * One timer and task pair shared by the scan, connect, send and receive timeouts; nTypeTimer
     * tells the task which one it is.
     */
    private Timer timerConnect = null;
    private TimerTask taskConnect = null;

    private MainConnect() {

    }

    /**
     * Not synchronized, so it relies on the first call coming before any callback or timer thread
     * uses the instance.
     */
    public static MainConnect getInstance() {
        if (instance == null) {
            instance = new MainConnect();
        }
        return instance;
    }

    /**
     * Only the first non-null context is stored; later calls leave it unchanged, so every
     * connectGatt uses that context.
     */
    public void Initialize(Context cxt) {


        if (getInstance().context == null) {

            getInstance().context = cxt;

        }

    }

    /*
     * 设置定时器
     */
    public int StartTimer(int nTimeOut, int nType) {
        // Ending the old timer first keeps at most one task alive, which matters because
        // nTypeTimer is overwritten below and an old task would act on the new type.
        EndTimer();
        taskConnect = new MyBleConnectTask();
        timerConnect = new Timer();

        int nRet = 0;
        nTypeTimer = nType;
        // Schedules and returns 0 unless the new task already reports a scheduled time of 1 ms or
        // more, in which case nothing is scheduled and 1 is returned.
        if (taskConnect.scheduledExecutionTime() < 1) {

            // A send timer fires at once and then every nTimeOut ms, so StartTimer(300,
            // TYPE_TIMER_SEND) sends at 0, 300, 600 ms and so on; scan, connect and receive timers
            // wait a full period before their first tick.
            if (nType == TYPE_TIMER_SEND) {
                if (isConnectTy) {
                    timerConnect.schedule(taskConnect, 500, 800);
                } else {
                    timerConnect.schedule(taskConnect, 0, nTimeOut);
                }
            } else {
                timerConnect.schedule(taskConnect, nTimeOut, nTimeOut);
            }
        } else {
            nRet = 1;
        }
        return nRet;
    }

    /* 结束定时器 */
    private int EndTimer() {

        int nEndTimer = -1;

        if (taskConnect != null) {
            taskConnect.cancel();
        }
        taskConnect = null;
        if (timerConnect != null) {
            timerConnect.cancel();
            timerConnect.purge();
        }
        timerConnect = null;
        nEndTimer = 0;
        return nEndTimer;
    }

    /* 定时器任务：扫描、连接、发送、接收超时处理 */

    private class MyBleConnectTask extends TimerTask {

        /**
         * Runs on the Timer's background thread, so any flow step it triggers runs there too; it
         * reads nTypeTimer on each tick to choose which timeout to handle.
         */
        @Override
        public void run() {

            // A scan that has not found the device within TIMEOUT_BLESCAN stops scanning and
            // records a scan timeout, and step 99 then reports BACK_CONN_TIMEOUT.
            if (nTypeTimer == TYPE_TIMER_SCAN) {
                BluetoothHelper.stopLeScan(callbackblescan);
                EndTimer();
                OBUManager.nBleConnectResult = CONNECT_RESULT_SCAN_TIMEOUT;
                BleConnectFlow(1, 99);
            } else if (nTypeTimer == TYPE_TIMER_CONNECT) {
                // nCountReConnect starts at 0 and grows by one per timeout, so with
                // MAXNUMRECONNECT at 3, timeouts one to three retry and the fourth gives up; each
                // retry rearms the connect timer through STEP_CONNECTPERIPHERAL.
                if (nCountReConnect >= MAXNUMRECONNECT) {
                    Lg.e(tag, "连接超时，重试结束！ ");
                    EndTimer();
                    isConnectTy = false;
                    // If no connected callback came (still at STEP_CONNECTPERIPHERAL_DID) while
                    // isConnectFirst is still 2, the outcome is recorded as scan timeout (2),
                    // which step 99 logs as device not found; otherwise it is failure (3).
                    if (s_nStepConnect == STEP_CONNECTPERIPHERAL_DID
                            && OBUManager.isConnectFirst == 2) {
                        OBUManager.nBleConnectResult =
                                CONNECT_RESULT_SCAN_TIMEOUT;
                    } else {
                        OBUManager.nBleConnectResult = CONNECT_RESULT_FAIL;
                    }
                    BleConnectFlow(1, 99);
                } else {
                    Lg.e(tag, "连接超时，重试！ ");
                    nCountReConnect++;
                    BleConnectFlow(1, STEP_CONNECTPERIPHERAL);
                }
            } else if (nTypeTimer == TYPE_TIMER_SEND) {
                // Each tick resends the current frame and counts the attempt; once isMAX reports
                // true the command ends through STEP_CMD_SEND_TIMEOUT.
                if (currentPack.isMAX()) {
                    Log.e(tag, "重发结束");
                    EndTimer();
                    BleCmdFlow(1, STEP_CMD_SEND_TIMEOUT);
                } else {
                    Log.e(tag, "开始发送---第" + currentPack.getTimes() + "次");
                    // The frame is kept as a hex string and turned into bytes for the write;
                    // sendQpp drops it if the link is not initialized, yet addCount below still
                    // counts the tick.
                    MainConnect
                            .getInstance()
                            .sendQpp(
                                    EncodingUtil.hex2byte2(currentPack
                                            .getMessage(currentPack
                                                    .getCurrentPak())));
                    // The RSCTL of the frame just sent is stored as both the current and the last
                    // value in SendPack.
                    SendPack.getInstance().setRsctl(
                            currentPack.getItem(
                                    currentPack.getCurrentPak())
                                    .getRSCTL());
                    SendPack.getInstance()
                            .setLastRsctl(
                                    currentPack.getItem(
                                            currentPack.getCurrentPak())
                                            .getRSCTL());
                    currentPack.addCount();
                    currentPack.isFinish();
                }

            } else if (nTypeTimer == TYPE_TIMER_RECV) {

                // The receive timer fires once, 1000 ms after the last frame, if nothing moved the
                // command on, and the command ends as a receive timeout.
                EndTimer();
                BleCmdFlow(1, STEP_CMD_RECV_TIMEOUT);
            }
        }
    }

    /*
     * 初始化Gatt
     */
    public void InitBluetoothGatt() {
        // Resets the retry count so the connect timer allows its full retries again, and closes
        // the current GATT client.
        nCountReConnect = 0;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
    }

    public static int nCurrDataLen = 0;

    /*
     * 设备连接流程
     */
    public void BleConnectFlow(int nFlagSet,
                               int nStep) {
        // A non-zero nFlagSet forces the stored step to nStep; with zero the call goes on only if
        // the flow already waits at nStep, so late or stray callbacks do nothing. Each loop pass
        // runs one case and repeats while a case sets bForever, so the _DID cases move on to the
        // next step within the same call.
        boolean bForever = true;
        if (nFlagSet != 0) {
            s_nStepConnect = nStep;
        }

        if (nStep != s_nStepConnect) {
            return;
        }
        for (; bForever; ) {

            bForever = false;
            switch (s_nStepConnect) {
                // 开始连接
                case STEP_SCANBLE:

                    // Scanning resets the retry count, closes any old client, and arms the 3000 ms
                    // scan timer; the flow then waits at STEP_SCANBLE_DID until the scan Handler
                    // calls it with that step.
                    nCountReConnect = 0;

                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                    }
                    BluetoothHelper.startLeScan(callbackblescan);
                    StartTimer(TIMEOUT_BLESCAN, TYPE_TIMER_SCAN);
                    s_nStepConnect = STEP_SCANBLE_DID;

                    break;

                case STEP_SCANBLE_DID:

                    // Moves from 1 to STEP_CONNECTPERIPHERAL (2) in the same call; the scan timer
                    // is replaced by the connect timer there.
                    bForever = true;
                    s_nStepConnect++;
                    nCountReConnect = 0;
                    break;

                // 进行连接
                case STEP_CONNECTPERIPHERAL:

                    // 启动连接超时定时器
                    StartTimer(TIMEOUT_CONNECT, TYPE_TIMER_CONNECT);

                    // device is used without a null check here, so setDevice must have been called
                    // before the flow reaches this step.
                    Lg.e(tag, "正在连接 " + device.getName() + " ["
                            + device.toString() + "]");
                    // isConnectFirst selects the connect call: 1 makes the first connectGatt and
                    // becomes 2, 3 (set after a connection succeeded) reuses the existing client
                    // with connect(), and any other value closes the client and makes a new
                    // connectGatt.
                    if (OBUManager.isConnectFirst == 1) {
                        nCountReConnect = 0;
                        OBUManager.isConnectFirst = 2;
                        mBluetoothGatt = device.connectGatt(context, false,
                                blueGattCB);
                        Lg.e(tag, "第一次连接connectGatt ");
                    } else if (OBUManager.isConnectFirst == 3) {
                        mBluetoothGatt.connect();
                        Lg.e(tag, "连接connect()");
                    } else {
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mBluetoothGatt = device.connectGatt(context, false,
                                blueGattCB);
                        Lg.e(tag, "连接connectGatt() ");
                    }

                    // Waits at STEP_CONNECTPERIPHERAL_DID until onConnectionStateChange reports
                    // state 2, or until the connect timer retries.
                    s_nStepConnect++;
                    break;
                case STEP_CONNECTPERIPHERAL_DID:

                    // The connect timer is not ended here, so it also bounds service discovery
                    // until STEP_SEND's command replaces it with the send timer; isConnectFirst 3
                    // makes later retries use connect().
                    MessageBuilder.lastRsctl = "";
                    OBUManager.isConnectFirst = 3;
                    bForever = true;
                    s_nStepConnect = STEP_SERVICE;

                    break;
                case STEP_SERVICE:

                    // The flow waits at STEP_SERVICE_DID until onServicesDiscovered calls it with
                    // that step.
                    mBluetoothGatt.discoverServices();
                    s_nStepConnect = STEP_SERVICE_DID;

                    break;
                case STEP_SERVICE_DID:

                    // Moves from 5 to STEP_CHARACTERISTIC (6) in the same call.
                    s_nStepConnect++;
                    bForever = true;
                    break;

                case STEP_CHARACTERISTIC:

                    bForever = true;
                    // Going back to STEP_CONNECTPERIPHERAL happens within this call and rearms the
                    // connect timer without counting a retry.
                    if (isQppInitialize) {
                        s_nStepConnect = STEP_SEND;
                        Lg.e(tag, "Qpp 初始化成功");

                    } else {

                        s_nStepConnect = STEP_CONNECTPERIPHERAL;
                        Lg.e(tag, "Qpp 初始化失败");
                    }

                    break;

                case STEP_SEND:

                    // Handshake: command "0000" with APDU "FF" is forced into BleCmdFlow at step 0
                    // (STEP_CMD_1), whose send timer uses the handshake timing; the flow then
                    // waits at STEP_SEND_DID.
                    try {
                        isConnectTy = true;
                        nIsShakehand = 1;
                        OBUManager.strCmd = "0000";
                        OBUManager.strApdu = "FF";
                        BleCmdFlow(1, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    s_nStepConnect++;

                    break;

                case STEP_SEND_DID:
                    // After the handshake, the old protocol sends the fixed APDULIST through
                    // BleApduFlow, and the new protocol sends one command straight through
                    // BleCmdFlow.
                    isConnectTy = false;
                    nIsShakehand = 0;
                    OBUManager.strCmd = "A001";
                    if (!newProtocol) {
                        // 发送获取命令
                        APDULIST = "020700A400000210010700A40000023F00";
                        BleApduFlow(1, STEP_APDU_1);
                    } else {
                        Log.e(tag, " 6.0 strApdu ");
                        OBUManager.strApdu = "0012000000";
                        BleCmdFlow(1, 0);
                    }
                    break;
                // Terminal failure step: stops any timer, clears the handshake flags and reports
                // BACK_CONN_TIMEOUT, which sets readCardFlag false and connectStatus 2.
                case 99:
                    EndTimer();
                    isConnectTy = false;
                    nIsShakehand = 0;
                    if (OBUManager.nBleConnectResult == 2) {
                        Log.i(tag, "找不到设备" + device.getName() + "["
                                + device.getAddress() + "]");
                    }
                    callbackResult(0, BACK_CONN_TIMEOUT, "", "");
                    break;
            }
        }
    }

    /**
     * Step of BleConnectFlow: the STEP_* values 0 to 9, plus 99 for the failure step.
     */
    public int s_nStepConnect;
    /**
     * Step of BleCmdFlow, holding STEP_CMD_* values; it is static, unlike s_nStepConnect.
     */
    public static int s_nStepCmd;

    /*
     * 命令收发流程
     */
    public void BleCmdFlow(int nFlagSet, int nStep) {
        // Gated like BleConnectFlow. STEP_CMD_1 builds the package, STEP_CMD_2 starts sending,
        // STEP_CMD_3 moves to the next frame or waits for a reply, STEP_CMD_4 reports success, and
        // the error and timeout steps report failure.
        boolean bForever = true;
        if (nFlagSet != 0) {
            s_nStepCmd = nStep;
        }

        if (nStep != s_nStepCmd) {
            return;
        }
        for (; bForever; ) {

            bForever = false;
            switch (s_nStepCmd) {
                case STEP_CMD_1:
                    // currTime and lastTime are shared statics, so each log shows the ms since the
                    // previous event (start, send, write done, receive).
                    currTime = System.currentTimeMillis();
                    Log.i(tag, "业务开始时间" + currTime);
                    lastTime = currTime;
                    try {
                        // The new protocol adds a business RSCTL to MessageBuilder before the
                        // package is built.
                        if (newProtocol) {
                            MessageBuilder.addBusinessRsctl();
                        }
                        currentPack = MessageBuilder.create(
                                OBUManager.strCmd,
                                OBUManager.strApdu);
                    } catch (Exception e) {
                        // If create throws, the command ends through the error step instead of
                        // starting the send timer.
                        e.printStackTrace();
                        s_nStepCmd = STEP_CMD_ERROR;
                        bForever = true;
                        break;
                    }
                    // Moves on to STEP_CMD_2 in this same call.
                    s_nStepCmd = STEP_CMD_2;

                    bForever = true;
                    break;

                // The send timer's first tick comes at once outside the handshake and sends frame
                // one; the flow then waits at STEP_CMD_3.
                case STEP_CMD_2:
                    // 启动发送定时器
                    StartTimer(300, TYPE_TIMER_SEND);
                    s_nStepCmd++;
                    break;
                case STEP_CMD_3:
                    // Each call at STEP_CMD_3 with frames left moves to the next frame and
                    // restarts the send timer, staying at this step; for a package of 3 frames,
                    // two calls send frames 2 and 3 and the third call finds none left.
                    if (currentPack.hasNext()) {
                        currentPack.next();
                        EndTimer();
                        StartTimer(300, TYPE_TIMER_SEND);
                        break;
                    }
                    // With the new protocol the last frame is followed at once by STEP_CMD_5; the
                    // old protocol swaps to the 1000 ms receive timer.
                    if (newProtocol) {
                        bForever = true;
                        s_nStepCmd = STEP_CMD_5;
                        break;
                    }

                    EndTimer();
                    StartTimer(1000, TYPE_TIMER_RECV);

                    break;

                // Success: ends the timer and reports BACK_RECV_OBU_CMD under
                // OBUManager.isConnectFlow, which at value 1 hands the reply to BleApduFlow's
                // STEP_APDU_3.
                case STEP_CMD_4:
                    Log.i(tag, "STEP_CMD_4");
                    currTime = System.currentTimeMillis();
                    Log.i(tag, "业务结束时间" + (currTime - lastTime));
                    lastTime = currTime;
                    EndTimer();
                    callbackResult(
                            OBUManager.isConnectFlow,
                            BACK_RECV_OBU_CMD,
                            OBUManager.strCmd,
                            OBUManager.RecData);

                    break;
                // Builds a package from "AA" plus MessageBuilder.sCurPack with an empty APDU and
                // resends it on the send timer; the step stays at STEP_CMD_5.
                case STEP_CMD_5:
                    Log.i(tag, "STEP_CMD_5");
                    EndTimer();
                    try {
                        currentPack = MessageBuilder.create(
                                "AA"
                                        + MessageBuilder.sCurPack,
                                "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StartTimer(300, TYPE_TIMER_SEND);
                    break;
                // Only stops the timer and reports nothing.
                case STEP_CMD_6:
                    Log.i(tag, "STEP_CMD_6");
                    EndTimer();
                    break;

                case STEP_CMD_ERROR:
                    Log.i(tag, "STEP_CMD_ERROR");
                    EndTimer();

                    callbackResult(
                            OBUManager.isConnectFlow,
                            BACK_ERROR,
                            "读卡失败",
                            "");
                    break;

                // Send and receive timeouts both report BACK_TRANS_TIMEOUT, which under
                // isConnectFlow 1 sets apdu_result to 1 and ends the APDU flow as failed.
                case STEP_CMD_SEND_TIMEOUT:
                    Log.i(tag, "STEP_CMD_9");
                    EndTimer();

                    callbackResult(
                            OBUManager.isConnectFlow,
                            BACK_TRANS_TIMEOUT,
                            "",
                            "");

                    break;
                case STEP_CMD_RECV_TIMEOUT:
                    Log.i(tag, "STEP_CMD_10");
                    EndTimer();
                    callbackResult(
                            OBUManager.isConnectFlow,
                            BACK_TRANS_TIMEOUT,
                            "",
                            "");

                    break;
                // Reports BACK2_ERROR, whose handling in callbackResult reads OBUManager.RecData.
                case STEP_CMD2_ERROR:
                    Log.i(tag, "STEP_CMD_ERROR");
                    EndTimer();
                    callbackResult(
                            OBUManager.isConnectFlow,
                            BACK2_ERROR,
                            "读卡失败",
                            "");

                    break;
            }
        }
    }

    /**
     * Maps a result type and conFlag (OBUManager.isConnectFlow at most call sites) onto OBUManager
     * state: success-like types set readCardFlag true and connectStatus 1, failure-like ones false
     * and 2, and conFlag 1 sends command results back into BleApduFlow.
     */
    public void callbackResult(int conFlag,
                               int type,
                               String data1,
                               String data2) {
        Log.i("test", "conFlag=" + conFlag + ",type=" + type);
        switch (type) {
            case BACK_CONN_SUCCESS:
                OBUManager.readCardFlag = true;
                OBUManager.connectStatus = 1;
                OBUManager.nBleConnectResult = CONNECT_RESULT_SUCCESS;
                break;
            case BACK_RECV_OBU_CMD:
                if (conFlag == 0) {
                    OBUManager.readCardFlag = true;
                    OBUManager.connectStatus = 1;
                    OBUManager.nBleConnectResult = CONNECT_RESULT_SUCCESS;
                } else if (conFlag == 1) {
                    apdu_result = 0;
                    BleApduFlow(1, STEP_APDU_3);
                } else {
                    OBUManager.readCardFlag = true;
                    OBUManager.connectStatus = 1;
                }
                break;
            case BACK_TRANS_TIMEOUT:
                if (conFlag == 0) {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;
                } else if (conFlag == 1) {
                    apdu_result = 1;
                    BleApduFlow(1, STEP_APDU_3);
                } else {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;

                }
                break;
            case BACK_CONN_TIMEOUT:
                OBUManager.readCardFlag = false;
                OBUManager.connectStatus = 2;
                break;
            case BACK_DISCONNECT:
                OBUManager.readCardFlag = true;
                OBUManager.connectStatus = 1;
                break;
            case BACK_ERROR:
                if (conFlag == 0) {
                    OBUManager.readCardFlag = true;
                    OBUManager.connectStatus = 1;
                    OBUManager.nBleConnectResult = CONNECT_RESULT_SUCCESS;
                } else {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;
                }
                break;
            case BACK2_ERROR:
                if (conFlag == 0) {
                    // RecData needs at least 4 characters or substring throws; characters 2 and 3
                    // equal to "01" or "02" clear readCardFlag, e.g. "A101" gives false and "A103"
                    // gives true, while connectStatus is 1 either way.
                    if ("01".equals(OBUManager.RecData.substring(2, 4))) {
                        OBUManager.readCardFlag = false;
                    } else if ("02".equals(OBUManager.RecData.substring(2, 4))) {
                        OBUManager.readCardFlag = false;
                    } else {
                        OBUManager.readCardFlag = true;
                    }
                    OBUManager.connectStatus = 1;
                    OBUManager.nBleConnectResult = CONNECT_RESULT_SUCCESS;
                } else {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Connect to the Peripheral
     */
    public void connect() {
        // Connects outside the step flow: no timer is armed and s_nStepConnect is unchanged, so
        // its GATT callbacks only advance BleConnectFlow if that flow is waiting at the matching
        // step.
        if (context != null) {
            if (device != null) {
                Lg.e(tag, "正在连接 " + device.getName() + " [" + device.toString() + "]");
                isConnecting = true;
                mBluetoothGatt = device.connectGatt(context, false, blueGattCB);
                Lg.e(tag, "连接完成");
            } else {
                Lg.e(tag, "连接失败：设备为空");
            }
        } else {
            Lg.e(tag, "连接失败：未进行初始化");
        }
    }

    /**
     * Disconnect from Peripheral
     */
    public void close() {
        // Only disconnects; the flags are cleared in finally even if disconnect throws, and the
        // state 0 callback then closes the client.
        try {
            if (mBluetoothGatt != null)
                mBluetoothGatt.disconnect();
            Lg.e(tag, "Connnect closed.");
        } catch (Exception e) {
            Lg.e(tag,
                    "Close failed -> "
                            + e.getMessage());
        } finally {
            isQppInitialize = false;
            isConnecting = false;
        }
    }

    public void clearDevice() {
    }

    public void sendQpp(PackageBean pak) throws Exception {

    }

    /**
     * Send data to QPP server:
     *
     * @param values
     */
    public void sendQpp(byte[] values) {
        // Data is dropped, not queued, while the link is not initialized.
        if (isQppInitialize && values != null) {
            send2Bt(values);
        }

    }

    /**
     * Writes through the characteristic stored during discovery and the singleton's GATT client; a
     * failed write is only logged in onCharacteristicWrite, and the send timer's resends cover it.
     */
    private static void send2Bt(byte[] values) {
        if (values == null) {
            Log.e(tag, "Send failed. The content is null.");
            return;
        }
        Log.e(tag, "发送 ---> "
                + EncodingUtil.bytesToHexString(values));

        currTime = System.currentTimeMillis();
        Log.i(tag, "发送时间t1=" + (currTime - lastTime));
        lastTime = currTime;
        writeCharacteristic.setValue(values);
        getInstance().mBluetoothGatt
                .writeCharacteristic(writeCharacteristic);

    }

    public boolean isQppInitialized() {
        return isQppInitialize;
    }

    /**
     * Logs the state as well as returning it.
     */
    public boolean isConnecting() {
        if (isConnecting) {
            Lg.e(tag, "连接中 ");
        } else {
            Lg.e(tag, "连接断了 ");
        }
        return isConnecting;
    }

    public void setDevice(BluetoothDevice dev) {
        this.device = dev;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    /**
     * Returns "unknown" when no device is set; otherwise whatever getName gives, which may be
     * null.
     */
    public String getDeviceName() {
        if (device == null) {
            return "unknown";
        } else {
            return this.device.getName();
        }
    }

    /**
     * 已注册的Handler列表
     */
    private List<Handler> UIhandlers = new ArrayList<Handler>();
    private int nCountRerecv = 0;
    private final int MAXNUMRERECV = 3;
    /**
     * Connect-timeout retries; reset at scan start, after the scan, on the first connectGatt and
     * in InitBluetoothGatt.
     */
    private int nCountReConnect = 0;
    private final int MAXNUMRECONNECT = 3;
    /**
     * Timer kinds stored in nTypeTimer by StartTimer and tested by MyBleConnectTask.
     */
    private final int TYPE_TIMER_CONNECT = 0;
    private final int TYPE_TIMER_SCAN = 1;
    private final int TYPE_TIMER_SEND = 2;
    private final int TYPE_TIMER_RECV = 3;
    private int nTypeTimer = 0;

    /**
     * Values written to OBUManager.nBleConnectResult; step 99 logs device not found when it is 2.
     */
    private final int CONNECT_RESULT_SCAN_TIMEOUT = 2;
    private final int CONNECT_RESULT_SUCCESS = 1;
    private final int CONNECT_RESULT_INIT = 0;
    private final int CONNECT_RESULT_FAIL = 3;
    public static final int STATE_CONNECTED = 0x101;
    public static final int STATE_CONNECTING = 0x102;
    public static final int STATE_DISCONNECT = 0x103;
    public static final int OPERATION_TIMEOUT = 0x104;
    public static final int UNKNOWN_EXCEPTION = 0x105;
    /**
     * 注册Handler
     */
    public static void registUiHandler(Handler hand) {
        // A handler is added only if no equal one is already listed, so repeated registration has
        // no effect.
        boolean b = false;
        for (Handler iterable_element : getInstance().UIhandlers) {
            if (iterable_element.equals(hand)) {
                b = true;
            }
        }
        if (!b) {
            getInstance().UIhandlers.add(hand);
        }
    }

    /**
     * 注销Handler
     */
    public static void unregistUiHandler(Handler hand) {

        // Removes the first equal handler, if any.
        getInstance().UIhandlers.remove(hand);
    }

    /**
     * 写入消息
     *
     * @param pakState
     */
    void notifyUiHandler(int pakState) {
        // Each handler gets an empty message whose what is pakState; null entries are removed in
        // place and i steps back, so for [h1, null, h2] the null at 1 is removed and h2, now at 1,
        // is still reached.
        if (!UIhandlers.isEmpty()) {
            for (int i = 0; i < UIhandlers.size(); i++) {
                if (UIhandlers.get(i) != null) {
                    UIhandlers.get(i).sendEmptyMessage(pakState);
                } else {
                    UIhandlers.remove(i);
                    i--;
                }
            }
        }
    }

    /************************************************
     * APDU流程
     ************************************************/
    public static String APDULIST = "";
    /**
     * 1 while the handshake command is in flight, 0 otherwise.
     */
    public static int nIsShakehand = 0;
    public static int nIsCheckLast = 0;
    public static long time_send_start = 0;
    public static long time_send_suces = 0;
    public static long time_recv_resp = 0;
    public static long time_recv_data = 0;
    /**
     * Timestamps in ms shared by every timing log in this class.
     */
    public static long lastTime = 0;
    public static long currTime = 0;
    /**
     * Selects the new-protocol path at STEP_SEND_DID, STEP_CMD_1 and STEP_CMD_3.
     */
    public static boolean newProtocol = false;
    /**
     * The APDU and command step values overlap but live in separate variables, s_nStepMuchApdu and
     * s_nStepCmd.
     */
    public static final int STEP_APDU_1 = 0;
    public static final int STEP_APDU_2 = 1;
    public static final int STEP_APDU_3 = 2;
    public static final int STEP_CMD_1 = 0;
    public static final int STEP_CMD_2 = 1;
    public static final int STEP_CMD_3 = 2;
    public static final int STEP_CMD_4 = 3;
    public static final int STEP_CMD_5 = 4;
    public static final int STEP_CMD_6 = 5;
    public static final int STEP_CMD_ERROR = 8;
    public static final int STEP_CMD_SEND_TIMEOUT = 9;
    public static final int STEP_CMD_RECV_TIMEOUT = 10;
    public static final int STEP_CMD2_ERROR = 11;

    /**
     * Step of BleApduFlow, one of STEP_APDU_1 to STEP_APDU_3.
     */
    public int s_nStepMuchApdu = 0;
    /**
     * APDUs still to send; the head is removed once its command has started.
     */
    public List<String> cmdList;
    /**
     * Replies joined in order, one per APDU that succeeded.
     */
    public StringBuilder strResult;
    /**
     * Set by callbackResult before STEP_APDU_3 runs: 0 when the command replied, 1 after a
     * transfer timeout.
     */
    private int apdu_result = 0;

    /**
     * Result types given to callbackResult; BleApduFlow passes 5 and 3 as literals, the values of
     * BACK_DISCONNECT and BACK_TRANS_TIMEOUT.
     */
    private final int BACK_RECV_OBU_CMD = 1;
    private final int BACK_CONN_SUCCESS = 2;
    private final int BACK_TRANS_TIMEOUT = 3;
    private final int BACK_CONN_TIMEOUT = 4;
    private final int BACK_DISCONNECT = 5;
    private final int BACK_ERROR = 6;
    private final int BACK2_ERROR = 7;

    /**
     * nCmdNum is the count read from the list's first byte, nCmdCount the parse index, and
     * nCmdCountRecv the number of replies collected.
     */
    public int nCmdCount = 0;
    public int nCmdNum = 0;
    public int nCmdCountRecv = 0;

    public void BleApduFlow(int nFlagSet, int nStep) {
        // Gated like the other flows. The list is parsed once, then each APDU goes through
        // BleCmdFlow, whose result comes back here through callbackResult at STEP_APDU_3.
        boolean bForever = true;
        if (nFlagSet != 0) {
            s_nStepMuchApdu = nStep;
        }

        if (nStep != s_nStepMuchApdu) {
            return;
        }
        for (; bForever; ) {

            bForever = false;
            switch (s_nStepMuchApdu) {
                case STEP_APDU_1:
                    Log.i(tag, "STEP_APDU_1");
                    // Without canUse the flow reports type 5, which sets readCardFlag true and
                    // connectStatus 1, and ends.
                    if (!canUse) {
                        callbackResult(OBUManager.isConnectFlow, 5, "", "");
                        return;
                    }
                    byte[] reqData;
                    // Layout: byte 0 holds the count, then each APDU is a length byte followed by
                    // that many bytes; for bytes {2, 3, a, b, c, 1, d} the first entry is taken
                    // from offsets 2 to 4 and the second from offset 6.
                    reqData = EncodingUtil.StringToBytes(APDULIST);
                    nCmdCount = 0;
                    nCmdNum = reqData[0];
                    nCmdCountRecv = 0;

                    int nCmdLen;
                    int nOffset = 1;
                    strResult = new StringBuilder();
                    cmdList = new ArrayList<String>();

                    for (nCmdCount = 0; nCmdCount < nCmdNum; nCmdCount++) {

                        nCmdLen = reqData[nOffset++];
                        cmdList.add(EncodingUtil.BytesToString(reqData,
                                nOffset, nCmdLen));
                        nOffset += nCmdLen;

                    }

                    s_nStepMuchApdu = STEP_APDU_2;
                    bForever = true;
                    break;
                case STEP_APDU_2:
                    // The step is set to 2 (STEP_APDU_3) before the command starts, so the result
                    // callback BleApduFlow(1, STEP_APDU_3) lands on it; the head is removed after
                    // BleCmdFlow returns with the send timer armed.
                    if (cmdList.isEmpty()) {
                        Log.i(tag, "STEP_APDU_2 发送结束");
                        s_nStepMuchApdu = STEP_APDU_3;
                        bForever = true;
                    } else {
                        Log.i(tag, "STEP_APDU_2 继续发送");
                        s_nStepMuchApdu = 2;

                        OBUManager.strApdu = cmdList
                                .get(0);
                        BleCmdFlow(1, STEP_CMD_1);

                        cmdList.remove(0);
                    }
                    break;
                case STEP_APDU_3:
                    // On success the reply is appended; when no APDU is left, rlt is the reply
                    // count in hex passed through addzero and followed by the joined replies, and
                    // RecData becomes the joined replies.
                    if (apdu_result == 0) {
                        nCmdCountRecv++;
                        strResult.append(OBUManager.RecData);
                        Log.e(tag, "strResult=" + strResult.toString());
                        if (cmdList.isEmpty()) {
                            String rlt = EncodingUtil.addzero(
                                    Integer.toHexString(nCmdCountRecv), 1)
                                    + strResult.toString();
                            // isConnectFlow 2 makes the report below, and any later command
                            // result, set the status only instead of coming back into this flow.
                            OBUManager.isConnectFlow = 2;
                            // 执行完毕。
                            Log.i(tag, "STEP_APDU_3 接收结束 nGoon=" + (bForever ? 1 : 0));
                            OBUManager.RecData = strResult.toString();
                            callbackResult(OBUManager.isConnectFlow, BACK_RECV_OBU_CMD, OBUManager.strCmd,
                                    rlt);
                        } else {
                            Log.i(tag, "STEP_APDU_3 继续接收");
                            s_nStepMuchApdu = STEP_APDU_2;
                            bForever = true;

                        }
                    } else {
                        // A failed APDU stops the list: the remaining entries are not sent, and
                        // type 3 under conFlag 2 sets readCardFlag false and connectStatus 2.
                        OBUManager.isConnectFlow = 2;
                        Log.i(tag, "STEP_APDU_3 结果不正确");
                        callbackResult(OBUManager.isConnectFlow, 3, "", "");
                    }

                    break;

            }
        }
    }

    /******************************************
     * 蓝牙相关
     ********************************/
    public static final String uuidService = "0000fee9-0000-1000-8000-00805f9b34fb";
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902), written to turn
     * notifications on.
     */
    private static final String UUIDDes = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Static, and set to the last characteristic with the WRITE property found during discovery.
     */
    private static BluetoothGattCharacteristic writeCharacteristic;
    private SendPack sendPak;
    /**
     * Notify characteristics found by the last discovery, enabled one at a time.
     */
    private static ArrayList<BluetoothGattCharacteristic> arrayNtfCharList = new ArrayList<BluetoothGattCharacteristic>();
    /**
     * Index of the next characteristic in arrayNtfCharList to enable.
     */
    private static byte notifyCharaIndex = 0;
    /**
     * Package being sent, shared by BleCmdFlow and the timer task on its thread.
     */
    public static PackageBean currentPack = null;
    /**
     * Steps of BleConnectFlow; a _DID step waits for a callback or passes on to the next step.
     */
    public final int STEP_SCANBLE = 0;
    public final int STEP_SCANBLE_DID = 1;
    public final int STEP_CONNECTPERIPHERAL = 2;
    public final int STEP_CONNECTPERIPHERAL_DID = 3;
    public final int STEP_SERVICE = 4;
    public final int STEP_SERVICE_DID = 5;
    public final int STEP_CHARACTERISTIC = 6;
    public final int STEP_CHARACTERISTIC_DID = 7;
    public final int STEP_SEND = 8;
    public final int STEP_SEND_DID = 9;
    /**
     * Scan timeout in ms.
     */
    public final int TIMEOUT_BLESCAN = 3 * 1000;

    // 扫描到目标设备后继续连接流程
    public Handler mHandler = new Handler() {
        // The Handler with no argument binds to the Looper of the thread that first calls
        // getInstance, so the scan result resumes the connect flow there, and only if the flow
        // waits at STEP_SCANBLE_DID.
        @Override
        public void handleMessage(Message m) {
            Log.e("tag", "handleMessage");
            switch (m.what) {
                case 1:
                    Log.e("tag", "1111111111111111111111");
                    BleConnectFlow(0, STEP_SCANBLE_DID);
            }
            super.handleMessage(m);
        }
    };

    // 扫描回调函数
    private BluetoothAdapter.LeScanCallback callbackblescan = new BluetoothAdapter.LeScanCallback() {
        // Devices without a name are ignored; the target is matched by equals with device, the
        // scan stops and a message with what 1 is posted, while the scan timer runs on until the
        // connect step replaces it.
        @Override
        public void onLeScan(final BluetoothDevice deviceTmp, int rssi,
                             byte[] scanRecord) {

            String strDeviceName = deviceTmp.getName();

            if (strDeviceName != null) {
                Log.e("test", "连接设备 : deviceTmp.getName() = " + deviceTmp.getName());
                if (deviceTmp.equals(device)) {
                    BluetoothHelper.stopLeScan(callbackblescan);
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);

                }
            }
        }
    };

    /**
     * 开启特征通知并写入描述符
     */
    private static boolean setCharacteristicNotification(
            BluetoothGatt bluetoothGatt,
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Turns notifications on locally and then writes the descriptor; returns writeDescriptor's
        // result, false when there is no client or no descriptor, and true after either caught
        // exception.
        boolean requiresConfirmation = false;
        if (bluetoothGatt == null) {
            Log.w(tag,
                    "BluetoothAdapter not initialized");
        } else {
            bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            try {
                BluetoothGattDescriptor clientConfig = characteristic
                        .getDescriptor(UUID.fromString(UUIDDes));
                if (clientConfig != null) {
                    clientConfig
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    return bluetoothGatt.writeDescriptor(clientConfig);
                } else {
                    Log.e(tag, "descriptor is null");
                    return requiresConfirmation;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            requiresConfirmation = true;
        }
        return requiresConfirmation;
    }

    // 依次开启下一个通知特征
    public static boolean setQppNextNotify(BluetoothGatt bluetoothGatt,
                                           boolean EnableNotifyChara) {
        // onServicesDiscovered enables index 0 and each onDescriptorWrite enables the next; with 3
        // characteristics, writes go to 0, 1 and 2, and the fourth call sees the index equal 3 and
        // stops, since Android runs one GATT operation at a time.
        if (notifyCharaIndex == arrayNtfCharList.size())
            return true;
        else

            return setCharacteristicNotification(bluetoothGatt,
                    arrayNtfCharList.get(notifyCharaIndex++),
                    EnableNotifyChara);
    }

    /**
     * GATT callbacks, run on a Bluetooth binder thread, drive the connect steps, enable
     * notifications and pass received data to onBleReceiveData.
     */
    private BluetoothGattCallback blueGattCB = new BluetoothGattCallback() {
        // 连接状态回调
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            Lg.d(tag,
                    "onConnectionStateChange : " + status + "  newState : "
                            + newState);

            // 2 and 0 are BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED.
            switch (newState) {
                case 2:

                    // Advances only if the flow waits at STEP_CONNECTPERIPHERAL_DID.
                    BleConnectFlow(0,
                            STEP_CONNECTPERIPHERAL_DID);

                    Lg.e(tag,
                            "onConnectionStateChange: STATE_CONNECTED");

                    break;
                case 0:

                    Lg.e(tag,
                            "onConnectionStateChange: STATE_DISCONNECTED");
                    // A disconnect is reported as type 5 under conFlag 2, only while canUse is
                    // true.
                    if (canUse) {
                        callbackResult(2, 5, "", "");
                    }
                    mBluetoothGatt.close();

                    canUse = false;

                    break;
            }
        }

        // 连接发现服务回调
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Lg.e(tag, "onServicesDiscovered");
            // Looks up the fee9 service and records its notify characteristics and its writable
            // characteristic.
            List<BluetoothGattService> gattServices = gatt.getServices();
            BluetoothGattService bleService = gatt.getService(UUID
                    .fromString(uuidService));

            if (gattServices == null || bleService == null) {
                Log.e(tag, "Qpp service not found");
                isQppInitialize = false;
            } else {

                // bleService is null when the fee9 service is absent. The check above covers
                // both the service list and the service.
                List<BluetoothGattCharacteristic> gattCharacteristics = bleService
                        .getCharacteristics();
                arrayNtfCharList.clear();
                notifyCharaIndex = 0;

                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    int charaProp = gattCharacteristic.getProperties();

                    if (0 < (charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
                        Log.e(tag, "通知开启UUID："
                                + gattCharacteristic.getUuid());
                        // arrayNtfCharList and notifyCharaIndex are static and are reset above
                        // for each discovery, so only this connection's characteristics are kept.
                        arrayNtfCharList.add(gattCharacteristic);
                    }

                    if (0 < (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE)) {

                        writeCharacteristic = gattCharacteristic;
                        Log.e(tag, "记录写UUID:"
                                + gattCharacteristic.getUuid());
                    }
                }
                // With no notify characteristic the flow is not advanced, and the connect timer
                // still running from the connect step decides what follows.
                if (arrayNtfCharList.size() < 1) {
                    isQppInitialize = false;
                    return;
                }
                // isQppInitialize must be set before BleConnectFlow, because in this same call
                // STEP_CHARACTERISTIC reads it and passes on to STEP_SEND.
                isQppInitialize = true;
                setCharacteristicNotification(gatt, arrayNtfCharList
                        .get(notifyCharaIndex++), true);
                BleConnectFlow(0,
                        STEP_SERVICE_DID);
                isConnecting = false;

            }
        }

        // 收到BLE终端数据交互的事件
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Lg.d(tag,
                    "onCharacteristicChanged");
            // The raw bytes of the notification are handed to onBleReceiveData.
            byte[] QppReceiveData = characteristic.getValue();
            onBleReceiveData(gatt, QppReceiveData);
        }

        // 写Descriptor
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            Lg.d(tag,
                    "onDescriptorWrite");
            // Moves the notification chain on once the previous descriptor write completes.
            setQppNextNotify(gatt, true);
        }

        // 写特征回调
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Lg.d(tag,
                    "onCharacteristicWrite");

            // Logs the ms from send to write completion.
            currTime = System.currentTimeMillis();
            Log.i(tag, "发送成功时间t1="
                    + (currTime - lastTime));
            lastTime = currTime;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Lg.d(tag, "Send failed!!!!");
            }

        }
    };

    public void onBleReceiveData(BluetoothGatt mBluetoothGatt2,
                                 byte[] qppData) {
        // MessageBuilder.disable parses the hex string; if it throws, the frame is dropped and any
        // running timer keeps going.
        rev = EncodingUtil.bytesToHexString(qppData);
        Log.e(tag, "接收  <--- " + rev);
        currTime = System.currentTimeMillis();
        Lg.i("MessageBuilder", "应答时间t1="
                + (currTime - lastTime));
        lastTime = currTime;
        Object _o = null;
        try {
            _o = MessageBuilder.disable(rev);

        } catch (Exception e) {
            Log.e(tag,
                    "解析异常，收到的数据不正确" + rev);
            e.printStackTrace();
            return;
        }
        if (_o == null) {
            Log.e(tag,
                    "disable failed. result == null");
        } else {
            Log.e(tag, "obj=" + _o);
            // Any result whose string form is "3", such as Integer 3, stops whatever timer is
            // running, including the send timer's resends, and records a successful connection.
            if ("3".equals(String.valueOf(_o))) {
                Log.e(tag, "  EndTimer();  " + _o);
                EndTimer();
                OBUManager.nBleConnectResult = CONNECT_RESULT_SUCCESS;

            }
            // MessageBean results pass their DATA to Parsing; PackageBean results pass getReal()
            // and then reset MessageBuilder's package state.
            if (_o instanceof MessageBean) {
                try {
                    Parsing.getInstance().receive(((MessageBean) _o).getDATA());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (_o instanceof PackageBean) {
                try {
                    Parsing.getInstance().receive(((PackageBean) _o).getReal());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                MessageBuilder.resetPakBean();

            }

        }

    }

}
