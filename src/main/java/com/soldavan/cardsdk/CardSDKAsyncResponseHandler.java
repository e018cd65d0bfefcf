/*
 * Delivers card-operation events (start, progress, success, failure, finish) to subclass
 * callbacks, either queued to a Looper thread or run inline on the sending thread. Each send
 * method wraps its data in a Message with a what code. sendMessage either queues that Message on
 * ResponderHandler, which calls back into handleMessage on the looper thread, or calls
 * handleMessage directly when synchronous mode is on or no handler exists. handleMessage switches
 * on the code to pick the callback and passes anything thrown to onUserException. The constructor
 * fixes the initial path (looper thread or pool thread), and setUseSynchronousMode can change it
 * later by creating or dropping the handler.
 */
package com.soldavan.cardsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 接口中的onProgress返回的状态码说明：
 * <p>160: 读卡中，请勿移开感应区</p>
 * <p>161: 卡超时不拔卡，操作结果未知</p>
 * <p>162: 移开卡片</p>
 *
 */
public abstract class CardSDKAsyncResponseHandler implements XLResponseHandlerInterface {

    /**
     * These codes are read by handleMessage's switch; the send methods below produce only SUCCESS,
     * FAILURE, START, FINISH and PROGRESS.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int PROGRESS_MESSAGE = 4;
    protected static final int RETRY_MESSAGE = 5;
    protected static final int CANCEL_MESSAGE = 6;
    /**
     * Codes 7, 8 and 9 carry only obj and are turned into onProgress calls with states 160, 161
     * and 162 respectively.
     */
    protected static final int PREVNET_RMCARD_MESSAGE = 7;
    protected static final int PREVNET_RMCARD_TMOUT_MESSAGE = 8;
    protected static final int PREVNET_RMCARD_FIN_MESSAGE = 9;


    private static final String LOG_TAG = "LoadAsyncRH";

    /**
     * Target for queued delivery; it is null in pool-thread mode and in synchronous mode, which
     * makes sendMessage and postRunnable run work inline.
     */
    private Handler handler;

    //是否开启线程池模式
    private boolean usePoolThread;

    //是否启用同步（阻塞）模式
    private boolean useSynchronousMode;

    //使用looper，必须在调用线程中调用Looper.prepare()
    private Looper looper = null;

    /**
     * Held weakly so a tag does not keep its object alive; getTag returns null if no tag was set
     * or it has been collected.
     */
    private WeakReference<Object> TAG = new WeakReference<Object>(null);

    @SuppressWarnings("unused")
    private int mRequestId = 0;

    /**
     * Sets up exactly one mode: a looper thread gets a ResponderHandler bound to that looper,
     * while pool-thread mode expects a null looper and leaves handler null, so messages are
     * handled on whichever thread sends them.
     */
    private CardSDKAsyncResponseHandler(Looper looper, boolean usePoolThread) {
        if (!usePoolThread) {
            Util.asserts(looper != null,
                    "use looper thread, must call Looper.prepare() first!");
            this.looper = looper;
            handler = new ResponderHandler(this, looper);
        } else {
            Util.asserts(looper == null,
                    "use pool thread, looper should be null!");
            this.looper = null;
            handler = null;
        }

        this.usePoolThread = usePoolThread;
    }

    public CardSDKAsyncResponseHandler() {
        // The cast selects the Looper constructor, which falls back to the current thread's
        // looper.
        this((Looper) null);
    }

    public CardSDKAsyncResponseHandler(Looper looper) {
        // Looper.myLooper() is null on a thread that never called Looper.prepare(), so on such a
        // thread this passes null into the looper check of the private constructor.
        this(looper == null ? Looper.myLooper() : looper, false);
    }

    public CardSDKAsyncResponseHandler(boolean usePoolThread) {
        // Pool mode passes null; otherwise the current thread's looper is used, under the same
        // requirement as above.
        this(usePoolThread ? null : Looper.myLooper(), usePoolThread);
    }

    public Object getTag() {
        return this.TAG.get();
    }

    public void setTag(Object TAG) {
        this.TAG = new WeakReference<Object>(TAG);
    }

    public boolean getUseSynchronousMode() {
        return useSynchronousMode;
    }

    public void setUseSynchronousMode(boolean sync) {
        // Without a looper, as in pool-thread mode, messages cannot be queued, so sync is forced
        // true; e.g. after new CardSDKAsyncResponseHandler(true), setUseSynchronousMode(false)
        // still leaves synchronous mode on.
        if (!sync && looper == null) {
            sync = true;
            Log.w(LOG_TAG, "Current thread has not called Looper.prepare(). Forcing synchronous mode.");
        }
        // Keeps handler in step with the mode: it is created when switching to async and dropped
        // when switching to sync, so sendMessage takes the inline path.
        if (!sync && handler == null) {
            handler = new ResponderHandler(this, looper);
        } else if (sync && handler != null) {
            handler = null;
        }
        useSynchronousMode = sync;
    }


    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * 失败回调
     */
    public abstract void onFailure(final Object responseInfo);

    /**
     * 成功回调
     */
    public abstract void onSuccess(final Object responseInfo);

