/*
 * Collects a new driver's details into a Driversave object and posts it to the server. Each text
 * field opens its own input screen through startActivityForResult, and onActivityResult copies the
 * returned string into the view and, for most fields, into the Driversave, matching request and
 * result codes. Dates are picked in a wheel dialog that writes only to the view. The confirm
 * button runs driversave(), which stops at the first null field with a toast and otherwise sends
 * the request through XUtilsPost. The reply arrives in myDhandler as message 300 or 301, and a
 * success finishes the screen. showCustomMessage builds a popup image viewer with drag, pinch-zoom
 * and rotate.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.Driversave;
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
import cn.privabex.trwuliu.driver.wheel.ScreenInfo;
import cn.privabex.trwuliu.driver.wheel.WheelMain;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements OnClickListener itself, so a single onClick switch on view id handles every view that
 * init() registers.
 */
public class Adddriver_driver extends Activity implements View.OnClickListener {

    private ImageView img_back, iv_jsz, iv_sex_male, iv_sex_fmale;
    private LinearLayout ll_sex_male, ll_sex_fmale;
    private TextView tv_drvier_name, tv_driver_phone, tv_driver_id, tv_driver_birthday, tv_driver_address,
            tv_driver_zjcx, tv_driver_getdate, tv_drvier_yxdate, tv_driver_regesdate, tv_jsz_upload, tv_driver_org;
    private Button bt_next_step3;
    private Context context;
    private SharedPreferences sp;
    private Driversave driversave;
    private RelativeLayout layout_addcar_topbar;
    private XUtilsPost post;
    /**
     * choiceTime uses this to parse a field's current text, so the wheel opens on the date the
     * field already shows.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private WheelMain wheelMain;
    /**
     * Holds the image URL last returned by UploadedImage, and the same value is stored on
     * driversave.
     */
    private String Url;
    /**
     * The popup viewer shares these. _xDelta and _yDelta keep the finger's offset from the image
     * margins at touch-down. rotate keeps the running turn in steps of 90 and resets to 0 when it
     * reaches +360 or -360.
     */
    private int _xDelta, _yDelta, rotate;
    /**
     * showCustomMessage creates both; pic stays a field because the touch and rotate listeners
     * read it after that method returns.
     */
    private PopupWindow ppw;
    private ImageView pic;
    /**
     * Loading dialog from MyDialog. The network-failure and handler paths dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_driverinfo);
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        context = this;
        // XUtilsPost is given myDhandler, so request results come back to this activity as handler
        // messages, not as a return value.
        post = new XUtilsPost(context, myDhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        driversave = new Driversave();
        // Sex defaults to "1", the same value the male option sets, so a driver who never taps a
        // sex option is submitted with it.
        driversave.setDriverSex("1");
        // init must run before any click or result handling, because it fills the view fields
        // through findViewById.
        init();
        loaddata();
    }

    /**
     * Binds every view and makes this activity their click listener. The birthday view gets no
     * listener, because it is filled only from the ID number.
     */
    private void init() {
        layout_addcar_topbar = (RelativeLayout) findViewById(R.id.layout_addcar_topbar);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_jsz = (ImageView) findViewById(R.id.iv_jsz);
        iv_sex_male = (ImageView) findViewById(R.id.iv_sex_male);
        iv_sex_fmale = (ImageView) findViewById(R.id.iv_sex_fmale);
        ll_sex_male = (LinearLayout) findViewById(R.id.ll_sex_male);
        ll_sex_fmale = (LinearLayout) findViewById(R.id.ll_sex_fmale);

        tv_drvier_name = (TextView) findViewById(R.id.tv_drvier_name);

        tv_driver_phone = (TextView) findViewById(R.id.tv_driver_phone);

        tv_driver_id = (TextView) findViewById(R.id.tv_driver_id);

        tv_driver_birthday = (TextView) findViewById(R.id.tv_driver_birthday);

        tv_driver_address = (TextView) findViewById(R.id.tv_driver_address);

        tv_driver_getdate = (TextView) findViewById(R.id.tv_driver_getdate);

        tv_driver_org = (TextView) findViewById(R.id.tv_driver_org);

        tv_driver_regesdate = (TextView) findViewById(R.id.tv_driver_regesdate);

        tv_drvier_yxdate = (TextView) findViewById(R.id.tv_drvier_yxdate);

        tv_driver_zjcx = (TextView) findViewById(R.id.tv_driver_zjcx);

        tv_jsz_upload = (TextView) findViewById(R.id.tv_jsz_upload);

        bt_next_step3 = (Button) findViewById(R.id.bt_next_step3);

        // The shared layout's top bar is shown, and its button is relabelled as a confirm button
        // for this screen.
        layout_addcar_topbar.setVisibility(View.VISIBLE);
        bt_next_step3.setText("确定");
        img_back.setOnClickListener(this);
        iv_jsz.setOnClickListener(this);
        ll_sex_male.setOnClickListener(this);
        ll_sex_fmale.setOnClickListener(this);
        tv_drvier_name.setOnClickListener(this);
        tv_driver_phone.setOnClickListener(this);
        tv_driver_id.setOnClickListener(this);
        tv_driver_address.setOnClickListener(this);
        tv_driver_getdate.setOnClickListener(this);
        tv_driver_org.setOnClickListener(this);
        tv_driver_regesdate.setOnClickListener(this);
        tv_drvier_yxdate.setOnClickListener(this);
        tv_driver_zjcx.setOnClickListener(this);
        tv_jsz_upload.setOnClickListener(this);
        bt_next_step3.setOnClickListener(this);
    }

