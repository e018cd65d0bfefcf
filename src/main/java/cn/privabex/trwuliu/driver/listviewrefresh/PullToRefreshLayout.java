package cn.privabex.trwuliu.driver.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局：内容控件实现Pullable时由它决定能否下拉；
 * 松手后回调OnRefreshListener，加载完成后调用refreshFinish结束刷新
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {
    /**
     * 刷新成功
     */
    public static final int SUCCEED = 0;
    /**
     * 刷新失败
     */
    public static final int FAIL = 1;

    private OnRefreshListener refreshListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 完成刷新操作
     *
     * @param refreshResult SUCCEED代表成功，FAIL代表失败
     */
    public void refreshFinish(int refreshResult) {
        setRefreshing(false);
    }

    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Pullable) {
                return !((Pullable) child).canPullDown();
            }
        }
        return super.canChildScrollUp();
    }

    /**
     * 刷新操作监听器
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }
}
