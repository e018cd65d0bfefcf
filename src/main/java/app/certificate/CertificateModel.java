/*
 * Sends the electronic-certificate request for a presenter. The latest ApiCall is kept in a field
 * so that the next request can first hand it to unsubscribe.
 */
package app.certificate;

import app.api.ApiCall;
import app.api.DriverRequests;
import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import callback.ResultCallback;
import java.util.List;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class CertificateModel extends SubscriptionHelper {
    private ApiCall<List<ElectronicCertificatesEntity>, DaYi56ResultData<List<ElectronicCertificatesEntity>>> certificatesCall;

    public CertificateModel(BasePresenter presenter) {
        super(presenter);
    }

    public void updateElectronicCertificates(ResultCallback<List<ElectronicCertificatesEntity>> resultCallback) {
        // The previous call, which is null on the first load, goes to unsubscribe before the field
        // is replaced.
        unsubscribe(certificatesCall);
        // Each load wraps its own callback in a new ApiCall, so the stored call always belongs to
        // the latest request.
        certificatesCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getElectronicCertificates(certificatesCall);
        requestManager.add(certificatesCall);
    }
}
