/*
 * Sends GET requests with per-request headers through the shared IGetRequest proxy, away from the
 * calling thread. Each public method returns at once, without calling cb, when the URL is empty.
 * Otherwise it queues a task on the cached thread pool that builds the Call and runs it
 * synchronously there. The callback therefore fires on that worker thread, and MyCallback moves
 * its results to the main thread.
 */
package com.hyphenate.helpdesk.easeui.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Http {
  public static final String GET_ORDER = "driver/order/v1.1/get_order";
  public static final String UPDATE_ORDER = "driver/order/v1.2/order_list";
 
  /**
   * Returns the app's versionName, or null when the package manager cannot find this package.
   */
  public static String getVersionName(Context context) {
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      new StringBuilder().append("getVersionName: ").append(e.getMessage());
      return null;
    }
  }

  /**
   * Headers are built on the calling thread, so a null version name throws NullPointerException
   * here, before any task is queued.
   */
  public static  void getAddHead(
      Context context,
      String url,
      String token, String deviceId,
      Map params,
      Callback<ResponseBody> cb) {
      if (TextUtils.isEmpty(url)) {
          return;
      }
    Map<String, String> header = new HashMap<>();
    header.put("access-token", token);
    header.put("device-id", deviceId);
    header.put("device-type", "ANDROID");
    String versionName = getVersionName(context);
    Objects.requireNonNull(versionName);
    header.put("app-version", versionName);
    Runnable runnable =
        () -> {
          Call<ResponseBody> dataByGet =
              ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(url, header, params);
          executeInthreadPool(dataByGet, cb);
        };
    ThreadManager.getCachedThreadPool().execute(runnable);
  }

    /**
     * Unlike getAddHead, this builds its headers inside the worker task and sends api-version and
     * party-id instead of app-version, so it needs no Context.
     */
    public static  void getAddHeadNewDYWL(
            String url,
            String token, String deviceId,String partyId,
            Map params,
            Callback<ResponseBody> cb) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Runnable runnable =
                () -> {
                    Map<String, String> header = new HashMap<>();
                    header.put("access-token", token);
                    header.put("device-id", deviceId);
                    header.put("device-type", "ANDROID");
                    header.put("api-version", "v1");
                    header.put("party-id", partyId);
                    Call<ResponseBody> dataByGet =
                            ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(url, header, params);
                    executeInthreadPool(dataByGet, cb);
                };
        ThreadManager.getCachedThreadPool().execute(runnable);
    }




  /**
   * Returns false for an empty URL and true for any relative path such as GET_ORDER. For an
   * absolute http or https URL it returns true only when the URL contains /gfms/.
   */
  private static boolean useNewProtocol(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    } else if (!url.startsWith("http") && !url.startsWith("https")) {
      return true;
    } else {
      return url.contains("/gfms/");
    }
  }

  private static void executeInthreadPool(Call<ResponseBody> call, Callback<ResponseBody> cb) {
    syncExecute(call, cb);
  }

  /**
   * Blocks until the call completes. Every HTTP status, error codes included, reaches onResponse,
   * and only an IOException reaches onFailure. A null cb drops the outcome.
   */
  private static void syncExecute(Call<ResponseBody> call, Callback<ResponseBody> cb) {
    try {
      Response<ResponseBody> response = call.execute();
      if (cb != null) {
        cb.onResponse(call, response);
      }
    } catch (IOException e) {
      if (cb != null) {
        cb.onFailure(call, e);
      }
    }
  }
}
