package cc.solrevel.zrecyclerviewlib;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据为空时显示空视图，数据之后显示FooterView（加载更多）。
 *
 * @param <T> 条目数据类型
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * 空视图和FooterView的类型，子类的条目类型不要用这两个值
     */
    public static final int TYPE_EMPTY = -10001;
    public static final int TYPE_FOOTER = -10002;

    private List<T> data;
    private BaseRvEmptyView emptyView;
    private BaseRvFooterView footerView;
    private OnRvItemClickListener itemClickListener;
    private OnRvItemLongClickListener itemLongClickListener;
    private OnRvEmptyViewClickListener emptyViewClickListener;

    public BaseRvAdapter() {
        this(new ArrayList<T>());
    }

    public BaseRvAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 创建条目的ViewHolder
     */
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * 绑定条目数据
     */
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseRvAdapter<T> addRvEmptyView(BaseRvEmptyView emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public BaseRvAdapter<T> addRvFooterView(BaseRvFooterView footerView) {
        this.footerView = footerView;
        return this;
    }

    public BaseRvEmptyView getRvEmptyView() {
        return emptyView;
    }

    public BaseRvFooterView getRvFooterView() {
        return footerView;
    }

    public void setRvItemClickListener(OnRvItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRvItemLongClickListener(OnRvItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setRvEmptyViewClickListener(OnRvEmptyViewClickListener listener) {
        this.emptyViewClickListener = listener;
    }

    /**
     * 按FooterView当前的状态刷新它
     */
    public void notifyFooterChanged() {
        if (footerView != null) {
            footerView.refreshFooterView();
        }
    }

    /**
     * 没有数据并且设置了空视图时，只显示空视图
     */
    private boolean isShowEmpty() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            return 1;
        }
        return data.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            return TYPE_EMPTY;
        }
        if (footerView != null && position == data.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    /**
     * 数据条目的类型，子类按数据区分条目时重写
     */
    public int getViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY && emptyView != null) {
            final BaseViewHolder holder = new BaseViewHolder(detach(emptyView.getEmptyView()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emptyViewClickListener != null) {
                        emptyViewClickListener.onRvEmptyViewClick(v);
                    }
                }
            });
            return holder;
        }
        if (viewType == TYPE_FOOTER && footerView != null) {
            return new BaseViewHolder(detach(footerView.getFooterView()));
        }
        final BaseViewHolder holder = onCreateItemViewHolder(parent, viewType);
        // 监听在点击时才取，先创建的条目也能收到后设置的监听；条目自己在onBind里设置的点击会覆盖它
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onRvItemClick(v, position, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemLongClickListener.onRvItemLongClick(v, holder.getItemViewType(), position);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_EMPTY && emptyView != null) {
            emptyView.refreshEmptyView();
        } else if (viewType == TYPE_FOOTER && footerView != null) {
            footerView.refreshFooterView();
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * 空视图和FooterView只有一个实例，重新创建ViewHolder前先从旧的父布局移除
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
