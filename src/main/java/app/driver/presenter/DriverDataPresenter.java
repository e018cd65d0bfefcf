/*
 * Starts driver-related requests through the DriverRequests singleton, one method per endpoint,
 * each wrapping its ResultCallback in a plain ApiCall with no custom onNext. Most methods first
 * hand the call stored in their own field to the inherited unsubscribe. They then build a new
 * ApiCall around the callback, start the request with it, and add it to the subscriptions set.
 * loadBankCards and loadAds skip the unsubscribe step. Each field serves one request kind, so
 * calls of different kinds can run side by side.
 */
package app.driver.presenter;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.IDExpiryReminderEntity;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.VehicleLicense;
import cn.privabex.trwuliu.driver.body.MessageReadRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户数据的Presenter
 *
 */

public class DriverDataPresenter extends SubscriptionHelper {
    /**
     * Each field holds the latest call of one kind and is read only by its own method.
     */
    private ApiCall<DriverInfoEntity, DaYi56ResultData<DriverInfoEntity>> driverInfoCall;//获取数据
    private ApiCall<List<TransitEntity>, DaYi56ResultData<List<TransitEntity>>> transitCall;//获取数据
    private ApiCall<AbnormalInfoEntity, DaYi56ResultData<AbnormalInfoEntity>> abnormalCall;//获取数据
    private ApiCall<FrameEntity, DaYi56ResultData<FrameEntity>> frameCall;//获取数据
    /**
     * readCall, fraudCall and bankAuthCall share a type but are separate fields, so marking a
     * message read does not unsubscribe a fraud or bank check.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> readCall;//获取数据
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> fraudCall;//获取数据
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bankAuthCall;//获取数据
    private ApiCall<String, DaYi56ResultData<String>> signCall;//获取数据
    private ApiCall<List<ReminderMessageEntity>, DaYi56ResultData<List<ReminderMessageEntity>>> updateMessageCall;//获取数据
    private ApiCall<List<IDExpiryReminderEntity>, DaYi56ResultData<List<IDExpiryReminderEntity>>> idExpiryCall;//获取数据
    private ApiCall<List<VehicleLicense.Entity>, DaYi56ResultData<List<VehicleLicense.Entity>>> vehicleExpiryCall;//获取数据
    /**
     * reminderCall and updateMessageCall carry the same list type but start different requests:
     * one by principal type, one with no argument.
     */
    private ApiCall<List<ReminderMessageEntity>, DaYi56ResultData<List<ReminderMessageEntity>>> reminderCall;
    private ApiCall<CompanyEntity, DaYi56ResultData<CompanyEntity>> companyCall;//获取数据

    private ApiCall<ArrayList<BankCardEntity>, DaYi56ResultData<ArrayList<BankCardEntity>>> bankCardCall;//获取数据
    private ApiCall<List<ADEntity>, DaYi56ResultData<List<ADEntity>>> adCall;//获取数据

    public DriverDataPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void loadBankCards(final ResultCallback<ArrayList<BankCardEntity>> resultCallback, String certifNo, String bankCardNo) {
        // Reassigned without unsubscribing the earlier call, so two bank-card requests can be open
        // at once, both held in subscriptions.
        bankCardCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getBankCards(bankCardCall, certifNo, bankCardNo);
        subscriptions.add(bankCardCall);
    }

    public void loadAds(final ResultCallback<List<ADEntity>> resultCallback, int pageNum, int pageSize) {
        // Same pattern as loadBankCards: pageNum and pageSize pass through unchanged, and an
        // earlier page request is not unsubscribed.
        adCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getAdList(adCall, pageNum, pageSize);
        subscriptions.add(adCall);
    }

    public void loadDriverInfo(final ResultCallback<DriverInfoEntity> resultCallback, String key) {
        // The earlier driver-info call goes to unsubscribe before the field is replaced. On the
        // first call the field is still null.
        unsubscribe(driverInfoCall);
        driverInfoCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().fetchDriverInfo(driverInfoCall, key);
        subscriptions.add(driverInfoCall);
    }

    public void loadTransits(final ResultCallback<List<TransitEntity>> resultCallback, String cardNum) {
        unsubscribe(transitCall);
        transitCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getTransitOrders(transitCall, cardNum);
        subscriptions.add(transitCall);
    }

    public void loadReminders(final ResultCallback<List<ReminderMessageEntity>> resultCallback, int principalType) {
        unsubscribe(reminderCall);
        reminderCall = new ApiCall<>(resultCallback);
        // principalType is passed through as given; nothing here checks it.
        DriverRequests.getInstance().getReminderMessagesByType(reminderCall, principalType);
        subscriptions.add(reminderCall);
    }

    public void checkBankRealNameAuth(final ResultCallback<Boolean> resultCallback) {
        unsubscribe(bankAuthCall);
        bankAuthCall = new ApiCall<>(resultCallback);
        // The bank real-name check uses fetchFlagV2, while checkFraudReportExist uses checkFlag;
        // both deliver a Boolean.
        DriverRequests.getInstance().fetchFlagV2(bankAuthCall);
        subscriptions.add(bankAuthCall);
    }

    public void checkExpiryReminder(final ResultCallback<AbnormalInfoEntity> resultCallback) {
        unsubscribe(abnormalCall);
        abnormalCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getAbnormalInfo(abnormalCall);
        subscriptions.add(abnormalCall);
    }

    public void checkFrameSign(final ResultCallback<FrameEntity> resultCallback) {
        unsubscribe(frameCall);
        frameCall = new ApiCall<>(resultCallback);
        // checkFrameSign reads through getFrame and yields a FrameEntity, while signFrame uses
        // getStringValue and yields a String.
        DriverRequests.getInstance().getFrame(frameCall);
        subscriptions.add(frameCall);
    }

    public void checkFraudReportExist(final ResultCallback<Boolean> resultCallback) {
        unsubscribe(fraudCall);
        fraudCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkFlag(fraudCall);
        subscriptions.add(fraudCall);
    }

    public void checkIDExpiryReminder(final ResultCallback<List<IDExpiryReminderEntity>> resultCallback) {
        unsubscribe(idExpiryCall);
        idExpiryCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getIdExpiryReminders(idExpiryCall);
        subscriptions.add(idExpiryCall);
    }

    public void checkVehicleExpiryReminder(final ResultCallback<List<VehicleLicense.Entity>> resultCallback) {
        unsubscribe(vehicleExpiryCall);
        vehicleExpiryCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getVehicleLicenses(vehicleExpiryCall);
        // Vehicle expiry reminders come from getVehicleLicenses as a list of
        // VehicleLicense.Entity.
        subscriptions.add(vehicleExpiryCall);
    }

    public void contractCompanyInfo(final ResultCallback<CompanyEntity> resultCallback) {
        unsubscribe(companyCall);
        companyCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getCompany(companyCall);
        subscriptions.add(companyCall);
    }

    public void markMessageRead(final ResultCallback<Boolean> resultCallback, MessageReadRequest message) {
        unsubscribe(readCall);
        readCall = new ApiCall<>(resultCallback);
        // The request body is passed on as given.
        DriverRequests.getInstance().markMessageRead(readCall, message);
        subscriptions.add(readCall);
    }

    public void signFrame(final ResultCallback<String> resultCallback) {
        unsubscribe(signCall);
        signCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getStringValue(signCall);
        subscriptions.add(signCall);
    }

    public void updateMessage(final ResultCallback<List<ReminderMessageEntity>> resultCallback) {
        unsubscribe(updateMessageCall);
        updateMessageCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getReminderMessages(updateMessageCall);
        subscriptions.add(updateMessageCall);
    }

}
