package cn.privabex.trwuliu.driver.business.orders;

import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.bean.OrdersEntity;
import cn.privabex.trwuliu.driver.bean.VehicleStatusEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public interface TakeOrderView extends BaseView {

    void closeRefresh();

    // 字典（货物重量单位）
    void commonDicListResult(DicData data);

    // 待接单数量
    void updateUnreadCount(int count);

    // 车辆状态
    void onVehicleStatus(VehicleStatusEntity vehicleStatus);

    // 消息数量
    void updateMessageDot(ArrayList<MessageEntity> messageEntities);

    // 当前订单
    void showOrders(List<OrdersEntity> data);

    // 签约成功
    void signTransContractResult();

    // 是否已签约
    void transContractResult(boolean isContract);
}
