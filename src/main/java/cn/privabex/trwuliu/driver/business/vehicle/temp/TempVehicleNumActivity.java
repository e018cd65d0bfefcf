/*
 * Lets a driver add a vehicle by its temporary plate, or view and edit one that already exists,
 * and submit it for binding. The "origin" extra picks the mode: detail mode loads the vehicle
 * through the presenter, and add mode unlocks the plate and validity fields. A photo is taken with
 * the camera, or picked from the gallery and sent through a rotate screen. It is then compressed
 * with Luban and uploaded, and its file name is sent back right away as a draft with isSubmit
 * false. Submitting checks the plate, the date and whether the vehicle is on a waybill, then
 * uploads with isSubmit true and binds the vehicle. docUrl, tempLicenseImg, bindId,
 * docVerifyStatus and selectType are shared between these steps and the presenter callbacks.
 */
package cn.privabex.trwuliu.driver.business.vehicle.temp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DialogListener;
import app.glide.RoundedCornersTransformation;
import app.camera.ActionThrottle;
import preview.ImagePreview;

import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zcameralib.TakePictureActivity;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDoc;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.LoadingDialog;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.ValidityDateDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import cn.privabex.trwuliu.driver.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 临时车牌号
 */
public class TempVehicleNumActivity extends DriverBasePActivity<TempVehicleView, TempVehiclePresenter<TempVehicleView>>
		implements TempVehicleView, View.OnClickListener {
	//返回
	private RelativeLayout backLayout;
	//返回文字
	private TextView backnameText;
	//标题
	private TextView titleText;
	//图片展示
	private ImageView photoImage;
	//状态图标
	private ImageView statusIcon;
	//上传提示
	private TextView uploadHint;
	//重新上传
	private TextView reuploadButton;
	//提示
	private TextView tipText;
	//驳回原因提示
	private TextView plateErrorView;
	//展示车牌信息
	private ConstraintLayout infoLayout;
	//车牌号
	private EditText plateEdit;
	//车牌号格式提示
	private TextView hintText;
	//有效期
	private TextView validityText;
	//已上传
	private TextView docLabel;
	//确定
	private Button submitButton;
	//底部布局
	private View bottomView;
	//内容显示
	private LinearLayout contentLayout;
	//删除车辆
	private RelativeLayout closeLayout;
	//删除车辆按钮
	private TextView deleteButton;
	//选择日期
	private ValidityDateDialog validityPicker;
	//选择照片弹框
	private PhotoGuidePopup photoSelectDialog;
	//相册相机获取到的照片
	private File photoFile;
	//拍照
	private final int cameraRequestCode = 100;
	//相册
	private final int galleryRequestCode = 200;
	//旋转
	private final int cropRequestCode = 300;
	//1-拍照 2-相册
	private int selectType;
	//车辆id
	private String vehicleId;
	//文档状态
	private String docVerifyStatus;
	//已上传照片
	private String docUrl;
	//车辆审核状态
	private int verifyStatus;
	//绑定id
	private String bindId;
	//临时车牌照片唯一标识
	private String tempLicenseImg;
	//loading弹框
	private LoadingDialog loadingDialog;

	/**
	 * The base activity keeps this presenter in the presenter field, and every server call here
	 * goes through it.
	 */
	@Override
	protected TempVehiclePresenter<TempVehicleView> createPresenter() {
		return new TempVehiclePresenter<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and initListener, because both of them use the view
		// fields it fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_vehicle_num);

		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		backLayout = findViewById(R.id.rl_back);
		backnameText = findViewById(R.id.tv_backname);
		titleText = findViewById(R.id.tv_title);
		photoImage = findViewById(R.id.iv_image_show);
		// The photo view gets its click listener here, while the other views get theirs in
		// initListener.
		photoImage.setOnClickListener(this);
		statusIcon = findViewById(R.id.iv_image_status);
		uploadHint = findViewById(R.id.tv_temp_license_hint);
		reuploadButton = findViewById(R.id.tv_temp_license_upload);
		tipText = findViewById(R.id.tv_temp_license_tip);
		plateErrorView = findViewById(R.id.tv_vehicle_num_error);
		infoLayout = findViewById(R.id.constraintLayout);
		plateEdit = findViewById(R.id.et_vehicle_num_hint_edit);
		hintText = findViewById(R.id.tv_vehicle_num_hint);
		validityText = findViewById(R.id.tv_validity);
		docLabel = findViewById(R.id.tv_temp_upload_hint);
		submitButton = findViewById(R.id.btn_submit);
		bottomView = findViewById(R.id.layout_bottom);
		contentLayout = findViewById(R.id.ll_content);
		closeLayout = findViewById(R.id.rl_close);
		deleteButton = findViewById(R.id.tv_delete);
		// docLayout is declared lower in the class; updateDocLabel toggles its background.
		docLayout = findViewById(R.id.rl_temp_license);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// A non-empty origin means an existing vehicle is shown, and its id and bindId come from
		// the same intent.
		String origin = intent.getStringExtra("origin");
		String name = intent.getStringExtra("backname");
		if (!TextUtils.isEmpty(name)) {
			backnameText.setText(name);
		}
		if (!TextUtils.isEmpty(origin)) {
			vehicleId = intent.getStringExtra("id");
			bindId = intent.getStringExtra("bindId");
			titleText.setText("车辆详情");
			//通过车辆id获取车辆详情
			presenter.getVehicleDetail(vehicleId, bindId);
		} else {
			//车牌号可编辑 （临时车牌号）
			plateEdit.setFocusable(true);
			plateEdit.setEnabled(true);
			validityText.setClickable(true);
			validityText.setEnabled(true);
			titleText.setText("添加车辆");
		}

	}

	/**
	 * 初始化事件
	 */
	private void initListener() {
		uploadHint.setOnClickListener(this);
		reuploadButton.setOnClickListener(this);
		validityText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		//默认不可点击
		submitButton.setClickable(false);
		backLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		plateEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The hint shows only for non-empty trimmed text that fails isVehicleNum. Clearing
				// the field hides it, so an empty field shows no error until submit.
				String num = s.toString().trim();
				if (!TextUtils.isEmpty(num)) {
					boolean isMatch = RegularExpressionUtil.isVehicleNum(num);
					if (!isMatch) {
						hintText.setVisibility(View.VISIBLE);
					} else {
						hintText.setVisibility(View.GONE);
					}
				} else {
					hintText.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Taps that come too soon after the last one are dropped, so a double tap cannot open two
		// dialogs or submit twice.
		if (ActionThrottle.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.tv_temp_license_hint: //上传
			case R.id.tv_temp_license_upload: //重新上传
				// Both upload entries open the same chooser with type 8, which the chooser passes
				// back to showPreviewDialog so it can reopen with the same type.
				showPhotoSelectDialog(8);
				break;
			case R.id.iv_image_show: //预览照片
				previewDocument(docUrl);
				break;
			case R.id.tv_delete: //删除车辆
				confirmDelete();
				break;
			case R.id.tv_validity:
				//有效期
				if (verifyStatus != 7) {
					showValidityPicker();
				}
				break;
			case R.id.btn_submit:
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * 根据证件是否上传设置确定按钮状态
	 */
	private void refreshSubmitButton() {
		//判断状态
		if (!TextUtils.isEmpty(docUrl)) {
			submitButton.setClickable(true);
			submitButton.setBackground(getResources().getDrawable(R.drawable.bg_submit));
			submitButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			submitButton.setClickable(false);
			submitButton.setBackground(getResources().getDrawable(R.drawable.bg_submit_no));
			submitButton.setTextColor(getResources().getColor(R.color.button_no));
		}
	}

	/**
	 * 打开照相机拍照
	 */
	public void camera() {
		// TakePictureActivity returns the saved file path in the "filePath" extra, which
		// onActivityResult reads under cameraRequestCode.
		startActivityForResult(new Intent(this, TakePictureActivity.class), cameraRequestCode);
	}

	/**
	 * 打开相册选择照片
	 */
	public void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, galleryRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//没有返回数据
		if (data == null) {
			return;
		}
		if (requestCode == cameraRequestCode) {
			//相机
			String url = data.getStringExtra("filePath");
			if (!TextUtils.isEmpty(url)) {
				compressImage(new File(url));
			}
		} else if (requestCode == galleryRequestCode) {
			//相册
			Uri uri = data.getData();
			// Gallery images take one extra step: the URI goes to RotatePictureActivity, whose
			// "filePath" result comes back under cropRequestCode before compression.
			startActivityForResult(new Intent(TempVehicleNumActivity.this, RotatePictureActivity.class).setData(uri),
					cropRequestCode);
		} else if (requestCode == cropRequestCode) {
			//旋转
			String url = data.getStringExtra("filePath");
			if (!TextUtils.isEmpty(url)) {
				compressImage(new File(url));
			}
		}
	}

	/**
	 * 判断是否有相机权限、相册权限
	 */
	private void checkPermissionsAndPick() {
		// Missing camera and write-storage permissions are gathered into one list. If any is
		// missing, an explanation dialog requests them with code 1. Otherwise the picker chosen by
		// selectType opens.
		List<String> permissions = new ArrayList<>();
		int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.CAMERA);
		}

		int writePermission =
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (writePermission != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!permissions.isEmpty()) {
			//需要相机和文件读取权限
			showPermissionDialog(permissions);
		} else {
			// selectType stays 0 until showPhotoSelectDialog sets it, and with 0 nothing opens.
			if (selectType > 0) {
				if (selectType == 1) {
					//打开相机
					camera();
				} else if (selectType == 2) {
					//从相册获取证件
					gallery();
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 1 matches the request in showPermissionDialog. Any single denial stops here without
		// opening a picker, and the settings dialog appears only when the rationale check for
		// ConstantsUtil.cameraPers returns true.
		if (requestCode == 1 && grantResults.length > 0) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {//不允许
					boolean isTipPermission =
							Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers);
					if (isTipPermission) {
						showJumpPermissionSettingDialog();
					}
					return;
				}
			}
			if (selectType == 1) {
				//打开相机
				camera();
			} else if (selectType == 2) {
				//从相册获取证件
				gallery();
			}
		}
	}

	/**
	 * 展示权限弹窗
	 */
	private void showPermissionDialog(List<String> permissions) {
		if (permissions == null) {
			return;
		}
		ConfirmDialog3 dialog = new ConfirmDialog3(this);
		dialog.setTitle(getResources().getString(R.string.bad_permission_title))
				.setDesc(getResources().getString(R.string.bad_permission_desc))
				.setListener(new ConfirmDialog3.ConfirmListener() {
					@Override
					public void onCancel() {
						dialog.dismiss();
					}

					@Override
					public void onConfirm() {
						dialog.dismiss();
						// The array is sized to the list, so toArray fills it in place.
						String[] strArray = new String[permissions.size()];
						ActivityCompat.requestPermissions(TempVehicleNumActivity.this,
								permissions.toArray(strArray),
								1);
					}
				});
		dialog.show();
	}

	/**
	 * 压缩图片
	 */
	private void compressImage(File file) {
		// Luban leaves files under 180 KB uncompressed and writes its output to the app's SD card
		// path. The loading dialog opened in onStart stays up through the upload and closes in
		// uploadImageResult or uploadImageError, or here on a compression error.
		Luban.with(this)
				.load(file)
				.ignoreBy(180)
				.setTargetDir(FileUtilsMy.getSDCardPath(this))
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
						//开始压缩loading
						showLoading();
					}

					@Override
					public void onSuccess(File file) {
						photoFile = file;
						//上传图片
						presenter.uploadImage(photoFile, false);
					}

					@Override
					public void onError(Throwable throwable) {
						//结束压缩loading
						hideLoading();
					}
				})
				.launch();
	}

	/**
	 * 显示loading
	 */
	private void showLoading() {
		// The loading dialog is created once and reused for every later upload.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

	/***
	 * 隐藏loading
	 */
	private void hideLoading() {
		// Dismissing only a showing dialog lets both the error and success paths call this freely.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void uploadImageResult(UploadImageEntity entity) {
		//上传资质返回
		hideLoading();
		if (entity == null) {
			return;
		}
		//图片
		tempLicenseImg = entity.getFileName();

		// docUrl now points at the new photo, so tapping it previews the new upload and
		// refreshSubmitButton enables submit.
		docUrl = entity.getUrl();
		uploadHint.setVisibility(View.GONE);
		reuploadButton.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		docLabel.setVisibility(View.VISIBLE);
		// It is called with plateErrorView, so an earlier rejection reason is hidden once a new
		// photo is uploaded.
		updateUploadState(plateErrorView, reuploadButton);
		//判断并设置确定按钮状态
		refreshSubmitButton();

		// The draft carries the image and, once known, the binding id, so a later upload updates
		// the same binding. Its result arrives in uploadTempVehicleNumResult with isSubmit false.
		TempLicenseImgBody body = new TempLicenseImgBody();
		body.setDriverId(DriverInfoUtil.getDriverInfo().getId());
		body.setTempLicenseImg(tempLicenseImg);
		//传递绑定id
		if (!TextUtils.isEmpty(bindId)) {
			body.setId(Long.valueOf(bindId));
		}
		presenter.uploadTempVehicleNum(body, false);
	}

	@Override
	public void uploadImageError(String msg) {
		hideLoading();
	}

	/**
	 * 更新上传状态
	 */
	private void updateUploadState(TextView docLabel, TextView reuploadButton2) {
		// Hides whichever label is passed in if it is visible, and relabels the upload button with
		// the re-upload text.
		if (docLabel.getVisibility() == View.VISIBLE) {
			docLabel.setVisibility(View.GONE);
		}
		reuploadButton2.setText(getResources().getString(R.string.temp_reupload_hint));
	}

	@Override
	public void vehicleBindResult(Long id) {
		// Once binding succeeds, the vehicle list opens with "mine" as its source and this screen
		// closes.
		startActivity(new Intent(this,
				MineVehicleActivity.class).putExtra("backname", "我的").putExtra("from", "mine"));
		finish();
	}

	/**
	 * 展示通知弹框
	 */
	private void showBindDialog(TempLicenseImgBody body) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDesc(getResources().getString(R.string.wb_noti_bind_temp));
		dialog.setLeftButtonText(getResources().getString(R.string.cancel));
		dialog.setRightButtonText(getResources().getString(R.string.supplement));
		dialog.setListener(new MessageDialog.MessageListener() {
			@Override
			public void onLeftClick() {
				dialog.dismiss();
			}

			@Override
			public void onRightClick() {
				// Only the right button continues the submit; the left one cancels without sending
				// anything.
				dialog.dismiss();
				presenter.uploadTempVehicleNum(body, true);
			}
		});
		dialog.show();
	}

	/**
	 * 车辆是否关联运单的校验结果
	 */
	@Override
	public void checkVehicleExistWaybill(ResultEntity result, TempLicenseImgBody body) {
		// A true result means the plate is linked to a waybill, so the driver must confirm first.
		// A null or false result submits at once.
		if (result != null && result.isResult()) {
			//弹框确认
			showBindDialog(body);
		} else {
			presenter.uploadTempVehicleNum(body, true);
		}
	}

	/**
	 * 上传临时车牌结果
	 */
	@Override
	public void uploadTempVehicleNumResult(Long id, boolean isSubmit) {
		String bId = "";
		// The first upload has no bindId yet, so the returned id is adopted and later drafts,
		// submits and deletes reuse it.
		if (TextUtils.isEmpty(bindId)) {
			bindId = String.valueOf(id);
		}
		if (isSubmit) {
			if (!TextUtils.isEmpty(bindId)) {
				bId = bindId;
			}
			// For example, with bindId "42" this binds with (42, 0); an empty bindId binds with
			// (0, 0).
			Long convertId = !TextUtils.isEmpty(bId) ? Long.valueOf(bId) : 0L;
			Long carId = 0L;
			presenter.bindVehicle(convertId, carId);
		} else {
			//本地展示
			showLocalImage();
			infoLayout.setVisibility(View.VISIBLE);
		}
	}

	private RelativeLayout docLayout;

	/**
	 * 本地展示
	 */
	private void showLocalImage() {
		// With memory and disk caching off, the file is decoded again on every call, so a new
		// photo at a reused path is shown rather than an older cached one.
		Glide.with(this).load(photoFile).skipMemoryCache(true)
				.placeholder(R.mipmap.guide_temp)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.transform(new CenterCrop(this),
						new RoundedCornersTransformation(this, 3))
				.into(photoImage);
	}

	/**
	 * 更新资质label
	 */
	private void updateDocLabel(String docVerifyMsg, TextView docLabel2, RelativeLayout docLayout2) {
		// An empty message counts as not rejected. A non-empty one gets the highlighted selector
		// background and the message text.
		if (TextUtils.isEmpty(docVerifyMsg)) { //未被驳回
			docLabel2.setVisibility(View.GONE);
			docLayout2.setBackground(null);
		} else {
			docLayout2.setBackground(getResources().getDrawable(R.drawable.selector_temp_license_unchecked));
			docLabel2.setVisibility(View.VISIBLE);
			docLabel2.setText(docVerifyMsg);
		}
	}

	/**
	 * 驳回状态下可编辑
	 */
	private void updateEditable(String docVerifyStatus) {
		// Only status "2" unlocks the plate and date for correction; any other status, null
		// included, locks both.
		if ("2".equals(docVerifyStatus)) {//如果是驳回状态，车牌号可编辑
			updateStatusIcon(statusIcon, docVerifyStatus);
			plateEdit.setFocusable(true);
			plateEdit.setEnabled(true);
			validityText.setClickable(true);
			validityText.setEnabled(true);

		} else {
			updateStatusIcon(statusIcon, docVerifyStatus);
			//车牌号不可编辑
			plateEdit.setFocusable(false);
			plateEdit.setEnabled(false);
			validityText.setClickable(false);
			validityText.setEnabled(false);
		}
	}

	/**
	 * 更新状态说明
	 */
	private void updateStatusIcon(ImageView statusIcon2, String docVerifyStatus2) {
		// "1" shows the pass icon and "2" the reject icon with the re-upload button; any other
		// value, null included, shows the unchecked icon.
		if ("1".equals(docVerifyStatus2)) {
			//已被通过
			statusIcon2.setBackground(getResources().getDrawable(R.mipmap.ic_pass));
		} else if ("2".equals(docVerifyStatus2)) {
			//驳回
			reuploadButton.setVisibility(View.VISIBLE);
			statusIcon2.setBackground(getResources().getDrawable(R.mipmap.ic_reject));
		} else {
			//未审核
			statusIcon2.setBackground(getResources().getDrawable(R.mipmap.ic_unchecked));
		}
	}

	/**
	 * 获取证件驳回状态说明
	 */
	private String getDocStatusMessage(String docVerifyStatus2, String docVerifyMsg) {
		// Status "2" keeps the server's reason and "3" swaps in the lapsed text. Any other status
		// clears the message, so updateDocLabel hides the label.
		if (!"2".equals(docVerifyStatus2)) {
			if ("3".equals(docVerifyStatus2)) {
				docVerifyMsg = getResources().getString(R.string.temp_doc_lapsed);
			} else {
				docVerifyMsg = "";
			}
		}
		return docVerifyMsg;
	}

	/**
	 * 车辆详情结果
	 */
	@Override
	public void vehicleDetailResult(VehicleListEntity entity) {
		if (entity == null) {
			return;
		}
		// verifyStatus is read first because the delete button and content visibility below depend
		// on it.
		verifyStatus = entity.getVerifyStatus();
		//已上传label
		docLabel.setVisibility(View.VISIBLE);
		//展示车辆信息
		infoLayout.setVisibility(View.VISIBLE);
		//车牌号
		plateEdit.setText(entity.getVehicleNo());
		//有效期
		validityText.setText(TimeUtils.getDotTimeStr3(Long.valueOf(entity.getEndTime())));
		List<VehicleDoc> vehicleDoc = entity.getDocList();
		// Null entries are skipped, and the loop stops at the first document of type "10". If
		// there is none, docUrl stays unset and submit remains disabled.
		for (VehicleDoc doc : vehicleDoc) {
			if (doc == null) {
				continue;
			}
			String docType = doc.getType(); //文档类型
			if (!TextUtils.isEmpty(docType)) {
				if ("10".equals(docType)) { //临时证件
					//文档状态
					docVerifyStatus = doc.getVerifyStatus();
					//已上传照片
					docUrl = doc.getDoc();
					//文档驳回原因
					String docVerifyMsg = doc.getVerifyMsg();
					docVerifyMsg = getDocStatusMessage(docVerifyStatus, docVerifyMsg);
					//驳回状态下车牌号可编辑
					updateEditable(docVerifyStatus);
					//展示图片
					loadRemoteImage(docUrl);
					//展示驳回提示语
					updateDocLabel(docVerifyMsg, plateErrorView, docLayout);
					break;
				}
			}
		}

		//显示删除车辆
		if (verifyStatus != 8) {
			closeLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setTextColor(getResources().getColor(R.color.color_ff3333));
			deleteButton.setText("删除车辆");
		}
		// Status 7 hides the content instead of refreshing the submit button.
		if (verifyStatus != 7) {
			//判断并设置确定按钮状态
			refreshSubmitButton();
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 网络获取图片展示
	 */
	private void loadRemoteImage(String docUrl) {
		// The upload hint is hidden because an existing document replaces it; the stored path goes
		// through UrlFormatUtil before loading.
		uploadHint.setVisibility(View.GONE);
		Glide.with(this).load(UrlFormatUtil.formatUrl(docUrl)).skipMemoryCache(true)
				.placeholder(R.mipmap.guide_temp)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.transform(new CenterCrop(this),
						new RoundedCornersTransformation(this, 3))
				.into(photoImage);
	}

	/**
	 * 查看已上传照片
	 */
	private void previewDocument(String url) {
		// A null URL means nothing was uploaded or loaded yet, so the tap does nothing.
		if (url == null) {
			return;
		}
		new ImagePreview.ImagePreviewBuilder(this)
				.asImageViewer(null, UrlFormatUtil.formatUrl(url),
						false, -1, -1, -1, false,
						new Utils.ImageLoader(R.mipmap.guide_temp)).show();
	}

	/**
	 * 预览示例图片，关闭后重新打开选择照片弹框
	 */
	private void showPreviewDialog(int photoType, int type) {
		// Closing the sample viewer reopens the photo chooser with the same type, so the driver
		// lands back at the choice.
		new ImagePreview.ImagePreviewBuilder(this).setCallback(new DialogListener() {
			@Override
			public boolean canDismiss() {
				return false;
			}

			@Override
			public void onShow() {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onNegative() {

			}

			@Override
			public void onDismiss() {
				showPhotoSelectDialog(type);
			}
		}).asImageViewer(null, photoType,
				false, -1, -1, -1,
				false, new Utils.ImageLoader(R.mipmap.guide_temp)).show();
	}

	/**
	 * Shown when a delete is refused because of a linked waybill; the right button opens that
	 * waybill's detail with its id as a string.
	 */
	private void showWaybillDialog(long waybillId) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDesc(this.getResources().getString(R.string.wb_vehicle_unbind))
				.setLeftButtonText(getResources().getString(R.string.cancel))
				.setRightButtonText(this.getResources().getString(R.string.wb_into_detail))
				.setListener(new MessageDialog.MessageListener() {
					@Override
					public void onLeftClick() {
						dialog.dismiss();
					}

					@Override
					public void onRightClick() {
						dialog.dismiss();
						startActivity(new Intent(TempVehicleNumActivity.this,
								WayBillDetailActivity.class).putExtra("id",
								String.valueOf(waybillId)).putExtra("origin", "wb").
								putExtra("backname", "我的车辆"));
					}
				}).show();
	}

	/**
	 * 显示删除车辆
	 */
	private void showDeleteDialog(HashMap<String, Object> params) {
		TitleDescDialog dialog = new TitleDescDialog(this);
		// The dialog is shown first and then filled through the returned builder. Confirming sends
		// the delete and then dismisses.
		dialog.show().setDesc(this.getResources().getString(R.string.temp_delete_vehicle))
				.setRightButtonText(this.getResources().getString(R.string.confirm))
				.setLeftButtonText(this.getResources().getString(R.string.cancel))
				.setListener(new TitleDescDialog.TitleDescListener() {
					@Override
					public void onRightClick() {
						presenter.deleteVehicle(params);
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onLeftClick() {
						dialog.dismiss();
					}
				});
	}

	/**
	 * 删除车辆结果
	 */
	@Override
	public void deleteVehicleResult(DeleteVehicleEntity entity) {
		if (entity == null) {
			return;
		}
		// A successful delete closes the screen. A refused delete shows the waybill dialog only
		// when an order id came back; otherwise nothing happens.
		if (entity.getDelete()) {
			ToastUtil.showMessage(getResources().getString(R.string.confirm_delete_success), this);
			finish();
		} else {
			//绑定的运单id
			Long id = entity.getOrderId();
			if (id != null) {
				showWaybillDialog(id);
			}
		}
	}

	/**
	 * 确定删除
	 */
	private void confirmDelete() {
		HashMap<String, Object> params = new HashMap<>();
		//没有车辆id时用绑定id删除
		if (TextUtils.isEmpty(vehicleId) || "0".equals(vehicleId)) {
			params.put("bindId", bindId);
		} else {
			params.put("id", vehicleId);
		}
		showDeleteDialog(params);
	}

	/**
	 * 提交
	 */
	private void submit() {
		//车辆是否被驳反，没重新上传车牌，不让提交
		if ("2".equals(docVerifyStatus) && TextUtils.isEmpty(tempLicenseImg)) {
			ToastUtil.showShortToast("临时车牌被驳回,请重新上传后提交");
			return;
		}
		// Unlike the text watcher, this check uses the untrimmed text.
		String plateNum = plateEdit.getText().toString();
		if (TextUtils.isEmpty(plateNum)) {
			ToastUtil.showShortToast("请输入临时车牌号");
			return;
		}
		boolean isVehicleNum = RegularExpressionUtil.isVehicleNum(plateNum);
		if (!isVehicleNum) {
			ToastUtil.showShortToast("请输入正确的临时车牌号");
			return;
		}
		String validityTime = validityText.getText().toString();
		if (!TextUtils.isEmpty(validityTime)) {
			// The placeholder text contains "请选择", so showing it counts the same as no date
			// picked.
			if (validityTime.contains("请选择")) {
				ToastUtil.showShortToast("请选择有效期");
				return;
			}
		} else {
			ToastUtil.showShortToast("请选择有效期");
			return;
		}
		SimpleDateFormat sdf;
		// Eight characters are taken as yy/MM/dd, and anything else as yyyy/MM/dd, so today is
		// formatted the same way as the picked text.
		if (validityTime.length() == 8) {
			sdf = new SimpleDateFormat("yy/MM/dd");
		} else {
			sdf = new SimpleDateFormat("yyyy/MM/dd");
		}
		// 获取当前日期
		Date now = new Date();
		String date = sdf.format(now);
		// Fixed-width, zero-padded date strings sort like dates. So a date one day before today
		// compares greater and is rejected, while today compares equal and passes.
		if (date.compareTo(validityTime) > 0) {
			ToastUtil.showLongToast("有效期不能小于当前时间");
			return;
		}
		TempLicenseImgBody body = new TempLicenseImgBody();
		body.setDriverId(DriverInfoUtil.getDriverInfo().getId());
		//传递绑定id
		if (!TextUtils.isEmpty(bindId)) {
			body.setId(Long.valueOf(bindId));
		}
		body.setVehicleNo(plateNum);
		body.setEndTime(validityTime);
		// The waybill check result comes back in checkVehicleExistWaybill, which either confirms
		// first or submits with isSubmit true.
		presenter.checkVehicleExist(plateNum, body); //判断车辆关联运单
	}

	/**
	 * 弹出时间选择弹窗
	 */
	private void showValidityPicker() {
		// The picker is created once, but its callback is replaced each time it opens.
		if (validityPicker == null) {
			validityPicker = new ValidityDateDialog(this);
		}
		validityPicker.setPickerType(1);
		validityPicker.setPickerTitle("有效期");
		validityPicker.setCallback(new ValidityDateDialog.ValidityPickerCallback() {
			@Override
			public void onDateSelected() {
				validityPicker.dismiss();
				//判断并设置确定按钮状态
				refreshSubmitButton();
				// The selected date is shown only after the button refresh, which depends on
				// docUrl and not on the date.
				validityText.setText(validityPicker.getSelectedDate());
			}
		});
		validityPicker.showBottom();
	}

	/**
	 * 选择照片
	 */
	private void showPhotoSelectDialog(int type) {
		if (photoSelectDialog == null) {
			photoSelectDialog = new PhotoGuidePopup(this);
		}
		// The popup is reused, so its type and listener are set again on every open.
		photoSelectDialog.setType(type);
		photoSelectDialog.setListener(new PhotoGuidePopup.PhotoActionListener() {
			@Override
			public void onSkip() {
				photoSelectDialog.dismiss();
			}

			@Override
			public void onPhotoClick() {
				//从相册获取证件
				selectType = 2;
				checkPermissionsAndPick();
				photoSelectDialog.dismiss();
			}

			@Override
			public void onConfirm() {
				//打开相机
				selectType = 1;
				checkPermissionsAndPick();
				photoSelectDialog.dismiss();
			}

			@Override
			public void onUpload(int photoType, int type) {
				//预览
				if (photoType > 0) {
					photoSelectDialog.dismiss();
					showPreviewDialog(photoType, type);
				}
			}

			@Override
			public void onDismiss() {
				photoSelectDialog.dismiss();
			}
		});
		photoSelectDialog.showBottom();
	}
}
