/*
 * Extends the image upload view with the fraud report result and the report type list.
 */
package app.driver.fraud;

import cn.privabex.trwuliu.driver.bean.DicBean;

import java.util.ArrayList;

import upload.UploadImageView;

public interface FraudReportView extends UploadImageView {
    void fraudReport(Boolean result);

    void updateReportType(ArrayList<DicBean> dataList);
}
