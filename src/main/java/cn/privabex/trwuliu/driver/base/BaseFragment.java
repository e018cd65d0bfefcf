/*
 * Base fragment that keeps the context it was attached to and hands it out from getContext. In
 * onCreate it also records network availability in a static flag, makes itself the static network
 * listener, and tells the push agent the app started. It forwards network changes as sticky
 * NetChangeEvents and passes permission results to an overridable hook. On each resume it applies
 * a font scale read from shared preferences, unless a subclass locks the font scale.
 */
package cn.privabex.trwuliu.driver.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.privabex.trwuliu.driver.event.NetChangeEvent;
import cn.privabex.trwuliu.driver.receivers.NetBroadcastReceiver;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.umeng.message.PushAgent;

import common.lib.base.util.net.NetworkUtil;

public abstract class BaseFragment extends Fragment implements NetBroadcastReceiver.NetChangeListener {

    protected Context attachedContext;
    protected boolean fontScaleLocked = false;
    public static boolean networkAvailable;

    @Override
    public Context getContext() {
        // Set only in onAttach, so this returns null before the fragment is attached.
        return attachedContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation, so a subclass that overrides isFontScaleLocked decides whether
        // onResume may touch the font scale.
        fontScaleLocked = isFontScaleLocked();
        // Static, so it holds only the latest fragment created, and any fragment's onDestroy sets
        // it back to null.
        currentListener = this;
        networkAvailable = NetworkUtil.isNetworkAvailable(attachedContext);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentListener = null;
    }


    protected boolean isFontScaleLocked() {
        return false;
    }

    public static NetBroadcastReceiver.NetChangeListener currentListener;

    /**
     * 网络状态发生变化后，调用此函数。
     *
     * @param isNetConnect 网络状态是否可用
     */
    @Override
    public void onNetChange(boolean isNetConnect) {
        EventBusUtil.getInstance().postSticky(new NetChangeEvent(isNetConnect));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results reach the hook; the permission names are
        // dropped.
        handlePermissionsResult(requestCode, grantResults);
    }

    /**
     * 权限申请结果回调，子类可重写。
     *
     * @param requestCode  int: 权限请求编号
     * @param grantResults int: 权限授予结果。
     */
    public void handlePermissionsResult(int requestCode, @NonNull int[] grantResults) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != attachedContext && !fontScaleLocked) {
            SharedPreferences sharedPreferences = attachedContext.getSharedPreferences
                    ("SHAREDPREFERENCES_SET_NAME", Context.MODE_PRIVATE);
            if (null != sharedPreferences) {
                // Falls back to 1 when nothing is stored and writes into the shared static field,
                // so the scale is always a whole number.
                ConstantsUtil.TEXTVIEWSIZE = sharedPreferences.getInt("SHAREDPREFERENCES_TEXTVIEWSIZE", 1);
            }

            Resources resources = super.getResources();
            // Compares the float scale with the int setting, for example 1.0 against a stored 2,
            // so the update runs only when they differ.
            if (resources.getConfiguration().fontScale != ConstantsUtil.TEXTVIEWSIZE) {
                Configuration configurations = resources.getConfiguration();
                configurations.fontScale = ConstantsUtil.TEXTVIEWSIZE;
                resources.updateConfiguration(configurations, resources.getDisplayMetrics());
            }
        }
    }
}
