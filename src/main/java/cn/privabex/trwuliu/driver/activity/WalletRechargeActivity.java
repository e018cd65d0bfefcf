/*
 * Recharge screen with a fixed title and fee label that lets the user copy two displayed values to
 * the clipboard. init inflates the layout and finds the views, and setContrl then registers this
 * activity as the click listener. onClick either finishes the activity or copies text, and
 * loadData does nothing.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

/**
 * @Description 钱包充值
 */
public class WalletRechargeActivity extends BaseActivity {
    private TextView feeLabel;
    private TextView copyNumberView;
    private TextView copyCodeView;
    private ImageView backButton;
    private TextView titleView;
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        // The view with id confirm_text is used as the fee label and given fixed text.
        feeLabel = findViewById(R.id.confirm_text);
        copyNumberView = findViewById(R.id.tv_copy_number);
        copyCodeView = findViewById(R.id.tv_copy_code);
        backButton = findViewById(R.id.iv_back);
        titleView.setText("充值");
        feeLabel.setText("示例运费");
    }
    @Override
    public void init() {
        setContentLayout(R.layout.activity_wallet_recharge);
        initView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy_number:
                // Each copy branch reads the view's current text, so whatever the layout shows is
                // what gets copied, followed by a confirmation toast.
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(copyNumberView.getText());
                ToastUtil.showShortToast("已复制");
                break;
            case R.id.tv_copy_code:
                ClipboardManager clipboardManager1 = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager1.setText(copyCodeView.getText());
                ToastUtil.showShortToast("已复制");
                break;
        }
    }

    @Override
    public void setContrl() {
        // Relies on the views found in initView, so this must be called after init.
        copyNumberView.setOnClickListener(this);
        copyCodeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


}
