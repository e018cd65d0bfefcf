/*
 * Callback pair: a start notice, then a loaded DicLevelBean list.
 */
package app.driver.callback;

import cn.privabex.trwuliu.driver.bean.DicLevelBean;

import java.util.ArrayList;

public interface DicLevelCallback {
    //开始加载
    void onStart();

    //数据加载
    void onLevelLoaded(ArrayList<DicLevelBean> list);
}
