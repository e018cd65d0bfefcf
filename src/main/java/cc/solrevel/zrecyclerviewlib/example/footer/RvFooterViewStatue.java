package cc.solrevel.zrecyclerviewlib.example.footer;

/**
 * 列表底部（加载更多）的显示状态
 */
public enum RvFooterViewStatue {
    /**
     * 默认：上拉加载更多
     */
    STATUE_DEFAULT,
    /**
     * 加载中
     */
    STATUE_LOADING,
    /**
     * 隐藏
     */
    STATUE_HIDDEN,
    /**
     * 已全部加载
     */
    STATUE_LOADED
}
