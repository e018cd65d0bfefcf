/*
 * Plain mutable bean for an account's name, number, company id and account type.
 */
package cn.privabex.trwuliu.driver.bean;

public class AccountEntity {

    /**
     * 账号姓名
     */
    private String accountName;

    /**
     * 账号编号
     */
    private String accountNo;

    /**
     * 公司编号
     */
    private long companyId;

    /**
     * 用户帐号类型
     */
    private int accountType;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    @Override
    public String toString() {
        // Quotes the two string fields, so unset ones print as null in quotes, while unset numbers
        // print as 0.
        return "AccountEntity{" +
                "accountName='" + accountName + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", companyId=" + companyId +
                ", accountType=" + accountType +
                '}';
    }
}
