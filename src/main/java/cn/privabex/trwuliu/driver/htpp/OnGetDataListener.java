package cn.privabex.trwuliu.driver.htpp;

/**
 * 数据获取监听
 *
 */
public interface OnGetDataListener {

}
