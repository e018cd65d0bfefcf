package cn.privabex.trwuliu.driver.helper;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊效果的横向RecyclerView：一次滑一页，两边露出相邻页，非当前页缩小；可自动轮播
 */
public class GalleryRecyclerView extends RecyclerView {
    private int flingSpeed = 1000;
    private int pageMargin;
    private int leftPageVisibleWidth;
    private float animFactor = 0.2f;
    private int animType;
    private boolean autoPlay;
    private int intervalTime = 3000;
    private int initPosition;
    private int currentPosition = -1;
    private boolean attached;
    private OnItemClickListener itemClickListener;
    private OnPosListener posListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                // 到最后一页后回到第一页
                int next = (Math.max(currentPosition, 0) + 1) % adapter.getItemCount();
                smoothScrollToPosition(next);
                handler.postDelayed(this, intervalTime);
            }
        }
    };

    public GalleryRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 两边露出的宽度和页间距
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                int half = dp(pageMargin) / 2;
                outRect.left = position == 0 ? dp(leftPageVisibleWidth) + half : half;
                outRect.right = position == count - 1 ? dp(leftPageVisibleWidth) + half : half;
            }
        });
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && itemClickListener != null) {
                    int position = getChildAdapterPosition(child);
                    if (position != NO_POSITION) {
                        itemClickListener.onItemClick(child, position);
                    }
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updatePosition();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scaleChildren();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public GalleryRecyclerView setFlingSpeed(int speed) {
        this.flingSpeed = speed;
        return this;
    }

    /**
     * @param pageMargin           页间距（dp）
     * @param leftPageVisibleWidth 两边露出的宽度（dp）
     */
    public GalleryRecyclerView setPageParams(int pageMargin, int leftPageVisibleWidth) {
        this.pageMargin = pageMargin;
        this.leftPageVisibleWidth = leftPageVisibleWidth;
        return this;
    }

    /**
     * 非当前页缩小的比例
     */
    public GalleryRecyclerView setAnimFactor(float factor) {
        this.animFactor = factor;
        return this;
    }

    /**
     * 0：缩放
     */
    public GalleryRecyclerView setAnimType(int type) {
        this.animType = type;
        return this;
    }

    public GalleryRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public GalleryRecyclerView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public GalleryRecyclerView setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public GalleryRecyclerView setInitPosition(int position) {
        this.initPosition = position;
        return this;
    }

    public void setOnPosListener(OnPosListener listener) {
        this.posListener = listener;
    }

    /**
     * 按设置的参数开始：滚到初始位置，开启自动轮播
     */
    public void setUp() {
        if (!attached) {
            snapHelper.attachToRecyclerView(this);
            attached = true;
        }
        invalidateItemDecorations();
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > initPosition) {
            scrollToPosition(initPosition);
            currentPosition = initPosition;
            if (posListener != null) {
                posListener.onPos(initPosition);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                scaleChildren();
            }
        });
        handler.removeCallbacks(playTask);
        if (autoPlay) {
            handler.postDelayed(playTask, intervalTime);
        }
    }

    /**
     * 停止轮播，页面销毁时调用
     */
    public void release() {
        handler.removeCallbacks(playTask);
    }

    private void updatePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (posListener != null) {
                posListener.onPos(position);
            }
        }
    }

    // 离中心越远缩得越小
    private void scaleChildren() {
        if (animType != 0 || getWidth() == 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float fraction = Math.min(1f, Math.abs(center - childCenter) / Math.max(1, child.getWidth()));
            float scale = 1f - animFactor * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // 限制滑动速度，一次只滑过一页
        int vx = Math.max(-flingSpeed, Math.min(flingSpeed, velocityX));
        int vy = Math.max(-flingSpeed, Math.min(flingSpeed, velocityY));
        return super.fling(vx, vy);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(playTask);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnPosListener {
        void onPos(int position);
    }
}
