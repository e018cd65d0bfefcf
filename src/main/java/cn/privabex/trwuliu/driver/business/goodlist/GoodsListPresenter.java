/*
 * Drives the goods list screen. It builds query maps for location, date, search, refresh and
 * next-page loads, sends them through GoodsListModel, merges the answers into one list, and hands
 * results to the GoodsListView in viewRef. A search or refresh first fetches plan rows, records
 * their ids in ignorePlanIds, then asks for page 1 with those ids excluded; later pages reuse the
 * same exclusion. pageIndex, totalCount, planCount, goodsList and the loading flag are shared by
 * all these paths, so location, date, search and refresh loads reset the list, total and page
 * index before their first request. Other methods forward dictionary, share, province, ad and log
 * requests and pass results or errors to the view.
 */
package cn.privabex.trwuliu.driver.business.goodlist;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DriverLogBean;
import cn.privabex.trwuliu.driver.bean.DriverShareBean;
import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;
import cn.privabex.trwuliu.driver.utils.MyContents;

import app.driver.presenter.DicPresenter;
import app.driver.presenter.DriverDataPresenter;
import app.driver.presenter.DriverLogPresenter;
import app.route.lines.RouteLinesApi;
import driver.citycode.CityCodeModel;
import payment.AccountPayModel;

import preference.PreferenceHelper;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;
import mvp.base.ToastHelper;

public class GoodsListPresenter<V extends GoodsListView> extends ErrorHandlingPresenter<V> {

    /**
     * 数据加载Model*
     */
    private GoodsListModel goodsModel;
    private RouteLinesApi cityModel;
    private CityCodeModel contractModel;
    private AccountPayModel userModel;
    /**
     * Serves the ad list for loadADData.
     */
    private DriverDataPresenter adModel;
    private DriverLogPresenter driverLogModel;
    private DicPresenter dicModel;

    /**
     * Rows per page for search, refresh and next-page requests; location and date loads ask for 3
     * rows instead.
     */
    private int pageSize = 10;
    /**
     * Last page requested for the current query. It is 1 after each reset and raised by
     * loadGoodsNextPage, and loadGoods reads it when an answer arrives to decide whether plan rows
     * go first.
     */
    private int pageIndex = 1;
    /**
     * Server total of paged rows for the current query; 0 means not yet known.
     */
    private long totalCount = 0;

    /**
     * Plan rows first, then each page appended in order; this one instance is handed to
     * showGoodsList every time.
     */
    private ArrayList<GoodsEntity> goodsList = new ArrayList<>();
    private int pageCounter = 1;
    /**
     * Number of plan rows at the head of goodsList, so the end-of-list check counts only paged
     * rows.
     */
    private int planCount = 0;
    /**
     * Comma-joined plan ids of the current query, or null when the query had no successful plan
     * step; loadGoodsNextPage adds it to every later page.
     */
    private String ignorePlanIds = null;

    @Override
    protected void initModels() {
        super.initModels();
        goodsModel = new GoodsListModel(this);
        cityModel = new RouteLinesApi(this);
        contractModel = new CityCodeModel(this);
        userModel = new AccountPayModel(this);
        adModel = new DriverDataPresenter(this);
        driverLogModel = new DriverLogPresenter(this);
        dicModel = new DicPresenter(this);
    }

