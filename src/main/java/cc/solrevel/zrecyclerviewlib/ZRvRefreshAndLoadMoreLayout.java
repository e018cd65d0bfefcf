package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新、上拉加载更多的列表布局：滑到最后一条时调用onLoad()，
 * 加载期间列表的loading为true，调用方加载完后setLoading(false)
 */
public class ZRvRefreshAndLoadMoreLayout extends ZRvRefreshLayout {
    private OnRefreshAndLoadMoreListener loadMoreListener;

    public ZRvRefreshAndLoadMoreLayout(Context context) {
        this(context, null);
    }

    public ZRvRefreshAndLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || loadMoreListener == null || zRecyclerView.isLoading() || isRefreshing()) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (last >= layoutManager.getItemCount() - 1) {
                        zRecyclerView.setLoading(true);
                        loadMoreListener.onLoad();
                    }
                }
            }
        });
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setRefreshListener(listener);
    }

    /**
     * 下拉刷新和加载更多监听
     */
    public interface OnRefreshAndLoadMoreListener extends ZRvRefreshLayout.OnRefreshListener {
        /**
         * 加载更多
         */
        void onLoad();
    }
}
