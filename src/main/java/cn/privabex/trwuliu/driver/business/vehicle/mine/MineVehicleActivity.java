/*
 * Lists the driver's vehicles with pull-to-refresh, and reloads them in every onResume, after a
 * RESULT_OK from any page started with request code 180, and after a successful delete or union
 * bind. A tap opens the detail page or the temp-plate page, chosen by verify status and the
 * temp-license flag. A long press asks to confirm deletion, keyed by vehicle id, or by bind id
 * when the id is empty or "0". An add menu, reached from the add button or the empty-state action,
 * offers binding a whole truck, a union bind after a presenter check, or adding a vehicle.
 * Presenter results arrive through the MineVehicleView callbacks, and onCreate must call initView
 * before initData and initListener.
 */
package cn.privabex.trwuliu.driver.business.vehicle.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MineVehicleAdapter;
import app.camera.ActionThrottle;
import app.driver.adapter.VehicleEmptyHolder;
import minevehicle.MineVehiclePresenter;
import minevehicle.MineVehicleView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.OnRvItemLongClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEmptyData;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.add.AddVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.business.vehicle.truck.CarrierTruckActivity;
import cn.privabex.trwuliu.driver.business.vehicle.truck.bind.BindingCarrierTruckActivity;
import cn.privabex.trwuliu.driver.popdialog.ActionPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.PlateInputPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.HashMap;
import java.util.List;

/**
 * 我的车辆
 */

public class MineVehicleActivity extends DriverBasePActivity<MineVehicleView, MineVehiclePresenter<MineVehicleView>> implements View.OnClickListener, MineVehicleView, ZRvRefreshLayout.OnRefreshListener {
  // 返回控件
  private TextView backText;
  // 标题控件
  private TextView titleText;
  // 返回布局
  private RelativeLayout backButton;
  // 关闭布局
  private RelativeLayout closeLayout;
  // 管理控件
  private TextView manageText;
  // 添加车辆
  private TextView addButton;
  // 列表控件
  private ZRecyclerView recyclerView;
  // 空状态布局
  private VehicleEmptyHolder emptyView;
  // 下拉刷新控件
  private ZRvRefreshLayout refreshLayout;
  // 车辆适配器 车辆列表
  private MineVehicleAdapter adapter;

