package cn.privabex.trwuliu.driver.listener;

import app.driver.callback.DicLevelCallback;

import cn.privabex.trwuliu.driver.bean.DicLevelBean;

import java.util.ArrayList;

/**
 * 下级字典（如省市区）加载回调
 */
public interface DicChildCallback extends DicLevelCallback {

    @Override
    default void onLevelLoaded(ArrayList<DicLevelBean> list) {
        onSuccess(list);
    }

    /**
     * 加载成功
     */
    void onSuccess(ArrayList<DicLevelBean> list);

    /**
     * 加载失败
     */
    void onFail();
}
