/*
 * Extends UploadImageView with what PelvidexPresenter delivers: the Boolean results of create and
 * modify requests, the driver's available vehicles, and the pelvidex list.
 */
package pelvidex;

import cn.privabex.trwuliu.driver.bean.PelvidexEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

import upload.UploadImageView;

public interface PelvidexView extends UploadImageView {

    void createPelvidex(Boolean createResult);

    void modifyPelvidex(Boolean result);

    void updateAvailableVehicle(List<VehicleEntity> vehiclesList);

    void updatePelvidex(List<PelvidexEntity> pelvidexList);

}
