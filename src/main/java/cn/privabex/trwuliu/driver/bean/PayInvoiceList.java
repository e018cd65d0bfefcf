package cn.privabex.trwuliu.driver.bean;

/**
 * 付款单查询
 */
public class PayInvoiceList {
    private String billType;
    private String invoiceName;
    private String likeBillCode;
    private String pageNo;
    private String pageSize;
    private int pay;
    private String payeeIdentity;
    private String searchKey;

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setLikeBillCode(String likeBillCode) {
        this.likeBillCode = likeBillCode;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setPayeeIdentity(String payeeIdentity) {
        this.payeeIdentity = payeeIdentity;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
