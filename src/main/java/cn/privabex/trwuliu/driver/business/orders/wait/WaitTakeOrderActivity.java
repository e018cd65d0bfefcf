/*
 * Shows the driver's list of waybills waiting to be taken and runs the multi-step take-order flow
 * for a tapped row. Tapping take-order stores the row index, checks location, then moves through
 * these steps in order: a deposit check (type "3" orders only), the order detail popup, a plan
 * deduction lookup, a pending deduction check, a service agreement (when the order has a business
 * name), a schedule-plan check, and a transport contract check. Most steps are asynchronous
 * presenter calls whose results come back through the view callbacks here. The callbacks read
 * shared state that earlier steps set: clickedIndex, selectedPosition, selectedEntity and
 * agreementFromDetail. Each path ends by opening the vehicle list, and a successful return with
 * request code 280 reloads the list.
 */
package cn.privabex.trwuliu.driver.business.orders.wait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.WayBillAdapter;
import app.camera.ActionThrottle;
import app.elnonor.ElnoNorPresenter;
import app.elnonor.ElnoNorView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverLocationActivity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.AgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.OrderDetailPopup;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.location.AMapLocation;
import com.umeng.union.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view: each presenter result callback picks the next popup or presenter
 * call, and the adapter's row buttons start the flows.
 */
