/*
 * Runs the identity-verification screen, with one page for a personal application and one for a
 * company application shown in a two-page ViewPager. onCreate inflates both pages, wires every
 * control to onClick, and then calls findauth, which asks the server for any existing verification
 * data; the reply comes back through myDhandler and fills one of the two pages. Photo fields are
 * filled by starting UploadedImage for a result, and the returned URL is kept in one of Url1 to
 * Url4. The submit methods validate the fields of one page in a fixed order and post a bean
 * through XUtilsPost, whose replies reach the same handler. A separate full-screen popup lets an
 * image be dragged, pinch-zoomed and rotated through the shared pic field.
 */
package cn.privabex.trwuliu.driver.ui.regist;

import android.annotation.SuppressLint;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.CompanyAuth;
import cn.privabex.trwuliu.driver.bean.CompanyShowmsg;
import cn.privabex.trwuliu.driver.bean.PersonShowmsg;
import cn.privabex.trwuliu.driver.bean.PersonalBean;
import cn.privabex.trwuliu.driver.ui.UploadedImage;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.Base64;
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
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/*
* 实名认证
*/
public class AuthActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, one
     * per upload slot; both road-permit slots send the same "type" extra, so only these codes tell
     * the two slots apart.
     */
    private static final int person = 140;
    private static final int driver = 141;
    private static final int personroad = 143;
    private static final int company = 142;
    private static final int companyroad = 144;
    final String imagurls[] = {"", "", "", ""};
    private ImageView img_company_upload, img_roadtrance_upload, img_personal_upload, iv_personal_roadtrance, iv_nan, iv_nv;
    private TextView personalAuth, companyauth, tv_person_birthday, tv_identificatio_upload, tv_personal_roadtrance,
            tv_compay_upload, tv_roadtrance_upload;
    private EditText identificationNumber, personalName, personalPhoneNumber, et_personal_roadtrance,
            et_company_name, et_company_address, et_company_people, et_company_phone, et_company_license, et_auth_roadtrance;
    private Button submitReviewPersonal, submit_review_company;
    private View indicator1, indicator3;
    private ViewPager viewPager;
    /**
     * Upload URLs by slot: Url1 is the personal ID photo, Url2 the personal road permit, Url3 the
     * company licence and Url4 the company road permit. Each is null until an upload returns or
     * the server data fills it, and a non-empty value turns a tap on the matching image into a
     * preview instead of a new upload.
     */
    private String Url1, Url2, Url3, Url4;
    /**
     * Gender string sent with the personal bean; "xy" is sent unless iv_nv was tapped or the
     * server data said otherwise, and "xx" marks the other choice.
     */
    private String sex = "xy";
    private String word = "";
    private Context context;
    private XUtilsPost post;
    private SharedPreferences sp;
    private Dialog dialog;
    private List<View> viewList;
    private PersonalBean personalBean;
    private CompanyAuth companyAuth;
    private PersonShowmsg personShowmsg;
    private CompanyShowmsg companyShowmsg;
    /**
     * Used by choiceTime to parse the birthday text, which getbirthday and the date picker write
     * in the same yyyy-MM-dd form.
     */
    @SuppressLint("SimpleDateFormat") private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Both beans live for the whole activity; the submit methods set their fields step by
        // step, so a rejected attempt leaves earlier values in place until the next attempt
        // overwrites them.
        personalBean = new PersonalBean(); //实名认证实体类
        companyAuth = new CompanyAuth(); //企业认证实体类
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE); //获得SharePreferencce
        context = this;
        // The loading dialog is shown by the submit methods and dismissed by the handler's 300,
        // 301 and 401 branches.
        dialog = MyDialog.MyDialogloading(context);
        initView(); //初始化View
        // Must come after initView, because the server reply is written straight into the views
        // that initView looks up.
        findauth();
    }

    /**
     * Both page layouts are inflated once and kept in viewList, so the field references taken from
     * them stay valid while the pager adds and removes the pages.
     */
    private void initView() {
        personalAuth = (TextView) findViewById(R.id.tv_personal_auth);
        indicator1 = findViewById(R.id.indicator1);
        companyauth = (TextView) findViewById(R.id.tv_company_auth);
        indicator3 = findViewById(R.id.indicator3);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewList = new ArrayList<>();
        View personalView = View.inflate(this, R.layout.item_personal_auth, null);
        View companyView = View.inflate(this, R.layout.item_company_auth, null);
        viewList.add(personalView);
        viewList.add(companyView);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.layout_personal_auth).setOnClickListener(this);
        findViewById(R.id.layout_company_auth).setOnClickListener(this);
        personalName = (EditText) personalView.findViewById(R.id.et_personal_name);
        personalPhoneNumber = (EditText) personalView.findViewById(R.id.et_personal_phone_number);
        identificationNumber = (EditText) personalView.findViewById(R.id.et_identification_number);
        img_personal_upload = (ImageView) personalView.findViewById(R.id.img_personal_upload);
        et_personal_roadtrance = (EditText) personalView.findViewById(R.id.et_personal_roadtrance);
        submitReviewPersonal = (Button) personalView.findViewById(R.id.submit_review_personal);
        tv_personal_roadtrance = (TextView) personalView.findViewById(R.id.tv_personal_roadtrance);
        tv_identificatio_upload = (TextView) personalView.findViewById(R.id.tv_identificatio_upload);
        iv_personal_roadtrance = (ImageView) personalView.findViewById(R.id.iv_personal_roadtrance);
        iv_nan = (ImageView) personalView.findViewById(R.id.iv_nan);
        iv_nv = (ImageView) personalView.findViewById(R.id.iv_nv);
        tv_person_birthday = (TextView) personalView.findViewById(R.id.tv_person_birthday);
        et_company_name = (EditText) companyView.findViewById(R.id.et_company_name);
        et_company_address = (EditText) companyView.findViewById(R.id.et_company_address);
        et_company_people = (EditText) companyView.findViewById(R.id.et_company_people);
        et_company_phone = (EditText) companyView.findViewById(R.id.et_company_phone);
        et_company_license = (EditText) companyView.findViewById(R.id.et_company_license);
        img_company_upload = (ImageView) companyView.findViewById(R.id.img_company_upload);
        et_auth_roadtrance = (EditText) companyView.findViewById(R.id.et_auth_roadtrance);
        submit_review_company = (Button) companyView.findViewById(R.id.submit_review_company);
        tv_compay_upload = (TextView) companyView.findViewById(R.id.tv_compay_upload);
        tv_roadtrance_upload = (TextView) companyView.findViewById(R.id.tv_roadtrance_upload);
        img_roadtrance_upload = (ImageView) companyView.findViewById(R.id.img_roadtrance_upload);
        submitReviewPersonal.setOnClickListener(this);
        submit_review_company.setOnClickListener(this);
        img_personal_upload.setOnClickListener(this);
        img_company_upload.setOnClickListener(this);
        iv_personal_roadtrance.setOnClickListener(this);
        img_roadtrance_upload.setOnClickListener(this);
        iv_nan.setOnClickListener(this);
        iv_nv.setOnClickListener(this);
        tv_person_birthday.setOnClickListener(this);
        tv_identificatio_upload.setOnClickListener(this);
        tv_personal_roadtrance.setOnClickListener(this);
        tv_compay_upload.setOnClickListener(this);
        tv_roadtrance_upload.setOnClickListener(this);
        // Fills the birthday field from the ID number as soon as the text reaches 18 characters.
        identificationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 18 triggers the fill; shorter or longer text leaves the
                // birthday field as it was, and getbirthday would fail on text shorter than 14
                // characters.
                if (identificationNumber.getText().toString().length() == 18) {
                    tv_person_birthday.setText(getbirthday(identificationNumber.getText().toString()));

                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the label of the selected page in black, greys the other label, and shows the
     * indicator under the selected one; tapping a label in onClick moves the pager, which calls
     * back here.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            personalAuth.setTextColor(0xff000000);
            companyauth.setTextColor(ContextCompat.getColor(context, R.color.dark));
            // INVISIBLE keeps the space the indicator takes up.
            indicator1.setVisibility(View.VISIBLE);
            indicator3.setVisibility(View.INVISIBLE);
        }
        if (position == 1) {
            companyauth.setTextColor(0xff000000);
            personalAuth.setTextColor(ContextCompat.getColor(context, R.color.dark));
            indicator1.setVisibility(View.INVISIBLE);
            indicator3.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Dispatches every click wired in initView. Each image view either previews its photo or
     * starts an upload, depending on whether its URL field is already set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            case R.id.layout_personal_auth: //个人认证标签
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_company_auth: //企业认证标签
                viewPager.setCurrentItem(1);
                break;
            // The two gender icons act as a radio pair, with one shown checked and one default,
            // and sex follows the checked icon.
            case R.id.iv_nv: //女
                iv_nv.setImageResource(R.drawable.icon_yuan_chick);
                iv_nan.setImageResource(R.drawable.icon_yuan_default);
                sex = "xx";
                break;
            case R.id.iv_nan: //男
                iv_nan.setImageResource(R.drawable.icon_yuan_chick);
                iv_nv.setImageResource(R.drawable.icon_yuan_default);
                sex = "xy";
                break;
            case R.id.submit_review_company: //提交企业认证
                submitReviewCompany();
                break;
            case R.id.tv_compay_upload: //企业营业执照上传
                // Starts the upload screen with type "6" under request code company;
                // onActivityResult accepts the reply only when resultCode is also 6.
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "6"), company);
                break;
            case R.id.img_company_upload:
                // Once Url3 is set, for example after an upload or after showcompanydata, tapping
                // the image previews it; tv_compay_upload stays the way to replace it.
                if (!TextUtils.isEmpty(Url3)) {
                    Utils.showPicture(this, img_company_upload);
                } else {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "6"), company);
                }
                break;
            case R.id.tv_roadtrance_upload: //企业道路运输经营许可证上传
                // Type "5" is shared with the personal road permit below; the request code
                // companyroad is what routes the reply into Url4.
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "5"), companyroad);
                break;
            case R.id.img_roadtrance_upload:
                if (!TextUtils.isEmpty(Url4)) {
                    Utils.showPicture(this, img_roadtrance_upload);
                } else {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "5"), companyroad);
                }
                break;
            case R.id.tv_person_birthday: //个人认证出生年月
                choiceTime(tv_person_birthday);
                break;
            case R.id.tv_identificatio_upload: //个人认证身份证照片上传
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "3"), person);
                break;
            case R.id.img_personal_upload:
                if (!TextUtils.isEmpty(Url1)) {
                    Utils.showPicture(this, img_personal_upload);
                } else {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "3"), person);
                }
                break;
            case R.id.tv_personal_roadtrance: //个人认证道路运输经营图片上传
                startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "5"), personroad);
                break;
            case R.id.iv_personal_roadtrance:
                if (!TextUtils.isEmpty(Url2)) {
                    Utils.showPicture(this, iv_personal_roadtrance);
                } else {
                    startActivityForResult(new Intent(this, UploadedImage.class).putExtra("type", "5"), personroad);
                }
                break;
            case R.id.submit_review_personal: //个人认证提交
                submitReviewPersonal();
                break;
        }
    }

    /**
     * 设置图片
     */
    public void setimgData(String url, ImageView view) {
        // Creates a new Volley request queue and ImageLoader on every call and uses BitmapCache as
        // the loader's cache; pic_bg_normal is shown while loading and pound on error.
        RequestQueue mQueue = null;
        ImageLoader mImageLoader = null;
        mQueue = Volley.newRequestQueue(App.getContext());
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, R.drawable.pic_bg_normal,
                R.drawable.pound);
        mImageLoader.get(url, listener);
    }



    /**
     * Running rotation total in degrees, kept between -270 and 270 by the rotate buttons and reset
     * to 0 when it reaches a full turn.
     */
    private int rotate;
    private PopupWindow ppw;

    /**
     * Rotates whatever pic currently displays by the given angle and puts the result into
     * imageView. The source bitmap is read from the pic field, not from the parameter, so
     * showCustomMessage must have set pic first.
     */
    private void roundimag(ImageView imageView, int rotate) {
        //旋转的角度
        Matrix matrix = new Matrix();
        // The drawing cache must be enabled before getDrawingCache, or no rendered bitmap of the
        // view would be available to rotate.
        pic.setDrawingCacheEnabled(true);
        matrix.postRotate(rotate);
        //得到新的图片
        Bitmap bitmap = pic.getDrawingCache();
        // createBitmap applies the matrix to the whole cached bitmap; a 90-degree turn of a 400 by
        // 300 bitmap yields a 300 by 400 one.
        Bitmap bm1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        imageView.setImageBitmap(bm1);
    }

    /**
     * 显示PopupWindow
     */
    private void showCustomMessage(String drawable) {
        // Opens a full-screen popup that loads the image at the given URL into pic and lets the
        // user drag it with one finger, zoom it with two, and turn it in 90-degree steps with the
        // two buttons.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 填充总布局文件
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.image_dialogview, null);
        // 获取屏幕的高宽
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();//得到屏幕的高宽
        // 定义弹出层的大小是全屏
        ppw = new PopupWindow(layout, display.getWidth(), display.getHeight());
        // Focusable, so the popup takes touch and key input while it is shown.
        ppw.setFocusable(true);
        // 实例化一个ColorDrawable颜色，半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 为装载器设置背景
        ppw.setBackgroundDrawable(dw);
        // 设置显示的位置
        ppw.showAtLocation(layout, Gravity.CENTER, 0, 0);
        ppw.update();

        // Assigns the shared pic field that the touch listener and roundimag both read; the
        // listeners below only run after this line has set it.
        pic = (ImageView) layout.findViewById(R.id.iv_pic);
        ImageView bt_round = (ImageView) layout.findViewById(R.id.bt_round);
        ImageView bt_round2 = (ImageView) layout.findViewById(R.id.bt_round2);
        setimgData(drawable, pic);
        layout.setOnTouchListener(new View.OnTouchListener() {
            // Two-finger gesture state kept across move events; while lastDistance is negative, a
            // move only records the current distance as a baseline.
            float lastDistance = -1;
            float currentDistance;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used so the drag offset is not affected by the view
                // moving under the finger.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                        // Stores how far the finger is from the image's top-left margin; a move
                        // then keeps that gap. For example, a touch at X 500 with leftMargin 100
                        // gives a delta of 400, and moving to X 560 sets leftMargin to 160.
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
                        if (event.getPointerCount() == 1) {  // 只有一指落下的时候移动
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            // Negative right and bottom margins let the view extend past the
                            // parent's right and bottom edges as it is dragged.
                            layoutParams.rightMargin = -300;
                            layoutParams.bottomMargin = -300;
                            pic.setLayoutParams(layoutParams);
                        } else if (event.getPointerCount() >= 2) { //两指落下的时候缩放

                            float disX = event.getX(0) - event.getX(1);
                            float disY = event.getY(0) - event.getY(1);
                            // Euclidean distance between the first two pointers, compared with
                            // lastDistance to decide between zooming in and zooming out.
                            currentDistance = (float) Math.sqrt(disX * disX + disY * disY);// 计算两指之间距离

                            if (lastDistance < 0) {
                                lastDistance = currentDistance;
                            } else {
                                // Changes of at most 5 pixels are ignored, so small jitter does
                                // not resize the image; a spread of 5 or more pixels grows it by 5
                                // percent, for example from 400 to 420 pixels wide, and moves the
                                // baseline.
                                if (currentDistance - lastDistance >= 5) { // 当前距离 大于 上次距离，放大， 反之缩小
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                    lp.width = (int) (pic.getWidth() * 1.05f);
                                    lp.height = (int) (pic.getHeight() * 1.05f);
                                    pic.setLayoutParams(lp);
                                    lastDistance = currentDistance;
                                } else if (lastDistance - currentDistance > 5 && pic.getWidth() > 300) {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                                    lp.width = (int) (pic.getWidth() * 0.95f);
                                    lp.height = (int) (pic.getHeight() * 0.95f);
                                    pic.setLayoutParams(lp);
                                    lastDistance = currentDistance;
                                }
                            }
                        }
                        break;
                }
                // Returning true consumes every event, which is needed to keep receiving the move
                // and pointer events of the same gesture.
                return true;
            }
        });

        bt_round.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clockwise step: three taps give 90, 180 and 270, and the fourth wraps to 0;
                // roundimag itself always gets a fixed 90 and turns the current picture by that
                // step.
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
                // Counter-clockwise step, mirroring the clockwise button and wrapping at -360 to
                // 0.
                rotate = rotate - 90;
                if (rotate == -360) {
                    rotate = 0;
                }
                roundimag(pic, -90);
            }
        });

    }


    private int _xDelta;
    private int _yDelta;
    private ImageView pic;
    /**
     * Receives results from the XUtilsPost instances created with it. Branches 300 and 301 handle
     * the submit outcome, 400 handles the lookup reply, and 401 reports a network error.
     */
    private Handler myDhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // A code of "000000" means the submit was accepted, and the activity
                        // closes; any other code shows the server's message and leaves the form
                        // open for correction.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "提交成功！");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "添加失败");
                    break;
                // The lookup branch does not dismiss the dialog, because findauth never shows it.
                case 400:
                    String result2 = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        JSONObject jo = new JSONObject(result2);
                        if ("000000".equals(jo.getString("code"))) {
                            JSONObject returnData = jo.getJSONObject("returnData");
                            // Server data is shown only when one of the two check fields equals
                            // "3", and the personal check wins when both do; any other value
                            // leaves the form empty, and a missing field throws a JSONException
                            // that is only logged.
                            if (returnData.getString("userpercheck").equals("3")) {
                                personShowmsg = gson.fromJson(result2, PersonShowmsg.class);
                                showpersondata();
                            } else if (returnData.getString("companypercheck").equals("3")) {
                                companyShowmsg = gson.fromJson(result2, CompanyShowmsg.class);
                                showcompanydata();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    break;
                case 401:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
            }
        }
    };

    /**
     * Takes the URL returned by UploadedImage only when the result code matches the type sent for
     * that slot: 3 for the ID photo, 6 for the licence and 5 for either road permit. It then loads
     * the image and relabels the slot's upload text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case person:
                if (resultCode == 3) {
                    // data is read only inside a matching result code; a cancelled picker returns
                    // a different code and leaves the slot unchanged.
                    Url1 = data.getStringExtra("url"); //个人认证身份证照片
                    setImage(Url1, img_personal_upload);
                    tv_identificatio_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_identificatio_upload.setText("更换");
                }
                break;
            case company:
                if (resultCode == 6) {
                    Url3 = data.getStringExtra("url"); //公司营业执照照片
                    setImage(Url3, img_company_upload);
                    tv_compay_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_compay_upload.setText("更换");
                }
                break;
            case personroad:
                if (resultCode == 5) {
                    Url2 = data.getStringExtra("url");  //个人认证道路许可证照片
                    setImage(Url2, iv_personal_roadtrance);
                    tv_personal_roadtrance.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_personal_roadtrance.setText("更换");
                }
                break;
            case companyroad:
                if (resultCode == 5) {
                    Url4 = data.getStringExtra("url"); //公司道路许可证照片
                    setImage(Url4, img_roadtrance_upload);
                    tv_roadtrance_upload.setTextColor(ContextCompat.getColor(context, R.color.main));
                    tv_roadtrance_upload.setText("更换");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validates the personal page in this order: name, birthday, phone, ID number, ID photo, then
     * the road-permit pair. It stops at the first failure with a toast, and only a fully valid
     * form is posted.
     */
    private void submitReviewPersonal() {
        String rlae = null;
        if (personalName.getText().toString().trim().length() != 0) {
            personalBean.setUserName(personalName.getText().toString().trim()); //用户名
            personalBean.setSex(sex); //性别
            if (tv_person_birthday.getText().toString().trim().length() != 0) { //生日不能为空
                personalBean.setBirthday(tv_person_birthday.getText().toString().trim());
                if (isMobileNO(personalPhoneNumber.getText().toString().trim())) {
                    personalBean.setTelphone(personalPhoneNumber.getText().toString().trim());
                    try {
                        // Utils.IDCardValidate yields an empty string for a valid number; any
                        // returned message, or any exception while checking, is treated as a bad
                        // format.
                        rlae = Utils.IDCardValidate(identificationNumber.getText().toString().trim());
                        if (TextUtils.isEmpty(rlae)) {
                            personalBean.setIdentityCard(identificationNumber.getText().toString().trim());
                        } else {
                            Utils.toastShort(App.getContext(), "身份证格式不正确");
                            return;
                        }
                    } catch (Exception e) {
                        Utils.toastShort(App.getContext(), "身份证格式不正确");
                        return;
                    }
                    if (!TextUtils.isEmpty(Url1)) {
                        personalBean.setIdcardsImagePath(Url1); //身份证
                        // The road permit is optional, but its number and its photo must be given
                        // together; with both empty, Url2 and an empty number are sent as they
                        // are.
                        if (!TextUtils.isEmpty(et_personal_roadtrance.getText().toString().trim()) && TextUtils.isEmpty(Url2)) {
                            Utils.toastShort(App.getContext(), "您已输入了道路运输经营许可证号，请上传道路运输经营许可证照片");
                        } else if (TextUtils.isEmpty(et_personal_roadtrance.getText().toString().trim()) && !TextUtils.isEmpty(Url2)) {
                            Utils.toastShort(App.getContext(), "您已上传道路运输经营许可证照片，请输入道路运输经营许可证号");
                        } else {
                            personalBean.setRtblimgurl(Url2);
                            personalBean.setRtblno(et_personal_roadtrance.getText().toString().trim());//道路运输经营许可证号
                            dialog.show();
                            // A new XUtilsPost is built for each submit and shares myDhandler, so
                            // its outcome lands in the same handler cases as the lookup.
                            post = new XUtilsPost(context, myDhandler, sp);
                            AppParam<PersonalBean> appParam = new AppParam<PersonalBean>();
                            appParam.setBody(personalBean);
                            post.doPost(TRurl.PERSONALAUTHEN, appParam);
                        }
                    } else {
                        Utils.toastShort(App.getContext(), "请添加身份证照片");
                    }
                } else {
                    Utils.toastShort(App.getContext(), "请填写正确的手机格式");
                }
            } else {
                Utils.toastShort(App.getContext(), "出生日期不能为空");
            }

        } else {
            Utils.toastShort(App.getContext(), "姓名不能为空");
        }
    }

    /**
     * Same nested, stop-at-first-failure validation as the personal submit, over company name,
     * address, contact, phone, licence number and licence photo, followed by the same
     * both-or-neither rule for the road permit.
     */
    private void submitReviewCompany() {
        if (et_company_name.getText().toString().trim().length() != 0) {
            companyAuth.setCompanyName(et_company_name.getText().toString().trim()); //公司名称
            if (et_company_address.getText().toString().trim().length() != 0) {
                companyAuth.setCompanyAddress(et_company_address.getText().toString().trim());//公司地址
                if (et_company_people.getText().toString().trim().length() != 0) {
                    companyAuth.setCompanyContact(et_company_people.getText().toString().trim()); //公司联系人
                    if (isMobileNO(et_company_phone.getText().toString().trim())) {
                        companyAuth.setContactTel(et_company_phone.getText().toString().trim()); //公司联系电话
                        if (!TextUtils.isEmpty(et_company_license.getText().toString().trim())) {
                            companyAuth.setCompanycode(et_company_license.getText().toString().trim());//营业执照号码
                            if (!TextUtils.isEmpty(Url3)) {
                                companyAuth.setLicenseImagePath(Url3); //营业执照照片
                                if (!TextUtils.isEmpty(et_auth_roadtrance.getText().toString().trim()) && TextUtils.isEmpty(Url4)) {
                                    Utils.toastShort(App.getContext(), "您已输入了道路运输经营许可证号，请上传道路运输经营许可证照片");
                                } else if (TextUtils.isEmpty(et_auth_roadtrance.getText().toString().trim()) && !TextUtils.isEmpty(Url4)) {
                                    Utils.toastShort(App.getContext(), "您已上传道路运输经营许可证照片，请输入道路运输经营许可证号");
                                } else {
                                    companyAuth.setRtblno(et_auth_roadtrance.getText().toString());
                                    companyAuth.setRtblimgurl(Url4); //道路运输经营许可证照片
                                    dialog.show();
                                    post = new XUtilsPost(context, myDhandler, sp);
                                    AppParam<CompanyAuth> appParam = new AppParam<CompanyAuth>();
                                    appParam.setBody(companyAuth);
                                    post.doPost(TRurl.COMPANYAUTHEN, appParam);
                                }
                            } else {
                                Utils.toastShort(App.getContext(), "请添加营业执照照片");
                            }
                        } else {
                            Utils.toastShort(App.getContext(), "请填写营业执照号");
                        }
                    } else {
                        Utils.toastShort(App.getContext(), "请填写正确的手机格式");
                    }
                } else {
                    Utils.toastShort(App.getContext(), "公司联系人不能为空");
                }
            } else {
                Utils.toastShort(App.getContext(), "公司地址不能为空");
            }
        } else {
            Utils.toastShort(App.getContext(), "公司名称不能为空");
        }
    }

    /**
     * 设置图片
     */
    private void setImage(String url, ImageView image) {
        // Binds the URL into the view through xUtils at 300 by 220 dp without cropping, with a
        // loading icon while fetching and a failure icon on error; GIFs are not ignored.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(300), DensityUtil.dip2px(220))
                .setCrop(false)
                .setImageScaleType(ImageView.ScaleType.MATRIX)
                .setLoadingDrawableId(R.drawable.icon_pic_going)
                .setFailureDrawableId(R.drawable.icon_pic_fail)
                .setIgnoreGif(false)
                .build();
        x.image().bind(image, url, imageOptions);
    }

    /**
     * 验证手机格式
     */
    public boolean isMobileNO(String mobileNums) {
        // Matches exactly 11 digits, starting with 1 and then 3 to 9. For example
        // "13812345678" and "14812345678" pass, but "12812345678" and "+8613812345678" do not.
        String telRegex = "[1][3-9]\\d{9}";//"[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // Null and empty input return false here before matches is reached.
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }

    /**
     * 图片格式处理
     */
    private String bitmaoToString(Bitmap bitmap) {
        // Stays an empty string if compression or encoding throws, so callers get "" rather than
        // an exception.
        String pic = "";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 100, Base64-encodes the bytes and prefixes the header
            // in the string below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            byte[] buffer = out.toByteArray();
            pic = "data:image/png;base64," + Base64.encode(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pic;
    }

    /**
     * 设置图片
     */
    public void setimgData(ImageView view, String url) {
        // Same as the other setimgData, but it builds the queue from the activity context and
        // shows the platform delete icon on error; the swapped parameter order is what tells the
        // two overloads apart.
        RequestQueue mQueue = null;
        ImageLoader mImageLoader = null;
        mQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, R.drawable.pic_bg_normal,
                android.R.drawable.ic_delete);
        mImageLoader.get(url, listener);
    }

    private WheelMain wheelMain;

    /**
     * Shows a wheel date picker in a dialog, seeded from the text view's current value, and writes
     * the chosen date back into that view only when the confirm button is pressed.
     */
    private void choiceTime(final TextView textView) {
        View timepickerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // Kept in a field so the confirm listener reads the picker built by the latest call.
        wheelMain = new WheelMain(timepickerview, false);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = textView.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // Only text in yyyy-MM-dd form seeds the picker; empty or other text leaves the calendar
        // at the current date.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, for example 2 for March, and is passed to the picker
        // unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(wheelMain.getTime());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Requests any existing verification data for this user. The bean is still freshly constructed
     * when this runs from onCreate, and the reply arrives in the handler's 400 or 401 case.
     */
    private void findauth() {
        post = new XUtilsPost(context, myDhandler, sp);
        AppParam<PersonalBean> appParam = new AppParam<PersonalBean>();
        appParam.setBody(personalBean);
        post.doPostTwo(TRurl.FINDAUTID, appParam);
    }

    /**
     * Fills the personal page from the server data and sets Url1, and Url2 when present, so taps
     * on those images preview instead of upload and a resubmit passes the photo checks without new
     * uploads.
     */
    private void showpersondata() {
        personalName.setText(personShowmsg.returnData.getUsername());
        personalPhoneNumber.setText(personShowmsg.returnData.getTelphone());
        identificationNumber.setText(personShowmsg.returnData.getIdcard());
        et_personal_roadtrance.setText(personShowmsg.returnData.getRtblno() == null ? "" : personShowmsg.returnData.getRtblno());
        tv_identificatio_upload.setText(personShowmsg.returnData.getIdcardimage() == null ? "" : "更换");
        tv_person_birthday.setText(personShowmsg.returnData.getBirthday());
        // Any value other than "xy" selects the "xx" icon.
        if (personShowmsg.returnData.getSex().equals("xy")) {
            iv_nan.setImageResource(R.drawable.icon_yuan_chick);
            iv_nv.setImageResource(R.drawable.icon_yuan_default);
            sex = "xy";
        } else {
            iv_nv.setImageResource(R.drawable.icon_yuan_chick);
            iv_nan.setImageResource(R.drawable.icon_yuan_default);
            sex = "xx";
        }
        setImage(personShowmsg.returnData.getIdcardimage(), img_personal_upload);
        Url1 = personShowmsg.returnData.getIdcardimage();
        if (personShowmsg.returnData.getRtblimgurl() != null) {
            setImage(personShowmsg.returnData.getRtblimgurl(), iv_personal_roadtrance);
            tv_personal_roadtrance.setText(personShowmsg.returnData.getRtblimgurl() == null ? "" : "更换");
            Url2 = personShowmsg.returnData.getRtblimgurl();
        }
    }

    /**
     * Fills the company page from the server data; Url3 is always set from the licence path, and
     * Url4 only when a road-permit image exists.
     */
    private void showcompanydata() {
        et_company_name.setText(companyShowmsg.returnData.getCompanyname());
        et_company_address.setText(companyShowmsg.returnData.getCompanyAddress());
        et_company_people.setText(companyShowmsg.returnData.getCompanycontact());
        et_company_phone.setText(companyShowmsg.returnData.getCompanytel());
        et_company_license.setText(companyShowmsg.returnData.getCompanycode());
        tv_compay_upload.setText("更换");
        et_auth_roadtrance.setText(companyShowmsg.returnData.getRtblno());
        setImage(companyShowmsg.returnData.getLicenseImagePath(), img_company_upload);
        if (companyShowmsg.returnData.getRtblimgurl() != null) {
            setImage(companyShowmsg.returnData.getRtblimgurl(), img_roadtrance_upload);
            tv_roadtrance_upload.setText("更换");
            Url4 = companyShowmsg.returnData.getRtblimgurl();
        }
        Url3 = companyShowmsg.returnData.getLicenseImagePath();
    }


    /**
     * Reads the birth date from positions 6 to 13 of an 18-character ID number; for example,
     * "123456199003071234" gives "1990-03-07".
     */
    private String getbirthday(String id) {
        return id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
    }

    /**
     * Serves the fixed list of page views. Each page's view object is also its key, so
     * isViewFromObject is a plain identity check.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> viewList;

        public MyViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view itself rather than a new inflation, so the same widgets and
            // their entered text survive being paged out and back.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container only; it stays in viewList for the next
            // instantiateItem.
            container.removeView(viewList.get(position));
        }
    }

}
