// 替身: 代替 byl datepicker 的 WheelView (com.byl.datepicker.wheelview, 未发布到可用的仓库)。
// 一个固定行高的列表, 上下各留两行空白, 中间一行即当前项; 滚动停下时对齐到整行,
// 记下当前项并通知滚动监听; 点一行时轮子像被手指拨过去那样转到这一行, 同样通知。行视图由适配器
// (wheelview.ItemViewProvider) 给出。
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import wheelview.ItemViewProvider;

public class WheelView extends ListView {

    // 当前项上下各显示的行数
    private static final int PADDING_ITEMS = 2;

    private final int itemHeight;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private ItemViewProvider viewAdapter;
    private int currentItem;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    if (!scrolling) {
                        scrolling = true;
                        notifyScrolling(false);
                    }
                    return;
                }
                if (!scrolling) {
                    return;
                }
                scrolling = false;
                // 停在哪一行: 第一个可见行露出一半以上就算它, 否则算下一行
                View first = getChildAt(0);
                int index = getFirstVisiblePosition();
                if (first != null && first.getBottom() < itemHeight / 2) {
                    index++;
                }
                currentItem = Math.max(0, Math.min(index, getItemsCount() - 1));
                setSelectionFromTop(currentItem, 0);
                notifyScrolling(true);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (isItemRow(position)) {
                notifyScrolling(false);
                setCurrentItem(position - PADDING_ITEMS);
                notifyScrolling(true);
            }
        });
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // 不在触摸模式时, 列表第一次排版会丢掉排版前设的位置 (setCurrentItem): 没在滚时排版后把当前项放回中间
        if (!scrolling && getChildCount() > 0 && getFirstVisiblePosition() != currentItem) {
            post(() -> setSelectionFromTop(currentItem, 0));
        }
    }

    private void notifyScrolling(boolean finished) {
        for (OnWheelScrollListener listener : scrollingListeners) {
            if (finished) {
                listener.onScrollingFinished(this);
            } else {
                listener.onScrollingStarted(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * (PADDING_ITEMS * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setViewAdapter(ItemViewProvider viewAdapter) {
        this.viewAdapter = viewAdapter;
        final BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemsCount() + PADDING_ITEMS * 2;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return isItemRow(position) ? 0 : 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = isItemRow(position)
                        ? WheelView.this.viewAdapter.getRowView(position - PADDING_ITEMS, convertView, parent)
                        : WheelView.this.viewAdapter.emptyView(convertView, parent);
                if (view == null) {
                    view = convertView != null ? convertView : new View(getContext());
                }
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
                return view;
            }
        };
        // 适配器自己刷新 (如改了选中项的样式) 时, 列表跟着重画
        if (viewAdapter instanceof Adapter) {
            ((Adapter) viewAdapter).registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rows.notifyDataSetChanged();
                }
            });
        }
        setAdapter(rows);
        setSelectionFromTop(currentItem, 0);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        if (getItemsCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(index, getItemsCount() - 1));
        if (animated) {
            smoothScrollToPositionFromTop(currentItem, 0);
        } else {
            setSelectionFromTop(currentItem, 0);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.size();
    }

    private boolean isItemRow(int position) {
        return position >= PADDING_ITEMS && position < PADDING_ITEMS + getItemsCount();
    }
}
