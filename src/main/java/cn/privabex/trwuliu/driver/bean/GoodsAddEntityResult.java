/*
 * Holds a server result as a plain bean: an int code, a String entity and a Message, each with a
 * getter and setter that do no checks.
 */
package cn.privabex.trwuliu.driver.bean;

public class GoodsAddEntityResult {
    private int code;
    private String entity;

    public int getCode() {
        return code;
    }

    public String getEntity() {
        return entity;
    }

    public Message getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Declared after the accessors that use it, which Java allows. It starts as null like entity.
     */
    private Message message;
}
