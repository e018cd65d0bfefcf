package cc.solrevel.zrecyclerviewlib;

/**
 * 列表条目点击事件（混淆后的名称）
 */
public interface i_2 extends OnRvItemClickListener {
}
