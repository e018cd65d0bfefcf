/*
 * Fills item_news_from rows with CommonMessageEntity data through MessageHolder; the adapter only
 * creates and binds holders and reports no clicks.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.MessageHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;

/**
 * 常用信息
 */

public class CommonMessageAdapter extends BaseRvAdapter<CommonMessageEntity> {
    public CommonMessageAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row gets the same layout and holder.
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_from, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
