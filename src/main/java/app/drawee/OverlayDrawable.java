package app.drawee;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import javax.annotation.Nullable;

import z8.a0_2;
import z8.b0_2;
import z8.g_2;

public class OverlayDrawable extends g_2 implements a0_2 {

    @Nullable
    Drawable overlayDrawable = null;

    @Nullable
    private b0_2 drawCallback;

    public OverlayDrawable(@Nullable Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getIntrinsicWidth() {
        // Returning -1 reports no intrinsic size, so the drawable takes its size from the bounds
        // it is given.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void c(@Nullable b0_2 drawCallback) {
        this.drawCallback = drawCallback;
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        // Invisible drawables skip both the callback and drawing.
        if (!isVisible()){
            return;
        }
        if (drawCallback != null) {
            drawCallback.onDraw();
        }

        super.draw(canvas);
        if (overlayDrawable != null) {
            // The overlay is drawn after the wrapped drawable, so it paints on top, sized to the
            // same bounds.
            overlayDrawable.setBounds(getBounds());
            overlayDrawable.draw(canvas);
        }
    }

    public void setOverlayDrawable(@Nullable Drawable drawable) {
        overlayDrawable = drawable;
        invalidateSelf();
    }

    /**
     * 将可见性变化通知给回调
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (this.drawCallback != null) this.drawCallback.a(visible);
        return super.setVisible(visible, restart);
    }
}
