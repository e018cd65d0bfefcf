/*
 * Groups a customer string, a chat message and a waiting count. The fully qualified
 * com.hyphenate.chat.Message type keeps this field distinct from the Message that ConveneEntity
 * resolves to in this package.
 */
package cn.privabex.trwuliu.driver.bean;

public class CustomerMessage {
    private String customer;
    private com.hyphenate.chat.Message message;
    private int waitNum;

    public String getCustomer() {
        return customer;
    }

    public com.hyphenate.chat.Message getMessage() {
        return message;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setMessage(com.hyphenate.chat.Message message) {
        this.message = message;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }
}
