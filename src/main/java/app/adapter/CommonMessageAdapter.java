package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.MessageHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;

/**
 * 常用信息
 */

public class CommonMessageAdapter extends a_2<CommonMessageEntity> {
    /**
     * Adapter for common messages. It only binds data and sets no click handling, so taps must be
     * handled inside MessageHolder or not at all.
     */
    public CommonMessageAdapter() { }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_from, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
