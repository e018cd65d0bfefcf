/*
 * Extends MyCallback with a loading dialog and routing based on the JSON code. Construction needs
 * an Activity and calls onStart right away, which shows a reference-counted progress dialog when
 * loadingMessage is non-empty. onFinish closes the dialog unless the activity is finishing.
 * onSuccess and onFailure do nothing here; subclasses override them.
 */
package com.hyphenate.helpdesk.easeui.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.zdialoglib.ProgressDialog;

import com.google.gson.Gson;
import cn.privabex.trwuliu.driver.bean.BaseMessage;

import net.grandcentrix.tray.AppPreferences;

import org.json.JSONObject;

public class MyTextAsyncResponseHandler extends MyCallback {
    private static final String TAG = "MyTextAsyncResponseHandler";
    protected Activity mcontext;
    private final String loadingMessage;
    private boolean cancel;
    private final GetDataUtil getDataUtil;

    public MyTextAsyncResponseHandler(Context context, String loadingMessage) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // The cast throws ClassCastException for a non-Activity context, such as an application
        // context.
        this.mcontext = (Activity) context;
        this.loadingMessage = loadingMessage;
        getDataUtil = new GetDataUtil(context);
        // Runs during construction, so a subclass override executes before that subclass's own
        // field initializers have run.
        onStart();
    }

    @Override
    public void onServerError() {
    }

    @Override
    public void onFailure(Throwable error) {
    }

    public void onSuccessd(String responseStr) {
        try {

            Gson gson = new Gson();
            BaseMessage baseMessage = gson.fromJson(responseStr, BaseMessage.class);


            // Only read, as LoadingResponseHandler does: a response must not clear the login flag.
            appPreferences = new AppPreferences(mcontext);
            appPreferences.getString("islogin", "0");

            // Codes are matched with contains, in the order 403, 400, then the rest. A null
            // message or null code returns without any callback.
            if (baseMessage != null && baseMessage.getCode() != null) {
                // For 403, only a message.subCode containing TOKEN:TIMEOUT calls onFailure. Other
                // 403 subcodes return with no callback, and a missing message or subCode goes to
                // the catch.
                if (baseMessage.getCode().contains("403")) {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    JSONObject jobj = jsonObject.getJSONObject("message");
                    String subCode = jobj.getString("subCode");
                    if (subCode.contains("TOKEN:TIMEOUT")) {
                            onFailure(new Throwable());
                            return;

                    }
                } else if (baseMessage.getCode().contains("400")) {
                    return;
                } else if (!baseMessage.getCode().contains("200")){
                    // Non-200 and 200 codes both go to onSuccess, so subclasses see error codes
                    // there too.
                    onSuccess(responseStr);
                    return;
                } else {
                    onSuccess(responseStr);
                    return;
                }
            }
        } catch (Exception e) {
            // Malformed JSON, and any exception thrown by onSuccess itself, end up here as
            // onFailure.
            onFailure(e);
        }

    }

    @Override
    public void onStart() {
        if (!TextUtils.isEmpty(loadingMessage)) {
            try {
                if (mcontext != null)
                    showProDialog(mcontext);

            } catch (Exception e) {
                e.printStackTrace();
            }
            cancel = false;
        }
    }

    @Override
    public void onFinish() {
        // mcontext is declared as Activity, so the else branch runs only when it is null.
        // Exceptions thrown while dismissing are printed and swallowed.
        try {
            if (!TextUtils.isEmpty(loadingMessage)) {
                if (mcontext instanceof Activity) {
                    if (!mcontext.isFinishing()) {
                        closeProDialog();
                    }
                } else {
                    closeProDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSuccess(String responseStr) {
    }

    private ProgressDialog progressDialog;
    private int progressDialogCount;
    private AppPreferences appPreferences;

    /**
     * Each show adds one to the count, and closeProDialog dismisses only at zero or below. After
     * two shows, one close keeps the dialog up and the second close dismisses it. Cancelling
     * resets the count to 0.
     */
    public void showProDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            // reset the counter when the user cancels the dialog
            progressDialog.setOnCancelListener(dialog -> progressDialogCount = 0);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
        progressDialogCount++;
    }
    public void closeProDialog() {

        int i = --progressDialogCount;
        if (progressDialog != null && i <= 0) {
            progressDialog.dismiss();
        }
    }
}
