package cn.privabex.trwuliu.driver.bean;

/**
 * 运费账单查询
 */
public class WayBillPayPost {
    private String billNO;
    private String billType;
    private String cargoName;
    private String code;
    private String invoiceName;
    private String ownername;
    private String pageNo;
    private String pageSize;
    private String payInvoiceId;
    private String paystatus;
    private String remark;
    private String signTime;
    private boolean whetherClose;

    public void setBillNO(String billNO) {
        this.billNO = billNO;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPayInvoiceId(String payInvoiceId) {
        this.payInvoiceId = payInvoiceId;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setWhetherClose(boolean whetherClose) {
        this.whetherClose = whetherClose;
    }
}
