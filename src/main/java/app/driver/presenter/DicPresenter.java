/*
 * Loads dictionary lists, either flat by type or tiered by type and parent, from three sources in
 * order. The first is an in-memory map, the second a copy saved through DicUtil whose save time is
 * kept in PreferenceHelper, and the last a DriverRequests call. A non-empty list from memory or
 * the saved copy goes straight to the callback as onNext then onCompleted. Otherwise an ApiCall
 * fetches the data, saves a non-empty result, stores it in the map and passes it on. The list
 * fields are working slots, rewritten by each call and by the network callbacks.
 */
package app.driver.presenter;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.utils.DicUtil;

import app.api.ApiCall;
import app.api.DriverRequests;

import preference.PreferenceHelper;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通用字典获取Presenter
 *
 */

public class DicPresenter extends SubscriptionHelper {
    /**
     * Holds the list for the current call only; both load methods reassign it.
     */
    private ArrayList<DicBean> dicList;//字典数据集合缓存
    private ArrayList<DicLevelBean> dicLevelList;//可分级字典数据集合缓存
    /**
     * Keyed by type alone, and filled only from network replies in loadDics.
     */
    private HashMap<String, ArrayList<DicBean>> dicListMap;//字典数据集合缓存
    /**
     * Keyed by type and parent joined as plain strings, so type "area" with parent "0" gives
     * "area0". Filled from both saved copies and network replies.
     */
    private HashMap<String, ArrayList<DicLevelBean>> dicLevelListMap;//可分级字典数据集合缓存
    private int counter = 0;

    public DicPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 获取分级字典
     *
     * @param resultCallback 接口请求回调函数
     * @param type           字典类型
     * @param parent         父类类型；如省市的parent就是0，市的parent就是省的code
     */
    public void loadDicLevels(final ResultCallback<ArrayList<DicLevelBean>> resultCallback, final String type, final String parent, final String version) {
        // Drops the list left from the previous call without emptying it, since the earlier
        // caller, dicLevelListMap and the saved copy may still hold that same object.
        if (dicLevelList != null) {
            dicLevelList = null;
        }
        if (dicLevelListMap != null) {
            // A miss returns null, which the size check below treats like an empty list.
            dicLevelList = dicLevelListMap.get(type + parent);
        }
        if (!(dicLevelList != null && dicLevelList.size() > 0)) {
            long timestamp = PreferenceHelper.getInstance().getLong("dayi56_diclevel_save_timestamp" + type + parent);
            long days = 0;
            if (timestamp > 0) {
                // Counts whole days since the save, using integer division. A copy saved 60 hours
                // ago gives 60/24 = 2 and is still read. One saved 72 hours ago gives 3, so the
                // local copy is skipped and the request runs. A timestamp of zero or less leaves
                // days at 0, so the local copy is tried.
                days = (System.currentTimeMillis() - timestamp) / 1000 / 3600 / 24;
            }
            if (days <= 2) {
                dicLevelList = DicUtil.getDicLevelList(type, parent);
            }
        }
        if (dicLevelList != null && dicLevelList.size() > 0) {
            if (resultCallback != null) {
                resultCallback.onNext(dicLevelList);
                resultCallback.onCompleted();
                // The list is stored in the map only inside the callback null check, so a call
                // with no callback leaves the map as it was.
                if (dicLevelListMap == null) {
                    dicLevelListMap = new HashMap<>();
                }
                dicLevelListMap.put(type + parent, dicLevelList);
            }
        } else {
            ApiCall<ArrayList<DicLevelBean>, DaYi56ResultData<ArrayList<DicLevelBean>>> arrayListDaYi56ResultDataApiCall
                    = new ApiCall<ArrayList<DicLevelBean>, DaYi56ResultData<ArrayList<DicLevelBean>>>(resultCallback) {
                @Override
                public void onNext(DaYi56ResultData<ArrayList<DicLevelBean>> resultData) {
                    if (resultData != null) {
                        // On 200 the entity is stored in the map and then passed on, even if it is
                        // empty or null; it is saved locally only when non-empty. A 403 goes to
                        // handleLogin, and other codes go to onError with the server message when
                        // one exists.
                        if (resultData.getCode() == 200) {
                            dicLevelList = resultData.getEntity();
                            if (dicLevelList != null && dicLevelList.size() > 0) {
                                DicUtil.saveDicLevelList(type, parent, dicLevelList);
                            }
                            if (dicLevelListMap == null) {
                                dicLevelListMap = new HashMap<>();
                            }
                            dicLevelListMap.put(type + parent, dicLevelList);
                            if (resultCallback != null)
                                resultCallback.onNext(dicLevelList);
                        } else if (resultData.getCode() == 403) {
                            handleLogin(new ErrorData("身份认证已过期,请重新登录", resultData.getCode()));
                        } else if (resultData.getMessage() != null) {
                            onError(new Exception(resultData.getMessage().getMessage()));
                        } else {
                            onError(new Exception("获取数据异常！"));
                        }
                    } else {
                        onError(new Exception("未获取到任何数据！"));
                    }
                }
            };
            DriverRequests.getInstance().getDicLevels(arrayListDaYi56ResultDataApiCall, type, parent, version);
            // The call is added to subscriptions after the request starts, and this method
            // unsubscribes no earlier request.
            subscriptions.add(arrayListDaYi56ResultDataApiCall);
        }
    }

