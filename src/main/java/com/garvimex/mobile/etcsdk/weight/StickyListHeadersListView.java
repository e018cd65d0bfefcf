package com.garvimex.mobile.etcsdk.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分组列表: 每组第一条上方显示组头 (StickyListHeadersAdapter.getHeaderView),
 * 滚动时当前组的组头固定在顶部, 下一组的组头把它顶上去
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    private final ListView list;
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;
    private Long stickyHeaderId;
    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    private OnStickyHeaderChangedListener headerChangedListener;
    private OnStickyHeaderOffsetChangedListener headerOffsetChangedListener;
    private AbsListView.OnScrollListener onScrollListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        clearStickyHeader();
        list.setAdapter(new WrapperAdapter());
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        headerChangedListener = listener;
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        headerOffsetChangedListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setEmptyView(View emptyView) {
        list.setEmptyView(emptyView);
    }

    public void setDivider(Drawable divider) {
        list.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        list.setDividerHeight(height);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        if (!areHeadersSticky) {
            clearStickyHeader();
        } else {
            updateStickyHeader(list.getFirstVisiblePosition());
        }
    }

    /**
     * false 时列表从固定组头下方开始, 不被它盖住
     */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateListPadding();
    }

    private void updateListPadding() {
        int top = !drawingListUnderStickyHeader && stickyHeader != null ? stickyHeader.getMeasuredHeight() : 0;
        list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
    }

    private void clearStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        stickyHeaderId = null;
        updateListPadding();
    }

    private void updateStickyHeader(int firstVisibleItem) {
        if (adapter == null || !areHeadersSticky || adapter.getCount() == 0 || firstVisibleItem >= adapter.getCount()) {
            clearStickyHeader();
            return;
        }
        long headerId = adapter.getHeaderId(firstVisibleItem);
        if (stickyHeaderId == null || stickyHeaderId != headerId) {
            if (stickyHeader != null) {
                removeView(stickyHeader);
            }
            stickyHeader = adapter.getHeaderView(firstVisibleItem, null, this);
            addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeaderId = headerId;
            updateListPadding();
            if (headerChangedListener != null) {
                headerChangedListener.onStickyHeaderChanged(this, stickyHeader, firstVisibleItem, headerId);
            }
        }
        // 下一组的第一条进入组头范围时, 把固定组头往上顶
        int offset = 0;
        int headerHeight = stickyHeader.getMeasuredHeight();
        for (int i = 1; i < list.getChildCount(); i++) {
            int position = firstVisibleItem + i;
            if (position < adapter.getCount() && adapter.getHeaderId(position) != headerId) {
                int top = list.getChildAt(i).getTop();
                if (top < headerHeight) {
                    offset = headerHeight - top;
                }
                break;
            }
        }
        stickyHeader.setTranslationY(-offset);
        if (headerOffsetChangedListener != null) {
            headerOffsetChangedListener.onStickyHeaderOffsetChanged(this, stickyHeader, offset);
        }
    }

    /**
     * 每组第一条的上方加上组头
     */
    private class WrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter source = adapter;

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (source != null) source.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (source != null) source.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout container = new LinearLayout(parent.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
                container.addView(adapter.getHeaderView(position, null, container));
            }
            container.addView(adapter.getView(position, null, container));
            return container;
        }
    }
}
