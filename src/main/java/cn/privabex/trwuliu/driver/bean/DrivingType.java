package cn.privabex.trwuliu.driver.bean;

/**
 * 准驾车型选项
 */
public class DrivingType {
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
