/*
 * Shows the signed-in member's list of second-level vendors, with a count, a search and a delete
 * button on each row, and allows adding a vendor only when a verification flag is set. onCreate
 * reads preferences, builds the posting helper around myChandler and loads the full list. getData
 * and Delete post requests and show the shared loading dialog; myChandler runs on the main thread,
 * dismisses that dialog and routes the reply. A successful list reply goes to parseJson, which
 * fills or empties MyCapacityAdapter, and a successful delete triggers a fresh unfiltered load.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyVenderPost;
import cn.privabex.trwuliu.driver.bean.MyVenderreturn;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.List;

import net.sf.json.JSONObject;

public class MyVender extends Activity implements View.OnClickListener {

    protected static final int SUCCESS = 0x0;
    protected static final int FAILTURE = 0x1;

    private ImageView imgBack; //返回
    private ImageView iv_op_vender; //搜索
    private TextView tv_myvender_total; //全部二级管理商个数
    private TextView add_capacity; //添加二级管理商
    private EditText search_input_vender;   //搜索
    private ListView lv_myvenders;
    private TextView tv_no_message;

    MyCapacityAdapter adapter;

    private Dialog dialog;
    private Context context;
    private String search = "";
    private XUtilsPost post;
    private SharedPreferences sp;
    private String companypercheck;
    private String userpercheck;

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and can touch views directly. Codes 500 and 501 are handled as list-load outcomes and 400
     * and 401 as delete outcomes. Every handled case first dismisses the loading dialog shown by
     * getData or Delete; an unknown code leaves it showing.
     */
    private Handler myChandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //成功返回数据
                case 500:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    try {

                        JSONObject jsonObject = JSONObject.fromObject(result);
                        // A reply counts as success only when its code field is the string 000000;
                        // anything else shows the server's message and leaves the list as it was.
                        // A parse failure or missing field is only logged, with no toast.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            parseJson(jsonObject.toString());
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 501://网络异常
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                //删除
                case 400:
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = JSONObject.fromObject(msg.obj);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "已删除");
                            // After a delete succeeds, the whole list is fetched again without the
                            // search filter, so any text still in the search box no longer matches
                            // what is shown.
                            getData("");
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 401:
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
        setContentView(R.layout.activity_my_vender);
        context = this;
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);

        // The helper receives the handler and the preferences, so replies come back as messages to
        // myChandler. The single loading dialog created below is shared by list loads and deletes.
        post = new XUtilsPost(context, myChandler, sp);
        // Both verification flags are read once here, so a value saved to preferences later is not
        // seen by onClick until the activity is created again.
        companypercheck = sp.getString(MyContents.COMPANYPERCHECK, "");
        userpercheck = sp.getString(MyContents.USERPERCHECK, "");
        dialog = MyDialog.MyDialogloading(this);
        initView();

        // The list is loaded only here, on search and after a successful delete.
        getData("");
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        iv_op_vender = (ImageView) findViewById(R.id.iv_op_vender);
        tv_myvender_total = (TextView) findViewById(R.id.tv_myvender_total);
        add_capacity = (TextView) findViewById(R.id.add_capacity);
        search_input_vender = (EditText) findViewById(R.id.search_input_vender);
        lv_myvenders = (ListView) findViewById(R.id.lv_myvenders);
        tv_no_message = (TextView) findViewById(R.id.tv_no_message);

        //事件
        imgBack.setOnClickListener(this);
        add_capacity.setOnClickListener(this);
        iv_op_vender.setOnClickListener(this);
    }



    /**
     * Without a connection it only shows a toast, so no dialog appears and no request is sent. The
     * search string goes into the request body unchanged, together with the member id taken from
     * MyContents.ID.
     */
    public void getData(String search) {
        if (!Utils.isNetworkConnected(MyVender.this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {

            AppParam<MyVenderPost> appParam = new AppParam<MyVenderPost>();
            MyVenderPost body = new MyVenderPost();
            body.setMemberid(MyContents.ID);
            body.setSearch(search);
            appParam.setBody(body);

            dialog.show();
            post.doPostThree(TRurl.MYVENDS, appParam);
        }
    }

    /**
     * Receives only replies already checked for code 000000. When returnData is null, the
     * empty-state text is shown and the total is read from the raw JSON. That visibility change
     * happens before getString, so if total is absent the empty text still shows but the old rows
     * are not cleared. Otherwise the adapter is created on the first non-empty reply, and later
     * replies swap in the new list.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        MyVenderreturn capacityReturn = gson.fromJson(json, MyVenderreturn.class);
        if (capacityReturn.returnData == null) {
            try {
                JSONObject jsonObject = JSONObject.fromObject(json);
                tv_no_message.setVisibility(View.VISIBLE);

                tv_myvender_total.setText("全部二级运营商数:" + jsonObject.getString("total"));

                // The adapter exists only after an earlier non-empty reply; clearing its list
                // empties the rows currently shown.
                if (adapter != null) {
                    adapter.getCapacitylist().clear();
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            tv_no_message.setVisibility(View.GONE);
            List<MyVenderreturn.ReturnData> mycarList = capacityReturn.returnData;

            tv_myvender_total.setText("全部二级运营商数:" + capacityReturn.total);
            if (adapter == null) {
                adapter = new MyCapacityAdapter(MyVender.this, mycarList);
                lv_myvenders.setAdapter(adapter);
            } else {
                adapter.setCapacitylist(mycarList);
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void Delete(String ownerId) {
        if (!Utils.isNetworkConnected(MyVender.this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<MyVenderPost> appParam = new AppParam<MyVenderPost>();
            MyVenderPost body = new MyVenderPost();
            body.setId(ownerId);
            appParam.setBody(body);
            dialog.show();
            post.doPostTwo(TRurl.DELETEMYVENDER, appParam);
        }
    }

    /**
     * Rows are read straight from capacitylist by position. getItem returns null, so callers index
     * the list instead, as the delete button does.
     */
    public class MyCapacityAdapter extends BaseAdapter {
        private List<MyVenderreturn.ReturnData> capacitylist;
        private Context context;


        public MyCapacityAdapter(Context context, List<MyVenderreturn.ReturnData> list) {
            super();
            this.context = context;
            this.capacitylist = list;
        }

        public List<MyVenderreturn.ReturnData> getCapacitylist() {
            return capacitylist;
        }

        /**
         * Replaces the backing list reference without notifying; parseJson calls
         * notifyDataSetChanged right after.
         */
        public void setCapacitylist(List<MyVenderreturn.ReturnData> capacitylist) {
            this.capacitylist = capacitylist;
        }


        public int getCount() {
            return capacitylist.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view and holder are made only when no recycled view is offered. Otherwise
            // the holder stored in the tag is reused, so every field below is set again for each
            // position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_myvender, null);

                holder.tv_itemvender_name = (TextView) convertView.findViewById(R.id.tv_itemvender_name);
                holder.tv_itemvender_phone = (TextView) convertView.findViewById(R.id.tv_itemvender_phone);
                holder.tv_itemvender_status = (TextView) convertView.findViewById(R.id.tv_itemvender_status);
                holder.capa_delete = (TextView) convertView.findViewById(R.id.capa_delete);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_itemvender_name.setText(capacitylist.get(position).ownerName); //负责人名称
            holder.tv_itemvender_phone.setText(capacitylist.get(position).ownerTel); //负责人手机
                // Status arrives as a string: 0 shows as unconfirmed in the main colour, 1 as
                // agreed and 2 as refused in red.
                switch (capacitylist.get(position).status) { //status 状态
                    case "0":
                        holder.tv_itemvender_status.setText("未确认");
                        holder.tv_itemvender_status.setTextColor(getResources().getColor(R.color.main));
                        break;
                    case "1":
                        holder.tv_itemvender_status.setText("同意");
                        holder.tv_itemvender_status.setTextColor(getResources().getColor(R.color.btn_mycar1));
                        break;
                    case "2":
                        holder.tv_itemvender_status.setText("拒绝");
                        holder.tv_itemvender_status.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
                //删除
                holder.capa_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phonedialog(MyVender.this.adapter.getCapacitylist().get(position).id);
                    }
                });


            return convertView;
        }

        /**
         * Appends without notifying, so the list view redraws only after a later
         * notifyDataSetChanged.
         */
        public void addItem(MyVenderreturn.ReturnData it) {
            capacitylist.add(it);
        }

    }

    /**
     * Holds one row's views in that row's tag, so getView avoids repeated findViewById calls on
     * recycled rows.
     */
    private class ViewHolder {

        public TextView tv_itemvender_name;//负责人
        public TextView tv_itemvender_phone;//负责人手机
        public TextView tv_itemvender_status; //状态
        public TextView capa_delete; //删除

    }

    /*
   删除dialog
    */
    private void phonedialog(final String o) {
        // 创建Dialog并设置样式主题
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        // This local dialog shadows the loading-dialog field, so dismissing it here does not
        // affect the loading indicator.
        dialog.setContentView(R.layout.dialog_phone);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        //设置背景色
        window.setBackgroundDrawableResource(R.color.touming);//R.color.touming透明

        final TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
        final TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        final TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        bt_phone_ok.setText("确定");
        bt_phone_quite.setText("取消");
        tv_phone_title.setText("确认删除？");

        //点击确定
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete shows the loading dialog before this confirmation closes, and the result
                // is handled later by the delete cases in myChandler.
                Delete(o);
                dialog.dismiss();
            }
        });
        //点击取消
        bt_phone_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            case R.id.add_capacity://添加二级
                // Adding requires the personal or the company verification flag to equal 1. Any
                // other stored value, including the empty default, only shows a prompt.
                if ("1".equals(userpercheck) || "1".equals(companypercheck)) {
                    startActivity(new Intent(MyVender.this, AddVenderActivity.class));
                } else {
                    Utils.toastShort(context, "请先进行认证!");
                }

                break;
            case R.id.iv_op_vender: //搜索
                // Searches with the trimmed text from the box. An empty box sends an empty string,
                // which is the same request as the initial load.
                getData(search_input_vender.getText().toString().trim());
                break;

        }
    }
}
