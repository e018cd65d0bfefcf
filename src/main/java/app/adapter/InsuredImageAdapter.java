/*
 * Shows a grid of InsuredImageEntity cells that reuse the upload-image cell layout, with its two
 * text buttons relabelled, and forwards taps to an InsuredImageListener. On each bind,
 * InsuredImageHolder fills the cell first. The delete-labelled button is then hidden on cells
 * whose URL is empty. Finally three click listeners are set, each reporting the position captured
 * at bind time.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.InsuredImageEntity;
import app.holder.InsuredImageHolder;

public class InsuredImageAdapter extends BaseRvAdapter<InsuredImageEntity> {

    /**
     * Null until setOnItemClickListener is called; every tap before then is dropped.
     */
    private InsuredImageListener listener;

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iv_upload_img_layout, parent,
                false);
        // 这里 Tv_preview 删除、Tv_delete 选照片 (与 UploadImageAdapter 相反), 标签随之
        ((TextView) item.findViewById(R.id.Tv_preview)).setText(R.string.delete);
        ((TextView) item.findViewById(R.id.Tv_delete)).setText(R.string.upload_img_add);
        InsuredImageHolder holder = new InsuredImageHolder(item);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        baseViewHolder.onBind(getData().get(position));
        // 空的添加格没有照片可删, 不显示删除
        baseViewHolder.getItemView().findViewById(R.id.Tv_preview).setVisibility(TextUtils.isEmpty(getData().get(position).getUrl()) ? View.GONE : View.VISIBLE);
        // Callback names follow the view ids, not the labels. A tap on the delete-labelled
        // Tv_preview arrives as onPreviewClick, and a tap on the add-labelled Tv_delete arrives as
        // onDeleteClick.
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

    public void setOnItemClickListener(InsuredImageListener l) {
        listener = l;
    }

    public interface InsuredImageListener {
        void onPreviewClick(int position);

        void onDeleteClick(int position);

        void onImageClick(int position, ImageView imageView);
    }

}
