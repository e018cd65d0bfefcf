/*
 * Lets a driver pick one vehicle for the current plan and returns it to the calling screen. Each
 * time the screen resumes, getData posts the plan id from App to the vehicle-query URL through
 * XUtilsPost, which answers on handler with what 300 (a JSON body) or 301 (network failure). A
 * successful reply is parsed by pressJson into mData, an index-to-Boolean map isSelected that
 * starts all false, and a fresh MyAdapter. Row taps and radio taps both leave at most one list
 * index true in the adapter's map, and the confirm button turns the true entries into CarNative
 * results.
 */
package cn.privabex.trwuliu.driver.ui.waybillfor;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.CarNative;
import cn.privabex.trwuliu.driver.bean.PlanChoiceCar;
import cn.privabex.trwuliu.driver.bean.PlanChoiceCarReturn;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改车辆列表
 */
public class ModifySelectCarActivity extends Activity implements View.OnClickListener {
    /**
     * Selection flags keyed by list position. pressJson refills this map with false for each index
     * before building a new adapter, and the adapter shares the same map until a row tap swaps in
     * a copy.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Vehicles from the latest successful reply, also handed to the adapter as its list.
     */
    private List<PlanChoiceCarReturn.ChoiceCar> mData = null;
    private ImageView img_back;
    private TextView determine;
    private ListView listView;
    private MyAdapter adapter;
    private Context context;
    private SharedPreferences sp;
    private App app;
    private XUtilsPost post;
    private PlanChoiceCarReturn.ChoiceCar choiceCar;
    private Dialog dialog;
    /**
     * Holds the first parse of the latest 300 reply, used only to check its code; pressJson parses
     * the same string again into a local.
     */
    private PlanChoiceCarReturn planChoiceCarReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        app = (App) getApplication();
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        context = ModifySelectCarActivity.this;
        // XUtilsPost delivers its results to handler, which already exists here because field
        // initializers run before onCreate.
        post = new XUtilsPost(context, handler, sp);
        // Loading dialog shown in getData and dismissed on either reply code.
        dialog = MyDialog.MyDialogloading(context);
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen refetches the list and resets the
        // selection.
        getData();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        determine = (TextView) findViewById(R.id.determine);
        listView = (ListView) findViewById(R.id.listView);
        img_back.setOnClickListener(this);
        determine.setOnClickListener(this);
    }

    private void getData() {
        // With no network nothing is sent, and the list keeps whatever it last showed.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<PlanChoiceCar> appParam = new AppParam<>();
            PlanChoiceCar body = new PlanChoiceCar();
            body.setPlanId(app.getPlanId());
            appParam.setBody(body);
            dialog.show();
            // The reply arrives later on handler as what 300 or 301.
            post.doPost(TRurl.WAYBILLQUERYVEHICLE, appParam);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Gson gson = new Gson();
            switch (msg.what) {
                // A 300 message carries the response body as a String in msg.obj.
                case 300:
                    dialog.dismiss();
                    String resultone = (String) msg.obj;
                    planChoiceCarReturn = gson.fromJson(resultone, PlanChoiceCarReturn.class);
                    // Only code "000000" counts as success; any other code shows a failure toast
                    // and leaves the current list unchanged.
                    if ("000000".equals(planChoiceCarReturn.code)) {
                        pressJson((String) msg.obj);
                    } else {
                        Utils.toastShort(App.getContext(), "请求失败");
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
            }
        }
    };

    /**
     * 解析数据
     *
     * @param json
     */
    private void pressJson(String json) {
        Gson gson = new Gson();
        PlanChoiceCarReturn planChoiceCarReturn = gson.fromJson(json, PlanChoiceCarReturn.class);
        mData = planChoiceCarReturn.getReturnData();
        // An empty list only shows a toast and keeps the previous adapter, if there is one.
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                // Every index starts unselected, so confirming without a tap yields no cars.
                isSelected.put(i, false);
            }
            adapter = new MyAdapter(isSelected, context, mData);
            listView.setAdapter(adapter);
        } else {
            Utils.toastShort(App.getContext(), "没有空闲车辆");
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a fresh map instead of editing the adapter's. For example, with three
                // cars a tap on position 1 gives {0=false, 1=true, 2=false}.
                HashMap<Integer, Boolean> choice = new HashMap<>();
                choice.putAll(adapter.getStates());
                for (int i = 0; i < choice.size(); i++) {
                    if (i == position) {
                        choice.put(i, true);
                    } else {
                        choice.put(i, false);
                    }
                }
                // From here on the adapter holds this copy, not the activity's isSelected map.
                adapter.setStates(choice);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundlesend = new Bundle();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.determine:
                // Confirm does nothing until a non-empty list has loaded.
                if (adapter != null && adapter.getMycars().size() > 0) {
                    ArrayList<CarNative> orderlist = new ArrayList<CarNative>();
                    for (int i = 0; i < adapter.getMycars().size(); i++) {
                        CarNative carnative = new CarNative();
                        // pressJson filled an entry for each index, and getView writes false for
                        // missing ones; only true entries become results.
                        if (adapter.getStates().get(i)) {
                            carnative.setCarid(adapter.getMycars().get(i).getId());
                            carnative.setChepai(adapter.getMycars().get(i).getVehicleNo());
                            carnative.setName(adapter.getMycars().get(i).getDriverName());
                            carnative.setTelephone(adapter.getMycars().get(i).getDriverTel());
                            // setTangshu is always given "1" for a chosen car.
                            carnative.setTangshu("1");
                            orderlist.add(carnative);
                        }
                    }
                    if (orderlist.size() > 0) {
                        Intent remarkIntent = new Intent();
                        // The caller reads the chosen cars from the "resulto" key of the result
                        // Intent.
                        bundlesend.putParcelableArrayList("resulto", orderlist);
                        remarkIntent.putExtras(bundlesend);
                        this.setResult(Activity.RESULT_OK, remarkIntent);
                        finish();
                    } else {
                        Utils.toastShort(App.getContext(), "请选择车辆");
                    }
                }
                break;
        }
    }

    /**
     * Binds each car's plate, driver name and phone to a row whose radio button shows the flag
     * stored for that position in states.
     */
    public class MyAdapter extends BaseAdapter {
        private HashMap<Integer, Boolean> states;
        private Context context;
        private List<PlanChoiceCarReturn.ChoiceCar> mycars;

        public MyAdapter(HashMap<Integer, Boolean> states, Context context, List<PlanChoiceCarReturn.ChoiceCar> mycars) {
            this.states = states;
            this.context = context;
            this.mycars = mycars;
        }

        public List<PlanChoiceCarReturn.ChoiceCar> getMycars() {
            return mycars;
        }

        public void setMycars(List<PlanChoiceCarReturn.ChoiceCar> mycars) {
            this.mycars = mycars;
        }

        public HashMap<Integer, Boolean> getStates() {
            return states;
        }

        public void setStates(HashMap<Integer, Boolean> states) {
            this.states = states;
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
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            LayoutInflater inflater;
            inflater = LayoutInflater.from(context);
            // Rows are recycled through ViewHolder tags, so every field below must be rebound for
            // each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_modifydriver_list, null);
                holder = new ViewHolder();
                holder.out_re = (RelativeLayout) convertView.findViewById(R.id.out_re);
                holder.rb_state = (RadioButton) convertView.findViewById(R.id.checkbox);
                holder.license_plate = (TextView) convertView.findViewById(R.id.license_plate);
                holder.driver_name = (TextView) convertView.findViewById(R.id.driver_name);
                holder.driver_phone_number = (TextView) convertView.findViewById(R.id.driver_phone_number);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.license_plate.setText(mycars.get(position).getVehicleNo());
            holder.driver_name.setText(mycars.get(position).getDriverName());
            holder.driver_phone_number.setText(mycars.get(position).driverTel);
            final RadioButton radio = (RadioButton) convertView.findViewById(R.id.checkbox);
            holder.rb_state = radio;

            // The listener is attached anew on each bind because a recycled row may now show a
            // different position.
            holder.rb_state.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // 单选：先清空所有选中，再记录当前项
                    for (int i = 0; i < mycars.size(); i++) {
                        states.put(i, false);
                    }
                    // Stores the button's state after the click; a RadioButton does not uncheck
                    // itself on click, so this normally marks the tapped row.
                    states.put(position, radio.isChecked());
                    // Redraws the list so the other rows' buttons show unchecked.
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            boolean res = false;
            // A missing entry is treated as false and written back, so the confirm loop later
            // finds an entry for this position.
            if (states.get(position) == null || states.get(position) == false) {
                res = false;
                states.put(position, false);
            } else
                res = true;

            // Sets the button from the stored state on every bind, which keeps recycled rows from
            // showing a previous position's check.
            holder.rb_state.setChecked(res);
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView skips repeated lookups on recycled rows.
     */
    public class ViewHolder {
        // 选中状态
        RadioButton rb_state;
        //外部布局
        RelativeLayout out_re;
        //车牌号
        TextView license_plate;
        //司机姓名
        TextView driver_name;
        //司机电话
        TextView driver_phone_number;
    }
}
