/*
 * Drives a form screen where a driver enters a vehicle's plate, licence numbers, dimensions,
 * weight, owner, phone, expiry dates, type and document photos, then sends it to the server either
 * as a new vehicle or as an update of an existing one. Start-up posts a car-type request, and the
 * form is shown only when myDhandler sees a successful reply. That same success reads the
 * launching intent's extras and, for the "temp" or "again" modes, prefills the form and records
 * vehicleId. Text fields are filled by child screens started for a result, by preset-value dialogs
 * or by a date wheel, and photo URLs come back from an upload screen into imagurls. submit
 * validates the fields in a fixed order, copies them into the shared ModifyCarPost and picks the
 * endpoint from the mode; a successful reply closes the screen with a result.
 */
package cn.privabex.trwuliu.driver.ui.Capacity;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.ModifyCarPost;
import cn.privabex.trwuliu.driver.bean.MyCarTypeReturn;
import cn.privabex.trwuliu.driver.bean.MyDrivers;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements View.OnClickListener itself, so every tappable view bound in initView shares one
 * onClick switch keyed on view id.
 */
public class AddCarActivity extends Activity implements View.OnClickListener {
    private Context context;
    private ImageView imgBack;
    private TextView refresh;
    private SharedPreferences sp;
    private XUtilsPost post;
    private Dialog dialog;
    /**
     * Last parsed car-type reply; its returnData becomes spLists, the list the type picker edits
     * in place.
     */
    private MyCarTypeReturn myCarTypeReturn;
    private MyAdapter adapter;
    /**
     * Stays null until a car-type reply with code 000000 arrives. The picker adapter wraps this
     * same list, so check flags set on its beans persist between openings of the picker.
     */
    private List<MyCarTypeReturn.dataBean> spLists;
    private PopupWindow ppw;
    private TextView addcar_title;
    private TextView et_car_numbe;
    private TextView et_addcar_oper;
    private TextView car_type;
    private TextView et_car_long;
    private TextView et_car_weight;
    private TextView et_car_people;
    private TextView et_car_tel;
    private Button btn_cartopic_ok;
    /**
     * Built once in onCreate and reused: the type picker writes the vehicle type and name into it
     * as soon as a choice is confirmed, and submit overwrites the remaining fields on each call.
     */
    private ModifyCarPost addCarPost;
    /**
     * Intent extras, assigned only in updateAuth. Null means add mode; a "temp" or "again" key
     * selects an update mode, both in submit and in the success toast.
     */
    private Bundle bundle;
    /**
     * Id of the vehicle being edited, taken from the extras in either update mode and set on the
     * post before an update request.
     */
    private String vehicleId;
    private boolean isReturn = true;
    private ScrollView ll_allui;
    private int imagupload = 0;
    /**
     * Request codes for the photo upload screen. onActivityResult accepts each one only together
     * with a result code equal to the type extra sent with that request.
     */
    private static final int ADDCARPIC = 150;
    private static final int ADDLICENPIC = 151;
    private static final int ADDROADTRAN = 152;
    private static final int ADDOPER = 153;
    private static final int ADDREGIST = 154;
    private static final int ADDIDENTIT = 155;
    private LinearLayout rl_carpic;
    private LinearLayout rl_licenpic;
    private LinearLayout rl_oper;
    private LinearLayout rl_regist;
    private ImageView iv_carpic;
    private ImageView iv_licen;
    private ImageView iv_oper;
    private ImageView iv_regist;
    private String Url;
    private TextView tv_carpic_upload;
    private TextView tv_licen_upload;
    private TextView tv_oper_upload;
    private TextView tv_regist_upload;
    /**
     * Photo URLs by slot: 0 car, 1 driving licence, 3 operating certificate, 4 registration. An
     * empty string means no photo yet, which both the photo taps and submit test for.
     */
    final String[] imagurls = {"", "", "", "", "", ""};
    private TextView et_addcar_roadtransportcode;
    private TextView et_car_width;
    private TextView et_car_tall;
    private TextView et_car_jyxkzyxq;
    private TextView et_car_xszyxq;

