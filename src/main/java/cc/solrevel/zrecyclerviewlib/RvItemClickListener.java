package cc.solrevel.zrecyclerviewlib;

/**
 * 列表条目点击事件
 */
public interface RvItemClickListener extends OnRvItemClickListener {
}
