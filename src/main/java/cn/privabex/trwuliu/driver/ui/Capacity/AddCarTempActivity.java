/*
 * Collects a vehicle's details and document photos on one form and posts them to the server for
 * review. On start it shows a loading dialog and fetches the vehicle-type list. The reply arrives
 * in myDhandler, which either reveals the scrolling form or shows a refresh view for a retry. Text
 * fields are filled in three ways: helper activities launched for a result, the local length,
 * weight, width and height picker, or the date wheel. Photos come from UploadedImage, and their
 * returned URLs are kept in imagurls. The vehicle type is picked in a full-screen popup backed by
 * MyAdapter and stored straight into addCarPost, and submit validates the form, copies every field
 * into addCarPost and posts it, finishing with result code 77 on success.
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
import android.text.InputType;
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
 * Serves as the click listener for every form view wired in initView and routes each helper
 * activity's reply through onActivityResult.
 */
public class AddCarTempActivity extends Activity implements View.OnClickListener {

    private Context context;
    private ImageView imgBack;
    /**
     * Clickable text views whose text is set only from picker results, helper replies or intent
     * extras; submit reads it back.
     */
    private TextView et_car_numbe, et_addcar_oper, et_addcar_roadtransportcode, car_type, et_car_long, et_car_weight, et_car_people, et_car_tel, et_car_width, et_car_tall;
    private Button btn_cartopic_ok;
    /**
     * Shared loading dialog: shown before each network request and dismissed in every handler
     * branch, or at once when there is no network.
     */
    private Dialog dialog;
    private SharedPreferences sp;
    private XUtilsPost post;
    /**
     * Last parsed car-type reply; its returnData becomes spLists only when the code is "000000".
     */
    private MyCarTypeReturn myCarTypeReturn;
    /**
     * Car types offered in the type popup. The popup's adapter wraps this same list, so each
     * item's check flag survives closing and reopening the popup until a new fetch replaces the
     * list.
     */
    private List<MyCarTypeReturn.dataBean> spLists;
    private Bundle bundle;
    /**
     * Kept as a field so the date dialog's confirm listener can read the wheel that choiceTime
     * created.
     */
    private WheelMain wheelMain;
    private TextView et_car_jyxkzyxq, et_car_xszyxq;
    /**
     * Parses both a date already shown in a field and the wheel's choice; parsing reads only the
     * leading yyyy-MM-dd, so each result is midnight of that day.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Request body built in two stages: the type popup's OK button sets the vehicle type, and
     * submit sets every other field.
     */
    private ModifyCarPost addCarPost;
    private String vehicleId;
    private MyAdapter adapter;
    /**
     * Shared by both popups; the close and OK listeners dismiss whichever popup was assigned here
     * last.
     */
    private PopupWindow ppw;
    /**
     * Image inside the picture viewer popup; set in showCustomMessage(String) and read by
     * roundimag and the touch listener.
     */
    private ImageView pic;
    private boolean isReturn = true;
    private TextView refresh;
    private ScrollView ll_allui;
    private int rotate;  //      旋转角度
    /**
     * _xDelta and _yDelta hold the distance from the finger's raw position to the image's left and
     * top margins at touch down, so a drag keeps the same point of the image under the finger.
     */
    private int _xDelta;
    private int _yDelta;
    private LinearLayout rl_carpic, rl_licenpic, rl_oper, rl_regist;
    private ImageView iv_carpic, iv_licen, iv_oper, iv_regist;
    private TextView tv_carpic_upload, tv_licen_upload, tv_oper_upload, tv_regist_upload;
    /**
     * Request codes for UploadedImage. onActivityResult accepts each reply only when its result
     * code equals the type extra sent with the request; for example, ADDLICENPIC is sent with type
     * "4" and accepted only with result code 4.
     */
    private static final int ADDCARPIC = 150;
    private static final int ADDLICENPIC = 151;
    private static final int ADDROADTRAN = 152;
    private static final int ADDOPER = 153;
    private static final int ADDREGIST = 154;
    private static final int ADDIDENTIT = 155;
    private int imagupload = 0;
    /**
     * Most recent picture URL returned by UploadedImage, before it is copied into its imagurls
     * slot.
     */
    private String Url;
    /**
     * Picture URLs by slot: 0 feeds iv_carpic, 1 iv_licen, 3 iv_oper, 4 iv_regist. An empty string
     * means nothing is uploaded yet. While a slot is empty, a tap on its thumbnail opens the
     * uploader instead of the viewer, and submit refuses an empty slot 0.
     */
    final String[] imagurls = new String[]{"", "", "", "", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_temp);
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        context = this;
        // myDhandler is a field initialised before onCreate runs, so the poster receives a live
        // handler here.
        post = new XUtilsPost(context, myDhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        addCarPost = new ModifyCarPost();
        initView();
        // Shown before the fetch; getCarTypy dismisses it at once when offline, otherwise the
        // reply handler does.
        dialog.show();
        getCarTypy();
    }

