/*
 * Groups camera sizes by aspect ratio. add files each size under the first stored ratio that
 * matches it, or under a new ratio built from its width and height. sizesFor returns the set for a
 * ratio and falls back to the nearest stored ratio.
 */
package cc.solrevel.zcameralib.camera;

import androidx.collection.ArrayMap;

import app.size.Size;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 预览尺寸map
 *
 */
public class PreviewSizeMap {
    private final ArrayMap<AspectRatio, SortedSet<Size>> ratioSizes = new ArrayMap<>();

    public boolean add(Size size) {
        for (AspectRatio ratio : ratioSizes.keySet()) {
            if (ratio.matches(size)) {
                final SortedSet<Size> sizes = ratioSizes.get(ratio);
                // A size already present makes add return false and leaves the map unchanged.
                if (sizes.contains(size)) {
                    // Duplicate
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }
        // TreeSet keeps each ratio's sizes in their natural order, so Size must be comparable.
        final SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        ratioSizes.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    /**
     * 清除
     */
    void clear() {
        ratioSizes.clear();
    }

    /**
     * 显示比
     *
     * @return 显示比
     */
    Set<AspectRatio> ratios() {
        return ratioSizes.keySet();
    }

    /**
     * 适用于
     *
     * @param ratio ratio
     * @return SortedSet<Size>
     */
    SortedSet<Size> sizesFor(AspectRatio ratio) {
        if (ratioSizes.get(ratio) != null) {
            return ratioSizes.get(ratio);
        }
        AspectRatio closet = ratio;
        // Only ratios closer than 1.0 are taken; if none is, closet stays the requested ratio and
        // the lookup returns null. Example: if toFloat gives 1.33 for the request and 1.78 for the
        // only stored ratio, the gap of 0.45 is under 1.0, so that set is returned.
        float distance = 1.0f;
        for (AspectRatio aspectRatio : ratios()) {
            if (Math.abs(ratio.toFloat() - aspectRatio.toFloat()) < distance) {
                distance = Math.abs(ratio.toFloat() - aspectRatio.toFloat());
                closet = aspectRatio;
            }
        }
        return ratioSizes.get(closet);
    }
}
