/*
 * Shows the driver's registered vehicle: on creation it posts a detail request through XUtilsPost,
 * and the reply comes back as a message on myDhandler. A success code makes pressJson parse the
 * JSON with Gson into myvehicle and fill the text views. Until that reply lands, onClick ignores
 * taps on the four image rows, because each one reads an image URL from myvehicle. A tapped row
 * opens a full-screen PopupWindow that loads the picture with Volley. In it, one finger drags the
 * picture, two fingers pinch-scale it, and two buttons turn it a quarter turn.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

import android.app.Activity;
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
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyvehicleDetil;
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
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Mycaractivity extends Activity implements OnClickListener{
	private Context context;
	private SharedPreferences sp;
	private TextView tv_kprz,tv_drvier_name,tv_carphone,tv_rzsj,tv_car_length,
	tv_car_type,tv_car_weigth,tv_owner_name,tv_telephone,tv_yyzh,tv_ysxkz_numbe,tv_staus;
	private ImageView img_back;
	private Dialog dialog;
	private XUtilsPost post;
	private LinearLayout ll_yyz_iv,ll_car_iv,ll_xsz_iv, ll_cldjz_iv;
	MyvehicleDetil.myvehicle myvehicle;
	private String Url;
	private PopupWindow ppw;
	private ImageView pic;
	private int _xDelta;
	private int _yDelta;
	private int rotate;
	/**
	 * Handles the post result on the main thread: what 300 carries the response body as a String
	 * in obj, and 301 shows a network toast. Both first dismiss the loading dialog made in
	 * onCreate.
	 */
	private  Handler myDhandler = new Handler() {
	    public void handleMessage(android.os.Message msg) {
	        switch (msg.what) {
	        case 300:
	         dialog.dismiss();
	         String result=(String) msg.obj;
	         Log.e("---", result);
	         try {
				 JSONObject json=new JSONObject(result);
				 String code=json.getString("code");
				 // Only a code of "000000" is parsed into the screen. Any other code shows the
				 // server's message field, and a body that isn't JSON or has no code field is only
				 // printed by the catch below.
				 if("000000".equals(code)){
					 pressJson(result);
				 }else{
					 Utils.toastShort(App.getContext(),json.getString("message"));
				 }
			 } catch (JSONException e) {
				 e.printStackTrace();
			 }
	         break;
	        case 301:
	        	 dialog.dismiss();
	        	Utils.toastShort(App.getContext(),"网络异常");
	        break;
	        default:
	        break;
	        }
	    };
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		
		 // The handler and sp must exist before XUtilsPost is built, and the dialog must exist
		 // before loaddata, which may dismiss it.
		 sp=this.getSharedPreferences(MyContents.SP_NAME, 0);
		context=this;
		post=new XUtilsPost(context, myDhandler,sp);
		 dialog = MyDialog.MyDialogloading(context);
		 init();
		 loaddata();
	}
	private void init(){
		img_back=(ImageView) findViewById(R.id.img_back);
		tv_kprz=(TextView) findViewById(R.id.tv_kprz);
		tv_drvier_name=(TextView) findViewById(R.id.tv_drvier_name);
		tv_carphone=(TextView) findViewById(R.id.tv_carphone);
		tv_rzsj=(TextView) findViewById(R.id.tv_rzsj);
		tv_car_length=(TextView) findViewById(R.id.tv_car_length);
		tv_car_type=(TextView) findViewById(R.id.tv_car_type);
		tv_car_weigth=(TextView) findViewById(R.id.tv_car_weigth);
		tv_owner_name=(TextView) findViewById(R.id.tv_owner_name);
		tv_telephone=(TextView) findViewById(R.id.tv_telephone);
		tv_yyzh=(TextView) findViewById(R.id.tv_yyzh);
		tv_ysxkz_numbe=(TextView) findViewById(R.id.tv_ysxkz_numbe);
		tv_staus=(TextView) findViewById(R.id.tv_staus);
		ll_yyz_iv=(LinearLayout) findViewById(R.id.ll_yyz_iv);
		ll_car_iv=(LinearLayout) findViewById(R.id.ll_car_iv);
		ll_xsz_iv=(LinearLayout) findViewById(R.id.ll_xsz_iv);
		ll_cldjz_iv=(LinearLayout) findViewById(R.id.ll_cldjz_iv);

		
		tv_kprz.setOnClickListener(this);
		img_back.setOnClickListener(this);
		ll_yyz_iv.setOnClickListener(this);
		ll_car_iv.setOnClickListener(this);
		ll_xsz_iv.setOnClickListener(this);
		ll_cldjz_iv.setOnClickListener(this);
	}
	private void loaddata(){
	  // Without a network no request is sent, so the screen stays empty and myvehicle stays null;
	  // the image rows then do nothing because onClick returns early.
	  if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(),"请检查网络");
			dialog.dismiss();
			
		} else {
			// The request body is an empty MyvehicleDetil wrapped in AppParam; what is fetched
			// depends on TRurl.VEHICLEDETIL.
			AppParam<MyvehicleDetil> myapp=new AppParam<MyvehicleDetil>();
			MyvehicleDetil myDetil=new MyvehicleDetil();
			myapp.setBody(myDetil);
			post.doPost(TRurl.VEHICLEDETIL, myapp);
		}
	}
	private void pressJson(String json){
		Gson gson=new Gson();
		// The whole response is mapped onto MyvehicleDetil, and its returnData holds the vehicle;
		// if returnData is absent, myvehicle is null and the first getter call below throws.
		MyvehicleDetil myDetil=gson.fromJson(json, MyvehicleDetil.class);
		myvehicle=myDetil.returnData;
		// tv_drvier_name receives the vehicle number; each other view gets the field of the getter
		// beside it.
		tv_drvier_name.setText(myvehicle.getVehicleNo());
		tv_carphone.setText(myvehicle.getVehicleMobile());
		tv_rzsj.setText(myvehicle.getAuthTime());
		tv_car_length.setText(myvehicle.getVehicleLen());
		tv_car_type.setText(myvehicle.getVehicleType());
		tv_car_weigth.setText(myvehicle.getVehicleLoad());
		tv_owner_name.setText(myvehicle.getVehicleOwner());
		tv_telephone.setText(myvehicle.getVehicleOwnerTel());
		tv_yyzh.setText(myvehicle.getTaxiLicenseNo());
		tv_ysxkz_numbe.setText(myvehicle.getDrivingLicenseNo());
		tv_staus.setText(myvehicle.getAuthstatus());
	}
	@Override
	public void onClick(View v) {
		// Back and tv_kprz work at any time. The image rows need myvehicle, so before a successful
		// load they return here instead of dereferencing null.
		if (myvehicle == null && v.getId() != R.id.img_back && v.getId() != R.id.tv_kprz) return;
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_kprz:
			Intent gointent = new Intent(Mycaractivity.this,
					Kprzactivity.class);
			Mycaractivity.this.startActivity(gointent);
			break;
		case R.id.ll_yyz_iv:
			// Each image row hands one URL from myvehicle to the popup viewer.
			showCustomMessage(myvehicle.getTaxiLicenseImg());
			break;
		case R.id.ll_car_iv:
			showCustomMessage(myvehicle.getVehicleImg());

			break;
		case R.id.ll_xsz_iv:
			showCustomMessage(myvehicle.getDrivingLicenseImg());



			break;
		case R.id.ll_cldjz_iv:
			showCustomMessage(myvehicle.getTaxiLicenseImg());
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a new popup on every call, sized to the whole default display and focusable so it
	 * takes touch and back-key input. ppw and pic are overwritten each time, so the drag, scale
	 * and rotate code below acts on the newest picture.
	 */
	private void showCustomMessage(String url) {

		android.view.WindowManager wm = (android.view.WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.image_dialogview, null);
		WindowManager manage = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manage.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ppw = new PopupWindow(layout, width, height);
		ppw.setFocusable(true);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		ppw.setBackgroundDrawable(cd);

		// The popup is shown before the image request starts, and the picture fills in when
		// Volley's listener fires.
		ppw.showAtLocation(layout, Gravity.CENTER, 0, 0);
		ppw.update();

		pic = (ImageView) layout.findViewById(R.id.iv_pic);

		ImageView bt_round = (ImageView) layout.findViewById(R.id.bt_round);
		ImageView bt_round2 = (ImageView) layout.findViewById(R.id.bt_round2);
		
		setimgData(url, pic);

		
		// Touches anywhere on the popup move the picture by changing the margins in its
		// RelativeLayout.LayoutParams, so iv_pic must sit in a RelativeLayout or the casts fail.
		layout.setOnTouchListener(new OnTouchListener() {
			// lastDistance starts at -1 for each popup and is not reset when fingers lift, so a
			// later pinch compares against the distance where the previous one stopped.
			float lastDistance=-1;
			float currentDistance;
			
					
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic
							.getLayoutParams();
					// The offset between the finger and the picture's margins is kept. For
					// example, touching at raw x 500 with leftMargin 100 stores 400, so a move to
					// 520 sets leftMargin to 120 and the picture follows the finger.
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:

					/**
					 * 单点触摸拖动
					 */

					if (event.getPointerCount() == 1) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic
								.getLayoutParams();
						layoutParams.leftMargin = X - _xDelta;
						layoutParams.topMargin = Y - _yDelta;
						layoutParams.rightMargin = -300;
						layoutParams.bottomMargin = -300;
						pic.setLayoutParams(layoutParams);
					} 
					
						/**
						 * 		多点触摸缩放
						 */
						
						else if (event.getPointerCount() >= 2) {
							float offsetX = event.getX(0) - event.getX(1);
							float offsetY = event.getY(0) - event.getY(1);
							
							// The straight-line gap between the first two pointers; for example,
							// points 300 pixels apart on x with equal y give 300.
							currentDistance = (float) Math.sqrt((offsetX * offsetX)
									+ (offsetY * offsetY));
							//两个手指对应两个点,currentDistance先保存两个手指的距离
							
							if (lastDistance < 0) { // 两个手指第一次触屏时，
								lastDistance = currentDistance;
							} else {
								// Only a change of at least 5 pixels since the last resize counts.
								// Each step scales the current on-screen size by 1.05, so a width
								// of 400 becomes 420. lastDistance moves only when a resize
								// happens, so slow pinches add up until they pass the threshold.
								if ((currentDistance - lastDistance) >= 5) {//两个手指向外滑动距离大约5时放大图片
									
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic
											.getLayoutParams();
									lp.width = (int) (pic.getWidth() * 1.05f);//图片每次放大0.05
									lp.height = (int) (pic.getHeight() * 1.05f);
									pic.setLayoutParams(lp);
									lastDistance = currentDistance;
									
								} else if ((lastDistance - currentDistance) > 5
										) {
									//				两个手指向里滑动距离大约5且图片宽度>300时缩小图片
									
									if((pic.getWidth())>300){
									RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic
											.getLayoutParams();
									lp.width = (int) (pic.getWidth() * 0.95f);//图片每次缩小0.05
									lp.height = (int) (pic.getHeight() * 0.95f);
									pic.setLayoutParams(lp);
									lastDistance = currentDistance;
								}
								}
								
								
							}
						}
					
					break;
				default:
					break;
				}
				// Returning true claims the gesture, so the popup keeps receiving the move events
				// that follow the down event.
				return true;
			}
		});
		
		bt_round.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// rotate tracks the total turn and wraps to 0 at 360 clockwise or at -360
				// counter-clockwise, while roundimag gets only the fixed step.
				rotate=rotate+90;
				if(rotate==360){
					rotate=0;
				}
				roundimag(pic, 90);
			}
		});
		
		bt_round2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rotate=rotate-90;
				if(rotate==-360){
					rotate=0;
				}
				roundimag(pic, -90);
				
			}
		});

	}
	
	
	//用于Volley 的图片加载
	public void setimgData(String url, ImageView view) { 
		// Each call builds a new Volley RequestQueue and ImageLoader over a BitmapCache. The
		// listener shows pic_bg_normal until the image arrives and pound if the load fails.
		RequestQueue mQueue = Volley.newRequestQueue(App.getContext());
		ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		ImageListener listener = ImageLoader.getImageListener(view, R.drawable.pic_bg_normal, R.drawable.pound);
		mImageLoader.get(url, listener); }

	/**
	 * Binds url to the view through xUtils at 300 by 220 dp, stretched with FIT_XY and not
	 * cropped.
	 */
	private void setImage(String url, ImageView image) {
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))
				.setCrop(false)
				.setImageScaleType(ScaleType.FIT_XY)
				// 设置加载过程中的图片
				.setLoadingDrawableId(R.drawable.icon_pic_going)
				// 设置加载失败的图片
				.setFailureDrawableId(R.drawable.icon_pic_fail)
				.setIgnoreGif(false)// 设置支持gif
				.build();
		x.image().bind(image, url, imageOptions);
	}
	private void roundimag(ImageView imageView, int rotate) {
		//图片旋转角度
		Matrix matrix = new Matrix();
		// The rotation is applied to the view's current drawing cache, which is already rotated,
		// so rotate is the step to add to the current orientation, not an absolute angle.
		pic.setDrawingCacheEnabled(true);
		matrix.postRotate(rotate);
		// createBitmap applies the matrix to the whole snapshot, so a 90 or -90 step swaps width
		// and height; a 400 by 300 snapshot becomes 300 by 400.
		Bitmap bitmap = pic.getDrawingCache();
		Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);
		imageView.setImageBitmap(bm1);
	}

}
