/*
 * Holds five public String fields for one bank card and is Serializable, with no other members.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class MainBankCardBean implements Serializable {

    public String id;
    public String bankNo;
    public String bankIcon;
    public String accountName;
    public String bankName;
}
