/*
 * Shows the driver's current order on a pull-to-refresh page and moves it through its status
 * steps. Each resume or refresh asks the presenter for the goods-weight unit dictionary. A
 * non-empty dictionary result then triggers requests for the dictionary list, unread messages and
 * vehicle status. An order list arriving in showOrders is copied, first element only, into the
 * fragment's fields and views, and the action button forwards those fields to the next screen. For
 * a status "1" order, the button runs a contract check. A missing contract leads through the sign
 * dialog, and pendingVehicleSelect makes sure vehicle selection opens once afterwards.
 */
package cn.privabex.trwuliu.driver.business.orders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.MessageActivity;
import cn.privabex.trwuliu.driver.activity.WaitTakeOrderActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePFragment;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.bean.OrdersEntity;
import cn.privabex.trwuliu.driver.bean.VehicleStatusEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.scan.ScanQRActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.dialog.SignContractDialog;
import cn.privabex.trwuliu.driver.dialog.VehicleDialog;
import cn.privabex.trwuliu.driver.registcar.VehicleAuthActivity;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TokenUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, as its own click handler for every clickable child, and as the
 * swipe-refresh listener.
 */
public class TakeOrderFragment extends DriverBasePFragment<TakeOrderView, TakeOrderPresenter<TakeOrderView>>
        implements TakeOrderView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Starts as "" so a button tap before any order is bound falls to the default branch of
   * startTransportActivity instead of switching on null.
   */
  private String orderStatus = "";// 订单状态
  private View rootView;
  private TextView unreadCountText;// 未读消息数量
  private TextView titleText;
  private RelativeLayout unreadLayout;// 未读消息框
  private ImageView messageIcon;// 消息logo
  // 其他数据
  private ArrayList<DicBean> dicItems = new ArrayList<>();
  private LinearLayout emptyLayout;// 空布局
  private LinearLayout orderContentLayout;// 订单内容布局
  private ZSwipeRefreshLayout swipeRefresh;// 刷新
  private RelativeLayout scanLayout;// 扫码layout
  private Button takeOrderButton;// 接单：提货、上车等按钮
  private Button navButton;// 空布局：接单按钮
  // head数据
  private TextView orderNoText;// 订单号
  private TextView statusText; // 状态
  private TextView priceLabelText;// 价格标签
  private TextView priceText;// 价格
  private TextView amountLabelText;// 载重量标签text
  private TextView loadAddrText;// 装货地址
  private TextView loadContactsText;// 装货联系人
  private TextView loadPhoneText;// 装货联系电话
  private TextView unloadAddrText;// 卸货地址
  private TextView unloadContactsText;// 卸货联系人
  private TextView unloadPhoneText;// 卸货联系电话
  // 货物详情
  private TextView goodsNameText;// 货物名称
  private TextView goodsWeightText;// 载重量
  // 货方信息
  private TextView partyLabel;// 标签(货方或中间方)
  private TextView partyNameText;// 货方名称
  private TextView partyPhoneText;// 货方联系方式
  private TextView viewDetailButton;// 订单详情按钮
  // 其他缓存数据
  private boolean pendingVehicleSelect;// 签约后是否跳转选择车辆
  /**
   * Both dialogs are created on first use, reused afterwards, and dismissed in onDestroy.
   */
  private SignContractDialog confirmPopup;
  private VehicleDialog statusPopup;
  /**
   * 数据
   */
  private String orderType;// 后台返回
  private String orderId;
  /**
   * bindPartyInfo treats only "1" as shipper and everything else as broker, while showFreight
   * treats only "2" as broker and everything else as shipper.
   */
  private String origin;// 数据来源,1货方，2中间方
  private String orderNo;// 订单号
  /**
   * The three pound fields start as "" and bindFirstOrder resets them to "" when an order has no
   * pound number, so status "3" extras never carry a previous order's pound data.
   */
  private String poundNo = "";// 磅单号
  private String poundDoc = "";// 磅单说明
  private String poundCapacity = "";//磅单吨位
  private String loadCity;
  private String unloadCity;
  private String loadLat;// 装货纬度
  private String loadLon;// 装货经度
  private String unloadLat;// 卸货纬度
  private String unloadLon;// 卸货经度
  private String loadCounty;// 装货区县
  private String unloadCounty;// 卸货区县
  private String totalAmount;// 总金额
  private String oilCardAmount;// 油卡金额
  private String settleObj;// 结算对象
  private String loadAddr;// 装货地址
  private String unloadAddr;// 卸货地址
  private String goodsName;// 货物名称
  private String brokerName;// 经纪人姓名
  private String brokerPrice;// 经纪人运费
  private String shipperPrice;// 货方运费
  private String loadAddrDetail;// 装货详细地址
  private String unloadAddrDetail;// 卸货详细地址
  private String goodsWeightUnit;// 计量单位
  private long shipperCid;
  /**
   * When true, showLoadAddress strips the detail part from both addresses.
   */
  private boolean addrHidden;// 地址是否隐藏
  private String brokerIdCard;//经纪人的证件号
  private String specialMark;//是否特殊运单
  private String loadAddrTitle;
  private String unloadAddrTitle;
  //油卡相关字段
  private String oilCardMode;//油卡模式
  private String oilCardRatio;//油卡比例
  private String vehicleId;//车辆id
  private String vehicleNo;//车牌号

  @Override
  protected TakeOrderPresenter<TakeOrderView> createPresenter() {
    return new TakeOrderPresenter<>();
  }

  /**
   * Called on every onResume; onRefresh sends the same dictionary request directly.
   */
  private void loadDictionary() {
    presenter.loadDicByCode("hwzldwdm");//get货物重量单位
  }

  /**
   * Collects only the permissions still missing. If any are missing, it requests them under code
   * 8000, the code onRequestPermissionsResult checks before starting the scan. If all are granted,
   * the scanner opens at once with type 1.
   */
  private void checkPermissionsAndScan() {
    List<String> permissionsList = new ArrayList<>();
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
      permissionsList.add(Manifest.permission.CAMERA);
    }
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
        PackageManager.PERMISSION_GRANTED) {
      permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    if (!permissionsList.isEmpty()) {// 判断是否已经赋予权限
      String[] permissions = new String[permissionsList.size()];
      permissionsList.toArray(permissions);
      ActivityCompat.requestPermissions(getActivity(), permissions, 8000);
    } else {
      Intent intent1 = new Intent(getActivity(), ScanQRActivity.class);
      intent1.putExtra("type", 1);
      startActivity(intent1);
    }
  }

  /**
   * The only place in the fragment that asks the presenter for orders. It is reached from
   * loadTransitOrders, from the status 8 vehicle dialog action, and from a successful result for
   * code 1800.
   */
  private void refreshOrderStatus() {
    presenter.loadOrders();
  }

  /**
   * 定位权限返回后由首页调用，重新加载在途订单
   */
  public void loadTransitOrders() {
    refreshOrderStatus();
  }

  /**
   * Sends three independent requests. It runs after a non-empty dictionary result and after an OK
   * result for code 180.
   */
  private void loadBaseData() {
    presenter.loadDicList();
    presenter.loadUnreadMessages();
    presenter.loadVehicleInfo();//验证车辆状态
  }

  /**
   * Dispatches on the bound order's status. "1" starts the contract check, and "2" and "3" open
   * TransportActivity under code 180 with the cached order fields. Every other status does
   * nothing, which matches updateStatusView hiding the button for "4" to "7".
   */
  private void startTransportActivity() {
    switch (orderStatus) {
      case "1":// 接单
        // Must be set before checkContract, because transContractResult only opens vehicle
        // selection while the flag is true.
        pendingVehicleSelect = true;
        String driverId = String.valueOf(DriverInfoUtil.getDriverInfo().getId());
        presenter.checkContract(driverId);
        break;
      case "2":// 提货
        // The "orderType" extra carries the status ("2" here), while the backend order type goes
        // under "type". For status "2", the load title is sent as "loadaddressTitle".
        startActivityForResult(new Intent(attachedContext, TransportActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("shipperCid", shipperCid)
                .putExtra("orderType", orderStatus)
                .putExtra("loadaddressTitle", loadAddrTitle)
                .putExtra("unloadaddressTitle", unloadAddrTitle)
                .putExtra("loadLat", loadLat)
                .putExtra("loadLon", loadLon)
                .putExtra("unloadLat", unloadLat)
                .putExtra("unloadLon", unloadLon)
                .putExtra("loadCity", loadCity)
                .putExtra("unloadCity", unloadCity)
                .putExtra("loadCounty", loadCounty)
                .putExtra("unloadCounty", unloadCounty)
                .putExtra("goodsWeightUnit", goodsWeightUnit)
                .putExtra("orderNo", orderNo)
                .putExtra("vehicleNo", vehicleNo)
                .putExtra("goodsName", goodsName)
                .putExtra("loadAddr", loadAddr)
                .putExtra("unloadAddr", unloadAddr)
                .putExtra("totalAmount", totalAmount)
                .putExtra("oilCardAmount", oilCardAmount)
                .putExtra("settleObj", settleObj)
                .putExtra("brokerName", brokerName)
                .putExtra("brokerIdCard", brokerIdCard)
                .putExtra("type", orderType)
                .putExtra("shipperPrice", shipperPrice)
                .putExtra("brokerPrice", brokerPrice)
                .putExtra("oilCardMode", oilCardMode)
                .putExtra("oilCardRatio", oilCardRatio)
                .putExtra("specialMark", specialMark)
                .putExtra("driverName", DriverInfoUtil.getDriverInfo().getDriverName())
                .putExtra("idCard", DriverInfoUtil.getDriverInfo().getIdcard())
                .putExtra("backname", "接单"), 180);
        break;
      case "3":// 发车
        // Status "3" sends pound number, note, capacity and vehicleId in addition, but leaves out
        // the load address title.
        startActivityForResult(new Intent(attachedContext, TransportActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("shipperCid", shipperCid)
                .putExtra("orderType", orderStatus)
                .putExtra("unloadaddressTitle", unloadAddrTitle)
                .putExtra("loadLat", loadLat)
                .putExtra("loadLon", loadLon)
                .putExtra("unloadLat", unloadLat)
                .putExtra("unloadLon", unloadLon)
                .putExtra("goodsWeightUnit", goodsWeightUnit)
                .putExtra("loadCity", loadCity)
                .putExtra("unloadCity", unloadCity)
                .putExtra("loadCounty", loadCounty)
                .putExtra("unloadCounty", unloadCounty)
                .putExtra("poundNo", poundNo)
                .putExtra("poundDoc", poundDoc)
                .putExtra("poundCapacity", poundCapacity)
                .putExtra("vehicleId", vehicleId)
                .putExtra("orderNo", orderNo)
                .putExtra("vehicleNo", vehicleNo)
                .putExtra("goodsName", goodsName)
                .putExtra("loadAddr", loadAddr)
                .putExtra("unloadAddr", unloadAddr)
                .putExtra("totalAmount", totalAmount)
                .putExtra("oilCardAmount", oilCardAmount)
                .putExtra("settleObj", settleObj)
                .putExtra("brokerName", brokerName)
                .putExtra("brokerIdCard", brokerIdCard)
                .putExtra("type", orderType)
                .putExtra("shipperPrice", shipperPrice)
                .putExtra("brokerPrice", brokerPrice)
                .putExtra("oilCardMode", oilCardMode)
                .putExtra("oilCardRatio", oilCardRatio)
                .putExtra("specialMark", specialMark)
                .putExtra("driverName", DriverInfoUtil.getDriverInfo().getDriverName())
                .putExtra("idCard", DriverInfoUtil.getDriverInfo().getIdcard())
                .putExtra("backname", "接单"), 180);
        break;
      default:
        break;
    }
  }

  /**
   * Reads only element 0, so the caller must pass a non-empty list. A null first element returns
   * before any field or view changes, so the previous order stays on screen.
   */
  private void bindFirstOrder(List<OrdersEntity> list) {
    OrdersEntity orders = list.get(0);
    if (orders == null) {
      return;
    }
    orderType = orders.getType();
    orderId = orders.getId();
    shipperCid = orders.getShipperCid();
    specialMark = orders.getSpecialMark();
    orderNo = orders.getOrderNo();
    loadLon = orders.getLoadLon();// 装货经度
    loadLat = orders.getLoadLat();// 装货纬度
    orderStatus = orders.getStatus();
    loadCity = orders.getLoadCity();
    loadAddr = orders.getLoadAddr();// 装货地址
    vehicleId = orders.getVehicleId();
    unloadLat = orders.getUnloadLat();
    unloadLon = orders.getUnloadLon();
    settleObj = orders.getSettleObj();
    goodsName = orders.getGoodsName();
    vehicleNo = orders.getVehicleNo();
    unloadCity = orders.getUnloadCity();
    unloadAddr = orders.getUnloadAddr();
    loadCounty = orders.getLoadCounty();
    brokerName = orders.getBrokerName();
    totalAmount = orders.getTotalAmount();// 总金额
    brokerPrice = orders.getBrokerPrice();
    oilCardMode = orders.getOilcardMode();//油卡模式
    brokerIdCard = orders.getBrokerIdCard();
    shipperPrice = orders.getShipperPrice();
    oilCardRatio = orders.getOidcardRatio();//油卡比例
    unloadCounty = orders.getUnloadCounty();
    // Both the title and the detail fields come from getLoadDetail, and likewise for unload. The
    // detail copies are what showLoadAddress removes from the full address.
    loadAddrTitle = orders.getLoadDetail();
    oilCardAmount = orders.getOilcardAmount();// 油卡金额
    unloadAddrTitle = orders.getUnloadDetail();
    poundNo = orders.getPoundNo();//磅单号
    origin = orders.getOrigin();
    addrHidden = orders.isAddrHide();
    loadAddrDetail = orders.getLoadDetail();
    unloadAddrDetail = orders.getUnloadDetail();
    orderNoText.setText(orders.getOrderNo());//设置订单号
    // Pound note and capacity are kept only when a pound number exists. A null or empty number
    // resets all three to "", so later intent extras hold "" rather than null.
    if (!TextUtils.isEmpty(poundNo)) {
      poundDoc = orders.getUnloadDoc();
      poundCapacity = orders.getUnloadCapacity();
    } else {
      poundNo = "";
      poundDoc = "";
      poundCapacity = "";
    }
    // The unit must be resolved before updateStatusView, because the weight labels there
    // concatenate goodsWeightUnit.
    goodsWeightUnit = DefaultDicUtil.getDic("hwzldwdm", orders.getGoodsWeightUnit());
    updateStatusView(orders);
  }

  /**
   * A null status returns before bindPartyInfo, so contacts, goods and party details keep the
   * previous order's values. Amount fields go through new BigDecimal, so each shown amount must be
   * a numeric string, otherwise the constructor throws.
   */
  private void updateStatusView(OrdersEntity orders) {
    String status = orders.getStatus();
    if (status == null) {
      return;
    }
    switch (status) {
      // Only statuses "1" to "3" set a text colour and background for the status label. Later
      // statuses keep whatever styling was applied last.
      case "1":// 接单
        statusText.setText(getResources().getString(R.string.wait_pull_single));
        statusText.setTextColor(getResources().getColor(R.color.orange));
        statusText.setBackgroundResource(R.drawable.style_waitloading);
        takeOrderButton.setVisibility(View.VISIBLE);
        priceLabelText.setText(getResources().getString(R.string.freight));
        amountLabelText.setText(String.format("%s%s", getResources().getString(R.string.load_weight), goodsWeightUnit));
        takeOrderButton.setText(getResources().getString(R.string.pull_order_text));
        takeOrderButton.setClickable(true);
        // For "1", the address may be shortened through showLoadAddress. Statuses "2" to "4"
        // always show the full addresses.
        showLoadAddress();
        showFreight();
        break;
      case "2":// 提货
        statusText.setText(getResources().getString(R.string.load));
        statusText.setTextColor(getResources().getColor(R.color.red));
        statusText.setBackgroundResource(R.drawable.style_load);
        takeOrderButton.setVisibility(View.VISIBLE);
        takeOrderButton.setText(getResources().getString(R.string.detail));
        takeOrderButton.setClickable(true);
        priceLabelText.setText(getResources().getString(R.string.freight));
        amountLabelText.setText(String.format("%s%s", getResources().getString(R.string.load_weight), goodsWeightUnit));
        loadAddrText.setText(loadAddr);
        unloadAddrText.setText(unloadAddr);
        showFreight();
        break;
      // In transit, the price becomes the estimate and the vehicle check is requested again, so
      // onVehicleStatus can raise the vehicle dialog on this screen.
      case "3":// 发车
        statusText.setText(getResources().getString(R.string.on_the_way));
        statusText.setTextColor(getResources().getColor(R.color.brown));
        statusText.setBackgroundResource(R.drawable.style_onthewaybill);
        takeOrderButton.setVisibility(View.VISIBLE);
        takeOrderButton.setText(getResources().getString(R.string.detail));
        takeOrderButton.setClickable(true);
        priceLabelText.setText(getResources().getString(R.string.expected_price));
        priceText.setText(Utils.fun2(new BigDecimal(orders.getEstimateAmount())));// 预估金额
        amountLabelText.setText(getResources().getString(R.string.expected_weight));
        loadAddrText.setText(loadAddr);
        unloadAddrText.setText(unloadAddr);
        // This request is in addition to the one in loadBaseData, so a status "3" order may cause
        // two vehicle status callbacks in one refresh.
        presenter.loadVehicleInfo();//验证车辆状态
        break;
      case "4":// 卸货
        takeOrderButton.setVisibility(View.GONE);
        statusText.setText(getResources().getString(R.string.unloading));
        priceLabelText.setText(getResources().getString(R.string.expected_price));
        priceText.setText(Utils.fun2(new BigDecimal(orders.getEstimateAmount())));
        amountLabelText.setText(getResources().getString(R.string.expected_weight));
        loadAddrText.setText(loadAddr);
        unloadAddrText.setText(unloadAddr);
        break;
      case "5":// 签收
        statusText.setText(getResources().getString(R.string.wait_sign));
        takeOrderButton.setVisibility(View.GONE);
        priceLabelText.setText(getResources().getString(R.string.wait_sign_amount));
        priceText.setText(Utils.fun2(new BigDecimal(orders.getEstimateAmount())));
        amountLabelText.setText(getResources().getString(R.string.expected_weight));
        showLoadAddress();
        break;
      // Only status "6" shows getFinishAmount; statuses "3" to "5" show getEstimateAmount.
      case "6":// 完成和支付成功
        statusText.setText(getResources().getString(R.string.payment_receivable));
        takeOrderButton.setVisibility(View.GONE);
        priceLabelText.setText(getResources().getString(R.string.payment_receivable_amount));
        priceText.setText(Utils.fun2(new BigDecimal(orders.getFinishAmount())));
        amountLabelText.setText(getResources().getString(R.string.expected_weight));
        showLoadAddress();
        break;
      // A cancelled order still shows the freight through showFreight, but the action button is
      // hidden.
      case "7":// 取消
        statusText.setText(getResources().getString(R.string.canceled));
        takeOrderButton.setVisibility(View.GONE);
        priceLabelText.setText(getResources().getString(R.string.freight));
        amountLabelText.setText(String.format("%s%s", getResources().getString(R.string.load_weight), goodsWeightUnit));
        showFreight();
        break;
      // An unknown status leaves the status label and button untouched but still refreshes the
      // party and goods section below.
      default:
        break;
    }
    // Runs for every non-null status, after the fields used here (goodsName, goodsWeightUnit,
    // origin, brokerName) have been set by bindFirstOrder.
    bindPartyInfo(orders);
  }

  /**
   * Every listener points back to this fragment; onClick tells the views apart by id.
   */
  private void bindClickListeners() {
    scanLayout.setOnClickListener(this);
    takeOrderButton.setOnClickListener(this);
    messageIcon.setOnClickListener(this);
    unreadLayout.setOnClickListener(this);
    viewDetailButton.setOnClickListener(this);
    navButton.setOnClickListener(this);
    loadPhoneText.setOnClickListener(this);
    unloadPhoneText.setOnClickListener(this);
    partyPhoneText.setOnClickListener(this);
    swipeRefresh.setOnRefreshListener(this);
  }

  /**
   * Must run before bindClickListeners, which dereferences the views found here. The message icon
   * starts as the "no new" image until updateMessageDot changes it.
   */
  private void initViews(View rootView) {
    titleText = (TextView) rootView.findViewById(R.id.title_middle_text);
    takeOrderButton = (Button) rootView.findViewById(R.id.take_order_btn);// 订单状态按钮
    messageIcon = (ImageView) rootView.findViewById(R.id.message_btn);
    scanLayout = (RelativeLayout) rootView.findViewById(R.id.right_btn_layout);
    scanLayout.setVisibility(View.VISIBLE);
    ImageView scanIcon = (ImageView) rootView.findViewById(R.id.right_btn);
    ImageView userIcon = (ImageView) rootView.findViewById(R.id.left_btn);
    orderContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_main_orderinfo);
    swipeRefresh = (ZSwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_layout);
    unreadLayout = (RelativeLayout) rootView.findViewById(R.id.unread_message_layout);
    unreadCountText = (TextView) rootView.findViewById(R.id.unread_message_count);
    emptyLayout = (LinearLayout) rootView.findViewById(R.id.fragment_main_orderinfo_isempty);
    navButton = (Button) rootView.findViewById(R.id.find_order_btn);// 空布局寻找货源按钮
    orderNoText = (TextView) rootView.findViewById(R.id.order_number);// 订单号
    statusText = (TextView) rootView.findViewById(R.id.order_info_status);// 订单状态
    priceLabelText = (TextView) rootView.findViewById(R.id.title);// 价格标签
    priceText = (TextView) rootView.findViewById(R.id.total_money);// 订单金额
    amountLabelText = (TextView) rootView.findViewById(R.id.goods_weight);// 货物重量label标签
    loadAddrText = (TextView) rootView.findViewById(R.id.order_goods_addr);// 装货地址
    loadContactsText = (TextView) rootView.findViewById(R.id.goods_contact_name);// 装货联系人
    loadPhoneText = (TextView) rootView.findViewById(R.id.goods_contact_phone);// 装货联系电话
    unloadAddrText = (TextView) rootView.findViewById(R.id.delivery_goods_addr);// 卸货地址
    unloadContactsText = (TextView) rootView.findViewById(R.id.receiving_contact_name);// 卸货联系人
    unloadPhoneText = (TextView) rootView.findViewById(R.id.receiving_contact_phone);// 卸货联系电话
    goodsNameText = (TextView) rootView.findViewById(R.id.cargo_name);// 货物名称
    goodsWeightText = (TextView) rootView.findViewById(R.id.goods_weight_name);// 货物重量
    partyLabel = (TextView) rootView.findViewById(R.id.order_info_freight_title);// 标签(货方或中间方)
    partyNameText = (TextView) rootView.findViewById(R.id.order_info_freight);// 货方名称
    partyPhoneText = (TextView) rootView.findViewById(R.id.freight_phone);// 货方联系电话
    viewDetailButton = (TextView) rootView.findViewById(R.id.order_look_btn);// 查看详情
    // 初始化数据
    titleText.setText("接单");
    messageIcon.setBackgroundResource((R.mipmap.main_no_newnews_icon));
    swipeRefresh.setColorSchemeResources(R.color.green, R.color.greens,
            R.color.orange, R.color.yellow);
  }

  /**
   * Parses getGoodsWeight with Double.valueOf, so the value must be numeric, and prints it with
   * the unit, e.g. "30 unit". For shipper orders (origin "1"), the party phone is cleared, so
   * tapping it passes an empty number to the call dialog.
   */
  private void bindPartyInfo(OrdersEntity orders) {
    loadContactsText.setText(orders.getLoadContacts());// 装货联系人
    loadPhoneText.setText(Utils.phoneForm(orders.getLoadContactsTel()));// 装货联系电话
    unloadContactsText.setText(orders.getUnloadContacts());// 卸货联系人
    unloadPhoneText.setText(Utils.phoneForm(orders.getUnloadContactsTel()));// 卸货联系电话
    goodsNameText.setText(goodsName);// 货物名称
    String goodsWeight = Utils.fun6(Double.valueOf(orders.getGoodsWeight()));// 货物重量
    goodsWeightText.setText(String.format("%s %s", goodsWeight, goodsWeightUnit));
    if ("1".equals(origin)) {//货主单
      partyLabel.setText(getResources().getString(R.string.shippers));
      partyNameText.setText(orders.getShipperCname());// 货主名称
      partyPhoneText.setText("");
    } else {
      partyLabel.setText(getResources().getString(R.string.freight_party));
      partyNameText.setText(brokerName);// 经纪人名称
      partyPhoneText.setText(Utils.phoneForm(orders.getBrokerTel()));// 经纪人联系方式
    }
  }

  /**
   * When hidden, the detail text is cut out of the full address. For example, loadAddr "A City B
   * District No.5 Road" with detail "No.5 Road" shows "A City B District ". If either string is
   * null, replace throws and the catch shows the address unchanged. Load and unload are guarded
   * separately.
   */
  private void showLoadAddress() {
    if (addrHidden) {
      try {
        loadAddrText.setText(loadAddr.replace(loadAddrDetail, ""));// 装货地址隐藏详细地址
      } catch (Exception e) {
        loadAddrText.setText(loadAddr);
      }
      try {
        unloadAddrText.setText(unloadAddr.replace(unloadAddrDetail, ""));// 卸货地址隐藏详细地址
      } catch (Exception e) {
        unloadAddrText.setText(unloadAddr);
      }
    } else {
      loadAddrText.setText(loadAddr);
      unloadAddrText.setText(unloadAddr);
    }
  }

  /**
   * Origin "2" uses the broker's freight; any other origin, including null, uses the shipper's.
   * The chosen price must parse as a BigDecimal.
   */
  private void showFreight() {
    if ("2".equals(origin)) {
      priceText.setText(Utils.fun2(new BigDecimal(brokerPrice)));// 经纪人运费
    } else {
      priceText.setText(Utils.fun2(new BigDecimal(shipperPrice)));// 货方运费
    }
  }

  /**
   * 验证车辆状态
   */
  private void showVehicleStatusPopup(final int status, String vahicle, final String bindId) {
    if (statusPopup == null) {
      statusPopup = new VehicleDialog(getContext());
    }
    statusPopup.setStatus(status);
    statusPopup.setVehicleNo(vahicle);
    statusPopup.setListener(new VehicleDialog.VehicleDialogListener() {
      @Override
      public void onStatusAction() {
        if (status == 7) {
          if (statusPopup != null) {
            statusPopup.dismiss();
          }
        } else if (status == 8) {
          refreshOrderStatus();
        } else if (status == 9) {
          startActivityForResult(new Intent(attachedContext,
                  VehicleAuthActivity.class)
                  .putExtra("bindId", bindId)
                  .putExtra("lookid", "takeOrder")
                  .putExtra("realStatus", "2")
                  .putExtra("backname", "接单"), 1800);
        }
      }

      @Override
      public void onLoginRequired() {
        // The token and driver info are cleared before the login screen opens.
        TokenUtil.clearToken();
        DriverInfoUtil.clearDriverInfo();
        startActivity(new Intent(attachedContext, DriverLoginActivity.class));
      }
    });
    statusPopup.show();
  }

  /**
   * 显示合同对话框
   */
  public void showSignContractDialog() {
    if (confirmPopup == null) {
      confirmPopup = new SignContractDialog(attachedContext);
    }
    confirmPopup.show();
    confirmPopup.setConfirmListener(new SignContractDialog.ConfirmListener() {
      @Override
      public void onConfirm() {
        String driverId = String.valueOf(DriverInfoUtil.getDriverInfo().getId());
        presenter.signTransContract(driverId);
      }

      @Override
      public void onCancel() {
      }
    });
  }

  /**
   * Null-checked because the callback can arrive when the view has not been created yet.
   */
  @Override
  public void closeRefresh() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }
  }

  /**
   * Description：货物单位
   * <p>
   */
  @Override
  public void commonDicListResult(DicData data) {
    ArrayList<DicBean> dics = data.getEntity();
    dicItems = dics;
    if (null != dicItems && dicItems.size() > 0) {
      loadBaseData();
    }
  }

  /**
   * Description：未读消息数
   * <p>
   */
  @Override
  public void updateUnreadCount(int count) {
    if (count > 0) {
      unreadLayout.setVisibility(View.VISIBLE);
      unreadCountText.setText(String.format("%d%s", count, getResources().getString(R.string.check_unread)));
    } else {
      unreadLayout.setVisibility((View.GONE));
    }
  }

  /**
   * flag true always shows or refreshes the dialog. flag false only updates a dialog that is
   * already visible, so it is never opened for that case.
   */
  @Override
  public void onVehicleStatus(VehicleStatusEntity vehicleStatus) {
    if (vehicleStatus.isFlag()) {
      showVehicleStatusPopup(vehicleStatus.getStatus(), vehicleStatus.getVehicleNo(), vehicleStatus.getId());
    } else {
      if (statusPopup != null && statusPopup.isShowing()) {
        showVehicleStatusPopup(vehicleStatus.getStatus(), vehicleStatus.getVehicleNo(), vehicleStatus.getId());
      }
    }
  }

  /**
   * Code 180 is shared by TransportActivity, WayBillDetailActivity and VehicleSelectActivity, and
   * an OK result reloads the base data. Code 1800 comes from vehicle authentication, and an OK
   * result reloads orders. Cancelled results and other codes are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 180) {
      if (resultCode == Activity.RESULT_OK) {
        loadBaseData();
      }
    } else if (requestCode == 1800) {
      if (resultCode == Activity.RESULT_OK) {
        refreshOrderStatus();
      }
    }
  }

  /**
   * Description：按钮点击事件
   * <p>
   */
  @Override
  public void onClick(View view) {
    // Navigation buttons are guarded by ClickUtils.isFastClick against double taps. The scan and
    // phone handlers are not guarded.
    switch (view.getId()) {
      case R.id.find_order_btn:
        if (!ClickUtils.isFastClick()) {
          // 切换导航栏标签
          DriverMainActivity driverMainActivity = (DriverMainActivity) getActivity();
          driverMainActivity.setTabSelection(1);
        }
        break;
      case R.id.right_btn_layout://扫码
        checkPermissionsAndScan();
        break;
      case R.id.take_order_btn://接单
        if (!ClickUtils.isFastClick()) {
          startTransportActivity();
        }
        break;
      case R.id.message_btn://消息
        if (!ClickUtils.isFastClick()) {
          startActivity(new Intent(attachedContext, MessageActivity.class)
                  .putExtra("backname", getResources().getString(R.string.take_single)));// 消息中心
        }
        break;
      case R.id.unread_message_layout:
        if (!ClickUtils.isFastClick()) {
          startActivity(new Intent(attachedContext, WaitTakeOrderActivity.class)
                  .putExtra("backname", getResources().getString(R.string.take_single)));// 待接单页面
        }
        break;
      case R.id.order_look_btn:
        if (!ClickUtils.isFastClick()) {//运单详情
          startActivityForResult(new Intent(attachedContext, WayBillDetailActivity.class)
                  .putExtra("backname", getResources().getString(R.string.take_single))
                  .putExtra("id", orderId), 180);
        }
        break;
      case R.id.goods_contact_phone://打电话
        // Spaces are removed from the displayed number before it is passed to the call dialog.
        DialogUtils.showCallDialog(getActivity(), loadPhoneText.getText().toString().replaceAll(" ", ""),
                attachedContext.getResources().getString(R.string.call_cancle));
        break;
      case R.id.receiving_contact_phone://打电话
        DialogUtils.showCallDialog(getActivity(), unloadPhoneText.getText().toString().replaceAll(" ", ""),
                attachedContext.getResources().getString(R.string.call_cancle));
        break;
      case R.id.freight_phone://打电话
        DialogUtils.showCallDialog(getActivity(), partyPhoneText.getText().toString().replaceAll(" ", ""),
                attachedContext.getResources().getString(R.string.call_cancle));
        break;
      default:
        break;
    }
  }

  /**
   * The inflated view is cached in rootView and reused when the view is created again. A reused
   * view is first detached from its old parent, since Android throws when a view that already has
   * a parent is added again. View lookup and listener binding therefore run once per fragment
   * instance.
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    } else {
      rootView = inflater.inflate(R.layout.driver_fragment_order, container, false);
      initViews(rootView);
      bindClickListeners();
      onInit();
    }
    return rootView;
  }

  private void onInit() {
  }

  /**
   * Dismisses both dialogs; the contract dialog only if it is showing, the vehicle dialog whenever
   * it exists.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (confirmPopup != null && confirmPopup.isShowing()) {
      confirmPopup.dismiss();
    }
    if (statusPopup != null) {
      statusPopup.dismiss();
    }
  }

  /**
   * Sends the same dictionary request as onResume; the spinner is stopped only by closeRefresh.
   */
  @Override
  public void onRefresh() {
    presenter.loadDicByCode("hwzldwdm");//get货物重量单位
  }

  /**
   * Handles only code 8000. An empty result array, as on a cancelled request, is ignored. Any
   * denied permission shows a toast and returns, so the scanner opens only when every requested
   * permission was granted.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == 8000 && grantResults.length > 0) {
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          ToastUtil.showShortToast("必须同意权限才能使用！");
          return;
        }
      }
      Intent intent = new Intent(getActivity(), ScanQRActivity.class);
      intent.putExtra("type", 1);
      startActivity(intent);
    }
  }

  /**
   * Every return to the page restarts the dictionary request chain described in
   * commonDicListResult.
   */
  @Override
  public void onResume() {
    super.onResume();
    loadDictionary();
  }

  /**
   * A single entry with a positive count is enough for the "new" icon. Null entries are skipped,
   * and an empty list shows the "no new" icon. The list itself must not be null.
   */
  @Override
  public void updateMessageDot(ArrayList<MessageEntity> messageEntities) {
    boolean hasUnread = false;
    for (MessageEntity entity : messageEntities) {
      if (entity != null && entity.getCount() > 0) {
        hasUnread = true;
        break;
      }
    }
    if (hasUnread) {
      messageIcon.setBackgroundResource((R.mipmap.main_newnews_icon));
    } else {
      messageIcon.setBackgroundResource((R.mipmap.main_no_newnews_icon));
    }
  }

  /**
   * Null or empty data hides the order section, shows the empty layout and a toast. Otherwise the
   * first order is bound before the section is made visible.
   */
  @Override
  public void showOrders(List<OrdersEntity> data) {
    if (null != data && data.size() > 0) {
      bindFirstOrder(data);
      orderContentLayout.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
    } else {
      orderContentLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      ToastUtil.showMessage(getResources().getString(R.string.takeorder_ordernull), attachedContext);
    }
  }

  /**
   * The success toast always shows. Vehicle selection opens only if the sign flow was started from
   * the status "1" button.
   */
  @Override
  public void signTransContractResult() {// 签约成功回调
    Toast.makeText(attachedContext, attachedContext.getResources().getString(R.string.hetong_sure), Toast.LENGTH_SHORT).show();
    if (pendingVehicleSelect) {
      pendingVehicleSelect = false;
      startActivityForResult(new Intent(attachedContext, VehicleSelectActivity.class)
              .putExtra("backname", "接单")
              .putExtra("from", "wb")
              .putExtra("wbid", orderId), 180);
    }
  }

  /**
   * A signed contract goes straight to vehicle selection for orderId when the button started the
   * flow. An unsigned one opens the sign dialog and leaves the flag set for
   * signTransContractResult.
   */
  @Override
  public void transContractResult(boolean isContract) {
    if (isContract) {
      if (pendingVehicleSelect) {
        pendingVehicleSelect = false;
        startActivityForResult(new Intent(attachedContext, VehicleSelectActivity.class)
                .putExtra("backname", "接单")
                .putExtra("from", "wb")
                .putExtra("wbid", orderId), 180);
      }
    } else {
      showSignContractDialog();//合同
    }
  }
}
