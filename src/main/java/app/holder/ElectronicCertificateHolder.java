package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mvp.base.ToastHelper;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

/**
 * Binds one electronic-certificate record. The process status decides whether the result section
 * is shown at all.
 */
public class ElectronicCertificateHolder extends BaseViewHolder<View, ElectronicCertificatesEntity> {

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

        orderNoText = itemView.findViewById(2131364848);
        statusText = itemView.findViewById(2131364360);
        loadAddrText = itemView.findViewById(2131364557);
        unloadAddrText = itemView.findViewById(2131363860);
        shipperNameText = itemView.findViewById(2131364533);
        goodsNameText = itemView.findViewById(2131363965);
        createTimeText = itemView.findViewById(2131363547);
        processTimeText = itemView.findViewById(2131364308);
        statusLayout = itemView.findViewById(2131362887);
        contentLayout = itemView.findViewById(2131362062);
        remarkText = itemView.findViewById(2131364830);
        certNoText = itemView.findViewById(2131363818);
        lineView = itemView.findViewById(2131365057);
        copyButton = itemView.findViewById(2131363759);
    }

    @Override
    public void onBind(ElectronicCertificatesEntity bean) {
        super.onBind(bean);
        // A null item leaves the row exactly as it was, still showing the previous record's data.
        if (bean == null){
            return;
        }
        orderNoText.setText(bean.getOrderNo());
        loadAddrText.setText(bean.getLoadAddr());
        unloadAddrText.setText(bean.getUnloadAddr());
        shipperNameText.setText(bean.getShipperCname());
        goodsNameText.setText(bean.getGoodsName());
        createTimeText.setText(TimeUtils.getLineTotalTimeStr1(bean.getCreateTime()));
        // Status 1 hides the content and status blocks. The divider uses INVISIBLE instead of
        // GONE, so it keeps its space. Status 2 shows them all and fills in the process time.
        switch (bean.getProcessStatus()){
            case 1:
                statusText.setText(context.getResources().getString(2131755816));
                statusText.setTextColor(context.getResources().getColor(2131099767));
                statusText.setBackground(context.getResources().getDrawable(2131231131));

                // Status 1 does not clear processTimeText. The stale value is hidden only because
                // its layout is GONE.
                contentLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.INVISIBLE);
                statusLayout.setVisibility(View.GONE);

                break;
            case 2:
                statusText.setText(context.getResources().getString(2131755817));
                statusText.setTextColor(context.getResources().getColor(2131099857));
                statusText.setBackground(context.getResources().getDrawable(2131231134));

                contentLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                processTimeText.setText(TimeUtils.getLineTotalTimeStr1(bean.getProcessTime()));
                break;
        }
        // The listener is replaced on each bind, so copying always uses the current record's order
        // number.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context,bean.getOrderNo());
                ToastHelper.showToast(context,context.getResources().getString(2131755558));

            }
        });


    }
}
