package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: with(context).runtime().permission(...).rationale(...).onGranted(...).onDenied(...).start()。
 * 申请经一个不显示的 Fragment 发出并接收结果, 所以 context 要是 FragmentActivity。
 */
public class PermissionUtils {
    private static final String FRAGMENT_TAG = "app.permission.request";
    private static final int REQUEST_CODE = 0x5150;

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 有被拒绝且不再询问的权限 (系统不再弹框, 只能去设置里打开)
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public Runtime runtime() {
            return new Runtime(context);
        }
    }

    public static class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public Request permission(String[]... groups) {
            List<String> permissions = new ArrayList<>();
            for (String[] group : groups) {
                for (String permission : group) {
                    if (!permissions.contains(permission)) permissions.add(permission);
                }
            }
            return new Request(context, permissions);
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    /**
     * 打开本应用的系统设置页
     */
    public static class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public void start() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static class Request implements RequestExecutor {
        private final Context context;
        private final List<String> permissions;
        private RationaleListener<List<String>> rationale;
        private PermissionAction<List<String>> granted;
        private PermissionAction<List<String>> denied;

        Request(Context context, List<String> permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public Request rationale(RationaleListener<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(PermissionAction<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(PermissionAction<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = deniedOf(permissions);
            if (missing.isEmpty()) {
                dispatch();
            } else if (rationale != null) {
                rationale.showRationale(context, missing, this);
            } else {
                execute();
            }
        }

        @Override
        public void execute() {
            if (!(context instanceof FragmentActivity)) {
                dispatch();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void cancel() {
            dispatch();
        }

        /**
         * 按当前授权情况回调
         */
        void dispatch() {
            List<String> deniedList = deniedOf(permissions);
            if (deniedList.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
            } else if (denied != null) {
                denied.onAction(deniedList);
            }
        }

        private List<String> deniedOf(List<String> list) {
            List<String> deniedList = new ArrayList<>();
            for (String permission : list) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            return deniedList;
        }
    }

    /**
     * 发出申请并接收结果, 收到后移除自己
     */
    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || request == null) return;
            Request current = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            current.dispatch();
        }
    }
}
