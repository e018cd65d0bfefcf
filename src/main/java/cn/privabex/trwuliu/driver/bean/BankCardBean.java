/*
 * Serializable bank card record whose public fields are read and written directly.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class BankCardBean implements Serializable{

    public String accountName;
    public String bankName;
    public String bankNo;
    public String id;
}
