/*
 * Holds a text kind and an int type, set through the two-argument constructor or left at null and
 * 0 by the empty one.
 */
package cn.privabex.trwuliu.driver.body;

public class StampMessageReadRequest {

    private String kind;
    private int type;

    public StampMessageReadRequest(String kind, int type) {
        this.kind = kind;
        this.type = type;
    }

    public StampMessageReadRequest() {
    }
}
