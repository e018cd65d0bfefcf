/*
 * Declares the callbacks DriverHomePresenter calls on the home screen: one result method per
 * request, plus error methods for the requests whose failures need handling beyond a toast. Dialog
 * and toast methods come from BaseView.
 */
package driver.home;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.event.TabLocationEvent;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public interface DriverHomeView extends BaseView {

    void checkBankRealNameAuth(Boolean isVerified);

    void checkBankRealNameAuthError();

    void checkMineCards(ArrayList<BankCardEntity> cards);

    void checkMineCardsError();

    void checkFrameSignResult(FrameEntity frameEntity);

    void contractCompanyInfoResult(CompanyEntity companyEntity, boolean type);

    void getAFRConfigResult(AFRConfigEntity entity, String type);

    void miroroInviteResult(Boolean aBoolean, int transitId);

    void saveAFRResultDone(Boolean aBoolean);

    /**
     * Receives null when the vehicle-type request fails or the login has expired, so
     * implementations must accept a null list.
     */
    void setDriverVehicleType(ArrayList<String> vehicleTypes);

    void openAuthStatusPop();

    void driverInfoReturn(DriverInfoEntity driverInfoEntity);

    void updateADData(List<ADEntity> entities);

    /**
     * The second argument is the TabLocationEvent the caller gave loadRefuelingData, passed back
     * unchanged.
     */
    void updateRefuelingResult(List<RefuelingEntity> refuelingEntityList, TabLocationEvent isHead);

    void updateMessageResult(List<ReminderMessageEntity> reminderMessageEntities);

    void updateMessageError();

    /**
     * currentPageNo is the value the caller passed, which is one less than the page number sent in
     * the request.
     */
    void checkCurrentPageMessage(List<ReminderMessageEntity> reminderMessageEntities, int currentPageNo);

    void getDriverTransitMsgResult(List<TransitEntity> entities);

    void signReturn(boolean isSign);

    void checkExpiryReminderResult(AbnormalInfoEntity abnormalInfoEntity);

    /**
     * orderNo receives the fixed "v1.0" literal from the presenter.
     */
    void checkVerifyStatusResult(CheckVerifyEntity checkVerifyEntity, String orderNo);
}
