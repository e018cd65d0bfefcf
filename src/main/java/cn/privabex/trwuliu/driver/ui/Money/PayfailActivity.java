/*
 * Shows a summary of a failed payment built only from string extras of the launching intent: code,
 * type, price and paied. No network call is made. onCreate binds the views in init before getdata
 * fills them, and the amount still to pay is derived as price minus paied. The change-card button
 * opens BankcardActivity and passes on the intent's "id" extra.
 */
package cn.privabex.trwuliu.driver.ui.Money;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.ui.mybankcard.BankcardActivity;

public class PayfailActivity extends Activity implements View.OnClickListener {
    private Context context;
    private ImageView img_paydetaill_back;
    private TextView tv_code;
    private TextView tv_type;
    private TextView tv_price;
    private TextView tv_paied;
    private TextView tv_nupaied;
    private TextView tv_staus;
    private Button bt_changebankcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payfailactivity);

        context = this;

        init();
        // Must follow init, because getdata writes into the views that init looks up.
        getdata();


    }

    private void init() {
        img_paydetaill_back = (ImageView) findViewById(R.id.img_paydetaill_back);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_paied = (TextView) findViewById(R.id.tv_paied);
        tv_nupaied = (TextView) findViewById(R.id.tv_nupaied);
        tv_staus = (TextView) findViewById(R.id.tv_staus);
        bt_changebankcard = (Button) findViewById(R.id.bt_changebankcard);
        img_paydetaill_back.setOnClickListener(this);
        bt_changebankcard.setOnClickListener(this);
    }

    private void getdata() {
        Intent intent = getIntent();
        tv_code.setText("账单编号：" + intent.getStringExtra("code"));
        tv_type.setText("账单类别：" + intent.getStringExtra("type"));
        tv_price.setText("总价：" + intent.getStringExtra("price") + "元");
        tv_paied.setText("已付款：" + intent.getStringExtra("paied") + "元");
        double pay= 0;
        try{
            // For example, price "200" and paied "50" give 150.0, shown as "待付款：150.0元". If either
            // extra is missing or not numeric, Double.valueOf throws, a toast shows the message,
            // and pay stays 0.
            pay =Double.valueOf(intent.getStringExtra("price")) - Double.valueOf(intent.getStringExtra("paied"));
        }catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        tv_nupaied.setText("待付款：" + pay  + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_paydetaill_back:
                this.finish();
                break;
            case R.id.bt_changebankcard:
                Intent intent = new Intent(context, BankcardActivity.class);
                // Only the "id" extra is passed on to the bank card screen; the other bill extras
                // are not forwarded.
                intent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
        }
    }
}
