/*
 * Base fragment that keeps the attached context, records the most recently created fragment as the
 * shared network-change listener and the connection state at creation, and reapplies a saved font
 * scale on every resume. onAttach must run before onCreate, because the connectivity check, the
 * push start call and the permission helpers all read the context field. Network changes arrive
 * through onNetChange and are republished as a sticky event. Permission results are forwarded to
 * handlePermissionResult for subclasses to override.
 */
package mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.flag.FlagHolder;

import cn.privabex.trwuliu.driver.receivers.NetBroadcastReceiver;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.umeng.message.PushAgent;

import app.util.NetworkUtil2;

public abstract class BaseFragment extends Fragment implements NetBroadcastReceiver.NetChangeListener {
    /**
     * 最近创建的、接收网络变化的Fragment
     */
    public static NetBroadcastReceiver.NetChangeListener currentListener;
    /**
     * Static and shared by all fragments; each onCreate overwrites it from the connectivity check,
     * so it holds the state from when the latest fragment was created.
     */
    public static boolean netConnected;
    protected Context context;
    /**
     * Copied from shouldSkipFontScale in onCreate; when true, onResume leaves the font scale
     * untouched.
     */
    protected boolean fixedFontScale = false;

    @Override
    public Context getContext() {
        // Returns the context captured in onAttach instead of the host lookup, so it is null until
        // the fragment is first attached.
        return context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixedFontScale = shouldSkipFontScale();
        // A later fragment replaces an earlier one here, so only one listener is held at a time.
        currentListener = this;
        netConnected = NetworkUtil2.isConnected(context);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentListener = null;
    }
   
    @Override
    public void onNetChange(boolean netWorkState) {
        // Sticky posting keeps the last state on the bus, so a subscriber that registers after the
        // change still receives it.
        EventBusUtil.getInstance().postSticky(new FlagHolder(netWorkState));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    /**
     * Empty hook; subclasses override it to act on the request code and grant results after the
     * framework call.
     */
    public void handlePermissionResult(int requestCode, int[] grantResults) {

    }

    public boolean checkPermissions(String... permissions) {

        // Without a context the check returns false; with a context and no permissions passed, the
        // loop is skipped and it returns true.
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    // Stops at the first permission that is not granted.
                    return false;
                }
            }
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null && !fixedFontScale) {
            SharedPreferences sharedPre = context.getSharedPreferences(
                    "SHAREDPREFERENCES_SET_NAME", Activity.MODE_PRIVATE);
            if (sharedPre != null) {
                // Reads the saved scale as an int, defaulting to 1, and stores it in the shared
                // ConstantsUtil field before the comparison below.
                ConstantsUtil.TEXTVIEWSIZE = sharedPre.getInt(
                        "SHAREDPREFERENCES_TEXTVIEWSIZE",
                        1
                );
            }
            Resources resources = super.getResources();
            // Updates the configuration only when the scale differs: with a saved value of 1 and a
            // current scale of 1.3, the resources are reset to scale 1.
            if (resources.getConfiguration().fontScale != ConstantsUtil.TEXTVIEWSIZE) {
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = ConstantsUtil.TEXTVIEWSIZE;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }

    /**
     * 如果不应用已保存的字体缩放则返回true
     * @return bool
     */
    protected boolean shouldSkipFontScale() {
        return false;
    }

    public void requestPermissions(int requestCode, String... permissions) {
        if (context != null) {
            // The cast requires the attached context to be an Activity; with no context the
            // request is skipped.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

}
