/*
 * Shows the details of one waybill in a fragment and lets the driver act on it. getData posts the
 * waybill id, read from App in onCreate, through XUtilsPost, and the replies come back to
 * wbhandler. wbhandler checks the reply code and hands detail JSON to pressJson, which fills the
 * text views and stores the status, image URLs and weights in fields. Those fields then drive the
 * clicks: the main button opens Wbpicturepost with a keypost chosen from the status, and the show
 * button lists the pickup and unloading weigh-ticket images. A chosen image opens in a full-screen
 * popup where it can be dragged, pinch-scaled and rotated, while dealPost sends the id to
 * whichever url was set last.
 */
package cn.privabex.trwuliu.driver.ui.waybillMy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WBUnfirm;
import cn.privabex.trwuliu.driver.ui.mybankcard.ChangeBankcardActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.BitmapCache;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity's Application must be App and its layout must contain viewPager1, because
 * onCreate casts the one and initView looks up the other without checks.
 */
public class WBfragmentDetail extends Fragment implements View.OnClickListener {

	private ViewPager viewPager;

	private TextView tv_wy_number, tv_wy_goodsname, tv_wb_weight, tv_wb_trueweight,tv_wb_starttime,
			tv_wb_endtime, tv_total_money, tv_start_address, tv_end_address,name1,phone1,name2,phone2;
	private Button btn_wb_deal, btn_wb_show;
	public App app;
	private String url;
	/**
	 * Set by pressJson from the status: 0 for status 1 (pickup) and 1 for status 2 (unloading).
	 * Other statuses leave the previous value, which starts at 0.
	 */
	private int key;
	/**
	 * Taken from App once in onCreate and sent as the body id by both getData and dealPost.
	 */
	private String waybillid = "";
	private SharedPreferences sp;
	private TextView tv_wbdetail_chezhu, tv_wbdetail_car, tv_wbdetail_driver,
	tv_send, tv_rec, tv_shipper, tv_payment,tv_reciver,tv_reciverbankcard,tv_changebankcard;
	public Context context;
	/**
	 * ppurl is the image the popup loads. It is copied from purl (signimgurl, unloading) or urltwo
	 * (pickupimgurl, pickup) just before showCustomMessage runs, and the two weights are shown
	 * beside that image.
	 */
	private String ppurl,purl,urltwo,frebilltype,pickupweight,signweight;
	private Dialog dialog;
	private PopupWindow ppw;
	private XUtilsPost post;
	/**
	 * Net angle of the rotate buttons in steps of 90, updated on each click.
	 */
	private int rotate;
	private ImageView pic;
	/**
	 * Stays 1 until a detail reply is parsed; showwbchoose and showCustomMessage compare it with 6
	 * to hide the upload options.
	 */
	private int status = 1;
	/**
	 * Null until pressJson first succeeds; the getters, onClick and the popup read its fields.
	 */
	private WBUnfirm.WbReturn wbReturn;
	/**
	 * Assigned in wbhandler from each 300 reply; the bank-card click reads returnData.id from it.
	 */
	private WBUnfirm wbUnfirm;
	/**
	 * Offset between the raw touch point and the image's left and top margins, recorded on
	 * ACTION_DOWN so the image moves with the finger without jumping.
	 */
	private int _xDelta;
	private int _yDelta;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		app = (App) getActivity().getApplication();
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME,
				getActivity().MODE_PRIVATE);
		waybillid = app.getWaybillid();
		// wbhandler is a field initializer, so it already exists when onCreate passes it to
		// XUtilsPost.
		post = new XUtilsPost(context, wbhandler, sp);
		// One loading dialog is shared by getData and dealPost; every handler branch dismisses it.
		dialog=MyDialog.MyDialogloading(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_wbdetail_list, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Together with the call in onResume, the detail is reloaded each time the fragment comes
		// back, for example after returning from Wbpicturepost.
		getData();
	}

	/**
	 * 描述：初始化View
	 * 参数:@param view
	 * 返回值: void
	 */
	private void initView(View view) {
		// Looked up in the activity, not in the inflated view, because the pager belongs to the
		// host layout.
		viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager1);
		tv_wy_number = (TextView) view.findViewById(R.id.tv_wy_number);
		tv_wy_goodsname = (TextView) view.findViewById(R.id.tv_wy_goodsname);
		tv_wb_weight = (TextView) view.findViewById(R.id.tv_wb_weight);
		tv_wb_trueweight = (TextView) view.findViewById(R.id.tv_wb_trueweight);
		name1= (TextView) view.findViewById(R.id.name1);
		phone1= (TextView) view.findViewById(R.id.phone1);
		name2= (TextView) view.findViewById(R.id.name2);
		phone2= (TextView) view.findViewById(R.id.phone2);
		tv_wb_starttime = (TextView) view.findViewById(R.id.tv_wb_starttime);
		tv_wb_endtime = (TextView) view.findViewById(R.id.tv_wb_endtime);
		tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
		tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
		btn_wb_deal = (Button) view.findViewById(R.id.btn_wb_deal);
		btn_wb_show = (Button) view.findViewById(R.id.btn_wb_show);
		tv_wbdetail_chezhu = (TextView) view
				.findViewById(R.id.tv_wbdetail_chezhu);
		tv_wbdetail_car = (TextView) view.findViewById(R.id.tv_wbdetail_car);
		tv_wbdetail_driver = (TextView) view
				.findViewById(R.id.tv_wbdetail_driver);
		tv_send = (TextView)view.findViewById(R.id.tv_send);
		tv_rec = (TextView)view.findViewById(R.id.tv_rec);
		tv_shipper = (TextView)view.findViewById(R.id.tv_shipper);
		tv_payment = (TextView)view.findViewById(R.id.tv_payment);
		tv_reciver = (TextView)view.findViewById(R.id.tv_reciver);
		tv_reciverbankcard = (TextView)view.findViewById(R.id.tv_reciverbankcard);
		tv_changebankcard = (TextView)view.findViewById(R.id.tv_changebankcard);
		// The fragment is the one listener for all three views; onClick tells them apart by id.
		btn_wb_deal.setOnClickListener(this);
		btn_wb_show.setOnClickListener(this);
		tv_changebankcard.setOnClickListener(this);
	}

	/**
	 * 描述：请求运单详情
	 * 参数: 返回值: void
	 */
	private void getData() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			// The loading dialog is shown only when page index 1 of the pager is current, so
			// requests made while another page shows run without it.
			if(1==viewPager.getCurrentItem()){
				dialog.show();
			}
			// The reply is not handled here; it arrives later as a message in wbhandler.
			post.doPost(TRurl.WAYBILLDETAIL, appParam);
		}
	}

	/**
	 * 描述：解析
	 * 参数:@param json 返回值: void
	 */
	private void pressJson(String json) {
		try {
			Gson gson = new Gson();
			// This local hides the field of the same name; the field is filled separately in
			// wbhandler from the same text.
			WBUnfirm wbUnfirm = gson.fromJson(json, WBUnfirm.class);
			wbReturn = wbUnfirm.returnData;
			tv_wy_number.setText(getString(R.string.wbnumber,
					getRealString(wbReturn.waybillno)));

			tv_wy_goodsname.setText(getString(R.string.wy_goodsname,
					getRealString(wbReturn.cargoname)));
			// desc1 is appended after the formatted string, outside getRealString.
			tv_wb_weight.setText(getString(R.string.wb_weight,
					getRealString(wbReturn.weight)) + wbReturn.desc1);
			name1.setText(getString(R.string.tv_name1, getRealString(wbReturn.consignorname)));
			phone1.setText(getString(R.string.tv_phone1, getRealString(wbReturn.consignortel)));
			name2.setText(getString(R.string.tv_name2, getRealString(wbReturn.receivername)));
			phone2.setText(getString(R.string.tv_phone2, getRealString(wbReturn.receivertel)));
			tv_wb_starttime.setText(getString(R.string.wb_starttime,
					getRealString(wbReturn.starttime)));
			tv_wb_endtime.setText(getString(R.string.wb_endtime,
					getRealString(wbReturn.endtime)));
			// An empty or null shipper shows the "not selected" text instead.
			if(TextUtils.isEmpty(wbReturn.getShipper())){
				tv_send.setText("发货方：未选择");
			}else{
				tv_send.setText("发货方："+wbReturn.getShipper());
			}
			tv_shipper.setText("承运方："+wbReturn.getSystemShipper());
			if(TextUtils.isEmpty(wbReturn.getConsignee())){
				tv_rec.setText("收货方：未选择");
			}else{
				tv_rec.setText("收货方："+wbReturn.getConsignee()); 
			}
			tv_wbdetail_chezhu.setText("车   主："+wbReturn.venderName+"   联系方式："+wbReturn.venderTel);
			tv_wbdetail_car.setText("车   辆："+wbReturn.vehicleno);
			tv_wbdetail_driver.setText("司   机："+wbReturn.drivername+"   联系方式："+wbReturn.drivertel);
			// If price is null, unboxing it in price * num throws, and the outer catch shows the
			// failure toast; views set after that point keep their old text.
			Double price = wbReturn.price;
			// The weight may have a fractional part, for example "12.5". If it cannot be parsed, num
			// stays 0, so the total shows 0.0元. With price 35.0 and weight "20" it shows 700.0元.
			double num =0;
			try {
				num = Double.parseDouble(wbReturn.weight);
			} catch (Exception e) {}
			tv_total_money.setText(getString(R.string.total_money,
					getRealString(price * num + "元")));

			tv_start_address.setText(getString(R.string.wb_start_address,
					getRealString(wbReturn.startcity)));
			tv_end_address.setText(getString(R.string.wb_end_address,
					getRealString(wbReturn.endcity)));
			// Kept in fields for showwbchoose and showCustomMessage, which run after the reply has
			// been parsed.
			purl=wbReturn.signimgurl;
			urltwo = wbReturn.pickupimgurl;
			pickupweight =	wbReturn.pickupweight;
			signweight = wbReturn.signweight;
			status = wbReturn.status;
			frebilltype = wbReturn.frebilltype;
			// The status decides the label and action of the main button. Statuses other than 1,
			// 2, 5 and 6 hide it.
			switch (status) {
			case 1:
				btn_wb_deal.setText("提货确认");
				key=0;
				break;
			case 2:
				btn_wb_deal.setText("卸货确认");
				key =1;
				isDischarge=true;
				break;
			// key is not changed here, so the button shows a waiting label and is made unclickable
			// instead.
			case 5:
				btn_wb_deal.setText("等待货主确认");
				btn_wb_deal.setClickable(false);
				break;
			case 6:
				tv_wb_trueweight.setVisibility(View.VISIBLE);
				tv_wb_trueweight.setText("实际重量："+wbReturn.trueweight);
				btn_wb_deal.setVisibility(View.GONE);
				break;
			default:
				btn_wb_deal.setVisibility(View.GONE);
				break;
			}
			// A payment of "2" shows 车主, any other non-null value shows 司机, and null shows not
			// selected.
			if(wbReturn.payment == null){
				tv_payment.setText("支付对象：未选择");
			}else{
				tv_payment.setText("支付对象："+(wbReturn.payment.equals("2")?"车主":"司机"));
			}
			tv_reciver.setText("收款人："+(wbReturn.bankOwnerName == null?"未选择":wbReturn.bankOwnerName));
			tv_reciverbankcard.setText("收款账号："+(wbReturn.bankCard == null?"未选择":wbReturn.bankCard));

		} catch (Exception e) {
			// When parsing fails, a general failure message is shown.
			Utils.toastShort(App.getContext(), "请求失败");
		}
	}
	/**
	 * Valid only after pressJson has set wbReturn; a call made before the first reply finds it
	 * null.
	 */
	public String getcarno(){
		return wbReturn.vehicleno;
	}
	public String getsj(){
		return wbReturn.drivername;
	}
	public String getsjphone(){
		return wbReturn.drivertel;
	}

	/**
	 * 描述：接口请求数据信息
	 */
	private Handler wbhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
			// The reply is parsed twice: once here to read the code, then again by pressJson to
			// fill the views.
			case 300:
				dialog.dismiss();
				wbUnfirm = gson.fromJson(result, WBUnfirm.class);
				// Comparing from the literal side means a null code counts as failure instead of
				// throwing.
				if("000000".equals(wbUnfirm.code)){
					pressJson((String) msg.obj);
				}else{
					Utils.toastShort(App.getContext(), "请求失败");
				}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "重新加载！");
				break;
			// After a successful action the detail is requested again, so the button and labels
			// follow the new status. Any other code shows the server's message, and text that
			// cannot be parsed is only logged.
			case 400:
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if("000000".equals(jsonObject.getString("code"))){
						Utils.toastShort(App.getContext(), "操作成功");
						getData();
					}else{
						Utils.toastShort(App.getContext(), jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 401:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}
		}
	};

	/**
	 * Null, "" and the literal text "null" all become "暂无数据"; for example "12" is returned as is.
	 */
	private String getRealString(String string) {
		return TextUtils.isEmpty(string) || string.equals("null") ? "暂无数据" : string;
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	/** 
	 * 描述：提货图片 和直接提货选择Dialog
	 * 参数: 返回值: void
	 */
	private void phonedialog(){
		// This local dialog hides the loading-dialog field, so dismissing it leaves the loading
		// dialog untouched.
		final Dialog dialog = new Dialog(getActivity(),R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_waybill);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.touming); 
		TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
		TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
		TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
		// "Upload weigh ticket" opens Wbpicturepost with keypost 1; "pick up directly" posts the
		// pickup without an image.
		bt_phone_ok.setText("上传磅单");
		bt_phone_quite.setText("直接提货");
		tv_phone_title.setText("是否上传磅单");
		bt_phone_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Wbpicturepost.class);
				intent.putExtra("keypost", "1");
				startActivity(intent);
				dialog.dismiss();
			}
		});
		bt_phone_quite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// url must be set before dealPost, which posts to whatever it holds.
				url=TRurl.DRIVERPICKUP;
				dealPost();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wb_deal:
			// The intent is built before the null check, but it is only started once wbReturn
			// exists.
			Intent intent = new Intent(getActivity(), Wbpicturepost.class);
			// Before any data has arrived wbReturn is null and the button does nothing.
			if (wbReturn == null) {
				break;
			}
			// key comes from pressJson: keypost 1 opens the pickup upload and keypost 2 the
			// unloading upload, both with the freight bill type and unit text.
			switch (key) {
			case 0:
				intent.putExtra("keypost", "1");
				intent.putExtra("frebilltype", frebilltype);
				intent.putExtra("desc1", wbReturn.desc1);
				startActivity(intent);
				break;
			case 1:
				intent.putExtra("keypost", "2");
				intent.putExtra("frebilltype", frebilltype);
				intent.putExtra("desc1", wbReturn.desc1);
				startActivity(intent);
				break;
			}
			break;
		case R.id.tv_changebankcard:
			// Only payment "1" allows the bank card to be changed.
			if("1".equals(wbReturn.payment)){
				// The type "dy" and the waybill id go to the bank-card screen as extras.
				startActivity(new Intent(context, ChangeBankcardActivity.class)
				.putExtra("type", "dy").putExtra("id", wbUnfirm.returnData.id));
			}else {
				Utils.toastShort(App.getContext(), "支付对象为车主时，无法更换支付账户");
			}
			break;
		case R.id.btn_wb_show:
			showwbchoose();
			break;
		default:
			break;
		}
	}
	/**
	 * Set to true by pressJson when the status is 2; nothing in this class sets it back to false.
	 */
	private boolean isDischarge = false;

	/** 
	 * 描述：磅单显示选择
	 * 参数: 返回值: void
	 */
	private void showwbchoose(){
		final Dialog dialog = new Dialog(getActivity(),R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_wbchoose);
		// The dialog cannot be closed by touch or back; only the quit button dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.touming); 
		TextView bt_wbchoose_take = (TextView) dialog.findViewById(R.id.bt_wbchoose_take);
		TextView bt_wbchoose_put = (TextView) dialog.findViewById(R.id.bt_wbchoose_put);
		TextView bt_wbchoose_quite = (TextView) dialog.findViewById(R.id.bt_wbchoose_quite);

		// With a pickup image, tapping shows it in the popup. Without one, the button offers an
		// upload, unless the waybill is finished (status 6).
		if(!TextUtils.isEmpty(urltwo)){
			bt_wbchoose_take.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					ppurl = urltwo;
					showCustomMessage("3", "TH");// 提货磅单显示
				}
			});
		}else{
			// The button gets only a label and no listener here, so tapping it does nothing.
			if(status==6){
				bt_wbchoose_take.setText("无提货磅单");
			}else{
				bt_wbchoose_take.setText("上传提货磅单");
				bt_wbchoose_take.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(getActivity(), Wbpicturepost.class);
						intent.putExtra("keypost", "3");
						intent.putExtra("type","TH");
						startActivity(intent);
					}
				});
			}
		}
		// Unlike pickup, a missing unloading image gives no upload option, only a label.
		if(!TextUtils.isEmpty(purl)){
			bt_wbchoose_put.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					ppurl = purl;
					showCustomMessage("3", "XH");
				}
			});
		}else{
			bt_wbchoose_put.setText("卸货磅单尚未上传");
		}
		bt_wbchoose_quite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * 显示图片
	 * 
	 * @param type
	 */
	private void showCustomMessage(final String keypost, final String type) {
		final WindowManager winManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.image_dialogview, null);
		WindowManager wm = (WindowManager) getActivity().
				getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The popup covers the whole display. Being focusable and having a background drawable
		// lets the back key close it.
		ppw = new PopupWindow(popupView, display.getWidth(), display.getHeight());
		ppw.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		ppw.setBackgroundDrawable(dw);
		ppw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		ppw.update();
		Button btok;
		pic = (ImageView) popupView.findViewById(R.id.iv_pic);
		btok = (Button) popupView.findViewById(R.id.bt_newimage);
		ImageView bt_round = (ImageView) popupView.findViewById(R.id.bt_round);
		ImageView bt_round2 = (ImageView) popupView.findViewById(R.id.bt_round2);
		final TextView tv_seebound_weight = (TextView) popupView.findViewById(R.id.tv_seebound_weight);
		// Loads ppurl, so the caller must set ppurl before calling.
		setimgData(ppurl, pic);
		btok.setVisibility(View.VISIBLE);
		// The type picks which stored weight is shown; desc1 is appended to it.
		if(type.equals("XH")){
			tv_seebound_weight.setText("卸货量："+signweight+wbReturn.desc1);
		}else if(type.equals("TH")){
			tv_seebound_weight.setText("提货量："+pickupweight+wbReturn.desc1);
		}
		// For a finished waybill (status 6) the replace button is hidden, so the image can only be
		// viewed.
		if(status == 6){
			btok.setVisibility(View.GONE);
		}
		btok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Wbpicturepost.class);
				intent.putExtra("keypost", keypost);
				intent.putExtra("type", type);
				intent.putExtra("desc1", wbReturn.desc1);
				if (keypost.equals("3")) {
					intent.putExtra("imageurl", ppurl != null ? ppurl : "");
					// The weight is read back from the label by stripping either prefix. For
					// example, "卸货量：20" followed by desc1 becomes "20" followed by desc1.
					intent.putExtra("weight", tv_seebound_weight.getText().toString().replace("卸货量：", "").replace("提货量：", "").trim());
				}
				startActivity(intent);
				ppw.dismiss();
			}
		});
		popupView.setOnTouchListener(new View.OnTouchListener() {
			// -1 marks that no two-finger distance has been measured yet.
			float lastDistance = -1F;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int x = (int) event.getRawX();
				final int y = (int) event.getRawY();
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Records where the finger landed relative to the image's current margins.
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic
					.getLayoutParams();
					_xDelta = x - lParams.leftMargin;
					_yDelta = y - lParams.topMargin;
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() == 1) {
						RelativeLayout.LayoutParams layoutParams;
						layoutParams = (RelativeLayout.LayoutParams) pic
						.getLayoutParams();
						// For example, a touch down at raw x 500 with leftMargin 100 gives _xDelta
						// 400, and moving to x 600 sets leftMargin 200.
						layoutParams.leftMargin = x - _xDelta;
						layoutParams.topMargin = y - _yDelta;
						// Negative right and bottom margins let the image extend past the popup's
						// edges while it is dragged.
						layoutParams.rightMargin = -300;
						layoutParams.bottomMargin = -300;
						pic.setLayoutParams(layoutParams);
						} else if (event.getPointerCount() >= 2) {
							// 双指缩放：距离变化超过5时按5%放大或缩小
							float nowDistance = 0;
							float dx = event.getX(0) - event.getX(1);
							float dy = event.getY(0) - event.getY(1);
							nowDistance = (float) Math.sqrt(dx * dx + dy * dy);
							// The first two-finger move only records the distance, so the next
							// move has something to compare with.
							if (lastDistance < 0) {
								lastDistance = nowDistance;
								break;
							}
							// A spread of at least 5 pixels enlarges the image by 5%, for example
							// a width of 400 becomes 420. The new distance is then stored as the
							// reference.
							if (nowDistance - lastDistance >= 5) {
								RelativeLayout.LayoutParams la = (RelativeLayout.LayoutParams) pic
								.getLayoutParams();
								la.width = (int) (pic.getWidth() * 1.05F);
								la.height = (int) (pic.getHeight() * 1.05F);
								pic.setLayoutParams(la);
								lastDistance = nowDistance;
							} else if (lastDistance - nowDistance > 5) {
								// A pinch of more than 5 pixels shrinks the image by 5%, for
								// example 400 becomes 380, but only while its width is above 300.
								if (pic.getWidth() > 300) {
									RelativeLayout.LayoutParams la = (RelativeLayout.LayoutParams) pic
									.getLayoutParams();
									la.width = (int) (pic.getWidth() * 0.95F);
									la.height = (int) (pic.getHeight() * 0.95F);
									pic.setLayoutParams(la);
									lastDistance = nowDistance;
								}
							}
						}
						break;
					}
					// Returning true consumes every touch, so the popup keeps receiving the rest
					// of the gesture.
					return true;
				}
			});

			bt_round.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rotate = rotate + 90;
					// The angle is kept in the range -270 to 270 and wraps to 0 after a full turn.
					// Each click rotates the already rotated drawing cache by a further 90.
					if(rotate == 360){
						rotate = 0;
					}
					// roundimag always receives a fixed 90 degrees and never reads the field.
					roundimag(pic, 90);
				}
			});

			bt_round2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirrors the clockwise button in the other direction, wrapping at -360.
					rotate = rotate - 90;
					if(rotate == -360){
						rotate = 0;
					}
					roundimag(pic, -90);
				}
			});
		}

	/**
	 * 描述：旋转图片
	 * 参数:@param imageView
	 * 参数:@param rotate 返回值: void
	 */
	private void roundimag(ImageView imageView,int rotate){
		// The parameter rotate hides the field of the same name. The source is always pic's
		// current drawing, so each call turns the image by a further 90 degrees from where it
		// already is.
		Matrix matrix=new Matrix();
		// Enabling the drawing cache lets getDrawingCache return a bitmap of what pic currently
		// shows.
		pic.setDrawingCacheEnabled(true);
		matrix.postRotate(rotate);
		Bitmap bitmap = pic.getDrawingCache();
		// The matrix is applied while copying; filter false means no smoothing during rotation.
		Bitmap bm1 = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,false);
		imageView.setImageBitmap(bm1);
	}
	/**
	 * 加载网络图片
	 */
	public void setimgData(String url,ImageView view) {
		com.android.volley.RequestQueue mQueue;
		// Each call builds a new request queue and image loader.
		mQueue = Volley.newRequestQueue(App.getContext());
		ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		// While loading, the view shows pic_bg_normal; if loading fails, it shows pound.
		com.android.volley.toolbox.ImageLoader.ImageListener listener = ImageLoader.getImageListener(view,
				R.drawable.pic_bg_normal, R.drawable.pound);
		mImageLoader.get(url, listener);
	}
	/** 
	 * 描述：提交运单操作请求
	 * 参数: 返回值: void
	 */
	private void dealPost() {
		// Sends the same id body as getData, but through doPostTwo to the url field, and it always
		// shows the loading dialog. Without a network only a toast appears.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			dialog.show();
			post.doPostTwo(url,appParam);
		}
	}

}
