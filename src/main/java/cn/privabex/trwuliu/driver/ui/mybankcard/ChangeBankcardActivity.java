/*
 * Shows the user's bank cards fetched from the server and lets them set a default card, re-verify
 * a card, add their own or a vehicle owner's card, or pick a card for the bill passed in the "id"
 * extra. onStart calls getcards, which posts through XUtilsPost, and the replies come back to the
 * handler as messages. The handler treats 300 as a card-list reply and parses it into
 * banckCardBean, treats 400 as a reply that triggers a reload, and treats 500 as one that closes
 * the screen. The 301, 401 and 501 codes only dismiss the dialog and show a toast. The shared
 * loading dialog is shown around requests and dismissed in the handler. The adapter sets
 * vendercard and vendername while it renders rows, and the click handler reads them later.
 */
package cn.privabex.trwuliu.driver.ui.mybankcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AddCarPost;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.BanckCardBean;
import cn.privabex.trwuliu.driver.bean.Payagain;
import cn.privabex.trwuliu.driver.bean.Setdefualtcard;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改默认银行卡activity
 */

public class ChangeBankcardActivity extends Activity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView img_back;
    /**
     * 标题右边图片
     */
    private ImageView img_add;
    /**
     * Shows only the verified cards that parseJson filters out of the reply.
     */
    private ListView lv_bankcard;
    /**
     * Empty while cards exist, and set to a "no card available" text when the reply holds no cards
     * at all.
     */
    private TextView tv_no_message;
    /**
     * 添加银行卡
     */
    private TextView tv_addmycard;
    /**
     *  添加车主银行卡
     */
    private TextView tv_addcarownercard;
    /**
     * Last card-list reply, written by the handler on message 300 and read by parseJson.
     */
    private BanckCardBean banckCardBean;
    private Context context;
    private App app;
    private SharedPreferences sp;
    private XUtilsPost post;
    /**
     * Shared loading dialog: shown in onCreate and after each request is sent, and dismissed by
     * every handler case.
     */
    private Dialog dialog;
    private int pageNo =1;
    private int pageSize = 10;
    private LinearLayout ll_addcard;
    /**
     * Comes from the "role" extra and defaults to 1; any other value makes the add buttons check
     * COMPANYPERCHECK before choosing the add screen.
     */
    private int role;
    /**
     * Set to true by the adapter when it renders a card whose type is "0", so it is only valid
     * after the list has been drawn.
     */
    private boolean vendercard;
    /**
     * Name on the last vehicle-owner card rendered, shown in the confirm dialog of showmessage.
     */
    private String vendername;

    /**
     * Size of the full returned list, counted before the filter to verified cards.
     */
    private int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard);
        context = this;
        app = (App) getApplication();
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        // XUtilsPost gets the handler field, which is already built at field initialisation, so
        // replies can reach it.
        post = new XUtilsPost(context, handler, sp);
        dialog= MyDialog.MyDialogloading(context);

        initView();
        // The first request is sent later in onStart; the handler dismisses this dialog when the
        // list reply arrives.
        dialog.show();

    }

    private void initView() {
        // Read here rather than on each click, so role stays fixed for the life of this activity.
        role = getIntent().getIntExtra("role",1);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_add = (ImageView) findViewById(R.id.img_add);

        lv_bankcard = (ListView) findViewById(R.id.lv_bankcard);
        tv_no_message = (TextView) findViewById(R.id.tv_no_message);

        tv_no_message.setText("");
        ll_addcard = (LinearLayout) findViewById(R.id.ll_addcard);
        tv_addmycard = (TextView) findViewById(R.id.tv_addmycard);
        tv_addcarownercard = (TextView) findViewById(R.id.tv_addcarownercard);

        img_back.setOnClickListener(this);
        img_add.setOnClickListener(this);
        tv_addmycard.setOnClickListener(this);
        tv_addcarownercard.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so returning from an add or re-verify screen
        // reloads the list.
        getcards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                if(role == 1)  {
                    Intent intent = new Intent(this, AddbankcardActivity.class);
                    startActivity(intent);
                }else {
                    // A stored value of "1" sends non-default roles to the company card screen;
                    // any other value, including an absent one, uses the personal add screen.
                    if(sp.getString(MyContents.COMPANYPERCHECK,"").equals("1")) {
                        startActivity(new Intent(this,AddcombankcardActivity.class));
                    }else {
                        startActivity(new Intent(this,AddbankcardActivity.class));
                    }
                }
                break;

            case R.id.tv_addmycard:
                if(role == 1) {
                    // The first tap while the owner-card option is hidden only relabels this
                    // button and reveals the second option; a later tap opens the add screen.
                    if (tv_addcarownercard.getVisibility() == View.GONE) {
                        tv_addmycard.setText("自己银行卡");
                        tv_addmycard.setGravity(Gravity.CENTER);
                        tv_addmycard.setTextColor(getResources().getColor(R.color.main));
                        tv_addcarownercard.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(this, AddbankcardActivity.class);
                        startActivity(intent);
                    }
                }else {
                    if(sp.getString(MyContents.COMPANYPERCHECK,"").equals("1")) {
                        startActivity(new Intent(this,AddcombankcardActivity.class));
                    }else {
                        startActivity(new Intent(this,AddbankcardActivity.class));
                    }
                }
                break;

            case R.id.tv_addcarownercard:
                // If an owner card is already listed, ask for confirmation before replacing it;
                // otherwise go straight to the owner picker.
                if(vendercard) {
                    showmessage();
                }else {
                    startActivity(new Intent(this,MyVenderActivity.class));
                }

                break;
        }
    }
    /**
     * 获取银行卡列表
     */
    private void getcards() {
        if(!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(),"请检查网络");
        }else {
            // The list request carries an empty AddCarPost body, so the server selects cards from
            // the session alone.
            AppParam<AddCarPost> appParam = new AppParam<>();
            AddCarPost addCarPost = new AddCarPost();
            appParam.setBody(addCarPost);
            post.doPost(TRurl.FINDCARD,appParam);
        }
    }

    private void showmessage() {
        // This local dialog hides the shared loading dialog field inside this method, so
        // dismissing it leaves the loading dialog untouched.
        Dialog dialog = MyDialog.MyDialogloadingcenter(context,R.layout.dialog_addbankcard);
        TextView tv_addbanckcard_message = (TextView) dialog.findViewById(R.id.tv_addbanckcard_message);
        TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        // vendername is whatever the adapter stored last, so the message names the most recently
        // rendered owner card.
        tv_addbanckcard_message.setText("每次只能添加一张银行卡。\n您已添加了车主"+vendername+"的银行卡。\n确定要更换其他车主银行卡吗？");
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(ChangeBankcardActivity.this,MyVenderActivity.class));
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

    //解析json
    private void parseJson() {
        // Only cards whose bankautid is "1" are kept; for example, a reply of three cards with one
        // at "1" gives a one-row list.
        final List<BanckCardBean.ReturnData.bankcard> list = new ArrayList<>();

        count = banckCardBean.returnData.list.size();
        for (int i=0;i<count;i++) {
            BanckCardBean.ReturnData.bankcard bankcard1 = banckCardBean.returnData.list.get(i);
            if(bankcard1.bankautid.equals("1")) {
                list.add(bankcard1);
            }

        }

        // The check uses count, the size of the unfiltered reply, not the size of the filtered
        // list.
        if(count>0) {
            tv_no_message.setText("");
            Cardadapter cardadapter = new Cardadapter(this,list);
            lv_bankcard.setAdapter(cardadapter);
            lv_bankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Without a bill "id" extra, tapping a row does nothing; with one, the tapped
                    // card is submitted for that bill.
                    if(getIntent().getStringExtra("id") == null) {

                    }else {
                        choicecard(list.get(position).id,list.get(position).type);
                    }
                }
            });
        }else {
            tv_no_message.setText("暂无可用银行卡");
        }


    }




    /**
     * Builds one row per card with a masked number and a status button whose label, colour and
     * action depend on bankautid and bankstatus.
     */
    public class Cardadapter extends BaseAdapter {
        private Context context;
        List<BanckCardBean.ReturnData.bankcard> cards;

        public Cardadapter(Context context, List<BanckCardBean.ReturnData.bankcard> cards) {
            this.context = context;
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so no views are reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_bankcard, null);
            TextView tv_bankname = (TextView) view.findViewById(R.id.tv_bankname);
            TextView tv_cardnum = (TextView) view.findViewById(R.id.tv_cardnum);
            final TextView tv_setdefaultcard = (TextView) view.findViewById(R.id.tv_setdefaultcard);
            tv_bankname.setText(cards.get(i).bankname);
            // A type of "0" marks a vehicle-owner card: its row shows the owner's name, hides the
            // default button and records the owner in activity fields.
            if(cards.get(i).type!=null&&cards.get(i).type.equals("0")) {
                vendercard = true;
                vendername = cards.get(i).idname;
                tv_bankname.setText("车主:"+vendername);
                tv_setdefaultcard.setVisibility(View.GONE);
            }else {
                tv_setdefaultcard.setVisibility(View.VISIBLE);
            }
            try {
                // Keeps the last four digits, so "6222020012345678" shows as "**** **** ****
                // 5678"; a number shorter than four or null throws, and the catch shows it
                // unmasked.
                tv_cardnum.setText("**** **** **** "+cards.get(i).bankcard.substring(cards.get(i).bankcard.length()-4,cards.get(i).bankcard.length()));
            }catch (Exception e) {
                tv_cardnum.setText(cards.get(i).bankcard);
            }

            // For bankautid "1", bankstatus "1" marks the current default and gets the highlighted
            // style; any other status offers to make the card the default.
            if(cards.get(i).bankautid.equals("1")) {

                if(cards.get(i).bankstatus.equals("1")) {
                    tv_setdefaultcard.setText("默认支付卡片");
                    tv_setdefaultcard.setTextColor(getResources().getColor(R.color.FB841B));
                    tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcarddefualt);
                }else {
                    tv_setdefaultcard.setText("设置默认支付卡片");
                    tv_setdefaultcard.setTextColor(getResources().getColor(R.color.white));
                    tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcardnudefualt);
                }
            }else if(cards.get(i).bankautid.equals("2")) {
                tv_setdefaultcard.setText("认证中");
                tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcardnudefualt);
            }else if (cards.get(i).bankautid.equals("3")) {
                tv_setdefaultcard.setText("重新认证");
                tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcardnudefualt);
            }


            tv_setdefaultcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a verified card that is already the default sends nothing; only a
                    // non-default verified card sends the set-default request.
                    if(cards.get(i).bankautid.equals("1")) {

                        if(!cards.get(i).bankstatus.equals("1")) {
                            setdefualtcard(cards.get(i).id);
                        }
                    }else if (cards.get(i).bankautid.equals("2")) {

                    }else if (cards.get(i).bankautid.equals("3")) {
                        Intent intent = new Intent();
                        if(role == 1) {
                            intent.setClass(ChangeBankcardActivity.this,AddbankcardActivity.class);
                            intent.putExtra("id",cards.get(i).id);
                            intent.putExtra("cardnum",cards.get(i).bankcard);
                            intent.putExtra("bankid",cards.get(i).desc3);
                            intent.putExtra("bankTypeId",cards.get(i).desc3);
                            intent.putExtra("bankname",cards.get(i).bankname);
                            startActivity(intent);
                        }else {
                            if(sp.getString(MyContents.COMPANYPERCHECK,"").equals("1")) {
                                startActivity(new Intent(ChangeBankcardActivity.this,AddcombankcardActivity.class).putExtra("cardnum",cards.get(i).bankcard).putExtra("id",cards.get(i).id));
                            }else {
                                intent.setClass(ChangeBankcardActivity.this,AddbankcardActivity.class);
                                intent.putExtra("id",cards.get(i).id);
                                intent.putExtra("cardnum",cards.get(i).bankcard);
                                intent.putExtra("bankid",cards.get(i).desc3);
                                intent.putExtra("bankTypeId",cards.get(i).desc3);
                                intent.putExtra("bankname",cards.get(i).bankname);
                                startActivity(intent);
                            }

                        }

                    }

                }
            });



            return view;
        }
    }

    /**
     * 设置默认银行卡
     */
    private void setdefualtcard(String id) {
        // The loading dialog is shown only after the request is handed to doPostTwo; on the
        // offline path nothing is sent.
        if(!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(),"请检查网络");
        }else {
            AppParam<Setdefualtcard> appParam = new AppParam<>();
            Setdefualtcard setdefualtcard = new Setdefualtcard();
            setdefualtcard.setId(id);
            appParam.setBody(setdefualtcard);
            post.doPostTwo(TRurl.UPT,appParam);
            dialog.show();
        }
    }

    /**
     * Binds the chosen card to the bill in the "id" extra; the bank type is "0" for owner cards
     * and "1" for all other cards, including a null type.
     */
    private void choicecard(String id,String type) {
        if(!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(),"请检查网络");
        }else {
            AppParam<Payagain> appParam = new AppParam<>();
            Payagain payagain = new Payagain();
            payagain.setBillId(getIntent().getStringExtra("id"));
            payagain.setBankId(id);
            if(type!=null&&type.equals("0")) {
                payagain.setBankType("0");
            }else {
                payagain.setBankType("1");
            }

            appParam.setBody(payagain);
            // getExtras is non-null here because this method is reached only when the "id" extra
            // exists; "dy" and "al" choose between the two update URLs.
            if(getIntent().getExtras().getString("type").equals("dy")) {
                post.doPostThree(TRurl.UPTDYBANKCARD,appParam);
            }else if(getIntent().getExtras().getString("type").equals("al")) {
                post.doPostThree(TRurl.UPTALBANKCARD,appParam);
            }

            dialog.show();
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    banckCardBean = gson.fromJson(result, BanckCardBean.class);
                    // "000000" is the success code in the reply; on any other code the list is
                    // left as it was and only a toast is shown.
                    if("000000".equals(banckCardBean.code)) {
                        parseJson();
                    }else {
                        Utils.toastShort(App.getContext(),"网络异常");
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(),"网络异常");
                    break;
                case 400:
                    dialog.dismiss();
                    String result1 = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(result1);
                        if("000000".equals(jo.getString("code"))) {
                            Utils.toastShort(App.getContext(),"设置成功");
                            // After a default change succeeds the list is fetched again, so the
                            // new default highlight comes from the server.
                            getcards();
                        }else {
                            Utils.toastShort(App.getContext(),jo.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 401:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(),"网络异常");
                    break;
                case 500:
                    dialog.dismiss();

                    String result2 = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(result2);
                        if("000000".equals(jo.getString("code"))) {
                            Utils.toastShort(App.getContext(),"设置成功");
                            // A successful card choice closes the screen and returns to the
                            // caller.
                            finish();
                        }else {
                            Utils.toastShort(App.getContext(),jo.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 501:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(),"网络异常");
                    break;
            }
        }
    };
}
