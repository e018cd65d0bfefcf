package cn.privabex.trwuliu.driver.bean;

/**
 * 司机合同
 */
public class DriverContractEntity {
    private String contractName;
    private String contractTemplateUrl;
    private int contractType;
    private boolean eleSign;
    private boolean signStatus;

    public String getContractName() {
        return contractName;
    }

    public String getContractTemplateUrl() {
        return contractTemplateUrl;
    }

    public int getContractType() {
        return contractType;
    }

    public boolean isEleSign() {
        return eleSign;
    }

    public boolean isSignStatus() {
        return signStatus;
    }
}
