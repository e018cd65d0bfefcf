/*
 * Runs a QR scanning screen: camera frames, or an image picked from the gallery, end in
 * handleDecode, which sorts the scanned text and returns it to the caller, resolves it through
 * backend requests or opens a follow-up screen. onResume builds a CameraManager and opens the
 * camera at once if the preview surface exists, or else waits for surfaceCreated. onPause stops
 * the decode handler and closes the camera, so restartPreviewAfterDelay does nothing until
 * initCamera creates a new handler. Fields such as origin, type, createBy, supplyType, shipperCid
 * and driverShareId are set while decoding and read later by the request callbacks. Continuous
 * location updates, started from init when permissions and GPS allow, keep latitude and longitude
 * current for the station detail screen.
 */
package cn.privabex.trwuliu.driver.zxing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.GasStation;
import cn.privabex.trwuliu.driver.bean.GasStationPrice;
import cn.privabex.trwuliu.driver.bean.GoodsAddEntityResult;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntityResult;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingResult;
import cn.privabex.trwuliu.driver.bean.VerifyShortOrderEntity;
import cn.privabex.trwuliu.driver.business.allgood.AllGoodsActivity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.oilfare.PayGasActivity;
import cn.privabex.trwuliu.driver.popdialog.CancelDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.zxing.decoding.CaptureActivityHandler;
import cn.privabex.trwuliu.driver.zxing.decoding.ScanActivityTimer;
import cn.privabex.trwuliu.driver.zxing.decoding.ViewfinderView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import app.driver.adapter.StatusBarUtil;
import app.telvetro.QrBitmapLoader;
import app.telvetro.QrImageDecoder;
import camera.CameraManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the camera opens only once the preview surface exists;
 * hasSurface records whether it does.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
	
	public final static int TYPE_SIGN = 0;
	
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView galleryButton;
	/**
	 * Sent as an extra to the next screen. handleDecode and its helpers set it by QR kind: 1 for a
	 * plain supply list, 3 for a list whose type is "2", 2 for supply detail type "1", 5 for type
	 * "4" and 4 for any other detail type.
	 */
	private int createBy;

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; it keeps initCamera from running
	 * twice for one surface.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and passed unchanged to the CaptureActivityHandler constructor
	 * together with characterSet.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Told of each decode through onActivity() and shut down in onDestroy.
	 */
	private ScanActivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on each resume; it is false whenever the ringer is not in normal mode.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Recreated on every resume, because onPause closes the driver of the previous instance.
	 */
	CameraManager cameraManager;
	private SurfaceView surfaceView;
	/**
	 * Read from the "type" extra, 0 when the extra is absent; supply QR codes are handled only
	 * when it is 1.
	 */
	private int type;
	private Intent pendingIntent;
	/**
	 * Comes from the "origin" extra. "charging" hands the raw text back to the caller, and
	 * "gas_pay" sends it through transformTuuUrl and changes the title.
	 */
	private String origin;
	
	/**
	 * Kept as strings from a broker QR code so the checkBrokerQrcode callback can turn them into
	 * longs when it opens the goods list.
	 */
	private String shipperCid, supplyType;

	/**
	 * Starts as the "lat"/"lon" extras (0 when absent) and is overwritten by each location update
	 * from initLocation.
	 */
	private double latitude;
	private double longitude;
	/**
	 * The location helper this screen started; the next screen may already run its own.
	 */
	private AmapLocationUtil locationUtil;
	/**
	 * Created in loadGasStationInfo's onStart and dismissed in its onFinish; the failure path of
	 * checkBrokerQrcode also dismisses it if it is showing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Target coordinates kept as strings; the distance check runs only when both are non-null and
	 * needs both to parse as doubles.
	 */
	private String emphasisLat;
	private String emphasisLon;
	private final int REQUEST_PICK_IMAGE = 102;

	// 消息类型
	private final int MSG_SHOW_TOAST = 10;
	/**
	 * Handled as a no-op in messageHandler.
	 */
	private final int MSG_RESERVED = 11;
	/**
	 * Set when a returned result carries result code 1001; onResume reads it to choose how to
	 * prepare the surface.
	 */
	private boolean pendingRestart = false;

	/**
	 * Created while the activity is constructed, so it handles messages on the main looper; for
	 * MSG_SHOW_TOAST, msg.obj must be a String or the cast throws.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_SHOW_TOAST:
					ToastUtil.showShortToast((String) msg.obj);
					break;
				case MSG_RESERVED:
					break;
			}
		}
	};


	/**
	 * Forwards the redraw request to the overlay view found in init.
	 */
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Opens the URI read-only and decodes the full image with no sampling; any exception,
	 * including a null descriptor, is printed and gives null.
	 */
	public Bitmap getBitmapFromUri(Context context, Uri uri) {
		try {
			ParcelFileDescriptor d = context.getContentResolver().openFileDescriptor(uri, "r");
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(d.getFileDescriptor());
			d.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Returns the decode handler, which is null between onPause and the next successful
	 * initCamera.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Filled from the "driverSHareId" query parameter of a supply-detail QR code. It may become
	 * null when the parameter is absent, and TextUtils.isEmpty treats null and "" alike;
	 * addDriverAssistRecord sends it as referrerUid.
	 */
	private String driverShareId = "";

	public void handleDecode(Result result, Bitmap barcode) {
		// Reset the inactivity timer and beep/vibrate before any parsing, so every decode gives
		// feedback, even one that is later rejected.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		// A null result is ignored without a toast and without restarting the preview.
		if (null != result) {
			String strinfo = result.getText();
			boolean isError = TextUtils.isEmpty(strinfo);

			// 进入充电页面使用此功能
			if ("charging".equals(origin)) {
				if (isError) {
					ToastUtil.showShortToast("扫描失败请重试");
					restartPreviewAfterDelay(0);
					return;
				} else {
					Intent intent = new Intent();
					intent.putExtra("scan_result", strinfo);
					setResult(RESULT_OK, intent);
					finish();
					return;
				}
			}
			// Rejects text made only of digits, such as "6901234567892", with a silent restart;
			// empty text also matches the pattern but shows the failure toast first.
			if (isError || isNumeric(strinfo)) {
				if (isError) {
					ToastUtil.showShortToast("扫描失败请重试");
				}
				restartPreviewAfterDelay(0);
				return;
			}
			// In gas-pay mode any remaining text is sent unchanged to the conversion request.
			if ("gas_pay".equals(origin)) {
				transformTuuUrl(strinfo);
				return;
			}
			// Supply codes are recognised only when type is 1; otherwise the text falls through to
			// the station and source checks.
			if (strinfo.contains("supplyType") && type == 1) {
				if (strinfo.contains("supplyList")) {
					// The text must contain an & after its first value. For
					// "x/supplyList?supplyType=2&id=88" the split gives
					// ["x/supplyList?supplyType", "2&id", "88"], so inta is "2" and intb, the last
					// piece, is "88".
					String[] supplyLista = strinfo.split("=");
					String typea = supplyLista[1];
					String inta = typea.substring(0, typea.indexOf("&"));
					String intb = supplyLista[supplyLista.length - 1];
					// Type "2" needs the broker check before the list opens (createBy 3); any
					// other type opens the goods list right away with createBy 1.
					if (null != inta && inta.equals("2")) {
						supplyType = inta;
						shipperCid = intb;
						createBy = 3;
						checkBrokerQrcode(Long.parseLong(intb));
					} else {
						startActivity(new Intent(this, AllGoodsActivity.class)
								.putExtra("shipperCid", Long.valueOf(intb))
								.putExtra("supplyType", Long.valueOf(inta))
								.putExtra("createBy", 1));
						finish();
					}
				} else if (strinfo.contains("supplyDetail")
						|| strinfo.contains("shipSupplyDetail")) {
					Uri parseUri = Uri.parse(strinfo);
					if (parseUri == null) {
						return;
					}
					// planId, supplyId and supplyType must all be present and numeric, because
					// they are compared and passed to Long.valueOf without a check.
					String supplyType = parseUri.getQueryParameter("supplyType"), supplyId = parseUri.getQueryParameter("supplyId"), planId = parseUri.getQueryParameter("planId");
					try {
						// The parameter name is case-sensitive and is read exactly as
						// "driverSHareId"; an absent parameter gives null.
						driverShareId= parseUri.getQueryParameter("driverSHareId");
					}catch (Exception e){

					}
					// Type "1" uses the plain detail request; every other type uses the
					// share-aware request, which also marks the detail screen as opened by
					// scanning.
					if (supplyType.equals("1")) {
						createBy = 2;
						fetchSupplyDetail(Long.valueOf(planId), Long.valueOf(supplyId), Long.valueOf(supplyType));
					} else {
						if ("4".equals(supplyType)) {
							createBy = 5;
						} else {
							createBy = 4;
						}
						fetchSupplyDetailWithShare(Long.valueOf(planId), Long.valueOf(supplyId), Long.valueOf(supplyType),driverShareId);
					}
				} else {
					ToastUtil.showShortToast("无法识别二维码");
					restartPreviewAfterDelay(3000);
				}
			}else if (strinfo.contains("stationDetail")) { // 扫描油站详情
				// Splits at "?", then scans the &-separated pairs for the key "id"; the last
				// matching pair wins. For "…stationDetail?a=1&id=77", id becomes "77". Text with
				// no "?" does nothing here: no toast and no preview restart.
				String[] ids = strinfo.split("\\?");
				if (ids != null && ids.length > 1) {
					String[] params = ids[1].split("&");
					String id = "";
					for (String param : params) {
						String[] s = param.split("=");
						if (s != null && s.length > 1 && "id".equals(s[0])) {
							id = s[1];
						}
					}
					if (TextUtils.isEmpty(id)) {
						ToastUtil.showShortToast("无法识别二维码");
						restartPreviewAfterDelay(3000);
					} else {
						fetchStationDetail(id);
					}
				}
			} else if (strinfo.contains("source")) { // 跳转主页
				// Opens the main screen on tab 1 without finishing, so the scanner stays in the
				// back stack.
				startActivity(new Intent(this, DriverMainActivity.class).putExtra("tabId", 1));
			} else {
				// Unrecognised text gets a toast, and scanning resumes after 3 seconds.
				ToastUtil.showShortToast("无法识别二维码");
				restartPreviewAfterDelay(3000);
			}
		}
	}


	@Override
	public void init() {

		// Reads type before the layout is set, since decoding can only use it after the views and
		// camera exist.
		readIntentType();
		// Paints the status bar black with full alpha (255) to match the camera view.
		StatusBarUtil.setColor(this, Color.parseColor("#000000"), 255);
		setContentLayout(R.layout.camera);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.getSupplyType);
		galleryButton = (TextView) findViewById(R.id.galleryButton);
		galleryButton.setOnClickListener(this);
		Window window = getWindow();
		// Keeps the screen on while the camera preview runs.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		hasSurface = false;
		inactivityTimer = new ScanActivityTimer(this);
		Intent intent = getIntent();
		origin = intent.getStringExtra("origin");
		if ("gas_pay".equals(origin)) {
			titleView.setText("扫码加气");
		} else {
			titleView.setText("扫码");
		}
		// Missing coordinates default to 0, so the distance check below would measure from
		// latitude 0, longitude 0.
		latitude = intent.getDoubleExtra("lat", 0);
		longitude = intent.getDoubleExtra("lon", 0);
		emphasisLat = intent.getStringExtra("emphasisLat");
		emphasisLon = intent.getStringExtra("emphasisLon");
		// Runs before any location update arrives, so it compares the launch coordinates with the
		// target.
		checkLocationDistance();
		// May start continuous location, which then overwrites latitude and longitude for later
		// requests.
		checkLocationPermissions();
	}

	private void readIntentType() {
		type = getIntent().getIntExtra("type", 0);
	}

	/**
	 * 查看距离，如果距离大于5公里，提醒使用者
	 */
	private void checkLocationDistance() {
		if (emphasisLat != null && emphasisLon != null) {
			// Straight-line distance in metres. For example, 6200 m is above 5000 and shows the
			// warning dialog, while 4800 m shows nothing.
			float distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(Double.valueOf(emphasisLat), Double.valueOf(emphasisLon)));
			// 大于5公里
			if (distance > 5000) {
				showDistanceWarningDialog();
			}
		}
	}

	/**
	 * 开始持续定位，更新当前经纬度
	 */
	private void initLocation() {
		// Stops any run of the shared helper before this screen takes it over, then keeps the
		// instance so onDestroy can tell whether it is still this screen's own.
		AmapLocationUtil.getInstance().onDestroy();
		locationUtil = AmapLocationUtil.getInstance();
		AmapLocationUtil.getInstance()
				.getAMapLocationClientOption()
				.setNeedAddress(true) // 地址信息
				.setWifiScan(true) // 是否强制刷新WIFI
				.setOnceLocation(false) // 是否单次定位
				.setLocationCacheEnable(false) // 是否使用缓存定位
				.setMockEnable(false) // 不允许模拟位置
				.setInterval(1000) // 位置刷新间隔时间
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 高精度定位模式
		// Updates arrive every second and keep running (not single-shot), with caching and mock
		// locations turned off. onNext overwrites both coordinates, and onFail keeps the last
		// values.
		AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onNext(AMapLocation aMapLocation) {
				longitude = aMapLocation.getLongitude();
				latitude = aMapLocation.getLatitude();
			}

			@Override
			public void onFail(AMapLocation aMapLocation) {

			}
		}).startLocation(CaptureActivity.this);
	}

	private boolean isNumeric(String text) {
		// matches() tests the whole string: "12345" and "" match, while "12a" does not.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(text).matches();
	}

	/**
	 * 播放声音和震动
	 */
	private void playBeepAndVibrate() {
		// beepPlayer is null when the beep asset failed to load, and in that case only the
		// vibration happens.
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 200 ms; vibrate is set to true on every resume.
			vibrator.vibrate(200);
		}
	}

	/**
	 * 打开摄像头并创建解码Handler
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If the camera fails to open, the method returns without a handler; nothing is
			// decoded and restartPreviewAfterDelay does nothing until a later initCamera succeeds.
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		String url = "";
		Map<DecodeHintType, Object> createHints = ScanParams.parseDecodeHints(Uri.parse(url));
		// An existing handler is kept; onPause is where it is cleared, so each resume cycle
		// creates exactly one.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, createHints, characterSet);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation opens the camera; onResume handles surfaces that outlive a
		// pause.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers for the callback again instead of opening the
		// camera on a surface that is gone.
		hasSurface = false;

	}

	@Override
	public void loadData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			boolean success;
			switch (requestCode) {
				// Both codes finish this screen after reading the returned extra, which must be
				// present because equals is called on it directly.
				case 100:
					success = data.getStringExtra("back").equals("homepage");
					finish();
					break;
				case 101:
					success = data.getExtras().getString("back_sucess").equals("homepage");
					finish();
					break;
				// A picked image is loaded and decoded like a camera frame; if the image cannot
				// load, a toast is shown and the preview restarts.
				case REQUEST_PICK_IMAGE:
					if (data != null) {
						Uri uri = data.getData();
						Bitmap bitmapFromUri = QrBitmapLoader.loadBitmap(this, uri);
						if (bitmapFromUri != null) {
							decodeQrFromBitmap(bitmapFromUri);
						} else {
							ToastUtil.showShortToast("无法识别，解码失败");
							restartPreviewAfterDelay(0);
						}
					}
					break;
				default:
					break;
			}
		}else if (resultCode == 1001) {
			pendingRestart = true;
		} else if (requestCode == 10001) {
			finish();
		}
	}

	/**
	 * Resolves a filesystem path. For a media document with docId "image:42", the row with _ID
	 * "42" is looked up in external images. For a downloads document, the docId must be numeric
	 * and is appended to the public downloads URI. Other document authorities and unknown schemes
	 * give null.
	 */
	private static String getRealPathFromUri(Context context, Uri contentUri) {
		String filePath = null;
		if (android.provider.DocumentsContract.isDocumentUri(context, contentUri)) {
			String docId = android.provider.DocumentsContract.getDocumentId(contentUri);
			if (isMediaDocument(contentUri)) {
				String id = docId.split(":")[1];
				String selection = MediaStore.Images.Media._ID + "=?";
				String[] selectionArgs = {id};
				filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
			}
			else if (isDownloadsDocument(contentUri)) {
				Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
				filePath = getDataColumn(context, downloadUri, null, null);
			}
		} else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
			filePath = getDataColumn(context, contentUri, null, null);
		} else if ("file".equals(contentUri.getScheme())) {
			filePath = contentUri.getPath();
		}
		return filePath;
	}

	/**
	 * Returns the "_data" value of the first row; a missing row or any exception gives null, and
	 * the cursor is always closed in finally.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = {column};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	/**
	 * Checks only the GPS provider; network location does not count.
	 */
	private boolean isGpsEnabled() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 检查定位相关权限，全部已授予且GPS开启时开始定位
	 */
	private void checkLocationPermissions() {
		List<String> permissionList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		if (permissionList.isEmpty()) {
			if (isGpsEnabled()) {
				initLocation();
			}
		}
	}

	/**
	 * Missing camera or storage permission leads to the explanation dialog; when both are granted
	 * the gallery opens at once.
	 */
	private void checkPickPermissions() {
		List<String> permissionList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.CAMERA);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!permissionList.isEmpty()) {//未获得权限
			requestPermissions(permissionList);
		} else {
			gallery();
		}
	}

	/**
	 * Sends the scanned text as "url" and expects an entity with a converted url, which
	 * loadGasStationInfo then fetches. JSONObject.getJSONObject throws instead of returning null,
	 * so a missing entity ends in the catch. None of these paths restarts the preview.
	 */
	private void transformTuuUrl(String url) {
		Map<String, Object> params = new HashMap<>();
		params.put("url", url);
		ApiRequests.getRequest("/api/driver/oil/tuu/transformTuuUrl",
				appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""),
				params,
				new LoadingResponseHandler(mContext, "请求中。。。"){
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage(error.getMessage(), mContext);
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						try {
							JSONObject job = new JSONObject(theCallData);
							if (job.getString("code").equals("200")) {
								JSONObject entity = job.getJSONObject("entity");
								if (entity == null) {
									return;
								}
								String paymentUrl = entity.getString("url");
								if (TextUtils.isEmpty(paymentUrl)) {
									ToastUtil.showLongToast("油站地址转换错误");
									return;
								}
								loadGasStationInfo(paymentUrl);
							} else {
								ToastUtil.showLongToast(job.getJSONObject("message").getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 验证当前有没有正在执行的订单
	private void verifyExistShortOrder(final long planId, final long supplyId, final long supplyType) {
		Map<String, Object> map = new HashMap<>();
		// Needs the cached driver info to be present, since getId() is called on it directly.
		map.put("driverId", DriverInfoUtil.getDriverInfo().getId());
		ApiRequests.getRequest("driver/order/v1.0/verify_exist_short_order"
				, appPreferences.getString(MyContents.ACCESSTOKEN, "")
				, appPreferences.getString(MyContents.DEVICEID, "")
				, map
				, new LoadingResponseHandler(mContext, "") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						VerifyShortOrderEntity verifyShortOrderEntity = new Gson().fromJson(theCallData, VerifyShortOrderEntity.class);
						if (verifyShortOrderEntity.getCode() == 200) {
							if (verifyShortOrderEntity.getEntity() != null) {
								startActivity(new Intent(CaptureActivity.this, GoodsDetailActivity.class)
										.putExtra("backName", "扫码")
										.putExtra("planId", planId)
										.putExtra("supplyId", supplyId)
										.putExtra("supplyType", supplyType)
										.putExtra("scanQR", true)
										.putExtra("createBy", createBy));
								finish();
							}else {
								ToastUtil.showShortToast(verifyShortOrderEntity.getMessage().getMessage());
								restartPreviewAfterDelay(3000);
							}
						} else {
							ToastUtil.showShortToast(verifyShortOrderEntity.getMessage().getMessage());
							restartPreviewAfterDelay(3000);
						}
					}
				});
	}

	/**
	 * statusColor is a color resource id, not a color value; Window.setStatusBarColor needs API 21
	 * or later.
	 */
	public static void setStatusBarColor(Activity activity, int statusColor) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 清除透明状态栏
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加状态栏颜色标志
	/*设置状态栏颜色*/
		window.setStatusBarColor(activity.getResources().getColor(statusColor));
	}


	/**
	 * 实现透明状态栏
	 *
	 * @param activity 需要设置的activity
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void transparencyBar(Activity activity) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 清除透明状态栏
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加状态栏颜色标志
		window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
		// 内容延伸到状态栏下方
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Request code 1 comes from requestPermissions below. An empty result array, from an
			// interrupted request, is ignored.
			case 1:
				if (grantResults.length > 0) {
					boolean hasRefuse = false;
					for (int grantResult : grantResults) {
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							hasRefuse = true;
							break;
						}
					}
					// After any denial, the settings dialog appears only when the rationale check
					// on the camera permission set returns true; otherwise nothing happens.
					if (hasRefuse) {
						if (Utils.shouldShowRequestPermissionRationale(CaptureActivity.this, ConstantsUtil.cameraPers)) {
							showJumpPermissionSettingDialog();
						}
					} else {
						gallery();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setContrl() {

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.backLayout) {
			finish();
		} else if (i == R.id.galleryButton) {
			checkPickPermissions();
		}
	}

	private void gallery() {
		// The picked image returns through onActivityResult under REQUEST_PICK_IMAGE.
		Intent innerIntent = new Intent(Intent.ACTION_PICK);
		innerIntent.setType("image/*");
		startActivityForResult(innerIntent, REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer created in init.
		inactivityTimer.shutdown();
		// Only this screen's own helper is stopped. A screen opened from here replaces the shared
		// helper before it starts, and that one must keep running.
		if (locationUtil != null && locationUtil == AmapLocationUtil.getInstance()) {
			locationUtil.onDestroy();
		}
		super.onDestroy();
		// Removes this activity from the app-wide activity manager after the framework teardown.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back reports RESULT_CANCELED so a caller waiting for scan_result can tell
				// cancellation from success.
				setResult(RESULT_CANCELED);
				finish();
				return true;
			case KeyEvent.KEYCODE_FOCUS:
			// Focus and camera keys are consumed so they do not reach default handling while
			// scanning.
			case KeyEvent.KEYCODE_CAMERA:
				// 处理拍照键
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Stops the decode thread before the camera driver closes; nulling the handler makes
			// the next resume build a fresh one.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		cameraManager.closeDriver();

	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onResume() {
		super.onResume();
		restartPreviewAfterDelay(0);
		// Locks the screen to portrait, only calling the setter when the orientation differs.
		int oldOrientation = getRequestedOrientation();
		if (oldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		cameraManager = new CameraManager(getApplication());
		// The viewfinder must share the new manager, since the previous one was closed in onPause.
		viewfinderView.setCameraManager(cameraManager);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// A surface that survived the pause is used at once; otherwise the camera opens from
		// surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else if (pendingRestart) {
			// After a 1001 result, a waiting pendingIntent replaces this screen; otherwise
			// scanning resumes as normal.
			if (pendingIntent != null) {
				startActivity(pendingIntent);
				finish();
			}else{
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes suppress the beep; vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		initBeepSound();

		vibrate = true;
		restartPreviewAfterDelay(0);
	}

	/**
	 * 延迟后通知解码Handler重新开始预览
	 */
	public void restartPreviewAfterDelay(long delay) {
		// Posts message 8 to the decode handler after the delay in milliseconds (0 or 3000 in this
		// class); with no handler the call is dropped.
		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(8, delay);
		}
	}

	/**
	 * 初始化声音相关
	 */
	private void initBeepSound() {
		// Built once; later resumes reuse the prepared player. On an IOException the player is set
		// to null, so no beep is played.
		if (playBeep && beepPlayer == null) {
			// Lets the hardware volume keys adjust the music stream that the beep uses.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);
			try {
				AssetFileDescriptor file = getAssets().openFd("qrbeep.ogg");
				beepPlayer.setDataSource(file.getFileDescriptor(), file
						.getStartOffset(), file.getLength());
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	/**
	 * Doubles the factor while both halved sides stay at or above the target. For 4000×3000 with
	 * 100×100, halves are 2000×1500, and the factor goes 2, 4, 8, 16 (1500/16 = 93 < 100 stops),
	 * giving 16, about 250×187. If either side already fits, the factor is 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqLength, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqLength) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqLength) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	private void decodeQrFromBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}

		// 解析二维码
		Result result = QrImageDecoder.decodeBitmap(bitmap);
		if (result != null) {
			handleDecode(result, bitmap);
		} else {
			ToastUtil.showShortToast("无法识别，解码失败");
			restartPreviewAfterDelay(0);
		}

		// The bitmap is freed after handling, whatever the outcome; handleDecode reads only the
		// Result, not the bitmap.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static String getPicturePathFromUri(Context context, Uri uri) {
		return getRealPathFromUri(context, uri);
	}

	/**
	 * Two passes: the first reads only the dimensions, and the second decodes with the
	 * power-of-two factor for a 100×100 target. An unreadable file gives null.
	 */
	public static Bitmap compressPicture(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;


		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = calculateInSampleSize(opts, 100, 100);
		opts.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 请求Camera权限
	 *
	 * @param permissions 权限列表
	 */
	private void requestPermissions(final List<String> permissions) {
		if (permissions == null) {
			return;
		}
		final ConfirmDialog3 dialog = new ConfirmDialog3(this);
		dialog.setTitle(getResources().getString(R.string.alert)).setDesc(getResources().getString(R.string.camera_describe)).setListener(new ConfirmDialog3.ConfirmListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				String[] permissionsArr = permissions.toArray(new String[permissions.size()]);
				ActivityCompat.requestPermissions(CaptureActivity.this, permissionsArr, 1);
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Rewinds after each play so the next start() plays the beep from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			beepPlayer.seekTo(0);
		}
	};

	/**
	 * 根据扫码获取的id获取油站详情
	 * @param id
	 */
	private void fetchStationDetail(String id) {
		// Stops the shared location helper before the request, so the coordinates passed on are
		// the last ones received.
		AmapLocationUtil.getInstance().onDestroy();
		Map<String, Object> map = new HashMap<>();
		map.put("id", id);
		ApiRequests.getRequest("station/v1.0/stationDetail"
				, appPreferences.getString(MyContents.ACCESSTOKEN, "")
				, appPreferences.getString(MyContents.DEVICEID, "")
				, map
				, new LoadingResponseHandler(mContext, "") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						// A null parse result returns quietly. On 200, the station, the current
						// coordinates and the station's coordinates go to the detail screen, which
						// then replaces this one; on any other code only a toast is shown.
						RefuelingResult result = new Gson().fromJson(theCallData, RefuelingResult.class);
						if (result == null) {
							return;
						}
						if (result.getCode() == 200) {
							RefuelingEntity station = result.getEntity();
							Intent intent = new Intent(CaptureActivity.this, StationDetailActivity.class);
							intent.putExtra("data", station);
							intent.putExtra("lat", latitude);
							intent.putExtra("lon", longitude);
							intent.putExtra("emphasisLat", station.getLatitude());
							intent.putExtra("emphasisLon", station.getLongitude());
							startActivity(intent);
							finish();
						} else {
							ToastUtil.showShortToast(result.getMessage().getMessage());
						}
					}
				});
	}

	/**
	 * Push mode 2 goes to the running-order check. Otherwise, an empty share id creates the
	 * pending order without waiting for it and opens the detail at once, while a share id first
	 * records the assist. Any other code shows a toast and finishes 200 ms later, and an exception
	 * (for example a null entity) resumes scanning after 3 s.
	 */
	private void fetchSupplyDetail(final long planId, final long supplyId, final long supplyType) {
		Map<String, Object> map = new HashMap<>();
		map.put("planId", planId);
		map.put("supplyId", supplyId);
		map.put("supplyType", supplyType);
		ApiRequests.getRequest("https://api.freight.example/dywl/plan/supply/get"
				, appPreferences.getString(MyContents.ACCESSTOKEN, "")
				, appPreferences.getString(MyContents.DEVICEID, "")
				, map
				, new LoadingResponseHandler(mContext, "请求中。。。") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("暂无详情", mContext);
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						try {
							GoodsDetailEntityResult goodsDetailEntityResult = new Gson().fromJson(theCallData, GoodsDetailEntityResult.class);
							if (goodsDetailEntityResult.getCode() == 200) {
								if (2 == goodsDetailEntityResult.getEntity().getPushMode()) { // 查看当前有没有未执行中的短单
									verifyExistShortOrder(planId, supplyId, supplyType);
								} else {
									if (TextUtils.isEmpty(driverShareId)) {
										createPendingOrder(planId, supplyId, supplyType);
										startActivity(new Intent(CaptureActivity.this, GoodsDetailActivity.class)
												.putExtra("backName", "扫码")
												.putExtra("planId", planId)
												.putExtra("supplyId", supplyId)
												.putExtra("supplyType", supplyType)
												.putExtra("driverSHareId", driverShareId)
												.putExtra("createBy", createBy));
										finish();
									}else {
										addDriverAssistRecord(planId, supplyId, supplyType);
									}
								}
							} else {
								ToastUtil.showMessage(goodsDetailEntityResult.getMessage().getMessage(), mContext);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 200);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常", mContext);
							restartPreviewAfterDelay(3000);
						}
					}
				});
	}

	/**
	 * Same flow as fetchSupplyDetail, except the emptiness test and extra use the driverShareId
	 * parameter, which hides the field, and the detail screen also gets scanQR true;
	 * addDriverAssistRecord still reads the field, which handleDecode set to the same value.
	 */
	private void fetchSupplyDetailWithShare(final long planId, final long supplyId, final long supplyType,String driverShareId) {
		Map<String, Object> map = new HashMap<>();
		map.put("planId", planId);
		map.put("supplyId", supplyId);
		map.put("supplyType", supplyType);
		ApiRequests.getRequest("https://api.freight.example/dywl/plan/supply/get"
				, appPreferences.getString(MyContents.ACCESSTOKEN, "")
				, appPreferences.getString(MyContents.DEVICEID, "")
				, map
				, new LoadingResponseHandler(mContext, "请求中。。。") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("暂无详情", mContext);
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						try {
							GoodsDetailEntityResult goodsDetailEntityResult = new Gson().fromJson(theCallData, GoodsDetailEntityResult.class);
							if (goodsDetailEntityResult.getCode() == 200) {
								if (2 == goodsDetailEntityResult.getEntity().getPushMode()) { // 查看当前有没有未执行中的短单
									verifyExistShortOrder(planId, supplyId, supplyType);
								} else {
									if (TextUtils.isEmpty(driverShareId)) {
										createPendingOrder(planId, supplyId, supplyType);
										startActivity(new Intent(CaptureActivity.this, GoodsDetailActivity.class)
												.putExtra("backName", "扫码")
												.putExtra("planId", planId)
												.putExtra("supplyId", supplyId)
												.putExtra("supplyType", supplyType)
												.putExtra("driverSHareId", driverShareId)
												.putExtra("scanQR", true)
												.putExtra("createBy", createBy));
										finish();
									}else {
										addDriverAssistRecord(planId, supplyId, supplyType);
									}
								}
							} else {
								ToastUtil.showMessage(goodsDetailEntityResult.getMessage().getMessage(), mContext);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 200);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常", mContext);
							restartPreviewAfterDelay(3000);
						}
					}
				});
	}

	/**
	 * 创建挂起的订单
	 *
	 * @param planId 计划单ID
	 * @param supplyId
	 * @param supplyType
	 */
	private void createPendingOrder(long planId, long supplyId, long supplyType) {
		// Posts the three ids as a JSON body; callers go on at once, and the response is left to
		// the base handler.
		Map<String, Object> map = new HashMap<>();
		map.put("planId", planId);
		map.put("supplyId", supplyId);
		map.put("supplyType", supplyType);
		ApiRequests.postJson("/api/driver/order/v1.0/create_pending_order"
				, appPreferences.getString(MyContents.ACCESSTOKEN, "")
				, appPreferences.getString(MyContents.DEVICEID, "")
				, new Gson().toJson(map)
				, new LoadingResponseHandler(mContext, "") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
					}
				});
	}

	/**
	 * 记录分享人协助，成功后创建挂起订单并进入货源详情
	 */
	private void addDriverAssistRecord(final long planId, final long supplyId, final long supplyType) {
		// Posts planId with driverShareId as referrerUid. On 200 the flow creates the pending
		// order and opens the detail; any other code finishes after 200 ms, and a transport
		// failure finishes at once.
		Map<String, Object> map = new HashMap<>();
		map.put("planId", planId);
		map.put("referrerUid", driverShareId);
		ApiRequests.postJson("https://api.freight.example/dywl/shunt/driverAssistRecord/add"
				, appPreferences.getString(MyContents.ACCESSTOKEN, "")
				, appPreferences.getString(MyContents.DEVICEID, "")
				, new Gson().toJson(map)
				, new LoadingResponseHandler(mContext, "请求中。。。") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("暂无详情", mContext);
						finish();
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						try {
							GoodsAddEntityResult goodsAddEntityResult = new Gson().fromJson(theCallData, GoodsAddEntityResult.class);
							if (goodsAddEntityResult.getCode() == 200) {
								createPendingOrder(planId, supplyId, supplyType);
								startActivity(new Intent(CaptureActivity.this, GoodsDetailActivity.class)
										.putExtra("backName", "扫码")
										.putExtra("planId", planId)
										.putExtra("supplyId", supplyId)
										.putExtra("supplyType", supplyType)
										.putExtra("driverSHareId", driverShareId)
										.putExtra("createBy", createBy));
								finish();
							} else {
								ToastUtil.showMessage(goodsAddEntityResult.getMessage().getMessage(), mContext);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 200);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常", mContext);
							restartPreviewAfterDelay(3000);
						}
					}
				});
	}

	private void showDistanceWarningDialog() {

		// Confirm closes the scanner; cancel only closes the dialog, so scanning goes on despite
		// the distance.
		final CancelDialog cancelDialog = new CancelDialog(this);
		cancelDialog.setListener(new CancelDialog.CancelDialogListener() {
			@Override
			public void onCancel() {
				cancelDialog.dismiss();
			}

			@Override
			public void onConfirm() {
				cancelDialog.dismiss();
				finish();
			}
		}).show();
	}

	/**
	 * An entity of true means the code is not valid: a toast is shown and the preview stays
	 * paused. False opens the goods list with the stored shipperCid, supplyType and createBy. Any
	 * other code resumes scanning after 3 s.
	 */
	private void checkBrokerQrcode(Long shipperCid) {
		Map<String, Object> map = new HashMap<>();
		map.put("brokerId", shipperCid);
		ApiRequests.getRequest("/api/driver/order/v1.0/broker_qrcode_check",
				appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""),
				map,
				new LoadingResponseHandler(mContext, "请求中。。。"){
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage(error.getMessage(), mContext);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(String theCallData) {
						super.onSuccess(theCallData);
						try {
							JSONObject job = new JSONObject(theCallData);
							if (job.getString("code").equals("200")) {
								if (job.getBoolean("entity")) {
									ToastUtil.showLongToast("该联盟二维码无法生效，请联系该联盟负责人");
									return;
								}
								startActivity(new Intent(CaptureActivity.this, AllGoodsActivity.class)
										.putExtra("shipperCid", Long.valueOf(CaptureActivity.this.shipperCid))
										.putExtra("supplyType", Long.valueOf(supplyType))
										.putExtra("createBy", createBy));
								finish();
							} else {
								ToastUtil.showLongToast(job.getJSONObject("message").getString("message"));
								restartPreviewAfterDelay(3000);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 根据二维码中的url去获取当前扫描的油站信息
	 * @param url 二维码中的地址
	 */
	private void loadGasStationInfo(final String url) {
		Map<String, Object> map = new HashMap<>();
		ApiRequests.getRequest(url,
				appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), map,
				new EmptyResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试", mContext);
					}
					@Override
					public void onFinish() {
						super.onFinish();
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					@Override
					public void onStart() {
						super.onStart();
						progressDialog = ProgressDialog.show(mContext, "", "请求中。。。");
					}

					@Override
					public void onSuccessd(String theCallData) {
						super.onSuccessd(theCallData);
						try {
							JSONObject job = new JSONObject(theCallData);
							if (job.getBoolean("status")) {
								GasStation gasStation = new Gson().fromJson(theCallData, GasStation.class);
								double price = 0;

								for (GasStationPrice p : gasStation.getData().getPrices()) {
									// 取类型为1、模式为"1"的价格
									if (1 == p.getType() && "1".equals(p.getMode())) {
										price = p.getPrice();
										break;
									}
								}

								// The result is requested under 10001, yet this screen finishes
								// right away, so onActivityResult here does not get it.
								startActivityForResult(new Intent(mContext, PayGasActivity.class)
										.putExtra("stationCode", gasStation.getData().getStationCode())
										.putExtra("stationName", gasStation.getData().getStationName())
										.putExtra("backname", getResources().getString(R.string.get_notice))
										.putExtra("price", price), 10001);
								finish();
							} else {
								// A false status only shows a toast, and the preview stays paused.
								ToastUtil.showMessage("站点信息有误！", mContext);
							}
						} catch (Exception e) {

						}
					}
				});
	}
	
}
