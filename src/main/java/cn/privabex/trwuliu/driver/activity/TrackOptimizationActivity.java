/*
 * Helps keep background location running. It loads a settings guide page for the device brand into
 * a WebView and offers two buttons that open system auto-start and battery-optimization screens
 * through JumpBatterySettingUtils. initViews binds the views and loads the page, then click
 * listeners are attached. ClickUtils throttles every click.
 */
package cn.privabex.trwuliu.driver.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.JumpBatterySettingUtils;

import com.umeng.union.R;

/**
 * Track optimization (background location & auto-start management).
 */
public class TrackOptimizationActivity extends Activity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView, subtitleText;
    private ConstraintLayout batteryButton;
    private ConstraintLayout autoStartButton;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_optimization);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The tv_return view holds the description text on this screen.
        subtitleText = (TextView) findViewById(R.id.tv_return);
        batteryButton = (ConstraintLayout) findViewById(R.id.cl_battery_auto_start);
        autoStartButton = (ConstraintLayout) findViewById(R.id.cl_auto_start_button);
        webView = (WebView) findViewById(R.id.activity_webview);

        titleView.setText(getResources().getString(R.string.track_optimization));
        subtitleText.setText(getResources().getString(R.string.track_optimization_desc));

        // The page loads during initViews, after webView has been bound above.
        loadOptimizationPage();
    }

    private void loadOptimizationPage() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Allows http subresources inside the https page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());

        // The brand is lower-cased and appended as the phoneBrand query value, and null or empty
        // becomes "unknown". Example: a BRAND of "Abc" gives phoneBrand=abc.
        String brandName = android.os.Build.BRAND;
        if (brandName == null || brandName.isEmpty()) {
            brandName = "unknown";
        }
        brandName = brandName.toLowerCase();

        String url = "https://xieyi.freight.example/A_another_single_page/mobilePhoneContinuousLocationSystemSettings/"
                + "mobilePhoneContinuousLocationSystemSettings.html"
                + "?phoneBrand=" + brandName;

        webView.loadUrl(url);
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        batteryButton.setOnClickListener(this);
        autoStartButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cl_auto_start_button) {
            // "Auto-start management" button
            JumpBatterySettingUtils.selfStarting(this);

        } else if (id == R.id.cl_battery_auto_start) {
            // "Allow background running" button
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the app is not yet exempt, it requests the exemption. If it already is, it
                // shows a toast and still opens a screen. For the two brand names checked, on
                // versions above Android 10, it repeats the request. Every other case opens the
                // battery optimization settings.
                if (!JumpBatterySettingUtils.isIgnoringBatteryOptimizations(this)) {
                    JumpBatterySettingUtils.requestIgnoreBatteryOptimizations(this);
                } else {
                    Toast.makeText(DriverApplication.getInstance(),
                            getResources().getString(R.string.have2),
                            Toast.LENGTH_SHORT).show();
                    String brandName = Build.BRAND;
                    if (brandName != null && (brandName.equalsIgnoreCase("xiaomi")
                            || brandName.equalsIgnoreCase("redmi"))
                            && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        JumpBatterySettingUtils.requestIgnoreBatteryOptimizations(this);
                    } else {
                        JumpBatterySettingUtils.openBatteryOptimizationSettings(this);
                    }
                }
            }

        } else if (id == R.id.rl_back) {
            finish();
        }
    }
}
