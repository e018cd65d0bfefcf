/*
 * Binds a list of GoodsEntity rows to AllGoodViewHolder items inflated from item_allgoods_layout.
 * For each row it looks up the weight-unit text in the dictionary and hands that unit and the
 * click listener to the holder. Only after that does it call onBind, which reads both.
 */
package cn.privabex.trwuliu.driver.business.allgood;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;

import java.util.ArrayList;

public class AllGoodAdapter extends BaseRvAdapter<GoodsEntity> {
    private GoodsClickListener goodsClickListener;
    //重量单位
    private String weightUnit;
    private DicSelectListener messageListener;

    public AllGoodAdapter(ArrayList<GoodsEntity> list) {
        super(list);
    }


    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        // The unit comes from the hwzldwdm dictionary for each row, so weightUnit holds only the
        // value of the row bound last.
        weightUnit = DefaultDicUtil.getDic("hwzldwdm", getData().get(i).getGoodsWeightUnit());
        if (TextUtils.isEmpty(weightUnit)) {
            // An empty lookup with a listener set reports the missing dictionary and leaves this
            // row unbound. With no listener, the row binds with the empty unit.
            if (messageListener != null) {
                messageListener.onDicMissing("hwzldwdm");
                return;
            }
        }
        ((AllGoodViewHolder) baseViewHolder).setUnit(weightUnit);
        ((AllGoodViewHolder) baseViewHolder).setOnGoodsClickListener(goodsClickListener);
        ((AllGoodViewHolder) baseViewHolder).onBind(getData().get(i));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_allgoods_layout, viewGroup, false);
        return new AllGoodViewHolder(v);
    }

    /**
     * Passed to each holder on every bind, so a later change reaches rows as they rebind.
     */
    public void setOnGoodsClickListener(GoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public AllGoodAdapter() {
    }
}
