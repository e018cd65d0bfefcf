package cn.privabex.trwuliu.driver.business.orders;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.bean.OrdersEntity;
import cn.privabex.trwuliu.driver.bean.VehicleStatusEntity;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 接单页：字典、当前订单、待接单数、消息数、车辆状态和运输合同
 */
class TakeOrderPresenter<V extends TakeOrderView> extends ErrorHandlingPresenter<V> {

    private TakeOrderModel orderModel;

    @Override
    protected void initModels() {
        super.initModels();
        orderModel = new TakeOrderModel();
    }

    /**
     * 按字典编码取字典
     */
    public void loadDicByCode(final String code) {
        if (viewRef.get() == null) return;
        localModel.loadDics(new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(ArrayList<DicBean> dicBeans) {
                viewRef.get().commonDicListResult(new DicData(code, 0, dicBeans));
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, code);
    }

    /**
     * 基础数据：当前订单
     */
    public void loadDicList() {
        loadOrders();
    }

    /**
     * 当前订单
     */
    public void loadOrders() {
        if (viewRef.get() == null) return;
        viewRef.get().showProDialog();
        orderModel.loadOrders(new TakeOrderModel.JsonListener() {
            @Override
            public void onEntity(String entityJson) {
                if (viewRef.get() == null) return;
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                List<OrdersEntity> orders = null;
                try {
                    JSONObject entity = entityJson == null ? null : new JSONObject(entityJson);
                    // v1.2 的 list 只有一项: 它的 orderLists.normal 才是订单 (同 TabTakeOrderFragment 的读法)
                    if (entity != null && !entity.isNull("list") && entity.getJSONArray("list").length() > 0) {
                        orders = orderModel.getGson().fromJson(entity.getJSONArray("list").getJSONObject(0)
                                        .getJSONObject("orderLists").get("normal").toString(),
                                new TypeToken<List<OrdersEntity>>() {}.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewRef.get().showOrders(orders);
            }

            @Override
            public void onFailed(String code, String message) {
                failed(code, message);
            }
        });
    }

    /**
     * 待接单数量和消息数量
     */
    public void loadUnreadMessages() {
        if (viewRef.get() == null) return;
        orderModel.loadWaitOrderCount(new TakeOrderModel.JsonListener() {
            @Override
            public void onEntity(String entityJson) {
                if (viewRef.get() == null) return;
                int count = 0;
                try {
                    count = entityJson == null ? 0 : Integer.parseInt(entityJson);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                viewRef.get().updateUnreadCount(count);
            }

            @Override
            public void onFailed(String code, String message) {
                failed(code, message);
            }
        });
        orderModel.loadMessageCount(new TakeOrderModel.JsonListener() {
            @Override
            public void onEntity(String entityJson) {
                if (viewRef.get() == null || entityJson == null) return;
                ArrayList<MessageEntity> messages = orderModel.getGson().fromJson(entityJson,
                        new TypeToken<ArrayList<MessageEntity>>() {}.getType());
                if (messages != null) {
                    viewRef.get().updateMessageDot(messages);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                failed(code, message);
            }
        });
    }

    /**
     * 车辆状态
     */
    public void loadVehicleInfo() {
        if (viewRef.get() == null) return;
        orderModel.checkVehicleStatus(new TakeOrderModel.JsonListener() {
            @Override
            public void onEntity(String entityJson) {
                if (viewRef.get() == null || entityJson == null) return;
                VehicleStatusEntity status = orderModel.getGson().fromJson(entityJson, VehicleStatusEntity.class);
                if (status != null) {
                    viewRef.get().onVehicleStatus(status);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                failed(code, message);
            }
        });
    }

    /**
     * 是否已签运输合同
     */
    public void checkContract(String driverId) {
        if (viewRef.get() == null) return;
        viewRef.get().showProDialog();
        orderModel.checkContract(driverId, new TakeOrderModel.JsonListener() {
            @Override
            public void onEntity(String entityJson) {
                if (viewRef.get() == null) return;
                viewRef.get().closeProDialog();
                viewRef.get().transContractResult(Boolean.parseBoolean(entityJson));
            }

            @Override
            public void onFailed(String code, String message) {
                failed(code, message);
            }
        });
    }

    /**
     * 签运输合同
     */
    public void signTransContract(String driverId) {
        if (viewRef.get() == null) return;
        viewRef.get().showProDialog();
        orderModel.signTransContract(driverId, new TakeOrderModel.JsonListener() {
            @Override
            public void onEntity(String entityJson) {
                if (viewRef.get() == null) return;
                viewRef.get().closeProDialog();
                viewRef.get().signTransContractResult();
            }

            @Override
            public void onFailed(String code, String message) {
                failed(code, message);
            }
        });
    }

    // 失败：关闭加载框并提示；403、400 为登录失效，跳转登录页
    private void failed(String code, String message) {
        V view = viewRef.get();
        if (view == null) return;
        view.closeProDialog();
        view.closeRefresh();
        if ("403".equals(code) || "400".equals(code)) {
            Context context = ((Fragment) view).getActivity();
            if (context != null) {
                LogoutUtil.jumpLogin(context, 0);
            }
        } else if (message != null && message.length() > 0) {
            view.showToast(message);
        }
    }
}
