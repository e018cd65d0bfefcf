/*
 * Shows a payment-complete screen built from Intent extras: card number, plate, amount and order
 * number. Taps route to order details, card reading, service sites, customer service, or a
 * notify-family flow. The notify flow fetches contacts linked to the card through GetData, then
 * matches each returned loginName against device contact numbers on a background thread to fill
 * dataList. It then shows CustomDialogReadCard on the UI thread. The dialog lists dataList through
 * MyAdapter, and lets the user pick or type a number into nowMobile to call it or text it.
 * noticeRunning is set before that thread starts and cleared after it ends.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.ContactPeople;
import com.garvimex.mobile.etcsdk.utils.ActivityControl;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ParentFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果通知界面
 */
@SuppressLint("NewApi")
public class PayResultActivity extends ParentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; this_context and progress_layout used later are
		// inherited from ParentActivity.
		setContentView(R.layout.garvimex_pay_result);
		super.onCreate(savedInstanceState);
		setInitHeadStatus(true, false, true, "付款完成", R.color.my_color_1, 0, 0, 1);

		txtEtcNo = (TextView) findViewById(R.id.txtEtcNo);
		txtPlateNo = (TextView) findViewById(R.id.txtPlateNo);
		txtAmout = (TextView) findViewById(R.id.txtAmout);

		txtDetail = (TextView) findViewById(R.id.txtDetail);
		txtDevice = (TextView) findViewById(R.id.txtDevice);
		txtwangdian = (TextView) findViewById(R.id.txtwangdian);
		txtNotice = (TextView) findViewById(R.id.txtNotice);
		layoutKeFu = (LinearLayout) findViewById(R.id.layoutKeFu);

		Intent intent = this.getIntent();
		etcNo = intent.getStringExtra("EtcNo");
		// Without an EtcNo extra, a fixed card number is used. The SMS text later calls
		// substring(16) on etcNo, so it needs at least 16 characters.
		if (etcNo == null)
			etcNo = "37011508220000000002";
		txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(etcNo));
		txtPlateNo.setText(ParentFunction.myfunction.formatPlatNum(intent.getStringExtra("PlateNo")));
		amout = intent.getStringExtra("Amout");
		txtAmout.setText(formatTwoAmount(amout));

		// The order number is passed on as seqNo when the order-detail screen opens.
		lsOrderNo=intent.getStringExtra("orderNo");

		txtDetail.setOnClickListener(this);
		txtwangdian.setOnClickListener(this);
		txtNotice.setOnClickListener(this);
		layoutKeFu.setOnClickListener(this);
		txtDevice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == txtDetail) {
			//通知查看订单详情
			Intent intent = new Intent(PayResultActivity.this.this_context,
					EtcOrderDetailsActivity.class);
			// CLEAR_TOP together with the finish() below means this result screen is not kept
			// behind the details screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("seqNo",lsOrderNo);
			startActivity(intent);
			finish();
		} else if (v == txtDevice) {
			ActivityControl.getInstance().gotoReadEtc(this_context,false,false,false);
		} else if (v == txtwangdian) {
			// The service-site page is built on the server host and handed to ServiceSideActivity
			// through the url extra.
			String requestUrl = URLUtils.HOST_SERVER
					+ "/static/fuelcard/serviceSite.html";
			Intent intent = new Intent(this_context, ServiceSideActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("url", requestUrl);
			startActivity(intent);
		} else if (v == txtNotice) {
			// Taps while a matching pass runs are ignored. nowMobile and dataList are reset before
			// each fetch, so the dialog starts with no selection.
			if (noticeRunning)
				return;
			nowMobile = "";
			dataList.clear();
			GetData.getInstance().getEtcContact(this_context,
					progress_layout, etcNo, new HttpData() {

						@Override
						public void onSuccess(Object datalist) {
							try {
								JSONObject jsonob = new JSONObject(datalist.toString());
								// Contacts come under "body". A missing key throws JSONException,
								// which is only printed, and no dialog appears.
								final JSONArray array = jsonob.getJSONArray("body");
								// Checked again because the request may complete after another tap
								// has already started a pass.
								if (noticeRunning)
									return;
								noticeRunning = true;

								// Contact reading and matching run off the UI thread. The adapter
								// is notified only afterwards, on the UI thread.
								new Thread() {
									@Override
									public void run() {
										super.run();
										//获取本地通讯录电话
										mContactsNumber.clear();
										mContactsName.clear();
										getPhoneContacts();

										// For each loginName, every device number containing it is
										// a match. Each match after the first adds an entry with
										// the previous name, and the scan then adds one entry with
										// the last matched name. Example: matches for A and B give
										// (A, login) and (B, login); no match gives ("", login). A
										// null loginName adds nothing.
										for (int i = 0; i < array.length(); i++) {
											contactsName = "";
											try {
												JSONObject joSub = array.getJSONObject(i);
												String loginName = getJsonString(joSub, "loginName");

												if (loginName != null) {
													for (int j = 0; j < mContactsNumber.size(); j++) {
														String num = mContactsNumber.get(j);
														if (num.contains(loginName)) {
															if (!"".equals(contactsName)) {
																dataList.add(new ContactPeople(contactsName, loginName));
																contactsName = "";
															}
															contactsName = mContactsName.get(j);
														}
													}
													dataList.add(new ContactPeople(contactsName, loginName));
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										// The flag is cleared and the list refreshed before the
										// dialog is built, so it opens on the finished list.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												noticeRunning = false;
												myAdapter.notifyDataSetChanged();
												CustomDialogReadCard dialogReadCard = new CustomDialogReadCard(this_context);
												dialogReadCard.show();
											}
										});
									}
								}.start();

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailed(String resp) {
							Common.printLog(resp);
						}
					});
		} else if (v == layoutKeFu) {
			ParentFunction.myfunction.Call_kefu(this_context,null);

		}
	}

	/**
	 * Binds dataList rows with a view holder. getItem returns null, so the dialog reads dataList
	 * by position instead.
	 */
	private class MyAdapter extends BaseAdapter {
		private HolderView myholder = null;

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int itemId) {
			return itemId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			// New rows are inflated and their child views cached in the tag; recycled rows reuse
			// that holder.
			if (convertView == null) {
				myholder = new HolderView();
				convertView = LayoutInflater.from(this_context).inflate(
						R.layout.garvimex_contact_item, null);
				myholder.txtName = (TextView) convertView
						.findViewById(R.id.txtName);
				myholder.txtMobile = (TextView) convertView
						.findViewById(R.id.txtMobile);
				myholder.radioButton = (RadioButton) convertView
						.findViewById(R.id.radioButton);

				convertView.setTag(myholder);
			} else
				myholder = (HolderView) convertView.getTag();

			ContactPeople cp = dataList.get(position);
			// The "" prefix turns each value into a String for setText.
			myholder.txtName.setText("" + cp.getName());
			myholder.txtMobile.setText("" + cp.getMobile());

			return convertView;
		}

		class HolderView {
			TextView txtName;
			TextView txtMobile;
			RadioButton radioButton;
		}
	}

	/**
	 * Dialog listing matched contacts above a free-text number field. A list tap or typed text
	 * sets nowMobile, and the two buttons call or text that number.
	 */
	class CustomDialogReadCard extends Dialog {
		Context context;
		public ListView list;
		public Button button1;
		public Button button2;
		private EditText editMobile;

		@SuppressWarnings("deprecation")
		public CustomDialogReadCard(Context context) {
			super(context, R.style.edit_AlertDialog_style);
			setContentView(R.layout.garvimex_cust_dialog_listview_twobutton);

			list = (ListView) findViewById(R.id.mylist);
			button1 = (Button) findViewById(R.id.button1);
			button2 = (Button) findViewById(R.id.button2);
			editMobile = (EditText) findViewById(R.id.txtMobile);
			editMobile.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Typing replaces any list choice: the checked radio is cleared and nowMobile
					// takes the text. Clearing the field leaves nowMobile unchanged.
					if (s.length() > 0) {
						if (oldRadio != null && oldRadio.isChecked())
							oldRadio.setChecked(false);
						nowMobile = s.toString();
					}
				}
			});

			list.setAdapter(myAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Only one radio stays checked, because the last one is remembered in
					// oldRadio. The field is then emptied, and since afterTextChanged ignores
					// empty text, nowMobile keeps the picked number.
					nowMobile = dataList.get(arg2).getMobile();
					RadioButton radio = (RadioButton) arg1.findViewById(R.id.radioButton);
					radio.setChecked(true);
					if (oldRadio != null && oldRadio != radio)
						oldRadio.setChecked(false);
					oldRadio = radio;
					editMobile.setText("");
				}
			});

			button1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Only the length is checked, so any 11-character text is accepted.
					if (nowMobile.length() != 11)
						Common.showToast(this_context, "手机号不正确");
					else
						ParentFunction.myfunction.Call_kefu(this_context,nowMobile);
				}
			});

			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (nowMobile.length() != 11)
						Common.showToast(this_context, "手机号不正确");
					else {
						Intent intent = new Intent(
								Intent.ACTION_SENDTO,
								Uri.parse("smsto:" + nowMobile));

						// substring(16) keeps characters from index 16 onward; for a 20-character
						// card number that is the last 4. etcNo must have at least 16 characters,
						// or substring throws.
						intent.putExtra(
								"sms_body",
								"我给尾号是" + etcNo.substring(16) + "的ETC卡充值了"
										+ amout + "元，记得去服务网点，或者用自己的手机设备写卡。");
						startActivity(intent);
					}
				}
			});

		}
	}

	/**
	 * Radio of the last tapped row; it is unchecked when another row is tapped or text is typed.
	 */
	private RadioButton oldRadio;
	private TextView txtEtcNo;
	private TextView txtPlateNo;
	private TextView txtAmout;
	private TextView txtDetail;// 订单详情
	private TextView txtDevice;// 读卡设备
	private TextView txtwangdian;// 服务网点
	private TextView txtNotice;// 通知家人
	private LinearLayout layoutKeFu;

	/**
	 * Filled by the matching thread, then read by MyAdapter and the dialog on the UI thread.
	 */
	private List<ContactPeople> dataList = new ArrayList<ContactPeople>();
	private MyAdapter myAdapter = new MyAdapter();
	private String nowMobile = "";
	private String amout;
	private String etcNo;
	private String lsOrderNo;

	/**
	 * Scratch value for the matching loop, shared as a field with the background thread.
	 */
	private String contactsName = "";
	private boolean noticeRunning = false;
	/**
	 * Parallel lists: index j in both describes the same contact row.
	 */
	private ArrayList<String> mContactsName = new ArrayList<String>();
	private ArrayList<String> mContactsNumber = new ArrayList<String>();


	/**
	 * 得到手机通讯录联系人信息
	 **/
	private void getPhoneContacts() {
		// Numbers have spaces stripped so that contains() matching against loginName is not broken
		// by formatting. Rows with empty numbers are skipped, which keeps the two lists the same
		// length.
		ContentResolver resolver = getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTIONS, null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				//得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				if (phoneNumber != null)
					phoneNumber = phoneNumber.replace(" ", "");
				//当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				//得到联系人名称
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				printLog("本地" + contactName + phoneNumber);
				mContactsName.add(contactName);
				mContactsNumber.add(phoneNumber);
			}
			phoneCursor.close();
		}
	}



	/**
	 * Same reading as getPhoneContacts, but from the SIM contact provider, and spaces are kept in
	 * numbers.
	 */
	private void getSIMContacts() {
		ContentResolver resolver = getContentResolver();
		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTIONS, null, null, null);
		
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

				printLog("SIM" + contactName + phoneNumber);

                mContactsName.add(contactName);
                mContactsNumber.add(phoneNumber);
			}

			phoneCursor.close();
		}
	}

	private static void printLog(String msg) {
		Common.printLog(msg);
	}



	/**
	 * This column order defines the index constants below; both must change together.
	 */
	private static final String[] PHONES_PROJECTIONS = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };

	private final static int PHONES_DISPLAY_NAME_INDEX = 0;

	private final static int PHONES_NUMBER_INDEX = 1;

	private final static int PHONES_PHOTO_ID_INDEX = 2;

	private final static int PHONES_CONTACT_ID_INDEX = 3;

}
