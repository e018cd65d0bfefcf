/*
 * Shows one waybill's detail with lines for the vehicle owner, shipper, consignee and carrier,
 * plus a refusal reason row for status 7. onCreate reads the waybill id from the "key" extra and
 * looks up the views. getData then posts the id through XUtilsPost under a loading dialog. The
 * Handler field receives the reply and dismisses the dialog; when the code is "000000" it passes
 * the raw JSON to pressJson, which fills every view. The back image finishes the activity.
 */
package cn.privabex.trwuliu.driver.ui.waybillMy;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WBUnfirm;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

/**
 * 运单明细(拒绝)
 */
public class WbDetailRefuseActivity extends Activity implements
        View.OnClickListener {
    private ImageView img_back;
    private TextView tv_wy_number,tv_wy_goodsname,tv_wb_weight,name1,phone1,name2,phone2,tv_wb_starttime,tv_wb_endtime,tv_total_money,tv_start_address,tv_end_address;
    private Dialog dialog;
    private Context context;
    private Bundle bundle;
    private String waybillid = "";
    private XUtilsPost post;
    private SharedPreferences sp;
    /**
     * Set by the Handler from each successful reply; pressJson reads only its own local parse and
     * not this field.
     */
    private WBUnfirm wbUnfirm;
    private TextView tv_wbrefuse_chezhu,tv_send,tv_rec,tv_shipper;//车主，发货方 收货方 承运方
    private RelativeLayout rl_wb_reson;
    private TextView tv_no_essage;//拒绝原因


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_detailrefuse);

        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        context = this;
        // The Handler field is built during construction by its field initializer, so it is ready
        // to pass here even though it is declared near the end.
        post = new XUtilsPost(context, Handler, sp);
        dialog = MyDialog.MyDialogloading(context);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // The waybill id sent by getData comes from the "key" extra.
        waybillid = bundle.getString("key");
        // Views must be looked up before the request goes out, since the reply fills them.
        initView();
        getData();

    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_wy_number=(TextView)findViewById(R.id.tv_wy_number);
        tv_wy_goodsname=(TextView)findViewById(R.id.tv_wy_goodsname);
        tv_wb_weight=(TextView)findViewById(R.id.tv_wb_weight);
        name1=(TextView)findViewById(R.id.name1);
        phone1=(TextView)findViewById(R.id.phone1);
        name2=(TextView)findViewById(R.id.name2);
        phone2=(TextView)findViewById(R.id.phone2);
        tv_wb_starttime=(TextView)findViewById(R.id.tv_wb_starttime);
        tv_wb_endtime=(TextView)findViewById(R.id.tv_wb_endtime);
        tv_total_money=(TextView)findViewById(R.id.tv_total_money);
        tv_start_address=(TextView)findViewById(R.id.tv_start_address);
        tv_end_address=(TextView)findViewById(R.id.tv_end_address);
        // The spaces after the dot are ordinary Java whitespace, so these ids resolve like the
        // others.
        tv_no_essage=(TextView)findViewById(R.id.   tv_no_essage);
        rl_wb_reson=(RelativeLayout)findViewById(R.id.rl_wb_reson);
        tv_wbrefuse_chezhu=(TextView)findViewById(R.id.   tv_wbrefuse_chezhu);
        tv_send=(TextView)findViewById(R.id.tv_send);
        tv_rec=(TextView)findViewById(R.id.   tv_rec);
        tv_shipper=(TextView)findViewById(R.id.tv_shipper);



        img_back.setOnClickListener(this);
    }

    /*
    * 获取网络数据
    * 运单详情
    * */
    private void getData() {
        // When offline, the method toasts and returns before the dialog or the post, so the screen
        // keeps its layout defaults.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            return;
        }
        AppParam<UnconfirmPlan> appParam = new AppParam<>();
        UnconfirmPlan body = new UnconfirmPlan();
        body.setId(waybillid);
        appParam.setBody(body);
        // The dialog stays up until the Handler's case 300 or 301 dismisses it.
        dialog.show();
        post.doPost(TRurl.WAYBILLDETAIL, appParam);

    }


    /*
     * 解析运单详情并显示
     * */
    private void pressJson(String json) {
        Gson gson = new Gson();
        WBUnfirm wbUnfirm =gson.fromJson(json, WBUnfirm.class);
        WBUnfirm.WbReturn wbReturn = wbUnfirm.returnData;
        tv_wy_number.setText(getString(R.string.wbnumber,getRealString(wbReturn.waybillno)));
        tv_wy_goodsname.setText(getString(R.string.wy_goodsname,getRealString(wbReturn.cargoname)));
        tv_wb_weight.setText(getString(R.string.wb_weight,getRealString(wbReturn.weight))+wbReturn.desc1);
        name1.setText(getString(R.string.tv_name1,getRealString(wbReturn.consignorname)));
        phone1.setText(getString(R.string.tv_phone1,getRealString(wbReturn.consignortel)));
        name2.setText(getString(R.string.tv_name2,getRealString(wbReturn.receivername)));
        phone2.setText(getString(R.string.tv_phone2,getRealString(wbReturn.receivertel)));
        tv_wb_starttime.setText(getString(R.string.wb_starttime,getRealString(wbReturn.starttime)));
        tv_wb_endtime.setText(getString(R.string.wb_endtime,getRealString(wbReturn.endtime)));
        // Owner name and phone are joined in directly, without the getRealString placeholder.
        tv_wbrefuse_chezhu.setText("车   主："+wbReturn.venderName+"   联系方式："+wbReturn.venderTel);
        // A null or empty shipper shows 未选择 instead. The consignee below follows the same rule,
        // while the carrier line takes getSystemShipper with no such check.
        if(TextUtils.isEmpty(wbReturn.getShipper())){
            tv_send.setText("发货方：未选择");
        }else{
            tv_send.setText("发货方："+wbReturn.getShipper());
        }
        tv_shipper.setText("承运方："+wbReturn.getSystemShipper());
        if(TextUtils.isEmpty(wbReturn.getConsignee())){
            tv_rec.setText("收货方：未选择");
        }else{
            tv_rec.setText("收货方："+wbReturn.getConsignee());
        }
        Double price=wbReturn.price;
        double num = 0;
        try {
            // The weight may be a whole or fractional number string such as "12.5". A value that
            // fails to parse leaves num at 0, so the total shows 0.0.
            num=Double.parseDouble(wbReturn.weight);
        } catch (Exception e){}
        // Price times parsed weight, joined with 元: price 2.5 and weight "8" give "20.0元". An
        // unparsable weight leaves the factor at 0.
        tv_total_money.setText(getString(R.string.total_money,getRealString(price*num+"元")));
        tv_start_address.setText(getString(R.string.wb_start_address, getRealString(wbReturn.startcity)));
        tv_end_address.setText(getString(R.string.wb_end_address,getRealString(wbReturn.endcity)));
        // The reason text is written raw, without getRealString, for every status.
        tv_no_essage.setText(wbReturn.refuseReson);

        // Only status 7 makes the reason row visible; any other status keeps it hidden with GONE,
        // so the text set above is not shown.
        if(7==wbReturn.status){
            rl_wb_reson.setVisibility(View.VISIBLE);
        } else{
            rl_wb_reson.setVisibility(View.GONE);

        }

    }
    private String getRealString(String string){
        // Null, empty or the text "null" becomes 暂无数据; for example a starttime of "" shows the
        // placeholder.
        return TextUtils.isEmpty(string) ||string.equals("null") ?"暂无数据":string;
    }
    // ----------------按钮点击事件 -----------------
    @Override
    public void onClick(View v) {
        // Only img_back is registered with this listener, and it closes the activity.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }


    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For case 300 the obj field carries the response body as a String.
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:// POST
                    dialog.dismiss();

                    // This parse reads only code; pressJson parses the body again to fill the
                    // views.
                    wbUnfirm = gson.fromJson(result, WBUnfirm.class);

                    // Any code other than "000000" shows the failure toast and leaves the views
                    // unfilled.
                    if ("000000".equals(wbUnfirm.code)) {
                        // 网络请求成功
                        pressJson((String)msg.obj);

                    } else {
                        Utils.toastShort(App.getContext(), "请求失败");
                    }
                    break;
                // A failed post only closes the dialog and shows a toast, so the views keep their
                // defaults.
                case 301:// post失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

}
