/*
 * Shows the user's ETC cards in a pull-to-refresh list that GetData loads page by page, and
 * behaves in one of three ways chosen by the "type" extra: 0 manages a card through an options
 * dialog, 1 lets the user tick several cards and hands the ticked list back, and 2 returns the
 * tapped card's name, code and plate to the caller. When "recodeEtcList" is 1, a tap instead goes
 * straight to the card's records or to validation. dealWithData is the single loader, and it
 * rebuilds dataList, which MyAdapter draws and the click handlers index. The refresh listener,
 * onActivityResult and the delete and set-default callbacks each reset page to 1 and call it. The
 * ticked cards for mode 1 live in hasSelectEtc, matched by trimmed card code.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvimex.mobile.activity.CardNoEtcNo;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivityListview;
import com.garvimex.mobile.entiy.ObjETC;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.widget.CustomDialogListview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ETCList extends ParentActivityListview {

	/**
	 * Request codes for CardNoEtcNo: 1 after adding a card and 2 after editing one;
	 * onActivityResult reloads the list for both on RESULT_OK.
	 */
	private static final int REQUEST_ADD = 1;
	private static final int REQUEST_UPDATE = 2;
	private TextView txtShip;
	/**
	 * Card tapped most recently; it is reassigned on every item click, and the dialog's HTTP
	 * callbacks read this field when they run, not when the dialog opened.
	 */
	private ObjETC objETC;
	private MyAdapter myAdapter = new MyAdapter();
	private com.garvimex.mobile.widget.MyListView mylistview;
	private Button btnAdd;
	private Button  btnCancle,btnSelect;
	/**
	 * Screen mode from the "type" extra: 0 opens the options dialog, 1 shows checkboxes for
	 * multi-select, 2 returns the tapped card as the result.
	 */
	private int type = 0;
	/**
	 * Request code for ValidateEtcCard, kept apart from 1 and 2 so a finished validation also
	 * triggers a reload.
	 */
	private static final int VALIDATEETCCARD = 1001;
	/**
	 * Cards ticked in mode 1; select() returns this list under the same "etcList" key it is read
	 * from.
	 */
	private List<ObjETC> hasSelectEtc = new ArrayList<ObjETC>();
	boolean hasValidate = false;
	/**
	 * When 1, an item tap skips the type switch and opens records for a verified card or
	 * validation for an unverified one.
	 */
	private int recodeEtcList=0;//跳转过来的标志

	// 子页面传递参数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful child screens trigger a reload; cancelled ones leave the list as it is.
		if(resultCode==RESULT_OK)
		{
			switch (requestCode) {
			case REQUEST_ADD:
			case REQUEST_UPDATE:
			case VALIDATEETCCARD:
				page=1;
				dealWithData();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_etc_list);
		super.onCreate(savedInstanceState);
		setInitHeadStatus(true, false, true,  "我的ETC卡", R.color.my_color_1, 0, 0, 1);
		txtShip=(TextView) findViewById(R.id.txtShip);
		btnAdd=(Button) findViewById(R.id.btnAdd);
		btnCancle=(Button) findViewById(R.id.btnCancle);
		btnSelect=(Button) findViewById(R.id.btnSelect);
		mylistview = (com.garvimex.mobile.widget.MyListView) findViewById(R.id.mylistview);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		if(type==1)
		{
			// Starts from the caller's previous selection, so those rows are drawn already ticked.
			hasSelectEtc=(List<ObjETC>) intent.getSerializableExtra("etcList");
			btnAdd.setVisibility(View.GONE);
			btnCancle.setVisibility(View.VISIBLE);
			btnSelect.setVisibility(View.VISIBLE);
		}
		else
		{
			btnAdd.setVisibility(View.VISIBLE);
			btnCancle.setVisibility(View.GONE);
			btnSelect.setVisibility(View.GONE);
		}
		try {
			// An absent extra gives 0, which keeps the normal type-based tap handling.
			recodeEtcList = getIntent().getIntExtra("recodeEtcList", 0);
		} catch (Exception e) {
		}
		listView.setAdapter(myAdapter);
		listView.setDividerHeight(0);
		listView.setonRefreshListener(new com.garvimex.mobile.widget.MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh restarts from page 1 and sets lb_working again, since an
				// earlier empty page may have cleared it.
				page = 1;
				lb_working = true;
				dealWithData();
			}
		});
		itemCount = 1000;
		dealWithData();
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// the list has a header row, so item positions are shifted by one
				objETC = (ObjETC) dataList.get(position - 1);
				if(1== recodeEtcList){
					// Only verifyState 1 and 0 are handled, so a card with any other state ignores
					// the tap.
					if (1 == objETC.getVerifyState()) {
						Intent intent = new Intent(this_context, RecordDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("etcno", objETC.getetcCode());
						intent.putExtra("plantname", objETC.getPlateNum());
						startActivity(intent);
					} else if (objETC.getVerifyState() == 0) {
						Intent intent = new Intent(this_context, ValidateEtcCard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("etcno", objETC.getetcCode());
						intent.putExtra("plantname", objETC.getPlateNum());
						// Started for a result so that a successful validation comes back through
						// onActivityResult and reloads the list.
						startActivityForResult(intent, VALIDATEETCCARD);
					}
				}else
				{
					// Type 1 has no case here; in that mode rows are toggled by the click listener
					// that getView sets on each row.
					switch (type) {
					case 0:
						// Stays empty when verifyState is neither 1 nor 0, giving a dialog with no
						// entries.
						String[] objEtcArray = {};
						if (1 == objETC.getVerifyState()) {
							objEtcArray = new String[]{"删除", "设置为默认充值卡", "去充值", "查看消费明细"};
						} else if (objETC.getVerifyState() == 0) {
							objEtcArray = new String[]{"删除", "设置为默认充值卡", "去充值", "验证卡信息"};
						}
						final CustomDialogListview custList = new CustomDialogListview(this_context, "选择", objEtcArray, "");
						// Dialog positions 0 to 3 follow the array order above; position 3
						// re-checks verifyState the same way its label was chosen.
						CustomDialogListview.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int positionDialog, long id) {
								switch (positionDialog) {
								case 0:
									GetData.getInstance().deleteETCCard(this_context, objETC.getetcCode(), progress_layout, new HttpData() {

										@Override
										public void onSuccess(Object datalist) {
											try {
												JSONObject jo = new JSONObject(datalist.toString());
												if ("success".equalsIgnoreCase(getJsonString(jo, "state"))) {
													// If the charge screen still remembers the deleted
													// card, its remembered code, plate and name are
													// blanked so it cannot prefill that card.
													if(EtcTranferHomeActivity.tempEtcNo.equals(objETC.getetcCode())){
														EtcTranferHomeActivity.tempEtcNo = "";
														EtcTranferHomeActivity.tempCardNo = "";
														EtcTranferHomeActivity.tempName = "";
													}
													// A deleted default card is replaced with an empty
													// ObjETC rather than left pointing at the removed
													// card.
													if(objETC.getetcCode().equals(BaseApplication.defaultEtc.getetcCode())){
														BaseApplication.defaultEtc = new ObjETC();
													}
													page = 1;
													dealWithData();
												} else {
													Common.showToast(this_context, "删除失败，请重试");
												}
												Common.printLog(EtcTranferHomeActivity.tempEtcNo +"\n"+objETC.getetcCode()+"\n"+BaseApplication.defaultEtc.getetcCode());
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										// A network failure shows nothing and leaves the list
										// unchanged.
										@Override
										public void onFailed(String resp) {

										}
									});
									break;
								case 1:
									GetData.getInstance().updateETCCard(this_context, objETC.getetcCode(), progress_layout, new HttpData() {

										@Override
										public void onSuccess(Object datalist) {
											try {
												JSONObject jo = new JSONObject(datalist.toString());
												if ("success".equalsIgnoreCase(getJsonString(jo, "state"))) {
													page = 1;
													dealWithData();
													Common.showToast(this_context, "设置成功");
													// The default now refers to the tapped card object;
													// the isDefault badges in the list change only after
													// the reload above returns.
													BaseApplication.defaultEtc = objETC;
												} else {
													Common.showToast(this_context, "设置失败，请重试");
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onFailed(String resp) {

										}
									});
									break;
								case 2:

									Intent intent = new Intent(this_context, EtcTranferHomeActivity.class).putExtra(
											"position", 0).putExtra("noCardCharge", 1).putExtra("packageName","com.garvimex.mobile.etc").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// The card is handed to the charge screen through its static
									// fields; tempCardNo takes the plate number.
									EtcTranferHomeActivity.tempCardNo = objETC.getPlateNum();
									EtcTranferHomeActivity.tempEtcNo = objETC.getetcCode();
									EtcTranferHomeActivity.tempName = objETC.getName();
									startActivity(intent);

									break;
								case 3:
									if (1 == objETC.getVerifyState()) {
										Intent intenthasVerify = new Intent(this_context, RecordDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intenthasVerify.putExtra("etcno", objETC.getetcCode());
										intenthasVerify.putExtra("plantname", objETC.getPlateNum());
										startActivity(intenthasVerify);
									} else if (objETC.getVerifyState() == 0) {
										Intent intentState = new Intent(this_context, ValidateEtcCard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intentState.putExtra("etcno", objETC.getetcCode());
										intentState.putExtra("plantname", objETC.getPlateNum());
										startActivityForResult(intentState, VALIDATEETCCARD);
									}
									break;
								default:
									break;
								}
								// The dialog closes after any entry, including entries that open
								// another screen.
								custList.dismiss();
							}
						});
						custList.show();
						break;
					case 2:
						// Type 2 acts as a picker: the tapped card goes back to the caller and
						// this screen closes.
						Intent intent = new Intent();
						intent.putExtra("name", objETC.getName());
						intent.putExtra("etcno", objETC.getetcCode());
						intent.putExtra("carno", objETC.getPlateNum());
						setResult(RESULT_OK, intent);
						finish();
						break;
					}

				}
			}
		});
	}

	@Override
	public void dealWithData() {
		// Collects this page's cards; dataList is touched only after parsing, so the page-1 clear
		// and the append happen together.
		final List<ObjETC> data = new ArrayList<ObjETC>();
		GetData.getInstance().getETCCardList(this_context, page, progress_layout, new State() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					JSONArray array = jsonObj.getJSONArray("body");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = array.getJSONObject(i);
						ObjETC etc=new ObjETC(getJsonString(jo, "etcCode"), getJsonString(jo, "plateNum"),
								getJsonString(jo, "name"), getJsonString(jo, "note"),
								"1".equalsIgnoreCase(getJsonString(jo, "isDefault")));
						etc.setVerifyState(getJsonInt(jo, "verifyState"));
						data.add(etc);
					}
				} catch (JSONException e) {
					// A parse error is reported, but cards parsed before it are still added below.
					MobclickAgent.reportError(this_context, e);
				}
				// Page 1 replaces the list and later pages append: page 1 with 3 cards clears
				// dataList and adds 3 (listSize 3); an empty page 2 keeps those 3 and clears
				// lb_working.
				if (page == 1) {
					if (data.isEmpty()) {
						txtShip.setText("暂无ETC卡片记录");
						// The empty-list text and view are set only when the first page itself
						// comes back empty.
						listView.setEmptyView(findViewById(R.id.layoutNoresult));
					}
					dataList.clear();
				}
				if (!data.isEmpty()) {
					dataList.addAll(data);
				} else {
					lb_working = false;
				}
				listSize = dataList.size();
				isTasking = false;
				listView.onRefreshComplete();
				myAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailed(String resp) {
				
				// On failure only the loading flags and refresh header are reset; the existing
				// rows stay.
				isTasking = false;
				listView.onRefreshComplete();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are placeholders; the click handlers read dataList directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Adapter positions start at 0 with no header offset, unlike the list's item-click
			// positions.
			final ObjETC etc = (ObjETC) dataList.get(position);
			MyHolder myholder;
			if (null == convertView) {
				myholder = new MyHolder();
				convertView = LayoutInflater.from(this_context).inflate(R.layout.garvimex_etc_item, null);
				myholder.validateState=(TextView) convertView.findViewById(R.id.validateState);
				myholder.txtName = (TextView) convertView.findViewById(R.id.txtName);
				myholder.RelativeLayout_Image = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_Image);
				myholder.txtPlateNum = (TextView) convertView.findViewById(R.id.txtPlateNum);
				myholder.txtEtCode = (TextView) convertView.findViewById(R.id.txtEtCode);
				myholder.defaultText = (TextView) convertView.findViewById(R.id.defaultText);
				myholder.isCheck=(CheckBox) convertView.findViewById(R.id.isCheck);
				myholder.myetcNote=(TextView) convertView.findViewById(R.id.myetcnote);
				convertView.setTag(myholder);
			} else {
				myholder = (MyHolder) convertView.getTag();
			}

			myholder.txtName.setText(etc.getName());
			myholder.txtEtCode.setText(fomatEtcNo(etc.getetcCode()));
			myholder.txtPlateNum.setText(ParentFunction.myfunction.formatPlatNum(etc.getPlateNum()));
			// An empty note shows a placeholder prompt instead of an empty label.
			if("".equals(etc.getNote()))
			{
				myholder.myetcNote.setText("备注:可以添加卡片备注");
			}else
			{
				myholder.myetcNote.setText("备注:"+etc.getNote());
			}
			if(etc.isDefault())
			{
				myholder.defaultText.setVisibility(View.VISIBLE);
			}else
			{
				myholder.defaultText.setVisibility(View.GONE);
			}
			// Verified cards hide the "unverified" badge; state 0 shows it.
			if(1 == etc.getVerifyState())
			{
				myholder.validateState.setVisibility(View.GONE);
				myholder.validateState.setEnabled(false);
			}else if(etc.getVerifyState() == 0)
			{
				myholder.validateState.setVisibility(View.VISIBLE);
				myholder.validateState.setEnabled(true);
				myholder.validateState.setText("未验证");
			}
			
			// Listeners are rebuilt on every bind and read dataList at click time. This validation
			// screen is started without a request code, so returning from it does not reload the
			// list.
			myholder.validateState.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ObjETC objETC = (ObjETC) dataList.get(position);
					Intent intent = new Intent(this_context, ValidateEtcCard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("etcno", objETC.getetcCode());
					intent.putExtra("plantname", objETC.getPlateNum());
					startActivity(intent);
				}
			});
			myholder.RelativeLayout_Image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ObjETC objETC = (ObjETC) dataList.get(position);
					String noteText = objETC.getNote();
					// A note equal to the placeholder wording is sent as empty, so the edit screen
					// starts blank.
					if("可以添加卡片备注".equals(noteText))
					{
						noteText = "";
					}
					startActivityForResult(new Intent(this_context, CardNoEtcNo.class)
							.putExtra("etcno", objETC.getetcCode()).putExtra("name", objETC.getName())
							.putExtra("notetext",noteText)
							.putExtra("cardno", objETC.getPlateNum()).
							putExtra("whereViewCome", 1).putExtra("isDefault", objETC.isDefault()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQUEST_UPDATE);
				}
			});
			myholder.myetcNote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ObjETC objETC = (ObjETC) dataList.get(position);
					// Unlike the image tap, this path sends no "notetext" extra.
					startActivityForResult(new Intent(this_context, CardNoEtcNo.class).
					putExtra("etcno", objETC.getetcCode()).putExtra("name", objETC.getName())
					.putExtra("cardno", objETC.getPlateNum()).putExtra("whereViewCome", 1)
					.putExtra("isDefault", objETC.isDefault()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQUEST_UPDATE);
				}
			});
			if (type == 1) {
				final CheckBox tempCheckBox=myholder.isCheck;
				// The new listener is attached before setChecked below runs. Those calls therefore
				// fire for this row's own card, and the duplicate checks make them no-ops: a card
				// already in hasSelectEtc set to checked is found and not added again.
				myholder.isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
						{
							if(getContainsPosition(etc)==null)
							{
								hasSelectEtc.add(etc);
							}else
							{
								Common.printLog("添加失败"+etc.getetcCode());
							}
						}else
						{
							ObjETC containsPosition = getContainsPosition(etc);
							if(containsPosition!=null)
							{
								hasSelectEtc.remove(containsPosition);
							}else
							{
								Common.printLog("移除失败"+etc.getetcCode());
							}
						}
					}
				});
				myholder.isCheck.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping anywhere on the row flips the checkbox, which updates
						// hasSelectEtc through the listener above.
						tempCheckBox.setChecked(!tempCheckBox.isChecked());
					}
				});
				if(getContainsPosition(etc)!=null)
				{
					myholder.isCheck.setChecked(true);
				}else
				{
					myholder.isCheck.setChecked(false);
				}
			}else
			{
				// The checkbox is hidden outside multi-select mode.
				myholder.isCheck.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class MyHolder {
			TextView txtName, txtPlateNum, txtEtCode, defaultText,myetcNote,validateState;
			RelativeLayout RelativeLayout_Image;
			CheckBox isCheck;
			
		}
		
	}
	public void addETC(View v) {
		// whereViewCome is 2 for a new card, against 1 on the edit paths in getView. The View
		// parameter fits a layout onClick handler.
		startActivityForResult(new Intent(this_context, CardNoEtcNo.class).putExtra("whereViewCome", 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQUEST_ADD);
	}
	
	public void select(View v) 
	{
		// Returns the ticked cards, including any passed in and not unticked, then closes.
		setResult(RESULT_OK, new Intent().putExtra("etcList", (Serializable)hasSelectEtc));
		finish();
	}
	
	public void cancle(View v) 
	{
		// Cancelling returns no data, so the caller keeps its own selection.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	//判断集合中是不是包含有
	private ObjETC getContainsPosition(ObjETC objectEtc)
	{
		// Linear scan of the ticked cards; null entries are skipped and the list size is logged on
		// each step.
		Iterator<ObjETC> iterator = hasSelectEtc.iterator();
		ObjETC objEtc=null;
		while (iterator.hasNext()) {
			 objEtc = iterator.next();
			 Common.printLog(hasSelectEtc.size()+"");
			 if(objEtc!=null)
			 {
				 // Cards match by trimmed ETC code, not by identity. The stored instance is
				 // returned so that remove() drops that exact object.
				 if(custTrim(objEtc.getetcCode()).equals(custTrim(objectEtc.getetcCode()))){
					 return objEtc;
				 }
			 }
		}
		return null;
	}
}
