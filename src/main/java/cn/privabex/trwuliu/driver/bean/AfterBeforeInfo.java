/*
 * Wraps a single `AddrData` value under the `data` field; it is null until set.
 */
package cn.privabex.trwuliu.driver.bean;

public class AfterBeforeInfo {
    private AddrData data;

    public AddrData getData() {
        return data;
    }

    public void setData(AddrData data) {
        this.data = data;
    }
}
