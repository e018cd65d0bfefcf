package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.view.View;

/**
 * 列表空视图基类：数据为空时适配器只显示这一个视图
 *
 * @param <T> 空视图显示的数据
 */
public abstract class BaseRvEmptyView<T> {
    private final Context context;
    private final T data;
    private final View emptyView;

    public BaseRvEmptyView(Context context, T data) {
        this.context = context;
        this.data = data;
        this.emptyView = initView(context);
    }

    /**
     * 创建空视图
     */
    public abstract View initView(Context context);

    /**
     * 把数据显示到空视图上
     */
    public abstract void refreshEmptyView(T data);

    /**
     * 刷新空视图
     */
    public void refreshEmptyView() {
        refreshEmptyView(data);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public Context getContext() {
        return context;
    }

    public T getData() {
        return data;
    }
}
