package cc.solrevel.zrecyclerviewlib.example.empty;

/**
 * 列表空视图的显示状态
 */
public enum EmptyEnum {
    /**
     * 默认（暂无数据）
     */
    STATUE_DEFAULT,
    /**
     * 隐藏
     */
    STATUE_HIDDEN,
    /**
     * 加载失败
     */
    STATUE_FAILED,
    /**
     * 出错
     */
    STATUE_ERROR
}