    /**
     * The upload's outcome is ignored: every callback is empty, so neither errors nor login errors
     * reach the view or handleError.
     */
    public void saveDriverLog(DriverLogBean log) {
        if (viewRef.get() != null) {
            driverLogModel.uploadDriverLog(new ResultCallback<String>() {
                @Override
                public void onNext(String s) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData error) {

                }

                @Override
                public void onLogin(ErrorData error) {

                }

                @Override
                public void onStart() {

                }
            }, log);
        }
    }

    /**
     * showTyc does not shape the request; it is carried through to showDicLevels alongside the
     * result.
     */
    public void loadDicLevels(String dicType, String level, boolean showTyc) {
        if (viewRef.get() != null) {
            dicModel.loadDicLevels(
                    new ResultCallback<ArrayList<DicLevelBean>>() {
                        @Override
                        public void onNext(ArrayList<DicLevelBean> dicList) {
                            viewRef.get().showDicLevels(dicList, showTyc);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(ErrorData error) {
                            if (error != null) {
                                viewRef.get().showToast(error.getMsg());
                            }
                        }

                        @Override
                        public void onLogin(ErrorData error) {
                            onError(error);
                        }

                        @Override
                        public void onStart() {

                        }
                    }, dicType, level, "v1.0");
        }
    }

    public void loadCommonDic(final String dicType) {

        if (viewRef.get() != null) {
            ResultCallback<ArrayList<DicBean>> callback = new ResultCallback<ArrayList<DicBean>>() {
                @Override
                public void onNext(ArrayList<DicBean> dicList) {
                    viewRef.get().showDicList(dicList);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData error) {
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                    // commonDicListError is called even when error is null, so the view hears of
                    // every failure.
                    viewRef.get().commonDicListError();
                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                    // The view must be a Fragment here, or the cast throws before handleError
                    // runs.
                    handleError(((Fragment) viewRef.get()).getActivity(), error);
                }

                @Override
                public void onStart() {
                }
            };
            dicModel.loadDics(callback, dicType);
        }
    }

    /**
     * platform is not sent with the request; it is passed back to showShareResult together with
     * the URL.
     */
    public void shareGoods(DriverShareBean shareBean, final int platform) {
        if (viewRef.get() != null) {
            goodsModel.shareGoods(
                    new ResultCallback<String>() {
                        @Override
                        public void onNext(String shareUrl) {
                            viewRef.get().showShareResult(shareUrl, platform);
                        }

                        @Override
                        public void onCompleted() {
                            viewRef.get().closeProDialog();
                        }

                        @Override
                        public void onError(ErrorData error) {
                            viewRef.get().closeProDialog();
                            if (error != null) {
                                viewRef.get().showToast(error.getMsg());
                            }
                        }

                        @Override
                        public void onLogin(ErrorData error) {
                            onError(error);
                        }

                        @Override
                        public void onStart() {
                            // The progress dialog opened here is closed by onCompleted on success
                            // or by onError on failure.
                            viewRef.get().showProDialog();
                        }
                    }, shareBean);
        }
    }

    /**
     * Errors are toasted through the given Context rather than the view, and a login error also
     * goes to handleError with that Context.
     */
    public void loadHomeScrollAd(final Context context) {
        if (viewRef.get() != null) {

            goodsModel.homeScrollAd(
                    new ResultCallback<ArrayList<cn.privabex.trwuliu.driver.bean.OilAdBean>>() {
                        @Override
                        public void onNext(ArrayList<cn.privabex.trwuliu.driver.bean.OilAdBean> list) {
                            viewRef.get().homeScrollAdResult(list);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(ErrorData error) {
                            if (error != null) {
                                ToastHelper.showToast(context, error.getMsg());
                            }
                        }

                        @Override
                        public void onLogin(ErrorData error) {
                            onError(error);
                            handleError(context, error);
                        }

                        @Override
                        public void onStart() {
                        }
                    });
        }
    }

    public void loadProvinces(Context context, String province) {
        if (viewRef.get() != null) {
            // The province string is passed on as the district argument of the model request.
            goodsModel.loadProvinces(new ResultCallback<ArrayList<ProvinceCityBean>>() {
                @Override
                public void onNext(ArrayList<ProvinceCityBean> provinceList) {
                    viewRef.get().showProvinces(provinceList);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData error) {
                    if (error != null) {
                        ToastHelper.showToast(context, error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                    handleError(context, error);
                }

                @Override
                public void onStart() {

                }
            }, province);
        }
    }

    /**
     * 首次加载货源列表
     */
    public void loadGoodsByLocation(Double longItude, Double latItude, Long dayStart, Long dayEnd) {

        // A first screen load has no plan step: it asks for page 1 of 3 rows, clears ignorePlanIds
        // so later pages send no exclusion, and passes null plan rows, so planCount becomes 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 3);
        params.put("pageIndex", 1);

        // Null coordinates and days are left out of the map rather than sent as null.
        if (longItude != null) {
            params.put("lon", longItude);
        }
        if (latItude != null) {
            params.put("lat", latItude);
        }

        if (dayStart != null) {
            params.put("loadDayStart", dayStart);
        }
        if (dayEnd != null) {
            params.put("loadDayEnd", dayEnd);
        }
        // The reset lets the request through: totalCount 0 skips the end check, and pageIndex 1
        // makes the answer land as the first page.
        this.totalCount = 0;
        ignorePlanIds = null;
        goodsList.clear();
        pageIndex = 1;
        loadGoods(params, null);
    }

    /**
     * 按装货日期加载货源列表
     */
    public void loadGoodsByDate(Long dayStart, Long dayEnd) {

        // Same flow as the location load, but without coordinates.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 3);
        params.put("pageIndex", 1);

        if (dayStart != null) {
            params.put("loadDayStart", dayStart);
        }
        if (dayEnd != null) {
            params.put("loadDayEnd", dayEnd);
        }
        this.totalCount = 0;
        ignorePlanIds = null;
        goodsList.clear();
        pageIndex = 1;
        loadGoods(params, null);
    }

    /**
     * 搜索货源
     */
    public void searchGoods(String loadProvince, String loadCity, String unloadProvince,
                            String unloadCity, Double longItude, Double latItude, Long dayStart, Long dayEnd) {
        HashMap<String, Object> params = new HashMap<>();
        // Empty and null filters are left out, and region strings are sent as given, without the
        // cut that refreshGoods applies.
        if (!TextUtils.isEmpty(loadProvince)) {
            params.put("loadProvince", loadProvince);
        }
        if (!TextUtils.isEmpty(loadCity)) {
            params.put("loadCity", loadCity);
        }
        if (!TextUtils.isEmpty(unloadProvince)) {
            params.put("unloadProvince", unloadProvince);
        }
        if (!TextUtils.isEmpty(unloadCity)) {
            params.put("unloadCity", unloadCity);
        }
        if (longItude != null) {
            params.put("lon", longItude);
        }
        if (latItude != null) {
            params.put("lat", latItude);
        }
        if (dayStart != null) {
            params.put("loadDayStart", dayStart);
        }
        if (dayEnd != null) {
            params.put("loadDayEnd", dayEnd);
        }
        params.put("pageSize", pageSize);
        params.put("pageIndex", 1);
        totalCount = 0;
        goodsList.clear();
        pageIndex = 1;

        // The page request is chained after the plan request instead of being sent here.
        loadGoodsWithIgnore(longItude, latItude, params, dayStart, dayEnd);
    }

    /**
     * Fetches plan rows for the same coordinates and day range. Only on success does it chain into
     * loadGoods, with their ids excluded and the plan rows passed along to head the list.
     */
    private void loadGoodsWithIgnore(Double longItude, Double latItude, final HashMap<String, Object> params, Long dayStart, Long dayEnd) {
        // Cleared first, so that if the plan request fails, later pages of this query carry no ids
        // left from the previous query.
        ignorePlanIds = null;

        if (viewRef.get() != null) {
            // The 0 day count passed below becomes null inside the model.
            goodsModel.loadGoodsList(new ResultCallback<List<GoodsEntity>>() {
                                         @Override
                                         public void onNext(List<GoodsEntity> list) {

                                             // Plan rows are shown on their own at once, before
                                             // any paged row arrives.
                                             viewRef.get().showGoodsPlanList(list);
                                             // Joins non-null ids with commas; for example, ids 12
                                             // and 40 give "12,40". Each included entity is also
                                             // marked with setZone(true).
                                             StringBuilder sb = new StringBuilder();
                                             for (GoodsEntity entity : list) {
                                                 if (entity == null) {
                                                     continue;
                                                 }
                                                 entity.setZone(true);
                                                 if (sb.length() > 0) {
                                                     sb.append(",");
                                                 }
                                                 sb.append(entity.getId());
                                             }

                                             // The id string goes both into this request and into
                                             // the field, so loadGoodsNextPage sends the same
                                             // exclusion.
                                             params.put("ignorePlanIds", sb.toString());
                                             ignorePlanIds = sb.toString();

                                             // The page request starts inside onNext, so it
                                             // follows only a successful plan response.
                                             loadGoods(params, list);
                                         }

                                         @Override
                                         public void onCompleted() {
                                             viewRef.get().closeProDialog();
                                         }

                                         @Override
                                         public void onError(ErrorData error) {
                                             loading = false;
                                             viewRef.get().closeProDialog();
                                             if (error != null) {
                                                 viewRef.get().showToast(error.getMsg());
                                             }
                                         }

                                         @Override
                                         public void onLogin(ErrorData error) {
                                             onError(error);
                                         }

                                         @Override
                                         public void onStart() {
                                             // The dialog opened here is closed in onCompleted or
                                             // onError.
                                             viewRef.get().showProDialog();
                                         }
                                     },
                    longItude, latItude, 0, dayStart, dayEnd);
        }
    }

    private long lastTotal = 0;

    private ArrayList<GoodsEntity> cachedGoods = new ArrayList<>();

    /**
     * 下拉刷新货源列表
     */
    public void refreshGoods(String departProvince, String departCity, String desProvince,
                             String desCity, Double longItude, Double latItude, Long dayStart, Long dayEnd) {
        // Blocks loadGoodsNextPage until the first page of this refresh has arrived; loadGoods
        // clears the flag when its request ends, and a failed plan request clears it too.
        loading = true;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(departProvince)) {
            String param;
            // A province value keeps its first two characters plus "0000", so "123456" becomes
            // "120000"; a city value keeps four plus "00", giving "123400". Shorter values are
            // sent unchanged.
            if (departProvince.length() >= 2) {
                param = departProvince.substring(0, 2) + "0000";
            } else {
                param = departProvince;
            }
            params.put("loadProvince", param);
        }
        if (!TextUtils.isEmpty(departCity)) {
            String param;
            if (departCity.length() >= 4) {
                param = departCity.substring(0, 4) + "00";
            } else {
                param = departCity;
            }
            params.put("loadCity", param);
        }
        if (!TextUtils.isEmpty(desProvince)) {
            String param;
            if (desProvince.length() >= 2) {
                param = desProvince.substring(0, 2) + "0000";
            } else {
                param = desProvince;
            }
            params.put("unloadProvince", param);
        }
        if (!TextUtils.isEmpty(desCity)) {
            String param;
            if (desCity.length() >= 4) {
                param = desCity.substring(0, 4) + "00";
            } else {
                param = desCity;
            }
            params.put("unloadCity", param);
        }
        if (longItude != null) {
            params.put("lon", longItude);
        }
        if (latItude != null) {
            params.put("lat", latItude);
        }
        if (dayStart != null) {
            params.put("loadDayStart", dayStart);
        }
        if (dayEnd != null) {
            params.put("loadDayEnd", dayEnd);
        }
        params.put("pageSize", pageSize);
        params.put("pageIndex", 1);
        // Paging state is reset here, while ignorePlanIds is reset in loadGoodsWithIgnore.
        totalCount = 0;
        goodsList.clear();
        pageIndex = 1;
        loadGoodsWithIgnore(longItude, latItude, params, dayStart, dayEnd);
    }

    /**
     * Guards loadGoodsNextPage; it is cleared in the onNext, onCompleted and onError callbacks of
     * loadGoods.
     */
    private boolean loading = false;

    /**
     * 加载下一页货源列表
     */
    public void loadGoodsNextPage(String departProvince, String departCity, String desProvince,
                                  String desCity, Double longItude, Double latItude, Long dayStart, Long dayEnd) {

        // A next-page call made while a refresh is running is dropped, not queued; the caller has
        // to ask again.
        if (loading) {
            return;
        }

        // The filters are built exactly as in refreshGoods, so the caller must pass the same
        // arguments as for the refresh for the pages to belong to the same query.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(departProvince)) {
            String param;
            if (departProvince.length() >= 2) {
                param = departProvince.substring(0, 2) + "0000";
            } else {
                param = departProvince;
            }
            params.put("loadProvince", param);
        }
        if (!TextUtils.isEmpty(departCity)) {
            String param;
            if (departCity.length() >= 4) {
                param = departCity.substring(0, 4) + "00";
            } else {
                param = departCity;
            }
            params.put("loadCity", param);
        }
        if (!TextUtils.isEmpty(desProvince)) {
            String param;
            if (desProvince.length() >= 2) {
                param = desProvince.substring(0, 2) + "0000";
            } else {
                param = desProvince;
            }
            params.put("unloadProvince", param);
        }
        if (!TextUtils.isEmpty(desCity)) {
            String param;
            if (desCity.length() >= 4) {
                param = desCity.substring(0, 4) + "00";
            } else {
                param = desCity;
            }
            params.put("unloadCity", param);
        }
        if (longItude != null) {
            params.put("lon", longItude);
        }
        if (latItude != null) {
            params.put("lat", latItude);
        }
        if (dayStart != null) {
            params.put("loadDayStart", dayStart);
        }
        if (dayEnd != null) {
            params.put("loadDayEnd", dayEnd);
        }
        params.put("pageSize", pageSize);
        // pageIndex moves forward before the request and is rolled back in loadGoods on error, so a
        // failed page is asked for again on the next attempt.
        params.put("pageIndex", ++pageIndex);
        // Null after location or date loads and after a failed plan step, in which case no
        // exclusion is sent.
        if (ignorePlanIds != null) {
            params.put("ignorePlanIds", ignorePlanIds);
        }

        loadGoods(params, null);
    }


    private void loadGoods(final HashMap<String, Object> params, final List<GoodsEntity> planList) {
        // The recommendation setting is read on every request and defaults to false, so a change
        // takes effect from the next page.
        boolean isRecommend = PreferenceHelper.getInstance()
                .getBoolean(MyContents.PERSONAL_CONTENT_RECOMMEND, false);
        params.put("isRecommend", isRecommend);
        if (viewRef.get() != null) {
            // Stops paging once the shown paged rows reach the server total. totalCount of 0 means
            // not yet known, so the first request always goes out.
            if (totalCount != 0 && goodsList != null && goodsList.size() - planCount >= totalCount) {
                // For example, with 2 plan rows, a total of 25 and 27 rows shown, 27 - 2 = 25
                // reaches 25, so the footer shows loaded and no request is sent.
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }
            goodsModel.loadGoodsPage(new ResultCallback<GoodsEntities>() {
                @Override
                public void onNext(GoodsEntities goodsEntities) {
                    if (goodsEntities != null) {
                        // pageIndex is read when the answer arrives. On page 1 the plan rows go in
                        // before the paged rows and planCount is set; later pages keep the earlier
                        // planCount.
                        if (pageIndex == 1) {
                            planCount = planList != null ? planList.size() : 0;
                            if (planList != null && planList.size() > 0) {
                                goodsList.addAll(planList);
                            }
                        }
                        // Each page overwrites the total, so a total that changes between pages
                        // moves the stopping point.
                        totalCount = goodsEntities.getTotal();
                        goodsList.addAll(goodsEntities.getList());
                        viewRef.get().showGoodsList(goodsList);
                        loading = false;

                        // Exactly three rows, as a three-row location or date load without plans
                        // can give, set the footer to loaded at once.
                        if (goodsList != null && goodsList.size() == 3) {
                            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    loading = false;
                    viewRef.get().closeProDialog();
                    // The view is asked to update after every page request, whether it succeeded
                    // or failed.
                    viewRef.get().updateUi();
                }

                @Override
                public void onError(ErrorData error) {
                    loading = false;
                    // Rolls back only when pageIndex is above 1 and still equals the page this
                    // request sent. For example, a failed page 3 with pageIndex 3 goes back to 2;
                    // a failed page 1, or a request overtaken by a reset to 1, is left alone.
                    if (pageIndex > 1 && Integer.valueOf(pageIndex).equals(params.get("pageIndex"))) {
                        pageIndex--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().updateUi();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                    // As elsewhere, the view must be a Fragment for this cast.
                    handleError(((Fragment) viewRef.get()).getActivity(), error);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, params);
        }
    }

    /**
     * 加载广告
     */
    public void loadADData() {
        if (viewRef.get() != null) {
            // Ads go straight to the view; failures and login errors are ignored.
            adModel.loadAds(new ResultCallback<List<ADEntity>>() {
                @Override
                public void onNext(List<ADEntity> adEntities) {
                    viewRef.get().updateADData(adEntities);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData error) {

                }

                @Override
                public void onLogin(ErrorData error) {

                }

                @Override
                public void onStart() {

                }
            }, 10, 3);
        }
    }
}
