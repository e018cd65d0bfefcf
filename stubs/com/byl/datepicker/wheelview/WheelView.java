// 替身: 代替 byl datepicker 的 WheelView (com.byl.datepicker.wheelview, 未发布到可用的仓库)。
// 一个固定行高的列表, 上下各留两行空白, 中间一行即当前项; 滚动停下时对齐到整行,
// 记下当前项并通知滚动监听。行视图由适配器 (wheelview.ItemViewProvider) 给出。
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

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            private boolean scrolling;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(WheelView.this);
                        }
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
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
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
