/*
 * Wraps a list of BankCardDataBean entries. The list stays null until setData stores the given
 * instance.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.ArrayList;

public class BankCardBindCompany {
    private ArrayList<BankCardDataBean> data;

    public ArrayList<BankCardDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<BankCardDataBean> data) {
        this.data = data;
    }

}
