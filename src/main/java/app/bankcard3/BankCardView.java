/*
 * Callbacks the bank-card presenter invokes on its view after each list load, authentication or
 * code check, including error hooks that let the view reset its state.
 */
package app.bankcard3;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public interface BankCardView extends BaseView {
	// 获取到所有已绑定的银行卡后更新账号信息
	void updatePayee(ArrayList<BankCardEntity> data, AccountEntity accountEntity);

	// 获取到所有虚拟账号后更新views
	void updateVirtualAccount(List<AccountEntity> data);

	// 当卡片认证情况发生的时候
	void bankCardAuth(BankCardEntity entity);

	// 当认证出错需要更新view状态的时候
	void bankCardAuthError();

	// 当验证验证码发生的时候返回 requestNo
	void bankCardAuthVerifyCode(Long requestNo);

	// 验证验证码出错
	void bankCardAuthVerifyCodeError();
}
