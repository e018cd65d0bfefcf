/*
 * Collects a driver's identity and licence details on one form and submits them for review. On
 * start it fetches the saved record through XUtilsPost; the reply comes back to myDhandler, and
 * showdata fills the form when the record's check flag is "3". Text fields are filled by
 * AuthSecond screens and image paths by UploadedImage screens, both returning through
 * onActivityResult. Dates come from a wheel picker, the valid term from a two-button dialog, and
 * the licence class from a grid popup. submitReviewDriver checks the fields in a fixed order and
 * posts them in a DriverAuthenBean; the same handler reports the outcome.
 */
package cn.privabex.trwuliu.driver.ui.regist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.DriverAuthenBean;
import cn.privabex.trwuliu.driver.bean.DriverShowmsg;
import cn.privabex.trwuliu.driver.bean.DrivingType;
import cn.privabex.trwuliu.driver.bean.PersonalBean;
import cn.privabex.trwuliu.driver.ui.UploadedImage;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.BitmapCache;
import cn.privabex.trwuliu.driver.utils.JudgeDate;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.BaseViewHolder;
import cn.privabex.trwuliu.driver.wheel.ScreenInfo;
import cn.privabex.trwuliu.driver.wheel.WheelMain;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AuthDriver extends Activity implements View.OnClickListener {
    private ImageView iv_nv;
    private ImageView iv_nan;
    private TextView tv_driver_birthday;
    private TextView tv_document_first;
    private TextView tv_driver_license_date;
    private TextView tv_driving_type;
    private TextView et_driver_name;
    private TextView et_driver_phone_number;
    private TextView et_driver_license;
    private TextView et_driver_address;
    private TextView et_document_office;
    private TextView et_license_date;
    private ImageView img_driver_upload;
    //图片上传
    private TextView tv_driver_upload;
    /**
     * Request body for the submit call; submitReviewDriver copies each checked field into it
     * before posting.
     */
    private DriverAuthenBean driverAuthenBean;
    private TextView upload_driver_idzheng;
    private TextView tv_idzheng_upload;
    private ImageView img_dizheng_upload;
    private TextView upload_difan_license;
    private TextView tv_idfan_upload;
    private ImageView img_difan_upload;

    //图片上传请求码
    private static final int driver = 141;
    //提交
    private Button submit_review_company;
    //x请求
    private XUtilsPost post;
    /**
     * Loading dialog shown while a request is in flight; every handler branch dismisses whichever
     * instance this field holds at that moment.
     */
    private Dialog dialog;
    private Context context;
    //已上传图片地址
    private String opposite;
    /**
     * positive and opposite hold the ID-card front and back image paths, and Url the licence image
     * path. Each is set by an upload result or by showdata, and submitReviewDriver refuses to send
     * while any of them is empty.
     */
    private String positive;
    private String Url;
    //获取本地数据
    private SharedPreferences sp;
    //返回参数
    private DriverShowmsg driverShowmsg;

    /**
     * Pattern used by choiceTime to parse a field's current text back into a Calendar.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private WheelMain wheelMain;
    /**
     * Shared by both showCustomMessage overloads, so the popup's own buttons can dismiss whichever
     * popup was opened last.
     */
    private PopupWindow ppw;
    /**
     * Image view inside the preview popup; showCustomMessage(String) sets it, and roundimag and
     * the touch listener read it.
     */
    private ImageView pic;
    /**
     * Net rotation in quarter turns: the rotate buttons step it by 90 and reset it to 0 on
     * reaching 360 or -360.
     */
    private int rotate;

    /**
     * The loading dialog and SharedPreferences are created before findauth runs, because findauth
     * passes sp to XUtilsPost and the request result dismisses the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_driver);
        context = this;
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        dialog = MyDialog.MyDialogloading(context);
        initView();
        driverAuthenBean = new DriverAuthenBean();
        //查询认证信息
        findauth();
    }

    /**
     * Binds every form view and routes all their clicks to onClick; the views themselves take no
     * typed input, since editing happens in other screens or dialogs.
     */
    private void initView() {
        this.findViewById(R.id.img_back).setOnClickListener(this);
        //姓名
        et_driver_name = (TextView) findViewById(R.id.et_driver_name);
        //联系电话
        et_driver_phone_number = (TextView) findViewById(R.id.et_driver_phone_number);
        //证件号码
        et_driver_license = (TextView) findViewById(R.id.et_driver_license);
        //家庭住址
        et_driver_address = (TextView) findViewById(R.id.et_driver_address);
        //发证机构
        et_document_office = (TextView) findViewById(R.id.et_document_office);
        //有效年限
        et_license_date = (TextView) findViewById(R.id.et_license_date);
        //男
        iv_nan = (ImageView) findViewById(R.id.iv_nan);
        //女
        iv_nv = (ImageView) findViewById(R.id.iv_nv);
        //出生日期
        tv_driver_birthday = (TextView) findViewById(R.id.tv_driver_birthday);
        //初次领证日期
        tv_document_first = (TextView) findViewById(R.id.tv_document_first);
        //有效起始日期
        tv_driver_license_date = (TextView) findViewById(R.id.tv_driver_license_date);
        //准驾车型
        tv_driving_type = (TextView) findViewById(R.id.tv_driving_type);
        img_driver_upload = (ImageView) findViewById(R.id.img_driver_upload);
        submit_review_company = (Button) findViewById(R.id.submit_review_company);
        //驾驶证照片上传
        tv_driver_upload = (TextView) findViewById(R.id.tv_driver_upload);
        //身份证正面
        upload_driver_idzheng = (TextView) findViewById(R.id.upload_driver_idzheng);
        tv_idzheng_upload = (TextView) findViewById(R.id.tv_idzheng_upload);
        img_dizheng_upload = (ImageView) findViewById(R.id.img_dizheng_upload);

        upload_difan_license = (TextView) findViewById(R.id.upload_difan_license);
        tv_idfan_upload = (TextView) findViewById(R.id.tv_idfan_upload);
        img_difan_upload = (ImageView) findViewById(R.id.img_difan_upload);
        submit_review_company.setOnClickListener(this);
        et_driver_name.setOnClickListener(this);
        et_driver_phone_number.setOnClickListener(this);
        et_driver_license.setOnClickListener(this);
        et_driver_address.setOnClickListener(this);
        et_document_office.setOnClickListener(this);
        et_license_date.setOnClickListener(this);
        img_driver_upload.setOnClickListener(this);
        tv_driver_upload.setOnClickListener(this);
        tv_driver_birthday.setOnClickListener(this);
        tv_document_first.setOnClickListener(this);
        tv_driver_license_date.setOnClickListener(this);
        tv_driving_type.setOnClickListener(this);
        iv_nan.setOnClickListener(this);
        iv_nv.setOnClickListener(this);
        // img_driver_upload is registered twice; the second call only replaces the listener with
        // the same one.
        img_driver_upload.setOnClickListener(this);
        tv_idzheng_upload.setOnClickListener(this);
        img_dizheng_upload.setOnClickListener(this);
        tv_idfan_upload.setOnClickListener(this);
        img_difan_upload.setOnClickListener(this);
    }

    //展示查询数据
    private void showdata() {
        // The form is filled only when the check flag equals "3"; for any other value it stays
        // blank. A null flag would throw here.
        if (driverShowmsg.returnData.getDriverpercheck().equals("3")) {
            tv_driver_birthday.setText(driverShowmsg.returnData.getBirthday());
            et_driver_name.setText(driverShowmsg.returnData.getUsername());
            // The server's sex value is copied into the sex field so that a resubmit without
            // touching the buttons sends the same value. Anything other than "xy" is treated as
            // "xx".
            if (driverShowmsg.returnData.getSex().equals("xy")) {
                iv_nan.setImageResource(R.drawable.icon_yuan_chick);
                iv_nv.setImageResource(R.drawable.icon_yuan_default);
                sex = "xy";
            } else {
                iv_nv.setImageResource(R.drawable.icon_yuan_chick);
                iv_nan.setImageResource(R.drawable.icon_yuan_default);
                sex = "xx";
            }
            et_driver_license.setText(driverShowmsg.returnData.getIdcard());
            et_driver_phone_number.setText(driverShowmsg.returnData.getTelphone());
            et_driver_address.setText(driverShowmsg.returnData.getIdcardaddress());
            tv_document_first.setText(driverShowmsg.returnData.getFirstlicens());
            et_document_office.setText(driverShowmsg.returnData.getLicenceorg());
            tv_driver_license_date.setText(driverShowmsg.returnData.getStarttime());
            // The stored term is a bare number, so the year suffix is added back for display;
            // submitReviewDriver strips it again before sending.
            if (driverShowmsg.returnData.getUsefullife() != null)
                et_license_date.setText(driverShowmsg.returnData.getUsefullife() + "年");
            tv_driving_type.setText(driverShowmsg.returnData.getLicenseType());
            //给图片设置
            setImage(driverShowmsg.returnData.getDriverimage(), img_driver_upload);
            setImage(driverShowmsg.returnData.getPositive(), img_dizheng_upload);
            setImage(driverShowmsg.returnData.getOpposite(), img_difan_upload);
            //保存驾驶证
            Url = driverShowmsg.returnData.getDriverimage();
            positive = driverShowmsg.returnData.getPositive();
            opposite = driverShowmsg.returnData.getOpposite();
            // Labels switch to the "replace" wording because an image already exists.
            tv_driver_upload.setText("更换");
            tv_idzheng_upload.setText("更换");
            tv_idfan_upload.setText("更换");
        }
    }

    /**
     * Defaults to "xy" so a submit without touching either button still sends a value; the iv_nan
     * button sets "xy" and the iv_nv button sets "xx".
     */
    private String sex = "xy";

    /**
     * Text fields open AuthSecond with a "key" extra under request code 3, image slots open
     * UploadedImage under request code driver, and the date, term and licence-class fields open
     * local pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                AuthDriver.this.finish();
                break;
            case R.id.et_driver_name:
                // The keys sent here are "3" through "7", and onActivityResult's switch on
                // resultCode has cases with the same numbers.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "3"), 3);
                break;
            case R.id.iv_nv:
                iv_nv.setImageResource(R.drawable.icon_yuan_chick);
                iv_nan.setImageResource(R.drawable.icon_yuan_default);
                sex = "xx";
                break;
            case R.id.iv_nan:
                iv_nan.setImageResource(R.drawable.icon_yuan_chick);
                iv_nv.setImageResource(R.drawable.icon_yuan_default);
                sex = "xy";
                break;
            case R.id.et_driver_license:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "5"), 3);
                break;
            case R.id.et_driver_phone_number:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "4"), 3);
                break;
            case R.id.et_driver_address:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "6"), 3);
                break;
            case R.id.tv_document_first:
                choiceTime(tv_document_first);
                break;
            case R.id.et_document_office:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "7"), 3);
                break;
            case R.id.tv_driver_license_date:
                choiceTime(tv_driver_license_date);
                break;
            case R.id.et_license_date:
                yxnx();
                break;
            case R.id.tv_driving_type:
                //准驾车型
                for (int i = 0; i < 11; i++) {
                    DrivingType dt = new DrivingType();
                    dt.setCheck(false);
                    drivingTypes.add(dt);
                }
                // Each open adds 11 unchecked entries to the shared list, one for each label in
                // MyGridAdapter, and builds a new adapter over that list before the popup is
                // shown.
                mygadapter = new MyGridAdapter(this, drivingTypes);
                showCustomMessage(context);
                break;
            //上传
            case R.id.tv_driver_upload:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "2"), driver);
                break;
            // Tapping an empty image slot starts an upload; once a path is known, tapping shows a
            // preview instead. The text label next to each slot always starts an upload.
            case R.id.img_driver_upload:
                if (TextUtils.isEmpty(Url)) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "2"), driver);
                } else {
                    Utils.showPicture(this, img_driver_upload);
                }
                break;
            //身份证证件证正面
            case R.id.tv_idzheng_upload:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "9"), driver);
                break;
            case R.id.img_dizheng_upload:
                if (TextUtils.isEmpty(positive)) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "9"), driver);
                } else {
                    Utils.showPicture(this, img_dizheng_upload);
                }
                break;
            //身份证证件证反面
            case R.id.tv_idfan_upload:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "10"), driver);
                break;
            case R.id.img_difan_upload:
                if (TextUtils.isEmpty(opposite)) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "10"), driver);
                } else {
                    Utils.showPicture(this, img_difan_upload);
                }
                break;
            //提交审核
            case R.id.submit_review_company:
                submitReviewDriver();
                break;
        }
    }

    /**
     * Validates in a fixed order (name, birthday, phone, ID number, address, first licence date,
     * issuing office, start date, term, licence class, then the three image paths). The first
     * empty value shows its own toast and stops, so only one message appears per tap. The post is
     * made only when every check passes.
     */
    private void submitReviewDriver() {
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            // Each value is trimmed before the empty check, so a field holding only spaces counts
            // as empty.
            if (!TextUtils.isEmpty(et_driver_name.getText().toString().trim())) {
                driverAuthenBean.setUserName(et_driver_name.getText().toString().trim());
                driverAuthenBean.setSex(sex);
                if (!TextUtils.isEmpty(tv_driver_birthday.getText().toString().trim())) {
                    driverAuthenBean.setBirthday(tv_driver_birthday.getText().toString().trim());
                    if (!TextUtils.isEmpty(et_driver_phone_number.getText().toString().trim())) {
                        driverAuthenBean.setTelphone(et_driver_phone_number.getText().toString().trim());
                        if (!TextUtils.isEmpty(et_driver_license.getText().toString().trim())) {
                            driverAuthenBean.setIdentityCard(et_driver_license.getText().toString().trim());
                            if (!TextUtils.isEmpty(et_driver_address.getText().toString().trim())) {
                                driverAuthenBean.setIdcardaddress(et_driver_address.getText().toString().trim());
                                if (!TextUtils.isEmpty(tv_document_first.getText().toString().trim())) {
                                    driverAuthenBean.setFirstlicens(tv_document_first.getText().toString().trim());
                                    if (!TextUtils.isEmpty(et_document_office.getText().toString().trim())) {
                                        driverAuthenBean.setLicenceorg(et_document_office.getText().toString().trim());
                                        if (!TextUtils.isEmpty(tv_driver_license_date.getText().toString().trim())) {
                                            driverAuthenBean.setStarttime(tv_driver_license_date.getText().toString().trim());
                                            // The year suffix is removed before both the check and
                                            // the copy, so "10年" is sent as "10" and a text
                                            // holding only the suffix counts as empty.
                                            if (!TextUtils.isEmpty(et_license_date.getText().toString().replace("年",
                                                    "").trim())) {
                                                driverAuthenBean.setUsefullife(et_license_date.getText().toString()
                                                        .replace("年", "").trim());
                                                if (!TextUtils.isEmpty(tv_driving_type.getText().toString().trim())) {
                                                    driverAuthenBean.setLicenseType(tv_driving_type.getText().toString()
                                                            .trim());
                                                    if (!TextUtils.isEmpty(Url)) {
                                                        driverAuthenBean.setDriveImagePath(Url);
                                                        if (!TextUtils.isEmpty(positive)) {
                                                            driverAuthenBean.setPositive(positive);
                                                            if (!TextUtils.isEmpty(opposite)) {
                                                                driverAuthenBean.setOpposite(opposite);

                                                                // A new XUtilsPost is built per submit with the same
                                                                // handler, so the reply reaches myDhandler alongside
                                                                // the query result.
                                                                post = new XUtilsPost(context, myDhandler, sp);
                                                                dialog.show();
                                                                AppParam<DriverAuthenBean> appParam = new AppParam<DriverAuthenBean>();
                                                                appParam.setBody(driverAuthenBean);
                                                                post.doPostTwo(TRurl.DRIVERAUTHEN, appParam);
                                                            } else {
                                                                Utils.toastShort(App.getContext(), "请上传身份证反面");
                                                            }
                                                        } else {
                                                            Utils.toastShort(App.getContext(), "请上传身份证正面");
                                                        }
                                                    } else {
                                                        Utils.toastShort(App.getContext(), "请上传驾驶证照片");
                                                    }
                                                } else {
                                                    Utils.toastShort(App.getContext(), "准驾车型不能为空");
                                                }
                                            } else {
                                                Utils.toastShort(App.getContext(), "有效年限不能为空");
                                            }
                                        } else {
                                            Utils.toastShort(App.getContext(), "有效起始日期不能为空");
                                        }
                                    } else {
                                        Utils.toastShort(App.getContext(), "发证机关不能为空");
                                    }
                                } else {
                                    Utils.toastShort(App.getContext(), "初次领证日期不能为空");
                                }
                            } else {
                                Utils.toastShort(App.getContext(), "身份证地址不能为空");
                            }
                        } else {
                            Utils.toastShort(App.getContext(), "证件号码不能为空");
                        }
                    } else {
                        Utils.toastShort(App.getContext(), "联系电话不能为空");
                    }
                } else {
                    Utils.toastShort(App.getContext(), "出生日期不能为空");
                }
            } else {
                Utils.toastShort(App.getContext(), "姓名不能为空");
            }
        }
    }

    /**
     * Builds a yyyy-MM-dd date from characters 6–13 of an ID number. For example, an ID whose
     * characters 6 to 13 read "19900307" gives "1990-03-07". The string must have at least 14
     * characters, or substring throws.
     */
    private String getbirthday(String id) {
        String aa = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" +
                id.substring(12, 14);
        return aa;
    }

    /**
     * Result codes that match no case, such as RESULT_OK (-1) or RESULT_CANCELED (0), fall
     * through, so data is only read for the codes handled below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回填写内容
        if (requestCode == 3) {
            // The same "return" extra is read for every case; the result code alone picks which
            // field receives it.
            switch (resultCode) {
                //姓名
                case 3:
                    et_driver_name.setText(data.getStringExtra("return"));
                    break;
                //电话
                case 4:
                    et_driver_phone_number.setText(data.getStringExtra("return"));
                    break;
                //证件号码
                case 5:
                    et_driver_license.setText(data.getStringExtra("return"));
                    // Entering an ID number also overwrites the birthday field with the date taken
                    // from that number.
                    tv_driver_birthday.setText(getbirthday(et_driver_license.getText().toString()));
                    break;
                //家庭地址
                case 6:
                    et_driver_address.setText(data.getStringExtra("return"));
                    break;
                //发证机关
                case 7:
                    et_document_office.setText(data.getStringExtra("return"));
                    break;
                //年限
                case 8:
                    et_license_date.setText(data.getStringExtra("return"));
                    break;
                //证件正面
                case 9:
                    tv_idzheng_upload.setText(data.getStringExtra("return"));
                    break;
                //证件反面
                case 10:
                    tv_idfan_upload.setText(data.getStringExtra("return"));
                    break;
            }
        }
        //返回部分参数
        if (requestCode == driver) {
            //驾驶证图片
            if (resultCode == 2) {
                // The returned path is kept for submit and also loaded into the slot so the upload
                // can be seen at once; the label turns to the main colour and the "replace"
                // wording.
                Url = data.getStringExtra("url");
                //赋值网络图
                setImage(Url, img_driver_upload);
                tv_driver_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                tv_driver_upload.setText("更换");
                Utils.toastShort(App.getContext(), "上传成功");
            }
            //身份证正面
            if (resultCode == 9) {
                positive = data.getStringExtra("url");
                setImage(positive, img_dizheng_upload);
                tv_idzheng_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                tv_idzheng_upload.setText("更换");
                Utils.toastShort(App.getContext(), "上传成功");
            }
            //身份证反面
            if (resultCode == 10) {
                opposite = data.getStringExtra("url");
                setImage(opposite, img_difan_upload);
                tv_idfan_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                tv_idfan_upload.setText("更换");
                Utils.toastShort(App.getContext(), "上传成功");
            }
        }
    }

    //xUtils
    private void setImage(String url, ImageView image) {
        // Loads a network image into the slot at 300×220 dp without cropping, with MATRIX scaling,
        // and shows the in-progress or failure drawable as the load goes.
        ImageOptions imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.MATRIX)
                .setLoadingDrawableId(R.drawable.icon_pic_going)
                .setFailureDrawableId(R.drawable.icon_pic_fail)
                .setIgnoreGif(false).build();
        x.image().bind(image, url, imageOptions);
    }

    /**
     * gridview and mygadapter are rebuilt on each opening of the licence-class popup; drivingTypes
     * is the list the adapter wraps and keeps its entries between openings.
     */
    private GridView gridview;
    private MyGridAdapter mygadapter;
    private ArrayList<DrivingType> drivingTypes = new ArrayList<>();

    /**
     * Adapter for the licence-class grid: labels come from the fixed img_text array, and the
     * checked state comes from the DrivingType list at the same index.
     */
    public class MyGridAdapter extends BaseAdapter {

        private Context mContext;
        public ArrayList<DrivingType> drivingTypes;
        /**
         * Eleven labels; their order gives the index that btn_ok uses to turn checked entries back
         * into text.
         */
        public String[] img_text = new String[]{
                "A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "C5", "D",
        };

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
         * Count follows the label array, not the list, so the list must hold at least 11 entries
         * or getView fails on get(position).
         */
        @Override
        public int getCount() {
            return img_text.length;
        }

        /**
         * Both return the position itself, since no item object is needed beyond its index.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows are reused as given, so the label and checkbox image are set on every call
         * to clear old state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
            }
            // BaseViewHolder.get looks up child views by id within the row.
            TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
            final ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);

            tv.setText(img_text[position]);
            if (drivingTypes.get(position).isCheck()) {
                iv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_chickcox_chick));
            } else {
                iv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_chickbox_default));
            }
            return convertView;
        }
    }

    /**
     * Shows the licence-class grid in a full-screen popup over a dimmed background. A tap on a
     * cell checks only that cell; OK writes the checked labels to tv_driving_type, and Cancel
     * clears both the list and the field.
     */
    private void showCustomMessage(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mview = layoutInflater.inflate(R.layout.choice_carc_dialogview, null);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //默认为灰色背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Sized to the full display so the dim background covers the whole screen.
        ppw = new PopupWindow(mview, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        /* 设置是否可以关闭PopupWindow*/
        ppw.setOutsideTouchable(false);
        // PopupWindow needs a background drawable set for its touch handling; the translucent
        // colour also gives the dimmed look.
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(mview, Gravity.TOP, 0, 0);
        ppw.update();
        //确定
        Button btn_ok = (Button) mview.findViewById(R.id.btn_ok);
        //取消
        Button btn_cancel = (Button) mview.findViewById(R.id.btn_cancel);
        //网格
        gridview = (GridView) mview.findViewById(R.id.grid);
        // mygadapter must be built before this method runs; onClick creates it just before
        // calling.
        gridview.setAdapter(mygadapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every entry except the tapped one is unchecked, so after any tap
                // exactly one entry is checked.
                for (int i = 0; i < mygadapter.getDrivingTypes().size(); i++) {
                    if (i == position) {
                        mygadapter.getDrivingTypes().get(i).setCheck(true);
                    } else {
                        mygadapter.getDrivingTypes().get(i).setCheck(false);
                    }
                }
                mygadapter.notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied first, so the loop after it runs zero times; the next open
                // of the popup refills the list with fresh entries.
                mygadapter.getDrivingTypes().clear();
                for (int i = 0; i < mygadapter.getDrivingTypes().size(); i++) {
                    mygadapter.getDrivingTypes().get(i).setCheck(false);
                }
                mygadapter.notifyDataSetChanged();
                tv_driving_type.setText("");
                ppw.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels of checked entries are joined in grid order, e.g. a checked index 4 gives
                // "B2".
                String cartype = "";
                for (int i = 0; i < mygadapter.getDrivingTypes().size(); i++) {
                    if (mygadapter.getDrivingTypes().get(i).isCheck()) {
                        cartype += mygadapter.getImg_text()[i];
                    }
                }
                // With nothing checked, OK closes the popup and leaves the current text as it was.
                if (cartype.length() > 0) {
                    tv_driving_type.setText(cartype);
                }
                ppw.dismiss();
            }
        });
    }

    //选择时间
    private void choiceTime(final TextView textView) {
        // Opens a date wheel in an alert dialog, starting at the date already in the field, and
        // writes the chosen date back into that field on OK.
        View timepickerview = LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // The false argument is passed as given; its effect is decided inside WheelMain.
        wheelMain = new WheelMain(timepickerview, false);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = textView.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Text that is empty or not in yyyy-MM-dd form leaves the calendar at the current date; a
        // failed parse is only logged, with the same result.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is passed as 2; WheelMain receives the raw value.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        // Cancel has an empty handler, so it only closes the dialog and the field keeps its text.
        new AlertDialog.Builder(this)
                .setTitle("选择时间")
                .setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(wheelMain.getTime());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    //显示图片
    public void setimgData(String url, ImageView view) {
        // Loads an image into a view through Volley, showing pic_bg_normal while loading and pound
        // on error. Each call builds a new RequestQueue.
        RequestQueue mQueue = Volley.newRequestQueue(App.getContext());
        ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(view,
                R.drawable.pic_bg_normal,
                R.drawable.pound);
        mImageLoader.get(url, listener);
    }

    //旋转图片
    private void roundimag(ImageView imageView, int rotate) {
        // Takes the preview view's drawing cache as a bitmap, rotates it by the given degrees and
        // sets the result on the target. It reads pic, not the imageView argument, so pic must
        // already be set by showCustomMessage(String).
        Matrix mat = new Matrix();
        pic.setDrawingCacheEnabled(true);
        mat.postRotate(rotate);
        Bitmap bitmap = pic.getDrawingCache();
        // createBitmap with a rotation matrix returns a new bitmap whose size fits the turned
        // image, e.g. 400×300 becomes 300×400 after 90 degrees.
        Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, false);
        imageView.setImageBitmap(bm1);
    }

    /**
     * Opens a full-screen preview of an image URL that can be dragged with one finger, resized
     * with two, and turned with two buttons.
     */
    private void showCustomMessage(final String url) {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mview = layoutInflater.inflate(R.layout.image_dialogview, null);
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ppw = new PopupWindow(mview, display.getWidth(), display.getHeight());
        /* 设置是否可以获取焦点 */
        ppw.setFocusable(true);
        //默认为黑色背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(mview, Gravity.CENTER, 0, 0);
        ppw.update();

        // The field pic is reassigned here, so roundimag and the touch listener always act on the
        // most recent preview.
        pic = (ImageView) mview.findViewById(R.id.iv_pic);
        ImageView bt_round = (ImageView) mview.findViewById(R.id.bt_round);
        ImageView bt_round2 = (ImageView) mview.findViewById(R.id.bt_round2);
        setimgData(url, pic);
        // The listener sits on the popup's root view, so touches anywhere in the popup move or
        // resize the image. Returning true keeps all of them there.
        mview.setOnTouchListener(new View.OnTouchListener() {
            // -1 marks that no two-finger distance has been recorded yet.
            float lastDistance = -1; // 上次两个手指之间的距离
            float currentDistance;

            public boolean onTouch(View view, MotionEvent event) {
                // Raw screen coordinates are used so the offset stays steady while the view itself
                // moves.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction()) {
                    // Stores the distance from the touch point to the image's top-left margin, so
                    // dragging keeps the same point under the finger.
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {    //一个手指拖动
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic
                                    .getLayoutParams();
                            // For example, touching at x=500 with leftMargin 200 gives _xDelta
                            // 300; moving to x=560 sets leftMargin to 260.
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            // The negative right and bottom margins let the image extend past the
                            // parent's right and bottom edges as it is dragged.
                            layoutParams.rightMargin = -300;
                            layoutParams.bottomMargin = -300;
                            pic.setLayoutParams(layoutParams);
                        } else if (event.getPointerCount() >= 2) {
                            //两个手指缩放
                            final float offsetX = event.getX(0) - event.getX(1);
                            // Finger spacing is the straight-line distance between the first two
                            // pointers.
                            final float offsetY = event.getY(0) - event.getY(1);
                            currentDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY); // 斜边
                            // The first two-finger move only records a starting spacing and
                            // changes nothing.
                            if (lastDistance < 0) {
                                lastDistance = currentDistance;
                                break;
                            }
                            // A gain of 5 px or more grows the image by 5%, e.g. 400×300 becomes
                            // 420×315. A loss of more than 5 px shrinks it by 5%, e.g. 400 becomes
                            // 380, but only while the width is above 300. The baseline moves only
                            // when a resize happens, so smaller changes add up until one crosses
                            // the threshold.
                            if (currentDistance - lastDistance >= 5) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                lp.width = (int) (1.05F * pic.getWidth());
                                lp.height = (int) (1.05F * pic.getHeight());
                                pic.setLayoutParams(lp);
                                lastDistance = currentDistance;
                            } else if (lastDistance - currentDistance > 5 && pic.getWidth() > 300) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                lp.width = (int) (0.95F * pic.getWidth());
                                lp.height = (int) (0.95F * pic.getHeight());
                                pic.setLayoutParams(lp);
                                lastDistance = currentDistance;
                            }
                        }
                        break;
                }
                return true;
            }
        });

        //旋转部分代码开始
        bt_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter cycles 90, 180, 270, 0; the bitmap is still turned by a fixed 90
                // degrees each tap.
                rotate += 90;
                if (rotate == 360) {
                    rotate = 0;
                }
                roundimag(pic, 90);
            }
        });
        bt_round2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the other button: the counter cycles -90, -180, -270, 0 and the bitmap
                // turns by -90 degrees.
                rotate -= 90;
                if (rotate == -360) {
                    rotate = 0;
                }
                roundimag(pic, -90);
            }
        });
    }

    /**
     * Set on ACTION_DOWN and read on every single-finger move.
     */
    private int _xDelta; //  拖动时图片和触摸点的左右偏移量
    private int _yDelta;

    /**
     * 有效年限
     */
    private void yxnx() {
        // Reuses the phone dialog layout as a two-choice picker: the title is changed and its two
        // buttons become the 10-year and 6-year options.
        final Dialog dialog = MyDialog.MyDialogloadingcenter(AuthDriver.this, R.layout.dialog_phone);
        TextView tv_phone_title =
                (TextView) dialog.findViewById(R.id.tv_phone_title);
        TextView bt_phone_ok =
                (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite =
                (TextView) dialog.findViewById(R.id.bt_phone_quite);
        tv_phone_title.setText("请选择有效年限");
        // Both buttons write text with the year suffix, which submitReviewDriver strips back to
        // the bare number.
        bt_phone_ok.setText("10年");
        bt_phone_quite.setText("6年");
        bt_phone_quite.setTextColor(getResources().getColor(R.color.main));

        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_license_date.setText("10年");
                dialog.dismiss();
            }
        });
        bt_phone_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_license_date.setText("6年");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 身份认证信息查询
     */
    private void findauth() {
        // With no network only a toast is shown and no dialog opens, so the form stays blank.
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            // The request body is empty; the server side identifies the user, and sp is passed to
            // XUtilsPost for that.
            post = new XUtilsPost(context, myDhandler, sp);
            AppParam<PersonalBean> appParam = new AppParam<>();
            //请求路径，参数
            post.doPost(TRurl.FINDAUTID, appParam);
            // A new loading dialog replaces the one from onCreate, so the handler dismisses this
            // newer one.
            dialog = MyDialog.MyDialogloading(context);
            dialog.show();
        }
    }

    //请求结果处理
    private Handler myDhandler = new Handler() {
        // Cases 300 and 301 handle the query, and 400 and 401 handle the submit; each dismisses
        // the loading dialog first.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    // A reply body that is not valid JSON makes Gson throw here, and a reply
                    // without a code field makes the equals call below fail.
                    driverShowmsg = gson.fromJson(result, DriverShowmsg.class);
                    // The form is filled only for code "000000"; any other code leaves it blank
                    // and shows nothing.
                    if (driverShowmsg.getCode().equals("000000")) {
                        showdata();
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                case 400:
                    dialog.dismiss();
                    String result1 = (String) msg.obj;
                    try {
                        // Only the code and message fields are read; on success the screen closes,
                        // otherwise the server's message is shown.
                        JSONObject jsonObject = new JSONObject(result1);
                        String code = jsonObject.getString("code");
                        if ("000000".equals(code)) {
                            Utils.toastShort(App.getContext(), "提交成功！");
                            AuthDriver.this.finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed is only logged, so the user sees no
                        // message after the dialog closes.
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
}
