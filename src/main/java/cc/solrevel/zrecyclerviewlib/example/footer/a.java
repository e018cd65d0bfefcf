package cc.solrevel.zrecyclerviewlib.example.footer;

/**
 * 示例FooterView的状态数据（混淆后的名称）：e()设置状态
 */
public class a {
    private RvFooterViewStatue statue;

    public a(RvFooterViewStatue statue) {
        this.statue = statue;
    }

    public RvFooterViewStatue getStatue() {
        return statue;
    }

    /**
     * 设置状态
     */
    public void e(RvFooterViewStatue statue) {
        this.statue = statue;
    }
}