    private void loaddata() {

    }

    /**
     * Checks fields in a fixed order and toasts only the first missing one. A field counts as
     * missing only when it is null, so an empty string returned by an input screen passes. Sex is
     * not checked because onCreate presets it. When every check passes and Utils reports a network
     * connection, driversave is sent as the body of an AppParam to TRurl.DRIVERSAVE. Without a
     * connection a toast is shown and the loading dialog is dismissed.
     */
    private void driversave() {

        if (driversave.getDriverName() == null) {
            Utils.toastShort(App.getContext(), "请输入驾驶员姓名");
        } else if (driversave.getDriverLinkTel() == null) {
            Utils.toastShort(App.getContext(), "请输入联系电话");
        } else if (driversave.getDriverIdCard() == null) {
            Utils.toastShort(App.getContext(), "请输入身份证号");
        } else if (driversave.getDriverIdCardAddr() == null) {
            Utils.toastShort(App.getContext(), "请输入身份证地址");
        } else if (driversave.getDriverCardFirstlicens() == null) {
            Utils.toastShort(App.getContext(), "请输入初次领证日期");
        } else if (driversave.getDriverCardLicenceorg() == null) {
            Utils.toastShort(App.getContext(), "请输发证机关");
        } else if (driversave.getDriverCardRegDate() == null) {
            Utils.toastShort(App.getContext(), "请输入驾驶证注册日期");
        } else if (driversave.getDriverCardUsefullife() == null) {
            Utils.toastShort(App.getContext(), "请输入有效年限");
        } else if (driversave.getDriverCardType() == null) {
            Utils.toastShort(App.getContext(), "请选择准驾车型");
        } else if (driversave.getDriverCardImg() == null) {
            Utils.toastShort(App.getContext(), "请上传驾驶证图片");
        } else {
            if (Utils.isNetworkConnected(context)) {
                // The reply to this post reaches myDhandler, not this method.
                AppParam<Driversave> appParam = new AppParam<>();
                appParam.setBody(driversave);
                post.doPost(TRurl.DRIVERSAVE, appParam);
            } else {
                Utils.toastShort(App.getContext(), "请检查网络");
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Text fields launch AuthSecond with a key extra and a title, and the request code is the
        // same number as the key (3, 4, 51, 6, 7). onActivityResult accepts a value only when the
        // result code also equals that number.
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.ll_sex_male://男
                iv_sex_male.setImageResource(R.drawable.radiobutton_select_true);
                iv_sex_fmale.setImageResource(R.drawable.radiobutton_select_false);
                driversave.setDriverSex("1");
                break;
            case R.id.ll_sex_fmale://女
                iv_sex_fmale.setImageResource(R.drawable.radiobutton_select_true);
                iv_sex_male.setImageResource(R.drawable.radiobutton_select_false);
                driversave.setDriverSex("2");
                break;
            case R.id.tv_drvier_name://姓名
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "3").putExtra("title", "姓名"), 3);
                break;
            case R.id.tv_driver_phone://联系电话
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "4").putExtra("title", "联系电话"), 4);
                break;
            case R.id.tv_driver_id://身份证号码
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "51").putExtra("title", "身份证号码"), 51);
                break;
            case R.id.tv_driver_address://身份证地址
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "6").putExtra("title", "身份证地址"), 6);
                break;
            case R.id.tv_driver_getdate://初次领证日期
                // Date fields open the wheel dialog, which writes the chosen date straight into
                // the given TextView.
                choiceTime(tv_driver_getdate);
                break;
            case R.id.tv_driver_org://发放机关
                startActivityForResult(new Intent(context, AuthSecond.class).putExtra("key", "7").putExtra("title", "发证机关"), 7);
                break;
            case R.id.tv_driver_regesdate://注册日期
                choiceTime(tv_driver_regesdate);
                break;
            case R.id.tv_drvier_yxdate://有效期限
                choiceTime(tv_drvier_yxdate);
                break;
            case R.id.tv_driver_zjcx://准架车型
                // ZjcxActivity is started with request code 1, and onActivityResult expects result
                // code 1 back.
                startActivityForResult(new Intent(context, ZjcxActivity.class).putExtra("key", "1"), 1);
                break;
            case R.id.tv_jsz_upload://上传确认按钮
                // The upload label and the empty thumbnail share request code 141. The result is
                // accepted only when it comes back with result code 4.
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "4"), 141);
                break;
            case R.id.iv_jsz://查看图片
                // Before an image URL is stored, tapping the thumbnail acts like the upload
                // button. After that, it opens Utils' picture viewer on the thumbnail.
                if (driversave.getDriverCardImg() == null) {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "4"), 141);
                } else {
                    Utils.showPicture(this, iv_jsz);
                }
                break;
            case R.id.bt_next_step3://确定
                driversave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // In every branch except 141 the result code must equal the request code; branch 141
        // accepts result code 4. A cancelled or mismatched return leaves both the view and
        // driversave unchanged. Accepted branches read data directly, so the returning screen must
        // set an intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://准驾车型
                if (resultCode == 1) {
                    tv_driver_zjcx.setText(data.getStringExtra("return"));
                }
                break;
            case 3://姓名
                if (resultCode == 3) {
                    tv_drvier_name.setText(data.getStringExtra("return"));
                    driversave.setDriverName(data.getStringExtra("return"));
                }
                break;
            case 4://联系电话
                if (resultCode == 4) {
                    tv_driver_phone.setText(data.getStringExtra("return"));
                    driversave.setDriverLinkTel(data.getStringExtra("return"));
                }
                break;
            case 51://身份证号码
                if (resultCode == 51) {
                    tv_driver_id.setText(data.getStringExtra("return"));
                    driversave.setDriverIdCard(data.getStringExtra("return"));
                    // The birthday is derived from the ID text that was just set. getbirthday
                    // needs at least 14 characters, and a shorter ID makes substring throw here.
                    tv_driver_birthday.setText(getbirthday(tv_driver_id.getText().toString()));
                }
                break;
            case 6://身份证地址
                if (resultCode == 6) {
                    tv_driver_address.setText(data.getStringExtra("return"));
                    driversave.setDriverIdCardAddr(data.getStringExtra("return"));
                }
                break;
            case 7://发证机关
                if (resultCode == 7) {
                    tv_driver_org.setText(data.getStringExtra("return"));
                    driversave.setDriverCardLicenceorg(data.getStringExtra("return"));
                }
                break;
            case 141: // 图片上传
                if (resultCode == 4) {
                    // Storing the URL on driversave makes the image check in driversave() pass and
                    // switches the thumbnail tap to viewing. The thumbnail then loads through
                    // setImage, and the upload label changes to a replace label in the main
                    // colour.
                    Url = data.getStringExtra("url");
                    driversave.setDriverCardImg(Url);
                    setImage(Url, iv_jsz);
                    tv_jsz_upload.setTextColor(ContextCompat
                            .getColor(context, R.color.main));
                    tv_jsz_upload.setText("更换");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a WheelMain over an inflated timepicker layout. The wheel starts on the date in
     * textView, or on today when that text is not a yyyy-MM-dd date. Confirm writes
     * wheelMain.getTime() into textView only; cancel closes the dialog without changes.
     */
    private void choiceTime(final TextView textView) {
        LayoutInflater inflater = LayoutInflater.from(this
                .getApplicationContext());
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // wheelMain is kept in a field because the positive-button callback reads it after this
        // method has returned.
        wheelMain = new WheelMain(timepickerview, false);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = textView.getText().toString();
        Calendar calendar = Calendar.getInstance();

        // JudgeDate.isDate guards the parse. If parse still fails, the stack trace is printed and
        // the calendar keeps the current date.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a March date gives 2. That value goes unchanged into
        // initDateTimePicker.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(this)
                .setTitle("选择时间")
                .setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(wheelMain.getTime());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Receives XUtilsPost results. Message 301 is a network failure. Message 300 carries the
     * response body as a String in msg.obj. Both dismiss the loading dialog before anything else.
     */
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // A code of "000000" shows a success toast and closes this screen. Any
                        // other code shows the server's message field as a toast. Malformed JSON
                        // or a missing key only prints the stack trace, so the screen stays open
                        // with no toast.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "添加成功");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;

                default:
                    break;
            }
        }
    };

    private String word = "";

    /**
     * 截取身份证生日
     *
     * @param id 身份证号码
     * @return 生日
     */
    private String getbirthday(String id) {
        // Reads characters 6 to 9 as the year, 10 to 11 as the month and 12 to 13 as the day, so
        // an ID whose characters 6 to 13 are YYYYMMDD yields YYYY-MM-DD. The characters are not
        // checked to be digits.
        return id.substring(6, 10) + "-" + id.substring(10, 12) + "-"
                + id.substring(12, 14);
    }

    /**
     * Loads the URL into the ImageView with xUtils, decoding at 300 by 220 dp converted to pixels,
     * uncropped and stretched with FIT_XY. Placeholder drawables are shown while loading and if
     * loading fails.
     */
    private void setImage(String url, ImageView image) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))
                .setCrop(false).setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.icon_pic_going)
                .setFailureDrawableId(R.drawable.icon_pic_fail)
                .setIgnoreGif(false).build();
        x.image().bind(image, url, imageOptions);
    }

    /**
     * Opens a focusable popup the size of the display that shows the image at url, loaded through
     * Volley. One finger drags the image, two fingers zoom it, and two buttons turn it by 90
     * degrees either way.
     */
    private void showCustomMessage(String url) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_dialogview, null);

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        ppw = new PopupWindow(view, width, height);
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
            // Starts at -1, so the first two-finger move only records a baseline distance and does
            // not resize.
            float lastDistance = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic
                                .getLayoutParams();
                        // Stores the finger position minus the current margins, so a drag keeps
                        // the same grab point. For example, touching at x=500 with leftMargin 100
                        // gives _xDelta 400, and moving to x=520 then sets leftMargin to 120.
                        _xDelta = x - lParams.leftMargin;
                        _yDelta = y - lParams.topMargin;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic
                                    .getLayoutParams();
                            layoutParams.leftMargin = x - _xDelta;
                            layoutParams.topMargin = y - _yDelta;
                            layoutParams.rightMargin = -300;
                            layoutParams.bottomMargin = -300;
                            pic.setLayoutParams(layoutParams);
                        } else if (event.getPointerCount() >= 2) {
                            float offsetX, offsetY;
                            float currentDistance;
                            offsetX = event.getX(0) - event.getX(1);
                            offsetY = event.getY(0) - event.getY(1);
                            currentDistance = (float) Math.sqrt(offsetX
                                    * offsetX + offsetY * offsetY);
                            if (lastDistance < 0) {
                                lastDistance = currentDistance;
                            } else {
                                // When the finger spread grows by 5 px or more, the image grows by
                                // 5%. When it shrinks by more than 5 px, the image shrinks by 5%,
                                // but only while its width exceeds 300 px. The baseline moves only
                                // when a resize happens, so small changes add up: a baseline of
                                // 200 followed by 203 then 206 triggers a grow at 206.
                                if (currentDistance - lastDistance >= 5) {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic
                                            .getLayoutParams();
                                    lp.width = (int) (pic.getWidth() * 1.05f);
                                    lp.height = (int) (pic.getHeight() * 1.05f);
                                    pic.setLayoutParams(lp);
                                    // 让当前距离变为记录距离,进行下一次比较
                                    lastDistance = currentDistance;
                                } else if (lastDistance - currentDistance > 5) {
                                    if (pic.getWidth() > 300) {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic
                                                .getLayoutParams();
                                        lp.width = (int) (pic.getWidth() * 0.95f);
                                        lp.height = (int) (pic.getHeight() * 0.95f);
                                        pic.setLayoutParams(lp);
                                        // 让当前距离变为记录距离,进行下一次比较
                                        lastDistance = currentDistance;
                                    }

                                }
                            }

                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, is what lets the view
                // keep receiving the move events that follow.
                return true;
            }
        });
        bt_round.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 向右旋转
                rotate = rotate + 90;
                if (rotate == 360) {
                    rotate = 0;
                }
                // Each press turns the image as it is drawn now by a further 90 degrees. The
                // rotate field is only bookkeeping and is not passed to the drawing.
                roundimag(pic, 90);
            }
        });
        bt_round2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 向左旋转
                rotate = rotate - 90;
                if (rotate == -360) {
                    rotate = 0;
                }
                roundimag(pic, -90);
            }
        });

    }

    /**
     * Loads url into the view with Volley's ImageLoader, showing pic_bg_normal while loading and
     * pound on error. A new RequestQueue and BitmapCache are created on every call.
     */
    public void setimgData(String url, ImageView view) {
        RequestQueue mQueue = Volley.newRequestQueue(App.getContext());
        ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                view, R.drawable.pic_bg_normal,
                R.drawable.pound);
        mImageLoader.get(url, listener);
    }

    /**
     * Turns the image by the given degrees. It copies pic's drawing cache, the view's rendered
     * pixels, through a rotation matrix into a new bitmap and sets that on imageView. The source
     * is always the pic field, whatever imageView is; both callers pass pic.
     */
    private void roundimag(ImageView imageView, int rotate) {

        Matrix matrix = new Matrix();
        pic.setDrawingCacheEnabled(true);

        matrix.postRotate(rotate);
        Bitmap bitmap = pic.getDrawingCache();
        Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        imageView.setImageBitmap(bm1);
    }
}
