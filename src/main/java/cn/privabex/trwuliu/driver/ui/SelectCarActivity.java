/*
 * Lists the vehicles for the current plan, filtered by a search box, and returns the ones the user
 * ticks to the calling activity. Each search runs getData(), which posts the plan id and the
 * search text to TRurl.WAYBILLQUERYVEHICLE. When the response code is "000000", pressJson()
 * rebuilds mData, the isSelected map and a new ChoiceCarAdapter. The activity and the adapter
 * share one isSelected map: a row click reaches onClick with a "position-flag" tag, updates the
 * map and redraws the list. The determine button copies each ticked car into a CarNative list and
 * finishes with RESULT_OK under the "resulto" key.
 */
package cn.privabex.trwuliu.driver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

public class SelectCarActivity extends Activity implements View.OnClickListener {

    private ImageView img_back;
    private TextView determine;
    private EditText search_input;
    private ListView listView;
    /**
     * Tick state by list position, shared by reference with the adapter; onClick writes to it, and
     * getView and the determine button read it.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private ChoiceCarAdapter choiceCarAdapter;
    /**
     * Stays null until the first successful response, which is what makes onResume skip reloading.
     */
    private List<PlanChoiceCarReturn.ChoiceCar> mData = null;
    private SharedPreferences sp;
    private Context context;
    private XUtilsPost post;
    App app;
    private Dialog dialog;
    /**
     * Last response decoded by the handler, kept only to check its code; pressJson() decodes the
     * same JSON again into its own local.
     */
    private PlanChoiceCarReturn planChoiceCarReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        app = (App) getApplication();
        sp = getSharedPreferences(MyContents.SP_NAME,
                Context.MODE_PRIVATE);
        context = this;
        // One XUtilsPost is reused for every search, and all of its results go to the same
        // handler.
        post = new XUtilsPost(context, handler, sp);
        dialog = MyDialog.MyDialogloading(context);
        initView();
    }

    /**
     * onResume loads the list only until a result has arrived, using the text in the search box.
     * Later resumes keep the current list and ticks, because pressJson() resets every position.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mData == null) {
            getData(search_input.getText().toString().trim());
        }
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        determine = (TextView) findViewById(R.id.determine);
        listView = (ListView) findViewById(R.id.listView);
        search_input = (EditText) findViewById(R.id.search_input);
        img_back.setOnClickListener(this);
        determine.setOnClickListener(this);
        // 对搜索输入进行监听
        search_input
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit, including deleting text, sends a new query; an empty box
                        // sends an empty search string.
                        String sear = search_input.getText().toString().trim();
                        getData(sear);

                    }
                });
    }

    /**
     * Without a network connection it only toasts and keeps the current list; otherwise it sends
     * the plan id held by App along with the search text.
     */
    private void getData(String search) {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<PlanChoiceCar> appParam = new AppParam<PlanChoiceCar>();
            PlanChoiceCar body = new PlanChoiceCar();
            body.setPlanId(app.getPlanId());
            body.setSearch(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLQUERYVEHICLE, appParam);
        }
    }

    // 获取车辆列表数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    // what 300 carries the raw JSON in msg.obj; any other code, or what 301, shows
                    // the same "request failed" toast and leaves the list unchanged.
                    String resultone = (String) msg.obj;
                    planChoiceCarReturn = gson.fromJson(resultone,
                            PlanChoiceCarReturn.class);
                    if ("000000".equals(planChoiceCarReturn.code)) {
                        pressJson((String) msg.obj);
                    } else {
                        Utils.toastShort(App.getContext(),
                                "请求失败");
                    }


                    break;
                case 301:
                    Utils.toastShort(App.getContext(),
                            "请求失败");
                    break;

            }
        }
    };

    // 解析json数据
    private void pressJson(String json) {
        Gson gson = new Gson();
        PlanChoiceCarReturn planChoiceCarReturn = gson.fromJson(json,
                PlanChoiceCarReturn.class);
        mData = planChoiceCarReturn.getReturnData();
        // Every index from 0 to size-1 is reset to false, so earlier ticks are lost on each new
        // search; keys beyond the new size stay in the map but are never read.
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                isSelected.put(i, false);
            }

            choiceCarAdapter = new ChoiceCarAdapter(context, this, isSelected,
                    mData);
            listView.setAdapter(choiceCarAdapter);
        } else {
            // For an empty result a fresh map is used, and the empty adapter clears the list
            // before the "no vehicles found" toast.
            isSelected = new HashMap<Integer, Boolean>();

            choiceCarAdapter = new ChoiceCarAdapter(context, this, isSelected,
                    mData);
            listView.setAdapter(choiceCarAdapter);
            Utils.toastShort(App.getContext(), "没有找到车辆");
        }

    }

    @Override
    public void onClick(View v) {
        // Filled only in the determine branch, where it carries the chosen cars back to the
        // caller.
        Bundle bundlesend = new Bundle();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.determine:
                // Nothing happens until a list has loaded and holds at least one car.
                if (choiceCarAdapter != null) {
                    if (choiceCarAdapter.getMycars().size() > 0) {
                        ArrayList<CarNative> orderlist = new ArrayList<CarNative>();
                        // Walks the adapter's cars by index and reads the tick for the same index,
                        // so isSelected must hold a key for every position; for example, with
                        // ticks {0=false, 1=true}, only car 1 is copied.
                        for (int i = 0; i < choiceCarAdapter.getMycars()
                                .size(); i++) {
                            CarNative carnative = new CarNative();
                            if (isSelected.get(i)) {
                                carnative.setCarid(choiceCarAdapter.getMycars()
                                        .get(i).getId());
                                carnative.setChepai(choiceCarAdapter
                                        .getMycars().get(i).getVehicleNo());
                                carnative
                                        .setName(choiceCarAdapter.getMycars()
                                                .get(i).getDriverName());
                                carnative
                                        .setTelephone(choiceCarAdapter
                                                .getMycars().get(i)
                                                .getDriverTel());
                                carnative.setDesc1(choiceCarAdapter.getMycars().get(i).getDesc1());
                                carnative.setAldriverid(choiceCarAdapter.getMycars().get(i).getAldriverid());
                                // Each chosen car starts with a trip count of "1".
                                carnative.setTangshu("1");
                                orderlist.add(carnative);
                            }

                        }
                        // If no row is ticked, the screen stays open and asks the user to pick a
                        // vehicle.
                        if (orderlist.size() > 0) {
                            Intent remarkIntent = new Intent();
                            bundlesend.putParcelableArrayList("resulto",
                                    orderlist);
                            remarkIntent.putExtras(bundlesend);
                            setResult(Activity.RESULT_OK, remarkIntent);
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), "请选择车辆");
                        }
                    }
                }
                break;
            case R.id.out_re:
                // The row tag is "position-flag", where flag 0 means the row is ticked and the
                // click should untick it; for example, tag "3-0" sets position 3 to false and
                // "3-1" sets it to true.
                int tag = Integer.parseInt(v.getTag().toString().split("-")[0]);
                int flag_tag = Integer
                        .parseInt(v.getTag().toString().split("-")[1]);
                if (flag_tag == 0) {
                    isSelected.put(tag, false);
                } else {
                    isSelected.put(tag, true);
                }
                // The same map is handed back, so notifyDataSetChanged() makes getView redraw
                // every checkbox and write new tags.
                choiceCarAdapter.setIscheck(isSelected);
                choiceCarAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Draws one row per car from mycars, with the checkbox taken from ischeck; getItem and
     * getItemId carry no data, so rows are found only by position.
     */
    private class ChoiceCarAdapter extends BaseAdapter {

        /**
         * Holds the holder of the row currently being bound; getView sets it again on every call.
         */
        private ViewHolder vh = null;
        private LayoutInflater inflater;
        private Context mContext;
        private View.OnClickListener clickListener;
        private HashMap<Integer, Boolean> ischeck;
        private List<PlanChoiceCarReturn.ChoiceCar> mycars;

        public HashMap<Integer, Boolean> getIscheck() {
            return ischeck;
        }

        public void setIscheck(HashMap<Integer, Boolean> ischeck) {
            this.ischeck = ischeck;
        }

        public List<PlanChoiceCarReturn.ChoiceCar> getMycars() {
            return mycars;
        }

        public void setMycars(List<PlanChoiceCarReturn.ChoiceCar> mycars) {
            this.mycars = mycars;
        }

        public ChoiceCarAdapter(Context mContext, View.OnClickListener clickListener, HashMap<Integer, Boolean> ischeck, List<PlanChoiceCarReturn.ChoiceCar> mycars) {
            this.mContext = mContext;
            this.clickListener = clickListener;
            this.ischeck = ischeck;
            this.mycars = mycars;
        }


        @Override
        public int getCount() {
            return mycars.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row click listener is attached once, when the row is inflated; recycled rows
                // keep it and only their tag changes.
                convertView = inflater.inflate(R.layout.item_driver_list, null);
                vh = new ViewHolder();
                vh.out_re = (RelativeLayout) convertView
                        .findViewById(R.id.out_re);

                vh.checkbox = (CheckBox) convertView
                        .findViewById(R.id.checkbox);
                vh.license_plate = (TextView) convertView
                        .findViewById(R.id.license_plate);
                vh.driver_name = (TextView) convertView
                        .findViewById(R.id.driver_name);
                vh.driver_cartype = (TextView) convertView
                        .findViewById(R.id.driver_cartype);
                vh.driver_capacity = (TextView) convertView
                        .findViewById(R.id.driver_capacity);
                vh.driver_type = (TextView) convertView.findViewById(R.id.driver_type);
                vh.out_re.setOnClickListener(clickListener);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.license_plate.setText(mycars.get(position).getVehicleNo());
            vh.driver_name.setText(mycars.get(position).getDriverName());
            vh.driver_cartype
                    .setText(mycars.get(position).getVehicleTypeName());
            // A car counts as "invoiced capacity" only when it has an aldriverid and desc1 is "1";
            // every other case shows "normal capacity".
            if (!TextUtils.isEmpty(mycars.get(position).getAldriverid()) && "1".equals(mycars.get(position).getDesc1())) {
                vh.driver_type.setText("开票运力");
            } else {
                vh.driver_type.setText("普通运力");
            }
            vh.driver_capacity.setText(mycars.get(position).getVehiweight() + "吨");
            // The tag flag is the reverse of the current tick, so the next click flips it.
            vh.checkbox.setChecked(ischeck.get(position));
            if (ischeck.get(position)) {
                vh.out_re.setTag(position + "-" + "0");
            } else {
                vh.out_re.setTag(position + "-" + "1");
            }
            // Only cars whose isUsed is "0" can be ticked; other rows are shown unticked, with the
            // checkbox disabled and the row not clickable.
            if (mycars.get(position).getIsUsed().equals("0")) {
                // 复用的行可能之前被禁用，这里恢复可选
                vh.checkbox.setEnabled(true);
                vh.out_re.setClickable(true);
                vh.license_plate
                        .setTextColor(getResources().getColor(R.color.black));
                vh.driver_name
                        .setTextColor(getResources().getColor(R.color.black));
                vh.driver_cartype
                        .setTextColor(getResources().getColor(R.color.black));
                vh.driver_capacity
                        .setTextColor(getResources().getColor(R.color.black));
            } else {
                vh.checkbox.setClickable(false);
                vh.checkbox.setEnabled(false);
                vh.checkbox.setChecked(false);
                vh.out_re.setClickable(false);
            }

            return convertView;
        }

    }

    /**
     * Caches the row's views so getView can rebind a recycled row without looking them up again.
     */
    public class ViewHolder {
        RelativeLayout out_re;
        CheckBox checkbox;
        TextView license_plate;
        TextView driver_name;
        TextView driver_cartype;
        TextView driver_capacity;
        TextView driver_type;
    }
}
