/*
 * Holds and binds one document card: it shows the item's title, loads its image, chooses between
 * the upload and empty panels from the item's optional and exempt flags, and turns taps into a
 * full-screen preview or an upload request. Upload requests go to a DocUploadListener set by the
 * owning adapter and carry the holder's current adapter position.
 */
package cn.privabex.trwuliu.driver.business.author.perfectinfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import preview.ImagePreview;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;

import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import doc.PerfectInfoItem;

public class DocListAdapter extends BaseViewHolder<View, PerfectInfoItem> {

    private TextView titleView;
    private ImageView photoView;
    private RelativeLayout uploadPanel;
    private RelativeLayout replacePanel;
    private RelativeLayout emptyPanel;
    private ImageView statusIcon;
    private TextView statusText;
    /**
     * May be null; every panel tap checks it before use.
     */
    private DocUploadListener uploadListener;
    private Context context;

    public DocListAdapter(View root) {
        super(root);
        context = root.getContext();
        titleView = (TextView) root.findViewById(R.id.title_view8);
        photoView = (ImageView) root.findViewById(R.id.photo_view);
        statusIcon = (ImageView) root.findViewById(R.id.status_icon);
        statusText = (TextView) root.findViewById(R.id.status_text);
        uploadPanel = (RelativeLayout) root.findViewById(R.id.upload_panel);
        replacePanel = (RelativeLayout) root.findViewById(R.id.replace_panel);
        emptyPanel = (RelativeLayout) root.findViewById(R.id.empty_panel);
    }

    @Override
    public void onBind(PerfectInfoItem item) {
        // A null item leaves the card as inflated.
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        // When the image is null the photo view is left as it is. Otherwise Glide's memory cache
        // is cleared and both memory and disk caching are skipped, so every bind fetches the image
        // again instead of showing an earlier copy.
        if (item.getImage() != null) {
            Glide.get(context).clearMemory();
            Glide.with(context).load(item.getImage()).skipMemoryCache(true).placeholder(R.mipmap.ic_driver_photo_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(photoView);
        }
        // Optional and not exempt: empty panel shown, upload panel hidden. Optional and exempt:
        // upload panel shown with a fixed status icon and text instead. Required: upload panel
        // shown, empty panel left at its layout visibility.
        if (item.isOptional()) {
            emptyPanel.setVisibility(View.VISIBLE);
            uploadPanel.setVisibility(View.GONE);
            if (item.isExempt()) {
                emptyPanel.setVisibility(View.GONE);
                uploadPanel.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.ic_doc_status);
                statusText.setText("无需上传");
            }
        } else {
            uploadPanel.setVisibility(View.VISIBLE);
        }

        // Opens the preview whichever panel is shown, reading item.getImage() at tap time.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreview.ImagePreviewBuilder(context)
                        .asImageViewer(null, item.getImage(), false, -1, -1, -1, false,
                                new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder)).show();

            }
        });

        // Taps are ignored for exempt items. getAdapterPosition is read at tap time, so the
        // position follows moves in the list.
        uploadPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadListener != null) {
                    if (!item.isExempt()) {
                        uploadListener.onUpload(getAdapterPosition());
                    }
                }
            }
        });

        // Always forwards, exempt or not; onBind never changes this panel's visibility.
        replacePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadListener != null) {
                    uploadListener.onUpload(getAdapterPosition());
                }
            }
        });

        emptyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadListener != null) {
                    uploadListener.onUpload(getAdapterPosition());
                }
            }
        });
    }

    public void setUploadListener(DocUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Receives the adapter position of the card whose panel was tapped.
     */
    public interface DocUploadListener {
       void onUpload(int position);
    }
}
