package cn.privabex.trwuliu.driver.activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import app.adapter.ImagePagerAdapter;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WBDetailBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.goods.modify.ModifyLoadGoodsInfoActivity;
import cn.privabex.trwuliu.driver.business.waybill.track.TrackActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.event.PayReturnEvent;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog2;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.PromptDialog;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;
import eventbus.Subscribe;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import subscriber.ResultSubscriber;

public class WayBillDetailActivity extends BaseActivity {
    private LinearLayout expandLayout;
    private ImageView imageFourth;
    private ImageView expand2;
    private ImageView imageFifth;
    private ImageView expand3;
    private ImageView expand4;
    private double amount;
    private TextView commissionView;
    private int orderStatus;
    private LinearLayout feeLayout;
    private Button btnHiddenAction;
    private ConstraintLayout bottomBar;
    private TextView textThird;
    private PlanDeductPopup bottomDialog;
    private TextView textFourth;
    private String orderSn;
    private TextView countView;
    private TextView loadTelText;
    private TextView takeDocCheckText;
    private String brokerFlag;
    private TextView textConsignorTel;
    private AgreementDialog2 orderDialog;
    private TextView textEleventh;
    private TextView textTwelfth;
    private Button btnConfirm;
    private TextView dispatchTelText;
    private Boolean loadSwitch;
    private TextView brokerTelText;
    private Boolean reviewFlag;
    private TextView basicFeeText;
    private Button btnRefresh;
    private long orderTime;
    private Boolean confirmedFlag;
    private TextView boxLabel;
    private Boolean canCancel;
    private ResultSubscriber<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductSubscription;
    private ConfirmDialog confirmPopup;
    private Integer payType;
    private TextView extraLabel;
    private ViewPager loadPicPager;
    private TextView textName;
    private TextView extraText;
    private WayBillDetailEntity detail;
    private TextView textSecondary;
    private ImageView imageSixth;
    private RelativeLayout layoutTop;
    private Button btnConfirm2;
    private ImageView imageSeventh;
    private RelativeLayout backLayout;
    private View dividerView;
    private TextView nameText;
    private ViewPager unloadPicPager;
    private TextView goodsText;
    private long businessType;
    private TextView fareLabel;
    private LinearLayout contractLayout;
    private TextView fromAddrText;
    private String status;
    private ImageView imageEighth;
    private LinearLayout layoutActions;
    private LinearLayout rateLayout;
    private ImageView imageNinth;
    private ConstraintLayout expandLayout2;
    private TextView statusDescText;
    private LinearLayout extraLayout;
    private TextView remarkText;
    private TextView textTenthRow;
    private TextView scoreText;
    private ConstraintLayout expandLayout3;
    private ImageView imageFirst;
    private TextView commentText;
    private ImageView imageSecond;
    private LinearLayout bottomFeeLayout;
    private TextView poundNoLabel;
    private RelativeLayout headerLayout2;
    private ConstraintLayout expandLayout4;
    private ImageView imageThird;
    private RatingBar ratingBarFirst;
    private ImageView imageFourthRow;
    private WBDetailBean wayBillDetailBean;
    private RatingBar attitudeRatingBar;
    private TextView textContact;
    private String copyContent;
    private RatingPopup ratingPopup;
    private ImagePagerAdapter loadPicAdapter; // 装货附件图片适配器
    private TextView contactButton;
    private ImagePagerAdapter recordsView; // 卸货附件图片适配器
    private String orderId = "";
    private List<String> loadPicUrls;
    private List<String> unloadPicUrls;


    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-click window are dropped, so none of the dialogs or
        // screens below open twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case 2131361929: {
                handleBackAction();
                break;
            }
            case 2131361930: {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, ModifyLoadGoodsInfoActivity.class);
                bundle.putParcelable("entity", detail);
                bundle.putString("backName", "运单详情");
                intent.putExtras(bundle);
                // Request code 1000 marks the return from editing the loaded goods information.
                startActivityForResult(intent, 1000);
                break;
            }
            case 2131361935: {
                umengBuriedPoint(null, UmengUtil.CLICK_ORDER_DETAILS_CANCEL);
                // The cancel rules are checked in a fixed order and each match returns, so only
                // the first rule that fits decides the outcome; moving a block changes which
                // dialog a given order state and status combination produces.
                if (orderStatus == 1 || orderStatus == 2 || orderStatus == 5) {
                    // For order states 1, 2 or 5 with status 3, 4 or 5, cancellation goes through
                    // a server-side check instead of any dialog.
                    if ("3".equals(status) || "4".equals(status) || "5".equals(status)) {
                        cancelOrderVerify();
                        return;
                    }
                }
                if (detail.isYk() && 3 == orderStatus) {
                    // A yk waybill in state 3 can still be cancelled through a confirmation within
                    // 300000 ms (five minutes) of its order time; for example an order placed
                    // 120000 ms ago gets the early-cancel dialog, one placed 400000 ms ago falls
                    // through to the later checks.
                    if (System.currentTimeMillis() - detail.getOrderTime() < 300000) {
                        showConfirmDialog(true);
                        return;
                    } else if ("1".equals(brokerFlag) && "2".equals(status)) {
                        showCallDialog(detail.getDispatchTel());
                        return;
                    }

                    showConfirmDialog(false);
                    return;
                }
                // Business types 394 and 805 with a broker in state 3 and status 2 go straight to
                // a call to the dispatch number, ahead of the general broker rule below.
                if ((businessType == 394L || businessType == 805L)
                        && "2".equals(status)
                        && 3 == orderStatus
                        && "1".equals(brokerFlag)) {
                    showCallDialog(detail.getDispatchTel());
                    return;
                }
                // Any other brokered waybill in state 3 and status 2 must be cancelled through the
                // dispatcher, so the driver is offered a call instead of a cancel.
                if (3 == orderStatus && "1".equals(brokerFlag) && "2".equals(status)) {
                    showCallDispatcherDialog();
                    return;
                }

                // When the driver deposit is in status 3, the driver picks a cancel reason first;
                // reason type 1 belongs to this path and type 2 to the other button.
                if (detail != null && detail.getDriverDeposit() != null && detail.getDriverDeposit().getStatus() == 3) {
                    loadReasonTypes(1);
                    return;
                }

                showConfirmDialog(false);
                break;
            }
            case 2131361956: {
                loadModifyApprovalList();
                break;
            }

            case 2131362499: {
                // The same previous and next buttons serve both pagers; a "load" tag selects the
                // loading-photo pager and any other tag selects the unloading one.
                if ("load".equals(v.getTag())) {
                    int currentItem = loadPicPager.getCurrentItem();
                    // The pager is only moved while there is a page before the current one, so
                    // page 0 stays the lower bound.
                    if (currentItem > 0) {
                        loadPicPager.setCurrentItem(currentItem - 1);
                    }
                } else {
                    int currentItem = unloadPicPager.getCurrentItem();
                    if (currentItem > 0) {
                        unloadPicPager.setCurrentItem(currentItem - 1);
                    }
                }

                break;
            }

            case 2131362503:
            case 2131362570:
            case 2131364101:
            case 2131364761: {
                // These taps only scroll back to the top when loading or cancelling is explicitly
                // turned off; a null flag counts as not set and does nothing.
                if ((loadSwitch != null && !loadSwitch) || (canCancel != null && !canCancel)) {
                    scrollToTop();
                }
                break;
            }

            case 2131362504:
            case 2131364102: {
                // The loading-plan picker opens only when the confirmed flag is explicitly false;
                // null leaves the tap without effect.
                if (confirmedFlag != null && !confirmedFlag) {
                    showSelectPlanDialog(orderTime, detail.getTakeTime(), 1);
                }

                break;
            }

            case 2131362535: {
                if ("load".equals(v.getTag())) {
                    int currentItem = loadPicPager.getCurrentItem();
                    // The last valid page index is size minus one; for 3 photos the pager stops
                    // advancing at index 2.
                    if (currentItem < loadPicUrls.size() - 1) {
                        loadPicPager.setCurrentItem(currentItem + 1);
                    }
                } else {
                    int currentItem = unloadPicPager.getCurrentItem();
                    if (currentItem < unloadPicUrls.size() - 1) {
                        unloadPicPager.setCurrentItem(currentItem + 1);
                    }
                }

                break;
            }

            case 2131362571:
            case 2131364762: {//卸货
                // The unloading-plan picker opens only when the review flag is explicitly false;
                // null leaves the tap without effect.
                if (reviewFlag != null && !reviewFlag) {
                    showSelectPlanDialog(orderTime, detail.getUnloadTime(), 2);
                }

                break;
            }

            case 2131362575:
            case 2131364161: {
                if ("load".equals(v.getTag())) {
                    //装货图片
                    Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
                    Bundle bundle = new Bundle();

                    // The detail status is overwritten with "2" for loading photos or "3" for
                    // unloading photos before the upload screen opens, so later reads of detail
                    // see that status.
                    detail.setStatus(String.format("%d", 2));
                    bundle.putParcelable("detail", detail);
                    bundle.putString("orderId", orderId);
                    bundle.putString("backname", "运输任务");
                    bundle.putString("origin", "modify");
                    bundle.putString("handle", "load");
                    intent.putExtras(bundle);

                    // Both photo paths use request code 0x118, so the result handler cannot tell
                    // loading from unloading by the code alone.
                    startActivityForResult(intent, 0x118);
                } else {
                    //卸货图片
                    Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
                    Bundle bundle = new Bundle();

                    detail.setStatus(String.format("%d", 3));
                    bundle.putString("orderId", orderId);
                    bundle.putString("backname", "运输任务");
                    bundle.putString("origin", "modify");
                    bundle.putString("handle", "unload");
                    intent.putExtras(bundle);

                    startActivityForResult(intent, 0x118);
                }
                break;
            }
            case 2131362832: {
                toggleSection(expandLayout4, expand4);
                break;
            }
            case 2131362833: {
                toggleSection(expandLayout2, expand2);
                break;
            }
            case 2131362835: {
                toggleSection(expandLayout3, expand3);
                break;
            }
            case 2131363169:
                finish();
                break;
            case com.umeng.union.R.id.rl_close: {
                umengBuriedPoint(null, UmengUtil.CLICK_ORDER_FEEDBACK);
                // In order state 3 with status 2 or 3 the feedback dialog is shown; every other
                // state goes to online service chat instead.
                if (3 == orderStatus && ("2".equals(status) || "3".equals(status))) {
                    showFeedbackDialog();
                } else {
                    umengBuriedPoint(UmengUtil.CLICK_ORDER_DETAIL_ONLINE_SERVER);
                    fetchHuanxinUserInfo();
                }

                break;
            }
            case 2131363216: {
                Intent intent = new Intent(this, LightOutQRCodeActivity.class);
                intent.putExtra("WbLightsOut", wayBillDetailBean);
                startActivity(intent);
                break;
            }
            case 2131363695: {
                loadReasonTypes(2);
                break;
            }
            case 2131363759:
                CopyUtil.copyToClipboard(this, copyContent);
                ToastUtil.showShortToast(getResources().getString(2131755558));

                break;
            case 2131363949: {
                ToastUtil.showShortToast("点击箭头即可查看金额计算明细");
                break;
            }
            case 2131364141: {

                if (detail == null) {
                    return;
                }
                startActivity(new Intent(mContext, TrackActivity.class)
                        .putExtra("entity", detail));
                break;
            }
            case 2131364359: {
                // The number is read back from the displayed text and trimmed, so what gets
                // dialled is exactly what the screen shows.
                DialogUtils.showCallDialog(mContext, brokerTelText.getText().toString().trim(), mContext.getResources().getString(2131755546));
                break;
            }
            case 2131364489: {
                DialogUtils.showCallDialog(mContext, dispatchTelText.getText().toString().trim(), mContext.getResources().getString(2131755546));
                break;
            }
            case 2131364592: {
                // The contact section works as a toggle: its visibility decides both the next
                // state and the label and arrow icon shown on the button.
                if (expandLayout.getVisibility() == View.VISIBLE) {
                    expandLayout.setVisibility(View.GONE);
                    contactButton.setText(getResources().getString(2131756447));
                    Drawable drawable = getResources().getDrawable(2131624033);
                    contactButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    expandLayout.setVisibility(View.VISIBLE);
                    contactButton.setText(getResources().getString(2131755472));
                    Drawable drawable = getResources().getDrawable(2131624037);
                    contactButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                break;
            }
            case 2131364690:
                new PromptDialog(mContext).show();
                break;
            case 2131364874: {
                DialogUtils.showCallDialog(mContext, textConsignorTel.getText().toString().trim(), mContext.getResources().getString(2131755546));
                break;
            }
            case 2131364880: {
                DialogUtils.showCallDialog(mContext, loadTelText.getText().toString().trim(), mContext.getResources().getString(2131755546));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing this activity from the app stack and from the event bus comes first, so no
        // event reaches it while it is being torn down.
        AppManager.getAppManager().finishActivity(this);
        EventBusUtil.getInstance().unregister(this);
        super.onDestroy();

        // The deduction request is cancelled only if it is still active, so a finished
        // subscription is not unsubscribed twice.
        if (deductSubscription != null && !deductSubscription.isUnsubscribed()) {
            deductSubscription.unsubscribe();
        }

        // Every dialog and popup that may still be showing is dismissed here so none outlives the
        // activity window.
        if (null != orderDialog) {
            orderDialog.dismiss();
        }

        if (null != ratingPopup) {
            ratingPopup.dismiss();
        }

        if (null != bottomDialog) {
            bottomDialog.dismiss();
        }

        if (null != confirmPopup) {
            confirmPopup.dismiss();
        }
    }

    /**
     * Pay return events are received on the main thread; the handler takes no action at present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(PayReturnEvent event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 1002 continues the pending status action once location is granted; request 2002
        // only starts location updates.
        switch (requestCode) {
            case 1002: {
                // An empty result array, as when the request is interrupted, is ignored and
                // nothing runs.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        // A single denied permission stops the whole flow; the settings prompt
                        // appears only when the system still allows showing a rationale.
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(this,
                                    ConstantsUtil.locationPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    // Even with permission granted, the action waits for GPS; without it the
                    // driver is asked to turn GPS on and a short message is shown.
                    if (isGpsEnabled()) {
                        onStatusAction();
                    } else {
                        showGpsDisabledDialog();
                        ToastUtil.showMessage("GPS未开启!", mContext);
                    }
                }
                break;
            }

            case 2002: {
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(this,
                                    ConstantsUtil.locationPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    if (isGpsEnabled()) {
                        initLocation();
                    } else {
                        // GPS未开启
                        showGpsDisabledDialog();
                        ToastUtil.showMessage("GPS未开启!", mContext);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Receipt types are requested on every resume, so they are fetched again after returning
        // from any screen this one starts.
        requestReceiptTypes();
    }


    @Override
    public void setContrl() {
        // Every clickable view routes to the same onClick, which tells them apart by view id.
        layoutTop.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        btnConfirm2.setOnClickListener(this);
        headerLayout2.setOnClickListener(this);
        brokerTelText.setOnClickListener(this);
        textConsignorTel.setOnClickListener(this);
        loadTelText.setOnClickListener(this);
        textContact.setOnClickListener(this);
        dispatchTelText.setOnClickListener(this);
        btnHiddenAction.setOnClickListener(this);
        countView.setOnClickListener(this);
        imageFirst.setOnClickListener(this);
        takeDocCheckText.setOnClickListener(this);
        imageSecond.setOnClickListener(this);
        textTwelfth.setOnClickListener(this);
        imageThird.setOnClickListener(this);
        textEleventh.setOnClickListener(this);
        imageFourthRow.setOnClickListener(this);
        textThird.setOnClickListener(this);
        textFourth.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        extraLayout.setOnClickListener(this);
        bottomFeeLayout.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        commissionView.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        nameText.setOnClickListener(this);
        imageSixth.setOnClickListener(this);
        imageSeventh.setOnClickListener(this);
        imageEighth.setOnClickListener(this);
        imageNinth.setOnClickListener(this);
        textTenthRow.setOnClickListener(this);
        poundNoLabel.setOnClickListener(this);
        imageFifth.setOnClickListener(this);
        imageFourth.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        backLayout.setVisibility(View.VISIBLE);
        // Tapping a photo opens the large view only when the adapter passes a non-empty tag; an
        // empty tag means there is no image to enlarge.
        loadPicAdapter.setOnImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String tag, ImageView view) {
                if (!TextUtils.isEmpty(tag)) {
                    displayBigImage(WayBillDetailActivity.this, tag, view);
                }

            }
        });
        recordsView.setOnImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String tag, ImageView view) {
                if (!TextUtils.isEmpty(tag)) {
                    displayBigImage(WayBillDetailActivity.this, tag, view);
                }

            }
        });

    }


    /**
     * The agreement dialog is created once and reused; the listener is attached again on every
     * show.
     */
    public void showSignTransContractDialog() {

        if (orderDialog == null) {
            orderDialog = new AgreementDialog2(mContext);
        }

        orderDialog.show().setListener(new AgreementDialog2.AgreementListener() {
            @Override
            public void onCancelClick() {
                // Cancel only closes the dialog, while confirm closes it and then signs the
                // transport contract.
                getOrderDialog(WayBillDetailActivity.this).dismiss();
            }

            @Override
            public void onConfirmClick() {
                getOrderDialog(WayBillDetailActivity.this).dismiss();
                signTransContractStatic(WayBillDetailActivity.this);
            }

            @Override
            public void onUserAgreementClick() {
                forwardLoadingState(WayBillDetailActivity.this, false);
            }

            @Override
            public void onPlatformRulesClick() {
                // This choice closes the dialog and redraws the detail views.
                getOrderDialog(WayBillDetailActivity.this).dismiss();
                refreshDetailViews(WayBillDetailActivity.this);
            }
        });
    }
}
