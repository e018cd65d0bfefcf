package auth;

import mvp.base.BaseView;

public interface AuthDoneView extends BaseView {

    // 解绑旧账号并更换手机号成功
    void changeSuccess(String msg);
}
