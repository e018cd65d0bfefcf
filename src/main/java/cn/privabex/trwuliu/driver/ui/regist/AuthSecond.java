/*
 * Collects one value for a driver registration form and returns it to the calling screen as an
 * activity result. The caller's "key" extra selects the title, keyboard type, length limit and
 * check; submit reads the trimmed text, runs the check, and either finishes with the value in the
 * "return" extra or shows a toast. For the plate-number key, a region character and a letter are
 * chosen from picker dialogs, joined with the typed rest, checked against a pattern, and sent to
 * the server. The value is returned only after the server reply arrives through handlerone.
 */
package cn.privabex.trwuliu.driver.ui.regist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.CarnoCheck;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-field input screen; the result code passed back is the numeric form of the key it was
 * opened with, so one caller can tell several fields apart.
 */
public class AuthSecond extends Activity implements View.OnClickListener {

    private Context context;
    private EditText et_input;
    private Button submit_write;
    /**
     * Shared loading dialog; it is dismissed on a network failure before the plate request and on
     * every handler reply.
     */
    private Dialog dialog;
    private SharedPreferences sp;
    /**
     * Raw "key" extra read in setup; it is compared as a string, so "5" and "51" are separate
     * cases.
     */
    private String key;
    /**
     * Result code for setResult and the selector for the submit checks; it keeps its default of 0
     * when the key matches no case.
     */
    private int retnkey;
    private TextView tv_title;
    /**
     * Row holding the region and letter pickers; it is shown only for key "16" and hidden
     * otherwise.
     */
    private LinearLayout ll_carnohead;
    private LinearLayout ll_carnosheng;
    private TextView tv_carnosheng;
    private LinearLayout ll_carnoshi;
    private TextView tv_carnoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_second);
        context = this;
        et_input = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.img_back).setOnClickListener(this);
        submit_write = (Button) findViewById(R.id.submit_write);
        submit_write.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        dialog = MyDialog.MyDialogloading(context);
        // Preferences are passed to XUtilsPost for the plate check request.
        sp = getSharedPreferences(MyContents.SP_NAME, 0);
        ll_carnohead = (LinearLayout) findViewById(R.id.ll_carnohead);
        ll_carnosheng = (LinearLayout) findViewById(R.id.ll_carnosheng);
        ll_carnoshi = (LinearLayout) findViewById(R.id.ll_carnoshi);
        tv_carnosheng = (TextView) findViewById(R.id.tv_carnosheng);
        tv_carnoshi = (TextView) findViewById(R.id.tv_carnoshi);
        ll_carnosheng.setOnClickListener(this);
        ll_carnoshi.setOnClickListener(this);
    }

    /**
     * 根据传入的 key 设置标题、输入类型和返回码
     */
    private void setup() {
        // Hide the plate prefix row first so that only case "16" turns it back on.
        ll_carnohead.setVisibility(View.GONE);
        key = getIntent().getStringExtra("key");
        switch (key) {
            case "3":
                tv_title.setText("姓名");
                // 1 and 2 are the Android input classes for text and numbers, so keys such as "4"
                // and "8" open a numeric keypad.
                et_input.setInputType(1);
                retnkey = 3;
                break;
            case "4":
                tv_title.setText("电话");
                et_input.setInputType(2);
                retnkey = 4;
                break;
            case "5":
                tv_title.setText("身份证/驾驶证");
                et_input.setInputType(1);
                retnkey = 5;
                break;
            case "51":
                tv_title.setText("身份证/驾驶证");
                et_input.setInputType(1);
                retnkey = 51;
                break;
            case "6":
                tv_title.setText("身份证地址");
                et_input.setInputType(1);
                retnkey = 6;
                break;
            case "7":
                tv_title.setText("发证机关");
                et_input.setInputType(1);
                retnkey = 7;
                break;
            case "8":
                tv_title.setText("有效年限");
                et_input.setInputType(2);
                retnkey = 8;
                break;
            case "9":
                // Keys "9" to "17" take their title from the caller's "title" extra instead of a
                // fixed label.
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(2);
                retnkey = 9;
                break;
            case "10":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(1);
                // Key "10" limits the entry to 30 characters; other keys set no length filter.
                et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                retnkey = 10;
                break;
            case "11":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(1);
                retnkey = 11;
                break;
            case "12":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(1);
                retnkey = 12;
                break;
            case "13":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(1);
                retnkey = 13;
                break;
            case "14":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(1);
                retnkey = 14;
                break;
            case "15":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(1);
                retnkey = 15;
                break;
            case "16":
                ll_carnohead.setVisibility(View.VISIBLE);
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setHint("输入余下号码，如：A8888");
                // The plate remainder uses this input type constant as given; letters are
                // uppercased later on submit, not while typing.
                et_input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                retnkey = 16;
                break;
            case "17":
                tv_title.setText(getIntent().getStringExtra("title"));
                et_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Key "17" pre-fills an existing card number and puts the cursor at its end;
                // because setup runs from onStart, this refill happens each time the screen
                // becomes visible again.
                if (getIntent().getStringExtra("cardnum") != null) {
                    et_input.setText(getIntent().getStringExtra("cardnum"));
                    et_input.setSelection(getIntent().getStringExtra("cardnum").length());
                }
                retnkey = 17;
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setup runs here rather than in onCreate, so title, input type and result code are
        // applied again every time the activity restarts.
        setup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                hintKbTwo();
                finish();
                break;
            case R.id.ll_carnosheng:
                showcarhead(1);
                break;
            case R.id.ll_carnoshi:
                showcarhead(2);
                break;
            case R.id.submit_write:
                // An input that is blank after trimming never reaches the per-key checks; for
                // example "   " shows the "please enter data" toast.
                if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    Intent intent = new Intent();
                    // Each case either finishes with the trimmed text or stays open with a toast;
                    // only key 16 defers finishing until the server answers.
                    switch (retnkey) {
                        case 3:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            // The numeric key is the result code, and the value travels in the
                            // "return" extra; the keyboard is hidden before finish.
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 4:
                            // Key 4 is returned only when Utils.isMobileNO accepts the trimmed
                            // text.
                            if (Utils.isMobileNO(et_input.getText().toString().trim())) {
                                intent.putExtra("return", et_input.getText().toString().trim());
                                setResult(retnkey, intent);
                                hintKbTwo();
                                finish();
                            } else {
                                Utils.toastShort(context, "手机号码格式不正确");
                            }
                            break;
                        case 5:
                            try {
                                // An empty string from Utils.IDCardValidate counts as valid; a
                                // non-empty message or any exception thrown by the check shows the
                                // same ID format toast.
                                if (TextUtils.isEmpty(Utils.IDCardValidate(et_input.getText().toString().trim()))) {
                                    intent.putExtra("return", et_input.getText().toString().trim());
                                    setResult(retnkey, intent);
                                    hintKbTwo();
                                    finish();
                                } else {
                                    Utils.toastShort(context, "身份证格式不正确");
                                }
                            } catch (Exception e) {
                                Utils.toastShort(App.getContext(), "身份证格式不正确");
                            }

                            break;
                        case 6:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 7:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 8:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 9:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 10:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 11:
                            try {
                                if (TextUtils.isEmpty(Utils.IDCardValidate(et_input.getText().toString().trim()))) {
                                    intent.putExtra("return", et_input.getText().toString().trim());
                                    setResult(retnkey, intent);
                                    hintKbTwo();
                                    finish();
                                } else {
                                    Utils.toastShort(context, "身份证格式不正确");
                                }
                            } catch (Exception e) {
                                Utils.toastShort(App.getContext(), "身份证格式不正确");
                            }

                            break;
                        case 12:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 13:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 14:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 15:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 16:
                            // The plate is built from the region picker text, the letter picker
                            // text and the trimmed input, then uppercased; for example "京" + "B" +
                            // "a8888" becomes "京BA8888".
                            String carno = tv_carnosheng.getText().toString() + tv_carnoshi.getText().toString() + et_input.getText().toString().trim();
                            carno = carno.toUpperCase();
                            // A plate that fails the pattern stops here, and no request is sent.
                            if (!isCarNumber(carno)) {
                                Utils.toastShort(App.getContext(), "请填写正确的车牌号");
                                return;
                            }
                            // The server receives the prefix (region plus letter) and the
                            // remainder separately, with the remainder as typed rather than
                            // uppercased.
                            checkcarno(tv_carnosheng.getText().toString() + tv_carnoshi.getText().toString(), et_input.getText().toString().trim());
                            break;
                        case 17:
                            intent.putExtra("return", et_input.getText().toString().trim());
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                            break;
                        case 51:
                            try {
                                if (TextUtils.isEmpty(Utils.IDCardValidate(et_input.getText().toString().trim()))) {
                                    intent.putExtra("return", et_input.getText().toString().trim());
                                    setResult(retnkey, intent);
                                    hintKbTwo();
                                    finish();
                                } else {
                                    Utils.toastShort(context, "身份证格式不正确");
                                }
                            } catch (Exception e) {
                                Utils.toastShort(App.getContext(), "身份证格式不正确");
                            }

                            break;
                    }
                } else {
                    Utils.toastShort(context, "请输入数据");
                }
                break;
        }
    }

    /**
     * 车牌号验证
     *
     * @param carNums 需要验证的车牌号码
     */
    public boolean isCarNumber(String carNums) {
        String reg = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        // Null or empty input returns false before the regex is tried.
        return TextUtils.isEmpty(carNums) ? false : carNums.matches(reg);
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showcarhead(final int type) {
        // This local dialog shadows the loading dialog field, so the dismiss calls in the item
        // listener close only the picker.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.popuwindow_rate_three);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are read and written back unchanged; only the transparent
        // background is altered here.
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.touming);
        ListView lv_mybilllist = (ListView) dialog.findViewById(R.id.lv_mybilllist);
        final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        String shistr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] sheng = "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼川贵云渝藏陕甘青宁新港澳台".toCharArray();
        char[] shi = shistr.toCharArray();
        // Type 1 lists the region characters and type 2 lists the letters A to Z; any other type
        // leaves the list empty.
        if (type == 1) {
            for (int i = 0; i < "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼川贵云渝藏陕甘青宁新港澳台".length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", sheng[i]);
                data.add(map);
            }
        } else if (type == 2) {
            for (int i = 0; i < shistr.length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", shi[i]);
                data.add(map);
            }
        }

        // Each row shows the map's "title" entry in the row's text view; the entries are stored as
        // chars, and SimpleAdapter displays them as text.
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_mybillstatus_list, new String[]{"title"},
                new int[]{R.id.mybill});
        lv_mybilllist.setAdapter(adapter);
        lv_mybilllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    // The picked character replaces the picker label, which later supplies the
                    // start of the plate on submit and in the handler.
                    tv_carnosheng.setText(data.get(position).get("title").toString());
                    dialog.dismiss();
                } else if (type == 2) {
                    tv_carnoshi.setText(data.get(position).get("title").toString());
                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }

    /**
     * 车牌号验证
     */
    private void checkcarno(String fix, String carno) {
        // With no network, a toast is shown, the loading dialog is dismissed, and nothing is
        // posted.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            // Results are delivered to handlerone, which reacts to message codes 300 and 301.
            XUtilsPost post = new XUtilsPost(context, handlerone, sp);
            AppParam<CarnoCheck> appParam = new AppParam<CarnoCheck>();
            CarnoCheck carnoCheck = new CarnoCheck();
            carnoCheck.setVheicleFix(fix);
            carnoCheck.setVehicleNo(carno);
            appParam.setBody(carnoCheck);
            post.doPost(TRurl.VEHICLEVERIFY, appParam);
        }

    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it is
     * bound to that thread's looper and can update views directly.
     */
    public Handler handlerone = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is dismissed before the switch, so it closes on every message,
            // including codes that match no case.
            dialog.dismiss();
            switch (msg.what) {
                case 300:
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a "code" field equal to "000000" counts as accepted; any other code
                        // shows the server's "message" text, and a body that cannot be parsed is
                        // only logged.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // The plate is rebuilt from the current views rather than taken from
                            // the request, so edits made while waiting end up in the returned
                            // value.
                            String carno = tv_carnosheng.getText().toString() + tv_carnoshi.getText().toString() + et_input.getText().toString().trim();
                            carno = carno.toUpperCase();
                            Intent intent = new Intent();
                            intent.putExtra("return", carno);
                            setResult(retnkey, intent);
                            hintKbTwo();
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // 网络访问失败
                case 301:
                    // Code 301 only shows a network error toast; the screen stays open so the user
                    // can submit again.
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
            }
        }

    };

}
