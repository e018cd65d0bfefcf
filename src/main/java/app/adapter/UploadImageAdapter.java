/*
 * Shows a grid of UploadImageEntity cells, each filled by UploadImageViewHolder. Preview, delete
 * and image taps are forwarded to an UploadImageListener with the position captured at bind time.
 * Tv_delete is hidden on cells whose URL is empty.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import app.holder.UploadImageViewHolder;

public class UploadImageAdapter extends BaseRvAdapter<UploadImageEntity> {

    /**
     * Null until setOnItemClickListener is called; every tap before then is dropped.
     */
    private UploadImageListener listener;

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        UploadImageViewHolder holder = new UploadImageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iv_upload_img_layout, parent,
                        false));
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        baseViewHolder.onBind(getData().get(position));
        // 空的添加格没有照片可删, 不显示删除
        baseViewHolder.getItemView().findViewById(R.id.Tv_delete).setVisibility(TextUtils.isEmpty(getData().get(position).getUrl()) ? View.GONE : View.VISIBLE);
        // Here the layout's own labels are kept, and Tv_preview reports onPreviewClick while
        // Tv_delete reports onDeleteClick.
        baseViewHolder.getItemView().findViewById(R.id.Tv_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreviewClick(position);
                }
            }
        });
        baseViewHolder.getItemView().findViewById(R.id.Tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });
        // The tapped view is cast to ImageView, so Iv_haulage_upload_order must be an ImageView in
        // the layout.
        baseViewHolder.getItemView().findViewById(R.id.Iv_haulage_upload_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position, (ImageView) v);
                }
            }
        });
    }

    public void setOnItemClickListener(UploadImageListener l) {
        listener = l;
    }

    public interface UploadImageListener {
        void onPreviewClick(int position);

        void onDeleteClick(int position);

        void onImageClick(int position, ImageView imageView);
    }

}
