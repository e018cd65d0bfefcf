package app.driver.callback;

import cn.privabex.trwuliu.driver.bean.DicBean;

import java.util.ArrayList;

/**
 * 更新说明：字典数据回调
 */
public interface DicCallback {
    //开始加载
    void onStart();

    //加载完成
    void onComplete();

    //数据加载
    void onDicLoaded(ArrayList<DicBean> list);

    //加载失败
    void onFailure();

}
