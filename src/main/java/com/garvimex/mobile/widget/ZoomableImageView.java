package com.garvimex.mobile.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.garvimex.mobile.custlistener.OnImageTouchedListener;

/**
 * 可双指缩放、拖动的图片, 单击时通知 OnImageTouchedListener
 */
public class ZoomableImageView extends ImageView {
	private static final float MIN_SCALE = 1f, MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnImageTouchedListener onImageTouchedListener;

	public ZoomableImageView(Context context) {
		this(context, null);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
				factor = newScale / scale;
				scale = newScale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onImageTouchedListener != null) {
					onImageTouchedListener.onImageTouched();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				matrix.postTranslate(-distanceX, -distanceY);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setOnImageTouchedListener(OnImageTouchedListener onImageTouchedListener) {
		this.onImageTouchedListener = onImageTouchedListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
