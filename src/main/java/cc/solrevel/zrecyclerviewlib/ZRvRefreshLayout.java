package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新的列表布局：SwipeRefreshLayout里放一个ZRecyclerView（默认竖直的LinearLayoutManager）。
 */
public class ZRvRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    public final ZRecyclerView zRecyclerView;
    private OnRefreshListener refreshListener;

    public ZRvRefreshLayout(Context context) {
        this(context, null);
    }

    public ZRvRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zRecyclerView = new ZRecyclerView(context);
        zRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(zRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(this);
    }

    public ZRecyclerView getRecyclerView() {
        return zRecyclerView;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 显示刷新动画并触发刷新
     */
    public void autoRefresh() {
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
