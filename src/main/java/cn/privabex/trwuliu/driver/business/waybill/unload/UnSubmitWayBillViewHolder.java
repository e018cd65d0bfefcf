/*
 * Renders one unsubmitted waybill row: the constructor looks up the child views once, and onBind
 * fills them from a bean. The adapter calls setPlanMode and setOnUnSubmitWayBillClickListener
 * before each onBind. In plan mode the header shows the plan number and order count; otherwise it
 * shows the waybill number and a status badge. The bean's status string decides which price,
 * freight and unloaded-capacity values appear. Its origin decides whether the contact line shows
 * shipper or broker details.
 */
package cn.privabex.trwuliu.driver.business.waybill.unload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import mvp.base.ToastHelper;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.listener.OnWayBillClickListener;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

public class UnSubmitWayBillViewHolder extends BaseViewHolder<View, UnSubmitWayBillBean> {

    /**
     * Taken from the row view, and used for status colours, clipboard copies and the copied toast.
     */
    private Context context;
    private TextView numberText;
    private TextView labelText;
    private TextView copyText;
    private LinearLayout clickLayout, extraLayout;
    private TextView statusText;

    private TextView docText;
    public View rootView;
    private TextView loadAddrText;
    private TextView unloadAddrText;
    private TextView contactText;
    private TextView goodsNameText;
    private TextView contactLabelText;
    private TextView freightText;
    private TextView priceLabelText;
    private TextView priceText;
    /**
     * Recomputed on every onBind and appended to each price, freight and capacity text.
     */
    private String weightUnitText;
    private TextView unloadCapacityText;
    /**
     * Read by onBind and by the copy click handler. The handler reads the field at click time, so
     * a later setPlanMode changes what a tap copies.
     */
    private boolean planMode;
    private TextView countText;
    /**
     * Read when the clickable layout is tapped, not when it is bound; if it is null, taps do
     * nothing.
     */
    private OnWayBillClickListener clickListener;

    public UnSubmitWayBillViewHolder(View view) {
        super(view);
        rootView = view;
        context = view.getContext();

        numberText = view.findViewById(R.id.layout_brach_submit_voucher_number);
        countText = view.findViewById(R.id.layout_brach_submit_voucher_count);
        labelText = view.findViewById(R.id.layout_brach_submit_voucher_label);
        statusText = view.findViewById(R.id.layout_brach_submit_voucher_status);

        loadAddrText = view.findViewById(R.id.layout_brach_submit_voucher_load_addr);
        unloadAddrText = view.findViewById(R.id.layout_brach_submit_voucher_unload_addr);

        goodsNameText = view.findViewById(R.id.layout_brach_submit_voucher_goods_name);
        docText = view.findViewById(R.id.items_brach_submit_voucher_doc_status);

        copyText = view.findViewById(R.id.layout_brach_submit_voucher_copy);

        contactLabelText = view.findViewById(R.id.layout_brach_submit_voucher_contract_label);
        contactText = view.findViewById(R.id.layout_brach_submit_voucher_contract_name);

        freightText = view.findViewById(R.id.layout_brach_submit_voucher_freight_payable);
        unloadCapacityText = view.findViewById(R.id.layout_brach_submit_voucher_unloaded);
        priceText = view.findViewById(R.id.layout_brach_submit_voucher_price);
        priceLabelText = view.findViewById(R.id.layout_brach_submit_voucher_price_label);

        // Hidden by every status branch in onBind.
        extraLayout = view.findViewById(R.id.linearLayout);
        TextView confirm = view.findViewById(R.id.tv_unsubmit_waybill_confirm);
        TextView cancel = view.findViewById(R.id.tv_unsubmit_waybill_cancel);
        clickLayout = view.findViewById(R.id.layout_brash_clickable);
        LinearLayout bottomLayout = view.findViewById(R.id.layout_un_submit_way_bill_bottom);

    }