    /**
     * Created with the activity on the main thread, so every case may touch views directly; each
     * handled case first dismisses the loading dialog.
     */
    private Handler myDhandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Case 300 reads a JSON reply with code and message fields; only code 000000
                // counts as success.
                case 300: {
                    dialog.dismiss();
                    String result = (String) msg.obj;

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // The success toast wording depends on the mode: both update modes
                            // report a submission, while add mode reports an addition.
                            if (bundle != null) {
                                if ("temp".equals(bundle.getString("temp"))) {
                                    Utils.toastShort(App.getContext(), "提交成功！");
                                } else if ("again".equals(bundle.getString("again"))) {

                                    Utils.toastShort(App.getContext(), "提交成功！");
                                }
                            } else Utils.toastShort(App.getContext(), "添加成功！");

                            // Result code 0x4d (77) with extra key=1 tells the launching screen
                            // that a vehicle was saved; finish follows, so the screen closes only
                            // on success.
                            Intent intent=new Intent();
                            intent.putExtra("key",1);
                            setResult(0x4d,intent);
                            finish();
                        } else {
                            // On any other code the server's message is shown and the form stays
                            // open for correction.
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
                // 301 is the network failure of the submit request; the form keeps what was typed,
                // so the user can retry.
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                // Case 400 parses the car-type list reply with Gson. Only code 000000 reveals the
                // form, and only then are the intent extras applied and spLists filled.
                case 400: {
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    myCarTypeReturn = gson.fromJson(result, MyCarTypeReturn.class);
                    if ("000000".equals(myCarTypeReturn.code)) {
                        refresh.setVisibility(View.GONE);
                        ll_allui.setVisibility(View.VISIBLE);
                        // updateAuth runs here, after the type list loads, so prefilling waits for
                        // a successful load; bundle and vehicleId stay unset until this point.
                        updateAuth();
                        spLists = myCarTypeReturn.returnData;
                    } else {
                        // Any other code hides the form and shows the refresh text, which repeats
                        // the car-type request when tapped.
                        refresh.setVisibility(View.VISIBLE);
                        ll_allui.setVisibility(View.GONE);

                    }
                }
                break;
                // 401 is the network failure of the car-type request, handled like a bad code plus
                // a toast.
                case 401:
                    dialog.dismiss();
                    refresh.setVisibility(View.VISIBLE);
                    ll_allui.setVisibility(View.GONE);
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Name of the vehicle type last confirmed in the picker, which is what car_type displays.
     */
    private String word = "";
    /**
     * Running rotation angle in degrees for the preview popup, kept between -270 and 270 by
     * wrapping to 0 at plus or minus 360.
     */
    private int rotate;
    /**
     * Image view inside the preview popup. roundimag and the touch listener act on it, so
     * showCustomMessage(String) must have set it first.
     */
    private ImageView pic;
    /**
     * Offset between the finger's raw screen position and the image's margins, recorded on
     * ACTION_DOWN so that dragging keeps the grab point under the finger.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Held as a field because the date dialog's confirm button reads the wheel created by the
     * latest choiceTime call.
     */
    private WheelMain wheelMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        // sp must exist before XUtilsPost is built, because the poster is handed both the handler
        // and these preferences.
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        context = this;
        post = new XUtilsPost(context, myDhandler, sp);
        // The loading dialog is created before any request, because every handler case and the
        // offline branch of getCarTypy dismiss it.
        dialog = MyDialog.MyDialogloading(context);
        addCarPost = new ModifyCarPost();
        initView();
        // Shown before the car-type request. It closes when the reply or its failure reaches the
        // handler, or at once when the device is offline.
        dialog.show();
        getCarTypy();
    }


