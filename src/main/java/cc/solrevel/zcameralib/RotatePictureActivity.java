package cc.solrevel.zcameralib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 旋转图片：显示Intent的data指向的图片，可按90度旋转，完成后把图片存成JPEG，
 * 以"filePath"返回路径、"message"返回结果说明
 */
public class RotatePictureActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imageView;
    private TextView cancelView, rotateView, completeView;
    private Bitmap bitmap;//图像对象
    private String message = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        bitmap = loadBitmap(getIntent().getData());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            message = "图片解析失败！";
        }
    }

    private View createContentView() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(bottomBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * density)));
        cancelView = addButton(bottomBar, "取消");
        rotateView = addButton(bottomBar, "旋转");
        completeView = addButton(bottomBar, "完成");
        return root;
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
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

    //顺时针旋转90度
    private void rotateBitmap() {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 把图片存到缓存目录的driver下，以当前毫秒数命名；失败时返回null并记下原因
     */
    private String saveBitmap() {
        if (bitmap == null) {
            message = "图片对象丢失！";
            return null;
        }
        File dir = new File(getCacheDir(), "driver");
        if (!dir.exists() && !dir.mkdirs()) {
            message = "图片文件创建失败！";
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            message = e.getMessage();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            finish();
        } else if (v == rotateView) {
            rotateBitmap();
        } else if (v == completeView) {
            String path = saveBitmap();
            Intent data = new Intent();
            data.putExtra("filePath", path);
            data.putExtra("message", path == null ? message : "success");
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
