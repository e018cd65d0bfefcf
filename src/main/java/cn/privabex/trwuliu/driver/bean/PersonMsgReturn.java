/*
 * Pairs an integer result code with a single PersonMsgEntity; neither field is checked, so the
 * entity can be null whatever the code is.
 */
package cn.privabex.trwuliu.driver.bean;

public class PersonMsgReturn {
    private int code;
    private PersonMsgEntity entity;

    public int getCode() {
        return this.code;
    }

    public PersonMsgEntity getEntity() {
        return this.entity;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setEntity(PersonMsgEntity personMsgEntity) {
        this.entity = personMsgEntity;
    }
}
