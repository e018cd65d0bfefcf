/*
 * Response holder with a service time, a code, a message and a single inner ReturnData record for
 * one payment bill. That record holds payee, amount, status and deduction values.
 */
package cn.privabex.trwuliu.driver.bean;

public class Paybillbean {

    public String serviceTime;
    public ReturnData returnData;
    public String code;
    public String message;


    /**
     * Non-static inner class, so an instance needs an enclosing Paybillbean object.
     */
    public class ReturnData {
        public String id;
        public String invoiceName;
        public String invoiceCode;
        public String materialName;
        public String materialCode;
        public String payeeId;
        public String payeeIdentity;
        public String payeeAccount;
        public String payeeName;
        public String payeeIdNo;
        public String payeeBankCardId;
        public String payeeBankCardNumber;
        public String amountPayable;
        public String paidAmount;
        /**
         * A String here, while createTime below is a long, so the two times are read differently.
         */
        public String applicationTime;
        public String payStatus;
        public String auditStatus;
        public String pushStatus;
        public String state;
        public String creator;
        public long createTime;

        /**
         * The deduction and total values are Strings, so any arithmetic on them needs parsing
         * first.
         */
        public String receptionDeductWeightMisc;
        public String receptionDeductOilCard;
        public String receptionDeductMoney;
        public String receptionDeductOther;
        public String receptionBillTotalPrice;
        public String code;

    }
}
