package cn.privabex.trwuliu.driver.listener;

import android.view.View;

/**
 * 条目内容区域的点击事件
 */
public interface OnContentClickListener {
    void onContentClick(int position, View view);
}
