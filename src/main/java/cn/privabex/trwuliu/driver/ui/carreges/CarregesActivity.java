/*
 * Runs a three-step vehicle registration form inside one activity that hosts three fragments from
 * its layout: vehicle details, qualification documents and driver details. Most field taps open
 * AuthSecond, UploadedImage or ZjcxActivity for a result, or open a picker popup or a date dialog.
 * The result or the popup callback copies the value into the matching StepOne, StepTwo or
 * Stepthree bean and into its TextView. Each step button checks its bean for null fields and posts
 * it through XUtilsPost. All three posts answer to handlerone, whose step1ok and steptowok flags
 * decide whether to reveal the next fragment or open CarregesokActivity.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyCarTypeReturn;
import cn.privabex.trwuliu.driver.bean.MyDrivers;
import cn.privabex.trwuliu.driver.bean.StepOne;
import cn.privabex.trwuliu.driver.bean.StepTwo;
import cn.privabex.trwuliu.driver.bean.Stepthree;
import cn.privabex.trwuliu.driver.ui.UploadedImage;
import cn.privabex.trwuliu.driver.ui.regist.AuthSecond;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CarregesActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView img_back;//退出
    private ImageView iv_carinfo;//车辆
    private ImageView iv_resgesinfo;//资质
    private TextView tv_carinfo;//车辆信息
    private TextView tv_resgesinfo;//资质
    private TextView tv_driverinfo;//司机信息
    private ImageView iv_jsz;
    private LinearLayout ll_carinfo;//车辆
    private LinearLayout ll_resgesinfo;//资质
    private Fragment fg_car;
    private Fragment fg_info;
    private Fragment fg_driver;

    /**
     * Set by the first successful reply on handlerone. While it is false, a success counts as the
     * answer to the step one post, and the id in returnData is copied into stepTwo and stepthree.
     */
    private boolean step1ok;
    /**
     * Set by the first successful reply after step1ok. Once both flags are true, the next success
     * opens CarregesokActivity and closes this screen.
     */
    private boolean steptowok;

    /**
     * These beans are filled one field at a time from input results and popups, then posted as the
     * request body of their step. A null getter means the field was never filled, and that blocks
     * the step's validation.
     */
    private StepOne stepOne;
    private StepTwo stepTwo;
    private Stepthree stepthree;

    //步骤一
    private TextView tv_car_numbe; //车牌号码
    private TextView tv_car_phone; //获取手机号
    private TextView tv_car_type;//车辆类型
    private TextView tv_car_length;//车长
    private TextView tv_car_weigth;//车的载重
    private TextView tv_car_owner;//所有人
    private TextView tv_car_ownid;//所有人身份证号码
    private TextView tv_phone;//联系电话
    private Button bt_next;//下一步

    //步骤二
    private TextView tv_reallyreges;//真实登记
    private TextView tv_tempreges;//临时登记
    private TextView tv_oper_numbe;//运营号码
    private TextView tv_ysxkz_numbe;//道路运输许可证号码
    private TextView tv_oper_upload;//上传运营证图片
    private TextView tv_carpic_upload;//上传车辆图片
    private TextView tv_licenpic_upload;//上传行驶证照片
    private TextView tv_regist_upload;//上传登记证
    private ImageView iv_licenpic_must;//上传行驶证照片必填项
    private ImageView iv_oper_must;//运营证记载 请选择 or 临时
    private ImageView iv_ysxkz_must;//输入道路
    private ImageView iv_operpic_must;//运营证上传
    private ImageView iv_oper;//运营
    private ImageView iv_carpic;//车辆照片
    private ImageView iv_licenpic;//行驶证照片
    private ImageView iv_regist;//登记证照片
    private Button bt_next_steptwo;

    //步骤3  司机信息
    //性别
    private LinearLayout ll_sex_male;//性别男
    private LinearLayout ll_sex_fmale;//性别女
    private ImageView iv_sex_male;//性别男
    private ImageView iv_sex_fmale;//性别女
    private TextView tv_drvier_name;//驾驶证姓名
    private TextView tv_driver_phone;//联系电话
    private TextView tv_driver_id;//身份证号码
    private TextView tv_driver_birthday;//出生日期根据身份证判断
    private TextView tv_driver_address;//身份证地址,
    private TextView tv_driver_getdate;//初次领证时间
    private TextView tv_driver_org;//发证机关
    private TextView tv_driver_regesdate;//注册日期
    private TextView tv_drvier_yxdate;//有效日期
    private TextView tv_driver_zjcx;//准驾车型
    private TextView tv_jsz_upload;//上传驾驶证
    private Button bt_next_step3;

    /**
     * Both parses existing date text and matches the "yyyy-MM-dd" pattern that choiceTime checks
     * with JudgeDate before parsing.
     */
    private DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    private WheelMain wheelMain;

    private Context context;
    /**
     * Loading dialog created in onCreate; every message on both handlers dismisses it, and so do
     * the offline branches before a post.
     */
    private Dialog dialog;
    private App app;
    private SharedPreferences sp;
    private XUtilsPost post;
    /**
     * Last parsed vehicle type reply. Its returnData list is kept in spLists and handed to
     * MyAdapter, which stores the selection as check flags on those same bean objects.
     */
    private MyCarTypeReturn myCarTypeReturn;
    private List<MyCarTypeReturn.dataBean> spLists;
    /**
     * One popup reference shared by the length, weight, vehicle type and image preview popups.
     * Each show replaces it, so a dismiss inside a listener closes whichever popup was opened most
     * recently.
     */
    private PopupWindow ppw;
    private MyAdapter adapter;
    /**
     * Name of the vehicle type chosen in the type popup; an empty value makes the confirm button
     * clear the type in stepOne.
     */
    private String word = "";
    /**
     * Request codes for UploadedImage. onActivityResult accepts a result only when the result code
     * matches the document type sent, for example 150 with result 1 or 151 with result 4.
     */
    private static final int ADDCARPIC = 150;
    private static final int ADDLICENPIC = 151;
    private static final int ADDOPER = 153;
    private static final int ADDREGIST = 154;
    /**
     * Most recent image URL returned by UploadedImage. The request code decides which bean field
     * and thumbnail receive it.
     */
    private String Url;
    /**
     * Image view in the currently open preview popup; the touch listener and both rotation buttons
     * act on it.
     */
    private ImageView pic;
    /**
     * Running rotation of the preview in 90 degree steps, reset to 0 when it reaches 360 or -360.
     * roundimag takes its own angle argument and does not read this field.
     */
    private int rotate;
    /**
     * Offset between the raw touch point and the image's left and top margins, recorded on
     * ACTION_DOWN. It keeps the same spot of the image under the finger while dragging.
     */
    private int _xDelta;
    private int _yDelta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carreges);
        context = this;
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        dialog = MyDialog.MyDialogloading(context);
        app = (App) this.getApplication();
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        dialog = MyDialog.MyDialogloading(context);
        // The beans must exist before the init methods run, because initstep3 writes a default sex
        // into stepthree.
        stepOne = new StepOne();
        stepTwo = new StepTwo();
        stepthree = new Stepthree();
        // init must run first, because it looks up the three fragments whose view trees initstep1,
        // initstep2 and initstep3 search. All four rely on the layout-declared fragments already
        // having views at this point.
        init();
        initstep1();
        initstep2();
        initstep3();
    }

    private void init() {
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_carinfo = (ImageView) findViewById(R.id.iv_carinfo);
        iv_resgesinfo = (ImageView) findViewById(R.id.iv_resgesinfo);
        tv_carinfo = (TextView) findViewById(R.id.tv_carinfo);
        tv_resgesinfo = (TextView) findViewById(R.id.tv_resgesinfo);
        tv_driverinfo = (TextView)findViewById(R.id.tv_driverinfo);
        ll_carinfo = (LinearLayout) findViewById(R.id.ll_carinfo);
        ll_resgesinfo = (LinearLayout) findViewById(R.id.ll_resgesinfo);
        // The fragments are declared in the layout and found by id, not created here.
        fg_car = getSupportFragmentManager().findFragmentById(R.id.fg_car);
        fg_info = getSupportFragmentManager().findFragmentById(R.id.fg_info);
        fg_driver = getSupportFragmentManager().findFragmentById(R.id.fg_driver);
        img_back.setOnClickListener(this);
        // Starts on the vehicle step by hiding the other two fragments and showing fg_car in one
        // transaction.
        getSupportFragmentManager().beginTransaction().hide(fg_info).hide(fg_driver).show(fg_car).commit();
    }

    /**
     * Binds the vehicle step's views from fg_car's view tree and sends all their clicks to
     * onClick. If the fragment has no view, getView() returns null and these lookups throw a
     * NullPointerException.
     */
    private void initstep1() {
        tv_car_numbe = (TextView) fg_car.getView().findViewById(R.id.tv_car_numbe);
        tv_car_phone = (TextView) fg_car.getView().findViewById(R.id.tv_car_phone);
        tv_car_type = (TextView) fg_car.getView().findViewById(R.id.tv_car_type);
        tv_car_length = (TextView) fg_car.getView().findViewById(R.id.tv_car_length);
        tv_car_weigth = (TextView) fg_car.getView().findViewById(R.id.tv_car_weigth);
        tv_car_owner = (TextView) fg_car.getView().findViewById(R.id.tv_car_owner);
        tv_car_ownid = (TextView) fg_car.getView().findViewById(R.id.tv_car_ownid);
        tv_phone = (TextView) fg_car.getView().findViewById(R.id.tv_phone);
        bt_next = (Button) fg_car.getView().findViewById(R.id.bt_next);
        tv_car_numbe.setOnClickListener(this);
        tv_car_phone.setOnClickListener(this);
        tv_car_type.setOnClickListener(this);
        tv_car_length.setOnClickListener(this);
        tv_car_weigth.setOnClickListener(this);
        tv_car_owner.setOnClickListener(this);
        tv_car_ownid.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    /**
     * Binds the document step's number fields, thumbnails and upload links, plus the four
     * required-field markers that the registration type buttons show or hide.
     */
    private void initstep2() {
        tv_reallyreges = (TextView) fg_info.getView().findViewById(R.id.tv_reallyreges);
        tv_tempreges = (TextView) fg_info.getView().findViewById(R.id.tv_tempreges);
        tv_oper_numbe = (TextView) fg_info.getView().findViewById(R.id.tv_oper_numbe);
        tv_ysxkz_numbe = (TextView) fg_info.getView().findViewById(R.id.tv_ysxkz_numbe);
        tv_oper_upload = (TextView) fg_info.getView().findViewById(R.id.tv_oper_upload);
        tv_carpic_upload = (TextView) fg_info.getView().findViewById(R.id.tv_carpic_upload);
        tv_licenpic_upload = (TextView) fg_info.getView().findViewById(R.id.tv_licenpic_upload);
        tv_regist_upload = (TextView) fg_info.getView().findViewById(R.id.tv_regist_upload);
        iv_oper = (ImageView) fg_info.getView().findViewById(R.id.iv_oper);
        iv_carpic = (ImageView) fg_info.getView().findViewById(R.id.iv_carpic);
        iv_licenpic = (ImageView) fg_info.getView().findViewById(R.id.iv_licenpic);
        iv_regist = (ImageView) fg_info.getView().findViewById(R.id.iv_regist);
        bt_next_steptwo = (Button)fg_info.getView().findViewById(R.id.bt_next_steptwo);
        iv_oper_must = (ImageView) fg_info.getView().findViewById(R.id.iv_oper_must);
        iv_ysxkz_must = (ImageView) fg_info.getView().findViewById(R.id.iv_ysxkz_must);
        iv_operpic_must = (ImageView) fg_info.getView().findViewById(R.id.iv_operpic_must);
        iv_licenpic_must = (ImageView) fg_info.getView().findViewById(R.id.iv_licenpic_must);
        tv_oper_numbe.setOnClickListener(this);
        tv_ysxkz_numbe.setOnClickListener(this);
        tv_oper_upload.setOnClickListener(this);
        tv_carpic_upload.setOnClickListener(this);
        tv_licenpic_upload.setOnClickListener(this);
        tv_regist_upload.setOnClickListener(this);
        iv_oper.setOnClickListener(this);
        iv_carpic.setOnClickListener(this);
        iv_licenpic.setOnClickListener(this);
        iv_regist.setOnClickListener(this);
        tv_reallyreges.setOnClickListener(this);
        tv_tempreges.setOnClickListener(this);
        bt_next_steptwo.setOnClickListener(this);
    }
    /**
     * Binds the driver step.
     */
    private void initstep3(){
        ll_sex_male = (LinearLayout)fg_driver.getView().findViewById(R.id.ll_sex_male);
        ll_sex_fmale= (LinearLayout)fg_driver.getView().findViewById(R.id.ll_sex_fmale);
        tv_drvier_name = (TextView) fg_driver.getView().findViewById(R.id.tv_drvier_name);
        tv_driver_phone = (TextView) fg_driver.getView().findViewById(R.id.tv_driver_phone);
        tv_driver_id= (TextView) fg_driver.getView().findViewById(R.id.tv_driver_id);
        tv_driver_birthday = (TextView) fg_driver.getView().findViewById(R.id.tv_driver_birthday);
        tv_driver_address = (TextView) fg_driver.getView().findViewById(R.id.tv_driver_address);
        tv_driver_getdate = (TextView)fg_driver.getView().findViewById(R.id.tv_driver_getdate);
        tv_driver_org= (TextView)fg_driver.getView().findViewById(R.id.tv_driver_org);
        tv_driver_regesdate = (TextView) fg_driver.getView().findViewById(R.id.tv_driver_regesdate);
        tv_drvier_yxdate = (TextView)fg_driver.getView().findViewById(R.id.tv_drvier_yxdate);
        tv_driver_zjcx = (TextView)fg_driver.getView().findViewById(R.id.tv_driver_zjcx);
        tv_jsz_upload = (TextView) fg_driver.getView().findViewById(R.id.tv_jsz_upload);
        iv_sex_male = (ImageView)fg_driver.getView().findViewById(R.id.iv_sex_male);
        iv_sex_fmale= (ImageView)fg_driver.getView().findViewById(R.id.iv_sex_fmale);
        iv_jsz = (ImageView)fg_driver.getView().findViewById(R.id.iv_jsz);
        bt_next_step3 = (Button) fg_driver.getView().findViewById(R.id.bt_next_step3);
        // Stores sex code 1, the value the male option writes in onClick, so the bean already
        // holds a sex if neither option is tapped.
        stepthree.setDriverSex(1);
        tv_drvier_name.setOnClickListener(this);
        tv_driver_phone.setOnClickListener(this);
        tv_driver_id.setOnClickListener(this);
        tv_driver_address.setOnClickListener(this);
        tv_driver_getdate.setOnClickListener(this);
        tv_driver_org.setOnClickListener(this);
        tv_driver_regesdate.setOnClickListener(this);
        tv_drvier_yxdate.setOnClickListener(this);
        tv_driver_zjcx.setOnClickListener(this);
        iv_jsz.setOnClickListener(this);
        tv_jsz_upload.setOnClickListener(this);
        bt_next_step3.setOnClickListener(this);
        ll_sex_male.setOnClickListener(this);
        ll_sex_fmale.setOnClickListener(this);
        bt_next_step3.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_carpic: //车辆照片
                // A thumbnail with no stored URL starts an upload; once a URL is stored, a tap
                // opens the full-screen preview instead. Type "1" pairs with result code 1, which
                // onActivityResult checks under ADDCARPIC.
                if (stepTwo.getVehicleImg() == null) {
                    startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "1"), ADDCARPIC);
                } else {
                    Utils.showPicture(context, iv_carpic);
                    showCustomMessage(stepTwo.getVehicleImg());
                }
                break;
            case R.id.tv_carpic_upload: //传照片
                startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "1"), ADDCARPIC);
                break;
            case R.id.iv_licen: //行驶证照片
                // Vehicle licence picture: with no URL stored it uploads with type "4" under
                // ADDLICENPIC; otherwise it opens the preview for the stored URL.
                if (stepTwo.getDrivingLicenseImg() == null) {
                    startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "4"), ADDLICENPIC);
                } else {
                    showCustomMessage(stepTwo.getDrivingLicenseImg());
                }
                break;

            case R.id.iv_oper:
                // Same upload-or-view pattern for the operating licence picture, using type "7"
                // and result code 7 under ADDOPER.
                if (stepTwo.getTaxiLicenseImg() == null) {
                    startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "7"), ADDOPER);
                } else {
                    Utils.showPicture(context, iv_oper);
                }
                break;
            case R.id.tv_oper_upload: //传照片
                startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "7"), ADDOPER);
                break;
            case R.id.iv_regist:
                // Registration certificate picture: type "8", matched with result code 8 under
                // ADDREGIST.
                if (stepTwo.getVehicleGradeImg() == null) {
                    startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "8"), ADDREGIST);
                } else {
                    Utils.showPicture(context, iv_regist);
                }
                break;
            case R.id.tv_regist_upload: //传照片
                startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "8"), ADDREGIST);
                break;
            case R.id.ll_carinfo://选择车辆
                // The tab branches repaint the header colours and switch fragments with hide and
                // show. Each fragment therefore keeps its views and entered text instead of being
                // recreated.
                tv_carinfo.setTextColor(getResources().getColor(R.color.main));
                iv_carinfo.setImageResource(R.drawable.carreges_arrow_touch);
                tv_resgesinfo.setTextColor(getResources().getColor(R.color.text_color_two));
                iv_resgesinfo.setImageResource(R.drawable.carreges_arrow);
                tv_driverinfo.setTextColor(getResources().getColor(R.color.text_color_two));
                getSupportFragmentManager().beginTransaction().hide(fg_info).hide(fg_driver).show(fg_car).commit();
                break;
            case R.id.ll_resgesinfo://选择资质
                tv_resgesinfo.setTextColor(getResources().getColor(R.color.main));
                iv_resgesinfo.setImageResource(R.drawable.carreges_arrow_touch);
                tv_driverinfo.setTextColor(getResources().getColor(R.color.text_color_two));
                getSupportFragmentManager().beginTransaction().hide(fg_car).hide(fg_driver).show(fg_info).commit();
                break;
            case R.id.tv_driverinfo: //选择司机信息
                tv_driverinfo.setTextColor(getResources().getColor(R.color.main));
                getSupportFragmentManager().beginTransaction().hide(fg_info).hide(fg_car).show(fg_driver).commit();
                break;
            case R.id.tv_phone:
                // Request code 9 is matched with result code 9 and fills the owner contact phone
                // in stepOne.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "9")
                        .putExtra("title", "联系电话"), 9);
                break;
            case R.id.tv_car_numbe:
                // Request code 3 is shared with the driver name field. onActivityResult tells them
                // apart by result code: 16 means plate number and 3 means driver name.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "16")
                        .putExtra("title", "车牌号码"), 3);
                break;
            case R.id.ll_sex_male: //性别男
                // The radio state is drawn by swapping images on the two ImageViews; 1 is stored
                // for male and 2 for female.
                iv_sex_male.setImageResource(R.drawable.radiobutton_select_true);
                iv_sex_fmale.setImageResource(R.drawable.radiobutton_select_false);
                stepthree.setDriverSex(1);
                break;
            case R.id.ll_sex_fmale: //性别女
                iv_sex_fmale.setImageResource(R.drawable.radiobutton_select_true);
                iv_sex_male.setImageResource(R.drawable.radiobutton_select_false);
                stepthree.setDriverSex(2);
                break;
            case R.id.tv_drvier_name://姓名
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "3")
                        .putExtra("title", "姓名"), 3);
                break;
            case R.id.tv_car_type:
                // The type popup opens only after the vehicle type list has been fetched and
                // handled in getcartypes.
                getCarTypy();
                break;
            case R.id.tv_car_length:
                chooseleghth();
                break;
            case R.id.tv_car_weigth:
                chooseweight();
                break;
            case R.id.tv_car_phone:
                // Request code 8 expects result code 4 and fills the vehicle mobile number. The
                // driver phone uses the same key "4" but request code 4, so the two results don't
                // mix.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "4")
                        .putExtra("title", "联系电话"), 8);
                break;
            case R.id.tv_car_owner:
                // Request code 7 is shared with the issuing authority field. Result code 10 means
                // owner name and 7 means authority.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "10")
                        .putExtra("title", "所有人姓名"), 7);
                break;
            case R.id.tv_car_ownid:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "5")
                        .putExtra("title", "身份证号"), 5);
                break;
            case R.id.bt_next:
                steponenext();
                break;
            case R.id.tv_reallyreges://真实登记
                // Type 1 shows the four required markers and makes nextsteptwo check the licence
                // numbers and pictures. Type 2 hides the markers and leaves only the vehicle
                // picture required.
                tv_reallyreges.setTextColor(getResources().getColor(R.color.main));
                tv_reallyreges.setBackgroundResource(R.drawable.navbar_login);
                tv_tempreges.setTextColor(getResources().getColor(R.color.dark));
                tv_tempreges.setBackgroundColor(getResources().getColor(R.color.white));
                stepTwo.setAuthType(1);
                iv_oper_must.setVisibility(View.VISIBLE);
                iv_ysxkz_must.setVisibility(View.VISIBLE);
                iv_operpic_must.setVisibility(View.VISIBLE);
                iv_licenpic_must.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_tempreges:
                tv_reallyreges.setTextColor(getResources().getColor(R.color.dark));
                tv_tempreges.setBackgroundResource(R.drawable.navbar_login);
                tv_tempreges.setTextColor(getResources().getColor(R.color.main));
                tv_reallyreges.setBackgroundColor(getResources().getColor(R.color.white));
                stepTwo.setAuthType(2);
                iv_oper_must.setVisibility(View.INVISIBLE);
                iv_ysxkz_must.setVisibility(View.INVISIBLE);
                iv_operpic_must.setVisibility(View.INVISIBLE);
                iv_licenpic_must.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_oper_numbe://营运证号
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "13")
                        .putExtra("title", "营运证号"), 13);
                break;
            case R.id.tv_ysxkz_numbe://道路运输许可证
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "12")
                        .putExtra("title", "道路运输证号"), 12);
                break;
            case R.id.tv_licenpic_upload://行驶证
                startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "4"), ADDLICENPIC);
                break;
            case R.id.bt_next_steptwo://资质下一步

                // Validation and posting for this step both happen in nextsteptwo; the reply
                // arrives on handlerone.
                nextsteptwo();
                break;
            case R.id.tv_driver_phone: //司机信息步骤三联系电话
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "4")
                        .putExtra("title", "联系电话"), 4);
                break;
            case R.id.tv_driver_id://身份证号
                // Request and result code 51 also fill the birthday text, which getbirthday
                // derives from the returned ID string.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "51")
                        .putExtra("title", "身份证号码"), 51);
                break;
            case R.id.tv_driver_address://身份证地址
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "6")
                        .putExtra("title", "身份证地址"), 6);
                break;
            case R.id.tv_driver_getdate://初次领证时间
                // Date fields go through choiceTime, which writes the picked date into the
                // TextView passed to it.
                choiceTime(tv_driver_getdate);
                break;
            case R.id.tv_driver_org: //发证机关
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "7")
                        .putExtra("title", "发证机关"), 7);
                break;
            case R.id.tv_driver_regesdate://注册日期
                choiceTime(tv_driver_regesdate);
                break;
            case R.id.tv_drvier_yxdate: //有效日期
                choiceTime(tv_drvier_yxdate);
                break;
            case R.id.tv_driver_zjcx://驾车型号
                // Request code 1 reads the "return" extra whenever data is present, whatever the
                // result code.
                startActivityForResult(new Intent(context, ZjcxActivity.class), 1);
                break;
            case R.id.tv_jsz_upload://上传驾驶证
                // The driving licence picture uses upload type "4", like the vehicle licence.
                // Request code 141 sends its URL to stepthree instead of stepTwo.
                startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "4"), 141);
                break;
            case R.id.iv_jsz://上传驾驶证
                // The same upload-or-preview rule as the document thumbnails, keyed on the URL
                // stored in stepthree.
                if (stepthree.getDriverCardImg() == null) {
                    startActivityForResult(new Intent(CarregesActivity.this, UploadedImage.class).putExtra("type", "4"), 141);
                } else {
                    showCustomMessage(stepthree.getDriverCardImg());
                }
                break;
            case R.id.bt_next_step3 :
                nextstepthree();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    tv_driver_zjcx.setText(data.getStringExtra("return"));
                }
                break;
            case 3:
                if (resultCode == 16) {
                    // data is read only after the result code matches; a cancelled AuthSecond
                    // returns a different code and skips this branch.
                    tv_car_numbe.setText(data.getStringExtra("return"));
                    stepOne.setVehicleNo(data.getStringExtra("return"));
                } else if (resultCode == 3) {
                    tv_drvier_name.setText(data.getStringExtra("return"));
                    stepthree.setDriverName(data.getStringExtra("return"));
                }
                break;
            case 4:
                if (resultCode == 4) {
                    tv_driver_phone.setText(data.getStringExtra("return"));
                    stepthree.setDriverLinkTel(data.getStringExtra("return"));
                }
                break;
            case 5:
                if (resultCode == 5) {
                    tv_car_ownid.setText(data.getStringExtra("return"));
                    stepOne.setVehicleOwnerIdCard(data.getStringExtra("return"));
                }
                break;
            case 6:
                if (resultCode == 6) {
                    tv_driver_address.setText(data.getStringExtra("return"));
                    stepthree.setDriverIdCardAddr(data.getStringExtra("return"));
                }
                break;
            case 7:
                // Request code 7 serves two fields: result 10 writes the owner name into stepOne,
                // and result 7 writes the issuing authority into stepthree.
                if (resultCode == 10) {
                    tv_car_owner.setText(data.getStringExtra("return"));
                    stepOne.setVehicleOwner(data.getStringExtra("return"));
                } else if (resultCode == 7) {
                    tv_driver_org.setText(data.getStringExtra("return"));
                    stepthree.setDriverCardLicenceorg(data.getStringExtra("return"));
                }
                break;
            case 8:
                if (resultCode == 4) {
                    tv_car_phone.setText(data.getStringExtra("return"));
                    stepOne.setVehicleMobile(data.getStringExtra("return"));
                }
                break;
            case 9:
                if (resultCode == 9) {
                    tv_phone.setText(data.getStringExtra("return"));
                    stepOne.setVehicleOwnerTel(data.getStringExtra("return"));
                }
                break;
            case 12:
                if (resultCode == 12) {
                    tv_ysxkz_numbe.setText(data.getStringExtra("return"));
                    stepTwo.setRoadTransportNo(data.getStringExtra("return"));
                }
                break;
            case 13:
                if (resultCode == 13) {
                    tv_oper_numbe.setText(data.getStringExtra("return"));
                    stepTwo.setTaxiLicenseNo(data.getStringExtra("return"));
                }
                break;
            case 51:
                if (resultCode == 51) {
                    tv_driver_id.setText(data.getStringExtra("return"));
                    stepthree.setDriverIdCard(data.getStringExtra("return"));
                    // getbirthday needs at least 14 characters; a shorter string makes substring
                    // throw StringIndexOutOfBoundsException here.
                    tv_driver_birthday.setText(getbirthday(data.getStringExtra("return")));
                }
                break;
            case ADDCARPIC: //车辆照片
                if (resultCode == 1) {
                    // An upload result stores the URL in the bean, loads it into the thumbnail and
                    // relabels the link. The next thumbnail tap then shows the preview instead of
                    // starting another upload.
                    Url = data.getStringExtra("url");
                    stepTwo.setVehicleImg(Url);
                    setImage(Url, iv_carpic);
                    tv_carpic_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_carpic_upload.setText("更换");

                }
                break;
            case ADDLICENPIC: //行驶证
                if (resultCode == 4) {
                    Url = data.getStringExtra("url");
                    stepTwo.setDrivingLicenseImg(Url);
                    setImage(Url, iv_licenpic);
                    tv_licenpic_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_licenpic_upload.setText("更换");
                }
                break;
            case ADDOPER: //营运证
                if (resultCode == 7) {
                    Url = data.getStringExtra("url");
                    stepTwo.setTaxiLicenseImg(Url);
                    setImage(Url, iv_oper);
                    tv_oper_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_oper_upload.setText("更换");
                }
                break;
            case ADDREGIST: //登记证
                if (resultCode == 8) {
                    Url = data.getStringExtra("url");
                    stepTwo.setVehicleGradeImg(Url);
                    setImage(Url, iv_regist);
                    tv_regist_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_regist_upload.setText("更换");

                }
                break;
            case 141:
                // Result code 4 is expected here because the driving licence upload was started
                // with type "4".
                if (resultCode == 4) {
                    Url = data.getStringExtra("url");
                    stepthree.setDriverCardImg(Url);
                    setImage(Url, iv_jsz);
                    tv_jsz_upload.setTextColor(ContextCompat.getColor(context,R.color.main));
                    tv_jsz_upload.setText("更换");
                }
                break;
        }
    }

    /**
     * Makes a poster bound to getcartypes. It shows a toast when offline, otherwise it posts a
     * body of type "vehicle" to the vehicle type endpoint.
     */
    private void getCarTypy() {
        // A new XUtilsPost is built for each request so the reply reaches the handler given here.
        post =new XUtilsPost(context, getcartypes, sp);
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            AppParam<MyDrivers> appParam = new AppParam<>();
            MyDrivers body = new MyDrivers();
            body.setType("vehicle");
            appParam.setBody(body);
            post.doPost(TRurl.FINDCARTYPE,appParam);
        }
    }
    /**
     * Receives the vehicle type reply and dismisses the loading dialog first on every message. A
     * code of "000000" counts as success: the body is parsed with Gson into MyCarTypeReturn, and
     * its returnData opens the selection popup. Any other code shows the server's message, and a
     * body that is not valid JSON only prints a stack trace.
     */
    Handler getcartypes = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            switch (msg.what) {
                case 300:
                    String result = (String) msg.obj;
                    try {
                        JSONObject  jsonObject = new JSONObject(result);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            result = (String) msg.obj;
                            Gson gson = new Gson();
                            myCarTypeReturn = gson.fromJson(result, MyCarTypeReturn.class);
                            // returnData becomes both the field spLists and the list the popup's
                            // adapter edits.
                            spLists = myCarTypeReturn.returnData;
                            showCustomMessage(context, spLists);
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;

            }
        }
    };
    //选车长

    private void chooseleghth() {
        // Opens a full-screen popup with a grid of preset lengths and a free-text box. Tapping a
        // preset, or confirming non-blank text, writes the value as a string to both the length
        // TextView and stepOne.
        LayoutInflater lay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lay.inflate(R.layout.dialog_choosecarlegth, null);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The popup is as large as the default display, so its dimmed background covers the whole
        // screen; outside touches do not close it.
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ppw.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(view, Gravity.TOP, 0, 0);
        ppw.update();

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        GridView gv_company = (GridView) view.findViewById(R.id.gv_company);
        final EditText et_input = (EditText) view.findViewById(R.id.et_input);
        // Each preset becomes one map under the key "title", which SimpleAdapter binds to
        // tv_length in the item_length layout.
        String[] legths = {"2.5", "4.5", "6.8", "10", "12", "13", "13.5", "16", "17.5"};
        final List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < legths.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", legths[i]);
            list.add(map);
        }

        SimpleAdapter gadapter = new SimpleAdapter(context, list, R.layout.item_length, new String[]{"title"},
                new int[]{R.id.tv_length});
        gv_company.setAdapter(gadapter);
        btn_ok.setText("确 定");
        gv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid item's "title" string is stored as is, for example "6.8", with no unit
                // attached.
                tv_car_length.setText(list.get(position).get("title").toString());
                stepOne.setVehicleLen(list.get(position).get("title").toString());
                ppw.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space input is rejected with a toast and the popup stays open. The
                // text is trimmed before it is stored, so " 9.6 " is saved as "9.6".
                if (et_input.getText().toString().trim().equals("")) {
                    Utils.toastShort(App.getContext(), "请输入车长");
                } else {
                    ppw.dismiss();
                    tv_car_length.setText(et_input.getText().toString().trim());
                    stepOne.setVehicleLen(et_input.getText().toString().trim());
                }
            }
        });

    }

    //选择载重
    private void chooseweight() {
        // Reuses the length popup layout with a different title, unit and preset list. Results go
        // to the weight TextView and to stepOne's load field.
        LayoutInflater lay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lay.inflate(R.layout.dialog_choosecarlegth, null);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ppw.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(view, Gravity.TOP, 0, 0);
        ppw.update();

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_mi = (TextView) view.findViewById(R.id.tv_mi);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        GridView gv_company = (GridView) view.findViewById(R.id.gv_company);
        final EditText et_input = (EditText) view.findViewById(R.id.et_input);
        // Only the title and unit labels differ from chooseleghth; the grid, input box and buttons
        // come from the same layout.
        tv_title.setText("请选择载重（吨）");
        tv_mi.setText("吨");

        String[] legths = {"6.5", "10", "12.5", "16", "20", "25", "30", "38", "40"};
        final List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < legths.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", legths[i]);
            list.add(map);
        }

        SimpleAdapter gadapter = new SimpleAdapter(context, list, R.layout.item_length, new String[]{"title"},
                new int[]{R.id.tv_length});
        gv_company.setAdapter(gadapter);
        btn_ok.setText("确 定");
        gv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_car_weigth.setText(list.get(position).get("title").toString());
                stepOne.setVehicleLoad(list.get(position).get("title").toString());
                ppw.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_input.getText().toString().trim().equals("")) {
                    Utils.toastShort(App.getContext(), "请输入载重");
                } else {
                    ppw.dismiss();
                    tv_car_weigth.setText(et_input.getText().toString().trim());
                    stepOne.setVehicleLoad(et_input.getText().toString().trim());
                }
            }
        });
    }

    //判定步骤一

    private void steponenext() {
        // Checks the eight step one fields in screen order and reports only the first missing one.
        // Only null is tested, so an empty string counts as filled.
        if (stepOne.getVehicleNo() == null) {
            Utils.toastShort(App.getContext(), "请输入车牌号码");
        }else if (stepOne.getVehicleMobile() == null) {
            Utils.toastShort(App.getContext(), "请输入随车电话");
        } else if (stepOne.getVehicleType() == null) {
            Utils.toastShort(App.getContext(), "请选择车辆类型");
        } else if (stepOne.getVehicleLen() == null) {
            Utils.toastShort(App.getContext(), "请选择车长");
        } else if (stepOne.getVehicleLoad() == null) {
            Utils.toastShort(App.getContext(), "请选择载重");
        } else if (stepOne.getVehicleOwner() == null) {
            Utils.toastShort(App.getContext(), "请输入所有人姓名");
        } else if (stepOne.getVehicleOwnerIdCard() == null) {
            Utils.toastShort(App.getContext(), "请输入所有人身份证号码");
        } else if (stepOne.getVehicleOwnerTel() == null) {
            Utils.toastShort(App.getContext(), "请输入联系电话");
        } else {
            nextstepone();
        }
    }

    /**
     * Posts stepOne to the step one endpoint with handlerone as the callback. The reply arrives
     * asynchronously, and handlerone shows the next fragment.
     */
    private void nextstepone() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            post =new XUtilsPost(context, handlerone, sp);
            AppParam<StepOne> appParam=new AppParam<>();
            appParam.setBody(stepOne);
            post.doPost(TRurl.STEP1,appParam);
        }
    }

    /**
     * Callback shared by all three step posts. The posts carry no step marker, so the flags
     * decide. The first success stores returnData as the record id and shows the documents step.
     * The second shows the driver step, and the third opens CarregesokActivity and finishes. A
     * failed reply leaves the flags unchanged, so a retry is handled at the same stage.
     */
    public Handler handlerone = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            switch (msg.what) {
                case 300:
                    String result = (String) msg.obj;
                    Log.e("----", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            if (!step1ok) {
                                // Both later beans get the id returned for step one, which ties
                                // the document and driver posts to the same record.
                                stepTwo.setId(jsonObject.getString("returnData"));
                                stepthree.setId(jsonObject.getString("returnData"));
                                step1ok = true;
                                tv_resgesinfo.setTextColor(getResources().getColor(R.color.main));
                                iv_resgesinfo.setImageResource(R.drawable.carreges_arrow_touch);
                                tv_driverinfo.setTextColor(getResources().getColor(R.color.text_color_two));
                                getSupportFragmentManager().beginTransaction().hide(fg_car).hide(fg_driver).show(fg_info).commit();
                            } else  {
                                if (!steptowok) {
                                    steptowok = true;
                                    tv_driverinfo.setTextColor(getResources().getColor(R.color.main));
                                    getSupportFragmentManager().beginTransaction().hide(fg_info).hide(fg_car).show(fg_driver).commit();
                                } else {
                                    // finish() removes this form from the back stack, so Back from
                                    // the confirmation screen does not come back here.
                                    startActivity(new Intent(CarregesActivity.this, CarregesokActivity.class));
                                    finish();
                                }
                            }
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 301:
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                // Message 400 is also parsed as JSON. On code "000000" the raw body is shown in a
                // toast; otherwise the server's message is shown.
                case 400:
                    String s=(String) msg.obj;
                    JSONObject object= null;
                    try {
                        object = new JSONObject(s);
                        if ("000000".equals(object.getString("code"))) {
                            Utils.toastShort(App.getContext(), s);
                        } else {
                            Utils.toastShort(App.getContext(), object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    //步骤二判定
    private void nextsteptwo() {
        if(stepTwo.getAuthType()==1){
            if (stepTwo.getTaxiLicenseNo() == null) {
                Utils.toastShort(App.getContext(), "请输入营运证号");
                return;
            }
            if (stepTwo.getDrivingLicenseImg() == null) {
                Utils.toastShort(App.getContext(), "上传行驶证图片");
                return;
            }
            if (stepTwo.getDrivingLicenseNo() == null) {
                Utils.toastShort(App.getContext(), "请输入行驶证号");
                return;
            }
            if (stepTwo.getRoadTransportNo() == null) {
                Utils.toastShort(App.getContext(), "请输入道路运输证号");
                return;
            }
            if (stepTwo.getTaxiLicenseImg() == null) {
                Utils.toastShort(App.getContext(), "请上传营运证图片");
                return;
            }
            if (stepTwo.getVehicleGradeImg() == null) {
                Utils.toastShort(App.getContext(), "请上传车辆登记证图片");
                return;
            }
            if (stepTwo.getVehicleGradeNo() == null) {
                Utils.toastShort(App.getContext(), "请输入车辆登记证");
                return;
            }
        }
        // This check runs for both registration types.
        if (stepTwo.getVehicleImg() == null) {
            Utils.toastShort(App.getContext(), "请上传车辆图片");
        } else {
            if (!Utils.isNetworkConnected(context)) {
                Utils.toastShort(App.getContext(), "请检查网络");
                dialog.dismiss();
            } else {
                post =new XUtilsPost(context, handlerone, sp);
                AppParam<StepTwo> appParam=new AppParam<>();
                appParam.setBody(stepTwo);
                post.doPost(TRurl.STEP2,appParam);
            }
        }
    }
    //步骤三判定

    private void nextstepthree(){
        if(stepthree.getDriverCardFirstlicens()==null){
            Utils.toastShort(App.getContext(), "请输入初次领证日期");
        }else if(stepthree.getDriverCardImg()==null){
            Utils.toastShort(App.getContext(), "请上传驾驶证图片");
        }else if(stepthree.getDriverCardLicenceorg()==null){
            Utils.toastShort(App.getContext(), "请输发证机关");
        }else if(stepthree.getDriverCardRegDate()==null){
            Utils.toastShort(App.getContext(), "请输入驾驶证注册日期");
        }else if(stepthree.getDriverCardType()==null){
            Utils.toastShort(App.getContext(), "请选择准驾车型");
        }else if(stepthree.getDriverCardUsefullife()==null){
            Utils.toastShort(App.getContext(), "请输入有效年限");
        }else if(stepthree.getDriverIdCard()==null){
            Utils.toastShort(App.getContext(), "请输入身份证号");
        }else if(stepthree.getDriverName()==null){
            Utils.toastShort(App.getContext(), "请输入驾驶员姓名");
        }else if(stepthree.getDriverIdCardAddr()==null){
            Utils.toastShort(App.getContext(), "请输入身份证地址");
        }else if(stepthree.getDriverLinkTel()==null){
            Utils.toastShort(App.getContext(), "请输入联系电话");
        }else{
            if (!Utils.isNetworkConnected(context)) {
                Utils.toastShort(App.getContext(), "请检查网络");
                dialog.dismiss();
            } else {
                post =new XUtilsPost(context, handlerone, sp);
                AppParam<Stepthree> appParam=new AppParam<>();
                appParam.setBody(stepthree);
                post.doPost(TRurl.STEP3,appParam);
            }

        }
    }

    //选择车辆类型
    private void showCustomMessage(Context context, final List<MyCarTypeReturn.dataBean> spLists) {
        LayoutInflater lay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lay.inflate(R.layout.choicecartype_dialog, null);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ppw.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(view, Gravity.TOP, 0, 0);
        ppw.update();

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        ListView lv_company = (ListView) view.findViewById(R.id.lv_company);

        // The adapter is kept in a field so the item and confirm listeners read the same check
        // flags.
        adapter = new MyAdapter(context, spLists);
        lv_company.setAdapter(adapter);
        btn_ok.setText("确 定");
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //切换点击项的选中状态
                if (adapter.getDrivingTypes().get(position).isCheck()) {
                    adapter.getDrivingTypes().get(position).setCheck(false);
                } else {
                    adapter.getDrivingTypes().get(position).setCheck(true);
                }
                //其余项全都设置false
                for (int i = 0; i < adapter.getDrivingTypes().size(); i++) {
                    if (i != position) {
                        adapter.getDrivingTypes().get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm walks all items; with at most one checked, that item's code and name go
                // into stepOne and its name into word. When word is empty, the type and name are
                // set to "" and the field shows its hint.
                ppw.dismiss();
                for (int i = 0; i < adapter.getDrivingTypes().size(); i++) {
                    if (adapter.getDrivingTypes().get(i).isCheck()) {
                        word = adapter.getDrivingTypes().get(i).getWlname();
                        stepOne.setVehicleType(adapter.getDrivingTypes().get(i).getWlcode());
                        stepOne.setVehicleTypeName(adapter.getDrivingTypes().get(i).getWlname());
                    }
                }
                if (!TextUtils.isEmpty(word)) {
                    tv_car_type.setText(word);
                } else {
                    stepOne.setVehicleType("");
                    stepOne.setVehicleTypeName("");
                    tv_car_type.setHint("请选择");
                }
            }
        });

    }

    /**
     * List adapter for the vehicle type popup. The check flag on each dataBean is the selection
     * state, and getView shows the tick image only for checked rows.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        public List<MyCarTypeReturn.dataBean> drivingTypes;

        public MyAdapter(Context mContext, List<MyCarTypeReturn.dataBean> drivingTypes) {
            this.mContext = mContext;
            this.drivingTypes = drivingTypes;
        }

        public List<MyCarTypeReturn.dataBean> getDrivingTypes() {

            return drivingTypes;
        }

        public void setDrivingTypes(List<MyCarTypeReturn.dataBean> drivingTypes) {
            this.drivingTypes = drivingTypes;
        }

        @Override
        public int getCount() {
            return drivingTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the bean; callers read beans through
            // getDrivingTypes.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. Every call rebinds the
            // text and tick visibility, so a recycled row shows its new item correctly.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_cartype, parent, false);
            }

            TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
            ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);
            tv.setText(drivingTypes.get(position).getWlname());
            if (drivingTypes.get(position).isCheck()) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Loads a URL into a thumbnail with xUtils at a size of 300 by 220 dp, without cropping and
     * stretched with FIT_XY. It shows a loading drawable while pending and a failure drawable on
     * error.
     */
    private void setImage(String Url, ImageView image) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.icon_pic_going)
                .setFailureDrawableId(R.drawable.icon_pic_fail)
                .setIgnoreGif(false) // 不忽略gif图
                .build();
        x.image().bind(image, Url, imageOptions);
    }

    /**
     * Full-screen preview for an uploaded image. It loads the URL into pic with Volley, then
     * allows dragging with one finger, pinch zoom with two, and quarter turns with the two
     * buttons.
     */
    private void showCustomMessage(String url) {
        WindowManager systemService = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater lay = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lay.inflate(R.layout.image_dialogview, null);
        final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        // Unlike the picker popups, outside-touch handling is left at its default here and the
        // popup is centred.
        ppw.showAtLocation(view, Gravity.CENTER, 0, 0);
        ppw.update();
        pic = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView bt_round = (ImageView)view.findViewById(R.id.bt_round);

        ImageView bt_round2 = (ImageView)view.findViewById(R.id.bt_round2);
        setimgData(url,pic);

        // The touch listener sits on the popup's root view, so a gesture anywhere in the popup
        // moves the picture. Returning true consumes every event.
        view.setOnTouchListener(new View.OnTouchListener() {
            // Finger distance at the last applied zoom step. -1 means there is no baseline yet, so
            // the first two-finger move only records the distance.
            float lastDistance = -1;
            float currentDistance;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used so the drag does not depend on where the touched
                // view sits.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();

                //按下
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                        // Example: a press at raw x 500 over an image with left margin 100 stores
                        // 400. Moving to 550 then sets the margin to 150.
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        break;
                    //移动
                    case MotionEvent.ACTION_MOVE:
                        if(event.getPointerCount()==1) {//单指拖动
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            // Negative right and bottom margins let the image reach past the
                            // parent's edges, so growing left and top margins don't squeeze it.
                            layoutParams.rightMargin = -300;
                            layoutParams.bottomMargin = -300;
                            pic.setLayoutParams(layoutParams);
                        }else if(event.getPointerCount()>=2){//双指缩放
                            final float offsetX = event.getX(0) - event.getX(1);
                            final float offsetY = event.getY(0) - event.getY(1);
                            // Distance between the first two pointers, in pixels of the touched
                            // view.
                            currentDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);    //计算两点之间的距离

                            if (lastDistance < 0) {
                                lastDistance = currentDistance;
                            } else {
                                //缩放触发的距离阈值
                                float Multiple=5f;
                                // Zoom works in steps. Once the fingers spread 5 px past the
                                // baseline, the image grows by 5 percent, so 400 px wide becomes
                                // 420. The baseline then moves to the current distance, so the
                                // next step needs another 5 px.
                                if (currentDistance - lastDistance >= Multiple) {    //放大
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                    //  1.05:放大比例
                                    lp.width = (int) (1.05F * pic.getWidth());
                                    lp.height = (int) (1.05F * pic.getHeight());
                                    pic.setLayoutParams(lp);
                                    lastDistance = currentDistance;
                                } else if (lastDistance - currentDistance > Multiple) {
                                    // Shrinking by 5 percent, for example from 400 to 380, happens
                                    // only while the width is above 300 px. Below that the
                                    // baseline is kept and pinching in does nothing.
                                    if(pic.getWidth()>300) {// 宽度大于300时才缩小
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                        //  0.95:缩小比例
                                        lp.width = (int) (0.95F * pic.getWidth());
                                        lp.height = (int) (0.95F * pic.getHeight());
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
        bt_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the running angle within one turn: four presses of bt_round go 90, 180,
                // 270, then back to 0.
                rotate = rotate + 90;
                if(rotate==360){
                    rotate=0;
                }
                // The fixed 90 is applied to the image as it is shown now, so each press adds a
                // quarter turn.
                roundimag(pic, 90);
            }
        });
        bt_round2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate = rotate - 90;
                if(rotate==-360){
                    rotate=0;
                }
                roundimag(pic, -90);
            }
        });

    }
    /**
     * Builds a new Volley request queue and an ImageLoader backed by BitmapCache on each call. The
     * listener shows pic_bg_normal until the image arrives and pound if the request fails.
     */
    public void setimgData(String url, ImageView image) {
        RequestQueue mQueue = Volley.newRequestQueue(App.getContext());//建立一个请求队列
        ImageLoader mImageLoader;//创建Volley的加载器
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());//由BitmapCache做图片缓存
        //R.drawable.pic_bg_normal默认显示图片，R.drawable.pound加载失败的时候显示的图片。
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(image, R.drawable.pic_bg_normal, R.drawable.pound);
        mImageLoader.get(url, listener);
    }
    /**
     * Rotates what pic currently shows by the given angle. It reads pic's drawing cache as a
     * bitmap, copies it through a rotation matrix and sets the copy on imageView. Turns therefore
     * add up: two presses of bt_round give a half turn.
     */
    private void roundimag(ImageView imageView,int rotate){
        Matrix matrix = new Matrix();
        // Enables caching so getDrawingCache returns pic's current rendering, including any
        // earlier rotation.
        pic.setDrawingCacheEnabled(true);
//        按给定角度旋转
        matrix.postRotate(rotate);
//        获取imageview中的位图
        Bitmap bitmap = pic.getDrawingCache();
//        利用原位图创建一个新的位图    这里的矩阵就起到了修改像素的作用
        Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,false);
//        给imageview设置位图
        imageView.setImageBitmap(bm1);
    }

    /** 选择时间*/
    private void choiceTime(final TextView textView){
        // Shows a wheel date picker in an AlertDialog. It starts from the field's current date
        // when the text matches yyyy-MM-dd, and from today otherwise. OK writes
        // wheelMain.getTime() into the field, and Cancel changes nothing.
        View timepickerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, false);
        // The screen height from ScreenInfo is given to WheelMain before initDateTimePicker builds
        // the wheels.
        wheelMain.screenheight = screenInfo.getHeight();
        String time = textView.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                // If parsing fails anyway, the exception is printed and the calendar stays at the
                // current date.
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is 0; the value goes unchanged to
        // initDateTimePicker.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);// 年月添加到view中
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

    /**
     * Builds a yyyy-MM-dd string from an ID number. Characters 6 to 9 give the year, 10 and 11 the
     * month, and 12 and 13 the day. For example, characters 6 to 13 reading YYYYMMDD produce
     * YYYY-MM-DD; no digit checks are made.
     */
    private String getbirthday(String id){
      return   id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
    }

}
