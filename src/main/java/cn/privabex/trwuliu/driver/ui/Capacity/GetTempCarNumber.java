/*
 * An activity that produces a vehicle plate number and hands it back to its caller with setResult.
 * The number is either typed by the user, with the first two characters picked from lists, or
 * fetched from the server. Two panels share the screen: ll_one for manual entry and ll_two for a
 * fetched number, and the ishand flag records which is showing. A fetch goes through XUtilsPost,
 * whose replies arrive in myDhandler, which fills the picker texts and the fetched-number field.
 * On submit the pieces are joined, checked against a plate pattern, and returned only when the
 * intent key set retnkey to 16.
 */
package cn.privabex.trwuliu.driver.ui.Capacity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.privabex.trwuliu.driver.bean.ModifyCarPost;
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

public class GetTempCarNumber extends Activity implements View.OnClickListener {
    private Context context;
    private XUtilsPost post;
    private Dialog dialog;
    //输入车牌号
    private TextView tv_title;
    private LinearLayout ll_one;
    private EditText et_car_numbe;
    private TextView tv_hand;
    //获取车牌号
    private LinearLayout ll_two;
    private TextView tv_car_numbe;
    private TextView tv_get;
    private LinearLayout ll_carnosheng;
    private LinearLayout ll_carnoshi;
    private TextView tv_carnosheng;
    private TextView tv_carnoshi;
    private Button submit_write;

