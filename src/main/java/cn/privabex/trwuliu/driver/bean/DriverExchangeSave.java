package cn.privabex.trwuliu.driver.bean;

/**
 * 更换司机提交
 */
public class DriverExchangeSave {
    private String memberid;
    private String sender;
    private String sendid;
    private String sendtele;
    private String starter;
    private String startid;
    private String starttele;

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public void setSendtele(String sendtele) {
        this.sendtele = sendtele;
    }

    public void setStarter(String starter) {
        this.starter = starter;
    }

    public void setStartid(String startid) {
        this.startid = startid;
    }

    public void setStarttele(String starttele) {
        this.starttele = starttele;
    }
}
