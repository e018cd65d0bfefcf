/*
 * Wraps a single creditNo string, given in the constructor and replaceable through setCreditNo.
 * There is no no-argument constructor.
 */
package cn.privabex.trwuliu.driver.body;

public class ContractCreditOrderResult {
    private String creditNo;

    public ContractCreditOrderResult(String creditNo) {
        this.creditNo = creditNo;
    }

    public String getCreditNo() {
        return creditNo;
    }

    public void setCreditNo(String creditNo) {
        this.creditNo = creditNo;
    }
}
