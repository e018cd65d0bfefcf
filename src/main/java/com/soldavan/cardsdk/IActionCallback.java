package com.soldavan.cardsdk;

/**
 * 异步返回调线程接口类
 *
 *
 */

public interface IActionCallback {

    /**
     * 异步执行成功
     * @param state 状态码
     * @param data 实际数据
     */
    void onSuccess(final int state, final String data);

    /**
     * 异步执行失败
     * @param state 状态码
     * @param data 错误信息
     */
    void onFailed(final int state, final String data);

    /**
     * 超时
     * @param state 状态码
     * @param data 状态描述信息
     */
    void onTimeout(final int state, final String data);
}
