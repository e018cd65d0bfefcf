/*
 * Lists the signed-in user's saved delivery addresses and lets the user pick one for a caller,
 * open one for editing, delete it or make it the default. getData posts the userId to the address
 * query endpoint, refills the shared datalist and refreshes the adapter; the click handlers read
 * that list by position, and a delete or set-default call runs getData again when it succeeds.
 * When the request extra equals "quancun", this screen acts as a picker: the chosen or newly added
 * address is returned to the caller through setResult. Stored address strings are split on "@" and
 * only the even-indexed pieces are kept, so "A@1@B@2" followed by full address "Rd 5" is shown as
 * "ABRd 5".
 */
package com.garvimex.mobile.etcsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.adapter.ParentAdapter;
import com.garvimex.mobile.etcsdk.entity.ObjectAddress;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.widget.CustomDialogListview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressList extends ParentActivity {
	/**
	 * Backing list shared by the adapter and every click handler; getData clears it and refills it
	 * with ObjectAddress items in server order.
	 */
	private final List<Object> datalist = new ArrayList<Object>();
	Myadapter myadapter;
	private ListView mylist;
	Button btnAdd;
	TextView address;
	RelativeLayout relativeLayout;
	private static final String USERID = "userId";
	private static final String NAME = "name";
	private static final String PHONE = "phone";
	private static final String ADDRESS = "address";
	private static final String ISDEFAULT = "isDefault";
	private static final String REQUEST = "request";
	private static final String QUANCUN = "quancun";
	/**
	 * Copied from the "request" extra; "quancun" switches selection and adding into
	 * return-a-result mode.
	 */
	private String type;
	/**
	 * The launching intent, which is reused as the result intent when an address is picked.
	 */
	Intent data;
	private static final int POSITION_VALUEOF_ONE = 1;

	@Override
	protected void iniView() {
		super.iniView();
		btnAdd = (Button) findViewById(R.id.btn_add);
		address = (TextView) findViewById(R.id.addaddress);
		relativeLayout = (RelativeLayout) findViewById(R.id.layout_2);
		mylist = (ListView) findViewById(R.id.mylist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate and after returning from AddressDetail, so the
		// list is re-queried each time the screen comes back; the null check skips the query if
		// the list view was never found.
		if (mylist != null) {
			getData();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and mylist is used below without being looked
		// up here; it is assigned in iniView.
		setContentView(R.layout.garvimex_addresslist);
		super.onCreate(savedInstanceState);
		data = getIntent();
		type = data.getStringExtra(REQUEST);
		setInitHeadStatus(true, false, true, "地址管理", R.color.my_color_1, 0, 0,
				POSITION_VALUEOF_ONE);
		myadapter = new Myadapter(datalist);
		mylist.setAdapter(myadapter);
		mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> involved, View view,
					int position, long id) {
				// The position indexes datalist directly, so the list must not change between
				// drawing and clicking.
				ObjectAddress object = (ObjectAddress) datalist.get(position);
				try {
					// Picker mode: name, phone and the joined display address are written into the
					// launching intent and returned, then the screen closes without opening the
					// detail view.
					if (QUANCUN.equals(type)) {
						data.putExtra(NAME, object.getName());
						data.putExtra(PHONE, object.getMobile());
						StringBuilder isaddress = new StringBuilder();
						try {
							String[] array = object.getAddress().split("@");
							for (int i = 0; i < array.length; i++) {
								if (i % 2 == 0) {
									isaddress.append(array[i]);
								}
							}
						} catch (Exception e) {
							MobclickAgent.reportError(this_context, e);
						}
						data.putExtra(ADDRESS,
								isaddress + object.getFullAddress());
						setResult(RESULT_OK, data);
						finish();
						return;
					}
				} catch (Exception e) {
					MobclickAgent.reportError(this_context, e);
				}
				// Normal mode opens AddressDetail with every field of the address; the raw "@"
				// address goes out unjoined as "city".
				Intent myintent = new Intent(AddressList.this,
						AddressDetail.class);
				myintent.putExtra("id", object.getId());
				myintent.putExtra("style", 2);
				myintent.putExtra("name", object.getName());
				myintent.putExtra("tele", object.getMobile());
				myintent.putExtra("city", object.getAddress());
				myintent.putExtra("full_address", object.getFullAddress());
				myintent.putExtra("postcode", object.getPostCode());
				myintent.putExtra(ISDEFAULT, object.getIsDefault());
				myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myintent);
			}	
		});
		mylist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saves the long-pressed row, because the dialog's own click listener gets a
				// position parameter that shadows it.
				final int addressId = position;
				final CustomDialogListview custList = new CustomDialogListview(
						AddressList.this, "选择", new String[] { "删除", "设置为默认收货地址" },
						"");
				custList.list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							String url = "";
							String[][] array;

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								final int iiPosition = position;
								final ObjectAddress obAddress = (ObjectAddress) datalist
										.get(addressId);
								// Dialog row 0 sends a delete with only the id; row 1 sets the
								// default and sends userId, id and isDefault "Y".
								switch (position) {
								case 0:
									url = "/app/usercenter/address/delete";
									array = new String[][] { { "id",
											obAddress.getId() } };
									break;
								case 1:
									url = "/app/usercenter/address/default/set";
									array = new String[][] {
											{ "userId", BaseApplication.userId },
											{ "id", obAddress.getId() },
											{ ISDEFAULT, "Y" } };
									break;
								}
								JSONObject ai = BusinessUtis
										.requestParams(array);
								String myData = ai.toString();
								try {
									HttpsUtils
											.sendHttpData(
													this_context,
													myData,
													URLUtils.HOST
															+ url,
													new CallBackParent(
															AddressList.this,
															progress_layout) {
														@Override
														public void Get_Result_faile(
																JSONObject jo) {

														}

														@Override
														public void Get_Result(
																String result) {
															// Only after a successful set-default are the
															// app-wide contact name, phone and joined address
															// updated; both actions then reload the list.
															if (iiPosition == 1) {
																StringBuilder isaddress = new StringBuilder();
																try {
																	String[] array = obAddress
																			.getAddress()
																			.split("@");
																	for (int i = 0; i < array.length; i++) {
																		if (i % 2 == 0) {
																			isaddress
																					.append(array[i]);
																		}
																	}
																	BaseApplication.myinfoobj
																			.setAddress(isaddress
																					+ obAddress
																							.getFullAddress());
																	BaseApplication.myinfoobj
																			.setTele(obAddress
																					.getMobile());
																	BaseApplication.myinfoobj
																			.setContactPerson(obAddress
																					.getName());
																} catch (Exception e) {
																	MobclickAgent.reportError(context,e);
																}
															}
															getData();
														}
													});
								} catch (ClientProtocolException e) {
									MobclickAgent.reportError(this_context, e);
								} catch (IOException e) {
									MobclickAgent.reportError(this_context, e);
								}
								// The dialog is closed once the request has been handed to
								// sendHttpData, whatever its outcome.
								custList.dismiss();
							}
						});
				custList.show();

				return true;
			}
		});
	}

	@Override
	protected void getData() {
		try {
			// Request body is a JSON object built from one key/value pair, {"userId": current
			// user}.
			JSONObject ai = BusinessUtis.requestParams(new String[][] { {
					USERID, BaseApplication.userId } });
			String myData = ai.toString();
			HttpsUtils.sendHttpData(this_context, myData,
					URLUtils.HOST + "/app/usercenter/address/query",
					new CallBackParent(this, progress_layout) {
						@Override
						public void Get_Result_faile(JSONObject jo) {

						}

						@Override
						public void Get_Result(String result) {
							try {
								JSONObject jo = new JSONObject(result);
								// Expects the addresses in a "body" array; if it is missing, the
								// JSONException is reported before the list is cleared, so the old
								// rows stay.
								JSONArray joarray = jo.getJSONArray("body");
								// Clearing before refilling keeps repeated queries from each
								// onResume from duplicating rows.
								datalist.clear();
								for (int i = 0; i < joarray.length(); i++) {
									JSONObject jObj = joarray.getJSONObject(i);
									// Field values are passed in constructor order: id, userId,
									// name, mobile, postCode, address, fullAddress, isDefault.
									ObjectAddress objAddr = new ObjectAddress(
											ParentFunction.myfunction
													.getString(jObj, "id"),
											ParentFunction.myfunction
													.getString(jObj, USERID),
											ParentFunction.myfunction
													.getString(jObj, NAME),
											ParentFunction.myfunction
													.getString(jObj, "mobile"),
											ParentFunction.myfunction
													.getString(jObj,
															"postCode"),
											ParentFunction.myfunction
													.getString(jObj, ADDRESS),
											ParentFunction.myfunction
													.getString(jObj,
															"fullAddress"),
											ParentFunction.myfunction
													.getString(jObj,
															ISDEFAULT));
									datalist.add(objAddr);
								}
								// With no addresses, the empty-state layout is shown and its text
								// link starts the add flow the same way btnAddClick does;
								// otherwise that layout is hidden and the add button is shown.
								if (datalist.isEmpty()) {
									relativeLayout.setVisibility(View.VISIBLE);
									address.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent myintent = new Intent(
													AddressList.this,
													AddressDetail.class);
											myintent.putExtra("style", "1");
											myintent.putExtra("request", type);
											myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											if (QUANCUN.equals(type)) {
												startActivityForResult(
														myintent, 1);
											} else {
												startActivity(myintent);
											}
										}
									});
								} else {
									relativeLayout.setVisibility(View.GONE);
									btnAdd.setVisibility(View.VISIBLE);
								}
								myadapter.notifyDataSetChanged();
							} catch (JSONException e) {
								MobclickAgent.reportError(this_context, e);
							}

						}
					});
		} catch (ClientProtocolException e) {
			MobclickAgent.reportError(this_context, e);
		} catch (IOException e) {
			MobclickAgent.reportError(this_context, e);
		}
	}

	/**
	 * Draws each address row and reuses recycled row views through a ViewHolder stored in the
	 * view's tag.
	 */
	private class Myadapter extends ParentAdapter {
		public Myadapter(List<Object> datalist) {
			super(datalist);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder myview;
			if (convertView == null) {
				myview = new ViewHolder();
				convertView = LayoutInflater.from(AddressList.this).inflate(
						R.layout.garvimex_address_item, null);
				myview.txtName = (TextView) convertView
						.findViewById(R.id.txt_name);
				myview.txtTele = (TextView) convertView
						.findViewById(R.id.txt_tele);
				myview.txtAddress = (TextView) convertView
						.findViewById(R.id.txt_address);
				myview.txtPostcode = (TextView) convertView
						.findViewById(R.id.txt_postcode);
				myview.moren = (TextView) convertView.findViewById(R.id.moren);
				myview.image = (ImageView) convertView
						.findViewById(R.id.image_1);
				convertView.setTag(myview);
			} else {
				myview = (ViewHolder) convertView.getTag();
			}
			ObjectAddress addressObject = (ObjectAddress) datalist
					.get(position);
			// The default marker is visible only when isDefault is exactly "Y"; a recycled row
			// gets it hidden again otherwise.
			if ("Y".equals(addressObject.getIsDefault())) {
				myview.moren.setVisibility(View.VISIBLE);
			} else {
				myview.moren.setVisibility(View.GONE);
			}
			myview.txtName.setText(addressObject.getName());
			myview.txtTele.setText(addressObject.getMobile());
			String isaddress = "";
			try {
				// A null address makes split throw; the error is reported and the row shows only
				// the full address.
				String[] array = addressObject.getAddress().split("@");
				for (int i = 0; i < array.length; i++) {
					if (i % 2 == 0) {
						isaddress += array[i];
					}
				}
			} catch (Exception e) {
				MobclickAgent.reportError(this_context, e);
			}
			myview.txtAddress.setText(isaddress
					+ addressObject.getFullAddress());
			myview.txtPostcode.setText(addressObject.getPostCode());
			return convertView;
		}

		class ViewHolder {
			TextView txtName;
			TextView txtTele;
			TextView txtAddress;
			TextView txtPostcode;
			TextView moren;
			ImageView image;
		}
	}

	/**
	 * Opens AddressDetail in add mode (style "1"); in picker mode it waits for a result with
	 * request code 1 so the new address can be passed straight back.
	 */
	public void btnAddClick(View btn_add) {
		Intent myintent = new Intent(this, AddressDetail.class);
		myintent.putExtra("style", "1");
		myintent.putExtra("request", type);
		myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (QUANCUN.equals(type)) {
			startActivityForResult(myintent, 1);
		} else {
			startActivity(myintent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null returned intent, whatever its request or result code, has its name, phone
		// and address copied into a fresh result, and this screen finishes as well, so the address
		// reaches the original caller.
		if (data != null) {
			Intent temData = new Intent();
			temData.putExtra(NAME, data.getStringExtra(NAME));
			temData.putExtra(PHONE, data.getStringExtra(PHONE));
			temData.putExtra(ADDRESS, data.getStringExtra(ADDRESS));
			setResult(RESULT_OK, temData);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
