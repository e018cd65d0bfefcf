/*
 * Collects the filter for a vendor's waybill list and returns it to the caller as a VenderFormPost
 * under "result" with RESULT_OK. The form starts empty. Dates come from Utils.ppw_date_tv, and the
 * bill status comes from a seven-choice popup whose code is kept in state. The appointment flag is
 * written straight into venderFormPost whenever the radio group changes. The confirm button copies
 * the text fields and state into that same object before finishing.
 */
package cn.privabex.trwuliu.driver.ui.MyDriverFromUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VenderFormPost;
import cn.privabex.trwuliu.driver.utils.Utils;

public class FormVenderSelect extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    
	private TextView tv_starttime_forselect,tv_endtime_formselect,tv_billstatues_formselect;
	private EditText tv_tpute_formselect,et_cargo_formselect,et_carno_formselect,tv_driver_formselect,et_billno_formselect,et_planno_formselect;
	private LinearLayout rl_starttime_formselect,rl_endtime_formselect,rl_billstatues_formselect;
	private Button btn_ok_formselect;
	private Context context;
	private String state;
	
	private RadioButton rb_ispost0_formselect,rb_ispost1_formselect,rb_ispost2_formselect;
	private VenderFormPost venderFormPost;

	// 弹出框
	private PopupWindow ppww;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	private TextView tv_five,tv_six;
	private Bundle bundle;
	private RelativeLayout layout_addcar_topbar;
	private View line_1;
	private TextView tv_seven;
	private View line_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_select);
		context = this;
		// "" is the code for 全部, so the status filter stays empty unless a popup choice is made.
		state = "";
		// A single object lives for the whole screen. onCheckedChanged fills isAppoint as the user
		// taps, and confirm fills the rest, so both write into this same instance.
		venderFormPost = new VenderFormPost();
		Intent intent = getIntent();
		bundle = intent.getExtras();
		initView();
		setData();

	}

	private void initView() {
		findViewById(R.id.img_back_formselect).setOnClickListener(this);
		layout_addcar_topbar = (RelativeLayout) findViewById(R.id.layout_addcar_topbar);
		rl_starttime_formselect = (LinearLayout) findViewById(R.id.rl_starttime_formselect);
		rl_endtime_formselect = (LinearLayout) findViewById(R.id.rl_endtime_formselect);
		rl_billstatues_formselect = (LinearLayout) findViewById(R.id.rl_billstatues_formselect);
		tv_starttime_forselect = (TextView) findViewById(R.id.tv_starttime_forselect);
		tv_endtime_formselect = (TextView) findViewById(R.id.tv_endtime_formselect);
		tv_billstatues_formselect = (TextView) findViewById(R.id.tv_billstatues_formselect);
		tv_tpute_formselect=(EditText) findViewById(R.id.tv_tpute_formselect);
		et_cargo_formselect=(EditText) findViewById(R.id.et_cargo_formselect);
		et_carno_formselect=(EditText) findViewById(R.id.et_carno_formselect);
		tv_driver_formselect=(EditText) findViewById(R.id.tv_driver_formselect);
		et_billno_formselect=(EditText) findViewById(R.id.et_billno_formselect);
		et_planno_formselect=(EditText) findViewById(R.id.et_planno_formselect);
		rb_ispost0_formselect=(RadioButton) findViewById(R.id.rb_ispost0_formselect);
		rb_ispost1_formselect=(RadioButton) findViewById(R.id.rb_ispost1_formselect);
		rb_ispost2_formselect=(RadioButton) findViewById(R.id.rb_ispost2_formselect);
		btn_ok_formselect=(Button) findViewById(R.id.btn_ok_formselect);
		rl_starttime_formselect.setOnClickListener(this);
		rl_endtime_formselect.setOnClickListener(this);
		rl_billstatues_formselect.setOnClickListener(this);
		btn_ok_formselect.setOnClickListener(this);
		((RadioGroup) rb_ispost0_formselect.getParent()).setOnCheckedChangeListener(this);
		
	}

	private void setData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_formselect:
			finish();
			break;
		case R.id.rl_starttime_formselect:
			Utils.ppw_date_tv(context, tv_starttime_forselect);
			break;
		case R.id.rl_endtime_formselect:
			Utils.ppw_date_tv(context, tv_endtime_formselect);
			break;
		case R.id.rl_billstatues_formselect:
			showSelect(tv_billstatues_formselect);
			break;
		// Confirm copies the nine text fields and state but never sets isAppoint. It keeps the
		// value from the last radio change, e.g. "1" after tapping rb_ispost1, or the object's
		// default if no radio was ever changed.
		case R.id.btn_ok_formselect:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			venderFormPost.setVehicleno(et_carno_formselect.getText().toString());
			venderFormPost.setPlanCode(et_planno_formselect.getText().toString());
			venderFormPost.setBillStatus(state);
			venderFormPost.setCargoname(et_cargo_formselect.getText().toString());
			venderFormPost.setDrivername(tv_driver_formselect.getText().toString());
			venderFormPost.setEndtime(tv_endtime_formselect.getText().toString());
			// The route name is read from tv_tpute_formselect, which is an EditText, unlike the
			// date and status fields.
			venderFormPost.setRoutename(tv_tpute_formselect.getText().toString());
			venderFormPost.setStarttime(tv_starttime_forselect.getText().toString());
			venderFormPost.setWaybillno(et_billno_formselect.getText().toString());
			bundle.putSerializable("result", venderFormPost);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		}
	}

	/**
	 * This listener must be registered on the RadioGroup for isAppoint to be set; initView
	 * registers it on the group that holds the radio buttons.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first option clears the filter with "", the second sends "1", and the third sends
		// "0". Any other id leaves isAppoint as it was.
		switch (checkedId) {
		case R.id.rb_ispost0_formselect:
			venderFormPost.setIsAppoint("");
			break;
		case R.id.rb_ispost1_formselect:
			venderFormPost.setIsAppoint("1");
			break;
		case R.id.rb_ispost2_formselect:
			venderFormPost.setIsAppoint("0");
			break;

		}
	}

	/**
	 * Uses the same popup layout as the driver's form, but turns it into a seven-choice list. It
	 * reveals two extra rows with their dividers and relabels the fifth row.
	 */
	private void showSelect(final TextView tv) {
		// 利用layoutInflater获得View
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater
						.inflate(R.layout.popuwindow_rate_four, null);// 窗口布局
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				
				
				ppww = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
				
				// 设置弹出窗体可点击
				ppww.setFocusable(true);
				ppww.setOutsideTouchable(false);
				ColorDrawable dw = new ColorDrawable(0xb0000000);
				ppww.setBackgroundDrawable(dw);
				//在那个父控件下弹出窗体
				ppww.showAsDropDown(layout_addcar_topbar);
				
				//下面是列举出popuwindow中包含的控件，并设置相应的监听事件，

				tv_one = (TextView) view.findViewById(R.id.tv_one);
				tv_two = (TextView) view.findViewById(R.id.tv_two);
				tv_three = (TextView) view.findViewById(R.id.tv_three);
				tv_four = (TextView) view.findViewById(R.id.tv_four);
				tv_five = (TextView) view.findViewById(R.id.tv_five);
				line_1=view.findViewById(R.id.line_1);
				tv_six=(TextView) view.findViewById(R.id.tv_six);
				line_2=view.findViewById(R.id.line_2);
				tv_seven=(TextView) view.findViewById(R.id.tv_seven);
				// These rows and dividers are made visible on each call, so this form always
				// offers the two extra statuses.
				line_1.setVisibility(View.VISIBLE);
				tv_six.setVisibility(View.VISIBLE);
				line_2.setVisibility(View.VISIBLE);
				tv_seven.setVisibility(View.VISIBLE);
				// In this form, code "6" is labelled 待运费确认.
				tv_five.setText("待运费确认");
				tv_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("全部");
						state = "";
						ppww.dismiss();
					}
				});
				tv_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("待提货");
						state = "1";
						ppww.dismiss();
					}
				});
				tv_three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("运输中");
						state = "2";
						ppww.dismiss();
					}
				});
				tv_four.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("待签收");
						state = "5";
						ppww.dismiss();
					}
				});
				tv_five.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("待运费确认");
						// With the extra rows the codes are "", 1, 2, 5, 6, 7 and 8. Picking 待付款,
						// for example, stores "7" in state, which confirm then sends as
						// billStatus.
						state = "6";
						ppww.dismiss();
					}
				});
				// Codes "7" and "8" can be picked only from the two rows revealed above.
				tv_six.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("待付款");
						state = "7";
						ppww.dismiss();
					}
				});
				tv_seven.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv.setText("支付完成");
						state = "8";
						ppww.dismiss();
					}
				});

				// update applies the focus and touch settings to the popup, which is already
				// showing below the top bar.
				ppww.update();

		
	}
	
	
}
