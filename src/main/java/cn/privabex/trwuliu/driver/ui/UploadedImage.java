/*
 * Lets the user pick a document photo from the camera or gallery, previews it, uploads it as a
 * Base64 data string and hands the returned URL back to the calling screen. The "type" extra
 * chooses the placeholder image and the result code retnkey. The bitmap field is shared:
 * onActivityResult loads it from the picked Uri or the camera's fixed temp file and starts the
 * upload at once, and the submit button can upload it again. handlerr reads the reply, and only a
 * success code with a non-empty returnData leads to rtDat, which returns the URL, deletes the
 * camera temp file and closes the screen.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.Imagepost;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.Base64;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadedImage extends Activity implements OnClickListener {
	private Context context;
	private SharedPreferences sp;
	private ImageView iv_picture_one;
	private Button choice_pic, submit_pic, choice_pic_charme, submit_pic_photo,
			qutie_pic_photo;
	private RelativeLayout rl_choice_pic;
	private XUtilsPost post;
	private Bitmap bitmap;
	/**
	 * Set by setdata from the type extra; stays 0 when type is none of "1" to "10".
	 */
	private int retnkey;// 回传给哪个界面的key
	private Dialog dialog, dialogp;
	/**
	 * Assigned only after a camera result, so rtDat deletes nothing after a gallery pick.
	 */
	private File tempFile;
	private String type, url;
	/* 请求识别码 */
	private static final int PHOTO_REQUEST_CAMERA = 100;
	private static final int PHOTO_REQUEST_GALLERY = 200;
	/**
	 * A fixed name, so every camera shot overwrites the previous one at the same path in external
	 * storage.
	 */
	private static final String PHOTO_FILE_NAME = "driver_photo.jpg";// 临时文件名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploaded_image);
		context = UploadedImage.this;
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		dialog = MyDialog.MyDialogloading(context);
		post = new XUtilsPost(context, handlerr, sp);
		initView();
		setdata();
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		rl_choice_pic = (RelativeLayout) findViewById(R.id.rl_choice_pic);
		iv_picture_one = (ImageView) findViewById(R.id.iv_picture);
		submit_pic = (Button) findViewById(R.id.submit_pic);
		choice_pic = (Button) findViewById(R.id.choice_pic);
		choice_pic_charme = (Button) findViewById(R.id.choice_pic_charme);
		submit_pic_photo = (Button) findViewById(R.id.submit_pic_photo);
		qutie_pic_photo = (Button) findViewById(R.id.qutie_pic_photo);
		choice_pic.setOnClickListener(this);
		rl_choice_pic.setOnClickListener(this);
		submit_pic.setOnClickListener(this);
		qutie_pic_photo.setOnClickListener(this);
		choice_pic_charme.setOnClickListener(this);
		submit_pic_photo.setOnClickListener(this);
	}

	private void setdata() {
		// The caller must pass a "type" extra, since switching on a null String throws
		// NullPointerException.
		type = getIntent().getStringExtra("type");
		switch (type) {
		case "1":// 车头
			iv_picture_one.setImageResource(R.drawable.vehicleno);
			retnkey = 1;
			break;
		case "2":// 驾驶证
			iv_picture_one.setImageResource(R.drawable.license);
			retnkey = 2;
			break;
		case "3":// 身份证
			iv_picture_one.setImageResource(R.drawable.id);
			retnkey = 3;
			break;
		case "4":// 运输证
			iv_picture_one.setImageResource(R.drawable.permit);
			retnkey = 4;
			break;
		case "5":// 路运证
			iv_picture_one.setImageResource(R.drawable.roadtrance);
			retnkey = 5;
			break;
		case "6":// 公司营业执照照
			iv_picture_one.setImageResource(R.drawable.company_license);
			retnkey = 6;
			break;
		case "7":// 运营证
			iv_picture_one.setImageResource(R.drawable.oper);
			retnkey = 7;
			break;
		case "8":// 车辆登记
			iv_picture_one.setImageResource(R.drawable.carregist);
			retnkey = 8;
			break;
		// Shares the placeholder of type "3" but returns a different key, so the caller can tell
		// the two apart.
		case "9":// 身份证
			iv_picture_one.setImageResource(R.drawable.id);
			retnkey = 9;
			break;
		case "10":// 身份证
			iv_picture_one.setImageResource(R.drawable.idfan);
			retnkey = 10;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.choice_pic_charme:
			camera();
			break;
		// This button opens the gallery, while qutie_pic_photo closes the screen without setting a
		// result.
		case R.id.submit_pic_photo:
			gallery();
			break;
		case R.id.qutie_pic_photo:
			finish();
			break;
		case R.id.choice_pic:
			chooseuploadimage();
			break;
		case R.id.submit_pic:
			// Uploads the image already loaded, for example to retry after a failed upload.
			if (bitmap != null) {
				dialog.show();
				uploadimage();
			} else {
				Utils.toastShort(context, "尚未选择图片！");
			}
			break;
		default:
			break;
		}
	}

	/** 上传图片 */
	private void uploadimage() {
		AppParam<Imagepost> appParam = new AppParam<Imagepost>();
		Imagepost imagepost = new Imagepost();
		// The image is compressed and encoded before the request body is built.
		imagepost.setImgStr(bitmaoToString(bitmap));
		appParam.setBody(imagepost);
		post.doPostTwo(TRurl.IMAGESAVE, appParam);
	}

	/** 上传图片 */
	private void uppic(String uri) {
		post.upPicture(TRurl.PICTUREADD, uri);
	}

	private Handler handlerr = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400: // 请求联网成功
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					// Success needs both code "000000" and a non-empty returnData; either miss
					// gives the same retry toast, and the loading dialog is already dismissed in
					// every branch.
					if ("000000".equals(jsonObject.getString("code"))) {
						url = jsonObject.getString("returnData");
						if (!TextUtils.isEmpty(url)) {
							rtDat();
							Utils.toastShort(context, "上传成功！");
						} else {
							Utils.toastShort(context, "上传失败，请重新上传！");
						}
					} else {
						Utils.toastShort(context, "上传失败，请重新上传！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 401: // 联网出错
				dialog.dismiss();
				Utils.toastShort(context, "网络异常！");
				break;
			default:
				break;
			}
		};
	};

	/** 返回数据 */
	private void rtDat() {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		// The result code itself is retnkey, not RESULT_OK, so the caller learns which document
		// this was from resultCode and reads the URL from the "url" extra.
		setResult(retnkey, intent);
		if (tempFile != null) {
			deleteFile(tempFile);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap's pixel memory once the screen is gone.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/** 选择上传图片方式 */
	private void chooseuploadimage() {
		// A new bottom-anchored dialog with a transparent background is built on each call; back
		// and outside touches are disabled, so only its three buttons close it.
		dialogp = new Dialog(UploadedImage.this, R.style.FullHeightDialog);
		dialogp.setContentView(R.layout.dialog_uploadimage);
		dialogp.setCanceledOnTouchOutside(false);
		dialogp.setCancelable(false);
		Window window = dialogp.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.touming);
		TextView bt_uploadimage_quite = (TextView) dialogp
				.findViewById(R.id.bt_uploadimage_quite);
		Button tv_uploadimage_carmor = (Button) dialogp
				.findViewById(R.id.tv_uploadimage_carmor);
		Button tv_uploadimage_photo = (Button) dialogp
				.findViewById(R.id.tv_uploadimage_photo);
		tv_uploadimage_carmor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialogp.dismiss();
				camera();
			}
		});
		tv_uploadimage_photo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialogp.dismiss();
				gallery();
			}
		});
		bt_uploadimage_quite.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialogp.dismiss();
			}
		});
		dialogp.show();
	}

	// 判断是否有SD卡
	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/** 拍照上传 */
	public void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (hasSdcard()) {
			// With storage mounted, the camera writes the full photo to the fixed file through a
			// FileProvider URI whose authority is the package name plus ".fileprovider"; otherwise
			// no output is set and the result handler stops at the storage check.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	/** 从图库选择 */
	public void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/** bitmap转为base64并进行处理 */
	private String bitmaoToString(Bitmap b) {
		String pic = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses to JPEG at quality 75, then Base64-encodes the bytes behind a data URI
			// header; on any exception pic keeps its initial value.
			b.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			baos.flush();
			baos.close();
			byte[] buffer = baos.toByteArray();
			pic = "data:image/png;base64," + Base64.encode(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pic;
	}

	/**
	 * Every successful return from the camera or gallery reaches the upload step below if bitmap
	 * is already set from an earlier pick; a cancelled one returns without uploading.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot does nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				try {
					// If decoding throws IOException, bitmap keeps whatever it held before, which
					// the upload step below then sends.
					bitmap = Utils.getBitmapFormUri(UploadedImage.this, uri);
					iv_picture_one.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case PHOTO_REQUEST_CAMERA:
			if (!hasSdcard()) {
				Utils.toastShort(App.getContext(), "未找到存储卡，无法存储照片！");
				return;
			} else {
				// Reads back the same fixed path the camera intent was told to write to.
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				try {
					bitmap = Utils.getBitmapFormUri(UploadedImage.this,
							Uri.fromFile(tempFile));
					iv_picture_one.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		/** 执行上传 */
		if (bitmap != null) {
			dialog.show();
			uploadimage();
		} else {
			Utils.toastShort(context, "请选择图片！");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 删除文件，若是目录则递归删除其中内容
	 * 
	 * @param file
	 */
	public void deleteFile(File file) {
		// Recurses depth-first: a directory's entries are deleted first, then the directory itself
		// at the last delete call, which only succeeds once it is empty.
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
			file.delete(); // 删除文件夹
		}
	}

}
