/*
 * Lets a driver add, edit or delete a subscribed route between a start place and an end place. The
 * "id" extra of the launching intent decides the mode: with an id the route is fetched and delete
 * controls are shown, and without one the screen is an empty add form. Places are picked in
 * CitySelectActivity with request codes 10 and 11. onActivityResult writes the returned names and
 * codes into the shared start and end fields, which addRoute and updateRoute then post. A
 * successful add, update or delete sets RESULT_OK and finishes, so the caller can reload its list.
 */
package cn.privabex.trwuliu.driver.subline;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.bean.ProvinceBeanType;
import cn.privabex.trwuliu.driver.business.city.CitySelectActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pinyin.MapKeySource;
import pinyin.Pinyin;

public class AddLineActivity extends BaseActivity {

    private TextView tvLeft;
    private TextView titleText;
    private RelativeLayout backLayout;
    private RelativeLayout deleteLayout;
    private TextView deleteText;
    private TextView startPlaceText;
    private TextView endPlaceText;
    private Button saveButton;

    private Intent intent;

    /**
     * Set only by a successful loadRoute response, so it stays null in add mode and while the
     * fetch is pending or has failed; updateRoute and the delete dialog do nothing while it is
     * null.
     */
    private ProvinceBeanType routeBean;
    private Drawable startArrow;
    private Drawable endArrow;
    /**
     * Value of the "id" extra; null or empty means add mode, anything else means edit mode for
     * that route.
     */
    private String routeId;
    private ArrayList<ProvinceBean> provinces;

    /**
     * startCode holds a city code, or the province code when the whole province was picked;
     * startProvince always holds the province code, and these two are what the requests send.
     */
    private String startProvince, startCity, startCode;
    private String endProvince, endCity, endCode;

