/*
 * Wraps one ConveneBean with an int code and a Message, each settable on its own with no checks;
 * entity stays null and code stays 0 until they are set.
 */
package cn.privabex.trwuliu.driver.bean;

public class ConveneEntity {
    private int code;
    private ConveneBean entity;
    private Message message;

    public int getCode() {
        return code;
    }

    public ConveneBean getEntity() {
        return entity;
    }

    public Message getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(ConveneBean entity) {
        this.entity = entity;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
