package app.permission;

import android.Manifest;

/**
 * 权限组
 */
public final class Permission {
    public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    public static final String[] STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Permission() {
    }
}
