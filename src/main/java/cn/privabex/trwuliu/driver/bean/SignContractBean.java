/*
 * Response shape holding an int code and a long entity value; toString prints both under the label
 * SignContract rather than the class name.
 */
package cn.privabex.trwuliu.driver.bean;

public class SignContractBean {
    private int code;
    private long entity;

    public int getCode() {
        return code;
    }

    public long getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "SignContract{" +
                "code=" + code +
                ", entity=" + entity +
                '}';
    }
}
