package app.miroro;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.MiroroEntity;

import mvp.base.BaseView;

/**
 * The miroro screen's callbacks. Verification and face-check config results also pass back the
 * order number used in the request.
 */
public interface MiroroView  extends BaseView {

    void miroroInviteResult(Boolean value);
    void checkVerifyStatusResult(CheckVerifyEntity entity, String outOrderNo);
    void exitMiroroResult(Boolean value);
    void getAFRConfigResult(AFRConfigEntity entity, String outOrderNo);
    void saveAFRResultDone(Boolean value);
    void updateMineMiroroResult(MiroroEntity entity);

}