public class WaitTakeOrderActivity extends DriverLocationActivity<ElnoNorView, ElnoNorPresenter<ElnoNorView>> implements ElnoNorView, View.OnClickListener,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    /**
     * Set to this activity in onCreate; used to build the agreement popup and to show its refusal
     * toast.
     */
    private Context context;

    private RelativeLayout backLayout;
    private TextView backnameText;
    private TextView titleText;

    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;

    private FooterStateController footerState;
    private WayBillAdapter wayBillAdapter;
    /**
     * Row index of the order being taken. It is set when take-order is tapped and again in
     * proceedOrder. onLocationChecked and the agreement confirm read it, so it must be set before
     * either can run.
     */
    private int clickedIndex;

    // Pop
    private SignTransportAgreementDialog signContractDialog;

    /**
     * Rebuilt on every showContractAgreementDialog call; contractCompanyInfoResult dismisses
     * whichever instance is current.
     */
    private ContractAgreementPopup contractAgreementPopup;
    /**
     * Created once and reused. Each showOrderDetail call rebinds its entity and replaces its
     * listener.
     */
    private OrderDetailPopup orderDetailPopup;
    private PlanDeductPopup planDeductPopup;
    /**
     * Replaced on every showAgreement call. The confirm and cancel callbacks dismiss the newest
     * instance.
     */
    private AgreementPopup agreementPopup;
    // True while the agreement is only being read from the order details.
    private boolean agreementFromDetail;

    /**
     * Created lazily on the first deduction check and reused after that.
     */
    private PendingDeductChecker deductChecker;

    /**
     * Continues to proceedOrder only from the checker's onPass callback; no other outcome moves
     * the flow forward here.
     */
    private void checkPendingDeduct(final int position, final WayBillEntity entity) {
        if (deductChecker == null) {
            deductChecker = new PendingDeductChecker(this);
        }
        deductChecker.check(new PendingDeductChecker.OnCheckListener() {
            @Override
            public void onPass() {
                proceedOrder(position, entity);
            }
        });
    }

    /**
     * Closes the detail and deduction popups first, so the next popup is not stacked on top of
     * them.
     */
    private void proceedOrder(final int position, final WayBillEntity entity) {
        if (orderDetailPopup != null && orderDetailPopup.isShowing()) {
            orderDetailPopup.dismiss();
        }
        if (planDeductPopup != null && planDeductPopup.isShowing()) {
            planDeductPopup.dismiss();
        }

        // Orders with a business name need the service agreement first, and the agreement's
        // confirm resumes at checkElnoNor. For example, a non-empty name sets clickedIndex to this
        // position and shows the agreement; an empty name skips straight to the plan check.
        if (!TextUtils.isEmpty(entity.getBusiName())) {
            clickedIndex = position;
            agreementFromDetail = false;
            ContractUserInfo contractUserInfo = new ContractUserInfo();
            contractUserInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
            contractUserInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
            contractUserInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
            ContractOrderInfo contractOrderInfo = new ContractOrderInfo();
            contractOrderInfo.setBillingParty(entity.getShipperCname() + " (" + entity.getShipperTel() + ")");
            showAgreement(contractUserInfo, contractOrderInfo, entity);
        } else {
            // With no agreement needed, the flow goes straight to the schedule-plan lookup for
            // this row.
            presenter.checkElnoNor(position);
        }
    }

    // 缓存当前选中的订单，供后续弹窗使用
    private int selectedPosition;
    /**
     * Set only by showOrderDetail. The deduction popup callbacks read it later, after the
     * presenter answers.
     */
    private WayBillEntity selectedEntity;

    // 订单的装货时间是否在当月
    private boolean isSameMonthAsNow(int position) {
        // Reads the row from the adapter's current data, so it depends on the list not being
        // reloaded in the middle of the flow.
        WayBillEntity selectedItem = wayBillAdapter.getData().get(position);
        if (selectedItem == null) {
            // A missing row counts as the current month, so the plan check result is still
            // applied.
            return true;
        }
        long startLoadTime = selectedItem.getStartLoadTime();
        // 装货时间无效时按当月处理
        if (startLoadTime <= 0) {
            // A load time of zero or below is treated as the current month.
            return true;
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startLoadTime);
        // Calendar.MONTH is zero-based; 1 is added on both sides, so the comparison is not
        // affected. For example, a load time in May gives 5, which equals 5 while the current
        // month is May and differs while it is June.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        Date now = new Date();
        Calendar mCalendar0 = Calendar.getInstance();
        mCalendar0.setTime(now);
        return month == (mCalendar0.get(Calendar.MONTH) + 1);
    }

    /**
     * The take-order flow resumes here once the location check passes; the from argument is
     * ignored. The order is read at clickedIndex, which was stored when take-order was tapped.
     */
    @Override
    protected void onLocationChecked(int from) {
        // Guards against a callback arriving before initView has built the adapter.
        if (wayBillAdapter == null) {
            return;
        }
        // 校验定位成功后再进行接单
        WayBillEntity selectedItem = wayBillAdapter.getData().get(clickedIndex);
        if (selectedItem == null) return;

        prepareOrder(selectedItem, clickedIndex);
    }

    /**
     * When location fails, nothing happens here, so the take-order flow stops without a message
     * from this class.
     */
    @Override
    protected void onLocationFailed(int from) {

    }

    @Override
    protected void onLocationSuccess(AMapLocation aMapLocation, int from) {

    }

    /**
     * Only the back layout is registered with this listener, so the only id handled is back, which
     * closes the screen.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }


    // == 以下是Presenter层的回调 ==
    @Override
    public void checkElnoNorResult(ElnoNorEntity data, int position) {
        // Orders loading in the current month go through the plan decision: no plan data or a type
        // other than 1 or 2 goes straight to the contract check, while type 1 or 2 asks the driver
        // first. For example, data type 2 this month opens the confirm dialog, and the same order
        // loading next month skips to checkFrameSign.
        if (isSameMonthAsNow(position)) {
            // 当月的判断
            if (data == null) {
                presenter.checkFrameSign(position);
            } else {
                // 表定计划的车辆的特殊处理
                if (data.getType() == 1 || data.getType() == 2) {
                    // 先弹窗让用户确认
                    showConfirmDialog(position);
                } else {
                    // 不在表定计划中，直接校验协议
                    presenter.checkFrameSign(position);
                }
            }
        } else {
            // 非当月的跳过该校验策略
            presenter.checkFrameSign(position);
        }
    }

    /**
     * A failed plan lookup does not block taking the order; the flow moves on to the contract
     * check.
     */
    @Override
    public void checkElnoNorError(int position) {
        // 查询失败时继续下一步操作
        presenter.checkFrameSign(position);
    }

    /**
     * Runs after the detail popup's confirm has asked for the plan's deduction info. A null or
     * empty result skips the popup and goes on to the pending deduction check with the cached
     * selection.
     */
    @Override
    public void getDeductInfoResult(PlanDeductInfoEntity entity) {
        // 有需要扣减的计划时弹窗提示
        if (entity == null || entity.isEmpty()) {
            checkPendingDeduct(selectedPosition, selectedEntity);
            return;
        }

        // The popup is reused, but its entity and listener are replaced on every result, so the
        // callbacks always act on the latest selection.
        if (planDeductPopup == null) {
            planDeductPopup = new PlanDeductPopup(this);
        }
        planDeductPopup.setEntity(entity);
        planDeductPopup.setListener(new PlanDeductPopup.PlanDeductListener() {
            @Override
            public void onConfirm() {
                // Confirming the deduction continues the flow; the deduction popup itself is
                // closed later by proceedOrder.
                checkPendingDeduct(selectedPosition, selectedEntity);
            }

            @Override
            public void onDismiss() {
                planDeductPopup.dismiss();
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the flow and offers the contact menu for the same order.
                planDeductPopup.dismiss();
                showContactDialog(selectedEntity);
            }
        }).showBottom();
    }

    /**
     * Builds a bottom menu of contact rows for one order, and each row click dials the matching
     * number. A null order shows nothing.
     */
    private void showContactDialog(final WayBillEntity entity) {
        if (entity == null) return;

        // The phone numbers are read once, and the click callbacks below dial these captured
        // values.
        final String loadTel = entity.getLoadContactsTel();
        final String unloadTel = entity.getUnloadContactsTel();
        final String loadContact = entity.getLoadContacts();
        final String unloadContact = entity.getUnloadContacts();
        final String brokerName = entity.getBrokerName();

        final MenuPopup contactPopup = new MenuPopup(WaitTakeOrderActivity.this);
        contactPopup.setFirstText(loadContact + "(装货地联系人)");
        contactPopup.setFourthText(unloadContact + "(卸货地联系人)");
        // The broker row is shown only for origin "2", and only when the order does not hide phone
        // numbers.
        if ("2".equals(entity.getOrigin())) {
            if (!entity.isHideTel()) {
                contactPopup.setSecondText(brokerName + "(联盟)");
            }
        }
        // Holds the dispatch phone for the third row; it stays null for types other than "3" and
        // "7", so the third-row click dials nothing.
        String thirdTel = null;
        if ("3".equals(entity.getType()) || "7".equals(entity.getType())) {
            // 添加调度联系人展示的逻辑
            String dispatchContactsUname = entity.getDispatchContactsUname();
            thirdTel = entity.getDispatchContactsTel();
            if ("7".equals(entity.getType())) {
                // 类型7只显示调度联系人
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    contactPopup.setThirdText(dispatchContactsUname + "(远航联系人)");
                }
            } else {
                // For type "3", if either the dispatch contact's name or phone is empty, both are
                // replaced by the dispatcher's name and phone. For example, a name with an empty
                // phone switches both to getDispatchUname and getDispatchTel.
                if (TextUtils.isEmpty(dispatchContactsUname) ||
                        TextUtils.isEmpty(thirdTel)) {
                    // 调度联系人不完整时改用调车人
                    dispatchContactsUname = entity.getDispatchUname();
                    thirdTel = entity.getDispatchTel();
                }
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    contactPopup.setThirdText(dispatchContactsUname + "(调车联系人)");
                }
            }
        }

        if ("6".equals(entity.getType())) {
            // 类型6显示额外选项
            contactPopup.showExtras();
        }

        // A final copy is needed because the anonymous listener cannot capture thirdTel, which is
        // reassigned above.
        final String dispatchTel = thirdTel;
        contactPopup.setListener(new MenuPopup.MenuListener() {
            @Override
            public void onFirstTextClick() {
                contactPopup.dismiss();
                Utils.callPhone(loadTel, WaitTakeOrderActivity.this);
            }

            @Override
            public void onSecondTextClick() {
                contactPopup.dismiss();
                // Dials the broker for origin "2"; any other origin dials the shipper.
                if ("2".equals(entity.getOrigin())) {
                    Utils.callPhone(entity.getBrokerTel(), WaitTakeOrderActivity.this);
                } else {
                    Utils.callPhone(entity.getShipperTel(), WaitTakeOrderActivity.this);
                }
            }

            @Override
            public void onCancelClick() {
                contactPopup.dismiss();
            }

            @Override
            public void onConfirmClick() {
                contactPopup.dismiss();
                Utils.callPhone(unloadTel, WaitTakeOrderActivity.this);
            }

            @Override
            public void onThirdTextClick() {
                contactPopup.dismiss();
                // An empty dispatch phone closes the menu without dialing.
                if (!TextUtils.isEmpty(dispatchTel)) {
                    Utils.callPhone(dispatchTel, WaitTakeOrderActivity.this);
                }
            }

            @Override
            public void onFourthTextClick() {
                contactPopup.dismiss();
                // Dials the fixed number written here, not a number taken from the order.
                Utils.callPhone("4000000000", WaitTakeOrderActivity.this);
            }
        });
        contactPopup.showBottom();
    }

    // 检查协议
    @Override
    public void checkFrameSignResult(FrameEntity data, int position) {
        // A null result counts as signed. Signed and not expired, or null, opens the vehicle list;
        // signed but expired asks for renewal; unsigned asks for signing. For example, data with
        // isSign true and isHasExpired true opens the renewal popup.
        if (data == null || data.isSign()) {
            if (data != null && data.isHasExpired()) {
                showContractAgreementDialog(position);
            } else {
                // 打开车辆列表
                openVehicleList(position);
            }

        } else {
            // 如果未签合同，则先进行签合同
            showSignTransContractDialog(position);
        }
    }

    // 显示更新协议弹窗
    private void showContractAgreementDialog(final int position) {
        // A new popup is built each time, and the field is updated so contractCompanyInfoResult
        // can close this instance.
        contractAgreementPopup = new ContractAgreementPopup(this);
        contractAgreementPopup.setOnClickListener(new ContractAgreementPopup.AgreementListener() {
            @Override
            public void onConfirm() {
                contractAgreementPopup.dismiss();
                // Confirming signs the contract; signTransContractResult then opens the vehicle
                // list.
                presenter.signTransContract(position);
            }

            @Override
            public void onCancel() {
                contractAgreementPopup.dismiss();
            }

            @Override
            public void onAgreeChecked() {
                // Passes agreement=true, so the company result closes this popup, and reading the
                // company agreement brings it back.
                presenter.loadCompanyContract(true, position);
            }
        });
        contractAgreementPopup.showBottom();
    }

    // 弹出公司协议详情
    private void showCompanyAgreement(CompanyEntity companyEntity, final int position, final boolean agreed) {
        // 协议参数
        DriverInfoBean driver = DriverInfoUtil.getDriverInfo();
        // Uses the cached driver's name and ID card; the popup shows the company fields filled in
        // below.
        ContractUserInfo userInfo = new ContractUserInfo(driver.getDriverName(), driver.getIdcard());
        ContractCompanyInfo companyInfo = new ContractCompanyInfo();
        // With no company entity, the company info stays blank; the only caller here passes a
        // non-null entity.
        if (companyEntity != null) {
            companyInfo.setBillingParty(companyEntity.getCompanyName());
            companyInfo.setSeal(companyEntity.getContractPath());
        }
        final TransportAgreementPopup agreementPopup4 = new TransportAgreementPopup(WaitTakeOrderActivity.this, userInfo, companyInfo);
        agreementPopup4.setListener(new TransportAgreementPopup.AgreementListener() {

            @Override
            public void onAgree() {
                agreementPopup4.dismiss();
                // The agreed flag sends the driver back to the popup they came from: renewal when
                // true, first signing when false.
                if (agreed) {
                    showContractAgreementDialog(position);
                } else {
                    showSignTransContractDialog(position);
                }
            }
        });
        agreementPopup4.showBottom();
    }

    // 签署运输合同的结果
    @Override
    public void signTransContractResult(int position) {
        // Shows the success toast and then moves straight on to vehicle selection for the same
        // row.
        Toast.makeText(WaitTakeOrderActivity.this,
                getResources().getString(R.string.sign_tips_s), Toast.LENGTH_SHORT).show();
        openVehicleList(position);
    }

    /**
     * The agreement flag tells which popup asked for the company info, and that popup is closed
     * first. If companyInfo is null, it stays closed and nothing else opens.
     */
    @Override
    public void contractCompanyInfoResult(CompanyEntity companyInfo, boolean agreement, int position) {
        // 先关闭对应的协议弹窗
        if (agreement) {
            if (contractAgreementPopup != null) {
                contractAgreementPopup.dismiss();
            }
        } else {
            if (signContractDialog != null) {
                signContractDialog.close();
            }
        }

        if (companyInfo != null) {
            showCompanyAgreement(companyInfo, position, agreement);
        }
    }

    // 打开车辆列表
    private void openVehicleList(int position) {
        // Reads the row again by position. createBy falls back to 0 when the order has no extend
        // data. Request code 280 matches the waybill detail screen, so a successful return from
        // either reloads the list.
        WayBillEntity selectedItem = wayBillAdapter.getData().get(position);
        OrderExtendEntity extend = selectedItem.getExtend();
        startActivityForResult(
                new Intent(WaitTakeOrderActivity.this, VehicleListActivity.class)
                        .putExtra("backname", "接单")
                        .putExtra("createBy", extend == null ? 0 : extend.getCreateBy().intValue())
                        .putExtra("from", "wb")
                        .putExtra("orderId", selectedItem.getId()), 280);
    }

    // 表定计划车辆接单前的确认弹窗
    private void showConfirmDialog(final int position) {
        // The left button only closes the dialog and ends the flow; the right button continues to
        // the contract check.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.operate_take_order_desc));
        dialog.setLeftButtonText(getResources().getString(R.string.operate_take_order_left));
        dialog.setRightButtonText(getResources().getString(R.string.operate_take_order_right));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                presenter.checkFrameSign(position);
            }
        }).show();
    }

    // 签署协议给出的弹窗提示
    public void showSignTransContractDialog(final int position) {
        // The dialog is created once, and its listener is set again after every show, so each
        // callback uses the current position.
        if (null == signContractDialog) {
            signContractDialog = new SignTransportAgreementDialog(WaitTakeOrderActivity.this);
        }
        signContractDialog.show().setListener(new SignTransportAgreementDialog.AgreementListener() {
            @Override
            public void onCancelClick() {
                signContractDialog.close();
            }

            @Override
            public void onConfirmClick() {
                signContractDialog.close();
                presenter.signTransContract(position);
            }

            @Override
            public void onUserAgreementClick() {
                // Passes agreement=false, so the company result closes this dialog and shows the
                // company agreement, and agreeing to it reopens signing.
                presenter.loadCompanyContract(false, position);
            }

            @Override
            public void onPlatformRulesClick() {
                // Closes the sign dialog while the rules are read; confirming the rules reopens
                // it.
                signContractDialog.close();
                showAgreementDialog(position);
            }
        });
    }

    private void showAgreementDialog(final int position) {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setUrl("http://xieyi.example/ptaqgz.html");
        dialog.setTitle(getResources().getString(R.string.user_rules));
        dialog.setListener(new AgreementDialog.ContractListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Reopens the sign dialog for the same position so the signing step can continue.
                showSignTransContractDialog(position);

            }
        });
        dialog.showBottom();

    }


    // 充值保证金弹窗
    private void showDepositDialog(String amount) {
        // The amount is put into the rule_to_deposit string with String.format. Going to the
        // deposit page does not resume the take-order flow, so the driver has to tap take-order
        // again.
        MessagePopup depositPopup = new MessagePopup(this);
        String text = getResources().getString(R.string.rule_to_deposit);
        text = String.format(text, amount);
        depositPopup.setContentText(text)
                .setConfirmText(getResources().getString(R.string.toDeposit))
                .setCancelText(getResources().getString(R.string.cancel))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        depositPopup.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // 跳转充值页面
                        depositPopup.dismiss();
                        startActivity(new Intent(WaitTakeOrderActivity.this, DepositActivity.class));
                    }
                }).showBottom();
    }

    // 订单详情弹窗
    private void showOrderDetail(final int position, double depositAmount) {
        // Caches the position and entity for the deduction callbacks, which run after the
        // presenter answers. A null row shows nothing.
        final WayBillEntity entity = wayBillAdapter.getData().get(position);
        if (entity == null) return;

        selectedPosition = position;
        selectedEntity = entity;

        if (orderDetailPopup == null) {
            orderDetailPopup = new OrderDetailPopup(WaitTakeOrderActivity.this);
        }
        // depositAmount is the standard deposit for type "3" orders and 0.0 for the others, as
        // passed by prepareOrder and updateDepositResult.
        orderDetailPopup.bindEntity(entity, depositAmount);
        orderDetailPopup.setListener(new OrderDetailPopup.OrderListener() {
            @Override
            public void onConfirm() {
                long planId;
                try {
                    // Long.parseLong throws NumberFormatException for a null or non-numeric plan
                    // id; the deduction lookup is then skipped and the flow goes on to the pending
                    // deduction check.
                    planId = Long.parseLong(entity.getPlanId());
                } catch (NumberFormatException e) {
                    // 走后续常规流程
                    checkPendingDeduct(position, entity);
                    return;
                }
                // A null creator is sent as 0. The result comes back in getDeductInfoResult.
                int createBy = entity.getCreateBy() == null ? 0 : entity.getCreateBy().intValue();
                // 查询计划的扣减信息
                presenter.loadDeductInfo(planId, createBy);
            }

            @Override
            public void onCancel() {
                orderDetailPopup.dismiss();
                // Cancelling the detail offers the contact menu for this order instead of taking
                // it.
                showContactDialog(entity);
            }

            @Override
            public void onDismiss() {
                orderDetailPopup.dismiss();
            }

            @Override
            public void onAgreementClick() {
                // 协议参数
                ContractUserInfo contractUserInfo = new ContractUserInfo();
                contractUserInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
                contractUserInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
                contractUserInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
                ContractOrderInfo contractOrderInfo = new ContractOrderInfo();
                contractOrderInfo.setBillingParty(entity.getShipperCname() + " (" + entity.getShipperTel() + ")");
                // Marks the agreement as opened only for reading, so its confirm just closes it
                // and the take-order flow does not continue.
                agreementFromDetail = true;
                showAgreement(contractUserInfo, contractOrderInfo, entity);
            }
        }).showBottom();
    }

    // 找货服务协议
    private void showAgreement(ContractUserInfo userInfo, ContractOrderInfo orderInfo, WayBillEntity entity) {
        // The popup is built on every call so it shows this order's parties. Every call sets the
        // listener and resets it before applying the title and text address.
        agreementPopup = new AgreementPopup(context, userInfo, orderInfo);
        agreementPopup.setListener(new AgreementPopup.AgreementListener() {
            @Override
            public void onConfirm() {
                // When opened from the detail popup, confirming only closes the agreement and
                // leaves the detail popup open.
                if (agreementFromDetail) {
                    agreementPopup.dismiss();
                    return;
                }
                // 关闭仍在显示的订单详情和计划扣减弹窗
                if (orderDetailPopup != null && orderDetailPopup.isShowing()) {
                    orderDetailPopup.dismiss();
                }
                if (planDeductPopup != null && planDeductPopup.isShowing()) {
                    planDeductPopup.dismiss();
                }
                agreementPopup.dismiss();
                // Resumes at the plan check using clickedIndex, which proceedOrder set to this
                // order's row.
                presenter.checkElnoNor(clickedIndex);
            }

            @Override
            public void onCancel() {
                agreementPopup.dismiss();
                // Refusing closes the agreement and ends the flow with a toast.
                ToastUtil.showMessage("不同意协议不允许接单", context);
            }
        });
        agreementPopup.reset();
        agreementPopup.setTitle("找货服务协议");
        // A billing company id of 16 or 20 selects the other agreement address; any other id uses
        // the default.
        if (entity.getBillingCid() == 16 || entity.getBillingCid() == 20) {
            agreementPopup.setUrl("http://xieyi.example/zhaohuofuwuxieyiNew.html");
        } else {
            agreementPopup.setUrl("http://xieyi.example/zhaohuofuwuxieyi.html");
        }
        agreementPopup.showBottom();
    }

    private void prepareOrder(WayBillEntity entity, int position) {
        // Only type "3" orders need the deposit check. The map carries the shipper, route,
        // settlement, type and advance-fund fields, and the answer comes back in
        // updateDepositResult. Any other type, or a null entity, goes straight to the detail popup
        // with a zero deposit.
        if (entity != null && "3".equals(entity.getType())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("shipperCid", entity.getShipperCid());
            map.put("loadProvince", entity.getLoadProvince());
            map.put("loadCity", entity.getLoadCity());
            map.put("unloadProvince", entity.getUnloadProvince());
            map.put("unloadCity", entity.getUnloadCity());
            map.put("settleObj", entity.getSettleObj());
            map.put("orderType", entity.getType());
            map.put("advanceFund", entity.isAdvanceFund());

            // 先获取保证金信息
            presenter.loadDeposit(position, map);
        } else {
            showOrderDetail(position, 0.0);
        }
    }

    @Override
    public void updateDepositResult(DepositEntity depositEntity, int position) {
        // Insufficient means the balance is below the standard amount. For example, a balance of
        // 100 with a standard of 500 opens the deposit dialog; 500 with 500 shows the detail. A
        // null result also shows the detail, with a 0.0 deposit.
        if (depositEntity != null && !(depositEntity.getBalanceAmount() >= depositEntity.getStandardAmount())) {
            // 保证金不足，需要跳转保证金充值
            showDepositDialog("" + depositEntity.getStandardAmount());
        } else {
            // 保证金足够时再弹出订单详情弹窗
            showOrderDetail(position, depositEntity != null ? depositEntity.getStandardAmount() : 0.0);
        }
    }

    @Override
    public void updateWaybillResult(List<WayBillEntity> data) {
        // Replaces the whole list with the presenter's data and redraws it. Positions cached by an
        // unfinished flow refer to the old list.
        wayBillAdapter.setData(data);
        wayBillAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        // Both indicators are null-checked, so this can run before the views exist.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    private void initData() {
        // Needs the views from initView, so onCreate must call initView first. The back label
        // keeps its layout text unless the launching intent supplies a backname.
        titleText.setText(getResources().getString(R.string.driver_birder_bar_two));
        String backName = getIntent().getStringExtra("backname");
        if (!TextUtils.isEmpty(backName)) {
            backnameText.setText(backName);
        }
        presenter.refresh();
    }

    /**
     * Needs backLayout, refreshLayout and wayBillAdapter, all created in initView.
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);

        wayBillAdapter.setOnItemClickListener(new WayBillAdapter.WayBillClickListener() {
            @Override
            public void onConfirmClick(int position) {
                // Rapid repeat taps are dropped so that only one detail screen opens.
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                // 打开运单详情
                WayBillEntity entity = wayBillAdapter.getData().get(position);
                if (entity == null) return;
                startActivityForResult(
                        new Intent(WaitTakeOrderActivity.this, WayBillDetailActivity.class)
                                .putExtra("backname", "接单")
                                .putExtra("createBy", entity.getCreateBy())
                                .putExtra("id", entity.getId()), 280);
            }

            @Override
            public void onCancelClick(int position) {
                // 接单操作
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                // The index must be stored before the location check, because onLocationChecked
                // reads it to find the order.
                clickedIndex = position;
                // 先校验定位，成功后再接单
                startLocation5(true, false);
            }
        });
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The indicators are stopped right away instead of waiting for the reload to finish.
        closeRefresh();
        presenter.refresh();
    }

    // 加载更多
    @Override
    public void onLoad() {
        // Like refresh, loading more stops both indicators before asking the presenter for the
        // next page.
        closeRefresh();
        presenter.loadNextPage();
    }

    /**
     * Footer status updates are ignored, so the footer stays in the hidden state it was created
     * with.
     */
    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the vehicle list and the waybill detail use request code 280, so a successful
        // return from either reloads the list.
        if (requestCode == 280 && resultCode == RESULT_OK) {
            // 返回成功后刷新一次运单
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup order matters: context and views first, then initData, which sets texts and starts
        // the first load, then listeners. The first reload is requested before the refresh
        // listener is attached.
        setContentView(R.layout.activity_waitting_wleayout);
        context = this;
        initView();
        initData();
        initListener();
    }

    @Override
    protected ElnoNorPresenter<ElnoNorView> createPresenter() {
        // Supplies the presenter whose results come back through this activity's view callbacks.
        return new ElnoNorPresenter<>();
    }

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backnameText = (TextView) findViewById(R.id.tv_back_text);

        titleText = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.mZRvRefreshAndLoadMoreLayout);
        // The recycler view belongs to the refresh layout, so it is taken from that layout instead
        // of looked up by id.
        recyclerView = refreshLayout.zRecyclerView;
        // 空数据视图
        EmptyView emptyView = new EmptyView(this,
                new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_empty), null, EmptyEnum.STATUE_DEFAULT));
        // 底部加载视图
        footerState = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        // The footer is driven by footerState, which starts hidden and is not changed anywhere in
        // this activity.
        FooterView footerView = new FooterView(WaitTakeOrderActivity.this, footerState);
        this.wayBillAdapter = new WayBillAdapter();
        wayBillAdapter.addRvEmptyView(emptyView)
                .addRvFooterView(footerView);
        // The adapter is created here, before initListener registers the row click handlers on it.
        recyclerView.setAdapter(wayBillAdapter);
    }
}
