/*
 * Retrofit callback that turns raw ResponseBody results into lifecycle hooks delivered on the main
 * thread. onResponse first queues onFinish, then sorts by HTTP status: a 200 reads the body as a
 * string and hands it to onSuccessd, while other codes and transport failures become onFailure
 * with an exception. Subclasses implement the five abstract hooks, and every hook call goes
 * through postToMain.
 */
package cn.privabex.trwuliu.driver.htpp.requestinterface;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseResponseCallback implements Callback<ResponseBody> {

  /**
   * Bound to the main looper, so runnables posted from background threads run on the UI thread in
   * posting order.
   */
  private final Handler mHandle = new Handler(Looper.getMainLooper());

  public abstract void onStart();

  public abstract void onFinish();

  public abstract void onServerError();

  public abstract void onSuccessd(String result);

  public abstract void onFailure(Throwable error);

  private void decryptResult(final String result, String url) {
    postToMain(new Runnable() {
      @Override
      public void run() {
        onSuccessd(result);
      }
    });
  }

  @Override
  public final void onFailure(Call<ResponseBody> call, final Throwable error) {
    postToMain(new Runnable() {
      @Override
      public void run() {
        onFinish();
        onFailure(error);
      }
    });
  }

  @Override
  public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

    postToMain(new Runnable() {
      @Override
      public void run() {
        onFinish();
      }
    });

    // onFinish was queued above, before any outcome runnable, so it runs first whether postToMain
    // runs inline or posts to the same handler.
    final int statusCode = response.raw().code();
    if (statusCode == 200) {
      try {
        String requestUrl = response.raw().request().url().toString();
        String jsonStr = response.body().string();
        decryptResult(jsonStr, requestUrl);

      } catch (final IOException e) {
        e.printStackTrace();
        postToMain(new Runnable() {
          @Override
          public void run() {
            onFailure(e);
          }
        });
      }
    } else if (statusCode >= 400 && statusCode <= 469) {
      // client error
      postToMain(new Runnable() {
        @Override
        public void run() {
          // Codes 400 through 469 carry only the status number as the message, e.g. a 404 gives
          // RuntimeException("404").
          onFailure(new RuntimeException(statusCode + ""));
        }
      });

    } else if (statusCode == 502) {
      // bad gateway
      postToMain(new Runnable() {
        @Override
        public void run() {
          onFailure(new RuntimeException("response error," +
              "detail = " + response.raw().toString()));
          // Only a 502 also triggers onServerError, after onFailure.
          onServerError();
        }
      });

    } else {
      postToMain(new Runnable() {
        @Override
        public void run() {
          // Any other code, such as 201, 302 or 500, lands here with the raw response text.
          onFailure(new RuntimeException("response error," +
              "detail = " + response.raw().toString()));
        }
      });
    }
  }

  protected void postToMain(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      mHandle.post(runnable);
    }
  }
}
