package cn.privabex.trwuliu.driver.listener;

/**
 * 运单列表条目点击事件；快速接单按钮依次转给同义的方法：
 * onQuickReceiveClick → onItemLongClick → onJumpToHome
 */
public interface ItemClickListener {
    void onItemClick(int position);

    default void onQuickReceiveClick(int position) {
        onItemLongClick(position);
    }

    default void onItemLongClick(int position) {
        onJumpToHome(position);
    }

    default void onJumpToHome(int position) {
    }
}