    /**
     * Binds the views and registers this activity as listener for every field, photo row,
     * thumbnail, back and refresh view.
     */
    private void initView() {
        imgBack = ((ImageView) findViewById(R.id.img_back));
        ll_allui = ((ScrollView) findViewById(R.id.sll_allui));
        et_car_numbe = ((TextView) findViewById(R.id.et_car_numbe));
        et_addcar_oper = ((TextView) findViewById(R.id.et_addcar_oper));
        et_addcar_roadtransportcode = (TextView) findViewById(R.id.et_addcar_roadtransportcode);
        car_type = ((TextView) findViewById(R.id.car_type));
        et_car_long = ((TextView) findViewById(R.id.et_car_long));
        et_car_weight = ((TextView) findViewById(R.id.et_car_weight));
        et_car_people = ((TextView) findViewById(R.id.et_car_people));
        et_car_tel = ((TextView) findViewById(R.id.et_car_tel));
        btn_cartopic_ok = ((Button) findViewById(R.id.btn_cartopic_ok));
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
        et_car_width = (TextView) findViewById(R.id.et_car_width);
        et_car_tall = (TextView) findViewById(R.id.et_car_tall);
        et_car_jyxkzyxq = (TextView) findViewById(R.id.et_car_jyxkzyxq);
        et_car_xszyxq = (TextView) findViewById(R.id.et_car_xszyxq);
        et_car_numbe.setOnClickListener(this);
        et_addcar_roadtransportcode.setOnClickListener(this);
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
        et_car_width.setOnClickListener(this);
        et_car_tall.setOnClickListener(this);
        et_car_jyxkzyxq.setOnClickListener(this);
        et_car_xszyxq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Retries the car-type fetch; the refresh view is made visible only when an earlier
            // fetch failed.
            case R.id.refresh:
                dialog.show();
                getCarTypy();
                break;
            // Helper activities get a key extra and answer with that key as the result code.
            // onActivityResult matches on both codes; for example, the plate picker is launched
            // with key "16" under request 3, and its reply is used only with result code 16.
            case R.id.et_car_numbe:
                startActivityForResult(new Intent(context, GetTempCarNumber.class).putExtra("key", "16").putExtra("title", "车牌号码"), 3);
                break;
            case R.id.et_addcar_roadtransportcode:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "12").putExtra("title", "道路运输证号"), 4);
                break;
            // Shares request code 4 with the road transport field; the result code, 10 here and 12
            // there, tells onActivityResult which field to fill.
            case R.id.et_addcar_oper:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "10").putExtra("title", "经营许可证号"), 4);
                break;
            case R.id.et_car_jyxkzyxq:
                choiceTime(et_car_jyxkzyxq);
                break;
            case R.id.et_car_xszyxq:
                choiceTime(et_car_xszyxq);
                break;
            // Passes whatever list the last successful fetch stored.
            case R.id.car_type:
                showCustomMessage(context, spLists);
                break;
            // The int picks the preset list in chooseleghth: 0 length, 1 weight, 2 width, 3
            // height.
            case R.id.et_car_long:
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
            // Uses key 10 like the oper field, but request code 7 keeps the two replies apart.
            case R.id.et_car_people:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "10").putExtra("title", "所有人姓名"), 7);
                break;
            case R.id.et_car_tel:
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "4").putExtra("title", "联系电话"), 8);
                break;
            // A row tap always opens the uploader, even to replace a picture already stored.
            case R.id.rl_carpic:
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "1"), ADDCARPIC);
                break;
            // The thumbnail opens the uploader only while slot 0 is empty; once a URL is stored it
            // shows the picture full size instead.
            case R.id.iv_carpic:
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
            // Checks slot 3 because the oper picture is stored in imagurls[3].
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
            // Validation runs first inside submit; nothing is sent until every required field
            // passes.
            case R.id.btn_cartopic_ok:
                submit();
                break;
        }
    }

    /**
     * Shows a picker dialog with preset values for one dimension plus a free-text box, and writes
     * either a grid tap or a non-empty typed value into textView. The local dialog hides the
     * activity's loading dialog field, so the dismiss calls here close only this picker.
     */
    private void chooseleghth(final int type, final TextView textView) {
        final Dialog dialog = MyDialog.MyDialogloading(this, R.layout.dialog_choosecarlegth);
        dialog.show();
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        GridView gv_company = (GridView) dialog.findViewById(R.id.gv_company);
        final EditText et_input = (EditText) dialog.findViewById(R.id.et_input);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_mi = (TextView) dialog.findViewById(R.id.tv_mi);
        // Allows digits with an optional decimal point, matching presets such as 13.5.
        et_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Stays empty for any type outside 0 to 3, which leaves the grid blank.
        String[] legths = new String[0];
        final List<Map<String, Object>> list = new ArrayList<>();
        // The length branch sets no title or unit, so the layout's own texts are shown.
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
            // Only the weight picker changes the unit label.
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
        // Each preset becomes a one-key map so SimpleAdapter can bind "title" to tv_length in
        // item_length.
        for (int i = 0; i < legths.length; i++) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", legths[i]);
            list.add(map);
        }
        SimpleAdapter gadapter = new SimpleAdapter(this, list, R.layout.item_length, new String[]{"title"},
                new int[]{R.id.tv_length});
        gv_company.setAdapter(gadapter);
        btn_ok.setText("确 定");
        gv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the preset text as shown; for example, position 6 of the length list
                // gives "13.5".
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
                // A blank entry keeps the dialog open and toasts which value is missing; otherwise
                // the trimmed text replaces the field's value.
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
     * Opens a date wheel seeded from the field's current text, and writes the confirmed day back
     * only if it lies after the present moment.
     */
    private void choiceTime(final TextView textView) {
        View timepickerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, false);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = textView.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Falls back to today when the field is empty or not in yyyy-MM-dd form; a parse failure
        // after this check also leaves today in place.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so January is passed as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Date date = new Date();
                        try {
                            // The chosen day parses to its midnight, so picking today fails the
                            // comparison with the current moment and only a later day is accepted.
                            if (date.getTime() < dateFormat.parse(wheelMain.getTime()).getTime()) {
                                textView.setText(wheelMain.getTime());
                            } else {
                                Utils.toastShort(App.getContext(), "经营许可证已过有效期");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancelling only closes the dialog, which AlertDialog does on its own.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }


    /**
     * Routes each helper's reply into its field only when both the request code and the expected
     * result code match. None of the expected result codes is 0, so a cancelled helper changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (resultCode == 16) {
                    et_car_numbe.setText(data.getStringExtra("return"));
                }
                break;
            case 4:
                if (resultCode == 10) {
                    et_addcar_oper.setText(data.getStringExtra("return"));
                } else if (resultCode == 12) {
                    et_addcar_roadtransportcode.setText(data.getStringExtra("return"));
                }
                break;
            // Requests 5 and 6 both expect result code 17 and differ only in the field they fill.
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
            // Stores the URL in its slot and shows the picture. It also recolours the row's label
            // and sets its text to "更换" (change), so the row reads as filled.
            case ADDCARPIC:
                if (resultCode == 1) {
                    Url = data.getStringExtra("url");
                    imagurls[0] = Url;
                    setImage(Url, iv_carpic);
                    tv_carpic_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_carpic_upload.setText("更换");
                }
                break;
            // The expected result code equals the type extra sent for this upload, here 4.
            case ADDLICENPIC:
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
        }
    }

    /**
     * Loads a URL into an ImageView through xUtils at a 300 by 220 dp target size, stretched to
     * fill, with placeholder drawables while loading and on failure.
     */
    private void setImage(String url, ImageView image) {
        ImageOptions imageOptions =
                new ImageOptions.Builder()
                        .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))
                        .setCrop(false)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setLoadingDrawableId(R.drawable.icon_pic_going)
                        .setFailureDrawableId(R.drawable.icon_pic_fail)
                        .setIgnoreGif(false)
                        .build();
        x.image().bind(image, url, imageOptions);
    }

    /**
     * Handler bound to the main thread's looper, because it is created during activity
     * construction; every branch first dismisses the loading dialog.
     */
    private Handler myDhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 400 parses a vehicle-type reply. Code "000000" reveals the form and keeps
                // the list; any other code hides the form behind the refresh view.
                case 400:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    myCarTypeReturn = gson.fromJson(result, MyCarTypeReturn.class);
                    if ("000000".equals(myCarTypeReturn.code)) {
                        refresh.setVisibility(View.GONE);
                        ll_allui.setVisibility(View.VISIBLE);
                        spLists = myCarTypeReturn.returnData;

                    } else {
                        refresh.setVisibility(View.VISIBLE);
                        ll_allui.setVisibility(View.GONE);
                    }
                    break;

                // A failed type fetch leaves the form hidden and the refresh view up for a retry.
                case 401:
                    dialog.dismiss();
                    refresh.setVisibility(View.VISIBLE);
                    ll_allui.setVisibility(View.GONE);
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                // Case 500 parses the submission reply. On code "000000" it hands result code 77
                // with extra key 1 to the caller and closes; otherwise it toasts the server's
                // message.
                case 500:
                    dialog.dismiss();
                    String result1 = (String) msg.obj;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result1);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "提交成功！");
                            Intent intent = new Intent();
                            intent.putExtra("key", 1);
                            setResult(77, intent);
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A failed submission keeps every entered value, so the user can press submit
                // again.
                case 501:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
            }
        }
    };
    /**
     * Name of the vehicle type confirmed in the type popup; as a field it keeps its value between
     * popups.
     */
    private String word = "";

    /**
     * Asks the server for types filtered by "vehicle". When offline it only toasts and closes the
     * loading dialog, leaving the form's visibility as it was.
     */
    private void getCarTypy() {
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            AppParam<MyDrivers> appParam = new AppParam<>();
            MyDrivers body = new MyDrivers();
            body.setType("vehicle");
            appParam.setBody(body);
            post.doPostTwo(TRurl.FINDCARTYPE, appParam);
        }
    }

    //提交审核
    public void submit() {
        // Checks run in this order and stop at the first failure with a toast: network, plate,
        // length, weight, owner name, phone format, vehicle type, then the slot 0 picture. Width,
        // height, both codes, both dates and the other pictures may stay empty.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            return;
        }
        if (TextUtils.isEmpty(et_car_numbe.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请添加车牌号码");
            return;
        }
        if (TextUtils.isEmpty(et_car_long.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写车辆长度");
            return;
        }
        if (TextUtils.isEmpty(et_car_weight.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写车辆载重");
            return;
        }
        if (TextUtils.isEmpty(et_car_people.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写所有人姓名");
            return;
        }
        // isMobileNO also rejects an empty field, so no separate emptiness check is needed.
        if (!isMobileNO(et_car_tel.getText().toString().trim())) {
            Utils.toastShort(App.getContext(), "请填写正确的手机号码");
            return;
        }
        // Only the type popup's OK button stores a type, so an empty value means none was
        // confirmed.
        if (TextUtils.isEmpty(addCarPost.getVehicleType())) {
            Utils.toastShort(App.getContext(), "请选择车辆类型");
            return;
        }
        if (imagurls[0].equals("")) {
            Utils.toastShort(App.getContext(), "请上传加车辆照片");
            return;
        }

        // Splits the plate text: the first two characters become the prefix and the rest the
        // number. For example, "京A12345" gives "京A" and "12345".
        addCarPost.setVehiclePrefix(et_car_numbe.getText().toString().substring(0, 2));
        addCarPost.setVehicleNo(et_car_numbe.getText().toString().substring(2));
        addCarPost.setRoadtransportcode(et_addcar_roadtransportcode.getText().toString().trim());
        addCarPost.setVehiLength(et_car_long.getText().toString().trim());
        addCarPost.setVehiWeight(et_car_weight.getText().toString().trim());
        addCarPost.setVehiOwnerName(et_car_people.getText().toString().trim());
        addCarPost.setVehiOwnerTel(et_car_tel.getText().toString().trim());
        addCarPost.setOpercode(et_addcar_oper.getText().toString());
        addCarPost.setDrivingTime(et_car_xszyxq.getText().toString());
        addCarPost.setVehiWidth(et_car_width.getText().toString().trim());
        addCarPost.setVehiHeight(et_car_tall.getText().toString().trim());
        // The et_car_jyxkzyxq date goes into desc3, while the et_car_xszyxq date went into
        // drivingTime above.
        addCarPost.setDesc3(et_car_jyxkzyxq.getText().toString().trim());
        // Empty picture slots are sent as empty strings.
        addCarPost.setVehiHeadImgPath(imagurls[0]);
        addCarPost.setVehiLicenseImgPath(imagurls[1]);
        addCarPost.setOperimage(imagurls[3]);
        addCarPost.setRegistimage(imagurls[4]);

        AppParam<ModifyCarPost> appParam = new AppParam<>();
        appParam.setBody(addCarPost);
        // Shown only after every check has passed; the reply handler dismisses it.
        dialog.show();
        post.doPostThree(TRurl.ADDLINVEHICLE, appParam);
    }

    //修改信息时拿到数据填写信息
    private void updateAuth() {
        // Prefills the form from the launching intent's extras and marks the three main picture
        // rows as filled. The regist picture is shown only when its extra is present and
        // non-empty.
        Intent intent = getIntent();
        bundle = intent.getExtras();
        if (bundle != null) {
            vehicleId = bundle.getString("vehicleId");
            // Joins the stored prefix and number back into one text, the reverse of the split in
            // submit.
            et_car_numbe.setText(bundle.getString("vehiPrefix") + bundle.getString("vehiNo"));
            et_car_long.setText(bundle.getString("vehiLength"));
            et_car_weight.setText(bundle.getString("vehiWeight"));
            et_car_people.setText(bundle.getString("vehiOwnerName"));
            et_car_tel.setText(bundle.getString("vehiOwnerTel"));
            et_addcar_oper.setText(bundle.getString("opercode"));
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

    /**
     * Shows a full-screen popup listing spLists with at most one item checked. OK copies the
     * checked item's name and code into word and addCarPost; close leaves both unchanged.
     */
    private void showCustomMessage(Context context, List<MyCarTypeReturn.dataBean> spLists) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.choicecartype_dialog, null);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Sized to the whole display and drawn over a translucent black background.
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
        // The adapter wraps spLists itself, so the check flags set here live on the shared type
        // items.
        adapter = new MyAdapter(context, spLists);
        lv_company.setAdapter(adapter);
        btn_ok.setText("确 定");
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a checked item unchecks it, and tapping any other item checks it while
                // the loop clears all the rest, so zero or one item is checked.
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
                ppw.dismiss();
                // Copies the name and code of the checked item, if any, into word and addCarPost.
                for (int i = 0; i < adapter.getDrivingTypes().size(); i++) {
                    if (adapter.getDrivingTypes().get(i).isCheck()) {
                        word = adapter.getDrivingTypes().get(i).getWlname();
                        addCarPost.setVehicleType(adapter.getDrivingTypes().get(i).getWlcode());
                        addCarPost.setVehicleTypeName(adapter.getDrivingTypes().get(i).getWlname());
                    }
                }
                // When word is still empty, the type is cleared and the field shows its hint
                // again; otherwise word keeps the name from this or an earlier confirmation.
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

    /**
     * List adapter for the type popup; it draws each type's name and shows the tick image only for
     * items whose check flag is set.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        public List<MyCarTypeReturn.dataBean> drivingTypes;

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
            // Returns the position rather than the item; callers here read items through
            // getDrivingTypes.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public MyAdapter(Context mContext, List<MyCarTypeReturn.dataBean> drivingTypes) {
            this.mContext = mContext;
            this.drivingTypes = drivingTypes;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; BaseViewHolder.get then looks up
            // the two child views.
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

    // 判断字符串是否符合手机号码格式
    public boolean isMobileNO(String mobileNums) {
        // Eleven digits: 1, then 3 to 9, then nine more digits. For example "13812345678"
        // passes and "12812345678" fails.
        String telRegex = "[1][3-9]\\d{9}";
        // Null or empty input is rejected before matching.
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches(telRegex);
    }

    // 判断车牌号码格式
    public boolean isCarNumber(String carNums) {
        // Seven characters: one CJK ideograph in the range U+4E00 to U+9FA5, one capital letter,
        // then five capitals, digits or underscores. For example, "京A12345" matches and "京a12345"
        // does not.
        String reg = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        if (TextUtils.isEmpty(carNums))
            return false;
        else
            return carNums.matches(reg);
    }

    public void setimgData(String url, ImageView view) {
        // Builds a new Volley queue and ImageLoader on each call, backed by BitmapCache; the
        // listener shows pic_bg_normal while loading and pound on error.
        RequestQueue mQueue = Volley.newRequestQueue(App.getContext());
        ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, R.drawable.pic_bg_normal, R.drawable.pound);
        mImageLoader.get(url, listener);
    }

    /**
     * Rotates what pic currently draws by the given degrees and shows the result in imageView.
     * Because the source is the current drawing, each call turns the picture one step further; for
     * example, two calls with 90 give a half turn.
     */
    private void roundimag(ImageView imageView, int rotate) {

        Matrix matrix = new Matrix();
        // The drawing cache must be enabled before getDrawingCache returns the bitmap the rotation
        // reads.
        pic.setDrawingCacheEnabled(true);
        matrix.postRotate(rotate);
        Bitmap bitmap = pic.getDrawingCache();
        Bitmap
                bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        imageView.setImageBitmap(bm1);
    }

    /**
     * Opens a full-screen viewer for the picture at url. One finger drags it, two fingers pinch it
     * larger or smaller, and two buttons rotate it 90 degrees either way.
     */
    private void showCustomMessage(String url) {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_dialogview, null);
        WindowManager manager1 = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager1.getDefaultDisplay();
        ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(view, Gravity.CENTER, 0, 0);
        ppw.update();
        pic = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView bt_round = (ImageView) view.findViewById(R.id.bt_round);
        ImageView bt_round2 = (ImageView) view.findViewById(R.id.bt_round2);

        setimgData(url, pic);
        view.setOnTouchListener(new View.OnTouchListener() {
            // Finger spacing at the last applied zoom step; -1 means no baseline yet, so the first
            // two-finger move only records one.
            float lastDistance = -1;
            float currentDistance;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the finger sits relative to the image's margins, so the
                        // move branch can keep that offset.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic
                                    .getLayoutParams();
                            // Margins follow the finger. For example, a touch down at raw x 500
                            // over leftMargin 100 gives _xDelta 400, and a move to 560 sets
                            // leftMargin to 160.
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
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
                                // Spreading the fingers by 5 px or more grows the image by 5
                                // percent and resets the baseline; for example, 400 px wide
                                // becomes 420. Pinching them closer by more than 5 px shrinks it
                                // by 5 percent.
                                if (currentDistance - lastDistance >= 5.0f) {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                    lp.width = (int) (pic.getWidth() * 1.05f);
                                    lp.height = (int) (pic.getHeight() * 1.05f);
                                    pic.setLayoutParams(lp);
                                    lastDistance = currentDistance;
                                } else if ((lastDistance - currentDistance) > 5.0f) {
                                    // Shrinking stops once the width is no longer above 300 px; a
                                    // 310 px image can still shrink once, to 294.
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
                }
                // Consumes every event so the popup keeps receiving the whole gesture.
                return true;
            }
        });
        bt_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate tracks the net angle and wraps to 0 at a full turn, while the image
                // itself turns by a fixed 90 degrees on each press.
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
                // Mirror of the button above: turns the other way and wraps at -360.
                rotate = rotate - 90;
                if (rotate == -360) {
                    rotate = 0;
                }
                roundimag(pic, -90);
            }
        });
    }


}
