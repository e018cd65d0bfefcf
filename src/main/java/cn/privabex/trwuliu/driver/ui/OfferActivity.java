/*
 * Shows one offer message passed in the launching intent and lets the driver agree to it or refuse
 * it while it is still unanswered. onCreate builds the loading dialog, binds the views in init(),
 * and then runs showdata(). showdata() reads the extras "context", "id" and "isreply"; "0" wires
 * up both buttons, and "1", "2" or "3" turn the ok button into a grey status label and hide the
 * refuse button. A tap stores the reply in the isreply field, posts it through readmessage() and
 * closes the screen. readhandler then reads that same field to pick its toast.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyMessage;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import org.json.JSONObject;

public class OfferActivity extends Activity {

    private ImageView img_offer_back;
    private TextView tv_offer_conetxt;
    private LinearLayout ll_offer_buttons;
    private Button bt_offer_ok, bt_offer_no;
    /**
     * Message id from the extras, sent back to the server together with the reply.
     */
    private String id;
    /**
     * Reply chosen by a button, "1" for agree and "2" for refuse; only the listeners set it,
     * because showdata() declares its own local variable of the same name.
     */
    private String isreply;
    /**
     * Loading dialog shown while the reply is posted; every exit from readhandler and onDestroy
     * dismisses it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        dialog = MyDialog.MyDialogloading(this);
        init();
        showdata();

    }

    @Override
    protected void onDestroy() {
        // finish() runs right after the post starts, so the dialog may still be showing when the
        // activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void init() {
        img_offer_back = (ImageView) findViewById(R.id.img_offer_back);
        tv_offer_conetxt = (TextView) findViewById(R.id.tv_offer_conetxt);
        ll_offer_buttons = (LinearLayout) findViewById(R.id.ll_offer_buttons);
        bt_offer_ok = (Button) findViewById(R.id.bt_offer_ok);
        bt_offer_no = (Button) findViewById(R.id.bt_offer_no);
    }

    private void showdata() {
        img_offer_back.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "context" extra is the message body shown in the text view.
        String waybillid = bundle.getString("context");
        tv_offer_conetxt.setText(waybillid);
        id = bundle.getString("id");
        String isreply = bundle.getString("isreply");
        // Only an unanswered message ("0") gets click listeners; any value outside "0" to "3"
        // leaves both buttons as laid out, with no listeners.
        if (isreply.equals("0")) {
            addlistener();
        } else if (isreply.equals("1")) {
            bt_offer_ok.setText("已同意");
            bt_offer_ok.setTextColor(getResources().getColor(R.color.black));
            bt_offer_ok.setBackgroundColor(getResources().getColor(R.color.gray));
            bt_offer_no.setVisibility(View.GONE);
        } else if (isreply.equals("2")) {
            bt_offer_ok.setText("已拒绝");
            bt_offer_ok.setTextColor(getResources().getColor(R.color.black));
            bt_offer_ok.setBackgroundColor(getResources().getColor(R.color.gray));
            bt_offer_no.setVisibility(View.GONE);
        } else if (isreply.equals("3")) {
            bt_offer_ok.setText("已失效");
            bt_offer_ok.setTextColor(getResources().getColor(R.color.black));
            bt_offer_ok.setBackgroundColor(getResources().getColor(R.color.gray));
            bt_offer_no.setVisibility(View.GONE);
        }


    }

    private void addlistener() {
        bt_offer_no.setOnClickListener(new View.OnClickListener() {//拒绝
            @Override
            public void onClick(View v) {
                // The field must be set before the post, since readhandler reads it to choose
                // between the "agreed" and "refused" toasts.
                isreply = "2";
                readmessage(id, "2");
                // The screen closes without waiting for the server; the result toast uses
                // App.getContext() rather than this activity.
                finish();
            }
        });
        bt_offer_ok.setOnClickListener(new View.OnClickListener() {//同意
            @Override
            public void onClick(View v) {
                isreply = "1";
                readmessage(id, "1");
                finish();
            }
        });
    }

    /**
     * Wraps the id and reply in an AppParam<MyMessage> body and posts it to TRurl.MESSAGREAD;
     * XUtilsPost reports back to readhandler with what 300 or 301.
     */
    private void readmessage(String id, String isreply) {
        final SharedPreferences sp = getSharedPreferences(MyContents.SP_NAME, Activity.MODE_PRIVATE);
        XUtilsPost readpost = new XUtilsPost(this, readhandler, sp);
        AppParam<MyMessage> appParam = new AppParam<>();
        MyMessage body = new MyMessage();
        body.setId(id);
        body.setIsreply(isreply);
        appParam.setBody(body);
        // Shown before the request so that the dismiss in both handler branches closes it.
        dialog.show();
        readpost.doPost(TRurl.MESSAGREAD, appParam);
    }

    //读取消息
    private Handler readhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // 300 carries the response body as msg.obj; 301 is treated as a network failure.
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Code "000000" means success; otherwise the server's "message" text is
                        // toasted, and a body that fails to parse is swallowed by the empty catch
                        // with no toast.
                        if ("000000".equals(jo.getString("code"))) {
                            if (isreply.equals("1")) {
                                Utils.toastShort(App.getContext(), "已同意");
                            } else if (isreply.equals("2")) {
                                Utils.toastShort(App.getContext(), "已拒绝");
                            }

                        } else {
                            Utils.toastShort(App.getContext(), jo.getString("message"));

                        }

                    } catch (Exception e) {
                    }

                    break;
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "请检查网络");
                    break;

            }
        }
    };
}
