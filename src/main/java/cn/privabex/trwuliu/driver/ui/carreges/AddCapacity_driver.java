/*
 * Lets the user search for a driver and vehicle by a typed key and then add the record that was
 * found. Tapping the search icon posts the key through XUtilsPost. Replies come back as Messages
 * to myDhandler. On an accepted search reply, the handler stores it in dsr and fills the
 * rl_drivermsg panel. The add button then posts the id held in dsr, and the handler hides the
 * panel and shows a toast, so a search must succeed before an add can send anything.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.SearchVehiclereturn;
import cn.privabex.trwuliu.driver.bean.Searchbean;
import cn.privabex.trwuliu.driver.bean.StepTwo;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类：     添加司机界面
 */


public class AddCapacity_driver extends Activity implements View.OnClickListener{
    protected static final int ERROR = 2;
    protected static final int FAILTURE = 1;
    protected static final int SUCCESS = 0;
    /**
     * Holds this activity; used for the network check, XUtilsPost, the loading dialog and toasts.
     */
    private Context context;
    /**
     * Null until a search reply is accepted; setData and addDriver both read its returnData.
     */
    public SearchVehiclereturn dsr;
    private ImageView imgBack;
    private EditText search_input;
    private ImageView iv_search;
    private  RelativeLayout rl_drivermsg;
    private  Button btn_add;
    private  Button btn_cancel;
    private  TextView tv_car_num;
    private  TextView tv_car_name;
    private SharedPreferences sp;
    /**
     * Built once in onCreate; each handler case dismisses it before handling its reply.
     */
    private Dialog dialog;
    private XUtilsPost post;
    private boolean isReturn=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_capacity);
        context=this;
        sp=getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        // myDhandler is a field initializer, so it already exists when onCreate passes it here
        // along with the preferences.
        post=new XUtilsPost(context,myDhandler,sp);
        dialog= MyDialog.MyDialogloading(context);
        initView();

    }

    /**
     * 方法：初始化ui
     */
    private void initView() {
        imgBack=(ImageView) findViewById(R.id.img_back);
        rl_drivermsg=(RelativeLayout) findViewById(R.id.rl_drivermsg);
        search_input=(EditText) findViewById(R.id.search_input);
        iv_search=(ImageView) findViewById(R.id.iv_search);
        btn_add=(Button) findViewById(R.id.btn_add);
        btn_cancel=(Button) findViewById(R.id.btn_cancel);
        tv_car_num=(TextView)findViewById(R.id.tv_car_num);
        tv_car_name=(TextView)findViewById(R.id.tv_car_name);
        // All four views share this activity as listener; onClick tells them apart by view id.
        iv_search.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }
    /**
     * 方法：点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
               finish();
                break;
            case R.id.iv_search:
                // The raw input is sent as the key, even when it is empty.
                searchDriver(search_input.getText().toString());
                break;
            case R.id.btn_add:
                addDriver();
                break;
            case R.id.btn_cancel:
                // Cancel only hides the panel; dsr keeps the last accepted result.
                rl_drivermsg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void searchDriver(String search) {
        // Without a connection the method toasts and returns before building any request.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            return;
        }
        // The key travels as the body of an AppParam wrapper posted to TRurl.SEARCHVEHICLE.
        AppParam<Searchbean> appParam=new AppParam<>();
        Searchbean sb = new Searchbean();
        sb.setKey(search);
        appParam.setBody(sb);
        post.doPost(TRurl.SEARCHVEHICLE, appParam);
    }
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cases 300 and 400 carry a JSON string in msg.obj; cases 301 and 401 only report a
            // network error.
            switch (msg.what) {
                case 300:

                    dialog.dismiss();
                    String result = (String) msg.obj;
                     Gson gson = new Gson();
                // dsr is only replaced when code is "000000". addDriver later reads
                // dsr.returnData, so it relies on the last successful search.
                SearchVehiclereturn reply = gson.fromJson(result, SearchVehiclereturn.class);
                if ("000000".equals(reply.code)) {
                dsr = reply;
                setData();
                } else {
                    Utils.toastShort(App.getContext(), reply.message);
            }
            break;
        case 301:
            dialog.dismiss();
            String obj = (String) msg.obj;
            Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
            break;
        // The add reply is read with org.json, and only its code and message fields are used.
        case 400:
            dialog.dismiss();
            String result2 = (String) msg.obj;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result2);
                     /*
                     * 判断code是否为000000
                     */
                String code = jsonObject.getString("code");
                if ("000000".equals(code)) {
                    Utils.toastShort(App.getContext(), "添加成功！");
                    // The panel is hidden on both outcomes, so a refused add also clears the shown
                    // result.
                    rl_drivermsg.setVisibility(View.GONE);

                } else {
                    rl_drivermsg.setVisibility(View.GONE);
                    Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 401:
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "网络异常！");
            break;
    }
    }
};
    public void setData() {
        rl_drivermsg.setVisibility(View.VISIBLE);
         // Each line joins two fields with five spaces, e.g. vehicle number "A1" and phone "123"
         // give "A1     123".
         tv_car_num.setText(dsr.returnData.getVehicleNo()+"     "+dsr.returnData.getVehiclePhone());
        tv_car_name.setText(dsr.returnData.getDriverName()+"     "+dsr.returnData.getDriverTelphone());
    }
    public void setData2() {
        rl_drivermsg.setVisibility(View.GONE);
    }
    public void addDriver() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            return;
        }
        AppParam<StepTwo> appParam=new AppParam<>();
        StepTwo stepTwo=new StepTwo();
        // Only the id from the last accepted search is sent, through doPostTwo to TRurl.GETCARNO.
        stepTwo.setId(dsr.returnData.getId());
        appParam.setBody(stepTwo);
        post.doPostTwo(TRurl.GETCARNO, appParam);

    }
}
