package cn.privabex.trwuliu.driver.bean;

/**
 * 临时证件
 */
public class TempDocBean {
    private String doc;

    public String getDoc() {
        return doc;
    }
}
