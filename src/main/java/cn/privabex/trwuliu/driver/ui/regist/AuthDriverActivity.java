/*
 * Collects a driver's certification details (name, phone, license number, permitted vehicle
 * classes, a license photo, and an optional road transport permit number and photo) and posts them
 * to the server. Each photo is picked in UploadImageActivity. When that activity returns, the
 * bitmap read from MyContents.MYBITMAP is base64-encoded and posted, and the returned URL is
 * stored in imagurls and previewed with Volley. Vehicle classes are chosen in a full-screen popup
 * grid, and the checked classes are joined into tv_driving_type's text. Submission checks the
 * fields in a fixed order, shows the first failure as a toast, and otherwise posts a
 * DriverAuthenBean through myDhandler.
 */
package cn.privabex.trwuliu.driver.ui.regist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.DriverAuthenBean;
import cn.privabex.trwuliu.driver.bean.DrivingType;
import cn.privabex.trwuliu.driver.bean.Imagepost;
import cn.privabex.trwuliu.driver.ui.UploadImageActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.Base64;
import cn.privabex.trwuliu.driver.utils.BitmapCache;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.BaseViewHolder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthDriverActivity extends Activity implements OnClickListener{
	private Context context;
	private GridView gridview;
	private ImageView img_driver_upload, iv_driver_roadtrance;
	private TextView tv_driver_upload, tv_driver_roadtrance, tv_driving_type;
	private PopupWindow ppw;
	private Dialog dialog;
	private MyGridAdapter mygadapter;
	private EditText driverName, driverPhoneNumber, driverLicense, et_driver_roadtrance;
	private Button submitReviewDriver;
	private SharedPreferences sp;
	private DriverAuthenBean driverAuthenBean;
	/**
	 * Uploaded image URLs by slot: index 0 is the driver's license photo and index 1 the road
	 * transport permit photo. An empty string means nothing has been uploaded yet, which
	 * submitReviewDriver tests.
	 */
	final String[] imagurls = { "", "" };
	/**
	 * Reassigned for every image upload and every submit, each time with the handler that should
	 * receive that request's result.
	 */
	private XUtilsPost post;
	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to pick which label,
	 * preview and imagurls slot receive the upload.
	 */
	private static final int driver = 141;
	private static final int driverroad = 142;
	/**
	 * Backing list shared with MyGridAdapter; position i holds the checked state of the class
	 * labelled img_text[i].
	 */
	private ArrayList<DrivingType> drivingTypes = new ArrayList<DrivingType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_auth);
		driverAuthenBean=new DriverAuthenBean();
		// Mode 0 is MODE_PRIVATE; the same preferences object is handed to every XUtilsPost this
		// screen creates.
		sp = getSharedPreferences(MyContents.SP_NAME, 0);
		context = this;
		// Single loading dialog: shown before a submit, and dismissed by both handlers on results
		// 300 and 301.
		dialog = MyDialog.MyDialogloading(context);
		initView();

	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		et_driver_roadtrance = (EditText) findViewById(R.id.et_driver_roadtrance);
		tv_driver_upload = (TextView) findViewById(R.id.tv_driver_upload);
		tv_driver_roadtrance = (TextView) findViewById(R.id.tv_driver_roadtrance);
		iv_driver_roadtrance = (ImageView) findViewById(R.id.iv_driver_roadtrance);
		tv_driving_type = (TextView) findViewById(R.id.tv_driving_type);
		driverName = (EditText) findViewById(R.id.et_driver_name);
		driverPhoneNumber = (EditText) findViewById(R.id.et_driver_phone_number);
		driverLicense = (EditText) findViewById(R.id.et_driver_license);
		img_driver_upload = (ImageView) findViewById(R.id.img_driver_upload);
		submitReviewDriver = (Button) findViewById(R.id.submit_review_driver);
		submitReviewDriver.setOnClickListener(this);
		img_driver_upload.setOnClickListener(this);
		iv_driver_roadtrance.setOnClickListener(this);
		tv_driving_type.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_driving_type://选择车型
				// Adds twelve unchecked entries, one per label in MyGridAdapter.img_text, because
				// getView reads drivingTypes by grid position.
				for (int i = 0; i < 12; i++) {
					DrivingType dt = new DrivingType();
					dt.setCheck(false);
					drivingTypes.add(dt);
				}
				mygadapter = new MyGridAdapter(AuthDriverActivity.this,drivingTypes);
				showCustomMessage(context);
				break;
			case R.id.img_driver_upload://上传司机图片
				// Both image taps open the same picker with type 2; only the request code tells
				// the two results apart.
				startActivityForResult(new Intent(AuthDriverActivity.this, UploadImageActivity.class).putExtra("type", 2), driver);
				break;
			case R.id.iv_driver_roadtrance://上传道路运输图片
				startActivityForResult(new Intent(AuthDriverActivity.this, UploadImageActivity.class).putExtra("type", 2), driverroad);
				break;
			case R.id.submit_review_driver://点击提交司机认证审核
				submitReviewDriver();
				break;
		}
	}

	private void showCustomMessage(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myview = inflater.inflate(R.layout.choice_carc_dialogview, null);

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The popup is sized to the whole display so the translucent background covers the screen
		// behind the grid.
		ppw = new PopupWindow(myview, display.getWidth(), display.getHeight());
		// Focusable lets the grid and the OK/Cancel buttons inside the popup receive touches and
		// keys.
		ppw.setFocusable(true);
		ppw.setOutsideTouchable(false);

		// Black at alpha 0xb0, drawn as the dimmed backdrop around the grid.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		ppw.setBackgroundDrawable(dw);

		ppw.showAtLocation(myview, Gravity.TOP, 0, 0);
		ppw.update();

		Button btn_ok = (Button) myview.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) myview.findViewById(R.id.btn_cancel);

		gridview = (GridView) myview.findViewById(R.id.grid);
		gridview.setAdapter(mygadapter);

		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped class's flag on its DrivingType; notifyDataSetChanged then
				// redraws the checkbox icon in getView.
				if (mygadapter.getDrivingTypes().get(position).isCheck() == true) {
					mygadapter.getDrivingTypes().get(position).setCheck(false);
				} else {
					mygadapter.getDrivingTypes().get(position).setCheck(true);
				}
				mygadapter.notifyDataSetChanged();
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel empties the shared list and blanks the label, so submission fails the
				// vehicle-class check until classes are picked again.
				mygadapter.getDrivingTypes().clear();
				for (int i = 0; i < mygadapter.getDrivingTypes().size(); i++) {
					mygadapter.getDrivingTypes().get(i).setCheck(false);
				}
				mygadapter.notifyDataSetChanged();
				tv_driving_type.setText("");
				ppw.dismiss();
			}
		});

		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins checked classes by position into the labels. For example, checks at
				// positions 1 and 6 give "A2,C1,", and the trailing comma is cut to "A2,C1". With
				// nothing checked, the label keeps its previous text.
				String cartype = "";
				for (int i = 0; i < mygadapter.getDrivingTypes().size(); i++) {
					if (mygadapter.getDrivingTypes().get(i).isCheck()) {
						cartype += mygadapter.getImg_text()[i] + ",";
					}
				}
				if (cartype.length() > 0) {
					tv_driving_type.setText(cartype.substring(0, cartype.length() - 1));
				}
				ppw.dismiss();
			}
		});

	}
	/**
	 * 验证手机号码是否正确
	 * */
	public boolean isMobileNO(String mobileNums) {
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9，"\\d{9}"代表后面是9位数字，\d表示[0-9]的数字
		// Null or empty input returns false before matching. matches() must consume the whole
		// string, so "13800138000" passes, while "12800138000" fails on its second digit and a
		// 10-digit number fails on length.
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}

	private String bitmaoToString(Bitmap bitmap) {
		// Starts empty, so if compression or encoding throws, the caller receives an empty string
		// rather than null.
		String pic = "";
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality 100 keeps the JPEG at full quality. The bytes are then base64-encoded and
			// prefixed with a data-URI header to form the request's image string.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			byte[] buffer = out.toByteArray();
			pic = "data:image/png;base64," + Base64.encode(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pic;
	}
	private void uploadimage(final TextView textView, final ImageView imageView, final int i) {
		// Handler bound to this upload's label, preview and imagurls slot i. Message 300 carries
		// the response body as a String in msg.obj; 301 marks a failed request.
		Handler imagehandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
					dialog.dismiss();
					String result = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(result);
						// On code "000000", returnData is the image URL: it is loaded into the
						// preview and stored in slot i. Otherwise the server message shows in red
						// and the slot keeps its earlier value.
						if ("000000".equals(jsonObject.getString("code"))) {
							textView.setTextColor(getResources().getColor(R.color.main));
							textView.setText("更换");
							setimgData(imageView, jsonObject.getString("returnData"));
							imagurls[i] = jsonObject.getString("returnData");
						} else {
							textView.setText(jsonObject.getString("message"));
							textView.setTextColor(getResources().getColor(R.color.red));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 301:
					dialog.dismiss();
					textView.setTextColor(getResources().getColor(R.color.red));
					textView.setText("失败，请重新上传");
					break;
				default:
					break;
				}
			}
		};
		// The label shows progress until the handler replaces it with the change prompt or an
		// error.
		textView.setText("上传中....");
		post = new XUtilsPost(context, imagehandler, sp);
		AppParam<Imagepost> appParam = new AppParam<Imagepost>();
		Imagepost imagepost = new Imagepost();
		// Uploads whatever bitmap is currently held in the shared static MyContents.MYBITMAP.
		imagepost.setImgStr(bitmaoToString(MyContents.MYBITMAP));
		appParam.setBody(imagepost);
		post.doPost(TRurl.IMAGESAVE, appParam);
	}

	public void setimgData(ImageView imageView, String imurl) {
		// Builds a fresh request queue and loader on each call. pic_bg_normal shows while loading
		// and the system delete icon on error.
		RequestQueue mQueue = Volley.newRequestQueue(context);
		ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.pic_bg_normal,
				android.R.drawable.ic_delete);
		mImageLoader.get(imurl, listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK starts an upload; a cancelled picker leaves the label, preview and slot
		// unchanged.
		switch (requestCode) {
		case driver:
			if (resultCode == RESULT_OK) {
				uploadimage(tv_driver_upload, img_driver_upload, 0);
			}
			break;
		case driverroad:
			if (resultCode == RESULT_OK) {
				uploadimage(tv_driver_roadtrance, iv_driver_roadtrance, 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the submit response. Code "000000" toasts success and closes the screen, any other
	 * code toasts the server message, and 301 toasts a network error. The dialog is dismissed
	 * first in both cases, so a JSON parse failure only prints its trace.
	 */
	private Handler myDhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				String result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("000000".equals(jsonObject.getString("code"))) {
						Utils.toastShort(App.getContext(),"提交成功！");
						finish();
					} else {
						Utils.toastShort(App.getContext(), jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(),"网络异常！");
				break;
			}
		}
	};

	/**
	 * 司机车辆认证-提交司机认证信息
	 */

	private void submitReviewDriver() {
		/**
		 * 上传司机姓名
		 */
		if(!TextUtils.isEmpty(driverName.getText().toString().trim())){
			// Each passing check stores its value into driverAuthenBean before the next check
			// runs. The first check that fails shows its toast and stops, leaving later fields
			// unset for this attempt.
			driverAuthenBean.setUserName(driverName.getText().toString().trim());
			/**
			 * 上传司机电话
			 * */
			if(isMobileNO(driverPhoneNumber.getText().toString().trim())){
				driverAuthenBean.setTelphone(driverPhoneNumber.getText().toString().trim());
				/**
				 * 上传驾驶证号
				 * */
				if(!TextUtils.isEmpty(driverLicense.getText().toString().trim())){
					driverAuthenBean.setIdentityCard(driverLicense.getText().toString().trim());
					/**
					 * 上传准驾车型
					 * */
					if(!TextUtils.isEmpty(tv_driving_type.getText().toString().trim())){
						driverAuthenBean.setLicenseType(tv_driving_type.getText().toString().trim());
						/**
						 * 上传驾驶证照片
						 * */
						if(!imagurls[0].equals("")){
							driverAuthenBean.setDriveImagePath(imagurls[0]);//添加驾驶证图片路径
							/**
							 * 道路运输经营许可证号与照片需同时填写或同时不填
							 * */
							if(!et_driver_roadtrance.getText().toString().equals("")&&imagurls[1].equals("")){
								Utils.toastShort(App.getContext(),"您已输入了道路运输经营许可证号，" +
										"请上传道路运输经营许可证照片");
							}else if(et_driver_roadtrance.getText().toString().equals("")&&!imagurls[1].equals("")){
								Utils.toastShort(App.getContext(),"您已上传道路运输经营许可证照片，" +
										"请输入了道路运输经营许可证号");
							}else{
								// When both are absent, an empty number and an empty URL are sent.
								driverAuthenBean.setRtblno(et_driver_roadtrance.getText().toString());
								driverAuthenBean.setRtblimgurl(imagurls[1]);
								post = new XUtilsPost(context, myDhandler, sp);
								AppParam<DriverAuthenBean> appParam = new AppParam<DriverAuthenBean>();
								appParam.setBody(driverAuthenBean);
								// The dialog stays up until myDhandler receives 300 or 301.
								dialog.show();
								post.doPost(TRurl.DRIVERAUTHEN, appParam);
							}
						}else{
							Utils.toastShort(App.getContext(), "请添加驾驶证照片");
						}
					}else{
						Utils.toastShort(App.getContext(), "请选择准驾车型");
					}
				}else{
					Utils.toastShort(App.getContext(), "请填写驾驶证号");
				}
			}else{
				Utils.toastShort(App.getContext(), "请填写正确的手机格式");
			}
		}else{
			Utils.toastShort(App.getContext(), "姓名不能为空");
		}
	}

	/** 车型信息列表适配器类 */
	public class MyGridAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Class labels in grid order; getCount, getView and the OK button all index drivingTypes
		 * with these positions.
		 */
		public String[] img_text = { "A1", "A2", "A3", "B1", "B2", "B3", "C1", "C2", "C3", "C4", "C5", "D" };
		public ArrayList<DrivingType> drivingTypes;
		public MyGridAdapter(Context mContext, ArrayList<DrivingType> drivingTypes) {
			this.mContext = mContext;
			this.drivingTypes = drivingTypes;
		}
		public ArrayList<DrivingType> getDrivingTypes() {
			return drivingTypes;
		}

		public void setDrivingTypes(ArrayList<DrivingType> drivingTypes) {
			this.drivingTypes = drivingTypes;
		}

		public String[] getImg_text() {
			return img_text;
		}

		/**
		 * The count is fixed at the twelve labels, so drivingTypes must hold at least twelve
		 * entries or getView's get(position) throws.
		 */
		public int getCount() {
			return img_text.length;
		}


		/**
		 * Returns the position itself rather than a DrivingType; the click listener reads state
		 * through getDrivingTypes instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates grid_item only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
			}
			TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
			ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);

			tv.setText(img_text[position]);

			// The checkbox icon follows the entry's check flag, so every rebind after
			// notifyDataSetChanged reflects the current selection.
			if (drivingTypes.get(position).isCheck()) {
				iv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_chickcox_chick));
			} else {
				iv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_chickbox_default));
			}

			return convertView;
		}
	}
}