    // Fills the item views from the bean
    @SuppressLint("SetTextI18n")
    @Override
    public void onBind(final UnSubmitWayBillBean bean) {
        // Plan mode swaps the waybill number for the plan number and replaces the status badge
        // with an order count. For example, getCountByPlan 3 shows "共3单" (3 orders in total).
        if(planMode){
            labelText.setText("计划号");
            numberText.setText(bean.getPlanNo());
            countText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            countText.setText("共"+bean.getCountByPlan()+"单");
        }else{
            labelText.setText("运单号");
            numberText.setText(bean.getOrderNo());
            statusText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
        }
        // Uses the same dictionary key as the adapter, so the unit text matches what the adapter
        // checked before binding.
        weightUnitText = DefaultDicUtil.getDic("hwzldwdm", bean.getGoodsWeightUnit());
        goodsNameText.setText(bean.getGoodsName());
        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null, and does so before any status-dependent view is touched. Both values are
        // computed for every status, but freight is shown only in statuses 3 to 6 and unload only
        // in 4 to 6.
        String freight = Utils.fun6(Double.valueOf(bean.getTakeCapacity()));
        String unload = Utils.fun6(Double.valueOf(bean.getUnloadCapacity()));
        String takeDoc = bean.getTakeDoc();
        String unloadDoc = bean.getUnloadDoc();
        // Chooses the weigh-slip warning: both missing gives "pickup and unloading slips not
        // uploaded", except in plan mode, which names only the unloading slip. With takeDoc set
        // and unloadDoc empty, only the unloading slip is named. With both present, the text is
        // cleared so no stale warning stays on a recycled row.
        if (TextUtils.isEmpty(takeDoc) && TextUtils.isEmpty(unloadDoc)) {
            if(planMode){
                docText.setText("卸货磅单未上传");
            }else{
                docText.setText("提货磅单、卸货磅单未上传");
            }
        } else if (TextUtils.isEmpty(takeDoc)) {
            docText.setText("提货磅单未上传");
        } else if (TextUtils.isEmpty(unloadDoc)) {
            // When both documents are present, docText is cleared.
            docText.setText("卸货磅单未上传");
        } else {
            docText.setText("");
        }
        // Switching on a null status throws NullPointerException. Any status other than "1" to "7"
        // matches no case, so the status, address and price views keep the text from the previous
        // bean bound to this recycled holder.
        switch (bean.getStatus()) {
            case "1":
                // 待接单
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.common_wait_take_status));
                statusText.setBackgroundResource(R.drawable.finance_default_bg);

                extraLayout.setVisibility(View.GONE);
                // When addresses are hidden, the detail part is cut out of the full address. For
                // example, "City Road 5" with detail "Road 5" shows "City ". If either string is
                // null, replace throws and the catch falls back to the full address.
                if (bean.isAddrHide()) {
                    try {
                        loadAddrText.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(bean.getLoadAddr());
                    }

                    try {
                        unloadAddrText.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(bean.getUnloadAddr());
                    }
                }else {
                    loadAddrText.setText(bean.getLoadAddr());
                    unloadAddrText.setText(bean.getUnloadAddr());
                }

