/*
 * Fills one thumbnail from a media URL string. A URL ending in ".mp4" gets a play icon and a frame
 * pulled with MediaMetadataRetriever. Any other URL hides the icon and is loaded as an image with
 * Glide, without animation. Both paths first pass the URL through UrlFormatUtil.formatUrl. A null
 * or empty string leaves both views unchanged.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.HashMap;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class MediaHolder extends BaseViewHolder<View, String> {
    private Context context;
    private ImageView thumbnailView;
    private ImageView playIcon;

    public MediaHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
        playIcon = itemView.findViewById(R.id.iv_play);

    }

    @Override
    public void onBind(String data) {
        super.onBind(data);

        if (!TextUtils.isEmpty(data)) {
            new StringBuilder().append("data = ").append(data);
            // endsWith is case-sensitive, so a name ending in ".MP4" takes the image path.
            if (data.endsWith(".mp4")) {
                playIcon.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The overload that takes a header map accepts a network URL. getFrameAtTime
                    // with no arguments returns a representative frame chosen by the retriever.
                    retriever.setDataSource(UrlFormatUtil.formatUrl(data), new HashMap<String, String>());
                    bitmap = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // The retriever is released in finally whether or not extraction failed.
                    // release is declared to throw IOException, so that exception is caught here.
                    try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
                }
                thumbnailView.setImageBitmap(bitmap);
            } else {
                playIcon.setVisibility(View.GONE);
                Glide.with(context).load(UrlFormatUtil.formatUrl(data)).dontAnimate().into(thumbnailView);
            }
        }

    }
}
