package cn.privabex.trwuliu.driver.listener;

/**
 * 银行卡列表的操作
 */
public interface BankCardActionListener {
    /**
     * 添加银行卡
     */
    void onAddCard();

    /**
     * 银行卡上的操作按钮（解绑等）
     */
    void onCardAction(int position);

    /**
     * 设为默认卡
     */
    void onSetDefaultCard(int position);
}