                // Statuses 1, 2 and 7 show a unit price and clear freight and unloaded capacity,
                // so values from a later-status bean bound to this holder do not stay visible.
                priceLabelText.setText("运费单价:");
                freightText.setText("");
                unloadCapacityText.setText("");
                // Origin "2" takes the broker price, and any other origin takes the shipper price.
                // new BigDecimal throws on a null or non-numeric string, which ends the bind
                // partway through.
                if ("2".equals(bean.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(bean.getBrokerPrice())) + "元/" + weightUnitText);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(bean.getShipperPrice())) + "元/" + weightUnitText);
                }
                break;
            case "2":
                // 待提货
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.common_wait_pick_status));
                statusText.setBackgroundResource(R.drawable.mine_default_bg);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(bean.getLoadAddr());
                unloadAddrText.setText(bean.getUnloadAddr());
                priceLabelText.setText("运费单价:");
                freightText.setText("");
                unloadCapacityText.setText("");
                if ("2".equals(bean.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(bean.getBrokerPrice())) + "元/" + weightUnitText);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(bean.getShipperPrice())) + "元/" + weightUnitText);
                }
                break;
            case "3":
                // 待卸货
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.common_wait_unload_status));
                statusText.setBackgroundResource(R.drawable.delivery_default_bg);

                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(bean.getLoadAddr());
                unloadAddrText.setText(bean.getUnloadAddr());
                // The label reads "estimated freight" while the value is the pickup capacity with
                // its unit.
                priceLabelText.setText("预估运费:");
                priceText.setText("");
                // From status 3 on, the freight field shows the pickup capacity with the weight
                // unit, not a money amount, and priceText is cleared.
                freightText.setText(freight + weightUnitText);
                unloadCapacityText.setText("");
                break;
            case "4":
                // 待签收
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.common_wait_signed_status));
                statusText.setBackgroundResource(R.drawable.wait_signed_default_bg);

                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(bean.getLoadAddr());
                unloadAddrText.setText(bean.getUnloadAddr());
                // Status 4 is the first branch that fills unloaded capacity as well as pickup
                // capacity.
                priceLabelText.setText("预估运费:");
                priceText.setText("");
                freightText.setText(freight + weightUnitText);
                // Unloaded capacity appears only from status 4 on; status 3 clears this view.
                unloadCapacityText.setText(unload + weightUnitText);
                break;
            case "5":
                // 已签收
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.common_has_signed_status));
                statusText.setBackgroundResource(R.drawable.has_signed_default_bg);

                extraLayout.setVisibility(View.GONE);
                // Same address hiding as status 1. Statuses 1, 5, 6 and 7 honour isAddrHide, while
                // 2, 3 and 4 always show full addresses.
                if (bean.isAddrHide()) {
                    try {
                        loadAddrText.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(bean.getLoadAddr());
                    }

                    try {
                        unloadAddrText.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(bean.getUnloadAddr());
                    }
                }else {
                    loadAddrText.setText(bean.getLoadAddr());
                    unloadAddrText.setText(bean.getUnloadAddr());
                }
                // Settled-freight label with the same capacity figures as status 4.
                priceLabelText.setText("结算运费:");
                priceText.setText("");
                freightText.setText(freight + weightUnitText);
                unloadCapacityText.setText(unload + weightUnitText);
                break;
            case "6":
                // 已完成
                statusText.setText("已完成");
                statusText.setTextColor(context.getResources().getColor(R.color.common_has_finished_status));
                statusText.setBackgroundResource(R.drawable.finished_default_bg);
                if (bean.isAddrHide()) {
                    try {
                        loadAddrText.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(bean.getLoadAddr());
                    }

                    try {
                        unloadAddrText.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(bean.getUnloadAddr());
                    }
                }else {
                    loadAddrText.setText(bean.getLoadAddr());
                    unloadAddrText.setText(bean.getUnloadAddr());
                }
                extraLayout.setVisibility(View.GONE);
                priceLabelText.setText("已收运费:");
                priceText.setText("");
                freightText.setText(freight + weightUnitText);
                unloadCapacityText.setText(unload + weightUnitText);
                break;
            case "7":
                // Cancelled status mirrors status 1: hidden-address handling, a unit price chosen
                // by origin, and cleared capacities.
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.common_has_stop_status));
                statusText.setBackgroundResource(R.drawable.stoped_default_bg);
                extraLayout.setVisibility(View.GONE);
                if (bean.isAddrHide()) {
                    try {
                        loadAddrText.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(bean.getLoadAddr());
                    }

                    try {
                        unloadAddrText.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(bean.getUnloadAddr());
                    }
                }else {
                    loadAddrText.setText(bean.getLoadAddr());
                    unloadAddrText.setText(bean.getUnloadAddr());
                }
                priceLabelText.setText("运费单价:");
                freightText.setText("");
                unloadCapacityText.setText("");
                if ("2".equals(bean.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(bean.getBrokerPrice())) + "元/" + weightUnitText);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(bean.getShipperPrice())) + "元/" + weightUnitText);
                }
                break;
        }
        // Origin "1" always labels the line as shipper info, and type "3" swaps the shipper name
        // for the shunt company. Origin "2" shows broker name and phone joined by two spaces. Any
        // other origin leaves both contact views as the previous bind set them.
        if ("1".equals(bean.getOrigin())) {
            if ("3".equals(bean.getType())) {
                contactLabelText.setText("货主信息:");
                contactText.setText(bean.getShuntCompany());
            } else {
                contactLabelText.setText("货主信息:");
                contactText.setText(bean.getShipperCname());
            }
        } else if ("2".equals(bean.getOrigin())){
            contactLabelText.setText("联盟信息:");
            contactText.setText(bean.getBrokerName() + "  " + Utils.phoneForm(bean.getBrokerTel()));
        }
        // Re-created on every bind so it captures the current bean. It copies the plan number or
        // the order number depending on planMode at click time, then shows the copied toast.
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(planMode){
                    CopyUtil.copyToClipboard(context, bean.getPlanNo());
                }else{
                    CopyUtil.copyToClipboard(context, bean.getOrderNo());
                }
                ToastHelper.showToast(context, context.getResources().getString(R.string.has_copied_context));
            }
        });
        // Reports getAdapterPosition at click time, and reads clickListener then too, so a
        // listener set after binding still receives the click.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onLayoutClick(getAdapterPosition());
                }
            }
        });
    }

    /**
     * Must be called before onBind for the header, count and badge to match the mode.
     */
    public void setPlanMode(boolean planMode) {
        this.planMode = planMode;
    }

    /**
     * Stored for the clickable layout's tap handler installed in onBind.
     */
    public void setOnUnSubmitWayBillClickListener(OnWayBillClickListener onWayBillClickListener) {
        this.clickListener = onWayBillClickListener;
    }
}
