package cn.privabex.trwuliu.driver.bean;

/**
 * 司机报表查询
 */
public class DriverFormPost {
    private String billStatus;
    private String cargoname;
    private String endtime;
    private String pageNo;
    private String routename;
    private String starttime;
    private String waybillno;

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public void setCargoname(String cargoname) {
        this.cargoname = cargoname;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setRoutename(String routename) {
        this.routename = routename;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }
}
