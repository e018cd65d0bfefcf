package cn.privabex.trwuliu.driver.body;

/**
 * 司机补充信息
 */
public class DriverInfoBody {
    private String credentials;
    private String liveAddr;
    private String liveAddrDetail;
    private String liveCounty;
    private String maritalStatus;
    private String profession;

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setLiveAddr(String liveAddr) {
        this.liveAddr = liveAddr;
    }

    public void setLiveAddrDetail(String liveAddrDetail) {
        this.liveAddrDetail = liveAddrDetail;
    }

    public void setLiveCounty(String liveCounty) {
        this.liveCounty = liveCounty;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
