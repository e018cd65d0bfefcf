/*
 * Shows one waybill's details and lets the driver view its pickup and unloading weigh-ticket
 * images. onCreate reads the waybill id and wires an XUtilsPost to wbhandler, and each onResume
 * calls getData, which posts the detail request. A result code of 300 reaches pressJson, which
 * fills the text views, stores the weights and image URLs, and picks which ticket buttons to show
 * by status. A ticket button click sets ppurl and type, then showCustomMessage opens a full-screen
 * popup that loads the image with Volley and supports dragging, pinch resizing and 90-degree
 * rotation.
 */
package cn.privabex.trwuliu.driver.ui.waybillfor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WBUnfirm;
import cn.privabex.trwuliu.driver.ui.waybillMy.Wbpicturepost;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.BitmapCache;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WBfragmentDetailfor extends Fragment implements OnClickListener {

	private ViewPager vPager; //第二步界面

	private TextView tv_wy_number; //车主运单号
	private TextView tv_wy_goodsname; //运输货物名称
	private TextView tv_wb_weight; //运输货物重量

	private TextView name1; //发货方名字
	private TextView phone1; //发货方电话

	private TextView name2; //收货方名字
	private TextView phone2; //收货方电话

	private TextView tv_wb_starttime; //开始时间
	private TextView tv_wb_endtime; //结束时间

	private TextView tv_total_money; //总费用

	private TextView tv_start_address; //出发地
	private TextView tv_end_address; //目的地

	private Button btn_wb_deal; //处理
	private Button btn_wb_deal_two; //第二个处理

	private TextView tv_wb_trueweight; //实际重量

	private TextView tv_wbgoing_chezhu; //车主的信息
	private TextView tv_wbgoing_car; //车牌
	private TextView tv_wbgoing_driver;    //司机的信息

	private TextView tv_send;

	private TextView tv_rec;

	private TextView tv_shipper; // 承运方

	/**
	 * Built in onCreate with wbhandler, so every response arrives there as a Message whose what
	 * code (300/301 or 400/401) selects the branch.
	 */
	private XUtilsPost post;

	/**
	 * url holds signimgurl (unloading ticket) and urltwo holds pickupimgurl (pickup ticket); both
	 * are set only in pressJson, and the second button reads url while the first reads urltwo.
	 */
	private String url;
	private String urltwo;

	public App app;

	private SharedPreferences sp;

	private Dialog dialog; //进度

	private PopupWindow ppw; //图片弹出框

	private ImageView pic;

	/**
	 * Copied from url or urltwo in onClick just before showCustomMessage, which passes it to
	 * setimgData.
	 */
	private String ppurl;

	/**
	 * "TH" makes the popup show pickupweight, "XH" shows signweight; it is set in onClick before
	 * every popup.
	 */
	private String type; //判断是提货还是卸货

	/**
	 * Filled from App in onCreate and sent as the body id in both getData and dealPost.
	 */
	private String waybillid = "";

	private String pickupweight;

	private String signweight;

	/**
	 * Moves in steps of ±90 and resets at +360 or -360, so it stays between -270 and 270;
	 * roundimag is passed a fixed ±90, not this total.
	 */
	private int rotate; //旋转图片

	/**
	 * Offsets between the finger's raw screen position and the image's left/top margins, taken on
	 * ACTION_DOWN so that dragging keeps the same point of the image under the finger.
	 */
	private int _xDelta; //图片拖动
	private int _yDelta;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getActivity().getApplication();
		// Passed to XUtilsPost; the loading dialog is created here so getData can show it on the
		// first onResume.
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
		waybillid = app.getWaybillid();
		post = new XUtilsPost(App.getContext(), wbhandler, sp);
		dialog = MyDialog.MyDialogloading(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_wbdetail_listfor, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// Looked up in the hosting activity, not this fragment's view, so the activity's layout
		// must contain viewPager1 or getData fails on getCurrentItem.
		vPager = (ViewPager) getActivity().findViewById(R.id.viewPager1);
		tv_wy_number = (TextView) view.findViewById(R.id.tv_wy_number);
		tv_wy_goodsname = (TextView) view.findViewById(R.id.tv_wy_goodsname);
		tv_wb_weight = (TextView) view.findViewById(R.id.tv_wb_weight);
		tv_wb_trueweight = (TextView) view.findViewById(R.id.tv_wb_trueweight);

		name1 = (TextView) view.findViewById(R.id.name1);
		phone1 = (TextView) view.findViewById(R.id.phone1);
		name2 = (TextView) view.findViewById(R.id.name2);
		phone2 = (TextView) view.findViewById(R.id.phone2);

		tv_wb_starttime = (TextView) view.findViewById(R.id.tv_wb_starttime);
		tv_wb_endtime = (TextView) view.findViewById(R.id.tv_wb_endtime);

		tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);

		tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);

		btn_wb_deal = (Button) view.findViewById(R.id.btn_wb_deal);
		btn_wb_deal_two = (Button) view.findViewById(R.id.btn_wb_deal_two);

		tv_wbgoing_chezhu = (TextView) view.findViewById(R.id.tv_wbgoing_chezhu);
		tv_wbgoing_car = (TextView) view.findViewById(R.id.tv_wbgoing_car);
		tv_wbgoing_driver = (TextView) view.findViewById(R.id.tv_wbgoing_driver);

		tv_send = (TextView) view.findViewById(R.id.tv_send);
		tv_rec = (TextView) view.findViewById(R.id.tv_rec);
		tv_shipper = (TextView) view.findViewById(R.id.tv_shipper);

		btn_wb_deal.setOnClickListener(this);
		btn_wb_deal_two.setOnClickListener(this);
	}

	/**
	 * With no network it only shows a toast; otherwise it posts an UnconfirmPlan holding the
	 * waybill id to WAYBILLDETAIL, and wbhandler handles the response.
	 */
	private void getData() {
		if (!Utils.isNetworkConnected(App.getContext())) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			// The loading dialog shows only while the pager is on index 1; on other pages the
			// request runs without it, and cases 300 and 301 dismiss it either way.
			if (1 == vPager.getCurrentItem()) {
				dialog.show();
			}
			post.doPost(TRurl.WAYBILLDETAIL, appParam);
		}
	}

	private WBUnfirm wbUnfirm;
	WBUnfirm.WbReturn wbReturn;

	@SuppressWarnings("deprecation")
	private Handler wbhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
				case 300:
					dialog.dismiss();
					// Parsed here only to check the code; pressJson parses the same string again
					// for the data.
					wbUnfirm = gson.fromJson(result, WBUnfirm.class);
					if ("000000".equals(wbUnfirm.code)) {
						pressJson((String) msg.obj);
					} else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
					break;

				case 301:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				// On code "000000" it shows a toast and calls getData again so the detail view
				// refreshes; any other code shows the server's message, and malformed JSON is only
				// printed.
				case 400:
					try {
						JSONObject jsonObject = new JSONObject(result);
						if ("000000".equals(jsonObject.getString("code"))) {
							Utils.toastShort(App.getContext(), "操作成功");
							getData();
						} else {
							Utils.toastShort(App.getContext(), jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 401:
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
			}
		}

	};

	private boolean isDischarge = false;

	/**
	 * Any field that is null in the response goes through getRealString where used, but fields
	 * joined with + appear as the text "null".
	 */
	private void pressJson(String msg) {
		Gson gson = new Gson();
		WBUnfirm wbUnfirm = gson.fromJson(msg, WBUnfirm.class);
		wbReturn = wbUnfirm.returnData;

		tv_wy_number.setText(getString(R.string.wbnumber, getRealString(wbReturn.waybillno)));
		tv_wy_goodsname.setText(getString(R.string.wy_goodsname, getRealString(wbReturn.cargoname)));
		// desc1 is appended outside getRealString, so a null desc1 shows as "null" after the
		// weight.
		tv_wb_weight.setText(getString(R.string.wb_weight, getRealString(wbReturn.weight)) + wbReturn.desc1);

		name1.setText(getString(R.string.tv_name1, getRealString(wbReturn.consignorname)));
		phone1.setText(getString(R.string.tv_phone1, getRealString(wbReturn.consignortel)));
		name2.setText(getString(R.string.tv_name2, getRealString(wbReturn.receivername)));
		phone2.setText(getString(R.string.tv_phone2, getRealString(wbReturn.receivertel)));

		tv_wb_starttime.setText(getString(R.string.wb_starttime, getRealString(wbReturn.starttime)));
		tv_wb_endtime.setText(getString(R.string.wb_endtime, getRealString(wbReturn.endtime)));

		// These three lines join the raw fields with no getRealString, so a missing driver phone
		// shows "联系方式：null".
		tv_wbgoing_chezhu.setText("车   主：" + wbReturn.venderName + "   联系方式：" + wbReturn.venderTel);
		tv_wbgoing_car.setText("车   辆：" + wbReturn.vehicleno);
		tv_wbgoing_driver.setText("司   机：" + wbReturn.drivername + "   联系方式：" + wbReturn.drivertel);

		if (TextUtils.isEmpty(wbReturn.getShipper()))
			tv_send.setText("发货方：未选择");
		else
			tv_send.setText("发货方：" + wbReturn.getShipper());
		if (TextUtils.isEmpty(wbReturn.getConsignee()))
			tv_rec.setText("收货方：未选择");
		else
			tv_rec.setText("收货方：" + wbReturn.getConsignee());

		tv_shipper.setText("承运方：" + wbReturn.getSystemShipper());

		Double price = wbReturn.price;
		// Kept for the popup's weight line, where "TH" shows pickupweight and "XH" shows
		// signweight.
		pickupweight = wbReturn.pickupweight;
		signweight = wbReturn.signweight;

		// A weight that is not a number (for example empty) leaves num at 0, so
		// the total shows 0.0元. A null price would throw here when it is unboxed.
		double num = 0;
		try {
			num = Double.parseDouble(wbReturn.weight);
		} catch (Exception e) {
		}
		// The total is price times weight. For example, 35.5 × 20 gives "710.0元", because
		// Double concatenation keeps the ".0".
		tv_total_money.setText(getString(R.string.total_money, getRealString(price * num + "元")));

		tv_start_address.setText(getString(R.string.wb_start_address, getRealString(wbReturn.startcity)));
		tv_end_address.setText(getString(R.string.wb_end_address, getRealString(wbReturn.endcity)));

		// Status sets the buttons. At 5 or more both ticket buttons show and both URLs are stored,
		// and at exactly 6 the true weight appears too. From 2 to 4 only the pickup button shows
		// (for example status 3), and below 2 neither shows.
		if (wbReturn.status >= 5) {
			btn_wb_deal.setText("查看提货磅单");
			btn_wb_deal.setVisibility(View.VISIBLE);
			btn_wb_deal_two.setText("查看卸货磅单");
			btn_wb_deal_two.setVisibility(View.VISIBLE);

			url = wbReturn.signimgurl;
			urltwo = wbReturn.pickupimgurl;
			if (wbReturn.status == 6) {
				tv_wb_trueweight.setVisibility(View.VISIBLE);
				tv_wb_trueweight.setText("实际重量：" + wbReturn.trueweight);
			}
		} else if (wbReturn.status >= 2) {
			btn_wb_deal.setText("查看提货磅单");
			urltwo = wbReturn.pickupimgurl;
			btn_wb_deal.setVisibility(View.VISIBLE);
			btn_wb_deal_two.setVisibility(View.GONE);
		} else {
			btn_wb_deal.setVisibility(View.GONE);
			btn_wb_deal_two.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty value or the literal text "null" becomes "暂无数据". For example "" or "null" gives the
	 * placeholder, while "沪A123" is returned as is.
	 */
	private String getRealString(String value) {
		if (TextUtils.isEmpty(value) || value.equals("null"))
			return "暂无数据";
		else
			return value;
	}

	/**
	 * These getters read wbReturn, which stays null until the first successful detail response, so
	 * calling them earlier throws NullPointerException.
	 */
	public String getcarno() {
		return wbReturn.vehicleno;
	}

	public String getsj() {
		return wbReturn.drivername;
	}

	public String getsjphone() {
		return wbReturn.drivertel;
	}

	/**
	 * 给图片设置数据
	 */
	public void setimgData(String url, ImageView image) { //设置图片
		// Each call builds a new RequestQueue and ImageLoader; the listener shows pic_bg_normal
		// while loading and pound if the load fails.
		RequestQueue mQueue = Volley.newRequestQueue(App.getContext());
		ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());

		ImageListener listener = ImageLoader.getImageListener(image, R.drawable.pic_bg_normal, R.drawable.pound);

		mImageLoader.get(url, listener);
	}

	@SuppressWarnings("deprecation")
	private void showCustomMessage() {//图片
		// The popup takes the full display width and height, so onConfigurationChanged rebuilds it
		// after a rotation. Being focusable lets a tap outside or Back dismiss it, and the
		// background is black at alpha 0xb0.
		WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
		LayoutInflater manager = (LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE);
		View menuView = manager.inflate(R.layout.image_dialogview, null);

		Display display = ((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay();

		// 创建PopupWindow对象
		ppw = new PopupWindow(menuView, display.getWidth(), display.getHeight());
		// 需要设置一下此参数，点击外边可消失
		ppw.setFocusable(true);
		//设置背景色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		ppw.setBackgroundDrawable(dw);
		ppw.showAtLocation(menuView, Gravity.CENTER, 0, 0);//显示窗口
		ppw.update();

		pic = (ImageView) menuView.findViewById(R.id.iv_pic);
		ImageView bt_round = (ImageView) menuView.findViewById(R.id.bt_round);
		ImageView bt_round2 = (ImageView) menuView.findViewById(R.id.bt_round2);

		TextView tv_seebound_weight = (TextView) menuView.findViewById(R.id.tv_seebound_weight);

		// type is never null here, because both callers run after onClick has set it.
		setimgData(ppurl, pic);
		if (type.equals("XH")) {
			tv_seebound_weight.setText("卸货量：" + signweight);
		} else if (type.equals("TH")) {
			tv_seebound_weight.setText("提货量：" + pickupweight);
		}

		// The listener is on the whole popup view, so touches anywhere move or resize pic. One
		// finger drags by changing the margins. With two fingers, a finger spread growing by 5 px
		// or more scales pic by 1.05 (400 px wide becomes 420), and a spread shrinking by more
		// than 5 px scales it by 0.95, but only while it is wider than 300 px.
		menuView.setOnTouchListener(new OnTouchListener() {
			float lastDistance = -1;
			float currentDistance;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final int X = (int) event.getRawX();

				final int Y = (int) event.getRawY();

				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic
								.getLayoutParams();

						_xDelta = X - lParams.leftMargin;

						_yDelta = Y - lParams.topMargin;

						break;

					case MotionEvent.ACTION_MOVE:
						if (event.getPointerCount() == 1) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
							layoutParams.leftMargin = X - _xDelta;
							layoutParams.topMargin = Y - _yDelta;
							layoutParams.rightMargin = -300;
							layoutParams.bottomMargin = -300;
							pic.setLayoutParams(layoutParams);
						} else if (event.getPointerCount() >= 2) {
							float x = event.getX(0) - event.getX(1);
							float y = event.getY(0) - event.getY(1);
							currentDistance = (float) Math.sqrt(x * x + y * y);
							// lastDistance starts at -1 and is only updated when a resize happens;
							// it is never reset, so the next pinch in the same popup compares
							// against the last spread of the previous pinch.
							if (lastDistance < 0) {
								lastDistance = currentDistance;
							} else {
								if (currentDistance - lastDistance >= 5) {
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
									lp.width = (int) (pic.getWidth() * 1.05F);
									lp.height = (int) (pic.getHeight() * 1.05F);
									pic.setLayoutParams(lp);
									lastDistance = currentDistance;
								} else if (lastDistance - currentDistance > 5) {
									if (pic.getWidth() > 300) {
										RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
										lp.width = (int) (pic.getWidth() * 0.95F);
										lp.height = (int) (pic.getHeight() * 0.95F);
										pic.setLayoutParams(lp);
										lastDistance = currentDistance;
									}

								}
							}
						}

						break;
				}

				return true;

			}
		});

		bt_round.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click rotates whatever pic currently shows, so rotations add up on the
				// displayed bitmap: three right clicks give 270 degrees.
				rotate += 90;
				if (rotate == 360) {
					rotate = 0;
				}
				roundimag(pic, 90);

			}
		});

		bt_round2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				rotate -= 90;
				if (rotate == -360) {
					rotate = 0;
				}
				roundimag(pic, -90);

			}
		});
	}

	@SuppressWarnings("deprecation")
	private void roundimag(ImageView mcamera_ImageCamera, int rotate) {
		Matrix matrix = new Matrix();
		pic.setDrawingCacheEnabled(true);
		matrix.postRotate(rotate);
		Bitmap bitmap = pic.getDrawingCache();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
		mcamera_ImageCamera.setImageBitmap(bm1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {//屏幕切换
		if (ppw != null && ppw.isShowing()) {
			// 关闭popupwindow
			ppw.dismiss();
			// 重新加载布局
			showCustomMessage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the detail each time the fragment resumes, so changes made on other screens
		// appear on return.
		getData();
	}

	private float scaleWidth = 1;
	private float scaleHeight = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_wb_deal:
				if (!TextUtils.isEmpty(urltwo)) {
					type = "TH";
					ppurl = urltwo;
					showCustomMessage();
				} else {
					Utils.toastShort(App.getContext(), "没有提货磅单数据");
				}
				break;

			case R.id.btn_wb_deal_two:
				if (!TextUtils.isEmpty(url)) {
					type = "XH";
					ppurl = url;
					showCustomMessage();
				} else {
					Utils.toastShort(App.getContext(), "没有卸货磅单数据");
				}
				break;
		}

	}

	/**
	 * When isDischarge is true it opens Wbpicturepost. Otherwise, if there is a network, it posts
	 * the waybill id to the address held in url through doPostTwo; with no network it shows a
	 * toast and returns.
	 */
	private void dealPost() {
		if (isDischarge) {
			Intent intent = new Intent(getActivity(), Wbpicturepost.class);
			startActivity(intent);
		} else {
			if (!Utils.isNetworkConnected(App.getContext())) {
				Toast.makeText(App.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
				return;
			} else {
				AppParam<UnconfirmPlan> param = new AppParam<UnconfirmPlan>();
				UnconfirmPlan plan = new UnconfirmPlan();
				plan.setId(waybillid);
				param.setBody(plan);
				post.doPostTwo(url, param);
			}
		}
	}

}
