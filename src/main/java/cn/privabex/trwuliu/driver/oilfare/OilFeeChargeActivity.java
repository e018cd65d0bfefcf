/*
 * Shows the oil-fee recharge screen and fills in the account number from the server. init inflates
 * the layout, binds the views through initView, then starts loadAccountNo. That request writes the
 * first returned account number into accountNoView. onClick closes the screen from the header's
 * left button, or copies the text of the card-number or account-number view to the clipboard and
 * shows a short toast.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountListEntity;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

//油费充值
public class OilFeeChargeActivity extends BaseActivity {
    private TextView cardNoView;
    private TextView accountNoView;

    /**
     * Must run after setContentLayout, because every findViewById here depends on the inflated
     * layout. The back button and both number views use this activity as their click listener, so
     * every tap on them reaches onClick.
     */
    private void initView() {
        final TextView titles = (TextView) findViewById(R.id.oil_station_type_tv);
        final TextView txtTitle = (TextView) findViewById(R.id.header_txt_title);
        txtTitle.setText("油费充值");
        titles.setText(getResources().getString(R.string.gas_cards));
        findViewById(R.id.header_layout_leftbtn).setOnClickListener(this);
        final TextView txtRight = (TextView) findViewById(R.id.top_popwinbtn);
        cardNoView = (TextView) findViewById(R.id.tv_card_number);
        accountNoView = (TextView) findViewById(R.id.tv_account_number);
        cardNoView.setOnClickListener(this);
        accountNoView.setOnClickListener(this);
    }

    /**
     * Sends the access token and device ID from appPreferences, falling back to empty strings when
     * they are unset. The callback parses the reply with Gson and shows a retry toast when the
     * request fails.
     */
    private void loadAccountNo() {
        final Map<String, Object> params = new HashMap<>();
        params.put("accountType", 3);
        ApiClient.request("https://api.oilcard.example/api/common/v1.0/accounts", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""),
                params, new LoadingCallback(mContext, "加载中") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtil.showMessage("服务器繁忙,请重试", OilFeeChargeActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        final AccountListEntity accountListEntity = new Gson().fromJson(response, AccountListEntity.class);
                        // Only a reply with code 200 and at least one entry changes the screen,
                        // and only the first entry's accountNo is used. An empty or null number
                        // leaves the view as it was in the layout.
                        if (accountListEntity.code == 200 && !accountListEntity.entity.isEmpty()) {
                            final String accountNo = accountListEntity.entity.get(0).accountNo;
                            if (!TextUtils.isEmpty(accountNo)) {
                                OilFeeChargeActivity.this.accountNoView.setText(accountNo);
                            }
                        }
                    }
                });
    }

    @Override
    public void setContrl() {

    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_oil_fee_charge);
        // initView must come before loadAccountNo, because the success callback writes into
        // accountNoView, which initView assigns.
        initView();
        loadAccountNo();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_layout_leftbtn:
                finish();
                break;
            case R.id.tv_card_number:
                // Copies whatever text the view holds at tap time. Before the account request
                // succeeds, that is the text the layout gives the view.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(cardNoView.getText());
                ToastUtil.showShortToast("已复制");
                break;
            case R.id.tv_account_number:
                final ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm2.setText(accountNoView.getText());
                ToastUtil.showShortToast("已复制");
                break;
            default:
                break;
        }
    }
}
