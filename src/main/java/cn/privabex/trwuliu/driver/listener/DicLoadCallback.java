package cn.privabex.trwuliu.driver.listener;

import app.driver.callback.DicCallback;

import cn.privabex.trwuliu.driver.bean.DicBean;

import java.util.ArrayList;

/**
 * 字典数据加载回调。各页面实现的方法名不一，未实现的方法依次转给同义的方法：
 * 成功 onDicLoaded → onSuccess → onLoaded → onLoadSuccess，
 * 失败 onFailure → onFail → onError → onLoadFailed，
 * 开始 onStart → onLoadStart，结束 onComplete → onFinish，
 * 登录失效 onTokenExpired → onAuthExpired
 */
public interface DicLoadCallback extends DicCallback {

    @Override
    default void onStart() {
        onLoadStart();
    }

    default void onLoadStart() {
    }

    @Override
    default void onComplete() {
        onFinish();
    }

    default void onFinish() {
    }

    @Override
    default void onDicLoaded(ArrayList<DicBean> list) {
        onSuccess(list);
    }

    default void onSuccess(ArrayList<DicBean> list) {
        onLoaded(list);
    }

    default void onLoaded(ArrayList<DicBean> list) {
        onLoadSuccess(list);
    }

    default void onLoadSuccess(ArrayList<DicBean> list) {
    }

    @Override
    default void onFailure() {
        onFail();
    }

    default void onFail() {
        onError();
    }

    default void onError() {
        onLoadFailed();
    }

    default void onLoadFailed() {
    }

    default void onTokenExpired() {
        onAuthExpired();
    }

    default void onAuthExpired() {
    }
}
