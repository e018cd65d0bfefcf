/*
 * Screen-side callbacks that CarrierTruckPresenter invokes with successful results: truck detail,
 * a new binding id, a vehicle's drivers, the vehicle list, and plate-number matches together with
 * the key and popup of the search. Dialogs and toasts come from UploadImageView.
 */
package driver.carriertruck;

import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.bean.DriverEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;
import cn.privabex.trwuliu.driver.popdialog.VehicleNoPopup;

import java.util.List;

import upload.UploadImageView;

public interface CarrierTruckView extends UploadImageView{

    void carrierTruckDetail(CarrierTruckEntity data);

    void commitBindingCarrierApply(Long bindId);

    void queryDriverByVehicleId(List<DriverEntity> data);

    void updateVehicle(List<VehicleEntity> data);

    void vehicleNoSearch(List<VehicleNoEntity> data, String key, VehicleNoPopup popup);
}
