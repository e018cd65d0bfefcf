/*
 * Binds a list of UnSubmitWayBillBean items to rows inflated from item_wait_pay, with
 * UnSubmitWayBillViewHolder filling in each row. On each bind it attaches a row click handler and
 * pushes the current listener and selection settings into the holder. It then lets the holder fill
 * itself from the item at that position.
 */
package waybill.unsubmitted;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.driver.callback.ItemRemoveListener;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;

import java.util.List;

/**
 * 未提交运单列表适配器
 */
public class UnSubmitWayBillAdapter extends BaseRvAdapter<UnSubmitWayBillBean> {
    /** 货物重量单位 */
    private String goodsUnit;
    /** 条目点击监听器 */
    private ItemRemoveListener clickListener;
    /**是否需要selector*/
    private boolean checkable;
    /**选择模式*/
    private int selectMode ;

    public UnSubmitWayBillAdapter(List<UnSubmitWayBillBean> results) {
        super(results);
    }

    /**
     * 显示checkbox
     * @param checkable  是否需要选中
     * @param selectMode 选择模式
     */
    public void setSelectMode(boolean checkable, int selectMode){
        // Only stored here; holders pick the values up in onBindItemViewHolder, so rows already on
        // screen change only when they are rebound.
        this.checkable = checkable;
        this.selectMode = selectMode;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_wait_pay, viewGroup, false);
        return new UnSubmitWayBillViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final BaseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reads getAdapterPosition at click time instead of the captured position, so
                    // the index still matches after items are inserted or removed since the bind.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Looks up the bound item's weight unit in the hwzldwdm dictionary; each bind overwrites
        // the value left by the previous one.
        goodsUnit = DefaultDicUtil.getDic("hwzldwdm", getData().get(position).getGoodsWeightUnit());
        TextUtils.isEmpty(goodsUnit);
        ((UnSubmitWayBillViewHolder) holder).setOnUnSubmitWayBillClickListener(clickListener);
        ((UnSubmitWayBillViewHolder) holder).setPlanMode(checkable,selectMode);
        ((UnSubmitWayBillViewHolder) holder).onBind(getData().get(position));
    }

    /**
     * 设置点击监听器
     *
     * @param listener 监听器
     */
    public void setOnWayBillClickListener(ItemRemoveListener listener) {
        // The row click handler reads this field when clicked, so a new listener applies to
        // existing rows at once, while holders receive it on their next bind.
        this.clickListener = listener;
    }
}
