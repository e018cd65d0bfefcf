/*
 * Drives a form that gathers an invoice request and posts it as one JSON body: a list of ETC card
 * entries, an invoice header, a city and two document photos. Each photo is picked from the
 * gallery or camera in showSelectPic, then shrunk and saved in onActivityResult. It is then sent
 * by upload, whose server reply becomes the stored path for that slot. The imageView field tells
 * upload which slot is pending, and tempObjEtc with tempTextEtcNo tell the request 101 result
 * which row was edited. Edit results, successful upload replies and photo deletions end in
 * changgeState, which tidies dataList and sets the submit button.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvimex.mobile.activity.CityActivity;
import com.garvimex.mobile.activity.MyWebView;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.entiy.ObjETC;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.lib.exception.HttpException;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ImageTools;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustMenudialog;
import com.garvimex.mobile.widget.MyListViewFill;
import com.lorvarix.util.http.AsyncHttpResponseHandler;
import com.lorvarix.util.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceInfo extends ParentActivity implements OnClickListener {

	/**
	 * Last decoded photo; it is held between the scaling and compression steps in onActivityResult
	 * and then shown in the pending image slot.
	 */
	private Bitmap bitmap;
	private MyAdapter myAdapter = new MyAdapter();
	/**
	 * Request code for the ETCList screen; its result replaces dataList wholesale.
	 */
	private static final int REQUEST_ETC_SELECT = 9;
	/**
	 * Dialog size factors applied to screen width in showSelectPic, so a 1080-pixel-wide screen
	 * gives an 864 by 540 dialog.
	 */
	private static final double ZOOM_WEIGHT = 0.8;
	private static final double ZOOM_HEIGHT = 0.5;
	private ImageView imageZhengMing, imageZhiZhao, imageZhengMingDelete, imageZhengZhaoDelete,
			btnHeadClose, imageAdd;
	/**
	 * Size bounds handed to ImageTools.readBitmapAutoSize for both camera and gallery photos, with
	 * MAX_WEIGHT as the width bound.
	 */
	private static final int MAX_HEIGHT = 600;
	private static final int MAX_WEIGHT = 500;
	private Button btnSubmit;
	private TextView txtInvoice, txtHeadShip, txtCity;
	/**
	 * Server paths returned by upload for the two photo slots. An empty string means nothing is
	 * uploaded, which makes the slot open the picker on click and keeps submit disabled.
	 * picturePath holds the local file of the latest compressed photo.
	 */
	private String pathZhengZhao = "", pathZhengMing = "", picturePath = "";
	/**
	 * Slot the current pick and upload belong to; it is set in onClick just before showSelectPic
	 * and read back in onActivityResult and in the upload reply.
	 */
	private ImageView imageView;
	private MyListViewFill myEtcList;
	/**
	 * A null entry stands for one blank row that still needs a card number.
	 */
	private List<ObjETC> dataList = new ArrayList<ObjETC>();  //此处存放的都是已有的ETCBean
	/**
	 * Row being edited through InputAutoEditText, null when the blank row was tapped;
	 * tempTextEtcNo is the view to refresh when request 101 returns.
	 */
	private ObjETC tempObjEtc;
	private TextView tempTextEtcNo;
	/**
	 * Numeric city code sent as "city" on submit; it comes from the name match in cityCode, the
	 * saved preference or the CityActivity result.
	 */
	String cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.invoice_info);
		super.onCreate(savedInstanceState);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		imageAdd = (ImageView) findViewById(R.id.imageAdd);
		imageZhengMing = (ImageView) findViewById(R.id.imageZhengMing);
		imageZhiZhao = (ImageView) findViewById(R.id.imageZhiZhao);
		imageZhengZhaoDelete = (ImageView) findViewById(R.id.imageZhengZhaoDelete);
		imageZhengMingDelete = (ImageView) findViewById(R.id.imageZhengMingDelete);
		txtInvoice = (TextView) findViewById(R.id.txtInvoice);
		myEtcList = (MyListViewFill) findViewById(R.id.myEtcList);
		btnHeadClose = (ImageView) findViewById(R.id.btnHeadClose);
		txtHeadShip = (TextView) findViewById(R.id.txtHeadShip);
		txtCity = (TextView) findViewById(R.id.txtCity);

		// A city passed by the caller is matched against the known names, and a match is written
		// to preferences, so the read at the end of this method returns it.
		String city = getIntent().getStringExtra("city");
		if (city != null) {
			cityCode(city);
		}
		// Submit starts off and is turned on only by changgeState once every field is filled.
		btnSubmit.setEnabled(false);
		imageZhengMing.setOnClickListener(this);
		imageZhiZhao.setOnClickListener(this);
		imageAdd.setOnClickListener(this);
		txtInvoice.setOnClickListener(this);
		txtCity.setOnClickListener(this);
		imageZhengMingDelete.setOnClickListener(this);
		imageZhengZhaoDelete.setOnClickListener(this);
		myEtcList.setAdapter(myAdapter);
		// With dataList still empty this adds the single blank row, so one input line shows on
		// first display.
		imageAdd.performClick();

		// Each photo slot is a square of half the screen width minus 40 pixels, e.g. 500 by 500 on
		// a 1080-pixel-wide screen.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BaseApplication.ScreenWidth / 2 - 40, BaseApplication.ScreenWidth / 2 - 40);
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		imageZhengMing.setLayoutParams(lp);
		imageZhiZhao.setLayoutParams(lp);
		txtHeadShip.setText("温馨提示:通行费发票开具规范及名称修改操作指南，点击查看详情");

		txtHeadShip.setOnClickListener(this);
		head_title.setText("资料录入");
		btnHeadClose.setImageResource(R.drawable.quancun_right_jiantou);
		btn_right.setVisibility(View.GONE);

		
		// Restores the last chosen city; a blank saved name leaves txtCity as it is, and any
		// failure here is ignored so the screen still opens.
		try {
			String cityName = SharePreferenceUtils.getInstance(InvoiceInfo.this).readConfig("invoiceCityName", "");
			cityCode = SharePreferenceUtils.getInstance(InvoiceInfo.this).readConfig("invoiceCityCode", "");
			if (!"".equals(cityName)) {
				txtCity.setText(cityName);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the form only when no blank row remains. It posts etcInfoList, with each card's code,
	 * name and plate, plus the header, city and the two server photo paths. On success the screen
	 * closes; on failure a retry toast shows.
	 */
	public void btnSubmitClick(View v) {
		if (!dataList.contains(null)) { //如果不包含null
			JSONObject jo = new JSONObject();
			JSONArray array = new JSONArray();
			// An entry that fails to serialize is skipped, so the array can be shorter than
			// dataList.
			for (ObjETC tempObj : dataList) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("etcCode", tempObj.getetcCode());
					jsonObject.put("name", tempObj.getName());
					jsonObject.put("plateNum", tempObj.getPlateNum());
					array.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			try {
				jo.put("etcInfoList", array);
				jo.put("header", txtInvoice.getText().toString());
				jo.put("city", cityCode);
				jo.put("businessLicenseUrl", pathZhengZhao);
				jo.put("linkCertificateUrl", pathZhengMing);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				HttpsUtils.sendHttpData(this_context, jo.toString(), URLUtils.HOST + "/app/invoice/information/submit",
						new CallBackParent(this_context, progress_layout) {
							@Override
							public void Get_Result(String result) {
								Common.showToast(this_context, "申请成功");
								finish();
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								super.onFailure(error, msg);
								Common.showToast(this_context, "申请失败,请重试");
							}
						});
			} catch (ClientProtocolException e) {
				MobclickAgent.reportError(this_context, e);
			} catch (IOException e) {
				MobclickAgent.reportError(this_context, e);
			}
		} else {
			Common.showToast(this_context, "ETC卡号不得为空,请输入");
		}
	}

	/**
	 * Posts the local file as multipart field "file", with the progress overlay shown from start
	 * to finish. If the file is missing the error is reported and the request still goes out
	 * without it.
	 */
	private void upload(String picturePath) {
		RequestParams params = new RequestParams();
		try {
			params.put("file", new File(picturePath));
		} catch (FileNotFoundException e) {
			MobclickAgent.reportError(this_context, e);
		}
		BaseApplication.asyncHttpClient.post(URLUtils.HOST + "/app/common/file/upload", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastManager.getInstance().showToast(this_context, "上传失败");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progress_layout.setVisibility(View.GONE);
					}

					@Override
					public void onProgress(long totalSize, long currentSize, long speed) {
						super.onProgress(totalSize, currentSize, speed);
					}

					@Override
					public void onStart() {
						super.onStart();
						progress_layout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObj = new JSONObject(content);
							// A reply whose state is "success" carries the server path in body,
							// which is stored for the pending slot and reveals its delete button.
							// Any other state resets that slot to its placeholder and shows
							// errMsg.
							if (TextUtils.equals("success", getJsonString(jsonObj, "state"))) {
								if (imageView == imageZhengMing) {
									pathZhengMing = getJsonString(jsonObj, "body");
									imageZhengMingDelete.setVisibility(View.VISIBLE);
								} else if (imageView == imageZhiZhao) {
									pathZhengZhao = new JSONObject(content).getString("body");
									imageZhengZhaoDelete.setVisibility(View.VISIBLE);
								}
							} else {
								if (imageView == imageZhengMing) {
									imageZhengMingDelete.setVisibility(View.INVISIBLE);
									imageView.setImageResource(R.drawable.garvimex_edw_zhengming_ico);
								} else if (imageView == imageZhiZhao) {
									imageZhengZhaoDelete.setVisibility(View.INVISIBLE);
									imageView.setImageResource(R.drawable.garvimex_edw_zhizhao_ico);

								}
								imageView.setBackgroundResource(R.color.my_color_white);
								Common.showToast(this_context, getJsonString(jsonObj, "errMsg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs whether or not parsing succeeded, so the submit button reflects
							// the new path.
							changgeState();
						}
					}
				});
	}

	/**
	 * Dispatches on the request code each screen was started with; results other than RESULT_OK
	 * are ignored, and every result still reaches the parent.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera result: the photo was written to workupload.jpg in external storage through
			// the URI given in showSelectPic, so it is read back from there.
			case 1:
				try {
					bitmap = ImageTools.readBitmapAutoSize(Environment.getExternalStorageDirectory() + "/workupload.jpg", MAX_WEIGHT, MAX_HEIGHT);
					bitmap = ImageTools.compressImage(bitmap);
					picturePath = ImageTools.savaPhotoToLocal(bitmap);
					try {
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundResource(R.color.backgrand);
					} catch (Exception e) {
						MobclickAgent.reportError(this_context, e);
					}
				} catch (Exception e) {
					MobclickAgent.reportError(this_context, e);
				}
				upload(picturePath);
				break;
			// Gallery result: the content URI is resolved to a file path through the MediaStore
			// DATA column, then goes through the same shrink, compress, save and upload steps as
			// the camera case.
			case 2:
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver()
						.query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				picturePath = cursor.getString(columnIndex);
				bitmap = ImageTools.readBitmapAutoSize(picturePath, MAX_WEIGHT, MAX_HEIGHT);
				bitmap = ImageTools.compressImage(bitmap);
				picturePath = ImageTools.savaPhotoToLocal(bitmap);
				try {
					imageView.setImageBitmap(bitmap);
					imageView.setBackgroundResource(R.color.backgrand);
				} catch (Exception e) {
					MobclickAgent.reportError(this_context, e);
				}
				upload(picturePath);
				break;
			case REQUEST_ETC_SELECT:
				//从EtCList回来的数据:ETCBean
				try {
					// Replaces the whole list with the one ETCList returns; a failure here is only
					// logged.
					dataList = (List<ObjETC>) data.getSerializableExtra("etcList");
					changgeState();
				} catch (Exception e) {
					Common.printLog(e.toString());
					
				}
				break;
			case 101:
				//从InputAutoEditeTet回来的数据
				if (data != null) {
					// Removes the row that was tapped; for a blank row tempObjEtc is null, which
					// removes one null entry.
					dataList.remove(tempObjEtc);// 包含原ObjETC 移除
					ObjETC objEtc = new ObjETC(custTrim(data.getStringExtra("etcno")), data.getStringExtra("carno"),
							data.getStringExtra("name"), data.getStringExtra("note"),false);//初始化传递的数据
					// Adds the edited card only when no other row already has the same trimmed
					// code. For example, with rows A and B, editing B to A removes B and does not
					// re-add it, leaving just A.
					if (getContainsPosition(objEtc) == null) {//说明dataList中没有该EtcId
						dataList.add(objEtc);//添加
					}
					tempTextEtcNo.setText(objEtc.getetcCode());
				}
				changgeState();
				break;
			case 103:
				txtInvoice.setText(data.getStringExtra("content"));
				changgeState();
				break;
			case 29:
				try {
					// CityActivity returns "name@code"; e.g. "X@3" shows X and sets code 3, and
					// both are saved for the next launch. A reply without "@" sets the name, then
					// throws on content[1]; the exception is swallowed and the code is left
					// unchanged.
					String cityContent = data.getStringExtra("content");
					String content[] = cityContent.split("@");
					txtCity.setText(content[0]);
					cityCode = content[1];
					SharePreferenceUtils.getInstance(InvoiceInfo.this).writeConfig("invoiceCityName",content[0]);
					SharePreferenceUtils.getInstance(InvoiceInfo.this).writeConfig("invoiceCityCode", content[1]);
					changgeState();
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 移除空项，列表为空时保留一个空行
	private void clearNullDataList() {
		// removeAll matches by equals, so a list holding only null strips every null entry
		// whatever the element type. An emptied list then gets one blank row back, so the list is
		// never left empty here.
		List<String> nullString = new ArrayList<String>();
		nullString.add(null);
		dataList.removeAll(nullString);
		if (dataList.size() == 0) {
			dataList.add(null);
		}
		myAdapter.notifyDataSetChanged();
	}

	// 选择图片
	private void showSelectPic() {
		int width = (int) (BaseApplication.ScreenWidth * ZOOM_WEIGHT);
		int height = (int) (BaseApplication.ScreenWidth * ZOOM_HEIGHT);
		final CustMenudialog dialog = new CustMenudialog(this, new String[] { "请选择方式", "去图库", "去拍照" }, width, height);
		// The dialog buttons are reached as static fields of CustMenudialog, so these listeners
		// bind to whatever those fields hold at this point.
		CustMenudialog.button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Gallery pick returns as request 2.
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 2);
				dialog.dismiss();
			}
		});

		CustMenudialog.button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Camera capture needs mounted external storage because the photo goes to
				// workupload.jpg there, shared through the package's fileprovider authority; it
				// returns as request 1.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri imageUri = FileProvider.getUriForFile(InvoiceInfo.this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), "workupload.jpg"));
					intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intentcamera, 1);
				} else {
					ToastManager.getInstance().showToast(this_context, "无内存卡");
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Routes each view registered in onCreate: the photo slots, add-row, header, city, photo
	 * deletes and the help banner.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageZhengMing) {
			// With no uploaded path, the tap starts a new pick for this slot; otherwise it opens
			// the uploaded image by appending the stored path to the file host.
			if ("".equals(pathZhengMing)) {
				imageView = imageZhengMing;
				showSelectPic();
			} else {
				startActivity(new Intent(this, ShowImgActivity.class).putExtra("imagePath", "http://files.example:6060/" + pathZhengMing).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}

		} else if (v.getId() == R.id.imageZhiZhao) {
			if ("".equals(pathZhengZhao)) {
				imageView = imageZhiZhao;
				showSelectPic();
			} else {
				startActivity(new Intent(this, ShowImgActivity.class).putExtra("imagePath", "http://files.example:6060/" + pathZhengZhao).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		} else if (v.getId() == R.id.imageAdd) {
			// Only one blank row may exist; a tap while it is still there just asks for the card
			// number.
			if (dataList.contains(null)){ //如果已存在空ETCbean，就不能再增加了
				Common.showToast(this_context, "请填写ETC卡号");
			}else{ //添加空行
				dataList.add(null);
				myAdapter.notifyDataSetChanged();
			}
		} else if (v.getId() == R.id.txtInvoice) {
			startActivityForResult(new Intent(this_context, InputAutoEditText.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("type", 103).putExtra("pageWhich", 104).putExtra("content", txtInvoice.getText().toString()), 103);
		} else if (v.getId() == R.id.txtCity) {
			startActivityForResult(new Intent(this_context, CityActivity.class).putExtra("style", 29), 29);
		} else if (v.getId() == R.id.imageZhengMingDelete) {
			// Clearing the path returns the slot to picker mode, and changgeState then disables
			// submit.
			imageZhengMingDelete.setVisibility(View.INVISIBLE);
			imageZhengMing.setBackgroundResource(R.color.my_color_white);
			imageZhengMing.setImageResource(R.drawable.garvimex_edw_zhengming_ico);
			pathZhengMing = "";
			changgeState();
		} else if (v.getId() == R.id.imageZhengZhaoDelete) {
			imageZhengZhaoDelete.setVisibility(View.INVISIBLE);
			imageZhiZhao.setBackgroundResource(R.color.my_color_white);
			imageZhiZhao.setImageResource(R.drawable.garvimex_edw_zhizhao_ico);
			pathZhengZhao = "";
			changgeState();
		} else if (v.getId() == R.id.txtHeadShip) {
			Intent intentContent = new Intent(this_context, MyWebView.class);
			intentContent.putExtra("url", URLUtils.WebUrl + "helpinvoice.html");
			intentContent.putExtra("title", "说明");
			startActivity(intentContent);
		}

	}

	/**
	 * Normalizes the list, then enables submit only when both photo paths, at least one card row,
	 * the header and the city are set and no blank row is left.
	 */
	private void changgeState() {
		clearNullDataList();
		if (!"".equals(pathZhengMing) && !"".equals(pathZhengZhao) && dataList.size() != 0 && txtInvoice.length() != 0
				&& txtCity.length() != 0 && !dataList.contains(null)) { //只有"所有信息齐全"且"不包含null"  的时候 "提交按钮"才启用
			btnSubmit.setEnabled(true);
		} else {
			btnSubmit.setEnabled(false);
		}
	}

	/**
	 * Returns the first non-blank row whose trimmed card code equals the given one, or null when
	 * none matches.
	 */
	private ObjETC getContainsPosition(ObjETC objectEtc) { //判断是否已存在该ETC卡号
		for (ObjETC objEtc : dataList) {
			if (objEtc != null && custTrim(objEtc.getetcCode()).equals(custTrim(objectEtc.getetcCode()))) {
				return objEtc;
			}
		}
		return null;
	}

	/**
	 * Matches the text against a fixed list of city names and uses the match's position plus one
	 * as the code, e.g. the third name gives "3". The loop does not stop at a match, so when
	 * several names occur, the one latest in the list wins.
	 */
	private void cityCode(String city) {
		String array[] = {"济南","青岛","淄博","枣庄","东营","烟台","潍坊","济宁","泰安","威海","日照","滨州","德州","聊城","临沂","菏泽","莱芜"};
		for(int i=0;i<array.length;i++){
			if(city.contains(array[i])){
				txtCity.setText(array[i]);
				cityCode = String.valueOf(i+1);
				SharePreferenceUtils.getInstance(InvoiceInfo.this).writeConfig("invoiceCityName",array[i]);
				SharePreferenceUtils.getInstance(InvoiceInfo.this).writeConfig("invoiceCityCode", cityCode);
			}
		}
	}

	/**
	 * Binds one row per dataList entry; a blank row shows empty text.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ObjETC objEtc = dataList.get(position);
			String etcNo = null;
			if (objEtc == null) {
				etcNo = "";
			} else {
				etcNo = dataList.get(position).getetcCode();
			}
			MyHolder myholder = null;
			if (convertView == null) {
				myholder = new MyHolder();
				convertView = LayoutInflater.from(this_context).inflate(R.layout.invoice_item, null);
				myholder.editEtcNo = (TextView) convertView.findViewById(R.id.editEtcNo);
				myholder.imageDelete = (ImageView) convertView.findViewById(R.id.imageDelete);
				myholder.txtSelect = (TextView) convertView.findViewById(R.id.txtSelect);
				convertView.setTag(myholder);
			} else {
				myholder = (MyHolder) convertView.getTag();
			}
			if (etcNo == null || "".equals(etcNo)) {
				myholder.editEtcNo.setText("");
			} else {
				myholder.editEtcNo.setText(fomatEtcNo(etcNo));
			}
			// The displayed text is captured now and passed to the editor as its starting content.
			final String tempEtcNo = myholder.editEtcNo.getText().toString();
			myholder.editEtcNo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Remembers which row and view are being edited so the request 101 result can
					// replace that entry.
					tempTextEtcNo = (TextView) v;
					tempObjEtc = objEtc;
					startActivityForResult(new Intent(this_context, InputAutoEditText.class).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 101).putExtra("content", tempEtcNo), 101);
				}
			});
			// The delete button is hidden when the list has a single row, so that last row cannot
			// be removed here.
			if (position == 0 && dataList.size() == 1) {
				myholder.imageDelete.setVisibility(View.INVISIBLE);
			} else {
				myholder.imageDelete.setVisibility(View.VISIBLE);
			}
			myholder.imageDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the one captured at bind time; notifyDataSetChanged rebinds
					// every row, which refreshes those positions after a removal.
					dataList.remove(position);
					notifyDataSetChanged();
				}
			});// 点击删除条目

			myholder.txtSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens ETCList with the current rows; its result, under REQUEST_ETC_SELECT,
					// replaces dataList.
					startActivityForResult(new Intent(this_context, ETCList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.putExtra("type", 1).putExtra("etcList", (Serializable)dataList),
							REQUEST_ETC_SELECT);

				}
			});

			return convertView;
		}

		/**
		 * Holds a row's views on the convertView tag so recycled rows skip the findViewById
		 * lookups.
		 */
		private class MyHolder {
			TextView editEtcNo;
			ImageView imageDelete;
			TextView txtSelect;
		}
	}
}
