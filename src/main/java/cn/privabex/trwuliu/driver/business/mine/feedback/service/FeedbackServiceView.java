/*
 * Result callbacks that the feedback service presenter calls on its screen, one per request,
 * besides those inherited through UploadImageView.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.service;

import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.popdialog.ExceptionReportPopup;

import java.util.List;

import upload.UploadImageView;

public interface FeedbackServiceView extends UploadImageView {

    void exceptionReportDetail(ExceptionReportDetailEntity exceptionReportDetailEntity);

    void updateExceptionCause(List<ExceptionCauseEntity> exceptionCauseEntities);

    /**
     * Receives the report result along with the popup and index that were given to the request.
     */
    void exceptionReport(Long aLong, ExceptionReportPopup exceptionReportPopup, int index);

    void checkCustomerRegister(Boolean aBoolean);

    void updateOrderDetail(WayBillDetailEntity wayBillDetailEntity);
}
