package driverfooter;

import cn.privabex.trwuliu.driver.view.foot.DriverFooterViewStatue;

/**
 * 货源列表底部的状态：DriverFooterView 刷新时读取；STATUE_LOAD_TEXT 时显示 hintText
 */
public class DriverFooterState {
    private DriverFooterViewStatue state;
    private String hintText;

    public DriverFooterState(DriverFooterViewStatue state) {
        this.state = state;
    }

    public DriverFooterViewStatue getState() {
        return state;
    }

    public void setState(DriverFooterViewStatue state) {
        this.state = state;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