    private boolean isFirst = true;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_add_route);

        //拼音库
        Pinyin.load(Pinyin.builder()
                .addSource(new MapKeySource() {
                    @Override
                    public Map<String, String[]> getMap() {
                        Map<String, String[]> map = new HashMap<>();
                        map.put("毫", new String[]{"HAO"});
                        map.put("重", new String[]{"CHONG"});
                        return map;
                    }
                }));

        tvLeft = findViewById(R.id.tv_left);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        deleteLayout = findViewById(R.id.rl_close);
        deleteText = findViewById(R.id.tv_add_line_delete);
        startPlaceText = findViewById(R.id.tv_subline_add_start);
        endPlaceText = findViewById(R.id.tv_subline_add_end);
        saveButton = findViewById(R.id.bt_addline_save);

        // Kept so loadData can read the "id" extra, which means init must have run before
        // loadData.
        intent = getIntent();
    }

    @Override
    public void setContrl() {
        deleteLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        startPlaceText.setOnClickListener(this);
        endPlaceText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        provinces = new ArrayList<>();
        routeId = intent.getStringExtra("id");
        if(!TextUtils.isEmpty(routeId)) {
            // The fetch is asynchronous, so the title and buttons change at once while the place
            // texts and fields are filled in later, when the response arrives.
            loadRoute(routeId);
            titleText.setText("编辑线路");
            saveButton.setText("保存");
            deleteText.setText("删除线路");
            deleteLayout.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.VISIBLE);

            // Edit mode starts with blue arrows, since both places are already known; add mode
            // starts gray, and each arrow turns blue once that place is picked.
            startArrow = getResources().getDrawable(R.mipmap.ic_line_arrow_blue);
            endArrow = getResources().getDrawable(R.mipmap.ic_line_arrow_blue);
        } else {
            titleText.setText("添加线路");
            saveButton.setText("添加线路");

            startArrow = getResources().getDrawable(R.mipmap.ic_line_arrow_gray);
            endArrow = getResources().getDrawable(R.mipmap.ic_line_arrow_gray);
        }
        // 这一步必须要做,否则不会显示.
        startArrow.setBounds(0, 0, startArrow.getMinimumWidth(), startArrow.getMinimumHeight());
        endArrow.setBounds(0, 0, endArrow.getMinimumWidth(), endArrow.getMinimumHeight());
        // 设置图片(这里是右边图片显示)     官方提示setCompoundDrawables为图片设置绘制边界,必须要setBounds()
        startPlaceText.setCompoundDrawables(null, null, startArrow, null);
        endPlaceText.setCompoundDrawables(null, null, endArrow, null);
    }

    /**
     * 添加线路
     */
    private void addRoute() {
        // Both codes are known to be non-empty here, because onClick checks them before calling
        // addRoute.
        Map <String, Object> map = new HashMap<>();
        map.put("startProvince", startProvince);
        map.put("startPlace", startCode);
        map.put("endProvince", endProvince);
        map.put("endPlace", endCode);
        // The access token and device id come from preferences and fall back to empty strings when
        // not stored.
        ApiRequests.postJson("/api/driver/route/v1.0/subscribe",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", AddLineActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only the string code "200" counts as success; any other code shows
                            // the text from message.message, and a parse error or a missing field
                            // falls to the catch and shows the network error toast.
                            if (jsonObject.getString("code").equals("200")) {
                                ToastUtil.showMessage("添加成功", AddLineActivity.this.mContext);
                                // RESULT_OK tells the list screen to refresh, and finish closes
                                // this form.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), AddLineActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", AddLineActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * 根据id删除线路
     */
    private void removeRoute(long id) {
        Map <String, Object> map = new HashMap<>();
        map.put("routeId", id);
        ApiRequests.postJson("/api/driver/route/v1.0/remove",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", AddLineActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("200")) {
                                ToastUtil.showMessage("删除成功", AddLineActivity.this.mContext);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), AddLineActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", AddLineActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * 根据id获取线路
     */
    private void loadRoute(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Unlike the other requests, this one is a GET with the id passed as a parameter map
        // instead of a JSON body.
        ApiRequests.getRequest("/api/driver/route/v1.0/get",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                map, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", AddLineActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("200")) {
                                Gson gson = new Gson();
                                // The whole response is mapped to ProvinceBeanType; its entity
                                // carries the place names, codes and province codes of the stored
                                // route.
                                routeBean = gson.fromJson(result, ProvinceBeanType.class);
                                startPlaceText.setText(routeBean.getEntity().getStartPlaceName());
                                endPlaceText.setText(routeBean.getEntity().getEndPlaceName());
                                // Copying the stored values into the shared fields means pressing
                                // save without changing anything resends the existing route
                                // unchanged.
                                startCity = routeBean.getEntity().getStartPlaceName();
                                startCode = routeBean.getEntity().getStartPlace();
                                startProvince = routeBean.getEntity().getStartProvince();
                                endCity = routeBean.getEntity().getEndPlaceName();
                                endCode = routeBean.getEntity().getEndPlace();
                                endProvince = routeBean.getEntity().getEndProvince();
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), AddLineActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", AddLineActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // The left button has an empty handler; only the right button starts a delete.
        new TitleDescDialog(mContext).show().setDesc(mContext.getResources().getString(R.string.delete_line_desc))
                .setLeftButtonText(mContext.getResources().getString(R.string.think_again))
                .setRightButtonText(mContext.getResources().getString(R.string.delete))
                .setListener(new TitleDescDialog.TitleDescListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Covers a tap on delete before the route has loaded or after the fetch
                        // failed, when there is no id to delete.
                        if (routeBean == null) {
                            return;
                        }
                        removeRoute(routeBean.getEntity().getId());
                    }
                });
    }

    /**
     * 修改路线
     */
    private void updateRoute() {
        // In edit mode this is the only guard; the places sent are the loaded ones, unless the
        // user replaced them through the picker.
        if (routeBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("startProvince", startProvince);
        map.put("startPlace", startCode);
        map.put("endProvince", endProvince);
        map.put("endPlace", endCode);
        // The id from the loaded entity identifies which route the server should change.
        map.put("id", routeBean.getEntity().getId());
        ApiRequests.postJson("/api/driver/route/v1.0/update",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", AddLineActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.getString("code").equals("200")) {
                                ToastUtil.showMessage("编辑成功", AddLineActivity.this.mContext);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), AddLineActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", AddLineActivity.this.mContext);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the start place and 11 the end place. Example: if "全省" is picked under a
        // province, startCity becomes the province name and startCode the province code, so
        // startCode equals startProvince.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            startCity = data.getStringExtra("city");
            startCode = data.getStringExtra("cityCode");
            startProvince = data.getStringExtra("provinceCode");
            if("全省".equals(startCity)) {
                startCity = data.getStringExtra("province");
                startCode = data.getStringExtra("provinceCode");
            }
            // A fresh drawable needs its bounds set again, or setCompoundDrawables would not draw
            // it.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_line_arrow_blue);
            startArrow = drawable;
            startArrow.setBounds(0, 0, startArrow.getMinimumWidth(), startArrow.getMinimumHeight());
            startPlaceText.setCompoundDrawables(null, null, startArrow, null);
            startPlaceText.setText(startCity);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            endCity = data.getStringExtra("city");
            endCode = data.getStringExtra("cityCode");
            endProvince = data.getStringExtra("provinceCode");
            if("全省".equals(endCity)) {
                endCity = data.getStringExtra("province");
                endCode = data.getStringExtra("provinceCode");
            }
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_line_arrow_blue);
            endArrow = drawable;
            endArrow.setBounds(0, 0, endArrow.getMinimumWidth(), endArrow.getMinimumHeight());
            endPlaceText.setCompoundDrawables(null, null, endArrow, null);
            endPlaceText.setText(endCity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_close:
                showDeleteDialog();
                break;
            case R.id.tv_subline_add_start:
                Intent startIntent = new Intent(this, CitySelectActivity.class);
                // Both pickers are opened with needNationWide set to false.
                startIntent.putExtra("needNationWide",false);
                startActivityForResult(startIntent, 10);
                break;
            case R.id.tv_subline_add_end:
                Intent endIntent = new Intent(this, CitySelectActivity.class);
                endIntent.putExtra("needNationWide",false);
                startActivityForResult(endIntent, 11);
                break;
            case R.id.bt_addline_save:
                // Only add mode checks that both places were chosen; edit mode calls updateRoute
                // directly because the fields were filled from the loaded route.
                if(TextUtils.isEmpty(routeId)) {
                    if(TextUtils.isEmpty(startCode)) {
                        ToastUtil.showShortToast("请选择起始地");
                    } else if(TextUtils.isEmpty(endCode)) {
                        ToastUtil.showShortToast("请选择目的地");
                    } else {
                        addRoute();
                    }
                } else {
                    updateRoute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
