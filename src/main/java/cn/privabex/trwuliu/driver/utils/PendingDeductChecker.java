/*
 * Asks the server for the driver's pending deduction list. When the list is not empty, it shows a
 * confirm dialog whose confirm button opens PendingDeductListActivity. An empty or null list, an
 * error or a login callback instead calls the caller's OnCheckListener.onPass, so the caller's
 * flow goes on only when no reminder is shown. A checking flag blocks overlapping checks until one
 * of the result callbacks clears it. Each step that touches the UI first checks that the context
 * is still alive.
 */
package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.api.ApiCall;
import app.api.DriverRequests;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.business.loans.deduct.PendingDeductListActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog;

import callback.ResultCallback;

import java.util.List;

/**
 * 职责：请求待确认扣款列表；有数据则弹窗提示司机，确认后跳转 PendingDeductListActivity。
 * 使用方在 onPass() 回调中继续后续流程。
 */
public class PendingDeductChecker {

    /**
     * Not called when the reminder dialog is shown; cancelling or confirming that dialog does not
     * call it either.
     */
    public interface OnCheckListener {
        /** 无待确认扣款（或接口失败），可继续后续流程 */
        void onPass();
    }

    private final Context context;
    /**
     * Kept in a field so the next check can unsubscribe a request that is still subscribed before
     * starting its own.
     */
    private ApiCall<List<DeductWxEntity>, DaYi56ResultData<List<DeductWxEntity>>> deductWxSubscriber;
    /**
     * Created on first use and reused by later checks; its listener is replaced each time it is
     * shown.
     */
    private ConfirmDialog remindDialog;
    /**
     * True from request start until onNext, onError or onLogin runs; a check made in that window
     * returns at once without calling its listener.
     */
    private boolean checking;

    public PendingDeductChecker(Context context) {
        this.context = context;
    }

    /**
     * 请求待扣款列表。成功且 data 非空则弹窗；否则回调 onPass（含接口失败与需登录）。
     */
    public void check(final OnCheckListener listener) {
        if (checking) {
            return;
        }
        // With a dead context nothing is requested and the listener is not called.
        if (!isContextAlive()) {
            return;
        }
        checking = true;
        if (deductWxSubscriber != null && !deductWxSubscriber.isUnsubscribed()) {
            deductWxSubscriber.unsubscribe();
        }
        deductWxSubscriber = new ApiCall<>(new ResultCallback<List<DeductWxEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(List<DeductWxEntity> list) {
                // Cleared before the alive check, so a later check can still run even when this
                // result is dropped.
                checking = false;
                if (!isContextAlive()) {
                    return;
                }
                // A null list is handled the same as an empty one and lets the flow pass.
                if (list != null && !list.isEmpty()) {
                    showRemindDialog();
                } else {
                    notifyPass(listener);
                }
            }

            @Override
            public void onError(ErrorData data) {
                checking = false;
                // A failed request does not hold the driver up; the flow passes as if there were
                // nothing pending.
                notifyPass(listener);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                checking = false;
                notifyPass(listener);
            }

            @Override
            public void onCompleted() {
            }
        });
        DriverRequests.getInstance().getDeductWxList(deductWxSubscriber);
    }

    private void notifyPass(OnCheckListener listener) {
        // The listener is skipped once the Activity is finishing or destroyed, so the caller never
        // continues on a dead screen.
        if (listener != null && isContextAlive()) {
            listener.onPass();
        }
    }

    private void showRemindDialog() {
        if (remindDialog == null) {
            remindDialog = new ConfirmDialog(context);
        }
        // Cancel only dismisses; confirm dismisses first and then opens the pending list screen.
        remindDialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onCancel() {
                dismissRemindDialog();
            }

            @Override
            public void onConfirm() {
                dismissRemindDialog();
                gotoPendingDeductList();
            }
        }).show();
    }

    private void dismissRemindDialog() {
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
    }

    private void gotoPendingDeductList() {
        if (!isContextAlive()) {
            return;
        }
        Intent intent = new Intent(context, PendingDeductListActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean isContextAlive() {
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not Activities, such as the application context, always count as alive
        // when non-null.
        return true;
    }
}
