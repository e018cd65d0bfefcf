/*
 * Wraps a Handler.Callback. Each message whose what equals 1 first calls the listener with this
 * wrapper's tag. Every message is then passed on to the wrapped callback, if there is one.
 */
package app.device;

import android.os.Handler;
import android.os.Message;

public final class MessageCallbackWrapper implements Handler.Callback {
    public final Handler.Callback callback;
    public final MessageListener listener;
    public final String tag;

    public MessageCallbackWrapper(Handler.Callback callback, MessageListener listener, String tag) {
        this.callback = callback;
        this.listener = listener;
        this.tag = tag;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        // Any exception from the listener is swallowed, so the wrapped callback still runs.
        try {
            int arg2 = msg.arg2;
            int msgCode = msg.what;
            MessageListener messageListener = this.listener;
            if (messageListener != null && msgCode == 1) {
                messageListener.onMessage(this.tag);
            }
        } catch (Throwable th) {
        }
        Handler.Callback callback = this.callback;
        if (callback != null) {
            return callback.handleMessage(msg);
        }
        // Returning false with no wrapped callback lets the Handler fall through to its own
        // handleMessage.
        return false;
    }
}
