/*
 * Receives the three AFR outcomes (the fetched config, the verification check and the saved
 * result), each with the identifiers the presenter was called with.
 */
package app.driver.verify;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;

import mvp.base.BaseView;

/**AFR验证View*/
public interface AfrVerifyView extends BaseView {
    void getAfrConfigResult(AFRConfigEntity afrConfigEntity, String orderNo, int compTypeId);
    void checkAfrVerifyResult(CheckVerifyEntity checkVerifyEntity, int compTypeId, String flowNo, long taskNo, int orderId);
    void saveAfrResult(AFRConfigEntity afrConfigEntity,boolean result,int compTypeId,String orderNo);
}
