/*
 * Callbacks for the deduct presenter: payment result, loaded list, check result (null when the
 * check failed) and the end of a list refresh.
 */
package deduct;

import cn.privabex.trwuliu.driver.bean.DeductWxCheckEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;
import cn.privabex.trwuliu.driver.bean.DeductWxPayEntity;

import java.util.List;

import mvp.base.BaseView;

public interface DeductWxView extends BaseView {
    void deductWxPay(DeductWxPayEntity wxPayEntity);
    void deductWxList(List<DeductWxEntity> list);
    void deductWxCheck(DeductWxCheckEntity checkEntity);
    void refreshFinish();
}
