/*
 * Lets the user choose between the driver role "sj" and the owner role "cz", and posts the choice
 * to the server. The Intent's "background" extra only decides which button is highlighted on
 * entry. A tap stores the role in a field, sets the App background code and posts the role. When
 * the reply comes back, myDhandler reads that field; on success it saves the choice in
 * SharedPreferences and opens MainActivity with a matching key before finishing.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.RolePost;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import org.json.JSONException;
import org.json.JSONObject;

public class SelsectRole extends Activity implements View.OnClickListener {

    private TextView btn_car_driver;
    private TextView btn_car_owner;
    private XUtilsPost post;
    private Context context;
    /**
     * Role code of the most recent tap; the handler reads it when the reply arrives, so it
     * reflects the latest tap and not necessarily the request being answered.
     */
    private String role;
    private Dialog dialog;
    private SharedPreferences sp;
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        context = this;
        app = (App) getApplication();
        sp = getSharedPreferences(MyContents.SP_NAME, 0);
        btn_car_driver = (TextView) findViewById(R.id.btn_car_driver);
        btn_car_owner = (TextView) findViewById(R.id.btn_car_owner);
        post = new XUtilsPost(context, myDhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        btn_car_driver.setOnClickListener(this);
        btn_car_owner.setOnClickListener(this);
        String bkg = getIntent().getStringExtra("background");
        // "111" highlights the driver button and "222" the owner button; a missing extra or any
        // other value keeps the layout's own button styles.
        if (bkg != null) {
            switch (bkg) {
                case "111":
                    btn_car_driver.setBackground(ContextCompat.getDrawable(context, R.drawable.button_login_color));
                    btn_car_driver.setTextColor(ContextCompat.getColor(context, R.color.white));
                    btn_car_owner.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_gray));
                    btn_car_owner.setTextColor(ContextCompat.getColor(context, R.color.btn_bak));
                    break;
                case "222":
                    btn_car_driver.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_gray));
                    btn_car_driver.setTextColor(ContextCompat.getColor(context, R.color.btn_bak));
                    btn_car_owner.setBackground(ContextCompat.getDrawable(context, R.drawable.button_login_color));
                    btn_car_owner.setTextColor(ContextCompat.getColor(context, R.color.white));
                    break;
            }
        }

    }

    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is dismissed before the switch, so it also closes for codes with
            // no case.
            dialog.dismiss();
            switch (msg.what) {
                case 400:
                    String result = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(result);
                        if ("000000".equals(jo.getString("code"))) {
                            SharedPreferences.Editor editor = sp.edit();
                            // Each role writes three matching values: App background "111" or
                            // "222", ISCHOICEROLE "11" or "22", and ROLE "sj" or "cz". The same 11
                            // or 22 goes to MainActivity as "key"; a driver tap, for example,
                            // gives "111", "11", "sj" and key 11.
                            if (role.equals("sj")) {
                                app.setBackground("111");
                                editor.putString(MyContents.ISCHOICEROLE, "11");
                                editor.commit();
                                sp.edit().putString(MyContents.ROLE, "sj").commit();
                                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above a
                                // MainActivity already in the task instead of stacking a new one
                                // on top.
                                startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("key",11));
                            } else if (role.equals("cz")) {
                                app.setBackground("222");
                                editor.putString(MyContents.ISCHOICEROLE, "22");
                                editor.commit();
                                sp.edit().putString(MyContents.ROLE, "cz").commit();
                                startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("key",22));
                            }
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jo.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks "code" or "message", shows the
                        // parser's error text.
                        Utils.toastShort(App.getContext(), e.getMessage());
                    }
                    break;
                case 401:
                    Utils.toastShort(App.getContext(), "网络错误");
                    break;
            }

        }
    };


    @Override
    public void onClick(View v) {
        sp.edit();
        switch (v.getId()) {
            case R.id.btn_car_driver:
                role = "sj";
                // The App background changes on tap, before and regardless of the server reply.
                // For the owner button the call comes after setRole, which only posts and does not
                // read it.
                app.setBackground("111");
                setRole();
                break;
            case R.id.btn_car_owner:
                role = "cz";
                setRole();
                app.setBackground("222");
                break;
        }
    }

    /**
     * 选择身份 -- 上传到后台
     */
    private void setRole() {
        // With no connection nothing is posted, but the App background set in onClick stays
        // changed.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络!");
        } else {
            AppParam<RolePost> appParam = new AppParam<RolePost>();
            RolePost rolePost = new RolePost();
            rolePost.setRole(role);
            appParam.setBody(rolePost);
            dialog.show();
            // myDhandler handles only codes 400 and 401; 400 carries the JSON reply text.
            post.doPostTwo(TRurl.CHOOSEROLE, appParam);
        }
    }
}
