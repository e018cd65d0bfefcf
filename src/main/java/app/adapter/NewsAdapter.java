/*
 * Lists selected news items in a RecyclerView: each row inflates holder_news, and a NewsHolder is
 * bound to the NewsEntity at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.NewsHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NewsEntity;

/**
 *
 * 精选资讯
 *
 */
public class NewsAdapter extends BaseRvAdapter<NewsEntity> {

    /**
     * Binds through the BaseViewHolder type, so no cast to NewsHolder is needed.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * One layout and one holder class serve every view type.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_news, parent, false);
        return new NewsHolder(itemView);
    }

}
