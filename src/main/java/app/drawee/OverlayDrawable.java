/*
 * Wraps a drawable and can draw a second drawable over it with the same bounds. Visibility changes
 * and draws are reported to an optional VisibilityCallback, and drawing is skipped while hidden.
 */
package app.drawee;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import javax.annotation.Nullable;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.VisibilityAwareDrawable;
import com.facebook.drawee.drawable.VisibilityCallback;

public class OverlayDrawable extends ForwardingDrawable implements VisibilityAwareDrawable {

    @Nullable
    Drawable overlayDrawable = null;

    @Nullable
    private VisibilityCallback drawCallback;

    public OverlayDrawable(@Nullable Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size, so the bounds set by the container decide the size.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void setVisibilityCallback(@Nullable VisibilityCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        // While hidden neither the callback nor any drawing runs.
        if (!isVisible()){
            return;
        }
        if (drawCallback != null) {
            drawCallback.onDraw();
        }

        // The wrapped drawable is drawn first so the overlay lands on top of it.
        super.draw(canvas);
        if (overlayDrawable != null) {
            // Bounds are copied on each draw so the overlay follows any size change.
            overlayDrawable.setBounds(getBounds());
            overlayDrawable.draw(canvas);
        }
    }

    public void setOverlayDrawable(@Nullable Drawable drawable) {
        overlayDrawable = drawable;
        // Requests a redraw so the new overlay, or its removal, shows at once.
        invalidateSelf();
    }

    /**
     * 将可见性变化通知给回调
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The callback hears about the change before the superclass applies it.
        if (this.drawCallback != null) this.drawCallback.onVisibilityChange(visible);
        return super.setVisible(visible, restart);
    }
}
