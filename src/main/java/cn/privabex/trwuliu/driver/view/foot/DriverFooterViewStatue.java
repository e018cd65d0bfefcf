/*
 * Lists footer view states, each paired with a fixed int code from 0 to 4 that getStatue returns.
 */
package cn.privabex.trwuliu.driver.view.foot;

public enum DriverFooterViewStatue {
    STATUE_HIDDEN(0),
    STATUE_DEFAULT(1),
    STATUE_LOADING(2),
    STATUE_LOADED(3),
    STATUE_LOAD_TEXT(4);
    private int statue;

    DriverFooterViewStatue(int statue) {
        this.statue = statue;
    }

    public int getStatue() {
        return statue;
    }
}
