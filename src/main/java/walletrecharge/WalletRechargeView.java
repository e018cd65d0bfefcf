package walletrecharge;

import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import java.util.List;

import mvp.base.BaseView;

public interface WalletRechargeView extends BaseView {

    void updateVirtualAccountResult(List<AccountEntity> virtualAccountEntityList);
}
