/*
 * Binds an electronic certificate request to a list row: order number, addresses, shipper, goods,
 * creation time and a status badge. Process status 1 collapses the result section. Status 2 shows
 * the result section with the process time. A copy button puts the order number on the clipboard
 * and confirms with a toast.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mvp.base.ToastHelper;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;

import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class ElectronicCertificateHolder extends BaseViewHolder<View, ElectronicCertificatesEntity> {

    /**
     * Public reference to the item view, assigned once in the constructor.
     */
    public View itemView;
    private Context context;
    private TextView orderNoText;
    private TextView statusText;
    private TextView loadAddrText;
    private TextView unloadAddrText;
    private TextView shipperNameText;
    private TextView goodsNameText;
    private TextView createTimeText;
    private TextView processTimeText;
    private LinearLayout statusLayout;
    private ConstraintLayout contentLayout;
    private TextView remarkText;
    private TextView certNoText;
    private View lineView;
    private TextView copyButton;

    public ElectronicCertificateHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        context = itemView.getContext();

        orderNoText = itemView.findViewById(R.id.order_no_text2);
        statusText = itemView.findViewById(R.id.status_text2);
        loadAddrText = itemView.findViewById(R.id.load_addr_text2);
        unloadAddrText = itemView.findViewById(R.id.unload_addr_text);
        shipperNameText = itemView.findViewById(R.id.shipper_name_text);
        // The goods name is written into the view with id tip_text_two.
        goodsNameText = itemView.findViewById(R.id.tip_text_two);
        createTimeText = itemView.findViewById(R.id.create_time_text);
        processTimeText = itemView.findViewById(R.id.process_time_text);
        statusLayout = itemView.findViewById(R.id.status_layout);
        contentLayout = itemView.findViewById(R.id.content_layout);
        remarkText = itemView.findViewById(R.id.remark_text2);
        certNoText = itemView.findViewById(R.id.cert_no_text);
        lineView = itemView.findViewById(R.id.line_view);
        copyButton = itemView.findViewById(R.id.copy_button);
    }

    @Override
    public void onBind(ElectronicCertificatesEntity bean) {
        super.onBind(bean);
        if (bean == null){
            return;
        }
        orderNoText.setText(bean.getOrderNo());
        loadAddrText.setText(bean.getLoadAddr());
        unloadAddrText.setText(bean.getUnloadAddr());
        shipperNameText.setText(bean.getShipperCname());
        goodsNameText.setText(bean.getGoodsName());
        // Both the creation time here and the process time below go through getLineTotalTimeStr1,
        // so they share one format.
        createTimeText.setText(TimeUtils.getLineTotalTimeStr1(bean.getCreateTime()));
        // Status 1 hides the content and status layouts with GONE but makes the divider INVISIBLE,
        // so the divider keeps its space. Status 2 shows all three. Other values change neither
        // the badge nor these views, so a reused row keeps the state from its last bind.
        switch (bean.getProcessStatus()){
            case 1:
                statusText.setText(context.getResources().getString(R.string.certificate_status_processing));
                statusText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                statusText.setBackground(context.getResources().getDrawable(R.drawable.driver_drawable_d6edfa_c_2_a));

                contentLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.INVISIBLE);
                statusLayout.setVisibility(View.GONE);

                break;
            case 2:
                statusText.setText(context.getResources().getString(R.string.certificate_status_done));
                statusText.setTextColor(context.getResources().getColor(R.color.driver_color_f05b5b));
                statusText.setBackground(context.getResources().getDrawable(R.drawable.driver_drawable_fee7e7_c_2_a));

                contentLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                // The process time is written only for status 2, the one case where its layout is
                // visible.
                processTimeText.setText(TimeUtils.getLineTotalTimeStr1(bean.getProcessTime()));
                break;
        }
        // The listener is replaced on each bind and captures this bean. The confirmation goes
        // through ToastHelper with the holder's context.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context,bean.getOrderNo());
                ToastHelper.showToast(context,context.getResources().getString(R.string.copy_order_no_success));

            }
        });


    }
}
