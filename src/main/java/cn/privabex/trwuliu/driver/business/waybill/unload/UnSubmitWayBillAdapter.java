/*
 * Supplies unsubmitted waybill beans to a RecyclerView through BaseRvAdapter:
 * onCreateItemViewHolder inflates each row as an UnSubmitWayBillViewHolder, and
 * onBindItemViewHolder passes that holder the click listener and plan-mode flag before calling its
 * onBind. Both setters only store values that later binds read, so they affect rows bound
 * afterwards. Before binding, the row's goods weight unit is looked up in a dictionary. If the
 * lookup is empty and a missing-dictionary listener exists, that listener is told and the row is
 * left unbound.
 */
package cn.privabex.trwuliu.driver.business.waybill.unload;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.OnWayBillClickListener;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;

import java.util.List;

public class UnSubmitWayBillAdapter extends BaseRvAdapter<UnSubmitWayBillBean> {

    /**
     * Told the dictionary key when a weight-unit lookup comes back empty; while it is null,
     * binding goes ahead despite the empty lookup.
     */
    private DicSelectListener dicMissingListener;
    /**
     * Overwritten on every bind, so it only holds the unit of the row bound most recently.
     */
    private String weightUnitDic;
    private boolean planMode;
    private OnWayBillClickListener wayBillClickListener;

    public UnSubmitWayBillAdapter(List<UnSubmitWayBillBean> list) {
        super(list);
    }

    // Binds the item at the given position
    @Override
    public void onBindItemViewHolder(@NonNull final BaseViewHolder holder, int position) {
        // Reads getAdapterPosition at click time rather than capturing position, so the reported
        // index stays right after later inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != wayBillClickListener) {
                    wayBillClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        weightUnitDic = DefaultDicUtil.getDic("hwzldwdm", getData().get(position).getGoodsWeightUnit());
        if(TextUtils.isEmpty(weightUnitDic)){
            // The early return depends on the listener being set; without one, the row still binds
            // and shows whatever the empty lookup gives.
            if(null!=dicMissingListener){
                dicMissingListener.onDicMissing("hwzldwdm");
                return;
            }
        }
        // The cast relies on onCreateItemViewHolder returning only UnSubmitWayBillViewHolder
        // instances.
        UnSubmitWayBillViewHolder unSubmitWayBillViewHolder = ((UnSubmitWayBillViewHolder) holder);
        // Listener and plan mode must be set before onBind, because onBind reads planMode directly
        // when it fills the header.
        unSubmitWayBillViewHolder.setOnUnSubmitWayBillClickListener(wayBillClickListener);
        unSubmitWayBillViewHolder.setPlanMode(planMode);
        unSubmitWayBillViewHolder.onBind(getData().get(position));
    }

    // Creates the view holder for an item
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_unsubmit_waybill, parent, false);
        return new UnSubmitWayBillViewHolder(view);
    }

    public void setOnWayBillClickListener(OnWayBillClickListener onWayBillClickListener) {
        this.wayBillClickListener = onWayBillClickListener;
    }

    public void setPlanMode(boolean planMode) {
        this.planMode = planMode;
    }


}
