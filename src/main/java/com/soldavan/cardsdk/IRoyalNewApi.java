package com.soldavan.cardsdk;

import com.soldavan.cardsdk.bean.CardBean;

/**
 * Both calls report errors as MyException rather than through callbacks.
 */
public interface IRoyalNewApi {

    /**
     * Builds the load request from the card's fields and returns it as a string.
     */
    String etcLoadRequest(final CardBean inCardBean) throws MyException;

    /**
     * 圈存确认
     *
     * @param status 状态
     * @param card   卡信息
     */
    String etcLoadConfirm(final int status, final CardBean card) throws MyException;
}
