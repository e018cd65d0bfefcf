package cn.privabex.trwuliu.driver.bean;

/**
 * 合同公司信息
 */
public class CompanyEntity {
    private String companyName;
    private String contractPath;

    public String getCompanyName() {
        return companyName;
    }

    public String getContractPath() {
        return contractPath;
    }
}
