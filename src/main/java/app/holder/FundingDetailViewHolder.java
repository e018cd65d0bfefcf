/*
 * Fills one row of a funding-transaction list from a FundingDetailsEntity. The constructor looks
 * up every child view once and keeps each in a final field, so a bind only writes to them. On each
 * bind, onBind formats the transaction time, then chooses a description from the goods name or the
 * pay type. A switch on the business type then sets the icon, type caption, amount colour, badge,
 * info labels and which info rows show, and the last step writes the amount with a ¥ prefix.
 * Because the holder is reused for other entities, onBind resets three views' visibility first,
 * and any view a branch leaves untouched keeps its state from the previous bind.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;
import java.text.ParseException;

/**
 * The holder is generic over the item view type and the entity type that BaseViewHolder hands to
 * onBind; every field below is assigned once in the constructor and never reassigned.
 */
public class FundingDetailViewHolder extends BaseViewHolder<View, FundingDetailsEntity> {
    private final TextView descriptionText;
    private final View rootView;
    /**
     * The item view's context, kept so that onBind can resolve string, drawable and colour
     * resources on each bind without going back to the view.
     */
    private final Context context;
    private final TextView timeText;
    private final TextView amountText;
    private final TextView labelText;
    private final TextView valueText;
    private final TextView titleText;
    private final ImageView iconView;
    private final ImageView iconBadge;
    private final TextView typeText;
    /**
     * The first info row. onBind makes it visible up front, and later steps can only hide it, for
     * example pay type 7 or business types 2, 13, 22, 45 and -46.
     */
    private final RelativeLayout primaryRow;
    /**
     * The second info row. Business type -3 is the only case that shows it. Every other explicit
     * business-type case hides it together with its divider.
     */
    private final RelativeLayout secondaryRow;
    private final View secondaryDivider;
    private final TextView secondaryLabel;
    private final TextView secondaryValue;
    /**
     * The bank-name row. Business type -1 is the only case that shows it and fills bankNameText.
     * Every other explicit case hides it and its divider.
     */
    private final RelativeLayout bankRow;
    private final View bankDivider;
    private final TextView bankNameText;
    private final TextView extraText;
    private final RelativeLayout warningRow;
    private final View warningDivider;

