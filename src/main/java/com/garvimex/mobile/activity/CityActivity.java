/*
 * Shows a pick list of one to three levels (bank, province/city/district, car brand or model, or a
 * fixed city list), chosen by the "style" intent extra, and returns the pick to the caller as a
 * "content" extra joined with "@". onCreate reads the extras, wires the item click handler, then
 * calls initSpinner1, which fills the first level from a local SQLite database, a server request
 * or a fixed array. Picks at the region levels move on through initSpinner2 and initSpinner3. All
 * levels share the field list, which MyAdapter reads on each call, so every loader replaces or
 * fills list and then notifies the adapter. The field type tracks the current level and decides
 * what a tap or the back key does.
 */
package com.garvimex.mobile.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.db.DBManager;
import com.garvimex.mobile.entiy.Address;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述： 所有的地址选择都在这里
 */
public class CityActivity extends ParentActivity {
	
	/**
	 * Each database loader makes a new manager and closes it once its rows are read, so db is only
	 * valid inside one loader or callback.
	 */
	private DBManager dbm;
	private SQLiteDatabase db;
	
	/**
	 * The list currently on screen; it points at list1, list2 or list3, or is filled directly by
	 * the network bank loader and the fixed-array loader.
	 */
	List<Address> list;
	
	// 下面的列表 有 3组
	List<Address> list1;
	/**
	 * Kept after loading so the breadcrumb handlers can show an earlier level again without a new
	 * query.
	 */
	List<Address> list2;
	List<Address> list3;
	
	// 列表对应的适配器
	MyAdapter myAdapter;
	
	private String packageName;
	
	/**
	 * “content”字段的值
	 */
	private String content;
	
	/**
	 * 城市选择控件
	 */
	private String lsProvince = null;
	/**
	 * These hold either a bare name or "name@code"; the district result checks for "@" to decide
	 * whether to append the separate code field.
	 */
	private String lsCity = null;
	private String lsDistrict = null;
	
	/**
	 * Empty means no code was restored; a non-empty province or city code makes the loaders skip
	 * straight to the next level.
	 */
	private String lsProvinceCode = "";
	private String lsCityCode = "";
	private String lsDistrictCode = "";
	
	private int type = 1;// 当前列表级别，默认第一级
	/**
	 * Taken from the intent's "style" extra; it picks the title, the data source and how many
	 * levels a pick goes through.
	 */
	int style;
	private String carBrand;
	
	long mMillis;
	
	// 地址BLOB SQL列
	private static final int BLOB_COLUMN_INDEX = 2;
	
	//事件/按钮控件
	private ListView listView1;
	/**
	 * Breadcrumb labels for the chosen province and city, shown only while a deeper level is on
	 * screen.
	 */
	private TextView txt1, txt2;
	// 常量定义
	private static final String TAG = "garvimex";
	
	private static final String BRAND = "brand";
	private static final String STR_CONTENT = "content";
	
	/**
	 * The values 1 to 3 match what type holds at each level.
	 */
	private static final int TYPE_FIRST_RESULT = 1;
	private static final int TYPE_SECOND_RESULT = 2;
	private static final int TYPE_THIRD_RESULT = 3;
	
	
	
