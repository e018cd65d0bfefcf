/*
 * Shows the signed-in user's bank cards and lets them set a default payment card, re-submit a card
 * for verification, or add a new card. Each time the screen becomes visible it posts a card-list
 * request through XUtilsPost, which was built with this activity's handler. The handler switches
 * on message codes: 300 parses the list and rebuilds the adapter, 400 re-fetches the list, and 500
 * closes the screen. The adapter's rows set vendercard and vendername as they are drawn, and the
 * owner-card click handler later reads those fields. The shared loading dialog is shown before
 * each request and dismissed in every handler case except the default.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 *
 */
public class BankcardActivity extends Activity implements View.OnClickListener {

    private ImageView img_back, img_add;
    private ListView lv_bankcard;
    private int pageNo = 1;
    private int pageSize = 10;
    private BanckCardBean banckCardBean;
    private TextView tv_no_message;
    private Dialog dialog;
    private XUtilsPost post;
    private SharedPreferences sp;
    private Context context;
    /**
     * Holds the size of the last parsed card list; parseJson uses it only to choose between the
     * list and the empty message.
     */
    private int count;
    /**
     * Read from the launching intent, defaulting to 1. Role 1 always uses the personal add-card
     * screen; any other role also checks the company flag stored in SharedPreferences.
     */
    private int role;
    private LinearLayout ll_addcard;
    private TextView tv_addmycard, tv_addcarownercard;
    private App app;
    /**
     * Set to true, and vendername set to that row's name, only when the adapter draws a row whose
     * type is "0". Nothing here sets it back to false, so it reflects any owner card drawn so far.
     */
    private boolean vendercard;
    private String vendername;
    /**
     * Runs on the main thread and receives the XUtilsPost results. Each code pair is a reply and
     * its failure: 300/301, 400/401 and 500/501. Every failure case shows the same network-error
     * toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    banckCardBean = gson.fromJson(result, BanckCardBean.class);
                    // Success is the exact string "000000" in the code field. Any other code,
                    // including a missing one, gives the network-error toast and leaves the list
                    // as it was.
                    if ("000000".equals(banckCardBean.code)) {
                        // 解析json串
                        parseJson();
                    } else {
                        Utils.toastShort(App.getContext(), "网络异常");
                    }

                    break;
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                // A success reply re-fetches the list so the new default badge appears. A reply
                // that is not valid JSON, or has no code field, only prints the stack trace, after
                // the dialog has already been dismissed.
                case 400:
                    dialog.dismiss();
                    String result1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result1);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "设置成功");
                            getcards();
                        } else {
                            Utils.toastShort(App.getContext(), "网络异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 401:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                // A success reply finishes the activity, which returns the user to the screen that
                // asked them to pick a card.
                case 500:
                    dialog.dismiss();
                    String result2 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result2);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "设置成功");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), "网络异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 501:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard);
        context = this;
        app = (App) getApplication();
        // Mode 0 is Context.MODE_PRIVATE. XUtilsPost gets the preferences together with the
        // handler, so it must be built after both exist and before any request.
        sp = getSharedPreferences(MyContents.SP_NAME, 0);
        post = new XUtilsPost(context, handler, sp);
        // The dialog is shown here, but the first request is sent in onStart, and only the handler
        // dismisses it.
        dialog = MyDialog.MyDialogloading(context);
        initView();
        dialog.show();
    }

    private void initView() {
        role = getIntent().getIntExtra("role", 1);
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
        // The fetch runs on every onStart, not only on first creation. The list therefore reloads
        // after returning from the add, re-verify or owner screens, and each reply replaces the
        // adapter.
        getcards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                if (role == 1) {
                    startActivity(new Intent(this, AddbankcardActivity.class));
                } else {
                    // COMPANYPERCHECK equal to "1" sends non-role-1 users to the company card
                    // form. A missing value is read as "" and so falls through to the personal
                    // form.
                    if (sp.getString(MyContents.COMPANYPERCHECK, "").equals("1")) {
                        startActivity(new Intent(this, AddcombankcardActivity.class));
                    } else {
                        startActivity(new Intent(this, AddbankcardActivity.class));
                    }
                }
                break;
            case R.id.tv_addmycard:
                if (role == 1) {
                    // For role 1 this button works in two steps. While the owner-card option is
                    // GONE, the first tap relabels and centres this button and reveals the owner
                    // option, and a later tap opens the add screen.
                    if (tv_addcarownercard.getVisibility() == View.GONE) {
                        tv_addmycard.setText("自己银行卡");
                        tv_addmycard.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        tv_addmycard.setTextColor(getResources().getColor(R.color.main));
                        tv_addcarownercard.setVisibility(View.VISIBLE);
                    } else {
                        startActivity(new Intent(this, AddbankcardActivity.class));
                    }
                } else {
                    if (sp.getString(MyContents.COMPANYPERCHECK, "").equals("1")) {
                        startActivity(new Intent(this, AddcombankcardActivity.class));
                    } else {
                        startActivity(new Intent(this, AddbankcardActivity.class));
                    }
                }
                break;
            case R.id.tv_addcarownercard:
                // If an owner card has already been drawn in the list, a confirmation naming that
                // owner comes first, because only one owner card may be added. Otherwise the owner
                // picker opens directly.
                if (vendercard) {
                    showmessage();
                } else {
                    startActivity(new Intent(this, MyVenderActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取卡片数据
     */
    private void getcards() {
        // With no network this only shows a toast and sends nothing, so no handler message
        // arrives.
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            // The request body is an empty AddCarPost. The server identifies the user from
            // whatever XUtilsPost adds using the preferences.
            AppParam<AddCarPost> appParam = new AppParam<AddCarPost>();
            AddCarPost body = new AddCarPost();
            appParam.setBody(body);
            post.doPost(TRurl.FINDCARD, appParam);
        }
    }

    private void showmessage() {
        // This local dialog shadows the activity's loading dialog, so dismissing it leaves the
        // loading dialog untouched.
        final Dialog dialog = MyDialog.MyDialogloadingcenter(context, R.layout.dialog_addbankcard);
        TextView tv_addbanckcard_message = (TextView) dialog.findViewById(R.id.tv_addbanckcard_message);
        TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        // vendername comes from the most recently drawn type "0" row.
        tv_addbanckcard_message.setText("每次只能添加一张银行卡。\n您已添加了车主" + vendername + "的银行卡。\n确定要更换其他车主银行卡吗？");
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(BankcardActivity.this, MyVenderActivity.class));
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
     * 解析json串
     */
    private void parseJson() {
        // The final list is captured by the click listener below, so clicks read the cards from
        // this list rather than from the adapter's getItem.
        final List<BanckCardBean.ReturnData.bankcard> list = banckCardBean.returnData.list;
        count = banckCardBean.returnData.list.size();
        // An empty list only sets the empty-list message. The previous adapter is not replaced, so
        // rows from an earlier non-empty reply stay on screen.
        if (count > 0) {
            tv_no_message.setText("");
            Cardadapter cardadapter = new Cardadapter(BankcardActivity.this, list);
            lv_bankcard.setAdapter(cardadapter);
            lv_bankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An "id" extra means the screen was opened to choose a card for an existing
                    // record. Tapping a row then re-submits that record with the chosen card, and
                    // the 500 reply closes the screen. Without the extra, a tap opens the card
                    // detail screen.
                    if (getIntent().getStringExtra("id") != null) {
                        againput(list.get(position).id);
                    } else {
                        Intent intent = new Intent(context, VenderBankcardActivity.class);
                        intent.putExtra("name", list.get(position).idname);
                        intent.putExtra("idnum", list.get(position).idcard);
                        intent.putExtra("carnum", list.get(position).bankcard);
                        intent.putExtra("bankname", list.get(position).bankname);
                        startActivity(intent);
                    }
                }
            });
        } else {
            tv_no_message.setText("暂无可用银行卡");
        }
    }

    /**
     * 设置作为默认卡
     *
     * @param id 银行卡ID
     */
    private void setdefualtcard(String id) {
        // The adapter calls this only for verified cards that are not already the default, so the
        // request never targets the current default.
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<Setdefualtcard> appParam = new AppParam<Setdefualtcard>();
            Setdefualtcard body = new Setdefualtcard();
            body.setId(id);
            appParam.setBody(body);
            // The reply arrives as message 400 or 401. The dialog is shown after the post is
            // queued, and the handler dismisses it.
            post.doPostTwo(TRurl.UPT, appParam);
            dialog.show();
        }
    }

    /**
     * 重新提交所选银行卡
     *
     * @param id 银行卡ID
     */
    private void againput(String id) {
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<Payagain> appParam = new AppParam<Payagain>();
            Payagain body = new Payagain();
            // The record id comes from the launching intent and the card id from the tapped row.
            // For example, intent id "A" and row id "B" send id A with bankCardId B.
            body.setId(getIntent().getStringExtra("id"));
            body.setBankCardId(id);
            appParam.setBody(body);
            // The reply arrives as message 500 or 501.
            post.doPostThree(TRurl.UPDATEBANKCARD, appParam);
            dialog.show();
        }
    }

    /**
     * 银行卡列表适配器
     *
     */
    public class Cardadapter extends BaseAdapter {

        private Context context;
        /**
         * The list is kept as passed and not copied. Each parse builds a new adapter rather than
         * changing this one.
         */
        List<BanckCardBean.ReturnData.bankcard> cards;

        public Cardadapter(Context context, List<BanckCardBean.ReturnData.bankcard> cards) {
            super();
            this.context = context;
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            // Neither getItem nor getItemId is used by this screen's click handling, which indexes
            // the captured list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call. Its state is set entirely below, so no earlier
            // row's label or colour carries over.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bankcard, null);
            TextView tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
            TextView tv_cardnum = (TextView) convertView.findViewById(R.id.tv_cardnum);
            TextView tv_setdefaultcard = (TextView) convertView.findViewById(R.id.tv_setdefaultcard);
            tv_bankname.setText(cards.get(position).bankname);
            // A type of "0" marks an owner's card. Its row shows "车主:" plus the holder name in
            // place of the bank name and hides the default-card button. A null type or any other
            // value keeps the button visible.
            if (cards.get(position).type != null) {
                if (cards.get(position).type.equals("0")) {
                    vendercard = true;
                    vendername = cards.get(position).idname;
                    tv_bankname.setText("车主:" + vendername);
                    tv_setdefaultcard.setVisibility(View.GONE);
                } else {
                    tv_setdefaultcard.setVisibility(View.VISIBLE);
                }
            } else {
                tv_setdefaultcard.setVisibility(View.VISIBLE);
            }
            // hidcardnum formats the card number for display. If it throws, the raw number is
            // shown.
            try {
                tv_cardnum.setText(Utils.hidcardnum(cards.get(position).bankcard));
            } catch (Exception e) {
                tv_cardnum.setText(cards.get(position).bankcard);
            }
            // bankautid is the verification state. "1" is verified, where bankstatus "1" marks the
            // current default and anything else offers to make it default. "2" is under review and
            // "3" needs re-verification. Any other value keeps the layout's own label.
            if (cards.get(position).bankautid.equals("1")) {
                if (cards.get(position).bankstatus.equals("1")) {
                    tv_setdefaultcard.setText("默认支付卡片");
                    tv_setdefaultcard.setTextColor(getResources().getColor(R.color.FB841B));
                    tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcarddefualt);
                } else {
                    tv_setdefaultcard.setText("设置默认支付卡片");
                    tv_setdefaultcard.setTextColor(getResources().getColor(R.color.white));
                    tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcardnudefualt);
                }
            } else if (cards.get(position).bankautid.equals("2")) {
                tv_setdefaultcard.setText("认证中");
                tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcardnudefualt);
            } else if (cards.get(position).bankautid.equals("3")) {
                tv_setdefaultcard.setText("重新认证");
                tv_setdefaultcard.setBackgroundResource(R.drawable.bg_bankcardnudefualt);
            }
            tv_setdefaultcard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click repeats the same state checks as the label. Tapping the default
                    // card or a card under review does nothing, and tapping a verified non-default
                    // card sends the set-default request.
                    if (cards.get(position).bankautid.equals("1")) {
                        if (!cards.get(position).bankstatus.equals("1")) {
                            setdefualtcard(cards.get(position).id);
                        }
                    } else if (cards.get(position).bankautid.equals("2")) {
                        // 认证中的卡片不做处理
                    } else if (cards.get(position).bankautid.equals("3")) {
                        // For re-verification, the personal form receives the card's id, number,
                        // name and desc3. desc3 is passed under both "bankid" and "bankTypeId".
                        Intent intent = new Intent();
                        if (role == 1) {
                            intent.setClass(BankcardActivity.this, AddbankcardActivity.class);
                            intent.putExtra("id", cards.get(position).id);
                            intent.putExtra("cardnum", cards.get(position).bankcard);
                            intent.putExtra("bankid", cards.get(position).desc3);
                            intent.putExtra("bankTypeId", cards.get(position).desc3);
                            intent.putExtra("bankname", cards.get(position).bankname);
                            startActivity(intent);
                        } else {
                            // The company form receives only the card number and id, with no bank
                            // name or desc3.
                            if (sp.getString(MyContents.COMPANYPERCHECK, "").equals("1")) {
                                startActivity(new Intent(BankcardActivity.this, AddcombankcardActivity.class)
                                        .putExtra("cardnum", cards.get(position).bankcard)
                                        .putExtra("id", cards.get(position).id));
                            } else {
                                intent.setClass(BankcardActivity.this, AddbankcardActivity.class);
                                intent.putExtra("id", cards.get(position).id);
                                intent.putExtra("cardnum", cards.get(position).bankcard);
                                intent.putExtra("bankid", cards.get(position).desc3);
                                intent.putExtra("bankTypeId", cards.get(position).desc3);
                                intent.putExtra("bankname", cards.get(position).bankname);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

    }

}
