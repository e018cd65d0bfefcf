/*
 * Callbacks the withdrawal presenter invokes on its view: one result method per request, several
 * of them receiving arguments the presenter held during the call. getBalanceError and
 * resetBtnStatus are the failure hooks, called when a balance load or a code check request fails.
 */
package app.withdraw;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;

import mvp.base.BaseView;

/**
 * Implementations must also be a Context wherever the presenter calls handleError, since it casts
 * the view.
 */
public interface WithdrawView extends BaseView {
	// 转账成功
	void cashOtherResult(TransferEntity entity);

	// 验证验证码结果
	void checkCodeResult();

	// 获取验证次数结果
	void checkTimesResult(Integer integer);

	// 获取到唯一 requestNo 后回调
	void uniqueRequestNoResult(WithdrawRequest body);

	// 支付密码设置回调
	void setPayPwdResult(Boolean aBoolean);

	// 获取到用户是否有密码后回调
	void hasPayPwdBack(Boolean aBoolean);

	// 账户余额信息更新后会调用此方法
	void setAccountBalance(AccountBalanceEntity data);

	// 得到是否可以转账结果
	void checkVerifyStatusResult(CheckVerifyEntity data, Double amount, String dAccountName, int type);

	// 获取验证码结果
	void getCodeResult(int codeType);

	// 得到 AFR 配置
	void getAFRConfigResult(AFRConfigEntity entity, double amount, String type);

	// 取账户余额失败
	void getBalanceError();

	// 重置提现按钮
	void resetBtnStatus();

	// 验证提现结果
	void withdrawValidatorResult(WithdrawValidatorEntity entity, double withdrawAmount);
}
