/*
 * Adapts Retrofit's Callback into simpler hooks that run on the main thread. onResponse first
 * queues onFinish and then sorts by status code. Only 200 reads the body text and passes it
 * unchanged to onSuccessd; every other code, and any read or transport failure, ends in
 * onFailure(Throwable). Since posts run in order, onFinish comes before the result hook.
 */
package com.hyphenate.helpdesk.easeui.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback implements Callback<ResponseBody> {

    private final Handler mHandle;

    public MyCallback() {
        // Bound to the main looper at construction, so the callback can be created on any thread.
        mHandle = new Handler(Looper.getMainLooper());
    }

    public abstract void onFailure(Throwable t);

    public abstract void onSuccessd(String responseStr);

    public abstract void onServerError();

    public abstract void onStart();

    public abstract void onFinish();

    private void decryptResult(String encryptData, String url) {
        String responseStr = encryptData;
        postToMain(new Runnable() {
            @Override
            public void run() {
                onSuccessd(responseStr);
            }
        });
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                onFinish();
                onFailure(t);
            }
        });
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        postToMain(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
        final int code = response.raw().code();
        if (code == 200) {
            try {
                String url = response.raw().request().url().toString();
                // The body is read on the thread that delivered the response, such as the Http
                // worker, before the text is posted.
                decryptResult(response.body().string(), url);
            } catch (IOException e) {
                e.printStackTrace();
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(e);
                    }
                });
            }
        } else if (400 <= code && code <= 469) {
            // Statuses from 400 to 469 fail with only the code as the message; for example, 404
            // gives a RuntimeException whose message is "404".
            postToMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(new RuntimeException("" + code));
                }
            });
        } else if (code == 502) {
            // A 502 reports onFailure and then onServerError.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(new RuntimeException("response error,detail = " + response.raw().toString()));
                    onServerError();
                }
            });
        } else {
            // Every remaining status, including 2xx codes other than 200 such as 204, fails with
            // the raw response description.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(new RuntimeException("response error,detail = " + response.raw().toString()));
                }
            });

        }
    }

    /**
     * Runs inline when already on the main thread, which keeps call order; otherwise it queues the
     * work on the main Handler.
     */
    protected void postToMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            mHandle.post(r);
    }

}
