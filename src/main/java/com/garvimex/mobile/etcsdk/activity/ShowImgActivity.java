/*
 * Shows one image full-screen. onCreate loads the image named by the "imagePath" extra on a worker
 * thread through ImageLoader, then gives the bitmap to a ZoomableImageView on the UI thread and
 * hides the progress view. Touching the image closes the activity, and onDestroy recycles the
 * bitmap. The matrix fields and the helpers (checkView, scaleWidth, minZoom, center, spacing,
 * midPoint) compute scale limits, centring offsets and pinch geometry on this class's own matrix.
 * They read bitmap and displayMetrics, so they need onCreate to have produced a bitmap first.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.custlistener.OnImageTouchedListener;
import com.garvimex.mobile.imageloader.core.ImageLoader;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.widget.ZoomableImageView;

import java.math.BigDecimal;

public class ShowImgActivity extends ParentActivity {
	ZoomableImageView imageview;
	// these matrices will be used to scale points of the image
	Matrix matrix = new Matrix();
	/**
	 * Snapshot of the matrix; checkView restores it when a zoom goes past MAX_SCALE.
	 */
	Matrix savedMatrix = new Matrix();
	Bitmap bitmap;

	// The 3 states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Holds NONE, DRAG or ZOOM, and checkView clamps the scale only in ZOOM.
	 */
	int mode = NONE;

	// these PointF objects are used to record the point(s) the user is touching
	PointF prev = new PointF();
	PointF mid = new PointF();
	float dist = 1f;

	DisplayMetrics displayMetrics;
	double startX;
	double startY;

	double endX;

	double endY;

	int screenWidth;

	static final float MAX_SCALE = 4f;

	/**
	 * Lowest allowed scale, set by scaleWidth or minZoom before checkView compares against it.
	 */
	float minScaleR;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap may still be null here if loading failed or has not finished, hence the
		// check.
		if (bitmap != null)
			bitmap.recycle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.showimage);
		super.onCreate(savedInstanceState);
		imageview = (ZoomableImageView) findViewById(R.id.myImageView);
		displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		progress_layout.setVisibility(View.VISIBLE);
		// Loading runs off the main thread, and the view update is posted back with runOnUiThread
		// because views may only be touched there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				bitmap = ImageLoader.getInstance().loadImageSync(
						getIntent().getStringExtra("imagePath"));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// When loading yields null, the view stays empty but the progress view is
						// still hidden.
						if (bitmap != null) {
							imageview.setImageBitmap(bitmap);
						}
						progress_layout.setVisibility(View.GONE);
					}
				});
			}
		}).start();

		imageview.setOnImageTouchedListener(new OnImageTouchedListener() {
			@Override
			public void onImageTouched() {
				ShowImgActivity.this.finish();
			}
		});
	}

	private void checkView() {
		// f[0] is the matrix's x-scale entry.
		float[] f = new float[9];
		matrix.getValues(f); // 图片实时 缩放矩阵

		// 判断缩放后图片宽度是否小于屏幕宽度，
		// 若是则把图片的缩放恢复原状
		if (mode == ZOOM) {
			if (f[0] < minScaleR) {
				// setScale replaces the whole matrix, so clamping to the minimum also drops any
				// translation before center() recentres.
				matrix.setScale(minScaleR, minScaleR);
			}
			if (f[0] > MAX_SCALE) {
				matrix.set(savedMatrix);
			}
		}
		center();
	}

	/***
	 * 首次缩放到屏幕宽度
	 */
	private void scaleWidth() {
		// For a 1080-px-wide screen and a 2160-px-wide bitmap the ratio is 0.5, which is applied;
		// for a 540-px bitmap it is 2.0, and nothing is applied, so images are never enlarged
		// here.
		minScaleR = Math.min((new BigDecimal(displayMetrics.widthPixels))
				.divide(new BigDecimal(bitmap.getWidth())).floatValue(), 11f);// 最小缩放比,两者中选择较小值
		if (minScaleR < 1.0) {
			matrix.postScale(minScaleR, minScaleR);
		}
	}

	/***
	 * 首次缩放适应屏幕
	 */
	private void minZoom() {
		// Takes the smaller of the width and height ratios, so the whole image fits. For example,
		// a 1080×1920 screen and a 2160×1920 bitmap give min(0.5, 1.0) = 0.5.
		minScaleR = Math.min((new BigDecimal(displayMetrics.widthPixels))
				.divide(new BigDecimal(bitmap.getWidth())).floatValue(),
				(new BigDecimal(displayMetrics.heightPixels)).divide(
						new BigDecimal(bitmap.getHeight())).floatValue());// 最小缩放比,两者中选择较小值
		if (minScaleR < 1.0) {
			matrix.postScale(minScaleR, minScaleR);
		}
	}

	/**
	 * 横向、纵向居中
	 */
	private void center() {
		center(true, true);
	}

	/**
	 * 横向、纵向居中
	 */
	protected void center(boolean horizontal, boolean vertical) {
		// Measures through a copy so that only a translation, and no scale, is added to matrix.
		Matrix m = new Matrix();
		m.set(matrix);
		// 获得图片宽度
		int drawableWidth = bitmap.getWidth();
		int drawableHeight = bitmap.getHeight();
		// The measured box is not the bitmap's own size. For an 800×400 bitmap on a 1080 screen,
		// the integer maths gives height 800×1080/400 = 2160 and width 1080−30 = 1050.
		drawableHeight = drawableWidth * screenWidth / drawableHeight;
		drawableWidth = screenWidth - 30;

		RectF rect = new RectF(0, 0, drawableWidth, drawableHeight);
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			// 图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移，下方留空则往下移
			// 获取屏幕高度
			int screenHeight = displayMetrics.heightPixels;
			// 小于屏幕高度
			if (BigDecimal.valueOf(height).compareTo(
					BigDecimal.valueOf(screenHeight)) < 0) {
				deltaY = BigDecimal.valueOf(screenHeight - height)
						.divide(BigDecimal.valueOf(2 - rect.top)).floatValue();
			} else if (rect.top > 0) {
				// A gap above a tall image is closed by moving it up by rect.top.
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = (float) imageview.getHeight() - rect.bottom;

			}
		}
		if (horizontal) {
			// 获取屏幕宽度
			int screenWidth = displayMetrics.widthPixels;
			// 小于屏幕宽度
			if (width < screenWidth) {
				deltaX = BigDecimal.valueOf(screenWidth - width)
						.divide(BigDecimal.valueOf(2 - rect.left)).floatValue();
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = BigDecimal.valueOf(screenWidth)
						.subtract(BigDecimal.valueOf(rect.right)).floatValue();
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 触碰两点间距离
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers, so the event needs at least two; points (0,0)
		// and (3,4) give 5.
		float x = BigDecimal.valueOf(event.getX(0))
				.subtract(BigDecimal.valueOf(event.getX(1))).floatValue();
		float y = BigDecimal.valueOf(event.getY(0))
				.subtract(BigDecimal.valueOf(event.getY(1))).floatValue();
		return FloatMath.sqrt(BigDecimal.valueOf(x * x)
				.add(BigDecimal.valueOf(y * y)).floatValue());
	}

	/**
	 * 取手势中心点
	 * 
	 * @param point
	 * @param event
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// Averages the first two pointers' positions, so (0,0) and (4,6) give (2,3).
		float x = BigDecimal.valueOf(event.getX(0))
				.add(BigDecimal.valueOf(event.getX(1))).floatValue();
		float y = BigDecimal.valueOf(event.getY(0))
				.add(BigDecimal.valueOf(event.getY(1))).floatValue();
		float w = BigDecimal.valueOf(x).divide(BigDecimal.valueOf(2))
				.floatValue();
		float w2 = BigDecimal.valueOf(y).divide(BigDecimal.valueOf(2))
				.floatValue();
		point.set(w, w2);
	}

	/**
	 * Takes a View so it can serve as a click handler; it simply closes the screen.
	 */
	public void Close(View v) {
		finish();
	}
}
