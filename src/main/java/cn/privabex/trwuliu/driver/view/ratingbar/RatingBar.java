package cn.privabex.trwuliu.driver.view.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：5颗星，评分0～10，每1分是半颗星（例如7分显示3颗半星）。
 * 不是指示器时可以点击或滑动评分
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final float MAX_RATING = STAR_COUNT * 2;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * 星星外接圆半径（像素）
     */
    private int starRadius;
    private float rating;
    private boolean isIndicator;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starRadius = (int) (10 * context.getResources().getDisplayMetrics().density);
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFB400);
    }

    public void setStarRadius(int starRadius) {
        this.starRadius = starRadius;
        requestLayout();
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(MAX_RATING, rating));
        invalidate();
    }

    /**
     * 为true时只显示，不能评分
     */
    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 每颗星占的宽度：直径加间距
     */
    private float starStep() {
        return starRadius * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (starStep() * STAR_COUNT) + getPaddingLeft() + getPaddingRight();
        int height = starRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + starRadius;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + starStep() * i + starStep() / 2;
            buildStar(cx, cy);
            canvas.drawPath(starPath, emptyPaint);
            // 这颗星填充的比例：整颗、半颗或不填
            float fill = Math.max(0, Math.min(2, rating - i * 2)) / 2f;
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - starRadius, cy - starRadius, cx - starRadius + starRadius * 2 * fill, cy + starRadius);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy) {
        starPath.reset();
        float inner = starRadius * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? starRadius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // 按半颗星取整，点在星星左半边是半颗
            float x = event.getX() - getPaddingLeft();
            float newRating = (float) Math.ceil(x / (starStep() / 2));
            newRating = Math.max(0, Math.min(MAX_RATING, newRating));
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 评分变化监听
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }
}
