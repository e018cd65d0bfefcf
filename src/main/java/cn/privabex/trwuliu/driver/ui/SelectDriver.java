/*
 * Lets the logged-in user pick a driver from a member's driver list and send that driver a shift
 * handover request. onCreate starts two requests through one XUtilsPost that is given myDhandler.
 * One asks for the current user's profile, which fills the start* fields on success. The other
 * asks for the driver list, which fills the ListView through MyAdapter, and the search icon
 * repeats that request with the typed text. Tapping a driver whose count is "0" stores its send*
 * fields and opens a confirmation dialog; its OK button posts the handover, and a successful reply
 * closes the activity.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.DriverBean;
import cn.privabex.trwuliu.driver.bean.DriverExchangeSave;
import cn.privabex.trwuliu.driver.bean.MyDrivers;
import cn.privabex.trwuliu.driver.bean.UserMassagePost;
import cn.privabex.trwuliu.driver.bean.UserMessage;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDriver extends Activity implements View.OnClickListener {
    /**
     * Handles all replies on the thread that created the activity. Codes 300, 400 and 500 carry
     * JSON reply text, and 301, 401 and 501 only show a network error toast. Every case dismisses
     * the shared loading dialog dg.
     */
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Gson gson = new Gson();
            switch (msg.what) {
                case 300://获取司机列表
                    dg.dismiss();
                    String result = (String) msg.obj;
                    driverBean = gson.fromJson(result, DriverBean.class);
                    // Only a code of "000000" counts as success; any other code leaves the list
                    // and empty-state views as they were and only shows a failure toast.
                    if ("000000".equals(driverBean.code)) {
                        // total must be a decimal string, since parseInt throws
                        // NumberFormatException otherwise. For total "3" a fresh adapter over
                        // returnData is shown and tv_nomsg hidden; for "0" the list is hidden and
                        // tv_nomsg shown.
                        if (Integer.parseInt(driverBean.total) > 0) {
                            dirvelist = driverBean.returnData;
                            // A new adapter is built for each reply, so the item click listener
                            // reads the newest list through adapter.getDirvelist().
                            adapter = new MyAdapter(context, dirvelist);
                            lv_mydrive.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            lv_mydrive.setVisibility(View.VISIBLE);
                            tv_nomsg.setVisibility(View.GONE);
                        } else {
                            lv_mydrive.setVisibility(View.GONE);
                            tv_nomsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.toastShort(App.getContext(), "请求失败");
                    }
                    break;
                case 301:
                    dg.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                case 400://获取用户信息
                    dg.dismiss();
                    String resultone = (String) msg.obj;
                    // The start* fields stay null unless this reply succeeds, and the item click
                    // listener ignores taps while startid is empty.
                    userMessage = gson.fromJson(resultone, UserMessage.class);
                    if ("000000".equals(userMessage.code)) {
                        startid = userMessage.returnData.id;
                        starter = userMessage.returnData.userName;
                        starttele = userMessage.returnData.cellPhone;
                    }
                    break;
                case 401:
                    Utils.toastShort(App.getContext(), "网络异常");
                    dg.dismiss();
                    break;
                case 500://交班提交
                    dg.dismiss();
                    String result1 = (String) msg.obj;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result1);
                        // On success the activity finishes; on failure the server's own message is
                        // toasted and the activity stays open.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "发送成功,等待对方确认");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 501:
                    dg.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常!");
                    break;
            }
        }
    };
    private SharedPreferences sp;
    private Context context;
    private ImageView img_back;
    private ListView lv_mydrive;
    private List<DriverBean.ReturnData> dirvelist;
    private XUtilsPost post;
    /**
     * Loading dialog shared by all three requests: it is shown before each post and dismissed by
     * whichever handler case runs.
     */
    private Dialog dg;
    /**
     * Stays null until the first list reply with a positive total.
     */
    private MyAdapter adapter;
    private DriverBean driverBean;
    private DriverBean.ReturnData returnData;
    private TextView tv_nomsg;
    private UserMessage userMessage;
    protected static final int SUCCESS = 0;
    protected static final int FAILTURE = 1;
    /**
     * Member id from the launching Intent's "id" extra; it is sent with both the driver-list
     * request and the handover request.
     */
    private String memberid;
    private String starter;//当前登陆人名字
    private String sender;//交班对象名字
    private String startid;//当前登陆人id
    private String sendid;//交班对象id
    private String starttele;//当前登陆人电话
    private String sendtele;//交班对象电话
    /**
     * Holds the confirmation dialog from msgdialog; phonedialog uses its own local Dialog instead.
     */
    private Dialog dialog;
    private EditText search_input;
    private ImageView iv_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_driver);
        this.sp = getSharedPreferences(MyContents.SP_NAME, 0);
        context = this;
        post = new XUtilsPost(context, myDhandler, sp);
        dg = MyDialog.MyDialogloading(context);
        this.memberid = getIntent().getStringExtra("id");
        initView();
        // Both requests show dg, so the first reply to arrive dismisses it even if the other
        // request is still pending.
        getUserMsg();//获取当前登录用户信息
        this.getData("");
        setListener();
    }

    public void initView() {
        img_back = (ImageView) this.findViewById(R.id.img_back);
        lv_mydrive = (ListView) findViewById(R.id.lv_mydrive);
        tv_nomsg = (TextView) findViewById(R.id.tv_nomsg);
        search_input = (EditText) findViewById(R.id.search_input);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        img_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_search:
                // Re-sends the list request with the trimmed input; an empty box sends the same
                // empty string as the first load in onCreate.
                this.getData(search_input.getText().toString().trim());
                break;
        }
    }

    private void setListener() {
        lv_mydrive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The handover needs the current user's id, so taps do nothing until the user info
                // reply has set startid.
                if (!TextUtils.isEmpty(startid)) {
                    // Judging by the toast, a count other than "0" means the driver is already
                    // bound to a vehicle, so only count "0" drivers can receive a handover.
                    if ("0".equals(adapter.getDirvelist().get(position).count)) {
                        sendid = adapter.getDirvelist().get(position).driverid;
                        sender = adapter.getDirvelist().get(position).drivername;
                        sendtele = adapter.getDirvelist().get(position).drivertel;
                        msgdialog();//弹出对话框
                    } else {
                        Utils.toastShort(App.getContext(), "该司机已经绑定车辆");
                    }
                }
            }
        });
    }

    private void getUserMsg() {
        AppParam<UserMassagePost> appParam = new AppParam<UserMassagePost>();
        UserMassagePost body = new UserMassagePost();
        // The account number stored under MyContents.ACCOUNTNUMBER identifies the user; an empty
        // string is sent if none is stored.
        body.setTelnum(sp.getString(MyContents.ACCOUNTNUMBER, ""));
        appParam.setBody(body);
        dg.show();
        post.doPostTwo(TRurl.USERMASSAGE, appParam);
    }


    public void getData(String search) {
        // Without a network connection nothing is sent and dg is not shown.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<MyDrivers> appParam = new AppParam<MyDrivers>();
            MyDrivers body = new MyDrivers();
            body.setMemberId(memberid);
            body.setSearch(search);
            body.setPageNo("");
            appParam.setBody(body);
            dg.show();
            post.doPost(TRurl.MYDRIVER, appParam);
        }
    }


    /**
     * Pairs the chosen driver (send* fields, set by the item click) with the logged-in user
     * (start* fields, set by the user info reply); a tap needs startid, so both sets are filled by
     * the time this runs.
     */
    private void comitExchange() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<DriverExchangeSave> appParam = new AppParam<DriverExchangeSave>();
            DriverExchangeSave body = new DriverExchangeSave();
            body.setMemberid(memberid);
            body.setSender(sender);
            body.setSendid(sendid);
            body.setSendtele(sendtele);
            body.setStarter(starter);
            body.setStartid(startid);
            body.setStarttele(starttele);
            appParam.setBody(body);
            dg.show();
            post.doPostThree(TRurl.SAVE, appParam);
        }
    }


    /**
     * OK starts ACTION_CALL, which needs the CALL_PHONE permission; any exception from
     * startActivity is caught and ignored, so a refused call shows nothing. OK leaves the prompt
     * open, and only cancel or a touch outside closes it.
     */
    private void phonedialog(final String num) {
        final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_phone);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.touming);
        TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
        TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        tv_phone_title.setText("呼叫\n" + num);
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        bt_phone_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Reuses the phone dialog layout as a yes/no prompt by replacing its title and OK text. OK
     * starts the handover post before it dismisses the prompt.
     */
    private void msgdialog() {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_phone);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.touming);
        TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
        TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        tv_phone_title.setText("是否确认交班?");
        bt_phone_ok.setText("确定");
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitExchange();
                dialog.dismiss();
            }
        });
        bt_phone_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Keeps a row's views in the row's tag, so a recycled row skips findViewById.
     */
    private class ViewHolde {
        public TextView tv_car_name;
        public TextView tv_car_phone;
        public ImageView iv_car_phone;
    }

    /**
     * Binds each driver entry to an item_car_owner row showing name and phone. It holds the list
     * reference it was given, and getItemId returns the position.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<DriverBean.ReturnData> dirvelist;

        public MyAdapter(Context ctx, List<DriverBean.ReturnData> objects) {
            inflater = LayoutInflater.from(ctx);
            context = ctx;
            this.dirvelist = objects;
        }

        public List<DriverBean.ReturnData> getDirvelist() {
            return dirvelist;
        }

        public void setDirvelist(List<DriverBean.ReturnData> dirvelist) {
            this.dirvelist = dirvelist;
        }

        @Override
        public int getCount() {
            return dirvelist.size();
        }

        @Override
        public Object getItem(int position) {
            return dirvelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolde holder;
            // convertView is null only for a row that has not been created yet; a recycled row
            // carries its holder in its tag.
            if (convertView == null) {
                holder = new ViewHolde();
                convertView = inflater.inflate(R.layout.item_car_owner, null);
                holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
                holder.tv_car_phone = (TextView) convertView.findViewById(R.id.tv_car_phone);
                holder.iv_car_phone = (ImageView) convertView.findViewById(R.id.iv_car_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolde) convertView.getTag();
            }
            holder.tv_car_name.setText(dirvelist.get(position).drivername);
            holder.tv_car_phone.setText(dirvelist.get(position).drivertel);
            // A new listener is attached on every bind, so a recycled row's icon calls the number
            // at its current position rather than the one it was first built for.
            holder.iv_car_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phonedialog(dirvelist.get(position).drivertel);
                }
            });
            return convertView;

        }
    }


}
