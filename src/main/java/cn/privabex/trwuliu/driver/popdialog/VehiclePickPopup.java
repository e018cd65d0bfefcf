/*
 * Lets the user pick one vehicle from a list shown in a bottom popup. generateCustomView creates
 * the adapter and recycler view and wires the listeners; setVehicles then supplies the data and
 * sizes the popup by list length. Tapping a row stores it in selected, marks only that row as
 * chosen and activates the confirm button. A confirm click passes selected to
 * VehicleListener.onSelect, and the close button calls onDismiss. The popup does not hide itself
 * in either case.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.VehicleListAdapter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.List;

import screen.ScreenUtils;

/**
 * 选择车辆
 */
public class VehiclePickPopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;

    private VehicleListAdapter adapter;
    private ZRecyclerView recyclerView;
    private TextView confirmView;
    private ImageView closeView;

    /**
     * The last tapped vehicle, which stays null until a row is tapped.
     */
    private VehicleEntity selected;
    private VehicleListener listener;

    /**
     * 构造函数
     * @param context 上下文参数
     */
    public VehiclePickPopup(Context context) {
        super(context);
        this.context = context;

        setOutsideTouch(false);
    }

    /**
     * 初始化控件监听器
     */
    private void initListener() {

        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a listener makes a view
        // clickable again. Placed here, it keeps confirm inert until a row is chosen.
        confirmView.setClickable(false);

        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int viewType, int position) {
                List<VehicleEntity> entityList = adapter.getData();

                // The bounds check ignores a position past the end of the current data.
                if (entityList != null && entityList.size() > position) {
                    selected = entityList.get(position);

                    // Clears the flag on every other row so exactly one item is marked chosen,
                    // then redraws the whole list.
                    for (int i = 0; i < entityList.size(); i++) {
                        if (i == position) {
                            entityList.get(i).setChoose(true);
                        } else {
                            entityList.get(i).setChoose(false);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // After the first pick, confirm stays active, and later taps only move the
                    // choice.
                    confirmView.setClickable(true);
                    confirmView.setBackgroundResource(R.drawable.driver_bg_g_s_ff333333_e_ff000000_c_5_a);
                    confirmView.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
                }
            }
        });
    }

    public void setVehicles(List<VehicleEntity> entityList) {
        // Returns without doing anything if called before generateCustomView has created the
        // adapter.
        if (adapter == null) {
            return;
        }

        // Six or more vehicles get two-thirds of the screen height and fewer get half. On a 1920
        // px screen that is 1280 px or 960 px.
        if (entityList.size() >= 6) {
            setHeight(ScreenUtils.getScreenHeight(context) * 2 / 3);
        } else {
            setHeight(ScreenUtils.getScreenHeight(context) * 1 / 2);
        }

        adapter.setData(entityList);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_choose_vehicle_window, null);

        recyclerView = view.findViewById(R.id.recycler_view2);
        confirmView = view.findViewById(R.id.forgot_pwd_button);
        closeView = view.findViewById(R.id.close_view);

        adapter = new VehicleListAdapter();

        recyclerView.setAdapter(adapter);

        initListener();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick() flags are ignored for both buttons.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.close_view:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.forgot_pwd_button:
                if (listener != null) {
                    // Confirm cannot be clicked before a row is picked, so this passes the row the
                    // user last tapped.
                    listener.onSelect(selected);
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(VehicleListener listener) {
        this.listener = listener;
    }

    public interface VehicleListener {
        void onDismiss();
        void onSelect(VehicleEntity entity);
    }
}
