/*
 * Callbacks the account-deletion presenter uses to deliver results: the deletion outcome, the
 * verification code together with the caller's dialog flag, and the list of bank entries.
 */
package app.unsubscribe;

import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeVerifyCodeEntity;

import java.util.List;

import mvp.base.BaseView;

public interface UnsubscribeView extends BaseView {
    void confirmUnsubscribeAccount(Boolean aBoolean);

    void unsubscribeVerifyCode(UnsubscribeVerifyCodeEntity unsubscribeVerifyCodeEntity, boolean isShowDialog);

    void updateUnsubscribeAccount(List<UnsubscribeBankEntity> list);
}
