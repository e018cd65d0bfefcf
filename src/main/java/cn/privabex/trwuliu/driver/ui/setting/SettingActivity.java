/*
 * Settings screen: onCreate fetches the App instance and the preferences file before initView
 * wires six clickable views to onClick, so the click handlers can rely on both being set. Each
 * time the screen starts, the version label is refreshed from the package info. Clicks either
 * finish the screen, open another screen with an extra that selects its mode, or open a sign-out
 * confirmation. Confirming sign-out blanks the login-related preference keys and restarts at the
 * login screen in a fresh task.
 */
package cn.privabex.trwuliu.driver.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.ui.SelsectRole;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private ImageView imgback;
	private RelativeLayout rl_modify_password, rl_about_us,  rl_choice_role;
	private LinearLayout linearLayout3;
	private Button btn_sign_out;
	private App app;
	private SharedPreferences sp;
	private String versionName;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		app = (App) getApplication();
		// Mode 0 is Context.MODE_PRIVATE; the same file name from MyContents.SP_NAME is what the
		// sign-out handler clears keys in.
		sp = getSharedPreferences(MyContents.SP_NAME, 0);
		initView();
	}

	private void initView() {
		imgback = (ImageView) findViewById(R.id.img_back);
		rl_modify_password = (RelativeLayout) findViewById(R.id.rl_modify_password);
		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
		rl_choice_role = (RelativeLayout) findViewById(R.id.rl_choice_role);
		btn_sign_out = (Button) findViewById(R.id.btn_sign_out);
		tv_version = (TextView) findViewById(R.id.tv_version);
		imgback.setOnClickListener(this);
		btn_sign_out.setOnClickListener(this);
		rl_modify_password.setOnClickListener(this);
		rl_about_us.setOnClickListener(this);
		linearLayout3.setOnClickListener(this);
		rl_choice_role.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The version is read in onStart, not onCreate, so it is fetched again every time the
		// screen becomes visible.
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText("当前版本：" + versionName);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case matches a view id bound in initView; ids without a case fall through to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.linearLayout3:
			// IntranceActivity serves two entries on this screen, told apart by the "type" extra:
			// 0 here, 1 for the about-us row.
			intent = new Intent(SettingActivity.this, IntranceActivity.class);
			intent.putExtra("type", 0);
			this.startActivity(intent);
			break;
		case R.id.rl_choice_role:
			startActivity(new Intent(this, SelsectRole.class).putExtra("background", app.getBackground()));
			break;
		case R.id.rl_modify_password:
			// The password row reuses ForgetPswActivity, passing "title" as 1.
			startActivity(new Intent(this, ForgetPswActivity.class).putExtra("title", 1));
			break;
		case R.id.rl_about_us:
			intent = new Intent(SettingActivity.this, IntranceActivity.class);
			intent.putExtra("type", 1);
			this.startActivity(intent);
			break;
		case R.id.btn_sign_out:
			islogout();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录提示
	 * */
	private void islogout() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_phone);
		// Both cancel flags are off, so neither back nor a touch outside closes the dialog; only
		// its two buttons do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.touming);
		TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
		TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
		TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
		tv_phone_title.setText("是否退出？");
		bt_phone_ok.setText("确定");
		bt_phone_ok.setTextColor(getResources().getColor(R.color.red));
		bt_phone_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each key is written and committed on its own, so nine synchronous writes happen
				// in order; ISLOGIN is set to false first, and the other keys are overwritten with
				// empty strings rather than removed.
				sp.edit().putBoolean(MyContents.ISLOGIN, false).commit();
				sp.edit().putString(MyContents.ISCHOICEROLE, "").commit();
				sp.edit().putString(MyContents.TOKENID, "").commit();
				sp.edit().putString(MyContents.NICKNAME, "").commit();
				sp.edit().putString(MyContents.USERNAME, "").commit();
				sp.edit().putString(MyContents.COMPANYPERCHECK, "").commit();
				sp.edit().putString(MyContents.DRIVERPERCHECK, "").commit();
				sp.edit().putString(MyContents.USERPERCHECK, "").commit();
				sp.edit().putString(MyContents.ROLE, "").commit();
				Intent intent = new Intent(SettingActivity.this, DriverLoginActivity.class);
				// NEW_TASK together with CLEAR_TASK discards the current task, so pressing back on
				// the login screen cannot return here or to earlier screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		bt_phone_quite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no preference is touched.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
