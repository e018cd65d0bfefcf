/*
 * Shows news entries with a cover image, title and formatted publish time, or one placeholder row
 * when the list is empty. setNews replaces the list and addNews appends to it, each followed by a
 * full refresh. The item count and view type follow the same empty or non-empty rule, so type 2 is
 * the placeholder and type 1 a news row. Tapping a row's click area opens NewsWebViewActivity with
 * the entry's detail URL under the "url" extra. Tapping the row itself reports its position to the
 * listener.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.NewsWebViewActivity;
import cn.privabex.trwuliu.driver.bean.NewsData;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide image loading and for starting the web view activity.
     */
    private final Context context;
    /**
     * Starts as an empty ArrayList. After setNews it is the caller's list itself, so a later
     * addNews appends into that list.
     */
    private List<NewsData.EntityBean.ListBean> newsList;

    private OnItemClickListener itemClickListener;

    public NewsShowAdapter(Context context) {
        this.context = context;
        newsList = new ArrayList<>();
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Appends after the entries already held, then redraws the whole list.
     */
    public void addNews(List<NewsData.EntityBean.ListBean> list) {
        newsList.addAll(list);
        notifyDataSetChanged();
    }

    public void setNews(List<NewsData.EntityBean.ListBean> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount () {
        // An empty list still yields one row, the placeholder; otherwise there is one row per
        // entry.
        if (newsList.size() == 0) {
            return 1;
        } else if (newsList.size() > 0) {
            return newsList.size();
        }
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 only for the placeholder of an empty list; every row is type 1 once there is any
        // entry.
        if (newsList.size() == 0) {
            return 2;
        } else if(newsList.size() >= 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // The placeholder gets fixed text and image and, unlike news rows, no click listener.
        if(holder instanceof NewsEmptyHolder) {
            NewsEmptyHolder emptyHolder = (NewsEmptyHolder) holder;
            emptyHolder.emptyText.setText("当前无最新消息");
            emptyHolder.emptyImage.setImageResource(R.mipmap.img_empty_peripheral);
            return;
        }
        if(holder instanceof NewsItemHolder) {
            // Set only on news rows, and it reports the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            NewsItemHolder newsHolder = (NewsItemHolder) holder;
            newsHolder.titleText.setText(newsList.get(position).getTitle());
            // The raw publish time goes through TimeUtils.getTimeLoanResultStr before it is shown.
            newsHolder.timeText.setText(TimeUtils.getTimeLoanResultStr(newsList.get(position).getPublishTime()));
            // Glide loads the image from getImageUrl into coverImage without blocking the bind.
            Glide.with(context).load(newsList.get(position).getImageUrl()).into(newsHolder.coverImage);
            newsHolder.detailArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the entry again at tap time by the bind position and passes its
                    // detail URL as the "url" extra.
                    context.startActivity(new Intent(context,NewsWebViewActivity.class).putExtra("url",newsList.get(position).getDetailUrl()));
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 inflates the empty-state layout; 1 and any other value inflate item_news_layout.
        if(viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_show_empty, parent, false);
            holder = new NewsEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_news_layout, parent, false);
            holder = new NewsItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_news_layout, parent, false);
            holder = new NewsItemHolder(view);
        }
        return holder;
    }

    /**
     * Holder for the placeholder row; it finds the empty layout's text and image views once.
     */
    class NewsEmptyHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView emptyText;
        private final ImageView emptyImage;

        public NewsEmptyHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            emptyText = (TextView) itemView.findViewById(R.id.no_data_text);
            emptyImage = (ImageView) itemView.findViewById(R.id.empty_icon);
        }
    }

    /**
     * Caches the news row's views; detailArea is the region whose tap opens the article.
     */
    class NewsItemHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView timeText;
        private final RelativeLayout detailArea;

        public NewsItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            coverImage = (ImageView)itemView.findViewById(R.id.cover_image);
            titleText = (TextView)itemView.findViewById(R.id.news_title_text);
            timeText = (TextView)itemView.findViewById(R.id.news_time_text);
            detailArea = (RelativeLayout)itemView.findViewById(R.id.click_area);
        }

    }

}
