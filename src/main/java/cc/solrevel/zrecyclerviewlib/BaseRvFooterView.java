package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.view.View;

/**
 * 列表底部视图（加载更多）基类
 *
 * @param <T> 底部视图的状态数据
 */
public abstract class BaseRvFooterView<T> {
    private final Context context;
    private final T footerData;
    private final View footerView;

    public BaseRvFooterView(Context context, T footerData) {
        this.context = context;
        this.footerData = footerData;
        this.footerView = initView(context);
    }

    /**
     * 创建底部视图
     */
    public abstract View initView(Context context);

    /**
     * 按状态刷新底部视图
     */
    public abstract void refreshFooterView(T footerData);

    /**
     * 按当前状态刷新
     */
    public void refreshFooterView() {
        refreshFooterView(footerData);
    }

    public View getFooterView() {
        return footerView;
    }

    public Context getContext() {
        return context;
    }

    public T getFooterData() {
        return footerData;
    }
}
