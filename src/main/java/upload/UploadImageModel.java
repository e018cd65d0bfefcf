/*
 * Starts the image upload, dictionary, licence and vehicle requests for a presenter. Each method
 * wraps the caller's callback in an ApiCall, starts it through the shared DriverRequests instance
 * and adds it to the inherited subscriptions. Only uploadImage keeps its call in a field and hands
 * the previous one to unsubscribe before starting a new one. Every other method creates a local
 * call, so repeated calls each add another subscription and earlier ones are not unsubscribed
 * here.
 */
package upload;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.io.File;
import java.util.HashMap;
import java.util.ArrayList;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class UploadImageModel extends SubscriptionHelper {

    /**
     * Holds the latest upload call only; replaced on each uploadImage so the next upload can
     * unsubscribe it.
     */
    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadCall;

    public UploadImageModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * commodity is passed through to DriverRequests.uploadImage unchanged; its effect is decided
     * by that request.
     */
    public void uploadImage(ResultCallback<UploadImageEntity> resultCallback,File file,boolean commodity){
        unsubscribe(uploadCall);
        uploadCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadImage(uploadCall,file,commodity);
        subscriptions.add(uploadCall);
    }

    // 字典
    public void loadDic(ResultCallback<ArrayList<DicBean>> resultCallback, String type) {
        // Unlike uploadImage, this call is not stored in a field, so two loadDic calls with
        // different types can both be in flight.
        ApiCall<ArrayList<DicBean>, DaYi56ResultData<ArrayList<DicBean>>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getDicList(call, type);
        subscriptions.add(call);
    }

    // 缺证信息
    public void checkLackLicense(ResultCallback<LackOfLicenseInfoBean> resultCallback, String subscribeId) {
        // subscribeId is forwarded as given; no null or empty check is made here.
        ApiCall<LackOfLicenseInfoBean, DaYi56ResultData<LackOfLicenseInfoBean>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getLackOfLicenseInfo(call, subscribeId);
        subscriptions.add(call);
    }

    // 提交缺证申请
    public void requestLicenseLack(ResultCallback<Boolean> resultCallback, String subscribeId, int vehicleCardType) {
        // The Boolean answer reaches the callback as is; this method does not interpret it.
        ApiCall<Boolean, DaYi56ResultData<Boolean>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().submitLicenseLack(call, subscribeId, vehicleCardType);
        subscriptions.add(call);
    }

    // 司机名下是否有该车
    public void checkDriverHasBindCar(ResultCallback<Boolean> resultCallback, String vehicleNo) {
        // vehicleNo is forwarded to checkVehicleNo unchanged, and the Boolean answer goes straight
        // to the callback.
        ApiCall<Boolean, DaYi56ResultData<Boolean>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkVehicleNo(call, vehicleNo);
        subscriptions.add(call);
    }

    // 车辆是否有关联运单
    public void checkVehicleExistWaybill(ResultCallback<ResultEntity> resultCallback, String plateNum) {
        // The answer is a ResultEntity rather than a Boolean, so the caller reads the outcome from
        // its fields.
        ApiCall<ResultEntity, DaYi56ResultData<ResultEntity>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getResultEntity(call, plateNum);
        subscriptions.add(call);
    }

    // 行驶证副页识别
    public void ocrDrivingPermit(ResultCallback<OcrPermitEntity> resultCallback, File file) {
        // Both OCR methods take a File and return an OcrPermitEntity but use different
        // DriverRequests methods: this one ocrPermit, ocrPermitFace ocrPermitCopy.
        ApiCall<OcrPermitEntity, DaYi56ResultData<OcrPermitEntity>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().ocrPermit(call, file);
        subscriptions.add(call);
    }

    // 行驶证主页识别
    public void ocrPermitFace(ResultCallback<OcrPermitEntity> resultCallback, File file) {
        ApiCall<OcrPermitEntity, DaYi56ResultData<OcrPermitEntity>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().ocrPermitCopy(call, file);
        subscriptions.add(call);
    }

    // 上传车辆证件
    public void uploadVehiclePapers(ResultCallback<VehicleDocResult> resultCallback, UpdateVehicleDoc body) {
        // uploadVehiclePapers and modifyVehiclePapers send the same UpdateVehicleDoc body type;
        // this one goes to submitVehicleDoc and returns a VehicleDocResult, the other goes to
        // updateVehicleDoc and returns a Boolean.
        ApiCall<VehicleDocResult, DaYi56ResultData<VehicleDocResult>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().submitVehicleDoc(call, body);
        subscriptions.add(call);
    }

    // 绑定车辆（提交车辆审核）
    public void bindVehicle(ResultCallback<Long> resultCallback, Long bindId, long vehicleId) {
        // bindId is a boxed Long while vehicleId is a primitive long, so only bindId can be passed
        // as null from here.
        ApiCall<Long, DaYi56ResultData<Long>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().requestVehicleAudit(call, bindId, vehicleId);
        subscriptions.add(call);
    }

    // 删除车辆
    public void deleteVehicle(ResultCallback<DeleteVehicleEntity> resultCallback, HashMap<String, Object> params) {
        // params is passed to deleteVehicle as the same map object, so its keys must match what
        // that request expects.
        ApiCall<DeleteVehicleEntity, DaYi56ResultData<DeleteVehicleEntity>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().deleteVehicle(call, params);
        subscriptions.add(call);
    }

    // 提交车辆信息修改
    public void modifyVehicleInfo(ResultCallback<Object> resultCallback, long vehicleId) {
        // Only the vehicle id is sent; the result type is Object, so the callback gets whatever
        // the response data holds.
        ApiCall<Object, DaYi56ResultData<Object>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().submitVehicle(call, vehicleId);
        subscriptions.add(call);
    }

    // 修改车辆证件
    public void modifyVehiclePapers(ResultCallback<Boolean> resultCallback, UpdateVehicleDoc body) {
        ApiCall<Boolean, DaYi56ResultData<Boolean>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateVehicleDoc(call, body);
        subscriptions.add(call);
    }

    // 未绑定车辆查询
    public void vehicleDetail(ResultCallback<VehicleListEntity> resultCallback, String vehicleNo, String transId) {
        // vehicleNo and transId are both forwarded as Strings to getVehicleInfo.
        ApiCall<VehicleListEntity, DaYi56ResultData<VehicleListEntity>> call = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getVehicleInfo(call, vehicleNo, transId);
        subscriptions.add(call);
    }
}
