/*
 * Fills one row of a waybill list from an UnSubmitWayBillBean: onBind sets the number label,
 * goods, weigh-document hint, status badge, addresses, price and pickup/unload figures, then
 * attaches copy and row-click handlers. The status string picks which sections are visible and
 * which price label and value are shown. setPlanMode must run before onBind, because mode and
 * showPlanNo decide whether the row shows the plan number with an order count or the waybill
 * number with a status badge. The click listener is read only when a click happens, so it can be
 * set before or after binding.
 */
package waybill.unsubmitted;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.driver.callback.ItemRemoveListener;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

import mvp.base.ToastHelper;

public class UnSubmitWayBillViewHolder extends BaseViewHolder<View, UnSubmitWayBillBean> {
    private TextView numberView;
    private TextView planCountView;
    private TextView statusView;
    private TextView loadAddrView;
    private TextView unloadAddrView;
    private TextView docHintView;
    private TextView copyView;
    private LinearLayout takeInfoLayout;
    private LinearLayout unloadInfoLayout;
    private LinearLayout docLayout;
    private LinearLayout clickLayout;
    private LinearLayout footerLayout;

    private TextView goodsNameView;
    private TextView numberLabelView;
    private TextView takeInfoView;
    private TextView unloadInfoView;
    private TextView ownerLabelView;
    private TextView ownerNameView;
    private TextView priceView;
    private TextView priceLabelView;
    private TextView extraLabelView;
    private TextView extraValueView;
    /**
     * Decides which number the copy button puts on the clipboard; together with mode 2, it also
     * narrows the hint shown when both weigh documents are missing.
     */
    private boolean showPlanNo;

    /**
     * Value 2 shows the plan number and order count. Any other value, including the default 0,
     * shows the waybill number and status badge.
     */
    private int mode;

    /**
     * Display text of the record's weight unit, looked up again on every bind and appended to
     * prices and capacities.
     */
    private String goodsWeightUnit;

    public View itemView;

    /**
     * Taken from the item view; used for colors, the clipboard and the toast.
     */
    private Context context;

    /**
     * May stay null, in which case a row click does nothing.
     */
    private ItemRemoveListener clickListener;

    /**
     * Every child view is looked up once here; each id must exist in the item layout, otherwise
     * the matching field is null and onBind fails on it.
     */
    public UnSubmitWayBillViewHolder(View view) {
        super(view);
        itemView = view;
        context = view.getContext();

        numberView = view.findViewById(R.id.tv_number);
        planCountView = view.findViewById(R.id.tv_plancount);
        statusView = view.findViewById(R.id.tv_status);
        loadAddrView = view.findViewById(R.id.tv_loadaddr);
        unloadAddrView = view.findViewById(R.id.tv_unloadaddr);
        docHintView = view.findViewById(R.id.tv_dochint);
        copyView = view.findViewById(R.id.tv_copy);
        takeInfoLayout = view.findViewById(R.id.ll_take_info);
        unloadInfoLayout = view.findViewById(R.id.ll_unload_info);
        goodsNameView = view.findViewById(R.id.tv_goodsname);
        numberLabelView = view.findViewById(R.id.tv_number_label);
        takeInfoView = view.findViewById(R.id.tv_take_info);
        unloadInfoView = view.findViewById(R.id.tv_unload_info);
        ownerLabelView = view.findViewById(R.id.tv_owner_label);
        ownerNameView = view.findViewById(R.id.tv_owner_name);
        priceView = view.findViewById(R.id.tv_price);
        priceLabelView = view.findViewById(R.id.tv_price_label);
        docLayout = view.findViewById(R.id.ll_doc);
        extraLabelView = view.findViewById(R.id.tv_extra_label);
        extraValueView = view.findViewById(R.id.tv_extra_value);
        clickLayout = view.findViewById(R.id.fl_click);
        footerLayout = view.findViewById(R.id.ll_footer);
    }

