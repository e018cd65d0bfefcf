/*
 * Screen for adding a card number or editing the note of an existing one, either by typing the
 * number or by reading it with the NFC reader screen. onCreate fills the fields from the launch
 * intent through iniData. Typing a 24-character number queries GetData.getEtcInfo, which fills in
 * the holder name and plate and enables saving. The read button opens ReadNFCCard for a result,
 * and that result goes back through iniData. The save button then calls saveEtcNote or save,
 * chosen by the whereViewCome mode that iniData and onActivityResult set.
 */
package com.garvimex.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.data.GetData;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustomDialog;
import com.soldavan.cardsdk.CardSDK;

import org.json.JSONException;
import org.json.JSONObject;

/** 新增etc卡
 */

@SuppressLint("NewApi")
public class CardNoEtcNo extends ParentActivity implements OnClickListener
{
	EditText editEtcno,editEtcnote;
	TextView txtName,txtPlatNo;
	private TextView btnSubmit;
	private Button btnSave;
	private static final int ETCNOMLENTH = 16;// etcno最小长度
	private LinearLayout layoutAutoReadCard,layoutName,layoutPlatno,layoutRemark;
	private CheckBox isDefault;
	/**
	 * Save mode: 1 updates only the note of an existing card, 2 adds a new card, and any other
	 * value (such as -1 when the intent lacks the extra) makes the save button do nothing.
	 */
	private int whereViewCome;
	private static final int REQUEST_READETC = 1;// 读卡界面
	/**
	 * NFC status stored by onResume; 0 makes the read button show the NFC-off dialog instead of
	 * opening the reader.
	 */
	int ret;

	@Override
	protected void iniView()
	{
		super.iniView();
		txtPlatNo = (TextView) findViewById(R.id.txtPlatNo);
		txtName = (TextView) findViewById(R.id.txtName);
		editEtcno = (EditText) findViewById(R.id.edit_etcno);
		layoutAutoReadCard = (LinearLayout) findViewById(R.id.layoutAutoReadCard);
		layoutPlatno = (LinearLayout) findViewById(R.id.layout_platno);
		layoutName = (LinearLayout) findViewById(R.id.layout_name);
		layoutRemark = (LinearLayout) findViewById(R.id.remarkLayout);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		btnSave = (Button) findViewById(R.id.btnSave);
		editEtcnote = (EditText) findViewById(R.id.edit_etcnote);
		isDefault = (CheckBox) findViewById(R.id.isDefault);
		// Saving stays disabled until iniData receives a number or the lookup succeeds.
		btnSave.setEnabled(false);
		btnSave.setOnClickListener(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_READETC)
		{
			iniData(data);
			// This must follow iniData, because iniData overwrites whereViewCome from the intent
			// extra; a card read here is always treated as a new card to add.
			whereViewCome=2;
		}
	}

	protected void onResume()
	{
		super.onResume();
		// 关闭手机NFC后，不显示自动读卡
		ret = CardSDK.instance().getNFCStatus(this_context);
		// Any non-negative status shows the read row, including 0, where tapping it only prompts
		// to turn NFC on; a negative status leaves the row's visibility unchanged.
		if (ret > -1)
		{
			layoutAutoReadCard.setVisibility(View.VISIBLE);
		}
		// Once a number is present, the read row is hidden whatever the NFC status.
		if (editEtcno.length() > 0)
		{
			layoutAutoReadCard.setVisibility(View.GONE);
		}
	}

	private void iniData(Intent intent)
	{
		try
		{
			txtPlatNo.setText(intent.getStringExtra("cardno"));
			editEtcno.setText(fomatEtcNo(intent.getStringExtra("etcno")));// 通行卡号
			txtName.setText(intent.getStringExtra("name"));// 姓名

			// A null or empty note extra keeps whatever note text the field already holds.
			if (intent.getStringExtra("notetext") != null
					&& !"".equals(intent.getStringExtra("notetext")))
			{
				editEtcnote.setText(intent.getStringExtra("notetext"));// 备注
			}
			whereViewCome = intent.getIntExtra("whereViewCome", -1);
			if (intent.getBooleanExtra("isDefault", false))
				isDefault.setChecked(true);

			// A prefilled number locks the number field, shows the details rows, hides the default
			// checkbox and allows saving right away, without the network lookup.
			if (editEtcno.length() > 0)
			{
				layoutName.setVisibility(View.VISIBLE);
				layoutPlatno.setVisibility(View.VISIBLE);
				layoutRemark.setVisibility(View.VISIBLE);
				isDefault.setVisibility(View.GONE);
				btnSave.setEnabled(true);
				editEtcno.setEnabled(false);
				isDefault.setEnabled(true);
			}

		}
		catch (Exception e)
		{
			Common.printLog(e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.garvimex_cardetcno);
		super.onCreate(savedInstanceState);

		setInitHeadStatus(true, false, true, "ETC卡", R.color.my_color_1, 0, 0, 1);
		if (this.getIntent().getBooleanExtra("isReadOnly", false))
		{
			editEtcno.setEnabled(false);
		}
		iniData(getIntent());
		editEtcno.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				Log.i("garvimex", this_context.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				Log.i("garvimex", this_context.toString());
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				formatTextNumer(editEtcno, s.toString());
				// The lookup fires only when the text is exactly 24 characters long, so a longer
				// pasted value never triggers it.
				if (s.length() == 24)
				{
					GetData.getInstance().getEtcInfo(this_context,progress_layout, s.toString(),
							new State()
							{
								@Override
								public void onSuccess(String resp)
								{
									try
									{
										JSONObject jo = new JSONObject(resp).getJSONObject("data");
										txtName.setText(getJsonString(jo, "username"));
										txtPlatNo.setText(getJsonString(jo, "vlp"));
										btnSave.setEnabled(true);
										layoutName.setVisibility(View.VISIBLE);
										layoutPlatno.setVisibility(View.VISIBLE);
										layoutRemark.setVisibility(View.VISIBLE);
									}
									catch (JSONException e)
									{
										Common.printLog(e.toString());
									}
								}

								@Override
								public void onFailed(String resp)
								{
									// Server errors look like "code:message"; for "E1:card not
									// found" only "card not found" is shown, and text without a
									// colon is shown whole.
									String[] respSplitArray = resp.split(":");
									if (respSplitArray.length > 1)
										Common.showToast(this_context,respSplitArray[1]);
									else
										Common.showToast(this_context, resp);

									// Only the name and plate rows are hidden; the remark row
									// keeps its state.
									layoutName.setVisibility(View.GONE);
									layoutPlatno.setVisibility(View.GONE);
								}
							});
				}
			}
		});

		btnSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (ret == 0)
				{
					notOpenNfc();
				}
				else
				{
					startActivityForResult(
							new Intent(this_context, ReadNFCCard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
							REQUEST_READETC);
				}
			}
		});
	}

	/**
	 * Shows a toast and returns false when the number, with spaces removed, is empty or shorter
	 * than 16 characters; for example "1234 5678 9012" becomes 12 characters and is rejected. Only
	 * the length is checked.
	 */
	private boolean isTrueEtcno(String etcNo)
	{
		boolean isTrue = false;
		etcNo = etcNo.replace(" ", "");
		if (etcNo.isEmpty())
		{
			ToastManager.getInstance().showToast(this_context, "请继续填写鲁通卡卡号");
		}
		else if (etcNo.length() < ETCNOMLENTH)
		{
			ToastManager.getInstance().showToast(this_context, "鲁通卡号错误");
		}
		else
		{
			isTrue = true;
		}
		return isTrue;
	}

	/**
	 * 保存手动读卡来的鲁通卡信息
	 */
	public void save()
	{
		if (isTrueEtcno(editEtcno.getText().toString()))
		{
			hideKeyboard();
			String editEtc = editEtcnote.getText().toString();
			// An empty note is sent as the placeholder text rather than as an empty string.
			if ("".equals(editEtcnote.getText().toString()))
				editEtc = "可以添加卡片备注";
			GetData.getInstance().addETCCard(this_context, editEtc, custTrim(editEtcno.getText().toString()),
					txtPlatNo.getText().toString(), txtName.getText().toString(), isDefault.isChecked(),
					progress_layout, new HttpData()
					{
						@Override
						public void onSuccess(Object datalist)
						{
							try
							{
								JSONObject jo = new JSONObject(datalist.toString());
								// Only a "state" of "success" (any case) closes the screen with
								// RESULT_OK; any other state shows a retry toast, and a malformed
								// body is only printed.
								if ("success".equalsIgnoreCase(getJsonString(jo, "state")))
								{
									Common.showToast(this_context,"添加成功");
									setResult(RESULT_OK);
									finish();
								}
								else
								{
									Common.showToast(this_context, "添加失败，请重试");
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}

						@Override
						public void onFailed(String resp)
						{
						
						}
					});
		}

	}

	/**
	 * 更新手动读卡保存信息
	 */
	private void saveEtcNote()
	{
		String editEtc = editEtcnote.getText().toString();
		if ("".equals(editEtcnote.getText().toString()))
			editEtc = "可以添加卡片备注";

		// Every space is removed from the number before it is sent, so formatted input matches the
		// stored card.
		GetData.getInstance().updatenoteETCCard(this, editEtcno.getText().toString().replaceAll(" ", ""), editEtc,
				progress_layout, new HttpData()
				{
					@Override
					public void onSuccess(Object datalist)
					{
						ToastManager.getInstance().showToast(CardNoEtcNo.this, "保存成功");
						InputMethodManager imm = (InputMethodManager) editEtcnote.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden before finish(), so it does not stay open over
						// the screen that returns.
						if (imm.isActive())
						{
							imm.hideSoftInputFromWindow(editEtcnote.getApplicationWindowToken(), 0);
						}
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailed(String resp)
					{
						ToastManager.getInstance().showToast(CardNoEtcNo.this, "保存失败,请重试");
					}
				});
	}

	/**
	 * Dialog shown when NFC is off: the left button dismisses it and opens the system NFC
	 * settings, and the right button only dismisses it.
	 */
	private void notOpenNfc()
	{
		final CustomDialog dialognfc = new CustomDialog(this_context);
		dialognfc.setDisMiss(false);
		dialognfc.setlinecolor();
		dialognfc.setTitle("提示");
		dialognfc.setContentboolean(true);
		dialognfc.setDetial("NFC未打开，请先打开NFC功能");
		dialognfc.setLeftText("确认");
		dialognfc.setRightText("取消");
		dialognfc.setLeftOnClick(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialognfc.dismiss();
				startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
			}
		});
		dialognfc.setRightOnClick(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialognfc.dismiss();
			}
		});
		dialognfc.show();
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.btnSave)
		{
			if (whereViewCome == 1)
				saveEtcNote();
			else if (whereViewCome == 2)
				save();
		}
	}
}
