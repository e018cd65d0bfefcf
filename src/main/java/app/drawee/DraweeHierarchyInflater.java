/*
 * Turns a view's GenericDraweeHierarchy XML attributes into settings on a
 * GenericDraweeHierarchyBuilder. createHierarchy makes a builder from the context's resources and
 * hands it to inflate. inflate walks only the attributes present in the XML, applying most
 * directly and collecting the progress-bar rotation interval and the corner radius with its four
 * corner flags. Those are applied after the loop, once every attribute has been read. Drawables
 * are loaded by resource id and scale types are read from the enum attribute.
 */
package app.drawee;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.R;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import javax.annotation.Nullable;

import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Utility class to load a {@link GenericDraweeHierarchyBuilder} from an xml layout.
 */
public class DraweeHierarchyInflater {

  /** Creates a new GenericDraweeHierarchyBuilder using values from xml attributes. */
  public static GenericDraweeHierarchyBuilder createHierarchy(
      Context context,
      @Nullable android.util.AttributeSet attrs) {
    Resources resources = context.getResources();

    return inflate(new GenericDraweeHierarchyBuilder(resources), context, attrs);
  }

  /** Inflates xml attributes into the given GenericDraweeHierarchyBuilder. */
  public static GenericDraweeHierarchyBuilder inflate(
      GenericDraweeHierarchyBuilder hierarchy,
      Context context,
      @Nullable android.util.AttributeSet attrs) {
    // Defaults for values that are only collected during the loop; rotation interval and radius of
    // 0 leave the builder unchanged.
    int rotationDuration = 0;
    float viewAspectRatio = 0;
    int fadeDuration = 0;
    // Every corner is rounded unless its own attribute turns it off.
    boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;
    int radius = 0;

    int indexCount;
    if (attrs != null) {
      // With a null attribute set nothing is read and the builder comes back with only the
      // post-loop checks applied.
      android.content.res.TypedArray gdhAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
      try {
        indexCount = gdhAttrs.getIndexCount();
        // getIndexCount covers only attributes actually set, so unset ones keep the builder's
        // current values.
        for (int i = 0; i < indexCount; i++) {
          int attr = gdhAttrs.getIndex(i);

          if (attr == R.styleable.GenericDraweeHierarchy_actualImageScaleType) {
            hierarchy.setActualImageScaleType(getScaleType(gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImage) {
            // A missing or zero resource id clears the placeholder to null instead of keeping an
            // earlier one.
            hierarchy.setPlaceholderImage(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_pressedStateOverlayImage) {
            hierarchy.setPressedStateOverlay(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_progressBarImage) {
            hierarchy.setProgressBarImage(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_fadeDuration) {
            fadeDuration = gdhAttrs.getInt(attr, 0);
            // The value is passed straight to the builder; the local copy is not used again.
            hierarchy.setFadeDuration(fadeDuration);
          } else if (attr == R.styleable.GenericDraweeHierarchy_viewAspectRatio) {
            viewAspectRatio = gdhAttrs.getFloat(attr, 0);
            hierarchy.setDesiredAspectRatio(viewAspectRatio);
          } else if (attr == R.styleable.GenericDraweeHierarchy_placeholderImageScaleType) {
            hierarchy.setPlaceholderImageScaleType(getScaleType(gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_retryImage) {
            hierarchy.setRetryImage(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_retryImageScaleType) {
            hierarchy.setRetryImageScaleType(getScaleType(gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_failureImage) {
            hierarchy.setFailureImage(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_failureImageScaleType) {
            hierarchy.setFailureImageScaleType(getScaleType(gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_progressBarImageScaleType) {
            hierarchy.setProgressBarImageScaleType(getScaleType(gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_progressBarAutoRotateInterval) {
            // Only stored here, because the progress bar image may be set by a later attribute in
            // the loop.
            rotationDuration = gdhAttrs.getInteger(attr, rotationDuration);
          } else if (attr == R.styleable.GenericDraweeHierarchy_backgroundImage) {
            hierarchy.setBackground(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_overlayImage) {
            hierarchy.setOverlay(getDrawable2(context, gdhAttrs, attr));
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundAsCircle) {
            // The rounding attributes share one RoundingParams, created on first use, so their
            // order in the XML does not matter.
            getRoundingParams(hierarchy).setRoundAsCircle(gdhAttrs.getBoolean(attr, false));
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundedCornerRadius) {
            // The radius is in pixels; it and the corner flags are combined after the loop.
            radius = gdhAttrs.getDimensionPixelSize(attr, radius);
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundTopLeft) {
            topLeft = gdhAttrs.getBoolean(attr, true);
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundTopRight) {
            topRight = gdhAttrs.getBoolean(attr, true);
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundBottomLeft) {
            bottomLeft = gdhAttrs.getBoolean(attr, true);
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundBottomRight) {
            bottomRight = gdhAttrs.getBoolean(attr, true);
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundWithOverlayColor) {
            getRoundingParams(hierarchy).setOverlayColor(gdhAttrs.getColor(attr, 0));
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundingBorderWidth) {
            getRoundingParams(hierarchy).setBorderWidth(gdhAttrs.getDimensionPixelSize(attr, 0));
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundingBorderColor) {
            getRoundingParams(hierarchy).setBorderColor(gdhAttrs.getColor(attr, 0));
          } else if (attr == R.styleable.GenericDraweeHierarchy_roundingBorderPadding) {
            getRoundingParams(hierarchy).setPadding(gdhAttrs.getDimensionPixelSize(attr, 0));
          }
        }
      } finally {
        gdhAttrs.recycle();
      }
    }
    // Applied only after all attributes are read, and only when hierarchy.getProgressBarImage() is non-null and the
    // interval is positive. An interval of 0 changes nothing.
    if (hierarchy.getProgressBarImage() != null && rotationDuration > 0) {
      // The current progress bar image is wrapped, so it rotates with the given interval.
      hierarchy.setProgressBarImage(new AutoRotateDrawable(hierarchy.getProgressBarImage(), rotationDuration));
    }
    if (radius > 0) {
      // Corners are passed clockwise from top left. Example: radius 12 px with roundTopRight false
      // gives radii 12, 0, 12, 12.
      getRoundingParams(hierarchy).setCornersRadii(
          topLeft ? radius : 0,
          topRight ? radius : 0,
          bottomRight ? radius : 0,
          bottomLeft ? radius : 0);
    }
    return hierarchy;
  }

  /** Loads the drawable referenced by the attribute, or null if none is set. */
  @Nullable
  private static Drawable getDrawable2(
      Context context,
      android.content.res.TypedArray gdhAttrs,
      int index) {
    // A resource id of 0 means the attribute holds no resource reference.
    final int id = gdhAttrs.getResourceId(index, 0);
    return (id == 0) ? null : context.getResources().getDrawable(id);
  }

  /** Maps the xml enum value to a scale type; -1 means none. */
  @Nullable
  private static ScalingUtils.ScaleType getScaleType(android.content.res.TypedArray gdhAttrs, int index) {
    // -2 is returned when the attribute has no value, and no case matches it.
    switch (gdhAttrs.getInt(index, -2)) {
      case -1:
        // -1 returns null, which is then passed to the builder setter.
        return null;
      case 0:
        return ScalingUtils.ScaleType.FIT_XY;
      case 1:
        return ScalingUtils.ScaleType.FIT_START;
      case 2:
        return ScalingUtils.ScaleType.FIT_CENTER;
      case 3:
        return ScalingUtils.ScaleType.FIT_END;
      case 4:
        return ScalingUtils.ScaleType.CENTER;
      case 5:
        return ScalingUtils.ScaleType.CENTER_INSIDE;
      case 6:
        return ScalingUtils.ScaleType.CENTER_CROP;
      case 7:
        return ScalingUtils.ScaleType.FOCUS_CROP;
    }
    // Reached for -2 and for any integer outside -1 to 7.
    throw new RuntimeException("XML attribute not specified!");
  }

  private static RoundingParams getRoundingParams(GenericDraweeHierarchyBuilder hierarchy) {
    // RoundingParams is created only when hierarchy.getRoundingParams() is null, so every rounding attribute goes
    // through this check first.
    if (hierarchy.getRoundingParams() == null) {
      hierarchy.setRoundingParams(new RoundingParams());
    }
    return hierarchy.getRoundingParams();
  }
}
