/*
 * Lists electronic certificates through ElectronicCertificateHolder and forwards taps on two
 * buttons in each row to an ElectronicCertificateListener. onBindItemViewHolder fills the row and
 * then attaches both handlers. The listener is read at tap time, so it may be set after binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ElectronicCertificateHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;

public class ElectronicCertificateAdapter extends BaseRvAdapter<ElectronicCertificatesEntity> {

    /**
     * Taps are dropped while this is null.
     */
    private ElectronicCertificateListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // The button is looked up on every bind, so the item layout must contain both button ids.
        // Reattaching replaces the old handler, so a recycled row reports its new position.
        holder.getItemView().findViewById(R.id.primaryButtonView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });

        // Works like the primary button but calls onSecondaryClick.
        holder.getItemView().findViewById(R.id.secondaryButtonView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ElectronicCertificateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driaver_layout_electronic_certificates_item, parent, false));
    }

    /**
     * Replaces any earlier listener; one is held at a time.
     */
    public void setOnItemClickListener(ElectronicCertificateAdapter.ElectronicCertificateListener exceptionCauseListener) {
        this.listener = exceptionCauseListener;
    }

    public interface ElectronicCertificateListener {
        void onPrimaryClick(int pos);

        void onSecondaryClick(int pos);
    }

}
