package helpfeedback;

import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;

import java.util.List;

import mvp.base.BaseView;

public interface HelpAndFeedbackView extends BaseView {

    // 常见问题列表
    void getHelpAndFeedbackResult(List<HelpAndFeedbackEntity> entityList);

    // 是否已注册在线客服
    void checkCustomerRegister(Boolean isRegister);
}
