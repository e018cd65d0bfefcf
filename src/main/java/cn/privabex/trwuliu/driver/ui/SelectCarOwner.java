/*
 * Lists car owners fetched from the server and lets the driver call one, pick one to move on to
 * SelectDriver, or take back a pending handover request. On create and on restart it sends two
 * requests through the shared XUtilsPost, which is built around myDhandler: one reply sets
 * isreturn and ishand, the other fills the list. Row taps and btn_back do nothing until isreturn
 * is set, and then branch on ishand. Confirming the take-back prompt sends a third request, and
 * when it succeeds the other two are sent again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyCarOwner;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车主
 */
public class SelectCarOwner extends Activity implements View.OnClickListener {
    private ListView lv_car_owner;
    private TextView img_back;
    /**
     * Replaced by a new instance on each successful list reply; the row click listener reads
     * owners through it.
     */
    private MyCarOwnerAdapter adapter;
    private List<MyCarOwner.CarOwner> carOwnerList;
    private MyCarOwner myCarOwner;
    private SharedPreferences sp;
    private Context context;
    /**
     * Built with myDhandler in onCreate; that handler's cases parse the replies.
     */
    private XUtilsPost post;
    /**
     * Shared loading dialog: each request method shows it and each handler case dismisses it.
     * onCreate calls two request methods in a row, so show runs twice on the same dialog before
     * any dismiss.
     */
    private Dialog dialog;
    private TextView btn_back;
    /**
     * Holds returnData from a successful 400 reply. With 0, rows open SelectDriver and btn_back
     * only reports that there is no request. With 1, row taps are blocked and btn_back offers the
     * take-back prompt. Any other value matches neither branch, so taps do nothing.
     */
    private int ishand;
    /**
     * Stays false until a 400 reply with code 000000 arrives, so until then the default ishand of
     * 0 is ignored. Nothing sets it back to false.
     */
    private boolean isreturn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_owner);

        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        context = this;
        // myDhandler is an instance field initializer, so it already exists here even though it is
        // declared further down.
        post = new XUtilsPost(context, myDhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        initView();
        // The state request is sent before the list request, but this code does not fix the order
        // in which the replies arrive.
        isHaveTask();
        getData();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);

        lv_car_owner = (ListView) findViewById(R.id.lv_car_owner);
    }

    /**
     * With no network it only shows a toast and sends nothing, leaving the current list on screen.
     * Otherwise it posts a freshly built AppParam with nothing set on it.
     */
    private void getData() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络!");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            dialog.show();
            post.doPost(TRurl.HEADVIEW, appParam);
        }
    }

    /**
     * Same network guard and loading dialog as getData, but it posts to TRurl.ISHAND through
     * doPostTwo.
     */
    private void isHaveTask() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络!");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            dialog.show();
            post.doPostTwo(TRurl.ISHAND, appParam);
        }
    }

    /**
     * Called only from the confirm button of msgdialog; it posts to TRurl.ISBACK through
     * doPostThree.
     */
    private void takeBack() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络!");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            dialog.show();
            post.doPostThree(TRurl.ISBACK, appParam);
        }
    }

    /**
     * Builds a fresh adapter over the given list on every call rather than updating the old one.
     */
    private void pressJson(List<MyCarOwner.CarOwner> listcar) {
        carOwnerList = listcar;
        adapter = new MyCarOwnerAdapter(carOwnerList, context);
        lv_car_owner.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The listener is attached again on each list reply. It reads isreturn and ishand when a
        // row is tapped, so a later 400 reply changes what a tap does without attaching it again.
        lv_car_owner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isreturn) {
                    switch (ishand) {
                        case 0:
                            Intent intent = new Intent(SelectCarOwner.this, SelectDriver.class);
                            // Example: with ishand 0, tapping row 2 passes the memberid of the
                            // third owner in the adapter's list as the extra "id".
                            intent.putExtra("id", adapter.getMycars().get(position).memberid);
                            startActivity(intent);
                            break;
                        case 1:
                            Utils.toastShort(App.getContext(), "您有未确认的交班申请,请先收回");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sends both requests again whenever the activity returns from being stopped, for example
     * after coming back from SelectDriver or the dialer, so changes made elsewhere show up.
     */
    @Override
    protected void onRestart() {
        isHaveTask();
        getData();
        super.onRestart();
    }

    /**
     * Cases come in pairs: 300/301, 400/401 and 500/501. Each first case parses a JSON reply held
     * as a String in msg.obj, and each second case shows a network error. A reply code of 000000
     * counts as success; any other code shows the server's message.
     */
    private Handler myDhandler = new Handler() {
        public void handleMessage(Message msg) {
            Gson gson = new Gson();
            switch (msg.what) {
                // 服务器返回成功
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    try {
                        myCarOwner = gson.fromJson(result, MyCarOwner.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        // A parse error leaves the current list and adapter untouched.
                        break;
                    }
                    // Gson's fromJson returns null for null input, and the list is then left as it
                    // was.
                    if (myCarOwner == null) {
                        break;
                    }
                    if ("000000".equals(myCarOwner.code)) {
                        pressJson(myCarOwner.returnData);
                    } else {
                        Utils.toastShort(App.getContext(), myCarOwner.message);
                    }
                    break;
                // 服务器返回失败
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络错误");
                    break;

                case 400:
                    dialog.dismiss();
                    String result2 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result2);
                        // getString and getInt throw JSONException when a key is missing or
                        // returnData cannot be read as an int; the catch then leaves isreturn and
                        // ishand unchanged.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            isreturn = true;
                            ishand = jsonObject.getInt("returnData");
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 401:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络错误");
                    break;

                case 500:
                    dialog.dismiss();
                    String result3 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(result3);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "收回成功");
                            // After a successful take-back both requests are sent again, so ishand
                            // is read afresh and the row taps and btn_back change with it.
                            isHaveTask();
                            getData();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 501:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络错误");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // img_back closes the screen, while btn_back does nothing until isreturn has been set.
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.btn_back:
               if (isreturn){
                   switch (ishand){
                       case 0:
                           // With ishand 0 there is nothing to take back, so only a toast is
                           // shown.
                           Utils.toastLong(context,"暂无转运申请");
                           break;
                       case 1:
                           msgdialog();
                           break;
                   }
               }
                break;

        }
    }

    /**
     * Holds the owner list by reference. Each bound row shows that owner's username and telphone,
     * and its phone icon opens phonedialog in the enclosing activity.
     */
    public class MyCarOwnerAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private List<MyCarOwner.CarOwner> mycars;

        public MyCarOwnerAdapter(List<MyCarOwner.CarOwner> mycars, Context myCarActivity) {
            this.mycars = mycars;
            mInflater = (LayoutInflater) myCarActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<MyCarOwner.CarOwner> getMycars() {
            return mycars;
        }

        public void setMycars(List<MyCarOwner.CarOwner> mycars) {
            this.mycars = mycars;
        }

        @Override
        public int getCount() {
            return mycars.size();
        }

        @Override
        public Object getItem(int position) {
            return mycars.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolde holder;
            // Recycling: a row is inflated only when no old view is passed in, and its child views
            // are cached in a ViewHolde set as the tag.
            if (convertView == null) {
                holder = new ViewHolde();
                convertView = mInflater.inflate(R.layout.item_car_owner, null);
                holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
                holder.tv_car_phone = (TextView) convertView.findViewById(R.id.tv_car_phone);
                holder.iv_car_phone = (ImageView) convertView.findViewById(R.id.iv_car_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolde) convertView.getTag();
            }
            holder.tv_car_name.setText(mycars.get(position).username);
            holder.tv_car_phone.setText(mycars.get(position).telphone);
            // The click listener is set on every bind, not only on inflate, because a recycled row
            // must call the number of its new position.
            holder.iv_car_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phonedialog(mycars.get(position).telphone);
                }
            });
            return convertView;
        }
    }

    private class ViewHolde {
        public TextView tv_car_name;
        public TextView tv_car_phone;
        public ImageView iv_car_phone;

    }

    /**
     * Builds a new dialog from dialog_phone on each call, titled with the number. The local dialog
     * hides the shared loading dialog field inside this method.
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
        // 设置title
        final String number = num;
        tv_phone_title.setText("呼叫\n" + number);
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; any exception from startActivity is caught and ignored.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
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
     * Reuses the dialog_phone layout as a yes/no prompt by replacing the title and the ok button
     * text. It is reached only from btn_back when ishand is 1.
     */
    private void msgdialog() {
        final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_phone);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.touming);

        TextView tv_phone_title = (TextView) dialog.findViewById(R.id.tv_phone_title);
        final TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        // 设置title
        tv_phone_title.setText("确定收回?");
        bt_phone_ok.setText("确定");
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takeBack shows the loading dialog before this prompt is dismissed.
                takeBack();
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
}
