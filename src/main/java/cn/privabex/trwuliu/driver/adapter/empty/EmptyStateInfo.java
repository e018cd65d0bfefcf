package cn.privabex.trwuliu.driver.adapter.empty;

/**
 * 列表无数据时显示的图片和提示文字
 */
public class EmptyStateInfo {
    /**
     * 图片资源
     */
    private int res;
    /**
     * 提示文字
     */
    private String title;

    public EmptyStateInfo(int res, String title) {
        this.res = res;
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }
}
