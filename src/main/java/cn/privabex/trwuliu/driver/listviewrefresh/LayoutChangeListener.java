package cn.privabex.trwuliu.driver.listviewrefresh;

/** ListView回调接口  */
public interface LayoutChangeListener {
    void doChange(int from, int to);
}
