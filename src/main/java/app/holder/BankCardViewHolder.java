/*
 * Binds one bank card to a list row. It loads the bank icon through Glide with the launcher icon
 * as error image, shows the owner and bank names, a masked card number, and the reserved phone
 * only when one is present. The rest of the row depends on isSelfBank. Own cards show a main or
 * spare badge plus a verification state taken from the first bound-company entry. Other cards show
 * the third-party label and a review state from the card's own status. Each bind resets the
 * background and several visibilities, because the holder is reused for different cards.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardDataBean;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * The generic arguments bind this holder to a plain View item and a BankCardEntity.
 */
public class BankCardViewHolder extends BaseViewHolder<View, BankCardEntity> {
    private final Context context;
    private final View root;
    // 银行图标
    private final ImageView bankIcon;
    private final TextView statusText;
    // 持卡人姓名
    private final TextView ownerName;
    private final TextView bankName;
    private final TextView cardNumber;
    private final TextView telephone;
    // 是否是自有银行卡
    private final TextView selfBankLabel;
    private final TextView verifyStatus;
    private final TextView cardTypeText;
    // 分割线
    private final View divider;
    // 提示
    private final TextView verifyHint;

    public BankCardViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        context = itemView.getContext();

        bankIcon = itemView.findViewById(R.id.bankIcon);
        statusText = itemView.findViewById(R.id.statusText);
        ownerName = itemView.findViewById(R.id.ownerName);
        bankName = itemView.findViewById(R.id.bankName);
        cardNumber = itemView.findViewById(R.id.cardNumber);
        telephone = itemView.findViewById(R.id.telephone);
        selfBankLabel = itemView.findViewById(R.id.selfBankLabel);
        verifyStatus = itemView.findViewById(R.id.verifyStatus);
        cardTypeText = itemView.findViewById(R.id.bankCardTypeText);
        divider = itemView.findViewById(R.id.divider);
        verifyHint = itemView.findViewById(R.id.verifyHint);
    }

    @Override
    public void onBind(BankCardEntity bank) {
        super.onBind(bank);
        if (bank == null) {
            return;
        }
        // The background is set on every bind because third-party status 1 replaces it, and a
        // reused row would otherwise keep that background for other cards.
        root.setBackground(context.getResources().getDrawable(com.hyphenate.helpdesk.R.drawable.bg_ffffff_c_5_a));
        int errorResId = R.mipmap.ic_launcher_round;

        Glide.with(context).load(UrlFormatUtil.formatUrl(bank.getBankIcon()))
                .error(errorResId).into(bankIcon);
        // 用户姓名
        ownerName.setText(bank.getBankCardOwerName());
        // 银行名
        bankName.setText(bank.getBankName());
        // 获取银行卡号
        String cNumber = bank.getBankCardNo();
        // Only the first and last four digits are kept. For example, "6222021234567890" is shown
        // as "6222 **** **** 7890". Null numbers and numbers of four characters or fewer are shown
        // as they are.
        if (!TextUtils.isEmpty(cNumber) && cNumber.length() > 4) {
            cNumber = cNumber.substring(0, 4) + " **** **** " + cNumber.substring(cNumber.length() - 4);
        }
        // 银行卡号
        cardNumber.setText(cNumber);
        if (!TextUtils.isEmpty(bank.getBankReservedTel())) {
            telephone.setVisibility(View.VISIBLE);
            telephone.setText(bank.getBankReservedTel());
        } else {
            // The text is cleared as well as hidden so a reused row does not carry the previous
            // card's phone.
            telephone.setVisibility(View.GONE);
            telephone.setText("");
        }

        // 表示业务上的自有卡或第三方卡
        if (bank.isSelfBank()) {
            selfBankLabel.setVisibility(View.GONE);
            // Own cards always show the status badge: main cards use the main-card text, color and
            // icon, and other own cards use the spare-card set.
            if (bank.isMainCard()) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.main_card));
                statusText.setTextColor(context.getResources().getColor(R.color.color_FFC436));
                statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_main_card),
                        null, null, null);
            } else {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(context.getResources().getString(R.string.spare_card));
                statusText.setTextColor(context.getResources().getColor(R.color.color_FF9322));
                statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_spare_card),
                        null, null, null);
            }

            // Only the first entry of the bound-company data decides the verification display.
            // With no data, the state is treated like status 0 and 1: the status text is hidden
            // and the hint is shown.
            if (bank.getBindCompanyIds() != null && bank.getBindCompanyIds().getData().size() > 0) {
                BankCardDataBean cardDataBean = bank.getBindCompanyIds().getData().get(0);
                switch (cardDataBean.getStatus()) {
                    // Statuses 1 and 0 render the same: no status text, hint visible.
                    case 1:
                        verifyStatus.setVisibility(View.GONE);
                        verifyHint.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        verifyStatus.setVisibility(View.VISIBLE);
                        verifyStatus.setText("银行验证成功");
                        verifyHint.setVisibility(View.GONE);
                        verifyStatus.setTextColor(context.getResources().getColor(R.color.color_bank_verified));
                        verifyStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_verify_fail));
                        break;
                    // For status 3 the views change only when the entry carries a message. The
                    // message is then shown as the status text in the warning color, together with
                    // the hint.
                    case 3:
                        if (!TextUtils.isEmpty(cardDataBean.getMsg())) {
                            verifyStatus.setVisibility(View.VISIBLE);
                            verifyStatus.setText(cardDataBean.getMsg());
                            verifyHint.setVisibility(View.VISIBLE);
                            verifyStatus.setTextColor(context.getResources().getColor(R.color.color_F46C0D));
                            verifyStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_info_fail));
                        }
                        break;
                    case 0:
                        verifyStatus.setVisibility(View.GONE);
                        verifyHint.setVisibility(View.VISIBLE);
                        break;
                    // Unlisted statuses leave the verification views as they were.
                    default:
                }
            } else {
                verifyStatus.setVisibility(View.GONE);
                verifyHint.setVisibility(View.VISIBLE);
            }
        } else {
            // Third-party cards always show the third-party label, hide the divider and hint, and
            // use the card icon in the warning color. Only the text and visibility below depend on
            // getStatus.
            selfBankLabel.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            verifyHint.setVisibility(View.GONE);
            selfBankLabel.setText(context.getResources().getString(R.string.third_party_card));
            statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_card_drawable),
                    null, null, null);
            statusText.setTextColor(context.getResources().getColor(R.color.color_F46C0D));
            switch (bank.getStatus()) {
                case 0:
                    statusText.setText(context.getResources().getString(R.string.unaudited));
                    verifyStatus.setVisibility(View.GONE);
                    break;
                case 1:
                    verifyStatus.setVisibility(View.GONE);
                    statusText.setText(context.getResources().getString(R.string.already_audited));
                    // Status 1 is the only case that swaps in a dedicated card background.
                    root.setBackground(context.getResources().getDrawable(R.drawable.ic_bank_card_bg));
                    break;
                case 2:
                    verifyStatus.setVisibility(View.GONE);
                    // Status 2 hides both the status badge and the verification text.
                    statusText.setVisibility(View.GONE);
                    break;
                case 3:
                    statusText.setText(context.getResources().getString(R.string.unbinding));
                    verifyStatus.setVisibility(View.VISIBLE);
                    // For status 3 the card's remark is shown in the verification text under the
                    // unbinding status.
                    verifyStatus.setText(bank.getRemark());
                    break;
                default:
            }
        }
    }
}
