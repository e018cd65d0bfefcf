package insured;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleInsuredEntity;

import mvp.base.BaseView;

public interface CommitInsuredView extends BaseView {

    void updateInsuredDetailResult(VehicleInsuredEntity vehicleInsured);

    void uploadImageResult(UploadImageEntity imageInfo);

    void commitVehicleInsuredResult(String data);
}
