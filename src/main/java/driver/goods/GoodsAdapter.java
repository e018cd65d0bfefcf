/*
 * Binds goods entities to rows of a recycler list. Each row is inflated from one layout into a
 * GoodsViewHolder. On bind, the adapter turns the entity's unit code into display text and hands
 * that text and the shared click listener to the holder, which then fills its own views.
 */
package driver.goods;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.driver.callback.GoodsActionListener;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;

/**
 * 列表适配器
 */

public class GoodsAdapter extends BaseRvAdapter<GoodsEntity> {

    /**
     * Unit text of the row bound last; it is recomputed on every bind, so each holder gets the
     * unit of its own entity.
     */
    private String unit;
    private GoodsActionListener goodsClickListener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        GoodsEntity data = getData().get(position);
        if (data == null){
            return;
        }
        // Looks the entity's unit code up in the default dictionary so that prices and quantities
        // show a readable unit.
        unit = DefaultDicUtil.getDic("hwzldwdm", data.getUnit());
        TextUtils.isEmpty(unit);
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        goodsViewHolder.setUnit(unit);
        // The same listener is passed to every holder at bind time, so a listener set later only
        // reaches rows bound after that.
        goodsViewHolder.setOnGoodsClickListener(goodsClickListener);
        goodsViewHolder.onBind(data);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_trade_list, parent, false);
        return new GoodsViewHolder(view);
    }


    public void setOnGoodsClickListener(GoodsActionListener onGoodsClickListener) {
        this.goodsClickListener = onGoodsClickListener;
    }


}
