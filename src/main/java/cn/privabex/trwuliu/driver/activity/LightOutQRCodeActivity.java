package cn.privabex.trwuliu.driver.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.privabex.trwuliu.driver.bean.WBDetailBean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 电子路单（亮码）：以运单号生成二维码供查验，运单取"WbLightsOut"
 */
public class LightOutQRCodeActivity extends AppCompatActivity {
    private static final int QR_SIZE = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WBDetailBean wayBill = (WBDetailBean) getIntent().getSerializableExtra("WbLightsOut");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(32, 48, 32, 32);
        TextView titleView = new TextView(this);
        titleView.setText("电子路单");
        titleView.setTextSize(18);
        root.addView(titleView);
        TextView infoView = new TextView(this);
        root.addView(infoView);
        ImageView qrView = new ImageView(this);
        root.addView(qrView, new LinearLayout.LayoutParams(QR_SIZE, QR_SIZE));
        TextView backView = new TextView(this);
        backView.setText("返回");
        backView.setPadding(0, 32, 0, 0);
        backView.setOnClickListener(v -> finish());
        root.addView(backView);
        setContentView(root);

        if (wayBill == null || wayBill.getOrderNo() == null) {
            infoView.setText("暂无运单信息");
            return;
        }
        infoView.setText("运单号：" + wayBill.getOrderNo() + "\n车牌号：" + (wayBill.getVehicleNo() == null ? "" : wayBill.getVehicleNo()));
        qrView.setImageBitmap(createQRCode(wayBill.getOrderNo()));
    }

    private Bitmap createQRCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