    /**
     * Reads the bean's status, origin and type strings to choose texts and visibility. The results
     * are written into views that a RecyclerView reuses, so each branch sets its own values.
     */
    @Override
    public void onBind(final UnSubmitWayBillBean bean) {
        // Plan mode hides the status badge and shows a count, e.g. countByPlan 3 gives "共3单".
        if (mode == 2) {
            numberLabelView.setText("计划号");
            numberView.setText(bean.getPlanNo());
            planCountView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            planCountView.setText("共" + bean.getCountByPlan() + "单");
        } else {
            numberLabelView.setText("运单号");
            numberView.setText(bean.getOrderNo());
            statusView.setVisibility(View.VISIBLE);
            planCountView.setVisibility(View.GONE);
        }
        // Translates the bean's unit code into display text through DefaultDicUtil, using the
        // dictionary key shown.
        goodsWeightUnit = DefaultDicUtil.getDic("hwzldwdm", bean.getGoodsWeightUnit());
        goodsNameView.setText(bean.getGoodsName());

        // Both capacities are parsed as doubles before Utils.fun6 formats them, so the bean's
        // values must be numeric strings for the bind to finish.
        String takeCapacity = Utils.fun6(Double.valueOf(bean.getTakeCapacity()));
        String unloadCapacity = Utils.fun6(Double.valueOf(bean.getUnloadCapacity()));

        String takeDoc = bean.getTakeDoc();
        String unloadDoc = bean.getUnloadDoc();

        // Chooses the hint by which documents are empty. If both are missing it names both, except
        // with showPlanNo and mode 2, where only the unload document is named. If one is missing
        // it names that one. If both are present the hint text is not set here.
        if (TextUtils.isEmpty(takeDoc) && TextUtils.isEmpty(unloadDoc)) {
            if (showPlanNo) {
                if (mode == 2) {
                    docHintView.setText("卸货磅单未上传");
                } else {
                    docHintView.setText("提货磅单、卸货磅单未上传");
                }
            } else {
                docHintView.setText("提货磅单、卸货磅单未上传");
            }
        } else if (TextUtils.isEmpty(takeDoc)) {
            docHintView.setText("提货磅单未上传");
        } else if (TextUtils.isEmpty(unloadDoc)) {
            docHintView.setText("卸货磅单未上传");
        }

        // Both times are formatted for every status but are used only by statuses 3 to 6.
        String takeTimeStr = TimeUtils.getDotTimeStr(bean.getTakeTime());
        String unloadTimeStr = TimeUtils.getDotTimeStr(bean.getUnloadTime());

        // Switching on a String calls equals on the status, so a null status throws before any
        // case runs; values other than "1" to "7" match no case.
        switch (bean.getStatus()) {
            case "1":
                statusView.setText("待接单");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_un_take));
                statusView.setBackgroundResource(R.drawable.ic_status_un_take);
                takeInfoLayout.setVisibility(View.GONE);
                unloadInfoLayout.setVisibility(View.GONE);
                docLayout.setVisibility(View.GONE);
                // when the address is hidden, strip the detailed part from it
                if (bean.isAddrHide()) {
                    // String.replace removes every occurrence of the detail part, e.g. address
                    // "Province City Road 1" with detail "Road 1" becomes "Province City ". If
                    // either string is null, the catch shows the full address instead.
                    try {
                        loadAddrView.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(bean.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(bean.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(bean.getLoadAddr());
                    unloadAddrView.setText(bean.getUnloadAddr());
                }
                priceLabelView.setText("运费单价:");
                // origin "2" shows the broker price, otherwise the shipper price
                if ("2".equals(bean.getOrigin())) {
                    // new BigDecimal parses the price string exactly, and Utils.fun2 formats it
                    // before the "元/" and unit suffix, e.g. a price of "12.5" with unit text "吨"
                    // yields fun2's output followed by "元/吨".
                    priceView.setText(Utils.fun2(new BigDecimal(bean.getBrokerPrice())) + "元/" + goodsWeightUnit);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(bean.getShipperPrice())) + "元/" + goodsWeightUnit);
                }
                break;
            // Unlike statuses 1, 5, 6 and 7, this case always shows both full addresses and
            // ignores isAddrHide.
            case "2":
                statusView.setText("待提货");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_wait_take));
                statusView.setBackgroundResource(R.drawable.ic_status_wait_take);
                takeInfoLayout.setVisibility(View.GONE);
                unloadInfoLayout.setVisibility(View.GONE);
                docLayout.setVisibility(View.GONE);
                loadAddrView.setText(bean.getLoadAddr());
                unloadAddrView.setText(bean.getUnloadAddr());

                priceLabelView.setText("运费单价:");
                if ("2".equals(bean.getOrigin())) {
                    priceView.setText(Utils.fun2(new BigDecimal(bean.getBrokerPrice())) + "元/" + goodsWeightUnit);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(bean.getShipperPrice())) + "元/" + goodsWeightUnit);
                }
                break;
            // From here on, the take row is shown as "time capacityunit", e.g. a formatted time, a
            // space, then the formatted take capacity and the unit text.
            case "3":
                statusView.setText("待卸货");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_wait_unload));
                statusView.setBackgroundResource(R.drawable.ic_status_wait_unload);
                takeInfoLayout.setVisibility(View.VISIBLE);
                unloadInfoLayout.setVisibility(View.GONE);
                docLayout.setVisibility(View.GONE);
                loadAddrView.setText(bean.getLoadAddr());
                unloadAddrView.setText(bean.getUnloadAddr());
                // For statuses 3 to 6 only the price label changes; the price value is cleared to
                // an empty string.
                priceLabelView.setText("预估运费:");
                priceView.setText("");
                takeInfoView.setText(takeTimeStr + " " + takeCapacity + goodsWeightUnit);
                break;
            // Both the take row and the unload row are shown, each built from its own time and
            // capacity.
            case "4":
                statusView.setText("待签收");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_wait_sign));
                statusView.setBackgroundResource(R.drawable.ic_status_wait_sign);
                takeInfoLayout.setVisibility(View.VISIBLE);
                unloadInfoLayout.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.GONE);
                loadAddrView.setText(bean.getLoadAddr());
                unloadAddrView.setText(bean.getUnloadAddr());
                priceLabelView.setText("预估运费:");
                priceView.setText("");
                takeInfoView.setText(takeTimeStr + " " + takeCapacity + goodsWeightUnit);
                unloadInfoView.setText(unloadTimeStr + " " + unloadCapacity + goodsWeightUnit);
                break;
            // Address hiding works as in status 1, but both measurement rows are visible and the
            // label reads as settled freight.
            case "5":
                statusView.setText("已签收");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_signed));
                statusView.setBackgroundResource(R.drawable.ic_status_signed);
                takeInfoLayout.setVisibility(View.VISIBLE);
                unloadInfoLayout.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.GONE);
                if (bean.isAddrHide()) {
                    try {
                        loadAddrView.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(bean.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(bean.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(bean.getLoadAddr());
                    unloadAddrView.setText(bean.getUnloadAddr());
                }
                priceLabelView.setText("结算运费:");
                priceView.setText("");
                takeInfoView.setText(takeTimeStr + " " + takeCapacity + goodsWeightUnit);
                unloadInfoView.setText(unloadTimeStr + " " + unloadCapacity + goodsWeightUnit);
                break;
            // Same layout as status 5, except for the badge and the price label.
            case "6":
                statusView.setText("已完成");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_completed));
                statusView.setBackgroundResource(R.drawable.ic_status_completed);
                takeInfoLayout.setVisibility(View.VISIBLE);
                unloadInfoLayout.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.GONE);
                if (bean.isAddrHide()) {
                    try {
                        loadAddrView.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(bean.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(bean.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(bean.getLoadAddr());
                    unloadAddrView.setText(bean.getUnloadAddr());
                }
                priceLabelView.setText("已收运费:");
                priceView.setText("");
                takeInfoView.setText(takeTimeStr + " " + takeCapacity + goodsWeightUnit);
                unloadInfoView.setText(unloadTimeStr + " " + unloadCapacity + goodsWeightUnit);
                break;
            // Hides both measurement rows like status 1 and shows the unit price chosen by origin
            // the same way.
            case "7":
                statusView.setText("已取消");
                statusView.setTextColor(context.getResources().getColor(R.color.color_status_cancelled));
                statusView.setBackgroundResource(R.drawable.ic_status_cancelled);
                takeInfoLayout.setVisibility(View.GONE);
                unloadInfoLayout.setVisibility(View.GONE);
                docLayout.setVisibility(View.GONE);
                if (bean.isAddrHide()) {
                    try {
                        loadAddrView.setText(bean.getLoadAddr().replace(bean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(bean.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(bean.getUnloadAddr().replace(bean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(bean.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(bean.getLoadAddr());
                    unloadAddrView.setText(bean.getUnloadAddr());
                }
                priceLabelView.setText("运费单价:");
                if ("2".equals(bean.getOrigin())) {
                    priceView.setText(Utils.fun2(new BigDecimal(bean.getBrokerPrice())) + "元/" + goodsWeightUnit);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(bean.getShipperPrice())) + "元/" + goodsWeightUnit);
                }
                break;
        }
        // Origin "1" names the shipper: the shunt company for type "3", the shipper company name
        // for any other type. Origin "2" names the broker. Any other origin leaves both owner
        // views untouched.
        if ("1".equals(bean.getOrigin())) {
            if ("3".equals(bean.getType())) {
                ownerLabelView.setText("货主信息:");
                ownerNameView.setText(bean.getShuntCompany());
            } else {
                ownerLabelView.setText("货主信息:");
                ownerNameView.setText(bean.getShipperCname());
            }
        } else {
            if ("2".equals(bean.getOrigin())) {
                ownerLabelView.setText("联盟信息:");
                ownerNameView.setText(bean.getBrokerName());
            }
        }

        // A new listener is attached on each bind, capturing the current bean, so a recycled row
        // copies the record it now shows. The toast is shown after the copy call whichever number
        // was copied.
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showPlanNo) {
                    CopyUtil.copyToClipboard(context, bean.getPlanNo());
                } else {
                    CopyUtil.copyToClipboard(context, bean.getOrderNo());
                }
                ToastHelper.showToast(context, context.getResources().getString(R.string.order_copy_succeed));
            }
        });

        // The position is read at click time. getAdapterPosition returns RecyclerView.NO_POSITION
        // (-1) while the row is not bound to an adapter position, and that value is passed on
        // unchanged.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemRemove(getAdapterPosition());
                }
            }
        });
    }

    /**
     * Only stores the two values; rows that are already bound show the new mode after their next
     * onBind.
     */
    public void setPlanMode(boolean showPlanNo, int mode) {
        this.showPlanNo = showPlanNo;
        this.mode = mode;
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks into no-ops.
     */
    public void setOnUnSubmitWayBillClickListener(ItemRemoveListener clickListener) {
        this.clickListener = clickListener;
    }


}