    private String key;
    /**
     * True while the manual panel is shown; it decides which field submit reads and whether the
     * pickers and fetch button respond.
     */
    private boolean ishand = true;
    private SharedPreferences sp;
    /**
     * Stays 0 unless the intent key is "16"; submit returns a result only when it is 16, and it
     * also serves as the result code.
     */
    private int retnkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_temp_car_number);
        context = this;
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        // Replies to doPostThree reach myDhandler as message 500 on success or 501 on network
        // failure.
        post = new XUtilsPost(context, myDhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        tv_title = (TextView) findViewById(R.id.tv_title);
        //手工输入车牌号
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        et_car_numbe = (EditText) findViewById(R.id.et_car_numbe);
        tv_hand = (TextView) findViewById(R.id.tv_hand);
        //获取的车牌号
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        tv_car_numbe = (TextView) findViewById(R.id.tv_car_numbe);
        tv_get = (TextView) findViewById(R.id.tv_get);
        //点击选择车牌省份/字母
        ll_carnosheng = (LinearLayout) findViewById(R.id.ll_carnosheng);
        ll_carnoshi = (LinearLayout) findViewById(R.id.ll_carnoshi);
        tv_carnosheng = (TextView) findViewById(R.id.tv_carnosheng);
        tv_carnoshi = (TextView) findViewById(R.id.tv_carnoshi);
        //submit
        submit_write = (Button) findViewById(R.id.submit_write);
        submit_write.setOnClickListener(this);
        tv_hand.setOnClickListener(this);
        tv_get.setOnClickListener(this);
        ll_carnosheng.setOnClickListener(this);
        ll_carnoshi.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the title and retnkey are read from the intent again each time
        // the screen becomes visible.
        setup();
    }

    private void setup() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        switch (key) {
            case "16":
                tv_title.setText(getIntent().getStringExtra("title"));
                retnkey = 16;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // 手动输入车牌号
            case R.id.tv_hand:
                // Switching back to manual entry clears nothing, so picker texts set by a fetch
                // stay in place.
                if (!ishand) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    ishand = true;
                }

                break;
            // 获取车牌号
            case R.id.tv_get:
                // A server request is sent only while the fetched field is still empty; after one
                // success, pressing again just shows the stored number without a new request.
                if (ishand) {
                    hintKbTwo();
                    if (TextUtils.isEmpty(tv_car_numbe.getText().toString().trim())) {
                        // The request body is an empty ModifyCarPost; the loading dialog shown
                        // here is dismissed in myDhandler for both 500 and 501.
                        AppParam<ModifyCarPost> appParam = new AppParam<>();
                        ModifyCarPost modifyCarPost = new ModifyCarPost();
                        appParam.setBody(modifyCarPost);
                        dialog.show();
                        post.doPostThree(TRurl.GETVEHICLENO, appParam);
                    }else {
                        ll_one.setVisibility(View.GONE);
                        ll_two.setVisibility(View.VISIBLE);
                        ishand = false;
                    }
                }

                break;
            //点击选择车牌号(省份)
            case R.id.ll_carnosheng:
                // The pickers open only in manual mode; in fetched mode their texts come from the
                // server reply.
                if (ishand) {
                    showcarhead(1);
                }
                break;
            //点击选择车牌号(市)
            case R.id.ll_carnoshi:
                if (ishand) {
                    showcarhead(2);
                }
                break;
            //提交--选择车牌号
            case R.id.submit_write:
                if (ishand) {
                    // The plate is province character, then letter, then the typed remainder, e.g.
                    // "京" + "A" + "12345" gives "京A12345", which passes isCarNumber.
                    String carno = tv_carnosheng.getText().toString() + tv_carnoshi.getText().toString() + et_car_numbe.getText().toString().trim();
                    if (isCarNumber(carno)) {
                        Intent intent = new Intent();
                        if (16 == retnkey) {
                            intent.putExtra("return", carno);
                            setResult(retnkey, intent);
                            finish();
                        }
                    }else {
                        Utils.toastShort(context,"请输入正确车牌号");
                    }
                } else {
                    // In fetched mode the remainder comes from tv_car_numbe, which holds the five
                    // characters after the first two of the server's value.
                    String carno = tv_carnosheng.getText().toString() + tv_carnoshi.getText().toString() + tv_car_numbe.getText().toString().trim();
                    if (isCarNumber(carno)) {
                        Intent intent = new Intent();
                        if (16 == retnkey) {
                            intent.putExtra("return", carno);
                            setResult(retnkey, intent);
                            finish();
                        }
                    }else{
                        Utils.toastShort(context,"请获取车牌号");
                    }
                }
                break;

        }
    }

    /**
     * Both cases dismiss the loading dialog first, so it closes whatever the outcome.
     */
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    //正常网络请求返回数据handler
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only the code "000000" counts as success; any other code shows the
                        // server's message as a toast.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            ll_one.setVisibility(View.GONE);
                            ll_two.setVisibility(View.VISIBLE);
                            ishand=false;
                            // returnData is split by position: character 0 goes to the province
                            // text, character 1 to the letter text, and characters 2 to 6 to
                            // tv_car_numbe, e.g. "京A12345" gives 京, A and 12345; anything past the
                            // seventh character is not shown.
                            tv_carnosheng.setText(jsonObject.getString("returnData").charAt(0) + "");
                            tv_carnoshi.setText(jsonObject.getString("returnData").charAt(1) + "");
                            tv_car_numbe.setText(jsonObject.getString("returnData").substring(2,7));
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 501:
                    //网络请求失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 车牌判断
     */
    public boolean isCarNumber(String carNums) {
        // One CJK character from U+4E00 to U+9FA5, one uppercase letter, then five characters that
        // are uppercase letters, digits or underscore; matches() tests the whole string, so only
        // seven-character plates pass and lowercase letters fail.
        String reg = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        return TextUtils.isEmpty(carNums) ? false : carNums.matches(reg);
    }
    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token of the focused view is needed to hide the keyboard, so nothing is done
        // when no view has focus.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    //省/市
    private void showcarhead(final int type) {


        // This local dialog hides the loading-dialog field of the same name, so the loading dialog
        // is not touched here.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.popuw_search_carno);
        dialog.setCanceledOnTouchOutside(true); // 点击窗口外关闭

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.touming);

        ListView lv_mybilllist = (ListView) dialog.findViewById(R.id.lv_mybilllist);


        final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Rows are built in string order, so a list position indexes the matching entry in data
        // directly.
        final String shistr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String china = "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼川贵云渝蜀黔滇藏陕甘青宁新港澳台";
        char[] sheng = china.toCharArray();
        char[] shi = shistr.toCharArray();
        if (type == 1) {
            // Each province character is a single UTF-16 unit, so china.length() equals the length
            // of the sheng array.
            for (int i = 0; i < china.length(); i++) {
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
        // Each row maps the "title" entry to tv_form_title; the char value is shown through its
        // string form.
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_form, new String[]{"title"}, new int[]{R.id.tv_form_title});
        lv_mybilllist.setAdapter(adapter);
        lv_mybilllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen character replaces the province or letter text according to type, and
                // the dialog closes; types other than 1 and 2 produce an empty list.
                if (type == 1) {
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


}
