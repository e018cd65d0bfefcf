package cn.privabex.trwuliu.driver.bean;

/**
 * 协议计算结果
 */
public class ProtocolCalculatedEntity {
    private String companyName;
    private String content;
    private String contractPath;
    private String orderNo;
    private String partyTel;

    public String getCompanyName() {
        return companyName;
    }

    public String getContent() {
        return content;
    }

    public String getContractPath() {
        return contractPath;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPartyTel() {
        return partyTel;
    }
}
