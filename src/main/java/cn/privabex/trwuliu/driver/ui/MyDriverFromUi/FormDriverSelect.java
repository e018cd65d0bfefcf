/*
 * Edits the filter for the driver's waybill list and hands it back to the caller. onCreate takes a
 * DriverformSelect from the extras under "key" and setData copies it into the form. Dates are
 * picked through Utils.ppw_date_tv, and the status is picked in a popup from showSelect. On
 * confirm every field is written back into the object, which is returned under "result" with
 * RESULT_OK. The status code is kept in the field state, apart from the Chinese label in ed_state,
 * because only the label is displayed; setData and the popup set it, and the confirm button reads
 * it.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverformSelect;
import cn.privabex.trwuliu.driver.utils.Utils;

public class FormDriverSelect extends Activity implements View.OnClickListener {

	private Context context;
	private RelativeLayout layout_addcar_topbar;
	private RelativeLayout rl_str;
	private RelativeLayout rl_end;
	private RelativeLayout rl_state;
	private TextView tv_start_time;
	private TextView tv_endtime;
	private TextView ed_state;
	private EditText ed_cargoname;
	private EditText ed_line;
	private EditText ed_number;
	private Button btn_ok;

	// 弹出框
	private PopupWindow ppww;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	private TextView tv_five;
	private Bundle bundle;
	private String state;
	private DriverformSelect dfs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_driver_select);
		context = this;
		// This placeholder is replaced at once by the extra below, so it has no effect on the
		// form.
		dfs = new DriverformSelect("", "", "", "", "", "");
		// Empty is the code for 全部, so confirming without choosing a status returns "".
		state = "";
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// getSerializable returns null when "key" is absent, leaving dfs null; setData and the
		// confirm branch both handle that case.
		dfs = (DriverformSelect) bundle.getSerializable("key");
		initView();
		setData();

	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		rl_str = (RelativeLayout) findViewById(R.id.rl_str);
		rl_end = (RelativeLayout) findViewById(R.id.rl_end);
		rl_state = (RelativeLayout) findViewById(R.id.rl_state);
		layout_addcar_topbar = (RelativeLayout) findViewById(R.id.layout_addcar_topbar);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		ed_state = (TextView) findViewById(R.id.ed_state);
		ed_cargoname = (EditText) findViewById(R.id.ed_cargoname);
		ed_line = (EditText) findViewById(R.id.ed_line);
		ed_number = (EditText) findViewById(R.id.ed_number);
		rl_str.setOnClickListener(this);
		rl_end.setOnClickListener(this);
		rl_state.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

	}

	/**
	 * A null waybill state would make the switch throw, so a filter passed in must carry a
	 * non-null state, "" meaning all.
	 */
	private void setData() {
		// no filter passed in: leave the form empty
		if (dfs == null) {
			return;
		}
		tv_start_time.setText(dfs.getStarttime());
		tv_endtime.setText(dfs.getEndtime());
		switch (dfs.getWaybillstate()) {
		case "":
			ed_state.setText("全部");
			break;
		case "1":
			ed_state.setText("待提货");
			break;
		case "2":
			ed_state.setText("运输中");
			break;
		case "5":
			ed_state.setText("待签收");
			break;
		case "6":
			ed_state.setText("已完成");
			break;

		}
		// The code is copied even when no label matched. An unknown code such as "3" is therefore
		// sent back unchanged on confirm.
		state = dfs.getWaybillstate();
		ed_cargoname.setText(dfs.getCargoname());
		ed_line.setText(dfs.getGoline());
		ed_number.setText(dfs.getWaybillnumber());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_str:
			Utils.ppw_date_tv(context, tv_start_time);
			break;
		case R.id.rl_end:
			Utils.ppw_date_tv(context, tv_endtime);
			break;
		case R.id.rl_state:
			showSelect(ed_state);
			break;
		// Both branches set the same six fields from the views. The null branch first creates the
		// object, so a result is returned in every case.
		case R.id.btn_ok:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (dfs == null) {
				dfs = new DriverformSelect("", "", "", "", "", "");
				dfs.setStarttime(tv_start_time.getText().toString());
				dfs.setEndtime(tv_endtime.getText().toString());
				dfs.setWaybillstate(state);
				dfs.setCargoname(ed_cargoname.getText().toString());
				dfs.setGoline(ed_line.getText().toString());
				dfs.setWaybillnumber(ed_number.getText().toString());

			} else {
				dfs.setStarttime(tv_start_time.getText().toString());
				dfs.setEndtime(tv_endtime.getText().toString());
				dfs.setWaybillstate(state);
				dfs.setCargoname(ed_cargoname.getText().toString());
				dfs.setGoline(ed_line.getText().toString());
				dfs.setWaybillnumber(ed_number.getText().toString());
			}
			// The caller reads the edited filter back from this key in its onActivityResult.
			bundle.putSerializable("result", dfs);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		}
	}

	/**
	 * Opens a full-screen popup below the top bar with five status choices. Each choice sets both
	 * the label in tv and the code in state, then closes the popup. The mapping is the same one
	 * setData uses: "" 全部, "1" 待提货, "2" 运输中, "5" 待签收, "6" 已完成.
	 */
	private void showSelect(final TextView tv) {
		// 利用layoutInflater获得View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.popuwindow_rate_four, null);// 窗口布局
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The size comes from the display metrics, so the popup spans the whole screen below the
		// top bar.
		ppww = new PopupWindow(view, dm.widthPixels, dm.heightPixels);

		// 设置弹出窗体可点击
		ppww.setFocusable(true);
		ppww.setOutsideTouchable(false);
		// ARGB 0xb0000000 is black at alpha 176 of 255, which dims the content behind the choices.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		ppww.setBackgroundDrawable(dw);
		// 在那个父控件下弹出窗体
		ppww.showAsDropDown(layout_addcar_topbar);

		// 下面是列举出popuwindow中包含的控件，并设置相应的监听事件，

		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_four = (TextView) view.findViewById(R.id.tv_four);
		tv_five = (TextView) view.findViewById(R.id.tv_five);
		// The listeners capture tv and write the activity's state field, so the last choice made
		// is what the confirm button sends.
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
				tv.setText("已完成");
				state = "6";
				ppww.dismiss();
			}
		});

		// update applies the focus and touch settings to the popup, which is already showing.
		ppww.update();

	}
}