	/**
	 * Back steps up one level by performing a click on the breadcrumb for the level above, instead
	 * of leaving; only at the first level, or for other keys, does the parent's handling run. b
	 * stays true when it stepped up, so the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (type == 1) {
				b = super.onKeyDown(keyCode, event);
			} else if (type == 3) {
				txt2.performClick();
			} else if (type == 2) {
				txt1.performClick();
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Looks up the list and the two breadcrumb labels after the parent's own view setup.
	 */
	protected void iniView() {
		super.iniView();
		// 控件初始化
		listView1 = (ListView) findViewById(R.id.listView1);
		txt1 = (TextView) findViewById(R.id.txt_1);
		txt2 = (TextView) findViewById(R.id.txt_2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		
		
		
		setContentView(R.layout.garvimex_city_select);
		super.onCreate(savedInstanceState);
		
		
		Intent intent = getIntent();
		// A missing extra gives 0, which matches none of the title cases below.
		style = intent.getIntExtra("style", 0);
		
		/**
		 * 每点进一个地址，就分配一个新的style
		 * 银行的style为17
		 * 省份的style为18
		 */
		
		switch (style) {
		case 17:
			setInitHeadStatus(true, false, true, "银行选择", R.color.my_color_1, 0, 0, 1);
			break;
		case 18:
			setInitHeadStatus(true, false, true, "省份选择", R.color.my_color_1, 0, 0, 1);
			break;
		case 19:
		case 21:
			setInitHeadStatus(true, false, true, "省市选择", R.color.my_color_1, 0, 0, 1);
			break;
		case 23:
			setInitHeadStatus(true, false, true, "品牌选择", R.color.my_color_1, 0, 0, 1);
			break;
		case 24:
			// Only the model list needs the brand; initSpinner1 and getCarInfo pass it as the
			// query argument.
			carBrand = intent.getStringExtra(BRAND);
			setInitHeadStatus(true, false, true, "型号选择", R.color.my_color_1, 0, 0, 1);
			break;
		case 29:
			setInitHeadStatus(true, false, true, "所属地市", R.color.my_color_1, 0, 0, 1);
			break;
		default:
			break;
		}
			
		content = intent.getStringExtra(STR_CONTENT);
		packageName = intent.getStringExtra("packageName");
		// 为了选择完后，再次进入其页面，跳转到上次选择的地方
		if (content != null && !"".equals(content)) {

			// The parse mirrors the result built on a district pick: six parts are province, city
			// and district, each as name then code, and four parts leave out the city. For example
			// "P@11@C@1101@D@110101" restores all three codes, so initSpinner1 opens the city list
			// and initSpinner2 then opens the district list. Any other count restores nothing.
			String[] text1 = content.split("@");

			if (text1.length == 6) {

				lsProvince = text1[0];
				lsProvinceCode = text1[1];
				lsCity = text1[2];
				lsCityCode = text1[3];
				lsDistrict = text1[4];
				lsDistrictCode = text1[5];
			} else if (text1.length == 4) {
				lsProvince = text1[0];
				lsProvinceCode = text1[1];
				lsDistrict = text1[2];
				lsDistrictCode = text1[3];
			}
		}

		list = new ArrayList<Address>();
		myAdapter = new MyAdapter();

		listView1.setAdapter(myAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes the list field, which is the level on screen, so the tapped row
				// belongs to the level held in type.
				Address address = list.get(position);
				
				String pcode = address.getPcode();
				
				Intent intent;
				
				switch (type) {
				
				// 选择的是省份
				case TYPE_FIRST_RESULT:
					switch (style) {
					
					case 19:
						
						lsProvince = address.getName();
						
						// A province whose name contains 市 has no city level and is returned as
						// name@code right away; other provinces show their cities.
						if (lsProvince.contains("市")) {
							intent = new Intent();
							intent.putExtra(STR_CONTENT, address.getName() + "@" + address.getPcode());
							
							setResult(RESULT_OK, intent);
							finish();
						} else {
							txt1.setText(address.getName());
							txt1.setVisibility(View.VISIBLE);
							type = TYPE_SECOND_RESULT;
							// Clearing the deeper fields keeps restored or earlier picks out of
							// the result and stops initSpinner2 from jumping past the city list.
							lsCity = "";
							lsDistrict = "";
							lsCityCode = "";
							lsDistrictCode = "";
							initSpinner2(pcode);
						}
						
						break;
					case 21:
						// Unlike style 19, the code is kept inside the name, so the district
						// result can use it even when the city level is skipped.
						lsProvince = address.getName() + "@" + address.getPcode();
						
						txt1.setText(address.getName());
						txt1.setVisibility(View.VISIBLE);
						type = TYPE_SECOND_RESULT;
						lsCity = "";
						lsDistrict = "";
						lsCityCode = "";
						lsDistrictCode = "";
						initSpinner2(pcode);
						break;
						
					case 29:
						// Styles 29 and 17 end at the first level and return name@code.
						intent = new Intent();
						intent.putExtra(STR_CONTENT, address.getName() + "@" + address.getPcode());
						setResult(RESULT_OK, intent);
						finish();
						break;
						
					case 17:
						intent = new Intent();
						intent.putExtra(STR_CONTENT, address.getName() + "@" + address.getPcode());
						setResult(RESULT_OK, intent);
						finish();
						break;
					case 18:
					case 23:
					case 24:
						// Styles 18, 23 and 24 also end here but return only the name.
						intent = new Intent();
						intent.putExtra(STR_CONTENT, address.getName());
						setResult(RESULT_OK, intent);
						finish();
						break;
					default:
						break;
					}
					
					break;
					
				// 选择的是市
				case TYPE_SECOND_RESULT:
					switch (style) {
					// Style 19 stops at the city level; the other styles keep the city as
					// name@code and open its districts.
					case 19:
						intent = new Intent();
						intent.putExtra(STR_CONTENT, address.getName() + "@" + address.getPcode());
						setResult(RESULT_OK, intent);
						finish();
						break;
						
					default:
						lsCity = address.getName() + "@" + address.getPcode();
						
						txt2.setText(address.getName());
						txt2.setVisibility(View.VISIBLE);
						type = TYPE_THIRD_RESULT;
						initSpinner3(pcode);
						break;
					}
					break;
					
				case TYPE_THIRD_RESULT:
					lsDistrict = address.getName() + "@" + address.getPcode();
					
					intent = new Intent();
					
					// 省/市已带编码时直接使用，否则补上对应编码
					if (lsCity != null && !"".equals(lsCity)) {
						
						// With lsProvince "P@11", lsCity "C@1101" and a picked district D with
						// code 110101, the result is "P@11@C@1101@D@110101"; bare names restored
						// from content get their stored codes appended instead. The replace strips
						// ideographic spaces (U+3000) from the whole string.
						intent.putExtra(STR_CONTENT, ((lsProvince.indexOf("@") > -1 ? lsProvince : lsProvince + "@" + lsProvinceCode) + "@"
								+ (lsCity.indexOf("@") > -1 ? lsCity : lsCity + "@" + lsCityCode) + "@" + 
								lsDistrict).replace("　", ""));

					} else if (lsProvince.indexOf("@") > -1) {
						// An empty lsCity means the city level was skipped because the province
						// had one city, so the result takes the four-part form
						// province@code@district@code that onCreate can restore.
						intent.putExtra(STR_CONTENT, lsProvince + "@" + lsDistrict);
					} else {
						intent.putExtra(STR_CONTENT, lsProvince + "@" + lsProvinceCode + "@" + lsDistrict);
					}
					setResult(RESULT_OK, intent);
					finish();
					
					break;
				default:
					break;
				}
			}
		});
		
