/*
 * Looks up dictionary lists of code and name pairs for the driver screens, trying an in-memory map
 * first, then the layered store in DicUtil, then the server. Flat lists are keyed by type and
 * child-level lists by type and code joined together; a persisted list at least three whole days
 * past its saved timestamp is emptied so that the network path runs instead. A network result is
 * saved through DicUtil, timestamped, put into the map and passed to the caller's callback, so
 * every result arrives through a callback rather than a return value. The fields mDicList and
 * mDicLevelList are shared working slots that the lookup methods and the response handlers all
 * overwrite.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import app.driver.callback.DicCallback;
import app.driver.callback.DicLevelCallback;
import app.driver.callback.IntResultCallback;
import app.driver.callback.TextCallback;
import cn.privabex.trwuliu.driver.bean.AddressType;
import cn.privabex.trwuliu.driver.bean.AddressTypeEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.NationEntity;
import cn.privabex.trwuliu.driver.bean.NationType;
import cn.privabex.trwuliu.driver.bean.UnitEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import preference.PreferenceHelper;
import net.grandcentrix.tray.AppPreferences;

public class DicLocUtil {
    public static final String TAG = DicLocUtil.class.getSimpleName();
    /**
     * Dictionary type codes that callers pass as the type argument; each one is sent as the
     * request's type parameter and becomes part of the cache keys.
     */
    public static final String DRIVER_CLCXDM = "clcxdm";
    public static final String DRIVER_CLRYLXDM = "clrylxdm";
    public static final String DRIVER_HWZLDWDM = "hwzldwdm";
    public static final String DRIVER_MZDM = "mzdm";
    public static final String DRIVER_XBDM = "xbdm";
    public static final String DRIVER_BZJTKYYDM = "bzjtkyydm";
    public static final String DRIVER_HYBQDM = "hybqdm";
    public static final String DRIVER_REPORT_TYPE = "khjblx";

    private static DicLocUtil instance;

    /**
     * Child-level lists keyed by type + code with no separator, e.g. type "x" and code "7" give
     * the key "x7".
     */
    private ConcurrentHashMap<String, ArrayList<DicLevelBean>> mDicLevelMap;
    /**
     * Flat lists keyed by type alone; getTypeList, getGoodsWeightUnitCode and getTypeListData read
     * and fill it.
     */
    private ConcurrentHashMap<String, ArrayList<DicBean>> mapDicList;

    /**
     * Shared working list: the loaders and the network callbacks all write this field.
     */
    private ArrayList<DicBean> mDicList;
    /**
     * Child-level counterpart of mDicList, overwritten by getTypeChileList and by each successful
     * child-level response.
     */
    private ArrayList<DicLevelBean> mDicLevelList;

    public static DicLocUtil getInstance() {
        if (instance == null) {
            synchronized (DicLocUtil.class) {
                // Only the first call creates the object; the init call below then runs on every
                // call, this one included.
                instance = new DicLocUtil();
            }
        }
        instance.init();

        return instance;
    }

    private void init() {
        // Replaces both maps with new empty ones, dropping whatever entries they held, so lookups
        // after this go back to DicUtil's stores.
        mapDicList = new ConcurrentHashMap<String, ArrayList<DicBean>>();

        mDicLevelMap = new ConcurrentHashMap<String, ArrayList<DicLevelBean>>();
    }

    /**
     * Uses whole days between now and the stored timestamp, with integer division. Saved 71 hours
     * ago gives day 2 and counts as fresh; 72 hours gives day 3 and counts as stale. A missing
     * timestamp reads as 0 and also counts as fresh.
     */
    private boolean isOutOfTime(String type) {
        // 判断是否过期的时间
        long savetime = PreferenceHelper.getInstance().getLong("dayi56_dic_save_timestamp" + type);
        long day = 0;
        if (savetime > 0) {
            long time = System.currentTimeMillis() - savetime;
            day = time / 1000 / 60 / 60 / 24;
        }
        return day > 2;
    }

    /**
     * Same rule as isOutOfTime, but reads the child-level timestamp stored under type + code.
     */
    private boolean isOutOfChileTime(String type) {
        // 判断是否过期的时间
        long savetime = PreferenceHelper.getInstance().getLong("dayi56_diclevel_save_timestamp" + type);
        long day = 0;
        if (savetime > 0) {
            long time = System.currentTimeMillis() - savetime;
            day = time / 1000 / 60 / 60 / 24;
        }
        return day > 2;
    }

    /**
     * 获取指定类型和编码下的子级字典列表，先查缓存，没有时再请求网络
     */
    public void getTypeChileList(String type, String code, AppPreferences pref, final Context context, final
    DicLevelCallback dicLevelCallback) {
        // An entry that is present but empty counts as a miss, the same as an absent key.
        mDicLevelList = mDicLevelMap.get(type + code);
        if (mDicLevelList == null || mDicLevelList.size() <= 0) {
            // onStart fires only when the in-memory map misses, before the persistent stores and
            // possibly the network are tried.
            dicLevelCallback.onStart();
            mDicLevelList = DicUtil.getDicLevelList(type, code);
            // A stale stored list is cleared in place, so the check below sees it empty and falls
            // through to the network. A fresh list goes into the map for the next call.
            if (mDicLevelList != null && mDicLevelList.size() > 0 && isOutOfChileTime(type + code)) {
                mDicLevelList.clear();
            } else {
                mDicLevelMap.put(type + code, mDicLevelList);
            }
        }

        if (mDicLevelList != null && mDicLevelList.size() > 0) {
            dicLevelCallback.onLevelLoaded(mDicLevelList);
            return;
        }

        // A null loading message is passed. The callback gets onLevelLoaded once a non-empty list
        // arrives; DicLevelCallback has no failure event.
        getTypeChileListData(type, code, context, pref, null, dicLevelCallback);
    }

    /**
     * 从网络获取指定类型和编码下的子级字典列表并缓存
     */
    private synchronized void getTypeChileListData(final String type, String code, final Context context,
                                                  AppPreferences pref, String loadingMessage, final DicLevelCallback
                                                          dicLevelCallback) {
        // The request carries type and code, plus the stored access token, device id and user id,
        // each defaulting to an empty string.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("type", type);
        paramsMap.put("code", code);
        ApiRequests.getParty("/dywl/sys/dic/listSubItem", pref.getString(MyContents.ACCESSTOKEN, ""), pref
                .getString(MyContents.DEVICEID, ""), pref.getString(MyContents.ID, ""), paramsMap, new
                LoadingResponseHandler(context, loadingMessage) {
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // The code field is read as a string and compared with "200"; only
                            // then is the whole body mapped onto AddressType.
                            String status = object.optString("code");
                            if (status.equals("200")) {
                                Gson gson = new Gson();
                                AddressType addressType = gson.fromJson(result, AddressType.class);
                                if (addressType != null && addressType.getEntity().size() > 0) {
                                    // A new list, not the old one cleared: the old list may be
                                    // cached under another type and code, or already handed to a
                                    // caller.
                                    mDicLevelList = new ArrayList<DicLevelBean>();
                                    for (AddressTypeEntity addressTypeEntity : addressType.getEntity()) {
                                        DicLevelBean dicLevelBean = new DicLevelBean();
                                        // Each entity's code becomes the bean's key and its name
                                        // becomes the bean's value.
                                        dicLevelBean.setKey(addressTypeEntity.getCode());
                                        dicLevelBean.setValue(addressTypeEntity.getName());
                                        mDicLevelList.add(dicLevelBean);
                                    }
                                    DicUtil.saveDicLevelList(type, code, mDicLevelList);
                                    // Stamps the time that isOutOfChileTime reads, under the same
                                    // type + code suffix.
                                    PreferenceHelper.getInstance().putLong("dayi56_diclevel_save_timestamp" +
                                                    type + code, System
                                            .currentTimeMillis
                                                    ());
                                    // Filling the map means later calls for this type and code are
                                    // answered without a request.
                                    mDicLevelMap.put(type + code, mDicLevelList);
                                    dicLevelCallback.onLevelLoaded(mDicLevelList);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }


    /**
     * 获取单位的类型码
     */
    public synchronized void getGoodsWeightUnitType(String code, Context context, AppPreferences pref, final
    IntResultCallback dicTypeCallback) {
        // A null or empty code is cancelled at once and no request is sent.
        if (TextUtils.isEmpty(code)) {
            dicTypeCallback.onCancel();
            return;
        }

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("code", code);
        // Fetches the plan unit for this code with an empty loading message; the answer is the
        // unit's integer type.
        ApiRequests.getParty("/dywl/plan/planUnit/getByCode", pref.getString(MyContents.ACCESSTOKEN, ""),
                pref.getString(MyContents.DEVICEID, ""), pref.getString(MyContents.ID, ""), paramsMap, new
                        LoadingResponseHandler(context, "") {
                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                                if (dicTypeCallback != null) {
                                    dicTypeCallback.onCancel();
                                }
                            }

                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                try {
                                    Gson gson = new Gson();
                                    UnitEntity unitEntity = gson.fromJson(result, UnitEntity.class);
                                    // A non-200 code or a null entity is cancelled, as a failure is.
                                    if (unitEntity != null && unitEntity.getCode() == 200) {
                                        UnitEntity.Entity entity = unitEntity.getEntity();
                                        if (entity != null) {
                                            if (dicTypeCallback != null) {
                                                dicTypeCallback.onResult(entity.getType());
                                            }
                                            return;
                                        }
                                    }
                                    if (dicTypeCallback != null) {
                                        dicTypeCallback.onCancel();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    if (dicTypeCallback != null) {
                                        dicTypeCallback.onCancel();
                                    }
                                }
                            }
                        });
    }

    /**
     * 获取货物的重量单位
     */
    public void getGoodsWeightUnitCode(String type, String kh, Context context, AppPreferences pref, final
    TextCallback
                                               textCallback) {
        // Stays null unless a cached entry's name equals kh, and in that case the network lookup
        // below runs.
        String code = null;

        // Same cache-then-store steps as getTypeList, but without an onStart event.
        mDicList = mapDicList.get(type);
        if (mDicList == null || mDicList.size() <= 0) {
            mDicList = DicUtil.getDicList(type);
            if (mDicList != null && mDicList.size() > 0 && isOutOfTime(type)) {
                mDicList.clear();
            } else {
                mapDicList.put(type, mDicList);
            }
        }

        if (mDicList != null && mDicList.size() > 0) {
            // Linear scan in which the first entry whose name equals kh supplies the code.
            for (DicBean dicBean : mDicList) {
                if (dicBean != null) {
                    if (dicBean.getName().equals(kh)) {
                        code = dicBean.getCode();
                        break;
                    }
                }
            }
        }

        // An empty code is treated the same as no match, so the server is asked instead.
        if (!TextUtils.isEmpty(code)) {
            if (textCallback != null) {
                textCallback.onResult(code);
            }
            return;
        }
        getGoodsWeightUnitCodeNet(type, kh, context, pref, textCallback);
    }

    /**
     * 获取货物的重量单位
     */
    private synchronized void getGoodsWeightUnitCodeNet(final String type, final String kh, Context context,
                                                        AppPreferences pref, final TextCallback textCallback) {
        // Same listItem request as getTypeListData, but the fetched list is only searched here and
        // never saved to any cache, so a miss on the next call goes to the server again.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("hasDisabled", true);

        ApiRequests.getParty("/dywl/sys/dic/listItem", pref.getString(MyContents.ACCESSTOKEN, ""), pref
                .getString(MyContents.DEVICEID, ""), pref.getString(MyContents.ID, ""), paramsMap, new
                LoadingResponseHandler(context, "") {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            Gson gson = new Gson();
                            NationType nationType = gson.fromJson(result, NationType.class);
                            // A null body, a code other than 200, an empty list or no matching
                            // name each end in onCancel.
                            if (nationType != null && nationType.getCode() == 200) {
                                List<NationEntity> list = nationType.getEntity();
                                if (list != null && list.size() > 0) {
                                    for (NationEntity entity : list) {
                                        if (entity != null) {
                                            // The first entity whose name matches wins. If nothing
                                            // matches, the lookup is cancelled below.
                                            if (entity.getName().equals(kh)) {
                                                if (textCallback != null) {
                                                    textCallback.onResult(entity.getCode());
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                                if (textCallback != null) {
                                    textCallback.onCancel();
                                }
                            } else {
                                if (textCallback != null) {
                                    textCallback.onCancel();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (textCallback != null) {
                                textCallback.onCancel();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (textCallback != null) {
                            textCallback.onCancel();
                        }
                    }

                });
    }

    /**
     * 获取字典列表
     */
    public void getTypeList(final String type, final int index, final AppPreferences pref, final Context context,
                            final DicCallback dicCallback) {
        // Reuses the in-memory list when it is non-empty; otherwise it loads from DicUtil,
        // discarding a stale result, and falls back to the network with a null loading message.
        mDicList = mapDicList.get(type);
        if (mDicList == null || mDicList.size() <= 0) {
            dicCallback.onStart();
            mDicList = DicUtil.getDicList(type);
            if (mDicList != null && mDicList.size() > 0 && isOutOfTime(type)) {
                mDicList.clear();
            } else {
                mapDicList.put(type, mDicList);
            }
        }
        if (mDicList != null && mDicList.size() > 0) {
            dicCallback.onDicLoaded(mDicList);
            return;
        }
        // index is passed through, but getTypeListData builds its request from type alone.
        getTypeListData(type, index, context, pref, null, dicCallback);
    }

    /**
     * 从网络获取字典列表并缓存
     */
    private synchronized void getTypeListData(final String type, final int index, final Context context, final
    AppPreferences
            pref, String loadingMessage, final DicCallback dicCallback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("hasDisabled", true);

        ApiRequests.getParty("/dywl/sys/dic/listItem", pref.getString(MyContents.ACCESSTOKEN, ""), pref
                .getString(MyContents.DEVICEID, ""), pref.getString(MyContents.ID, ""), paramsMap, new
                LoadingResponseHandler(context, loadingMessage) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            Gson gson = new Gson();
                            NationType nationType = gson.fromJson(result, NationType.class);
                            // A null NationType throws here, and the catch below reports it
                            // through onFailure.
                            int code = nationType.getCode();
                            // A 200 with a non-empty list is stored and delivered; a 200 with an
                            // empty list gives onFailure; 403 gives onComplete instead of
                            // onFailure; any other code gives onFailure.
                            if (nationType.getCode() == 200) {
                                List<NationEntity> list = nationType.getEntity();
                                if (list != null && list.size() > 0) {
                                    // A new list, not the old one cleared: the old list may be
                                    // cached under another type, as preLoadData sends two
                                    // requests at once.
                                    mDicList = new ArrayList<DicBean>();
                                    for (NationEntity entity : list) {
                                        DicBean dicBean = new DicBean();
                                        dicBean.setName(entity.getName());
                                        dicBean.setCode(entity.getCode());
                                        mDicList.add(dicBean);
                                    }

                                    // Writes all three DicUtil tiers together with the timestamp;
                                    // the putLong below stores the same timestamp key again.
                                    DicUtil.saveDicList(type, mDicList);
                                    PreferenceHelper.getInstance().putLong("dayi56_dic_save_timestamp" + type,
                                            System.currentTimeMillis());
                                    // Later getTypeList and getGoodsWeightUnitCode calls for this
                                    // type are answered from the map.
                                    mapDicList.put(type, mDicList);

                                    if (dicCallback != null) {
                                        dicCallback.onDicLoaded(mDicList);
                                    }
                                } else {
                                    if (dicCallback != null) {
                                        dicCallback.onFailure();
                                    }
                                }
                            } else if (403 == code) {
                                if (dicCallback != null) {
                                    dicCallback.onComplete();
                                }
                            } else {
                                if (dicCallback != null) {
                                    dicCallback.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (dicCallback != null) {
                                dicCallback.onFailure();
                            }
                        }
                    }

                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (dicCallback != null) {
                            dicCallback.onFailure();
                        }
                    }
                });
    }

    public void preLoadData(Context context, AppPreferences pref, DicCallback dicCallback) {
        // 缓存中没有或已过期时预先从网络加载
        if (mapDicList.get(DRIVER_CLCXDM) == null && DicUtil.getDicList(DRIVER_CLCXDM) == null || isOutOfTime
                (DRIVER_CLCXDM)) {
            // Both requests share one callback, so it can fire twice, once for each type, in
            // whichever order the responses arrive.
            getInstance().getTypeListData(DRIVER_CLCXDM, 0, context, pref, "", dicCallback);
        }

        if (mapDicList.get(DRIVER_HWZLDWDM) == null && DicUtil.getDicList(DRIVER_HWZLDWDM) == null || isOutOfTime
                (DRIVER_HWZLDWDM)) {
            getInstance().getTypeListData(DRIVER_HWZLDWDM, 0, context, pref, "", dicCallback);
        }
    }
}