    /**
     * Binds every view the form uses and sends their clicks to onClick. It must run before
     * getCarTypy, because the handler shows or hides ll_allui and refresh.
     */
    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        ll_allui = (ScrollView) findViewById(R.id.sll_allui);
        addcar_title = (TextView) findViewById(R.id.addcar_title);
        et_car_numbe = (TextView) findViewById(R.id.et_car_numbe);
        et_addcar_oper = (TextView) findViewById(R.id.et_addcar_oper);
        car_type = (TextView) findViewById(R.id.car_type);
        et_car_long = (TextView) findViewById(R.id.et_car_long);
        et_car_weight = (TextView) findViewById(R.id.et_car_weight);
        et_car_people = (TextView) findViewById(R.id.et_car_people);
        et_car_tel = (TextView) findViewById(R.id.et_car_tel);
        btn_cartopic_ok = (Button) findViewById(R.id.btn_cartopic_ok);
        refresh = (TextView) findViewById(R.id.refresh);
        iv_carpic = (ImageView) findViewById(R.id.iv_carpic);
        iv_licen = (ImageView) findViewById(R.id.iv_licen);
        iv_oper = (ImageView) findViewById(R.id.iv_oper);
        iv_regist = (ImageView) findViewById(R.id.iv_regist);
        rl_carpic = (LinearLayout) findViewById(R.id.rl_carpic);
        rl_licenpic = (LinearLayout) findViewById(R.id.rl_licenpic);
        rl_oper = (LinearLayout) findViewById(R.id.rl_oper);
        rl_regist = (LinearLayout) findViewById(R.id.rl_regist);
        tv_carpic_upload = (TextView) findViewById(R.id.tv_carpic_upload);
        tv_licen_upload = (TextView) findViewById(R.id.tv_licen_upload);
        tv_oper_upload = (TextView) findViewById(R.id.tv_oper_upload);
        tv_regist_upload = (TextView) findViewById(R.id.tv_regist_upload);
        et_addcar_roadtransportcode = (TextView) findViewById(R.id.et_addcar_roadtransportcode);
        et_car_width = (TextView) findViewById(R.id.et_car_width);
        et_car_tall = (TextView) findViewById(R.id.et_car_tall);
        et_car_jyxkzyxq = (TextView) findViewById(R.id.et_car_jyxkzyxq);
        et_car_xszyxq = (TextView) findViewById(R.id.et_car_xszyxq);
        et_car_numbe.setOnClickListener(this);
        et_addcar_oper.setOnClickListener(this);
        car_type.setOnClickListener(this);
        et_car_long.setOnClickListener(this);
        et_car_weight.setOnClickListener(this);
        et_car_people.setOnClickListener(this);
        et_car_tel.setOnClickListener(this);
        btn_cartopic_ok.setOnClickListener(this);
        rl_carpic.setOnClickListener(this);
        rl_licenpic.setOnClickListener(this);
        rl_oper.setOnClickListener(this);
        rl_regist.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        refresh.setOnClickListener(this);
        iv_carpic.setOnClickListener(this);
        iv_licen.setOnClickListener(this);
        iv_oper.setOnClickListener(this);
        iv_regist.setOnClickListener(this);
        et_addcar_roadtransportcode.setOnClickListener(this);
        et_car_width.setOnClickListener(this);
        et_car_tall.setOnClickListener(this);
        et_car_jyxkzyxq.setOnClickListener(this);
        et_car_xszyxq.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each text field opens AuthSecond with a key, a title and a request code that
        // onActivityResult maps back to the field. Dimensions and dates open dialogs that write
        // the field directly.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Retrying the car-type load is the only way back to the form after a failed load.
            case R.id.refresh:
                dialog.show();
                getCarTypy();
                break;
            case R.id.et_car_numbe:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "16").putExtra("title", "车牌号码"), 3);
                break;
            case R.id.et_addcar_roadtransportcode:
                // The road transport code and the operator licence both use request code 4;
                // onActivityResult tells them apart by the result code, which equals the key extra
                // sent (12 or 10).
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "12").putExtra("title", "道路运输证号"), 4);
                break;
            case R.id.et_addcar_oper:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "10").putExtra("title", "经营许可证号"), 4);
                break;
            case R.id.et_car_jyxkzyxq:
                choiceTime(et_car_jyxkzyxq);
                break;
            case R.id.et_car_xszyxq:
                choiceTime(et_car_xszyxq);
                break;
            case R.id.car_type:
                // Opens the type picker over spLists, which is filled only after the car-type
                // reply succeeds.
                showCustomMessage(context, spLists);
                break;
            case R.id.et_car_long:
                // The first argument picks the preset table: 0 length, 1 weight, 2 width, 3
                // height.
                chooseleghth(0, et_car_long);
                break;
            case R.id.et_car_width:
                chooseleghth(2, et_car_width);
                break;
            case R.id.et_car_tall:
                chooseleghth(3, et_car_tall);
                break;
            case R.id.et_car_weight:
                chooseleghth(1, et_car_weight);
                break;

            case R.id.et_car_people:
                // Owner name reuses key 10 but has its own request code, 7, so its result does not
                // collide with the operator licence result under code 4.
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "10").putExtra("title", "所有人姓名"), 7);
                break;
            case R.id.et_car_tel:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "4").putExtra("title", "联系电话"), 8);
                break;
            // Tapping a photo row always starts an upload. The type extra (1, 4, 7 or 8) is the
            // value the result code must equal when the URL comes back.
            case R.id.rl_carpic:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "1"), ADDCARPIC);
                break;
            case R.id.iv_carpic:
                // Tapping the image itself starts an upload while its slot is still empty, and
                // otherwise opens the current picture through Utils.showPicture.
                if (imagurls[0].equals("")) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "1"), ADDCARPIC);
                } else {

                    Utils.showPicture(this, iv_carpic);
                }

                break;
            case R.id.rl_licenpic:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "4"), ADDLICENPIC);
                break;
            case R.id.iv_licen:
                if (imagurls[1].equals("")) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "4"), ADDLICENPIC);
                } else {

                    Utils.showPicture(this, iv_licen);
                }


                break;


            case R.id.rl_oper:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "7"), ADDOPER);
                break;
            case R.id.iv_oper:
                if (imagurls[3].equals("")) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "7"), ADDOPER);
                } else {

                    Utils.showPicture(this, iv_oper);
                }

                break;
            case R.id.rl_regist:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "8"), ADDREGIST);
                break;
            case R.id.iv_regist:
                if (imagurls[4].equals("")) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "8"), ADDREGIST);
                } else {

                    Utils.showPicture(this, iv_regist);
                }


                break;
            // submit validates before sending, so a tap with invalid data sends nothing.
            case R.id.btn_cartopic_ok:
                submit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case accepts data only when the result code matches the key or type that was sent.
        // A cancelled result (code 0) matches none of them, so the field is left unchanged and
        // data is never read.
        switch (requestCode) {
            case 3:
                if (resultCode == 16) {
                    et_car_numbe.setText(data.getStringExtra("return"));
                }
                break;
            case 4:
                // Code 4 carries two fields: result 10 is the operator licence number and result
                // 12 is the road transport code.
                if (resultCode == 10) {

                    et_addcar_oper.setText(data.getStringExtra("return"));

                } else if (resultCode == 12) {
                    et_addcar_roadtransportcode.setText(data.getStringExtra("return"));
                }
                break;
            case 5:
                if (resultCode == 17) {
                    et_car_long.setText(data.getStringExtra("return"));
                }
                break;

            case 6:

                if (resultCode == 17) {
                    et_car_weight.setText(data.getStringExtra("return"));
                }
                break;
            case 7:
                if (resultCode == 10) {
                    et_car_people.setText(data.getStringExtra("return"));
                }
                break;
            case 8:
                if (resultCode == 4) {
                    et_car_tel.setText(data.getStringExtra("return"));
                }
                break;
            // A returned URL is stored in its slot and loaded into the thumbnail, and the upload
            // label switches to the change wording in the main colour.
            case ADDCARPIC:
                if (resultCode == 1) {
                    Url = data.getStringExtra("url");
                    imagurls[0] = Url;
                    setImage(Url, iv_carpic);
                    tv_carpic_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_carpic_upload.setText("更换");

                }
                break;
            case ADDLICENPIC:
                //车辆行驶证
                if (resultCode == 4) {
                    Url = data.getStringExtra("url");
                    imagurls[1] = Url;


                    setImage(Url, iv_licen);


                    tv_licen_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_licen_upload.setText("更换");
                }
                break;
            case ADDOPER:
                if (resultCode == 7) {
                    Url = data.getStringExtra("url");
                    imagurls[3] = Url;
                    setImage(Url, iv_oper);
                    tv_oper_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_oper_upload.setText("更换");

                }
                break;
            case ADDREGIST:
                if (resultCode == 8) {
                    Url = data.getStringExtra("url");
                    imagurls[4] = Url;
                    setImage(Url, iv_regist);
                    tv_regist_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_regist_upload.setText("更换");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the URL to the view through xUtils with a 300 by 220 dp target and placeholders for
     * loading and failure. The same helper serves fresh uploads and URLs prefilled from the
     * extras.
     */
    private void setImage(String url, ImageView image) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))//图片大小
                .setCrop(false)// 是否对图片进行裁剪
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.icon_pic_going)// 加载中默认显示图片
                .setFailureDrawableId(R.drawable.icon_pic_fail)// 加载失败后默认显示图片
                .setIgnoreGif(false)// 是否忽略GIF格式的图片
                .build(); // 配置过程


        //xUtils加载图片
        x.image().bind(image, url, imageOptions);
    }


    /**
     * 获取车辆类型
     */
    private void getCarTypy() {
        // When offline it only toasts and dismisses the loading dialog; the visibility of the form
        // and of refresh stays as it was.
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            // The body carries type "vehicle" and is sent to TRurl.FINDCARTYPE through doPostTwo.
            AppParam<MyDrivers> appParam = new AppParam<MyDrivers>();
            MyDrivers body = new MyDrivers();
            body.setType("vehicle");
            appParam.setBody(body);
            post.doPostTwo(TRurl.FINDCARTYPE, appParam);
        }
    }


    /**
     * Checks run in a fixed order, and the first failure toasts its message and returns. Required
     * are network, plate format, road transport code, operator licence number, length, both expiry
     * dates, weight, owner name, phone, vehicle type and photo slots 0, 1 and 3. Width, height and
     * photo slot 4 may be empty.
     */
    public void submit() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            return;
        } else if (!isCarNumber(et_car_numbe.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写正确的车牌号");
            return;
        } else if (TextUtils.isEmpty(et_addcar_roadtransportcode.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请添加道路运输证号");
            return;
        } else if (TextUtils.isEmpty(et_addcar_oper.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写机动车经营许可证号");
            return;
        } else if (TextUtils.isEmpty(et_car_long.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写车辆长度");
            return;
        } else if (TextUtils.isEmpty(et_car_jyxkzyxq.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写经营许可证有效期");
            return;
        } else if (TextUtils.isEmpty(et_car_xszyxq.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写行驶证有效期");
            return;
        } else if (TextUtils.isEmpty(et_car_weight.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写车辆载重");
            return;
        } else if (TextUtils.isEmpty(et_car_people.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写所有人姓名");
            return;
        } else if (!isMobileNO(et_car_tel.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(addCarPost.getVehicleType())) {
            Utils.toastShort(App.getContext(), "请选择车辆类型");
            return;
        } else if (imagurls[0].equals("")) {
            Utils.toastShort(App.getContext(), "请上传加车辆照片");
            return;
        } else if (imagurls[1].equals("")) {
            Utils.toastShort(App.getContext(), "请上传行驶证照片");
            return;
        } else if (imagurls[3].equals("")) {
            Utils.toastShort(App.getContext(), "请上传机动车营运证照片");
            return;
        }

        // The plate splits after two characters: 京A12345 gives prefix 京A and number 12345, the
        // same pair that updateAuth joins back together in again mode.
        addCarPost.setVehiclePrefix(et_car_numbe.getText().toString().substring(0, 2));
        addCarPost.setVehicleNo(et_car_numbe.getText().toString().substring(2));
        addCarPost.setVehiLength(et_car_long.getText().toString().trim());
        addCarPost.setRoadtransportcode(et_addcar_roadtransportcode.getText().toString().trim());
        addCarPost.setVehiWidth(et_car_width.getText().toString().trim());
        addCarPost.setVehiHeight(et_car_tall.getText().toString().trim());
        // desc3 carries the operating-licence expiry date, and drivingTime carries the
        // driving-licence expiry date.
        addCarPost.setDesc3(et_car_jyxkzyxq.getText().toString().trim());
        addCarPost.setDrivingTime(et_car_xszyxq.getText().toString().trim());
        addCarPost.setVehiWeight(et_car_weight.getText().toString().trim());
        addCarPost.setVehiOwnerName(et_car_people.getText().toString().trim());
        addCarPost.setVehiOwnerTel(et_car_tel.getText().toString().trim());
        addCarPost.setOpercode(et_addcar_oper.getText().toString());
        // Image paths come straight from imagurls, so a new upload replaces any path that was
        // prefilled from the extras.
        addCarPost.setVehiHeadImgPath(imagurls[0]);
        addCarPost.setVehiLicenseImgPath(imagurls[1]);
        addCarPost.setOperimage(imagurls[3]);
        // Slot 4 may still be empty here, in which case an empty registration path is sent.
        addCarPost.setRegistimage(imagurls[4]);
        AppParam<ModifyCarPost> appParam = new AppParam<ModifyCarPost>();
        // The loading dialog stays up until the handler's 300 or 301 case dismisses it.
        dialog.show();


        // temp mode posts to UPTLINVEHICLE and again mode posts to UPTVEHICLE, both with vehicleId
        // set. Without extras the post goes to ADDCAR with no id.
        if (bundle != null) {
            if ("temp".equals(bundle.getString("temp"))) {
                addCarPost.setId(vehicleId);
                appParam.setBody(addCarPost);
                post.doPost(TRurl.UPTLINVEHICLE, appParam);
            } else if ("again".equals(bundle.getString("again"))) {
                addCarPost.setId(vehicleId);
                appParam.setBody(addCarPost);
                post.doPost(TRurl.UPTVEHICLE, appParam);
            }
        } else {
            appParam.setBody(addCarPost);
            post.doPost(TRurl.ADDCAR, appParam);
        }

    }


    /**
     * 三种状态显示不同标题  1：暂存 2：重新登记（认证失败）提交
     */
    private void updateAuth() {
        // Reads the intent extras into bundle; with none, the form stays blank for adding a
        // vehicle.
        Intent intent = getIntent();
        bundle = intent.getExtras();
        if (bundle != null) {
            // temp mode fills the text fields and only those photos whose paths are present. It
            // leaves the plate and the vehicle type for the user to enter.
            if ("temp".equals(bundle.getString("temp"))) {
                vehicleId = bundle.getString("vehicleId");//主要的id
                addcar_title.setText("信息补全");
                et_car_long.setText(bundle.getString("vehiLength"));
                et_car_width.setText(bundle.getString("vehiWidth"));
                et_car_tall.setText(bundle.getString("vehiHeight"));
                et_car_weight.setText(bundle.getString("vehiWeight"));
                et_addcar_roadtransportcode.setText(bundle.getString("roadtransportcode"));
                et_car_jyxkzyxq.setText(bundle.getString("desc3"));
                et_car_weight.setText(bundle.getString("vehiWeight"));
                et_car_people.setText(bundle.getString("vehiOwnerName"));
                et_car_tel.setText(bundle.getString("vehiOwnerTel"));
                et_addcar_oper.setText(bundle.getString("opercode"));
                // A path counts only when it is non-null and non-empty. A filled slot switches its
                // label to the change wording and loads the thumbnail.
                if (bundle.getString("vehiHeadImgPath") != null && !bundle.getString("vehiHeadImgPath").equals("")) {
                    imagurls[0] = bundle.getString("vehiHeadImgPath");
                    tv_carpic_upload.setText("更换");
                    tv_carpic_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    setImage(bundle.getString("vehiHeadImgPath"), iv_carpic);
                }
                if (bundle.getString("vehilicenseimgpath") != null && !bundle.getString("vehilicenseimgpath").equals("")) {
                    imagurls[1] = bundle.getString("vehilicenseimgpath");
                    tv_licen_upload.setText("更换");
                    tv_licen_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    setImage(bundle.getString("vehilicenseimgpath"), iv_licen);

                }
                if (bundle.getString("operimage") != null && !bundle.getString("operimage").equals("")) {
                    imagurls[3] = bundle.getString("operimage");
                    tv_oper_upload.setText("更换");
                    tv_oper_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    setImage(bundle.getString("operimage"), iv_oper);

                }
                if (bundle.getString("registimage") != null && !bundle.getString("registimage").equals("")) {
                    imagurls[4] = bundle.getString("registimage");
                    tv_regist_upload.setText("更换");
                    tv_regist_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    setImage(bundle.getString("registimage"), iv_regist);


                }

            } else if ("again".equals(bundle.getString("again"))) {
                // again mode also restores the plate, the type label and the type code, so
                // submit's type check passes without reopening the picker.
                addcar_title.setText("重新认证");
                vehicleId = bundle.getString("vehicleId");
                // The plate text is prefix plus number, e.g. 京A plus 12345 gives 京A12345, which
                // submit splits back at two characters.
                et_car_numbe.setText(bundle.getString("vehiPrefix") + bundle.getString("vehiNo"));
                et_car_long.setText(bundle.getString("vehiLength"));
                et_addcar_roadtransportcode.setText(bundle.getString("roadtransportcode"));
                et_car_width.setText(bundle.getString("vehiWidth"));
                et_car_tall.setText(bundle.getString("vehiHeight"));
                et_car_jyxkzyxq.setText(bundle.getString("desc3"));
                et_car_weight.setText(bundle.getString("vehiWeight"));
                et_car_people.setText(bundle.getString("vehiOwnerName"));
                et_car_tel.setText(bundle.getString("vehiOwnerTel"));
                et_addcar_oper.setText(bundle.getString("opercode"));
                car_type.setText(bundle.getString("vehiTypeName"));//车型
                addCarPost.setVehicleType(bundle.getString("vehiType"));
                // The car, licence and operating photos are loaded and stored without a presence
                // check; only the registration photo below is conditional.
                setImage(bundle.getString("vehiHeadImgPath"), iv_carpic);
                setImage(bundle.getString("vehilicenseimgpath"), iv_licen);
                setImage(bundle.getString("operimage"), iv_oper);

                imagurls[0] = bundle.getString("vehiHeadImgPath");
                imagurls[1] = bundle.getString("vehilicenseimgpath");
                imagurls[3] = bundle.getString("operimage");
                tv_carpic_upload.setText("更换");
                tv_licen_upload.setText("更换");
                tv_oper_upload.setText("更换");
                tv_carpic_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                tv_licen_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                tv_oper_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                if (bundle.getString("registimage") != null && !bundle.getString("registimage").equals("")) {
                    imagurls[4] = bundle.getString("registimage");
                    tv_regist_upload.setText("更换");
                    tv_regist_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    setImage(bundle.getString("registimage"), iv_regist);

                }

            }
        }

    }

    /**
     * 选择车辆类型
     */
    private void showCustomMessage(Context context, List<MyCarTypeReturn.dataBean> spLists) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The picker is sized to the full display and is focusable. The 0xb0000000 background
        // tints the area behind the list about 69 percent black (alpha 176 of 255).
        View view = inflater.inflate(R.layout.choicecartype_dialog, null);
        WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // 创建PopupWindow实例,宽度和高度
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ppw.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        // 自定义View添加到Activity顶部显示
        ppw.showAtLocation(view, Gravity.TOP, 0, 0);
        ppw.update();
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        ListView lv_company = (ListView) view.findViewById(R.id.lv_company);
        // A new adapter wraps the same spLists each time, so a selection confirmed earlier still
        // shows as checked when the picker reopens.
        adapter = new MyAdapter(context, spLists);
        lv_company.setAdapter(adapter);
        btn_ok.setText("确 定");

        // 单选：点中一项时取消其他项的选中
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling the tapped item and clearing every other one keeps at most one item
                // checked; tapping the checked item again leaves none checked.
                if (adapter.getDrivingTypes().get(position).isCheck()) {
                    adapter.getDrivingTypes().get(position).setCheck(false);
                } else {
                    adapter.getDrivingTypes().get(position).setCheck(true);
                }

                for (int i = 0; i < adapter.getDrivingTypes().size(); i++) {
                    if (i != position) {
                        adapter.getDrivingTypes().get(i).setCheck(false);
                    }
                }
                // notifyDataSetChanged redraws the rows so that the check icons follow the flags.
                adapter.notifyDataSetChanged();

            }
        });

// 取消按钮响应事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭popupwindow
                ppw.dismiss();
            }
        });
// 提交按钮响应事件

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The loop copies the checked item's name and code; since at most one item is
                // checked, that is the single selection.
                ppw.dismiss();
                for (int i = 0; i < adapter.getDrivingTypes().size(); i++) {
                    if (adapter.getDrivingTypes().get(i).isCheck()) {
                        word = adapter.getDrivingTypes().get(i).getWlname();
                        addCarPost.setVehicleType(adapter.getDrivingTypes().get(i).getWlcode());
                        addCarPost.setVehicleTypeName(adapter.getDrivingTypes().get(i).getWlname());
                    }
                }
                // When word is empty, the type and name on the post are cleared and the label
                // reverts to its hint, so submit then rejects the form for a missing type.
                if (!TextUtils.isEmpty(word)) {
                    car_type.setText(word);
                } else {
                    addCarPost.setVehicleType("");
                    addCarPost.setVehicleTypeName("");
                    car_type.setHint("请选择");
                }

            }
        });

    }


    /*判断手机号码*/
    public boolean isMobileNO(String mobileNums) {
        // Accepts 11 digits that start with 1 and then one of 3 to 9, for example
        // 13812345678. Empty or null input returns false before matching.
        String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches(telRegex);
    }

    /*判断车牌号码*/
    public boolean isCarNumber(String carNums) {
        // Matches one character in the CJK range U+4E00 to U+9FA5, one uppercase letter, then five
        // uppercase letters, digits or underscores, seven characters in all. 京A12345 passes,
        // 京a12345 fails, and empty or null input returns false.
        String reg = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";

        if (TextUtils.isEmpty(carNums))
            return false;
        else
            return carNums.matches(reg);

    }


    /**
     * Renders the car-type beans as a name plus a check icon shown only for checked beans. The
     * click listener in showCustomMessage edits the beans' check flags and then calls
     * notifyDataSetChanged.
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
            // Returns the position rather than the bean; code here reads beans through
            // getDrivingTypes instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated only when the list has no convertView to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_cartype, parent, false);
            }
            TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
            ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);
            tv.setText(drivingTypes.get(position).getWlname());

            if (drivingTypes.get(position).isCheck() == true) {
                iv.setVisibility(View.VISIBLE);


            } else {
                iv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Builds a fresh Volley queue and an ImageLoader backed by BitmapCache on every call. It shows
     * pic_bg_normal while loading and pound if the load fails.
     */
    public void setimgData(String url, ImageView view) {

        RequestQueue mQueue = Volley.newRequestQueue(App.getContext());
        ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                view, R.drawable.pic_bg_normal, R.drawable.pound);
        mImageLoader.get(url, listener);


    }
    /**
     * Captures pic's drawing cache, which is the view as currently drawn, rotates it by the given
     * degrees and sets the result on imageView. Callers pass pic itself, so each press turns the
     * displayed picture a further 90 degrees.
     */
    private void roundimag(ImageView imageView, int rotate) {
        Matrix matrix = new Matrix();
        pic.setDrawingCacheEnabled(true);

        matrix.postRotate(rotate);
        Bitmap bitmap = pic.getDrawingCache();
        Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        imageView.setImageBitmap(bm1);

    }

    /**
     * Opens a centred full-screen preview of the URL's image, with drag, pinch-zoom and 90-degree
     * rotate buttons. It sets pic, which roundimag and the touch listener depend on.
     */
    private void showCustomMessage(String url) {

        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_dialogview, null);
        WindowManager manager = (WindowManager)

                getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // 创建PopupWindow实例,宽度和高度
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());


        ppw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        // 自定义View添加到中间Activity显示
        ppw.showAtLocation(view, Gravity.CENTER, 0, 0);
        ppw.update();
        pic = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView bt_round = (ImageView) view.findViewById(R.id.bt_round);
        ImageView bt_round2 = (ImageView) view.findViewById(R.id.bt_round2);
        setimgData(url, pic);


        // 单指拖动图片，双指缩放图片
        view.setOnTouchListener(new View.OnTouchListener() {
            // A lastDistance below zero means no pinch distance has been measured yet; the first
            // two-finger move only seeds it.
            float lastDistance = -1;
            float currentDistance;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // pic's params are cast to RelativeLayout.LayoutParams, so the preview
                        // layout must host pic in a RelativeLayout.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                        _xDelta = x - lParams.leftMargin;
                        _yDelta = y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();

                            // The margins follow the finger minus the offset recorded on down. The
                            // -300 right and bottom margins let the image extend past the parent's
                            // edges instead of being squeezed.
                            layoutParams.leftMargin = x - _xDelta;
                            layoutParams.topMargin = y - _yDelta;
                            layoutParams.rightMargin = -300;
                            layoutParams.bottomMargin = -300;
                            pic.setLayoutParams(layoutParams);
                        } else if (event.getPointerCount() >= 2) {
                            float offsetX = event.getX(0) - event.getX(1);
                            float offsetY = event.getY(0) - event.getY(1);
                            currentDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                            if (lastDistance < 0) {
                                lastDistance = currentDistance;
                            } else {
                                // Scaling steps by 5 percent once the gap between the fingers has
                                // grown by at least 5 pixels; for example, a 400-pixel-wide image
                                // becomes 420 on a spread.
                                if (currentDistance - lastDistance >= 5) {//放大操作
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                    lp.width = (int) (pic.getWidth() * 1.05f);
                                    lp.height = (int) (pic.getHeight() * 1.05f);
                                    pic.setLayoutParams(lp);
                                    lastDistance = currentDistance;
                                } else if (lastDistance - currentDistance > 5) {//缩小操作
                                    // Shrinking stops at 300 pixels of width: a 310-pixel image
                                    // drops to 294 (310 × 0.95 = 294.5, truncated), and after that
                                    // a pinch-in changes nothing.
                                    if (pic.getWidth() > 300) {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                        lp.width = (int) (pic.getWidth() * 0.95f);
                                        lp.height = (int) (pic.getHeight() * 0.95f);
                                        pic.setLayoutParams(lp);
                                        lastDistance = currentDistance;
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;

                    default:
                        break;
                }
                // Returning true consumes every event, so the popup's view receives the whole
                // gesture.
                return true;
            }
        });
        bt_round.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // rotate wraps to 0 at 360: from 270, one more press gives 360, which is stored as
                // 0.
                rotate = rotate + 90;
                if (rotate == 360) {
                    rotate = 0;
                }
                roundimag(pic, 90);
            }
        });
        bt_round2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The counter-clockwise button mirrors this, wrapping to 0 at -360.
                rotate = rotate - 90;
                if (rotate == -360) {
                    rotate = 0;
                }
                roundimag(pic, -90);
            }
        });


    }

    /**
     * 选择车长 载重 车宽 车高
     */
    private void chooseleghth(int type, TextView textView) {

        // This local dialog shadows the loading-dialog field, so dismissing it here does not
        // affect the loading indicator.
        final Dialog dialog = MyDialog.MyDialogloading(this, R.layout.dialog_choosecarlegth);
        dialog.show();
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        GridView gv_company = (GridView) dialog.findViewById(R.id.gv_company);
        EditText et_input = (EditText) dialog.findViewById(R.id.et_input);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_mi = (TextView) dialog.findViewById(R.id.tv_mi);
        // 8194 is TYPE_CLASS_NUMBER (2) combined with TYPE_NUMBER_FLAG_DECIMAL (8192).
        et_input.setInputType(8194);//设置数字和小数点输入
        // A type outside 0 to 3 keeps this empty array, which gives an empty grid.
        String[] legths = {};
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SimpleAdapter gadapter;
        // Type 0 keeps the dialog layout's own title and unit. The other types overwrite the
        // title, and type 1 also switches the unit to tonnes.
        if (type == 0) {
            legths = new String[9];
            legths[0] = "2.5";
            legths[1] = "4.5";
            legths[2] = "6.8";
            legths[3] = "10";
            legths[4] = "12";
            legths[5] = "13";
            legths[6] = "13.5";
            legths[7] = "16";
            legths[8] = "17.5";
        } else if (type == 1) {
            tv_title.setText("请选择载重（吨）");
            tv_mi.setText("吨");
            legths = new String[9];
            legths[0] = "6.5";
            legths[1] = "10";
            legths[2] = "12.5";
            legths[3] = "16";
            legths[4] = "20";
            legths[5] = "25";
            legths[6] = "30";
            legths[7] = "38";
            legths[8] = "40";
        } else if (type == 2) {
            tv_title.setText("请选择车辆宽度");
            legths = new String[9];
            legths[0] = "1.5";
            legths[1] = "1.6";
            legths[2] = "1.7";
            legths[3] = "1.8";
            legths[4] = "1.9";
            legths[5] = "2.0";
            legths[6] = "2.1";
            legths[7] = "2.2";
            legths[8] = "2.3";
        } else if (type == 3) {
            tv_title.setText("请选择车辆高度）");
            legths = new String[7];
            legths[0] = "1.8";
            legths[1] = "2.0";
            legths[2] = "2.5";
            legths[3] = "3.0";
            legths[4] = "3.5";
            legths[5] = "3.8";
            legths[6] = "4.2";
        }


        // Each preset becomes a one-entry map under the key title, which SimpleAdapter binds to
        // tv_length.
        for (int i = 0; i < legths.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", legths[i]);
            list.add(map);
        }
        gadapter = new SimpleAdapter(this, list, R.layout.item_length, new String[]{"title"}, new int[]{R.id.tv_length});
        gv_company.setAdapter(gadapter);
        btn_ok.setText("确 定");

        gv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A preset tap writes its string straight into the target field and closes the
                // dialog.
                textView.setText(list.get(position).get("title").toString());
                dialog.dismiss();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank custom value keeps the dialog open and shows a prompt for that type.
                // Otherwise the trimmed input is written to the field and the dialog closes.
                if (et_input.getText().toString().trim().equals("")) {
                    if (type == 0) {
                        Utils.toastShort(App.getContext(), "请输入车长");
                    } else if (type == 1) {
                        Utils.toastShort(App.getContext(), "请输入载重");
                    } else if (type == 2) {
                        Utils.toastShort(App.getContext(), "请输入车辆宽度");
                    } else if (type == 3) {
                        Utils.toastShort(App.getContext(), "请输入车辆高度");
                    }
                } else {
                    dialog.dismiss();
                    textView.setText(et_input.getText().toString().trim());
                }

            }
        });
    }

    /**
     * Opens a date wheel seeded from the field's current text, and writes the wheel's time back
     * into the field on confirm.
     */
    private void choiceTime(final TextView textView) {
        LayoutInflater inflater2 = LayoutInflater.from(getApplicationContext());
        final View timepickerview = inflater2.inflate(R.layout.timepicker, null);
        final ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, false);

        // The wheel is given the screen height from ScreenInfo before its date is set.
        wheelMain.screenheight = screenInfo.getHeight();
        String time = textView.getText().toString();

        Calendar calendar = Calendar.getInstance();
        // Only text that matches yyyy-MM-dd presets the wheel. Otherwise, including when the field
        // is empty, today's date from Calendar.getInstance is used.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed on unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);

        new AlertDialog.Builder(this).setTitle("选择时间")
                .setView(timepickerview)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Date date = new Date();
                                // The confirm button writes wheelMain.getTime() exactly as
                                // returned; cancelling leaves the field as it was.
                                textView.setText(wheelMain
                                        .getTime());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Initialized with the instance, before onCreate runs, so choiceTime can use it even though it
     * is declared last.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
}
