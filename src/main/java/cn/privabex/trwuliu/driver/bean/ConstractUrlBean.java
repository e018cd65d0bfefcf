package cn.privabex.trwuliu.driver.bean;

/**
 * 合同文件地址
 */
public class ConstractUrlBean {
    private String eleOssPath;

    public String getEleOssPath() {
        return eleOssPath;
    }
}
