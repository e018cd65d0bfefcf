/*
 * Contract for sending operation events and managing tag and delivery mode;
 * CardSDKAsyncResponseHandler implements it by routing each send call to a callback.
 */
package com.soldavan.cardsdk;

public interface XLResponseHandlerInterface {

    void sendSuccessMessage(Object responseInfo);
    void sendFailureMessage(Object responseInfo);
    void sendPrgressMessage(int state,String data);
    void sendStartMessage();
    void sendFinishMessage();

    void setTag(final Object TAG);
    Object getTag();

    void setUseSynchronousMode(boolean sync);
    boolean getUseSynchronousMode();
}