		// Runs after the adapter and click handler are set, since the loaders notify the adapter
		// and may move on to deeper levels at once.
		initSpinner1();
	}
	
	/**
	 * 描述：数据加载完毕之后，延迟0.2秒回到列表顶部
	 */
	private void listGoTop() {
		// The Handler is made on the main thread, so the reset runs there 200 ms later, after the
		// list has taken the new data.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				listView1.setSelection(0);
			}
		}, 200);
	}
	
	/**
	 * Returns to the first level using list1 as loaded earlier, without a new query; the codes are
	 * cleared so values restored from content no longer apply.
	 */
	public void txt1onclick(View v) {
		list = list1;
		myAdapter.notifyDataSetChanged();
		listGoTop();
		type = 1;
		txt1.setVisibility(View.GONE);
		txt2.setVisibility(View.GONE);
		
		lsProvinceCode = "";
		lsDistrictCode = "";
		lsCityCode = "";
	}

	/**
	 * Returns to the city list; lsCity and its code stay until a new city is picked, which
	 * overwrites lsCity with name@code.
	 */
	public void txt2onclick(View v) {
		list = list2;
		myAdapter.notifyDataSetChanged();
		listGoTop();
		type = 2;
		txt2.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * Chooses the first-level source by style: the bank request for 17, the local region tables
	 * for 18, 19 and 21, the car tables after a server refresh for 23 and 24, and a fixed array
	 * for 29.
	 */
	public void initSpinner1() {
		

		dbm = new DBManager(this, packageName);
		
		switch (style) {
		case 17:
			getBrankName();
			break;
		case 18:
		case 19:
		case 21:
			// 打开省市数据库后继续按本地数据读取
			dbm.openDatabase(0x13);
		// Styles 18, 19 and 21 fall through into this branch after opening the region database;
		// styles that match no case come here without opening it.
		default:
			db = dbm.getDatabase();

			// 第一个列表
			
			list1 = new ArrayList<Address>();
			

			String[] d = null;

			try {
				String sql = "";
				
				switch (style) {
				
				case 17:
					sql = "select * from bank";
					break;
					
				case 18:
				case 19:
				case 21:
					sql = "select * from province";
					break;
					
				case 23:
					sql = "select * from carbrand ";
					break;
				case 24:
					sql = "select * from cartype where brandname=?";
					d=new String[1];
					d[0]=carBrand;
					break;
				default:
					break;
				}
				
				// d stays null for queries that take no parameter.
				Cursor itemsCursor = db.rawQuery(sql, d);

				itemsCursor.moveToFirst();
				
				String s ;
				String code;
				byte[] blob ;
				
				// 最后一行在循环结束后单独读取
				switch (style) {
				case 17:
				case 18:
				case 19:
				case 21:
					
					while (!itemsCursor.isLast()) {

						code = itemsCursor.getString(itemsCursor.getColumnIndex("code"));
						blob = itemsCursor.getBlob(BLOB_COLUMN_INDEX);

						// 银行名称按 utf-8 解码，省份名称按 gbk 解码
						s = new String(blob, style == 17 ? "utf-8" : "gbk");

						Address address = new Address();
						address.setName(s);
						address.setPcode(code);
						
						list1.add(address);
						
						itemsCursor.moveToNext();
					}
					code = itemsCursor.getString(itemsCursor.getColumnIndex("code"));
					blob = itemsCursor.getBlob(BLOB_COLUMN_INDEX);

					s = new String(blob, style == 17 ? "utf-8" : "gbk");

					Address address = new Address();
					address.setName(s);
					address.setPcode(code);
					list1.add(address);
					break;
					
				case 23:
					
					while (!itemsCursor.isLast()) {

						s = itemsCursor.getString(itemsCursor.getColumnIndex("brandname"));
						Address brandItem = new Address();
						brandItem.setName(s);
						list1.add(brandItem);
						
						itemsCursor.moveToNext();
					}
					s = itemsCursor.getString(itemsCursor.getColumnIndex("brandname"));
					Address brandItem = new Address();
					brandItem.setName(s);
					list1.add(brandItem);
					break;
				case 24:
					
					while (!itemsCursor.isLast()) {

						s = itemsCursor.getString(itemsCursor.getColumnIndex("typename"));
						Address typeItem = new Address();
						typeItem.setName(s);
						list1.add(typeItem);
						
						itemsCursor.moveToNext();
					}
					s = itemsCursor.getString(itemsCursor.getColumnIndex("typename"));
					Address typeItem = new Address();
					typeItem.setName(s);
					list1.add(typeItem);
					break;
				default:
					break;
				}
				
			} catch (Exception e) {
				// Any failure in the query or decoding is only logged, and the level shows
				// whatever rows were added before it.
				Common.printLog(e.toString());
			}

			// Both the manager and the database handle are closed here; each later level opens a
			// fresh manager.
			dbm.closeDatabase();
			db.close();
			list = list1;
			

			// 有上次选择的省份时直接进入市级列表
			if (!"".equals(lsProvinceCode)) {
				type = TYPE_SECOND_RESULT;
				
				txt1.setText(lsProvince);
				txt1.setVisibility(View.VISIBLE);
				initSpinner2(lsProvinceCode);
			} else {
				myAdapter.notifyDataSetChanged();
				listGoTop();
			}
			
			break;
			
		case 23:
		case 24:
			// The car tables are read only inside getCarInfo's response handling, which may first
			// rewrite them from the server.
			dbm.openDatabase(23);
			getCarInfo();
			break;
		case 29:
			getSDCity();
			break;
		}

	}

	/**
	 * Loads the cities whose pcode matches the chosen province code, decoding names as gbk like
	 * the province list, and makes them the list on screen.
	 */
	public void initSpinner2(String pcode) {
		
		dbm = new DBManager(this,packageName);
		dbm.openDatabase(0x13);
		
		db = dbm.getDatabase();

		// 第二个列表
		list2 = new ArrayList<Address>();

		try {
			String sql = "select * from city where pcode=?";
			Cursor itemsCursor = db.rawQuery(sql, new String[] { pcode });
			itemsCursor.moveToFirst();
			String s;
			String code;
			byte[] blob;
			while (!itemsCursor.isLast()) {
				code = itemsCursor.getString(itemsCursor.getColumnIndex("code"));
				blob = itemsCursor.getBlob(BLOB_COLUMN_INDEX);

				s = new String(blob, "gbk");

				Address address = new Address();
				address.setName(s);
				address.setPcode(code);
				list2.add(address);
				itemsCursor.moveToNext();
			}
			code = itemsCursor.getString(itemsCursor.getColumnIndex("code"));
			blob = itemsCursor.getBlob(BLOB_COLUMN_INDEX);

			s = new String(blob, "gbk");

			Address address = new Address();
			address.setName(s);
			address.setPcode(code);
			list2.add(address);
			
		} catch (Exception e) {
			Common.printLog(e.toString());
		}

		dbm.closeDatabase();
		db.close();
		list = list2;
		
		// When a city code was restored (6-part content), this descends straight to the district
		// list. Otherwise, if the province has exactly one city and style 19 (which ends at the
		// city level) is not in use, that level is skipped
		// automatically. For example, one city row leads straight to initSpinner3 with that city's
		// code.
		if (!"".equals(lsCityCode)) {
			type = TYPE_THIRD_RESULT;
			
			txt2.setText(lsCity);
			txt2.setVisibility(View.VISIBLE);
			initSpinner3(lsCityCode);
		}else if (list2.size() == 1 && style != 19) {
			Address address = list2.get(0);
			type = TYPE_THIRD_RESULT;
			initSpinner3(address.getPcode());
		} else {
			myAdapter.notifyDataSetChanged();
			listGoTop();
		}
	}

	/**
	 * Loads the districts under the given city code; this is the last level, so a tap on one
	 * builds the final result in the click handler.
	 */
	public void initSpinner3(String pcode) {
		
		dbm = new DBManager(this,packageName);
		dbm.openDatabase(0x13);
		db = dbm.getDatabase();

		// 第三个列表
		list3 = new ArrayList<Address>();

		try {
			String sql = "select * from district where pcode=?";
			Cursor itemsCursor = db.rawQuery(sql, new String[] { pcode });
			itemsCursor.moveToFirst();
			String s;
			String code;
			byte[] blob;
			while (!itemsCursor.isLast()) {
				code = itemsCursor.getString(itemsCursor.getColumnIndex("code"));
				blob = itemsCursor.getBlob(BLOB_COLUMN_INDEX);

				s = new String(blob, "gbk");

				Address address = new Address();
				address.setName(s);
				address.setPcode(code);
				list3.add(address);
				itemsCursor.moveToNext();
			}
			code = itemsCursor.getString(itemsCursor.getColumnIndex("code"));
			blob = itemsCursor.getBlob(BLOB_COLUMN_INDEX);

			s = new String(blob, "gbk");

			Address address = new Address();
			address.setName(s);
			address.setPcode(code);
			list3.add(address);
		} catch (Exception e) {
			Common.printLog(e.toString());
		}

		dbm.closeDatabase();
		db.close();
		list = list3;

		myAdapter.notifyDataSetChanged();
		listGoTop();
	}
	
	/**
	 * Every method reads the list field at call time, so swapping list and calling
	 * notifyDataSetChanged changes what the ListView shows.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView text_content;
			if (convertView == null) {

				convertView = LayoutInflater.from(CityActivity.this).inflate(R.layout.garvimex_single_text, null);

				text_content = (TextView) convertView.findViewById(R.id.txt_1);

				// The TextView is kept as the tag so recycled rows skip findViewById.
				convertView.setTag(text_content);
			} else {
				text_content = (TextView) convertView.getTag();
			}
			Address a = list.get(position);
			text_content.setText(a.getName());
			return convertView;
		}

	}
	/**
	 * Fetches the bank list from the server with an empty request body; on success each bankName
	 * and bankCode pair is appended to the list field, which is still the empty list made in
	 * onCreate. A failure response or a parse error is only logged, leaving the list empty.
	 */
	private void getBrankName() {
		 
		try {
			HttpsUtils.sendHttpData(this_context, "", URLUtils.HOST + "/app/pay/account/bank/select", new CallBackParent(this_context,progress_layout) {
				
				@Override
				public void Get_Result(String data) {
					
					try {
						
						JSONObject json = new JSONObject(data);
						
						JSONArray array = json.getJSONArray("body");
						
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							
							Address address = new Address();
							
							address.setName(ParentFunction.myfunction.getString(obj, "bankName"));
							address.setPcode(ParentFunction.myfunction.getString( obj, "bankCode"));
							list.add(address);
						}
						
						myAdapter.notifyDataSetChanged();
						listGoTop();

					} catch (JSONException e) {
						Common.printLog(e.toString());
					}
					
				}
				
				@Override
				public void Get_Result_faile(JSONObject obj) {
					Log.i(TAG, obj.toString());
				}
			});
		} catch (ClientProtocolException e) {
			Common.printLog(e.toString());
		} catch (IOException e) {
			Common.printLog(e.toString());
		}
	}
	
	/**
	 * Fills the list with a fixed array of 17 cities, numbering codes from 1 in array order, so
	 * the first name gets "1" and the last "17".
	 */
	private void getSDCity() {

		list.clear();
		
		String[] strs = { "济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安",
				"威海", "日照", "滨州", "德州", "聊城", "临沂", "菏泽", "莱芜" };

		int i = 1;
		
		for (String s : strs) {
			Address a = new Address(s, String.valueOf(i));
			i++;
			list.add(a);
		}

		myAdapter.notifyDataSetChanged();
		listGoTop();
	}
	
	/**
	 * Sends the stored "cityVersion" to the server and, in the callback, rewrites the local car
	 * tables only when the returned version differs. It then reads brands (style 23) or the models
	 * of carBrand (style 24) into list1, as initSpinner1 does for other styles.
	 */
	private void getCarInfo() {

		String cityDbVersion = SharePreferenceUtils.getInstance(this_context).readConfig("cityVersion", "");
		
		try {
			
			HttpsUtils.sendHttpData(this_context, BusinessUtis.requestParams(new String[][] {
					{ "version",cityDbVersion }}).toString(), URLUtils.HOST + "/app/vehicle/get", new CallBackParent(this_context,progress_layout) {
				@Override
				public void Get_Result(String data) {
					try {
						// dbm was opened by initSpinner1 before the request was sent.
						db = dbm.getDatabase();
						JSONObject json = new JSONObject(data);
						JSONObject result = json.getJSONObject("body");
						
						// 服务器版本变化时重写本地车辆数据
						if (!cityDbVersion.equals(ParentFunction.myfunction.getString(result, "version"))) {
							

							Log.i(TAG, "write city db");
							SharePreferenceUtils.getInstance(CityActivity.this_context).writeConfig("cityVersion", ParentFunction.myfunction.getString(result, "version"));
							JSONArray array = result.getJSONArray("list");
							
							Address a;
							ContentValues values;
							
							// Both tables are emptied first, so the rows inserted below replace
							// all earlier brands and models rather than adding to them.
							db.delete("carbrand", null, null);
							db.delete("cartype", null, null);
							
							for (int i = 0; i <array.length(); i++) {
								
								JSONObject obj = array.getJSONObject(i);
								
								String s = ParentFunction.myfunction.getString(obj, "brand");
								
								a = new Address();
								
								a.setName(s);
								a.setPcode("111");
								
								values = new ContentValues();
								values.put("brandname", ParentFunction.myfunction.getString(obj, "brand"));
								db.insert("carbrand", "", values);
								
								JSONArray arrayType = obj.getJSONArray("list");
								for (int j = 0; j < arrayType.length(); j++) {
									
									JSONObject objType = arrayType.getJSONObject(j);
									
									values = new ContentValues();
									
									// Each model row carries its brand name, which the style 24
									// query filters on.
									values.put("brandname", s);
									values.put("typename", ParentFunction.myfunction.getString(objType, "name"));
									
									db.insert("cartype", "",values);
								}
								
							}
							
						}
						
						list1 = new ArrayList<Address>();
						String[] d = null;
						
						try {
							String sql = "";
							
							switch (style) {
							case 23:
								sql = "select * from carbrand ";
								break;
								
							case 24:
								sql = "select * from cartype where brandname=?";
								d=new String[1];
								d[0]=carBrand;
								break;
							default:
								break;
							}
							
							// When the version matched, this reads the rows stored after an
							// earlier response.
							Cursor cursor = db.rawQuery(sql, d);
							
							cursor.moveToFirst();
							
							String s;
							Address a;
							
							switch (style) {
							case 23:
								
								while (!cursor.isLast()) {

									s = cursor.getString(cursor.getColumnIndex("brandname"));
									a = new Address();
									a.setName(s);
									list1.add(a);
									
									cursor.moveToNext();
								}
								s = cursor.getString(cursor.getColumnIndex("brandname"));
								a = new Address();
								a.setName(s);
								list1.add(a);
								break;
							case 24:
								
								while (!cursor.isLast()) {

									s = cursor.getString(cursor.getColumnIndex("typename"));
									a = new Address();
									a.setName(s);
									list1.add(a);
									
									cursor.moveToNext();
								}
								s = cursor.getString(cursor.getColumnIndex("typename"));
								a = new Address();
								a.setName(s);
								list1.add(a);
								break;
							default:
								break;
							}
						} catch (Exception e) {
							Common.printLog(e.toString());
						}

						// The database is closed inside the callback, after the rows are read.
						dbm.closeDatabase();
						db.close();
						list = list1;
						
						myAdapter.notifyDataSetChanged();
						
						listGoTop();
						
					} catch (JSONException e) {
						Common.printLog(e.toString());
					}
				}
				
				@Override
				public void Get_Result_faile(JSONObject obj) {
					Log.i(TAG, obj.toString());
				}
			});
		} catch (ClientProtocolException e) {
			Common.printLog(e.toString());
		} catch (IOException e) {
			Common.printLog(e.toString());
		}
	}
}
