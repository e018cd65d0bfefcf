package cn.privabex.trwuliu.driver.bean;

/**
 * 异常原因选项
 */
public class ExceptionCauseEntity {
    private boolean click;
    private String name;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getName() {
        return name;
    }
}
