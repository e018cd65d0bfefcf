package cn.privabex.trwuliu.driver.bean;

/**
 * 二级页签
 */
public class SecondTab {
    private boolean select;
    private String tab;
    private String tabId;

    public SecondTab(String tab, String tabId, boolean select) {
        this.tab = tab;
        this.tabId = tabId;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTab() {
        return tab;
    }

    public String getTabId() {
        return tabId;
    }
}
