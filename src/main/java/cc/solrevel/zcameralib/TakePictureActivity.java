package cc.solrevel.zcameralib;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照：调起系统相机，照片存成JPEG后以"filePath"返回路径、"message"返回结果说明；
 * 取消拍照时返回RESULT_CANCELED
 */
public class TakePictureActivity extends AppCompatActivity {
    private static final int cameraRequestCode = 121;
    private static final int permissionRequestCode = 122;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private void openCamera() {
        // 照片先写到相册，返回后再存到缓存目录
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            startActivityForResult(intent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {
            finishWithResult(null, "没有可用的相机！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "所需权限未授权！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != cameraRequestCode) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (imageUri != null) {
                getContentResolver().delete(imageUri, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap bitmap = null;
        if (imageUri != null) {
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                in = getContentResolver().openInputStream(imageUri);
                bitmap = rotateByExif(bitmap, in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 相机没有写入文件时，用返回的缩略图
        if (bitmap == null && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            finishWithResult(null, "图片解析失败！");
            return;
        }
        saveAndFinish(bitmap);
    }

    private Bitmap rotateByExif(Bitmap bitmap, InputStream in) throws IOException {
        if (bitmap == null || in == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return bitmap;
        }
        int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 存到缓存目录的driver下，以当前毫秒数命名
     */
    private void saveAndFinish(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "driver");
        if (!dir.exists() && !dir.mkdirs()) {
            finishWithResult(null, "图片文件创建失败！");
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            finishWithResult(null, e.getMessage());
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        finishWithResult(file.getAbsolutePath(), "success");
    }

    private void finishWithResult(String path, String message) {
        Intent data = new Intent();
        data.putExtra("filePath", path);
        data.putExtra("message", message);
        setResult(RESULT_OK, data);
        finish();
    }
}
