/*
 * Shows a tall bottom popup with a title, a list of DicBean entries, and cancel and confirm views,
 * and reports list positions to an OnItemSelectListener. setData installs a new adapter and resets
 * the remembered position. An item tap stores its position and reports it at once, and confirm
 * reports the stored position again. The setters return this so they can be chained, but they use
 * views bound in generateCustomView, which has to run first.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.adapter.DicAdapter;

import app.camera.ActionThrottle;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;

import java.util.ArrayList;

import screen.ScreenUtils;

public class SelectPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private TextView tvTitle;

    private ZRecyclerView recyclerView;
    private DicAdapter adapter;
    private int selectedPosition = -1;
    private OnItemSelectListener listener;
    private Context context;

    public SelectPopup(Context context) {
        super(context);
        // The height is the screen height minus 80 dp, so the popup stops short of the top of the
        // screen.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 80.0F));
    }

    public SelectPopup setData(ArrayList<DicBean> dicList) {
        adapter = new DicAdapter(dicList);
        recyclerView.setAdapter(adapter);
        // Resetting to -1 means a confirm before any item tap reports -1 rather than a stale index
        // from the earlier list.
        selectedPosition = -1;
        return this;
    }

    public SelectPopup setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectPopup setTitle(String title) {
        // A null or empty title keeps whatever text the title view already holds.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_list_select, null);
        tvTitle = contentView.findViewById(com.umeng.union.R.id.tv_title);
        TextView tvCancel = contentView.findViewById(R.id.tv_select_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_select_confirm);
        recyclerView = contentView.findViewById(R.id.rv_select);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        recyclerView.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View itemView, int data, int position) {
                // Stores the position for a later confirm and reports the same position right
                // away.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // A tap that ActionThrottle reports as too fast is dropped before either button is
        // handled.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_select_cancel) {
            // Cancel dismisses without calling the listener. Confirm only calls the listener and
            // does not dismiss here.
            dismiss();
        } else if (id == R.id.tv_select_confirm) {
            if (listener != null) {
                listener.onItemSelected(selectedPosition);
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
