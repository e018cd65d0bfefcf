/*
 * Hosts the driver app's main screen: a bottom navigation bar swaps tab fragments into the main
 * container, and loadData starts two chains at once. One chain checks and requests permissions,
 * then GPS, then asks the server for an in-transit order and starts the LocationKeepLive service
 * for it. The other chain fetches the driver profile, caches it in preferences and DriverInfoUtil,
 * and shows a verification BottomDialog based on the status. Request codes 111, 190 and 180 reload
 * the profile, while 1111 and 1112 are routed into onRequestPermissionsResult so the settings
 * screens rejoin the GPS and service chain. Other codes go to the current tab's fragment, and a
 * sticky network event reloads the profile after reconnecting.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.MyInfoBean;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.http.ContextResponseHandler;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.base.RefreshableFragment;
import cn.privabex.trwuliu.driver.event.NetChangeEvent;
import cn.privabex.trwuliu.driver.fragmenttab.NavigationBar;
import cn.privabex.trwuliu.driver.fragmenttab.NavigationButton;
import cn.privabex.trwuliu.driver.popdialog.BottomDialog;
import cn.privabex.trwuliu.driver.popdialog.ContractDialog;
import cn.privabex.trwuliu.driver.popdialog.LocationSettingsDialog;
import cn.privabex.trwuliu.driver.service.LocationKeepLive;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own navigation listener, so reselecting a tab calls onReselect. It is also
 * its own double-click exit listener, so the back key reaches onRetry and onExit.
 */
