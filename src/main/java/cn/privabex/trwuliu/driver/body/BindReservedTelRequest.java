/*
 * Pairs an id with a telephone number. Both are set only in the constructor, and no getters or
 * setters exist.
 */
package cn.privabex.trwuliu.driver.body;

public class BindReservedTelRequest {
    private long id;
    private String telephone;

    public BindReservedTelRequest(long id, String telephone) {
        this.id = id;
        this.telephone = telephone;
    }
}
