/*
 * Lets the user look up an operator by phone number and then add it as a second-level operator. A
 * search posts the member id and the typed number; `myDhandler` receives the reply and either
 * fills the info panel or hides it. The parsed search reply is kept in `dsr`. `addDriver` builds
 * its request from `dsr`, so a search has to finish before add is pressed. The add reply is read
 * from `msg.obj` as JSON; on success the screen closes.
 */
package cn.privabex.trwuliu.driver.ui.Capacity;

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

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyVenderSave;
import cn.privabex.trwuliu.driver.bean.MyVenderSearchBean;
import cn.privabex.trwuliu.driver.bean.MyVenderSearchPost;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVenderActivity extends Activity implements View.OnClickListener{

    private SharedPreferences sp;
    private XUtilsPost post;
    private ImageView imgBack;
    private Dialog dialog;

    private Button btn_add,btn_cancel;
    private Context context;
    protected static final int SUCCESS = 0;
    protected static final int FAILTURE = 1;
    protected static final int ERROR = 2;
    private ImageView iv_search;
    private RelativeLayout rl_drivermsg;
    private TextView name,tv_addvender_title;
    private TextView nickname;

    private TextView tv_car_num;
    private TextView tv_car_name;
    private EditText search_input;
    private boolean isReturn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_capacity);
        context = this;
        sp = getSharedPreferences(MyContents.SP_NAME,0);
        // `myDhandler` is a field initializer, so it is already assigned when `onCreate` runs.
        // Passing it here is how request replies reach this screen as `Message` objects.
        post = new XUtilsPost(context,myDhandler,sp);
        // The loading dialog is created once, and every handler branch dismisses it when a reply
        // arrives.
        dialog = MyDialog.MyDialogloading(context);
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        rl_drivermsg = (RelativeLayout) findViewById(R.id.rl_drivermsg); // 司机信息
        search_input = (EditText) findViewById(R.id.search_input);
        iv_search = (ImageView) findViewById(R.id.iv_search); // 搜索按钮
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        name = (TextView) findViewById(R.id.name);
        tv_addvender_title = (TextView) findViewById(R.id.tv_addvender_title);
        nickname = (TextView) findViewById(R.id.nickname);    // 司机姓名
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_car_name = (TextView) findViewById(R.id.tv_car_name);

        tv_addvender_title.setText("添加二级运营商");
        search_input.setHint("输入电话号码");

        iv_search.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
               finish();
                break;
            case R.id.iv_search:
                // The raw text is sent without trimming or a length check, so an empty field still
                // produces a request.
                searchDriver(search_input.getText().toString());
                break;
            case R.id.btn_add:   // 确定添加
                addDriver();
                break;
            case R.id.btn_cancel:
                // Cancel only hides the panel. `dsr` keeps the last search result, so a later add
                // still uses it.
                rl_drivermsg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //查找司机
    private void searchDriver(String search) {
        // When there is no network, only a toast is shown and no request is built.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<MyVenderSearchPost> appParam = new AppParam<MyVenderSearchPost>();
            MyVenderSearchPost dr = new MyVenderSearchPost();
            // The member id comes from the static `MyContents.ID`, so it has to be set before this
            // screen searches.
            dr.setMemberid(MyContents.ID);
            dr.setOwnerTel(search);
            appParam.setBody(dr);
            post.doPost(TRurl.SEARCHMYVENDS, appParam);  //查询车主接口
        }
    }
    /**
     * The handler is created on the main thread along with the activity, so `handleMessage` can
     * touch views directly. It dispatches on `msg.what`: 300 and 301 are parsed or reported as
     * search replies, and 400 and 401 as add replies.
     */
    private Handler myDhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    // Each search reply replaces `dsr`, including failed ones. `setData` and
                    // `addDriver` read whatever was stored last.
                    dsr = gson.fromJson(response, MyVenderSearchBean.class);
                    // The literal is compared first, so a reply with a null `code` goes to the
                    // failure branch and shows `message`.
                    if ("000000".equals(dsr.code)){
                        setData();
                    }else {
                        setData2();
                        Utils.toastShort(App.getContext(), dsr.message);
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    String innet = (String) msg.obj;
                    Utils.toastShort(App.getContext(),"网络异常！");
                    break;
                case 400:
                    dialog.dismiss();
                    String response1 = (String) msg.obj;
                    // On a `JSONException` the error is only printed. The panel stays as it was
                    // and no toast appears.
                    try {
                        JSONObject jsonObject = new JSONObject(response1);
                        // `getString` throws when `code` or `message` is missing, and that throw
                        // lands in the catch below.
                        if ("000000".equals(jsonObject.getString("code"))){
                            Utils.toastShort(App.getContext(), "添加成功！");
                            rl_drivermsg.setVisibility(View.GONE);
                            finish();
                        }else {
                            rl_drivermsg.setVisibility(View.GONE);
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 401:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(),"网络异常！");
                    break;

            }
        }

    };

    public  MyVenderSearchBean dsr;
    public void setData() {
        rl_drivermsg.setVisibility(View.VISIBLE);
        // A `companypercheck` of exactly 1 selects the company layout; any other value shows the
        // personal owner fields. Both branches reuse the same four views with swapped labels.
        if (dsr.returnData.companypercheck == 1) {
            name.setVisibility(View.VISIBLE);
            tv_car_num.setVisibility(View.VISIBLE);
            name.setText("企业名称");
            tv_car_num.setText("营业执照号             联系方式");
            nickname.setText(dsr.returnData.companyName);
            // The code and phone share one view, separated by five spaces to line up under the
            // header above. For example, "A1" and "139" become "A1     139".
            tv_car_name.setText(dsr.returnData.companycode+"     "+dsr.returnData.contactTel);
        } else {
            name.setVisibility(View.VISIBLE);
            tv_car_num.setVisibility(View.VISIBLE);
            name.setText("车主姓名");
            tv_car_num.setText("联系方式");
            nickname.setText(dsr.returnData.userName);
            tv_car_name.setText(dsr.returnData.telphone);
        }
    }

    /**
     * Called when a search fails, so that details from an earlier successful search are no longer
     * shown.
     */
    public void setData2() {
        rl_drivermsg.setVisibility(View.GONE);
    }
    /*
    * 司机添加
    * */
    public void  addDriver(){
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<MyVenderSave> appParam = new AppParam<MyVenderSave>();
            MyVenderSave adddriverPost = new MyVenderSave();
            // The owner phone, name and id are always taken from the personal fields of
            // `returnData`, whichever layout `setData` chose.
            adddriverPost.setOwnerTel(dsr.returnData.telphone);
            adddriverPost.setOwnerName(dsr.returnData.userName);
            adddriverPost.setOwnerId(dsr.returnData.id);
            appParam.setBody(adddriverPost);
            // The save request is posted through `doPostTwo`, not `doPost`. Its reply is handled
            // by the same `myDhandler`.
            post.doPostTwo(TRurl.SAVEMYVENDS,appParam);
        }
    }
}