    /**
     * 进度
     */
    public abstract void onProgress(final int state, final String data);


    @Override
    final
    public void sendSuccessMessage(Object responseInfo) {
        // A null responseInfo never reaches onSuccess; handleMessage only logs it. The same holds
        // for failures.
        sendMessage(obtainMessage(SUCCESS_MESSAGE, responseInfo));
    }

    @Override
    final
    public void sendFailureMessage(Object responseInfo) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, responseInfo));
    }

    @Override
    final
    public void sendPrgressMessage(int state, String data) {
        // state travels in arg1 and data in obj, with arg2 fixed at 0. data must be non-null,
        // because handleMessage calls obj.toString() on it and the resulting exception goes to
        // onUserException.
        sendMessage(obtainMessage(PROGRESS_MESSAGE, state,0,data));
    }

    @Override
    final
    public void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    @Override
    final
    public void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    /**
     * Receives any Throwable raised while a callback runs. By default it logs it and rethrows it
     * wrapped in a RuntimeException, on the looper thread when messages are queued, or to the send
     * method's caller when they run inline.
     */
    public void onUserException(Throwable error) {
        Log.e(LOG_TAG, "User-space exception detected!", error);
        throw new RuntimeException(error);
    }

    @SuppressWarnings({"unchecked", "SameReturnValue"})
    protected void handleMessage(Message message) {
        Object response;

        try {
            switch (message.what) {
                case SUCCESS_MESSAGE:
                    response = message.obj;
                    if (null != response) {
                        onSuccess(response);
                    } else {
                        Log.e(LOG_TAG, "SUCCESS_MESSAGE didn't got enough params");
                    }
                    break;
                case FAILURE_MESSAGE:
                    response = message.obj;
                    if (null != response) {
                        onFailure(response);
                    } else {
                        Log.e(LOG_TAG, "FAILURE_MESSAGE didn't got enough params");
                    }
                    break;
                case START_MESSAGE:
                    onStart();
                    break;
                case FINISH_MESSAGE:
                    onFinish();
                    break;
                case PROGRESS_MESSAGE:
                    onProgress(message.arg1,message.obj.toString());
                    break;
                case PREVNET_RMCARD_MESSAGE:
                    response = message.obj;
                    if (null != response) {
                        onProgress(160, response.toString());
                    } else {
                        Log.e(LOG_TAG, "PREVENT_RMCARD_MESSAGE didn't got enough params");
                    }
                    break;
                case PREVNET_RMCARD_TMOUT_MESSAGE:
                    response = message.obj;
                    if (null != response) {
                        onProgress(161, response.toString());
                    } else {
                        Log.e(LOG_TAG, "PRERMCARD_TMOUT_MESSAGE didn't got enough params");
                    }
                    break;
                case PREVNET_RMCARD_FIN_MESSAGE:
                    response = message.obj;
                    if (null != response) {
                        onProgress(162, response.toString());
                    } else {
                        Log.e(LOG_TAG, "PRERMCARD_FIN_MESSAGE didn't got enough params");
                    }
                    break;
                // RETRY_MESSAGE, CANCEL_MESSAGE and any unknown code land here and are only
                // logged.
                default:
                    Log.e(LOG_TAG, "不能处理的消息类型，请检查.");
                    break;
            }

        } catch (Throwable error) {
            // Exceptions from subclass callbacks are routed here instead of propagating straight
            // out of handleMessage.
            onUserException(error);
        }
    }

    protected void sendMessage(Message msg) {

        // Messages run inline when synchronous mode is on or no handler exists. Otherwise they are
        // queued only if the current thread is not interrupted, so a message sent from an
        // interrupted thread is not delivered.
        if (getUseSynchronousMode()
                || handler == null) {
            handleMessage(msg);
        } else if (!Thread.currentThread().isInterrupted()) {
            Util.asserts(handler != null, "handler should not be null!");

            // The message runs later on the looper thread, where ResponderHandler calls
            // handleMessage.
            handler.sendMessage(msg);
        }
    }

    protected void postRunnable(Runnable runnable) {
        // Uses the same routing as sendMessage but without the interrupt check; a null runnable is
        // ignored.
        if (runnable != null) {
            if (getUseSynchronousMode()
                    || handler == null) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
        // The target is handler, which is null in synchronous or pool mode; such a message is only
        // passed to handleMessage directly and never queued.
        return Message.obtain(handler, responseMessageId, responseMessageData);
    }

    protected Message obtainMessage(int responseMessageId,int arg1, int arg2,Object responseMessageData) {
        return Message.obtain(handler, responseMessageId,arg1,arg2, responseMessageData);
    }


    /**
     * Static, so it holds no implicit outer reference; it keeps an explicit reference to the
     * responder and forwards every message to that responder's handleMessage.
     */
    private static class ResponderHandler extends Handler {
        private final CardSDKAsyncResponseHandler mResponder;

        ResponderHandler(CardSDKAsyncResponseHandler mResponder, Looper looper) {
            super(looper);
            this.mResponder = mResponder;
        }

        @Override
        public void handleMessage(Message msg) {
            mResponder.handleMessage(msg);
        }
    }
}
