package cn.privabex.trwuliu.driver.bean;

/**
 * 证件
 */
public class DocBean {
    private String doc;

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }
}
