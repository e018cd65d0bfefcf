/*
 * Feeds a ViewPager with one image view per entry in an untyped list of URL strings. setImages
 * swaps the list and triggers a refresh. instantiateItem builds a view for a position, loads the
 * formatted URL with Glide using a center crop, rounded corners and a placeholder, adds it to the
 * container, and wires clicks to the optional OnImageClickListener. The view itself is returned as
 * the page key, which isViewFromObject and destroyItem rely on.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.viewpager.widget.PagerAdapter;

import app.glide.RoundedCornersTransformation;

import cc.solrevel.zdialoglib.ScaleImageView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * A raw list whose elements are read as Strings; getCount treats null as no pages, while
     * instantiateItem and getItemPosition read it directly.
     */
    private List images;
    /**
     * Chooses the branch instantiateItem takes: FIT_XY yields a plain ImageView, and any other
     * value yields a ScaleImageView.
     */
    private ScaleType scaleType = ScaleType.FIT_XY;
    private OnImageClickListener listener;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setImages(final List images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Maps an existing page to its new index after notifyDataSetChanged. A page with no drawable,
     * or whose drawable's string form is not found in images, returns POSITION_NONE, so the pager
     * drops and rebuilds it.
     */
    @Override
    public int getItemPosition(Object object) {
        Object drawable = ((ImageView) object).getDrawable();
        if (drawable == null) {
            return POSITION_NONE;
        }
        String path = drawable.toString();
        int index = images.indexOf(path);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images == null? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Elements are cast to String below, so each non-null entry must be a String.
        final Object item = images.get(position);// 获取每一个item

        if (scaleType == ScaleType.FIT_XY) {

            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(scaleType);

            // A null entry still produces a page, just with no image loaded.
            if (item != null) {
                Glide.with(context)
                        .load(UrlFormatUtil.formatUrl((String) item))
                        .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5))
                        .placeholder(R.mipmap.default_news)
                        .dontAnimate()
                        .into(imageView);
            }

            container.addView(imageView);

            // item and imageView are final so the listener can capture them; clicks do nothing
            // while no listener is set.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        listener.onImageClick((String) item, imageView);
                    }

                }
            });

            return imageView;

        } else {

            final ScaleImageView imageView = new ScaleImageView(container.getContext());
            // Uses MATRIX rather than the scaleType field.
            imageView.setScaleType(ScaleType.MATRIX);

            if (item != null) {
                Glide.with(context)
                        .load(UrlFormatUtil.formatUrl((String) item))
                        .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5))
                        .placeholder(R.mipmap.default_news)
                        .dontAnimate()
                        .into(imageView);
            }

            container.addView(imageView);

            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        listener.onImageClick((String) item, imageView);
                    }

                }
            });

            return imageView;

        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnImageClickListener {
        void onImageClick(String url, ImageView imageView);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

}
