/*
 * Mutable holder for a transfer to another receiver: the amount as text, contract and company ids,
 * a pay password and pay type, and the receiver's bank card, bank name, id card number, name and
 * phone. It also holds lists of id card images and relation proofs, a remark and a request number.
 * Only the default constructor exists, so each field is filled by its setter; unset longs and the
 * int read as 0, and unset strings and lists read as null.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class TransferOtherRequest {

    /**
     * amount is a String rather than a number, so the value is kept exactly as entered with no
     * floating-point rounding.
     */
    private String amount;
    private long authContractId;
    private long companyId;
    private String payPassword;
    private int payType;
    private String receiveBankCardNo;
    private String receiveBankName;
    private String receiverIdcard;
    private List<String> receiverIdcardImgs;
    private String receiverName;
    private String receiverPhone;
    private List<String> receiverRelationProofs;
    private String remark;
    /**
     * requestNo gets no default value here; it stays null until setRequestNo is called.
     */
    private String requestNo;

    public String getAmount() {
        return amount;
    }

    public long getAuthContractId() {
        return authContractId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public int getPayType() {
        return payType;
    }

    public String getReceiveBankCardNo() {
        return receiveBankCardNo;
    }

    public String getReceiveBankName() {
        return receiveBankName;
    }

    public String getReceiverIdcard() {
        return receiverIdcard;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this request;
     * the same holds for getReceiverRelationProofs.
     */
    public List<String> getReceiverIdcardImgs() {
        return receiverIdcardImgs;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public List<String> getReceiverRelationProofs() {
        return receiverRelationProofs;
    }

    public String getRemark() {
        return remark;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthContractId(long authContractId) {
        this.authContractId = authContractId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setReceiveBankCardNo(String receiveBankCardNo) {
        this.receiveBankCardNo = receiveBankCardNo;
    }

    public void setReceiveBankName(String receiveBankName) {
        this.receiveBankName = receiveBankName;
    }

    public void setReceiverIdcard(String receiverIdcard) {
        this.receiverIdcard = receiverIdcard;
    }

    public void setReceiverIdcardImgs(List<String> receiverIdcardImgs) {
        this.receiverIdcardImgs = receiverIdcardImgs;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setReceiverRelationProofs(List<String> receiverRelationProofs) {
        this.receiverRelationProofs = receiverRelationProofs;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }
}
