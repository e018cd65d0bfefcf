/*
 * Callbacks through which the driver presenter pushes request results and failures to the screen,
 * alongside the dialog and toast methods inherited from BaseView.
 */
package app.driver;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.ShipperActionBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

import mvp.base.BaseView;

public interface DriverView extends BaseView {

    void setSellerData(GoodsDetailEntity goodsDetailBean);

    void signTransContractResult();

    /**
     * Receives null both when the plan has no deduction data and after any failure.
     */
    void getDeductInfoResult(PlanDeductInfoEntity planDeductInfoBean);

    void driverBiddingResult(Boolean aBoolean);

    void driverBiddingError();

    void cancelBiddingResult(Boolean baseArrayBean);

    void checkElnoNorResult(ElnoNorEntity elnoNorBean);

    void checkFrameSignResult(FrameEntity frameEntity);

    void checkElnoNorError();

    /**
     * isCompany carries back the flag the caller gave loadContractCompany.
     */
    void contractCompanyInfoResult(CompanyEntity companyBean, boolean isCompany);

    void getCashDepositResult(Float aFloat);

    void updateVehicleResult(List<VehicleEntity> vehicleBeanList);

    void getGoodsListError();

    /**
     * The no-argument form marks a failed share or shipper lookup; the overload below carries a
     * shipper action result.
     */
    void shareGoodsClose();

    void shareGoodsClose(ShipperActionBean shipperActionBean);

    /**
     * isD is the flag given to loadDeposit, returned unchanged.
     */
    void updateDepositResult(DepositEntity depositEntity, boolean isD);
}
