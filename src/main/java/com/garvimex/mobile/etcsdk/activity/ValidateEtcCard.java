/*
 * Verifies a card: it shows the card number and plate passed as "etcno" and "plantname" extras,
 * takes a name and a number from two inputs, and sends all three through GetData.toVertifyMessage.
 * Both text watchers apply one rule, so the button is enabled only while the name is longer than 1
 * character and the number longer than 9. A "success" state in the JSON reply sets RESULT_OK and
 * finishes; any other reply or a failure shows a toast and keeps the screen open. onClick routes
 * the three clickable views, including the button inside the tip dialog that initDialog builds
 * once.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateEtcCard extends ParentActivity implements View.OnClickListener {
	/**
	 * 绑定ETC币卡
	 */
	private TextView etcCardNumber, plantNumber, validateCardMessage, iKnown;
	private EditText editCardName, editCardNumber;
	private Button Validate_btn;
	private static final int VALIDATEETCCARD = 1001;
	/**
	 * These start empty, but getStringExtra replaces them with null when an extra is missing.
	 */
	private String etcCard = "", plantNumberString = "";
	/**
	 * The tip dialog's width as a fraction of the screen width.
	 */
	private static final double WIDTH = 0.8;
	private Dialog tipDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_validateetccard);
		super.onCreate(savedInstanceState);
		setInitHeadStatus(true, false, true, "验证信息", R.color.my_color_1, 0, 0, 1);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			etcCard = getIntent().getStringExtra("etcno");
			plantNumberString = getIntent().getStringExtra("plantname");
		}

		etcCardNumber = (TextView) findViewById(R.id.etcCardNumber);
		plantNumber = (TextView) findViewById(R.id.plantNumber);
		validateCardMessage = (TextView) findViewById(R.id.validateCardMessage);
		editCardName = (EditText) findViewById(R.id.editCardName);
		editCardNumber = (EditText) findViewById(R.id.editCardNumber);
		Validate_btn = (Button) findViewById(R.id.Validatebtn);

		// The button stays disabled until the watchers find both fields long enough.
		Validate_btn.setEnabled(false);

		etcCardNumber.setText(ParentFunction.myfunction
				.formatStringAddSpace(etcCard));
		plantNumber.setText(ParentFunction.myfunction
				.formatPlatNum(plantNumberString));
		validateCardMessage.setOnClickListener(this);
		Validate_btn.setOnClickListener(this);
		initDialog();
		editCardName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editString) {
				// Each watcher reads the other field's current text, so typing in either field
				// re-checks both. A 2-character name with 10 digits enables the button, while a
				// 1-character name disables it.
				if (editCardNumber.getText().toString().length() > 9
						&& editString.toString().length() > 1) {
					Validate_btn.setEnabled(true);
				} else {
					Validate_btn.setEnabled(false);
				}
			}
		});

		editCardNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editString) {
				if (editCardName.getText().toString().length() > 1
						&& editString.toString().length() > 9) {
					Validate_btn.setEnabled(true);
				} else {
					Validate_btn.setEnabled(false);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// One listener serves views on the screen and in the dialog, told apart by view id.
		if (v.getId() == R.id.validateCardMessage) {
			tipDialog.show();
		} else if (v.getId() == R.id.Validatebtn) {
			toVertifyMessage();
		} else if (v.getId() == R.id.Iknown) {
			tipDialog.dismiss();
		}

	}

	private void initDialog() {
		// Built once here and only shown or dismissed afterwards, so repeated taps reuse the same
		// dialog.
		tipDialog = new Dialog(this, R.style.edit_AlertDialog_style);
		tipDialog.setCanceledOnTouchOutside(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View dialogView = mInflater.inflate(R.layout.garvimex_custom_tipdialog,
				null);
		Window window = tipDialog.getWindow();
		window.setContentView(dialogView);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 为获取屏幕宽、高
		wl.width = (int) (BaseApplication.ScreenWidth * WIDTH); // 设置宽度
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		// The button is in the dialog's own layout, so it is looked up through the dialog window
		// rather than the activity.
		iKnown = (TextView) window.findViewById(R.id.Iknown);
		iKnown.setOnClickListener(this);
	}

	private void toVertifyMessage() {
		// Sends the card number taken from the extras, not the displayed formatted text, together
		// with the raw text of both fields.
		GetData.getInstance().toVertifyMessage(this, progress_layout, etcCard,
				editCardName.getText().toString(),
				editCardNumber.getText().toString(), new HttpData() {

					@Override
					public void onSuccess(Object datalist) {
						JSONObject jsonObject = null;
						try {
							// The success payload is treated as a JSON string, and its "state"
							// field decides the outcome.
							jsonObject = new JSONObject((String) datalist);
							String state = ParentFunction.myfunction.getString(
									jsonObject, "state");
							if ("success".equals(state)) {
								ToastManager.getInstance().showToast(
										ValidateEtcCard.this_context, "验证成功");
								// RESULT_OK tells the starting activity that the card was
								// verified.
								setResult(RESULT_OK);
								finish();
							} else {
								ToastManager.getInstance().showToast(
										ValidateEtcCard.this_context, "验证失败");
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON only prints a stack trace, with no
							// toast, and the screen stays open.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed(String resp) {
						// The failure text from GetData is shown to the user unchanged.
						ToastManager.getInstance().showToast(
								ValidateEtcCard.this_context, resp);

					}
				});
	}
}
