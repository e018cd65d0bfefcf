/*
 * Lists TransferImageEntity items from item_transfer_image through TransferImageHolder. Taps on
 * three child views go to a single OnItemActionListener: the close icon, the transfer number and
 * the image content. These handlers report the position passed to the bind call rather than
 * reading the holder's position at click time.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.holder.TransferImageHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TransferImageEntity;

public class TransferImageAdapter extends BaseRvAdapter<TransferImageEntity> {

    private OnItemActionListener listener;


    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // A close-icon tap becomes onItemAction. The listener is looked up when the tap happens,
        // so it can be set after the rows are already shown.
        holder.getItemView().findViewById(R.id.iv_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position);
                }
            }
        });
        holder.getItemView().findViewById(R.id.tv_transfer_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDetail(position);
                }
            }
        });
        holder.getItemView().findViewById(R.id.iv_image_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tapped view is cast to ImageView, so iv_image_content must be an
                    // ImageView in the layout or the cast throws ClassCastException.
                    listener.onItemImageClick(position, (ImageView) v);
                }
            }
        });

    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_transfer_image, viewGroup, false);
        return new TransferImageHolder(view);
    }

    /**
     * Callback contract for row actions. Every method gets the row index, and onItemImageClick
     * also gets the tapped ImageView.
     */
    public interface OnItemActionListener {
        void onItemAction(int postion);

        void onItemDetail(int postion);

        void onItemImageClick(int postion, ImageView iv);
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
