package cn.privabex.trwuliu.driver.bean;

/**
 * 搜索司机
 */
public class DriverSearchPostBean {
    private String search;

    public void setSearch(String search) {
        this.search = search;
    }
}
