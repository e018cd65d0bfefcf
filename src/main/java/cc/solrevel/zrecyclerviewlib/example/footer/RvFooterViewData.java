package cc.solrevel.zrecyclerviewlib.example.footer;

/**
 * 示例FooterView的状态数据
 */
public class RvFooterViewData {
    private RvFooterViewStatue statue;

    public RvFooterViewData(RvFooterViewStatue statue) {
        this.statue = statue;
    }

    public RvFooterViewStatue getStatue() {
        return statue;
    }

    /**
     * 设置状态
     */
    public void setStatue(RvFooterViewStatue statue) {
        this.statue = statue;
    }
}
