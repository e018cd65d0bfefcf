package cn.privabex.trwuliu.driver.event;

/**
 * 返回时显示的上一页名称
 */
public class BackName {
    private String name;

    public BackName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
