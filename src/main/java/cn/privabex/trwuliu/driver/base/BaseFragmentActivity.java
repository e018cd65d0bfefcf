/*
 * Base FragmentActivity with shared window, input, font and permission behaviour. onCreate hides
 * the action bar, enables display-cutout mode on Android 9 and above, registers the activity as
 * the static network-change listener, records the current network state and adds the activity to
 * ActivityUtil's list; onDestroy undoes the registration and the list entry. getResources forces
 * the font scale stored in shared preferences onto every Resources it returns. Touch dispatch
 * hides the soft keyboard when a press starts outside the focused EditText. Permission results are
 * forwarded to doRequestPermissionsResult, and subclasses opt out of font scaling or touch
 * interception by overriding the two should-methods.
 */
package cn.privabex.trwuliu.driver.base;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.privabex.trwuliu.driver.receivers.NetBroadcastReceiver;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import app.flag.FlagHolder;
import mvp.base.CutoutModeUtil;
import app.util.NetworkUtil2;

/**
 * fragmentActivity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements NetBroadcastReceiver.NetChangeListener {

    /**
     * Static, so it holds only the most recently created activity. onDestroy sets it to null
     * only when it still holds that activity.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;
    /**
     * Set in every onCreate from NetworkUtil2, so it reflects the network state when the latest
     * activity was created.
     */
    public static boolean preNetWorkState;
    /**
     * getResources calls made during super.onCreate run before this is assigned, so they see the
     * false default and still apply the scale.
     */
    protected boolean skipFontScale = false;
    /**
     * Defaults to true and is replaced by shouldInterceptTouch after super.onCreate.
     */
    private boolean interceptTouch = true;


    /**
     * 判定是否点击在输入框以外的位置
     *
     * @param view  需要判定的view
     * @param event 点击事件
     * @return true为点击在了输入框以外的位置，false为没有点击在输入框以外的位置
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // A null focus or a focused view that is not an EditText counts as inside, so the keyboard
        // is left alone.
        if (view instanceof EditText) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            // The EditText bounds come from its window location plus its size. The strict
            // comparisons below treat a touch exactly on an edge as outside.
            int left = l[0], top = l[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                //点击了输入框之外的位置
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With interception on, only ACTION_DOWN goes through the normal activity dispatch. Every
        // later event goes straight to the window and then to onTouchEvent, skipping
        // super.dispatchTouchEvent.
        if (interceptTouch) {
            boolean ret = false;
            final int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                //获取目前获得焦点的View
                View view = getCurrentFocus();
                // The focused view may be null here. isTouchOutsideEditText returns false for
                // null, so getWindowToken is reached only for an EditText.
                if (isTouchOutsideEditText(view, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        //隐藏输入法
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(event);
            }
            if (getWindow().superDispatchTouchEvent(event) || onTouchEvent(event)) {
                ret = true;
            }

            return ret;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Empty hook called after every permission result. Subclasses override it to react to the
     * result.
     */
    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {
    }

    public int getNavigationBarHeight() {
        Resources resources = getResources();
        // Looks up the platform dimension by name and returns 0 when the resource id is not found.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        if (resourceId > 0)
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        return navigationBarHeight;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every call. It reloads the stored size (default 1) into the static
        // ConstantsUtil.TEXTVIEWSIZE and, when the configuration's fontScale differs, overwrites
        // it. For example, a system fontScale of 1.3 with a stored value of 1 is reset to 1.0, so
        // the system font size setting has no effect here.
        if (!skipFontScale) {

            SharedPreferences T = getSharedPreferences(
                    "SHAREDPREFERENCES_SET_NAME", MODE_PRIVATE);
            if (T != null) {
                ConstantsUtil.TEXTVIEWSIZE = T.getInt("SHAREDPREFERENCES_TEXTVIEWSIZE", 1);
            }
            if (resources != null && resources.getConfiguration().fontScale != ConstantsUtil.TEXTVIEWSIZE) {

                Configuration localConfiguration = resources.getConfiguration();
                localConfiguration.fontScale = ConstantsUtil.TEXTVIEWSIZE;
                resources.updateConfiguration(localConfiguration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    //获取状态条高度
    public int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0)
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * Returns true only if every listed permission is granted. An empty argument list returns
     * true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void hiddenStableBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // Lets content lay out behind the status bar, and the lines below make the bar
        // transparent.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public boolean isNavigationBarShow() {
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Any difference between the full display height and the usable height, such as a
        // navigation bar, counts as shown.
        return realSize.y != size.y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks are read only after super.onCreate, so overrides take effect from this point
        // on.
        skipFontScale = shouldSkipFontScale();
        interceptTouch = shouldInterceptTouch();

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // 安卓9.0及以上支持刘海屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            CutoutModeUtil.setCutoutMode(lp, 1);
            getWindow().setAttributes(lp);
        }

        // Each newly created activity overwrites the static listener.
        BaseFragmentActivity.netEvent = this;
        BaseFragmentActivity.preNetWorkState = NetworkUtil2.isNetworkAvailable(this);
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener only if no newer activity has replaced it.
        if (BaseFragmentActivity.netEvent == this) {
            BaseFragmentActivity.netEvent = null;
        }
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    public void onNetChange(boolean networkState) {
        // A sticky event lets subscribers that register later still receive the latest network
        // state.
        EventBusUtil.getInstance().postSticky(new FlagHolder(networkState));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the subclass hook, whatever its request code.
        doRequestPermissionsResult(requestCode, grantResults);
    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this,
                permissions,
                requestCode);
    }

    public void setStatusBarColor(int resourceId) {
        // Any failure, such as an unknown color id, is printed and ignored, leaving the flags
        // changed before it in place.
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(resourceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认不跳过字体设置，子类如有需要跳过的再进行重写
     */
    protected boolean shouldSkipFontScale() {
        return false;
    }

    /**
     * 默认拦截事件，子类如有需要不拦截的再进行重写
     */
    protected boolean shouldInterceptTouch() {
        return true;
    }


}
