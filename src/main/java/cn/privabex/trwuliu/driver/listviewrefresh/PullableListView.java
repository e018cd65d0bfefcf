package cn.privabex.trwuliu.driver.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView：滑到顶部才能下拉；有更多数据且显示加载更多时才能上拉
 */
public class PullableListView extends ListView implements Pullable {
    private boolean hasMoreData = true;
    private boolean loadmoreVisible = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否还有更多数据
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * 是否显示上拉加载更多
     */
    public void setLoadmoreVisible(boolean loadmoreVisible) {
        this.loadmoreVisible = loadmoreVisible;
    }

    @Override
    public boolean canPullDown() {
        // 没有条目或第一个条目完全显示在顶部时可以下拉
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null
                && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (!hasMoreData || !loadmoreVisible || getCount() == 0) {
            return false;
        }
        int last = getLastVisiblePosition();
        return last == getCount() - 1 && getChildAt(last - getFirstVisiblePosition()) != null
                && getChildAt(last - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
    }
}