  @Override
  protected MineVehiclePresenter<MineVehicleView> createPresenter() {
    return new MineVehiclePresenter<MineVehicleView>();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.driver_activity_mine_vehicle);
    initView();
    initData();
    initListener();
  }

  /**
   * 初始化监听器
   */
  private void initListener() {
    // 关闭按钮监听
    closeLayout.setOnClickListener(this);
    //点击监听
    backButton.setOnClickListener(this);
    // 设置下拉刷新监听
    refreshLayout.setRefreshListener(this);
    // 添加车辆监听
    addButton.setOnClickListener(this);
    // The empty-state action opens the same add menu as the add button, because the add button is
    // hidden while the list is empty.
    emptyView.setOnClickListener(new VehicleEmptyHolder.OnEmptyActionListener() {
      @Override
      public void onAction() {
        showAddVehicleMenu();
      }
    });

    // 适配器长按监听
    adapter.setRvItemLongClickListener(new OnRvItemLongClickListener() {
      @Override
      public void onRvItemLongClick(View view, int viewType, final int position) {
        // A press that isFastClick reports is dropped, and so are entries that are null or have
        // verify status "8".
        if (ActionThrottle.isFastClick()) {
          return;
        }
        VehicleEntity vehicle = adapter.getData().get(position);
        if (vehicle == null) {
          return;
        }
        if ("8".equals(vehicle.getVerifyStatus())) {
          return;
        }
        // A fresh entity carries only the identifier to delete by. For example, id "0" with bindId
        // "55" gives an entity holding only bindId "55", while id "12" gives one holding only id
        // "12".
        VehicleEntity entity = new VehicleEntity();
        String vehicleNum = vehicle.getId();
        if (TextUtils.isEmpty(vehicleNum) || "0".equals(vehicleNum)) {
          // 没有车辆id时使用绑定id
          String bindId = vehicle.getBindId();
          if (!TextUtils.isEmpty(bindId)) {
            entity.setBindId(bindId);
          }
        } else {
          entity.setId(vehicleNum);
        }
        showDeleteDialog(entity);
      }
    });

    // 适配器item点击监听
    adapter.setRvItemClickListener(new OnRvItemClickListener() {
      @Override
      public void onRvItemClick(View view, int viewType, int position) {
        if (ActionThrottle.isFastClick()) {
          return;
        }
        openVehicleDetail(position);
      }
    });
  }

  /**
   * 打开车辆详情页面
   */
  private void openVehicleDetail(int position) {
    // Only verify status "7" or "9" opens a page; a tap on any other status does nothing.
    VehicleEntity vehicle = adapter.getData().get(position);
    String status = vehicle.getVerifyStatus();
    if ("8".equals(status)) {
      // 状态为8时不进入详情页面
      return;
    }
    if ("7".equals(status)) {
      // Inside this branch the status is "7", so statusInt always ends up as 7.
      int statusInt = 0;
      if (!TextUtils.isEmpty(status)) {
        statusInt = Integer.valueOf(status);
      }
      if (vehicle.isTempLicense()) {
        // 跳转到临牌页面
        startActivityForResult(new Intent(MineVehicleActivity.this, TempVehicleNumActivity.class)
          .putExtra("id", vehicle.getId())
          .putExtra("bindId", vehicle.getBindId())
          .putExtra("origin", "view")
          .putExtra("backname", "\u6211\u7684\u8f66\u8f86"), 180);
      } else {
        // 跳转到车辆详情页面
        startActivityForResult(new Intent(MineVehicleActivity.this, VehicleDetailActivity.class)
          .putExtra("id", vehicle.getId())
          .putExtra("verifyStatus", statusInt)
          .putExtra("backname", "\u6211\u7684\u8f66\u8f86"), 180);
      }
    } else if ("9".equals(status)) {
      // A status "9" entry opens a page only when it has a bind id; without one, the tap does
      // nothing.
      String bindId = vehicle.getBindId();
      if (!TextUtils.isEmpty(bindId)) {
        // Inside this branch the status is "9", so statusInt always ends up as 9.
        int statusInt = 0;
        if (!TextUtils.isEmpty(status)) {
          statusInt = Integer.valueOf(status);
        }
        if (vehicle.isTempLicense()) {
          //跳转到临牌页面
          startActivityForResult(new Intent(MineVehicleActivity.this, TempVehicleNumActivity.class)
            .putExtra("origin", "view")
            .putExtra("bindId", vehicle.getBindId())
            .putExtra("id", vehicle.getId())
            .putExtra("backname", "\u6211\u7684\u8f66\u8f86"), 180);
        } else {
          // The detail page gets the bind id, verifyStatus, vehicle id and the same backname
          // label, and is started with request 180, so a RESULT_OK return reloads the list.
          startActivityForResult(new Intent(MineVehicleActivity.this, VehicleDetailActivity.class)
            .putExtra("bindId", Long.valueOf(vehicle.getBindId()))
            .putExtra("verifyStatus", statusInt)
            .putExtra("bindId", vehicle.getBindId())
            .putExtra("id", vehicle.getId())
            .putExtra("backname", "\u6211\u7684\u8f66\u8f86"), 180);
        }
      }
    }
  }

  /**
   * 显示联合绑定车牌输入弹框
   */
  private void showUnionBindDialog() {
    // Confirming closes the popup and passes the entered plate to the presenter; the outcome
    // arrives in bindUnionVehicleResult.
    final PlateInputPopup dialog = new PlateInputPopup(this);
    dialog.setOnClickListener(new PlateInputPopup.PlateListener() {
      @Override
      public void onPlateConfirmed(String plate) {
        dialog.dismiss();
        presenter.bindUnionVehicle(plate);
      }
    });
    dialog.showBottom();
  }

  /**
   * 删除展示弹框
   *
   * @param entity 车辆数据
   */
  private void showDeleteDialog(final VehicleEntity entity) {
    // The dialog is shown first, then its text and buttons are set through the chained calls. The
    // right button sends the delete and then closes the dialog.
    final TitleDescDialog dialog = new TitleDescDialog(this);
    dialog.show().setDesc(getResources().getString(R.string.delete_vehicle_desc))
      .setRightButtonText(getResources().getString(R.string.sure))
      .setLeftButtonText(getResources().getString(R.string.cancel))
      .setListener(new TitleDescDialog.TitleDescListener() {
        @Override
        public void onRightClick() {
          deleteVehicle(entity);
          if (dialog != null) {
            dialog.dismiss();
          }
        }

        @Override
        public void onLeftClick() {
          dialog.dismiss();
        }
      });
  }

  /**
   * 删除车辆
   *
   * @param entity 车辆数据
   */
  private void deleteVehicle(VehicleEntity entity) {
    // The map always holds exactly one key: "id" when the entity has an id, otherwise "bindId". A
    // null entity returns before any request is made.
    HashMap<String, Object> map = new HashMap<>();
    if (entity == null) {
      return;
    }
    if (!TextUtils.isEmpty(entity.getId())) {
      // 存放车辆id
      map.put("id", entity.getId());
    } else {
      // 存放绑定id
      map.put("bindId", entity.getBindId());
    }
    presenter.requestDeleteVehicle(map);
  }

  /**
   * 展示运单弹框
   *
   * @param orderId 运单id
   */
  private void showWayBillDialog(final long orderId) {
    // Used when a delete is refused because of a waybill. The right button opens that waybill's
    // detail with the order id as a string, and it is not started for a result.
    final MessageDialog dialog = new MessageDialog(this);
    dialog.setDesc(getResources().getString(R.string.vehicle_delete_desc))
      .setLeftButtonText(getResources().getString(R.string.cancel))
      .setRightButtonText(getResources().getString(R.string.go_delete))
      .setListener(new MessageDialog.MessageListener() {
        @Override
        public void onLeftClick() {
          dialog.dismiss();
        }

        @Override
        public void onRightClick() {
          dialog.dismiss();
          startActivity(new Intent(MineVehicleActivity.this, WayBillDetailActivity.class)
            .putExtra("id", String.valueOf(orderId))
            .putExtra("origin", "wb")
            .putExtra("backname", "\u6211\u7684\u8f66\u8f86"));
        }
      }).show();
  }

  /**
   * 展示无法删除车辆 弹框
   */
  private void showCannotDeleteDialog() {
    // A plain notice shown when a delete is refused and no order id is given.
    final ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
    dialog.setDescText(getResources().getString(R.string.vehicle_tip_desc));
    dialog.setButtonText(getResources().getString(R.string.i_got_it));
    dialog.setListener(new ConfirmDialogBuilder.ConfirmListener() {
      @Override
      public void onConfirm() {
        dialog.dismissDialog();
      }
    }).show();
  }

  /**
   * 展示添加车辆菜单
   */
  private void showAddVehicleMenu() {
    final ActionPopup actionPopup = new ActionPopup(this);
    actionPopup.setConfirmVisible(false);
    // The callbacks map to actions as follows: onConfirm opens whole-truck binding, onReport runs
    // the union-bind check, and onCancel opens add-vehicle. Only add-vehicle is started with
    // request 180.
    actionPopup.setOnClickListener(new ActionPopup.ActionPopupListener() {
      @Override
      public void onConfirm() {
        actionPopup.dismiss();
        // 跳转到绑定整车页面
        startActivity(new Intent(MineVehicleActivity.this, BindingCarrierTruckActivity.class));
      }

      @Override
      public void onReport() {
        actionPopup.dismiss();
        // 验证是否可以进行联合绑定
        presenter.checkCanBindUnionVehicle();
      }

      @Override
      public void onCancel() {
        actionPopup.dismiss();
        // 跳转到添加车辆页面
        startActivityForResult(new Intent(MineVehicleActivity.this, AddVehicleActivity.class)
          .putExtra("backname", "\u6211\u7684\u8f66\u8f86"), 180);
      }

      @Override
      public void onDismiss() {
        actionPopup.dismiss();
      }
    });
    actionPopup.showBottom();
  }


  /**
   * 初始化内容
   */
  private void initData() {
    // A backname extra, when present, replaces the default back text.
    String backName = getIntent().getStringExtra("backname");
    manageText.setText(getResources().getString(R.string.oil_action_record));
    titleText.setText(getResources().getString(R.string.mine_vehicle_title));
    if (TextUtils.isEmpty(backName)) {
      backText.setText(getResources().getString(R.string.back));
    } else {
      backText.setText(backName);
    }
  }

  /**
   * 初始化控件
   */
  private void initView() {
    // 返回控件
    backText = findViewById(R.id.tv_back);
    // 标题控件
    titleText = findViewById(R.id.tv_title);
    // 返回布局
    backButton = findViewById(R.id.rl_back);
    // 关闭布局
    closeLayout = findViewById(R.id.rl_close);
    // 管理控件
    manageText = findViewById(R.id.tv_add);
    // 下拉刷新布局
    refreshLayout = findViewById(R.id.rv_refresh);
    // 从布局中获取列表控件
    recyclerView = refreshLayout.zRecyclerView;
    // 添加车辆 文本
    addButton = findViewById(R.id.tv_status);
    // 显示关闭布局和管理控件
    closeLayout.setVisibility(View.VISIBLE);
    // The close layout and the manage text start hidden and are shown here; a tap on the close
    // layout opens CarrierTruckActivity in onClick.
    manageText.setVisibility(View.VISIBLE);
    manageText.setTextColor(getResources().getColor(R.color.driver_color_008edd));
    // 车辆数据适配器
    adapter = new MineVehicleAdapter();
    // 空状态布局
    VehicleEmptyData emptyData = new VehicleEmptyData(R.mipmap.ic_empty_vehicle, getResources().getString(R.string.mine_vehicle_empty_title),
      getResources().getString(R.string.mine_vehicle_empty_desc), getResources().getString(R.string.vehicle_empty_add), EmptyEnum.STATUE_DEFAULT);
    // 底部状态
    FooterStateController footerStatus = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);

    // emptyView is kept as a field so that initListener can attach its action later.
    emptyView = new VehicleEmptyHolder(this, emptyData);
    adapter.addRvEmptyView(emptyView).addRvFooterView(new FooterView(this, footerStatus));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    // The throttle applies to all three click targets before the switch runs.
    if (ActionThrottle.isFastClick()) {
      return;
    }
    // 根据控件id处理点击事件
    switch (v.getId()) {
      case R.id.rl_close:
        // 跳转整车管理页面
        startActivity(new Intent(MineVehicleActivity.this, CarrierTruckActivity.class));
        break;
      case R.id.rl_back:
        // 页面销毁
        finish();
        break;
      case R.id.tv_status:
        // 添加车辆 点击事件
        showAddVehicleMenu();
        break;
      default:
        break;
    }
  }

  @Override
  public void updateVehicleResult(List<VehicleEntity> vehicleEntityList) {
    // The add button shows only when the list is non-empty. For example, a size of 0 or a null
    // list hides it, which leaves the empty-state action as the way in.
    if (vehicleEntityList != null && vehicleEntityList.size() > 0) {
      addButton.setVisibility(View.VISIBLE);
    } else {
      addButton.setVisibility(View.GONE);
    }

    // The list is handed to the adapter as-is, including when it is null.
    adapter.setData(vehicleEntityList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void deleteVehicleResult(DeleteVehicleEntity data) {
    if (data == null) {
      return;
    }
    // A successful delete shows a toast and reloads the list. A refusal shows the waybill dialog
    // when an order id is present, and otherwise the cannot-delete notice.
    if (data.getDelete()) {
      // 删除成功
      ToastUtil.showShortToast(getResources().getString(R.string.delete_success));
      onRefresh();
    } else {
      // 删除失败 有运单id时展示运单弹框
      Long orderId = data.getOrderId();
      if (orderId == null) {
        showCannotDeleteDialog();
      } else {
        showWayBillDialog(orderId);
      }
    }
  }

  @Override
  public void bindUnionVehicleResult(Boolean data) {
    // The Boolean result is not read; every call shows the success toast and reloads.
    ToastUtil.showShortToast(getResources().getString(R.string.vehicle_operate_success));
    onRefresh();
  }

  @Override
  public void checkCanBindUnionVehicleResult(Boolean data) {
    // A null or false result leaves the page unchanged.
    if (data != null && data) {
      // 展示绑定车牌弹框
      showUnionBindDialog();
    }
  }

  @Override
  public void closeRefresh() {
    // Both the pull-down and the load-more indicators are stopped. The null checks let this run
    // safely before initView has assigned the widgets.
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
    if (recyclerView != null) {
      recyclerView.setLoading(false);
    }
  }

  /**
   * 下拉刷新回调
   */
  @Override
  public void onRefresh() {
    // 请求车辆列表
    presenter.getVehicleList();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume follows onCreate, so the first load happens here; initData requests none. A
    // RESULT_OK return from request 180 reloads once in onActivityResult and again in the onResume
    // that follows it.
    onRefresh();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every page this activity starts for a result uses request 180, so one check covers add,
    // detail and temp-plate returns.
    if (requestCode == 180 && resultCode == RESULT_OK) {
      onRefresh();
    }
  }
}