    /**
     * Resolves each child view by id once, so onBind never searches the view hierarchy and can
     * only set text, images and visibility on these cached references.
     */
    public FundingDetailViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.context = itemView.getContext();
        this.timeText = itemView.findViewById(R.id.tv_content_time);
        this.titleText = itemView.findViewById(R.id.tv_content_title);
        this.iconView = itemView.findViewById(R.id.iv_icon_logo);
        this.iconBadge = itemView.findViewById(R.id.iv_icon_badge);
        this.typeText = itemView.findViewById(R.id.tv_type);
        this.amountText = itemView.findViewById(R.id.tv_amount);
        this.labelText = itemView.findViewById(R.id.tv_info_label_one);
        this.valueText = itemView.findViewById(R.id.tv_info_value_one);
        this.primaryRow = itemView.findViewById(R.id.rl_info_one);
        this.secondaryRow = itemView.findViewById(R.id.rl_info_two);
        this.secondaryDivider = itemView.findViewById(R.id.id_divide_two);
        this.secondaryLabel = itemView.findViewById(R.id.tv_info_label_two);
        this.secondaryValue = itemView.findViewById(R.id.tv_info_value_two);
        this.bankRow = itemView.findViewById(R.id.ll_bname);
        this.bankDivider = itemView.findViewById(R.id.id_divide_bname);
        this.bankNameText = itemView.findViewById(R.id.arrive_bnname);
        this.extraText = itemView.findViewById(R.id.tv_warn_title);
        this.descriptionText = itemView.findViewById(R.id.tv_warn_content);
        this.warningRow = itemView.findViewById(R.id.ll_warn);
        this.warningDivider = itemView.findViewById(R.id.id_divide_warn);
    }

    /**
     * Rebinds every field from the entity in a fixed order: time, description, business-type
     * layout, then amount. A null entity returns right after the superclass call and changes no
     * view, so the row keeps whatever the last bind left in it.
     */
    @Override
    public void onBind(FundingDetailsEntity data) {
        super.onBind(data);
        if (data == null) {
            return;
        }
        // Utils.longToStringdd is caught for ParseException, so it declares that checked
        // exception. When it is thrown, only the stack trace is printed and timeText keeps its
        // previous text. The pattern gives month and day with a 24-hour time, for example "03月15日
        // 14:30".
        try {
            String formattedTime = Utils.longToStringdd(data.getTransactionTime(), "MM月dd日 HH:mm");
            this.timeText.setText(formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pay type and goods name are read once here and are used only by the description step
        // below.
        int payType = data.getPayType();
        String goodsName = data.getGoodsName();
        // These three resets run on every bind, before either switch. A recycled holder therefore
        // starts from the same warning-row, warning-divider and primary-row state whatever entity
        // it showed before.
        this.warningRow.setVisibility(View.GONE);
        this.warningDivider.setVisibility(View.VISIBLE);
        this.primaryRow.setVisibility(View.VISIBLE);
        // The goods-name test comes before the pay type. Any goods name that contains the
        // substring 通联 gets the unionAgreement text whatever its pay type is, and
        // TextUtils.isEmpty guards against a null or empty name before contains is called.
        if (!TextUtils.isEmpty(goodsName) && goodsName.contains("通联")) {
            this.descriptionText.setText(this.context.getResources().getString(R.string.unionAgreement));
        } else {
            // Only pay types 1, 3, 4, 6, 7, 8 and 9 are handled. Any other value sets no
            // description, so descriptionText keeps the text from the previous bind.
            switch (payType) {
                case 4:
                    this.descriptionText.setText(this.context.getResources().getString(R.string.daikQiang));
                    break;
                case 3:
                    // For pay type 3, a goods name that contains 水泥 (cement), 油品 (oil products) or
                    // 天然气 (natural gas) gets the ynCarHelper text. Any other name, including null
                    // or empty, sets no description and instead hides the warning row and divider.
                    if (!TextUtils.isEmpty(goodsName) && (goodsName.contains("水泥") || goodsName.contains("油品") || goodsName.contains("天然气"))) {
                        this.descriptionText.setText(this.context.getResources().getString(R.string.ynCarHelper));
                        break;
                    } else {
                        this.warningRow.setVisibility(View.GONE);
                        this.warningDivider.setVisibility(View.GONE);
                        break;
                    }
                // Pay type 7 hides the primary row and the warning divider. The business-type
                // switch below never sets the primary row back to visible, so for this pay type
                // any label and value it writes there stay hidden.
                case 7:
                    // A "%s" format with one argument returns that string unchanged, so the
                    // description is exactly the unionPayToPlatform resource.
                    this.descriptionText.setText(String.format("%s", this.context.getResources().getString(R.string.unionPayToPlatform)));
                    this.primaryRow.setVisibility(View.GONE);
                    this.warningDivider.setVisibility(View.GONE);
                    break;
                // Pay types 1, 8, 6 and 9 build the description as prefix-hyphen-company name. For
                // example, a company name of "某公司" on pay type 8 gives "平台-某公司", where the prefix
                // 平台 is a literal rather than a resource.
                case 1:
                    this.descriptionText.setText(String.format("%s-%s", this.context.getResources().getString(R.string.unionPay), data.getPartyCompanyName()));
                    break;
                case 8:
                    this.descriptionText.setText(String.format("%s-%s", "平台", data.getPartyCompanyName()));
                    break;
                case 6:
                    this.descriptionText.setText(String.format("%s-%s", this.context.getResources().getString(R.string.payWithHY), data.getPartyCompanyName()));
                    break;
                case 9:
                    this.descriptionText.setText(String.format("%s-%s", this.context.getResources().getString(R.string.confirmRemittance), data.getPartyCompanyName()));
                    break;
            }
        }
        new StringBuilder().append("data.getBusinessType() = ").append(data.getBusinessType());
        int businessType = data.getBusinessType();
        // Positive business types use main_color and the income badge, and negative ones use red
        // and the outgoing badge. The two exceptions are 50, which uses the red outgoing style,
        // and -1 with transaction status 2, which uses the income style. Most cases also hide the
        // second and bank rows, because a recycled view may still show them from an earlier bind.
        switch (businessType) {
            case 1:
                String partyAccountType = data.getPartyAccountType();
                // The type caption is set only when the party account type is non-empty. MAIN, OIL
                // and DEPOSIT each get their own recharge caption, and any other non-empty value
                // gets plain 充值. A null or empty account type leaves typeText with its previous
                // text.
                if (!TextUtils.isEmpty(partyAccountType)) {
                    if ("MAIN".equals(partyAccountType)) {
                        this.typeText.setText("充值运费");
                    } else if ("OIL".equals(partyAccountType)) {
                        this.typeText.setText("充值油费");
                    } else if ("DEPOSIT".equals(partyAccountType)) {
                        this.typeText.setText("充值保证金");
                    } else {
                        this.typeText.setText("充值");
                    }
                }
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_recharge));
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("收款方");
                // This case writes a fixed string as the counterparty value instead of a field
                // from the entity, so every business type 1 row shows the same payee text.
                this.valueText.setText("样例收款单位");
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type 2 hides the primary row outright, so the row carries no label or
            // value; only the icon, caption, colour and badge change.
            case 2:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                this.typeText.setText("转账收入");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.primaryRow.setVisibility(View.GONE);
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // The caption is written here and then overwritten in both branches below. In effect
            // the final caption depends only on getInvalid(): true adds the suffix （代收代付）, false
            // gives plain 收入运费.
            case 3:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_withdraw));
                this.typeText.setText("收入运费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                if (data.getInvalid()) {
                    this.typeText.setText("收入运费（代收代付）");
                } else {
                    this.typeText.setText("收入运费");
                }
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case 4:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_freight));
                this.typeText.setText("收入油费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                // Business type 4 shows the order number only when it is non-empty. With a null or
                // empty order number, the primary row is hidden instead of showing a blank value;
                // otherwise it stays as the earlier steps left it.
                if (TextUtils.isEmpty(data.getOrderNo())) {
                    this.primaryRow.setVisibility(View.GONE);
                    this.secondaryRow.setVisibility(View.GONE);
                    this.secondaryDivider.setVisibility(View.GONE);
                } else {
                    this.labelText.setText("运单号");
                    this.valueText.setText(data.getOrderNo());
                    this.secondaryRow.setVisibility(View.GONE);
                    this.secondaryDivider.setVisibility(View.GONE);
                }
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type 7 puts the oil card number in the primary row. Its outgoing
            // counterpart, -6, uses the same icon and label with the red outgoing style.
            case 7:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_recharge));
                this.typeText.setText("充值油卡失败");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("油卡号");
                this.valueText.setText(data.getOilCardNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business types 13 and 22 share one layout: fuel-fee reversal income, with the
            // primary row hidden. Business types -13 and -22 are the outgoing side.
            case 13:
            case 22:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_freight));
                this.typeText.setText("冲正入账油费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.primaryRow.setVisibility(View.GONE);
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business types 23, 40 and 49 share the technical-service-fee refund layout, keyed by
            // order number. Business types -23, -40 and -49 give the matching expense rows.
            case 23:
            case 40:
            case 49:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("技术服务费退款");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type 32 is the only positive case captioned as mis-posted income. It uses
            // the deduct icon and shows the order number like most freight-related cases.
            case 32:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                this.typeText.setText("错账收入");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business types 34 and 35 differ only in their caption. Both show the counterparty
            // from getOppositeName under the receiving-account label.
            case 34:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("收入保证金");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("收款账户");
                this.valueText.setText(data.getOppositeName());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case 35:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("保证金退款");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("收款账户");
                this.valueText.setText(data.getOppositeName());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case 41:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                this.typeText.setText("收入运费补贴");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type 45 is fuel-fee rebate income and hides the primary row. Business type
            // -46 reverses such a rebate with the same hidden row and the outgoing style.
            case 45:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("油费返利");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.primaryRow.setVisibility(View.GONE);
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case 48:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("收入调车奖励");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type 50 is positive but styled as an outgoing deduction: red amount,
            // outgoing badge, and the party name under the 出金账户 (paying account) label, matching
            // case -34.
            case 50:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("扣除保证金");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("出金账户");
                this.valueText.setText(data.getPartyName());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business types 60 and -60 mirror each other as refund and expense of the
            // track-verification fee, and both show the order number.
            case 60:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("轨迹校验费退款");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type 72 follows the same empty-order-number rule as case 4: a null or empty
            // number hides the primary row, and otherwise the number is shown. Business type -72
            // applies the same rule with the outgoing style.
            case 72:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_freight));
                this.typeText.setText("收入油费转运费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                if (TextUtils.isEmpty(data.getOrderNo())) {
                    this.primaryRow.setVisibility(View.GONE);
                    this.secondaryRow.setVisibility(View.GONE);
                    this.secondaryDivider.setVisibility(View.GONE);
                } else {
                    this.labelText.setText("运单号");
                    this.valueText.setText(data.getOrderNo());
                    this.secondaryRow.setVisibility(View.GONE);
                    this.secondaryDivider.setVisibility(View.GONE);
                }
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Withdrawal is the only business type that shows the bank row. Its caption, colour
            // and badge depend on the transaction status, while the card number and bank name are
            // shown for every status.
            case -1:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                // A transactionStatus other than 2 shows as a withdrawal.
                if (data.getTransactionStatus() != 2) {
                    this.typeText.setText("提现");
                    this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                    this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                } else if (data.getTransactionStatus() == 2) {
                    this.typeText.setText("提现失败");
                    this.amountText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                    this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_income);
                }
                this.labelText.setText("银行卡号");
                // inserts a space after every group of four digits
                this.valueText.setText(data.getBankAccountNo().replaceAll("\\d{4}(?!$)", "$0 "));
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                // This case and the two rows below are where the bank row and its divider become
                // visible, and the bank name is written into that row.
                this.bankRow.setVisibility(View.VISIBLE);
                this.bankDivider.setVisibility(View.VISIBLE);
                this.bankNameText.setText(data.getBankName());
                break;
            // Business type -2 is the outgoing counterpart of transfer income. Unlike case 2, it
            // keeps the primary row and fills it with the payee from getOppositeName.
            case -2:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                this.typeText.setText("转账支出");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("收款方");
                this.valueText.setText(data.getOppositeName());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type -3 is the only case that uses the second row: the order number goes in
            // the primary row and the payee in the second row, and both the row and its divider
            // are made visible.
            case -3:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_withdraw));
                this.typeText.setText("支出运费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.VISIBLE);
                this.secondaryDivider.setVisibility(View.VISIBLE);
                this.secondaryLabel.setText("收款方");
                this.secondaryValue.setText(data.getOppositeName());
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case -6:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_recharge));
                this.typeText.setText("油卡充值");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("油卡号");
                this.valueText.setText(data.getOilCardNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type -7 puts the oil card number under the 收款方 (payee) label, where other
            // cases put a counterparty name.
            case -7:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_freight));
                this.typeText.setText("支付加油费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("收款方");
                this.valueText.setText(data.getOilCardNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type -10 is the platform-service-fee expense and the only case that uses
            // the oil icon.
            case -10:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_oil));
                this.typeText.setText("支出平台服务费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business types -12, -16 and -21 share the freight-deduction-reversal layout, keyed
            // by order number.
            case -12:
            case -16:
            case -21:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_withdraw));
                this.typeText.setText("冲正扣款运费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case -13:
            case -22:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_freight));
                this.typeText.setText("冲正扣款油费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case -23:
            case -40:
            case -49:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("支出技术服务费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type -33 shows the party name under the account-name label, using the
            // deduct icon and the outgoing style.
            case -33:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                this.typeText.setText("非同名户退款");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("账户名");
                this.valueText.setText(data.getPartyName());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business type -34 is the outgoing deposit payment and shows the same paying-account
            // label and party name as case 50.
            case -34:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("支出保证金");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("出金账户");
                this.valueText.setText(data.getPartyName());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // Business types -41 and 41 mirror each other as freight-subsidy expense and income,
            // and both are keyed by order number.
            case -41:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_deduct));
                this.typeText.setText("支出运费补贴");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case -46:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("冲正油费返利");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.primaryRow.setVisibility(View.GONE);
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case -60:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_refund));
                this.typeText.setText("支出轨迹校验费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                this.labelText.setText("运单号");
                this.valueText.setText(data.getOrderNo());
                this.secondaryRow.setVisibility(View.GONE);
                this.secondaryDivider.setVisibility(View.GONE);
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            case -72:
                this.iconView.setBackground(this.context.getResources().getDrawable(R.mipmap.ic_funding_freight));
                this.typeText.setText("支出油费转运费");
                this.amountText.setTextColor(this.context.getResources().getColor(R.color.red));
                this.iconBadge.setBackgroundResource(R.mipmap.ic_badge_outgoing);
                if (TextUtils.isEmpty(data.getOrderNo())) {
                    this.primaryRow.setVisibility(View.GONE);
                    this.secondaryRow.setVisibility(View.GONE);
                    this.secondaryDivider.setVisibility(View.GONE);
                } else {
                    this.labelText.setText("运单号");
                    this.valueText.setText(data.getOrderNo());
                    this.secondaryRow.setVisibility(View.GONE);
                    this.secondaryDivider.setVisibility(View.GONE);
                }
                this.bankRow.setVisibility(View.GONE);
                this.bankDivider.setVisibility(View.GONE);
                break;
            // An unlisted business type changes no icon, caption, colour, badge or row in this
            // switch. Those views keep their state from the previous bind, and only the time, the
            // description and the amount are refreshed.
            default:
                break;
        }
        // The amount is written after the switch, so every business type, including unlisted ones,
        // gets it. getTransactionAmount is wrapped in a BigDecimal, formatted by Utils.fun2 and
        // prefixed with ¥.
        this.amountText.setText("¥" + Utils.fun2(new BigDecimal(data.getTransactionAmount())));
    }
}
