package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 配合BaseRvAdapter使用的RecyclerView：可以先设置空视图、FooterView和点击监听，设置适配器时交给适配器；
 * 记录是否正在加载更多
 */
public class ZRecyclerView extends RecyclerView {
    private BaseRvEmptyView emptyView;
    private BaseRvFooterView footerView;
    private OnRvItemClickListener itemClickListener;
    /**
     * 是否正在加载更多
     */
    private boolean loading;

    public ZRecyclerView(Context context) {
        super(context);
    }

    public ZRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof BaseRvAdapter) {
            BaseRvAdapter rvAdapter = (BaseRvAdapter) adapter;
            if (emptyView != null) {
                rvAdapter.addRvEmptyView(emptyView);
            }
            if (footerView != null) {
                rvAdapter.addRvFooterView(footerView);
            }
            if (itemClickListener != null) {
                rvAdapter.setRvItemClickListener(itemClickListener);
            }
        }
        super.setAdapter(adapter);
    }

    public void setRvItemClickListener(OnRvItemClickListener listener) {
        this.itemClickListener = listener;
        if (getAdapter() instanceof BaseRvAdapter) {
            ((BaseRvAdapter) getAdapter()).setRvItemClickListener(listener);
        }
    }

    /**
     * 刷新FooterView
     */
    public void notifyFooterChanged() {
        if (getAdapter() instanceof BaseRvAdapter) {
            ((BaseRvAdapter) getAdapter()).notifyFooterChanged();
        } else if (footerView != null) {
            footerView.refreshFooterView();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 设置空视图
     */
    public void addRvEmptyView(BaseRvEmptyView emptyView) {
        this.emptyView = emptyView;
        if (getAdapter() instanceof BaseRvAdapter) {
            ((BaseRvAdapter) getAdapter()).addRvEmptyView(emptyView);
        }
    }

    /**
     * 设置FooterView
     */
    public void addRvFooterView(BaseRvFooterView footerView) {
        this.footerView = footerView;
        if (getAdapter() instanceof BaseRvAdapter) {
            ((BaseRvAdapter) getAdapter()).addRvFooterView(footerView);
        }
    }
}
