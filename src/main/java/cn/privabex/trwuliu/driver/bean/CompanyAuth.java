package cn.privabex.trwuliu.driver.bean;

/**
 * 企业认证提交
 */
public class CompanyAuth {
    private String companyAddress;
    private String companyContact;
    private String companyName;
    private String companycode;
    private String contactTel;
    private String licenseImagePath;
    private String rtblimgurl;
    private String rtblno;

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyContact(String companyContact) {
        this.companyContact = companyContact;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setLicenseImagePath(String licenseImagePath) {
        this.licenseImagePath = licenseImagePath;
    }

    public void setRtblimgurl(String rtblimgurl) {
        this.rtblimgurl = rtblimgurl;
    }

    public void setRtblno(String rtblno) {
        this.rtblno = rtblno;
    }
}