    public void loadDics(final ResultCallback<ArrayList<DicBean>> resultCallback, final String type) {
        if (dicListMap != null) {
            // Once the map exists, this lookup replaces dicList. Before the map is first created,
            // the old list is dropped below without emptying it, as loadDicLevels does.
            dicList = dicListMap.get(type);
        } else if (dicList != null) {
            dicList = null;
        }
        // Reached after a map miss or an empty cached list. The saved copy follows the same
        // two-day rule as loadDicLevels.
        if (!(dicList != null && dicList.size() > 0)) {
            long timestamp = PreferenceHelper.getInstance().getLong("dayi56_dic_save_timestamp" + type);
            long days = 0;
            if (timestamp > 0) {
                days = (System.currentTimeMillis() - timestamp) / 1000 / 3600 / 24;
            }
            if (days <= 2) {
                dicList = DicUtil.getDicList(type);
            }
        }
        if (dicList != null && dicList.size() > 0) {
            if (resultCallback != null) {
                // This cache-hit path sends the list to the callback but, unlike loadDicLevels,
                // does not store it in dicListMap.
                DicData dicData = new DicData(type, 0l, dicList);
                resultCallback.onNext(dicData.getEntity());
                resultCallback.onCompleted();
            }
        } else {
            ApiCall apiCall = new ApiCall<ArrayList<DicBean>, DaYi56ResultData<ArrayList<DicBean>>>(resultCallback) {
                @Override
                public void onNext(DaYi56ResultData<ArrayList<DicBean>> resultData) {
                    if (resultData != null) {
                        if (resultData.getCode() == 200) {
                            DicData dicData = new DicData("200", 0l, resultData.getEntity());
                            dicList = dicData.getEntity();
                            if (dicList != null && dicList.size() > 0) {
                                DicUtil.saveDicList(type, dicList);
                            }
                            if (dicListMap == null) {
                                dicListMap = new HashMap<>();
                            }
                            dicListMap.put(type, dicList);
                            if (resultCallback != null)
                                resultCallback.onNext(dicData.getEntity());
                        } else if (resultData.getCode() == 400) {
                            handleLogin(new ErrorData("Token失效", resultData.getCode()));
                        } else if (resultData.getMessage() != null) {
                            onError(new Exception(resultData.getMessage().getMessage()));
                        } else {
                            onError(new Exception("获取数据异常！"));
                        }
                    } else {
                        onError(new Exception("未获取到任何数据！"));
                    }
                }
            };
            DriverRequests.getInstance().getDicList(apiCall, type);
            subscriptions.add(apiCall);
        }
    }
}
