package cn.privabex.trwuliu.driver.bean;

/**
 * 身份证识别结果
 */
public class OcrCardBean {
    private String address;
    private String code;
    private String expiryDate;
    private String issue;
    private String issueDate;
    private String name;
    private String nation;
    private String sex;

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIssue() {
        return issue;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getSex() {
        return sex;
    }
}
