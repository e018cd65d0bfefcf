/*
 * Base for fragments that build their view once and reuse it when the fragment's view is created
 * again. Subclasses supply createView, initView and initData, which run in that order only on
 * first creation. Also offers a reusable dialog that sends the user to permission settings, and an
 * analytics helper that tags every event with the driver id.
 */
package app.waybill2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.privabex.trwuliu.driver.popdialog.ConfirmCancelDialog;
import cn.privabex.trwuliu.driver.utils.JumpPermissionManagementUtils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.grandcentrix.tray.AppPreferences;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context activity;
    public View rootView;
    /**
     * Holds an AppPreferences object created together with the root view.
     */
    public AppPreferences loadingDialog;
    private ConfirmCancelDialog permissionDialog;

    public boolean isPermissionDialogShowing() {
        return permissionDialog != null && permissionDialog.isShowing();
    }

    public void showPermissionDialog() {
        // The dialog is created once, and a new listener is set on every show.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmCancelDialog(getActivity());
        }
        ConfirmCancelDialog dialog = permissionDialog.setListener(new ConfirmCancelDialog.ConfirmCancelListener() {
            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Confirm closes the dialog before opening the permission settings screen.
                permissionDialog.dismiss();
                //前往授权
                JumpPermissionManagementUtils.toSetting(getActivity());
            }
        });
        dialog.show();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);


    public abstract void initView();

    public abstract void initData();

    public void reportEvent(HashMap<String, Object> map, String eventName){
        if (map == null)
            map = new HashMap<>();
        // Puts driver_id into the map on every call, replacing any value the caller already set
        // there.
        map.put("driver_id", DriverInfoUtil.getDriverInfo().getId());
        MobclickAgent.onEventObject(getActivity(), eventName, map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * 复用已创建的视图，避免重复创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view may still be attached to its old parent, and adding a view that has a
        // parent throws, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // The root view must exist before initView runs, and initData runs last.
            rootView = createView(inflater, container);
            loadingDialog = new AppPreferences(getActivity());
            initView();
            initData();
        }
        return rootView;
    }
}
