/*
 * View contract for the certificate screen. It receives the loaded certificate list and closes its
 * refresh indicator when a load ends.
 */
package app.certificate;

import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;

import java.util.List;

import mvp.base.BaseView;

public interface CertificateView extends BaseView {
    void updateElectronicCertificates(List<ElectronicCertificatesEntity> certificatesEntityList);

    void closeRefresh();
}