public class MainActivity extends BaseMainActivity implements NavigationBar.OnNavigationListener,
    ClickUtils.OnClick2ExitListener {
  /**
   * Used as the log tag in signTransContract.
   */
  private static final String className = MainActivity.class.getName();
  private final String appKey = "YOUR_APP_KEY";
  private final String appId = "YOUR_APP_ID";
  private final String packageName = "cn.privabex.trwuliu.driver";
  private LocationSettingsDialog locationDialog;//位置服务弹框
  private LocationSettingsDialog keepLiveDialog;//存在进程开启后台定位和推送显示
  /**
   * Created on first use in showVerifyDialog and then reused. Its isShowing state decides whether
   * a verified status (3) refreshes it in loadDriverInfo.
   */
  private BottomDialog bottomDialog;
  /**
   * Created on first use in showSignTransContractDialog and dismissed in onDestroy.
   */
  private ContractDialog contractDialog;
  /**
   * Set in init from the layout fragment. The result forwarding in onActivityResult and
   * onRequestPermissionsResult needs it, so init must run before those.
   */
  private NavigationBar navBar;
  private FragmentManager fragmentManager;
  private int selectedIndex = 0;

  /**
   * Returns the bar set in init; it is null until init has run.
   */
  public NavigationBar getmNavBar() {
    return navBar;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    setContentView(R.layout.driver_activity_main);
    fragmentManager = getSupportFragmentManager();
    // 底部导航栏在布局里，显示四个Tab
    navBar = (NavigationBar) fragmentManager.findFragmentById(R.id.fag_nav);
    // Passing this activity as the listener is what makes onReselect fire, and tab fragments are
    // placed into R.id.main_container.
    navBar.init(this, fragmentManager, R.id.main_container, this, 0);
  }

  @Override
  public void setContrl() {
  }

  @Override
  public void loadData() {
    // Starts DicLocUtil's preload with the shared preferences, independent of the two chains
    // below.
    DicLocUtil.getInstance().preLoadData(this, appPreferences, null);
    // Permission chain: on success it leads to the GPS check and then to loadInTransitOrder.
    requestPermissions();
    // Profile chain, running alongside the permission request; its response may arrive before or
    // after the permission answer.
    loadDriverInfo();
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 111 is the code used when the verify dialog opens DriverAuthActivity, so the new status is
    // fetched on return.
    if (requestCode == 111) {

      loadDriverInfo();

    } else if (requestCode == 190) {

      // Only a RESULT_OK closes the dialog here; in either case the reload below may show it again
      // with the new status.
      if (resultCode == RESULT_OK) {
        if (bottomDialog != null) {
          bottomDialog.dismiss();
        }
      }
      loadDriverInfo();

    } else if (requestCode == 180) {

      loadDriverInfo();

    } else if (requestCode == 1111 || requestCode == 1112) {
      // 1111 returns from the location settings screen and 1112 from the notification settings
      // screen. Both reuse the matching switch cases in onRequestPermissionsResult, which don't
      // read the empty arrays passed here.
      onRequestPermissionsResult(requestCode, new String[0], new int[0]);
    } else if (requestCode == 1800) {

      navBar.getCurrentButton().getFragment().onActivityResult(requestCode, resultCode, data);
    } else {//有其它页面返回功能，交给当前显示的

      // Results from screens started by a tab are handled by the fragment currently shown in the
      // navigation bar.
      navBar.getCurrentButton().getFragment().onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The key is always consumed. onRetry shows the "press again" toast, and onExit runs on the
      // confirming press.
      ClickUtils.exitBy2Click();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onExit() {
    // Sends the task to the background instead of finishing, so the activity and any started
    // location service keep running.
    moveTaskToBack(true);
  }

  @Override
  public void onRetry() {
    ToastUtil.showShortToast("再按一次退出程序");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Each dialog is dismissed here so none stays attached to this activity's window after it is
    // destroyed.
    if (contractDialog != null) {
      contractDialog.dismiss();
    }
    if (bottomDialog != null) {
      bottomDialog.dismiss();
    }

    if (locationDialog != null) {
      locationDialog.dismiss();
    }
    if (keepLiveDialog != null) {
      keepLiveDialog.dismiss();
    }
  }

  /**
   * Overwrites every stored profile, token and company-code key with an empty string, then opens
   * SplashActivity. This activity is not finished here. Called from the verify dialog's cancel and
   * close buttons.
   */
  private void logout() {
    appPreferences.put(MyContents.ID, "");
    appPreferences.put(MyContents.NAME, "");
    appPreferences.put(MyContents.TELEPHONE, "");
    appPreferences.put(MyContents.IDCARD, "");
    appPreferences.put(MyContents.SEX, "");
    appPreferences.put(MyContents.NATION, "");
    appPreferences.put(MyContents.REALSTATUS, "");
    appPreferences.put(MyContents.VERIFYSTATUS, "");
    appPreferences.put(MyContents.LICENSEIMG, "");
    appPreferences.put(MyContents.FONTCARDIMG, "");
    appPreferences.put(MyContents.RESCARDIMG, "");
    appPreferences.put(MyContents.ACCESSTOKEN, "");
    appPreferences.put(MyContents.REFRESHTOKEN, "");
    //退出登录后清空
    appPreferences.put(MyContents.VERIFYSTATUS_IS_SHOW, "");
    appPreferences.put(MyContents.JUMP_BIND_CAR, "");
    appPreferences.put(MyContents.CUSTOMIZEORGCODE, "");//置空企业编码
    Intent intent = new Intent(MainActivity.this, SplashActivity.class);
    startActivity(intent);
  }

  private boolean isGpsEnabled() {
    LocationManager myLocationManager =
        (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    // Only the GPS provider counts; a device with just network location enabled is treated as GPS
    // off.
    boolean gpsProvider = myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    return gpsProvider;
  }

  private void showNetworkError() {
    // Toasts only when there is no connection; when online it does nothing.
    boolean networkConnected = Utils.isNetworkConnected(mContext);
    if (!networkConnected)
      ToastUtil.showShortToast(mContext.getResources().getString(R.string.look_network));
  }

  /**
   * 记录是否有认证状态为7的车辆
   */
  private void saveVehicleVerifyStatus(List<MyInfoBean.EntityBean.VehicleListBean> vehicleList) {
    // A null list leaves the stored flag as it was, while an empty list stores false.
    if (vehicleList == null) return;
    boolean isHaveVehicleVerifyStatus = false;
    for (MyInfoBean.EntityBean.VehicleListBean vehicleListBean : vehicleList) {
      // Stops at the first match. For example, statuses [3, 7, 5] store true after the second
      // vehicle.
      if (vehicleListBean.getVerifyStatus() == 7) {
        isHaveVehicleVerifyStatus = true;
        break;
      }
    }
    appPreferences.put("vehicle_verify_status", isHaveVehicleVerifyStatus);
  }

  /**
   * 请求定位、电话和存储权限；已全部授权时检查GPS是否开启
   */

  private void requestPermissions() {
    // Only permissions not yet granted are collected, and they are requested together under code
    // 1001.
    List<String> permissionList = new ArrayList<>();

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.READ_PHONE_STATE);
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    if (!permissionList.isEmpty()) {
      String[] permissions = permissionList.toArray(new String[permissionList.size()]);
      ActivityCompat.requestPermissions(MainActivity.this, permissions, 1001);
    } else {
      // Everything is already granted, so no dialog is shown and the chain goes straight to the
      // GPS check.
      if (isGpsEnabled()) {

        loadInTransitOrder();
      } else {

        showGpsDialog();
      }
    }
  }

  /**
   * 检查司机当前是否有在运行的订单
   */

  private void loadInTransitOrder() {
    Map<String, String> paramMap = new HashMap<>();
    // The ID is read from preferences written by loadDriverInfo. Because both requests start
    // together in loadData, this uses whatever ID is stored at call time.
    paramMap.put("driverId", appPreferences.getString(MyContents.ID, ""));

    HttpClient.post("driver/order/v1.1/in_transit_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
        appPreferences.getString(MyContents.DEVICEID, ""), paramMap,
        new ContextResponseHandler(mContext, "") {
          @Override public void onFailure(Throwable error) {
            super.onFailure(error);
          }

          @Override public void onSuccess(String responseBody) {
            super.onSuccess(responseBody);

            try {
              JSONObject entityObject = new JSONObject(responseBody);
              // The code is compared as a string. Any parse error, such as a missing "entity"
              // array, is swallowed by the catch below and leaves stored order data unchanged.
              if (entityObject.getString("code").equals("200")) {
                // entity is the list of in-transit orders (TransitEntity); the first one is tracked
                JSONArray orders = entityObject.getJSONArray("entity");
                // An empty array gives null, which falls to the branch that clears WAYBILLID.
                JSONObject object = orders.length() > 0 ? orders.getJSONObject(0) : null;
                if (object != null && !object.isNull("orderNo") && !TextUtils.isEmpty(
                    object.getString("orderNo"))) {//有运输中的订单；
                  appPreferences.put(MyContents.WAYBILLID, object.getString("id"));
                  appPreferences.put(MyContents.ORDERNO, object.getString("orderNo"));
                  appPreferences.put(MyContents.LOCSECOND, object.getString("second"));
                  // With notifications allowed the service starts at once. Otherwise the dialog
                  // runs: "got it" starts the service directly, and settings returns via 1112,
                  // which also starts it.
                  if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                    //有通知权限时直接启动后台定位服务
                    Intent intent = new Intent(mContext, LocationKeepLive.class);
                    startService(intent);
                  } else {
                    showBackgroundLocationDialog();
                  }
                } else {

                  // Only the waybill id is cleared; ORDERNO and LOCSECOND keep their previous
                  // values.
                  appPreferences.put(MyContents.WAYBILLID, "");
                }
              }
            } catch (Exception e) {
            }
          }
        });
  }

  /**
   * 从服务端更新最新状态
   */

  private void loadDriverInfo() {

    Map<String, String> paramMap = new HashMap<>();

    HttpClient.post("driver/v1.0/get_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
        appPreferences.getString(MyContents.DEVICEID, ""), paramMap,
        new ContextResponseHandler(mContext, "请求中。。。") {
          @Override public void onFailure(Throwable error) {
            super.onFailure(error);
            // A failed request shows the status-0 dialog, whose confirm opens DriverAuthActivity.
            showVerifyDialog(0);
          }

          @Override public void onSuccess(String responseBody) {
            super.onSuccess(responseBody);

            // On code 200 the entity is dereferenced without a null check, so a 200 reply is
            // expected to carry an entity.
            MyInfoBean myInfoBean = new Gson().fromJson(responseBody, MyInfoBean.class);

            if (myInfoBean.getCode() == 200) {

              // Each field goes under its MyContents key, where the other screens read it back.
              appPreferences.put(MyContents.ID, myInfoBean.getEntity().getId());
              appPreferences.put(MyContents.NAME, myInfoBean.getEntity().getDriverName());
              appPreferences.put(MyContents.TELEPHONE, myInfoBean.getEntity().getDriverTel());
              appPreferences.put(MyContents.IDCARD, myInfoBean.getEntity().getIdcard());
              appPreferences.put(MyContents.SEX, myInfoBean.getEntity().getSex());
              appPreferences.put(MyContents.NATION, myInfoBean.getEntity().getNation());
              appPreferences.put(MyContents.REALSTATUS, myInfoBean.getEntity().getRealStatus());
              appPreferences.put(MyContents.VERIFYSTATUS, myInfoBean.getEntity().getVerifyStatus());
              // 货源等页面从 DriverInfoUtil 读司机信息和认证状态，同字段名一并存入
              DriverInfoUtil.updateDriverInfo(new Gson().fromJson(new Gson().toJsonTree(myInfoBean.getEntity()), DriverInfoBean.class));
              // This must run before the getBoolean below, which reads the flag it writes.
              saveVehicleVerifyStatus(myInfoBean.getEntity().getVehicleList());
              // This reads VERIFYSTATUS just after it was stored above, so it is
              // the current status, not the previous one, despite the "last" name.
              int lastVerifyStatus = appPreferences.getInt(MyContents.VERIFYSTATUS, -1);
              boolean isLastHaveUnMirrorVehicle =
                  appPreferences.getBoolean("vehicle_verify_status", false);
              //认证状态为3且有认证状态为7的车辆时，没网络时加一个网络异常的提示，其他认证状态不加
              if (lastVerifyStatus == 3 && isLastHaveUnMirrorVehicle) {
                showNetworkError();
              }
              int verifyStatus = myInfoBean.getEntity().getVerifyStatus();
              if (verifyStatus == 3) {//已认证时只刷新正在显示的弹框
                if (bottomDialog != null && bottomDialog.isShowing()) {
                  showVerifyDialog(verifyStatus);
                }
              } else {
                // Any status other than 3 shows the dialog on every profile load, including each
                // reload after reconnecting.
                showVerifyDialog(verifyStatus);
              }
            } else {
              // A non-200 reply only shows the server message; the cached profile is left
              // untouched.
              ToastUtil.showShortToast(myInfoBean.getMessageBean().getMessage());
            }
          }
        });
  }

  private void openAppSettings() {
    int sysint = Build.VERSION.SDK_INT;
    // API 21–25 open the app's notification page through the package and uid extras. API 19 and
    // all other levels open the app details page.
    if (sysint >= Build.VERSION_CODES.LOLLIPOP && sysint < Build.VERSION_CODES.O) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", this.getPackageName());
      intent.putExtra("app_uid", this.getApplicationInfo().uid);
      // Every branch uses 1112. On return, onRequestPermissionsResult starts LocationKeepLive
      // whatever the user changed.
      startActivityForResult(intent, 1112);
    } else if (sysint == Build.VERSION_CODES.KITKAT) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setData(Uri.parse("package:" + this.getPackageName()));
      startActivityForResult(intent, 1112);
    } else {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", this.getPackageName(), null));
      startActivityForResult(intent, 1112);
    }
  }

  /**
   * 显示认证对话框
   *
   * @param verifyStatus 认证状态
   */
  private void showVerifyDialog(final int verifyStatus) {

    // A single dialog is reused, so repeated loads update it instead of stacking new ones.
    if (bottomDialog == null) {
      bottomDialog = new BottomDialog(this, true, true, false);
    }

    bottomDialog.setVerifyStatus(verifyStatus);
    // The listener is replaced on each call, so its buttons act on the verifyStatus captured in
    // this call.
    bottomDialog.setListener(new BottomDialog.Listener() {
      @Override
      public void onCancel() {
        logout();
      }

      @Override
      public void onConfirm() {

        // Statuses 0 and 2 open verification with code 111, and 1 simply re-fetches the status.
        // Any other value, such as 3, only closes the dialog, while cancel and close log out.
        if (verifyStatus == 0) {
          startActivityForResult(
              new Intent(MainActivity.this, DriverAuthActivity.class).putExtra("startType", 1)
                  .putExtra("which", verifyStatus).putExtra("backname", "接单"), 111);
        } else if (verifyStatus == 1) {//刷新认证状态

          loadDriverInfo();
        } else if (verifyStatus == 2) {

          startActivityForResult(
              new Intent(MainActivity.this, DriverAuthActivity.class).putExtra("startType", 1)
                  .putExtra("which", verifyStatus).putExtra("backname", "接单"), 111);
        } else {
          bottomDialog.dismiss();
        }
      }

      @Override public void onClose() {
        logout();
      }
    });
    // Called on every invocation, even when the dialog is already showing with an older status.
    bottomDialog.showBottom();
  }

  /**
   * 提示开启GPS的弹框
   */
  private void showGpsDialog() {

    if (locationDialog == null) {
      locationDialog = new LocationSettingsDialog(this);
    }

    locationDialog.builder()
        .title(getResources().getString(R.string.hint))
        .message(getResources().getString(R.string.rtv_gps_tip))
        .positiveText(getResources().getString(R.string.btn_location_settings))
        .negativeText(getResources().getString(R.string.got_it))
        .listener(new LocationSettingsDialog.LocationSettingsListener() {
          @Override
          public void onNegative() {

            ToastUtil.showMessage(
                MainActivity.this.mContext.getResources().getString(R.string.closedgps),
                MainActivity.this.mContext);
            // Declining GPS still runs the order lookup, so tracking state is refreshed without
            // GPS.
            loadInTransitOrder();
            locationDialog.dismiss();
          }

          @Override
          public void onPositive() {

            // 转到手机设置界面，用户设置GPS
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The user's return arrives in onActivityResult as 1111 and ends in the 1111 switch
            // case.
            startActivityForResult(intent, 1111);
            locationDialog.dismiss();
          }
        });
  }

  /**
   * 提示开启通知权限，以便后台定位
   */
  private void showBackgroundLocationDialog() {

    if (keepLiveDialog == null) {
      keepLiveDialog = new LocationSettingsDialog(this);
    }

    keepLiveDialog.builder()
        .title(getResources().getString(R.string.hint))
        .message(getResources().getString(R.string.start_open_notification))
        .positiveText(getResources().getString(R.string.btn_location_settings))
        .negativeText(getResources().getString(R.string.got_it))
        .listener(new LocationSettingsDialog.LocationSettingsListener() {
          @Override
          public void onNegative() {

            // Declining still starts the service, only without notifications enabled.
            Intent intent = new Intent(MainActivity.this.mContext, LocationKeepLive.class);
            startService(intent);
            keepLiveDialog.dismiss();
          }

          @Override
          public void onPositive() {

            // 转到应用通知设置界面
            MainActivity.this.openAppSettings();
            keepLiveDialog.dismiss();
          }
        });
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, String[] permissions,
      final int[] grantResults) {

    switch (requestCode) {
      case 1001:
        // An empty result array, such as from an interrupted request, shows an error and finishes
        // only this activity.
        if (grantResults.length > 0) {
          for (int result : grantResults) {
            // A single denied permission closes every activity through AppManager, because the app
            // needs all five.
            if (result != PackageManager.PERMISSION_GRANTED) {
              ToastUtil.showMessage("需要您同意打开网络、定位等权限，才能使用", mContext);
              finish();
              AppManager.getAppManager().finishAllActivity();
              return;
            }
          }
          if (!isGpsEnabled()) {

            showGpsDialog();
          } else {

            loadInTransitOrder();
          }
        } else {

          ToastUtil.showMessage("发生未知错误", mContext);
          finish();
        }
        break;
      case 1002:
      case 8000:
        // Codes 1002 (the goods tab's location) and 8000 are passed on to the fragment shown in the
        // navigation bar, which does its own handling.
        navBar.getCurrentButton().getFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);

        break;
      case 1111:

        // Both branches run the order lookup; the only difference is the toast when GPS is still
        // off.
        if (isGpsEnabled()) {
          loadInTransitOrder();
        } else {
          loadInTransitOrder();
          ToastUtil.showMessage("GPS未开启!", mContext);
        }

        break;
      case 1112:
        // Reached after returning from notification settings; the service starts whether or not
        // notifications were enabled.
        Intent intent = new Intent(mContext, LocationKeepLive.class);
        startService(intent);
        break;
    }
  }

  @Override
  public void onReselect(NavigationButton navigationButton) {
    Fragment fragment = navigationButton.getFragment();
    // Reselecting the current tab refreshes only fragments that implement RefreshableFragment;
    // others are left alone.
    if (fragment != null && fragment instanceof RefreshableFragment) {
      RefreshableFragment reFragment = (RefreshableFragment) fragment;
      reFragment.refresh();
    }
  }

  public void showSignTransContractDialog() {

    if (contractDialog == null) {

      contractDialog = new ContractDialog(mContext);
    }

    // The listener is set on the builder, and only confirm has an effect, triggering
    // signTransContract.
    contractDialog.getBuilder().setListener(new ContractDialog.Listener() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onConfirm() {
        signTransContract();
      }

      @Override
      public void onClose() {
      }

      @Override
      public void onDismiss() {
      }
    });
  }

  private void signTransContract() {

    // Without a connection, a toast replaces the request.
    if (!Utils.isNetworkConnected(mContext)) {
      ToastUtil.showShortToast(mContext.getResources().getString(R.string.look_network));
      return;
    }

    String contractJson = new Gson().toJson("");

    HttpClient.postJson("/api/driver/trans_contract/sign",
        appPreferences.getString(MyContents.ACCESSTOKEN, ""),
        appPreferences.getString(MyContents.DEVICEID, ""),
        contractJson, new ContextResponseHandler(mContext, "") {
          @Override
          public void onFailure(Throwable error) {
            super.onFailure(error);
            MyLog.d(className, " sign error =>" + error.toString());
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.operationfail));
          }

          @Override
          public void onSuccess(String responseBody) {
            super.onSuccess(responseBody);

            // Code "200" shows a success toast. Otherwise the text is read from a nested message
            // object, and any parse failure shows a generic error toast.
            if (responseBody != null) {

              try {
                JSONObject entityObject = new JSONObject(responseBody);
                if (entityObject.getString("code").equals("200")) {

                  ToastUtil.showShortToast(mContext.getResources().getString(R.string.witness_success));
                } else {
                  JSONObject messageObj = entityObject.getJSONObject("message");
                  String message = messageObj.getString("message");
                  ToastUtil.showMessage(message, mContext);
                }
              } catch (Exception e) {

                MyLog.d(className, " sign e =>" + e.toString());
                ToastUtil.showShortToast(mContext.getResources().getString(R.string.moerror_status));
              }
            }
          }
        });
  }

  /**
   * Because it is sticky, the last posted NetChangeEvent is also delivered when this object
   * registers, not only events posted afterwards.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void executeNetChangeEvent(NetChangeEvent netChangeEvent) {

    //网络恢复后刷新司机信息
    if (netChangeEvent.isNet()) {
      // Only a reconnect triggers a reload; a lost connection is ignored here.
      loadDriverInfo();
    }
  }
}
