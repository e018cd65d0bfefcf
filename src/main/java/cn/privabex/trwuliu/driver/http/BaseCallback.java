package cn.privabex.trwuliu.driver.http;

import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;

/**
 * 不显示提示、不处理返回码的请求回调，按需覆写（同 EmptyResponseHandler）
 */
public class BaseCallback extends EmptyResponseHandler {
}
