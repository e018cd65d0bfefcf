/*
 * Shows a static layout only; as a plain Activity it gets none of the base-class setup or
 * registration.
 */
package cn.privabex.trwuliu.driver.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.union.R;

/**
 * 许可证状态异常
 */
public class CertificateAbnormalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificate_abnormal);
	}

}
