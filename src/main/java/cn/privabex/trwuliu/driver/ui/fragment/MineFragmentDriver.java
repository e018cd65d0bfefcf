/*
 * Shows the signed-in driver's profile page. On every resume it posts a user-info request, and the
 * shared handler parses the reply, stores the profile fields in SharedPreferences and redraws the
 * name, phone and verification status from those stored values. The stored driver check state
 * picks which rows are visible. When that state marks a failed check, it triggers a second request
 * whose reject reason is written into the status label. Tapping the failed status opens a dialog
 * that asks for the reason again and fills the dialog title from the reply, while the other rows
 * open feature screens, two of them gated on verification state.
 */
package cn.privabex.trwuliu.driver.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UserMassagePost;
import cn.privabex.trwuliu.driver.bean.UserMessage;
import cn.privabex.trwuliu.driver.ui.Money.FreightStatementsBill;
import cn.privabex.trwuliu.driver.ui.Money.PayInvoice;
import cn.privabex.trwuliu.driver.ui.WBInvoice.WayBillInvoice;
import cn.privabex.trwuliu.driver.ui.WaybillActivity;
import cn.privabex.trwuliu.driver.ui.carreges.DriverarchivesActivity;
import cn.privabex.trwuliu.driver.ui.carreges.MyCapacity_driver;
import cn.privabex.trwuliu.driver.ui.carreges.Mycaractivity;
import cn.privabex.trwuliu.driver.ui.etc.MyetcActivity;
import cn.privabex.trwuliu.driver.ui.mybankcard.BankcardActivity;
import cn.privabex.trwuliu.driver.ui.regist.AuthDriver;
import cn.privabex.trwuliu.driver.ui.MyDriverFromUi.MyDriverForm;
import cn.privabex.trwuliu.driver.ui.setting.SettingActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面
 */

