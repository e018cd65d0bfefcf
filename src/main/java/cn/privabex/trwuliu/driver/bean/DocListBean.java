package cn.privabex.trwuliu.driver.bean;

/**
 * 司机证件
 */
public class DocListBean {
    private String doc;
    private String type;
    private String verifyMsg;
    private int verifyStatus;

    public String getDoc() {
        return doc;
    }

    public String getType() {
        return type;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }
}
