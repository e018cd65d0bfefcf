package cn.privabex.trwuliu.driver.business.login;

import android.os.Bundle;

import cn.privabex.trwuliu.driver.activity.SplashActivity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

/**
 * 司机登录页：退出登录、token失效后跳到这里。
 * 与启动页同一套登录流程（检查更新后显示登录按钮，验证码/密码登录、忘记密码、设置密码弹框），登录成功进入首页。
 * type：0 退出登录或token失效，1 账号在其他设备登录
 */
public class DriverLoginActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("type", 0) == 1) {
            ToastUtil.showMessageLong("您的账号已在其他设备登录，请重新登录", this);
        }
    }
}
