package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新的列表布局：SwipeRefreshLayout里放一个ZRecyclerView（默认竖直的LinearLayoutManager）。
 * 列表字段在不同版本里叫zRecyclerView、P、b，是同一个对象；a()/u()是autoRefresh()，c()/w()是setRefreshListener()
 */
public class ZRvRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    public final ZRecyclerView zRecyclerView;
    public final ZRecyclerView P;
    public final ZRecyclerView b;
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
        P = zRecyclerView;
        b = zRecyclerView;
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
     * autoRefresh()
     */
    public void a() {
        autoRefresh();
    }

    /**
     * autoRefresh()
     */
    public void u() {
        autoRefresh();
    }

    /**
     * setRefreshListener()
     */
    public void c(OnRefreshListener listener) {
        setRefreshListener(listener);
    }

    /**
     * setRefreshListener()
     */
    public void w(OnRefreshListener listener) {
        setRefreshListener(listener);
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