public class MineFragmentDriver extends Fragment implements View.OnClickListener {
    /**
     * Looked up in the host activity's view tree rather than in this fragment's layout, so
     * findViewById gives null if the activity has no view with that id.
     */
    private static ViewPager vp_main;
    private Context context;
    private SharedPreferences sp;
    private LinearLayout layout_mine_auth;
    private View view_auth;
    private TextView name, phone_number, user_sta;
    private XUtilsPost post;
    /**
     * Cached copies of the three check states, refreshed from SharedPreferences by setData; of the
     * three, only driverpercheck is read afterwards.
     */
    private String companypercheck, driverpercheck,userpercheck;
    App app;
    private View layout;
    /**
     * Last parsed user-info reply, stored by case 300 whether or not its code signals success.
     */
    private UserMessage userMessage;
    /**
     * The Handler field is built by its initializer when the fragment is constructed, so it
     * already exists when handed to XUtilsPost here; sp is set first because the poster receives
     * it too.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        post = new XUtilsPost(context, Handler, sp);
    }

    /**
     * The inflated root is kept in layout because setData looks up the cars row through it and
     * onDestroyView detaches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_mine_driver, container, false);
        initView(layout);
        return layout;
    }

    /**
     * Every menu row and the status label share this fragment's onClick, which tells them apart by
     * view id.
     */
    private void initView(View layout) {
        vp_main = (ViewPager) getActivity().findViewById(R.id.vp_main);
        name = (TextView) layout.findViewById(R.id.name);
        phone_number = (TextView) layout.findViewById(R.id.phone_number);
        user_sta = (TextView) layout.findViewById(R.id.user_sta);
        view_auth = (View) layout.findViewById(R.id.view_auth);
        layout_mine_auth = (LinearLayout) layout.findViewById(R.id.layout_mine_auth);
        layout.findViewById(R.id.layout_mine_receivewaybill).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_reports).setOnClickListener(this);
        layout.findViewById(R.id.layout_waybill_statements).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_invoice).setOnClickListener(this);
        layout_mine_auth.setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_bills).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_cars).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_driver).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_capacity).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_bankcard).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_etc).setOnClickListener(this);
        layout.findViewById(R.id.layout_mine_setting).setOnClickListener(this);
        user_sta.setOnClickListener(this);

    }

    /**
     * Receives the replies of all three poster calls and branches on msg.what, reading msg.obj as
     * the raw JSON string in each case; the code "000000" is the only value treated as success.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;
            com.google.gson.Gson gson = new Gson();
            switch (msg.what) {
                // pressJson parses the same string a second time; the userMessage field keeps this
                // first parse.
                case 300:
                    String resultone = (String) msg.obj;
                    userMessage = gson.fromJson(resultone, UserMessage.class);
                    if ("000000".equals(userMessage.code)) {
                        pressJson((String) msg.obj);
                    }
                    break;
                //错误原因弹窗
                case 400:
                    // tvView is the dialog title captured by geterrorMsg(View). It gets
                    // returnData.rejectReason, which is itself a JSON string parsed again. It gets
                    // the failure text instead on a non-success code or bad JSON.
                    String resulttwo = (String) msg.obj;
                    try {
                        jsonObject = new JSONObject(resulttwo);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            JSONObject jsonO = new JSONObject(jsonObject.getString("returnData"));
                            tvView.setText(jsonO.getString("rejectReason"));
                        } else {
                            tvView.setText("获取失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tvView.setText("获取失败");
                    }
                    break;
                case 401:
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                //显示错误信息
                case 500:
                    // getString throws rather than returning null when a key is missing, so a
                    // missing reason ends in the catch and the label keeps its previous text; a
                    // non-success code also leaves it unchanged.
                    String resulthree = (String) msg.obj;
                    try {
                        jsonObject = new JSONObject(resulthree);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            JSONObject jsonO = new JSONObject(jsonObject.getString("returnData"));
                            if (jsonO.getString("rejectReason") != null)
                                user_sta.setText("认证失败:" + jsonO.getString("rejectReason"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    /**
     * 解析json
     */
    private void pressJson(String json) {
        // Each field is written and committed separately, so seven synchronous writes happen
        // before setData reads them back. A null field handed to putString removes its key, which
        // setData then reads as an empty string.
        com.google.gson.Gson gson = new Gson();
        UserMessage ums = gson.fromJson(json, UserMessage.class);
        sp.edit().putString(MyContents.NICKNAME, ums.returnData.nickname).commit();
        sp.edit().putString(MyContents.USERNAME, ums.returnData.userName).commit();
        sp.edit().putString(MyContents.CELLPHONE, ums.returnData.cellPhone).commit();
        sp.edit().putString(MyContents.COMPANYPERCHECK, ums.returnData.companypercheck).commit();
        sp.edit().putString(MyContents.DRIVERPERCHECK, ums.returnData.driverpercheck).commit();
        sp.edit().putString(MyContents.USERPERCHECK, ums.returnData.userpercheck).commit();
        sp.edit().putString(MyContents.IDCARD, ums.returnData.identityCard).commit();
        setData();
    }

    /**
     * Reads everything from SharedPreferences rather than from the reply, so it shows whatever
     * pressJson last stored. The nickname wins when not empty, otherwise the user name is shown. A
     * driverpercheck outside "0" to "3", including the empty default, matches no case and leaves
     * status and rows as they were.
     */
    private void setData() {
        companypercheck = sp.getString(MyContents.COMPANYPERCHECK, "");
        driverpercheck = sp.getString(MyContents.DRIVERPERCHECK, "");
        userpercheck = sp.getString(MyContents.USERPERCHECK, "");
        if (!TextUtils.isEmpty(sp.getString(MyContents.NICKNAME, ""))) {
            name.setText(sp.getString(MyContents.NICKNAME, ""));
        } else {
            name.setText(sp.getString(MyContents.USERNAME, ""));
        }
        phone_number.setText(sp.getString(MyContents.CELLPHONE, ""));
        switch (driverpercheck) {
            // Unverified: the auth entry row and its companion view are shown so verification can
            // be started from here.
            case "0":
                user_sta.setText("未认证");
                layout_mine_auth.setVisibility(View.VISIBLE);
                view_auth.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.layout_mine_cars).setVisibility(View.GONE);
                break;
            // Only "1" shows layout_mine_cars, undoing any earlier call that hid it in this view.
            case "1":
                user_sta.setText("司机");
                layout.findViewById(R.id.layout_mine_cars).setVisibility(View.VISIBLE);
                layout_mine_auth.setVisibility(View.GONE);
                view_auth.setVisibility(View.GONE);
                user_sta.setTextColor(ContextCompat.getColor(App.getContext(), R.color.white));
                break;
            // Under review: the auth row and its companion view are hidden, so verification cannot
            // be started again from this page.
            case "2":
                user_sta.setText("认证中");
                user_sta.setTextColor(ContextCompat.getColor(App.getContext(), R.color.white));
                layout_mine_auth.setVisibility(View.GONE);
                view_auth.setVisibility(View.GONE);
                layout.findViewById(R.id.layout_mine_cars).setVisibility(View.GONE);
                break;
            // Failed: the auth row returns for another attempt, and geterrorMsg() requests the
            // reject reason; the handler's case 500 is the branch that appends such a reason to
            // this label.
            case "3":
                user_sta.setText("认证失败");
                user_sta.setTextColor(ContextCompat.getColor(App.getContext(), R.color.btn_mycar4));
                layout_mine_auth.setVisibility(View.VISIBLE);
                view_auth.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.layout_mine_cars).setVisibility(View.GONE);
                geterrorMsg();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_sta:
                // Matches only while the label holds the bare text set by setData for "3"; once
                // case 500 has appended a reason, the comparison fails and no dialog opens.
                if ("认证失败".equals(user_sta.getText().toString().trim())) {
                    phonedialog();
                }
                break;
            //查看运费对账单
            case R.id.layout_waybill_statements:
                startActivity(new Intent(getActivity(), FreightStatementsBill.class));
                break;
            //运单上报的表格
            case R.id.layout_mine_reports:
                startActivity(new Intent(getActivity(), MyDriverForm.class));
                break;
            //查询电子发票界面
            case R.id.layout_mine_invoice:
                startActivity(new Intent(getActivity(), WayBillInvoice.class).putExtra("key", "2"));
                break;
            // Blocked only when the stored company check is "1"; any other value, including a
            // missing one, opens the driver verification screen.
            case R.id.layout_mine_auth:
                if (sp.getString(MyContents.COMPANYPERCHECK, "").equals("1")){
                    // 1为已认证
                    Utils.toastShort(App.getContext(), "已认证为企业车主身份，不能再次认证司机身份");
                }else {
                    startActivity(new Intent(getActivity(), AuthDriver.class));
                }
                break;
            case R.id.layout_mine_bankcard:
                // Gated on the label text rather than the stored state; the label reads "司机" only
                // after setData handled a driverpercheck of "1".
                if (user_sta.getText().toString().equals("司机")) {
                    startActivity(new Intent(getActivity(), BankcardActivity.class).putExtra("role",1));
                } else {
                    Utils.toastShort(App.getContext(), "请先进行实名认证");
                }
                break;
            case R.id.layout_mine_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.layout_mine_receivewaybill://运单签收
                startActivity(new Intent(getActivity(), WaybillActivity.class));
                break;
            case R.id.layout_mine_bills:
                startActivity(new Intent(getActivity(), PayInvoice.class).putExtra("payeeIdentity","1"));
                break;
            case R.id.layout_mine_etc:
                startActivity(new Intent(getActivity(), MyetcActivity.class));
                break;
            case R.id.layout_mine_cars:
                startActivity(new Intent(getActivity(), Mycaractivity.class));
                break;
            case R.id.layout_mine_driver:
                startActivity(new Intent(getActivity(), DriverarchivesActivity.class));
                break;
            case R.id.layout_mine_capacity:
                startActivity(new Intent(getActivity(), MyCapacity_driver.class));
                break;
        }
    }

    /**
     * Refreshes the profile each time the page becomes visible, so changes made on the screens
     * opened from here show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserMsg();
    }

    /**
     * Identifies the user by the stored account number; when none is stored, an empty string is
     * sent.
     */
    private void getUserMsg() {
        AppParam<UserMassagePost> appParam = new AppParam<>();
        UserMassagePost body = new UserMassagePost();
        body.setTelnum(sp.getString(MyContents.ACCOUNTNUMBER, ""));
        appParam.setBody(body);
        post.doPost(TRurl.USERMASSAGE, appParam);
    }

    /**
     * Target for the case-400 reason: it holds the title of the most recently opened dialog and is
     * reassigned each time phonedialog runs.
     */
    private TextView tvView;

    /**
     * Builds a new dialog on each call, cancellable by touching outside and dismissed by its
     * button. Its title starts with the layout's text and is replaced when the reason reply is
     * handled.
     */
    private void phonedialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.touming);
        TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
        TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        geterrorMsg(tv_phone_title);
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 错误原因文字提示
     */
    private void geterrorMsg() {
        // Sends the same body as getUserMsg to the reject-reason endpoint through doPostThree; the
        // overload below uses doPostTwo instead and also records a target view.
        AppParam<UserMassagePost> appParam = new AppParam<>();
        UserMassagePost body = new UserMassagePost();
        body.setTelnum(sp.getString(MyContents.ACCOUNTNUMBER, ""));
        appParam.setBody(body);
        post.doPostThree(TRurl.AUTHENREASON, appParam);
    }

    /**
     * 错误原因弹窗
     */
    private void geterrorMsg(View view) {
        AppParam<UserMassagePost> appParam = new AppParam<>();
        UserMassagePost body = new UserMassagePost();
        body.setTelnum(sp.getString(MyContents.ACCOUNTNUMBER, ""));
        appParam.setBody(body);
        post.doPostTwo(TRurl.AUTHENREASON, appParam);
        // Assigned after the request is dispatched; case 400 needs it set by the time the reply is
        // handled, or the reason has nowhere to go.
        tvView = (TextView) view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the kept root from its container when the view is torn down; the cast assumes
        // the root still has a ViewGroup parent at this point.
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
    }
}
