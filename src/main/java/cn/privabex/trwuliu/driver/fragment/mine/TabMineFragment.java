/*
 * Builds and drives the driver's "mine" tab: it inflates one layout, labels and styles every entry
 * row, and routes taps to the matching screens. Most taps first check the cached driver verify
 * status and show an authentication prompt when it does not pass. Data arrives through
 * MinePresenter callbacks: showDriverInfo, showCenterInfo, updateADData and onFraudReportChecked.
 * Fetches are started from onResume, onHiddenChanged, pull-to-refresh, EventBus events and the
 * auth screen's result, and the callbacks fill the header, badges, credit stars and advert banner.
 * Cached driver info from DriverInfoUtil is read for gating and written back whenever fresh driver
 * info arrives.
 */
package cn.privabex.trwuliu.driver.fragment.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;
import cn.privabex.trwuliu.driver.activity.TransactionRulesActivity;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.CenterInfoBean;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.convene.ConveneActivity;
import cn.privabex.trwuliu.driver.business.loveing.PelvidexActivity;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.mine.bidding.BiddingRecordActivity;
import cn.privabex.trwuliu.driver.business.mine.center.MemberCenterActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.certificate.ElectronicCertificatesActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.FraudReportActivity;
import cn.privabex.trwuliu.driver.business.mine.fin.FinancialServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.findcar.FindCarActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.miroro.MineMiroroActivity;
import cn.privabex.trwuliu.driver.business.mine.service.CustomerServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.setting.SettingActivity;
import cn.privabex.trwuliu.driver.business.mine.task.MelmeFenActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.TransportationExpensesActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.business.shop.EShopActivity;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.event.AccountPayDepositSuccessEvent;
import cn.privabex.trwuliu.driver.event.ChangePhone;
import cn.privabex.trwuliu.driver.event.UpdateUserInfoEvent;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog4;
import cn.privabex.trwuliu.driver.popdialog.RatingDialog;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TokenUtil;
import cn.privabex.trwuliu.driver.view.SagBackgroundView;

import app.camera.ActionThrottle;
import app.glide.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.base.BaseProgressFragment;

/**
 * Acts as the MineView for its presenter and as the single click and refresh listener for most
 * rows. Several other rows get their own anonymous listeners in initListener.
 */
public class TabMineFragment extends BaseProgressFragment<MineView, MinePresenter<MineView>> implements View.OnClickListener, MineView, SwipeRefreshLayout.OnRefreshListener {
    private TextView balanceView;
    private ImageView avatarView;
    private View miroroView;
    private View eShopView;
    private View authView;
    private View biddingView;
    private View settingView;
    private View depositView;
    private SagBackgroundView backgroundView;
    private ZSwipeRefreshLayout refreshLayout;

    private ConstraintLayout orderLayout;
    private ConstraintLayout accountLayout;
    private ConstraintLayout toolsLayout;
    private ConstraintLayout serviceLayout;
    private Banner banner;

    private RelativeLayout titleLayout;
    private LinearLayout headerLayout;
    private ImageView backgroundImage;
    private ConstraintLayout bottomLayout;

    private View waitingTaskView;
    private TextView waitingCountText;
    private View miroroEntryView;
    private TextView reportCountText;
    private View taskEntryView;
    private TextView taskCountText;
    private View vehicleView2;
    private TextView vehicleCountText;
    private View refuelView2;
    private View chargingView2;
    private View financeView2;
    private View settingEntryView;

    private View authEntryView;
    private View helpEntryView;
    private View settingEntryView2;
    private View expensesView;
    private View subLineView;
    private View taskView;
    private TextView unfinishedTaskText;
    private View reportGroup;
    private View reportView;
    private View certificateView;
    private View findCarRecordView;
    private View findCarEntryView;
    private TextView phoneText;
    private TextView authStatusText;
    private TextView depositAmountText;
    private TextView driverNameText;
    private String driverTel = "";

    /**
     * Set only from showDriverInfo. The click gates below re-read the cached driver info instead
     * of this field.
     */
    private int verifyStatus;
    /**
     * Scratch reference to the unread-count view of the entry most recently bound by bindEntry or
     * bindEntryWithColor. updateBadge edits it, so after initViews it only points at the last such
     * entry.
     */
    private TextView badgeText;
    private View memberView;
    private TextView freightText;
    /**
     * Star value derived from creditScore by scoreToStars. It stays 0.0, and creditComment stays
     * null, until showCenterInfo receives a score, and both are passed to SettingActivity as
     * extras.
     */
    private float creditScoreValue;
    /**
     * Null until the center info carries a score, and the credit-score tap opens the rating dialog
     * only when it is non-null.
     */
    private Integer creditScore;
    private TextView creditScoreText;
    private String creditComment;
    private TextView tipText;

    /**
     * Kept so a banner click at position i can look up the ad at index i, which is the same index
     * as its image in bannerImages.
     */
    private List<ADEntity> adList;
    private List bannerImages = new ArrayList();
    private List bannerTitles = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view is inflated without a parent, and initViews also registers this fragment on
     * EventBus, which is undone in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.fragment_mine, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * Order matters here: views are found and styled first, then bindMenuItems fills the grid,
     * EventBus is registered, cached driver info is shown, and initListener runs last.
     * initListener attaches the dedicated listeners for the auth, find-car, help and settings
     * rows.
     */
    public void initViews(View v) {

        titleLayout = v.findViewById(R.id.title_layout);
        refreshLayout = v.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(false);
        // With swiping disabled, the gesture cannot reach onRefresh while this setting stays
        // false.
        refreshLayout.setEnabled(false);
        banner = v.findViewById(R.id.banner);
        backgroundView = v.findViewById(R.id.backgroundView);
        headerLayout = v.findViewById(R.id.header_layout);

        balanceView = v.findViewById(R.id.tv_account_balance);
        setClickListener(balanceView);
        avatarView = v.findViewById(R.id.iv_avatar);
        setClickListener(avatarView);
        driverNameText = v.findViewById(R.id.tv_driver_name);
        backgroundImage = v.findViewById(R.id.image_background);
        phoneText = v.findViewById(R.id.tv_phone);
        tipText = v.findViewById(R.id.tv_tip);
        authStatusText = v.findViewById(R.id.tv_auth_status);

        expensesView = v.findViewById(R.id.layout_expenses);
        // The expenses row's unread-count view is reused as the freight amount display, which
        // showCenterInfo fills.
        freightText = expensesView.findViewById(R.id.tv_unread_count);
        memberView = v.findViewById(R.id.layout_member);
        // The member row's unread-count view shows the integer score balance written by
        // showCenterInfo.
        scoreBalanceText = memberView.findViewById(R.id.tv_unread_count);
        bindEntry(memberView, getResources().getString(R.string.title_member_center), getResources().getDrawable(R.mipmap.ic_member_center));
        setClickListener(memberView);

        creditScoreText = v.findViewById(R.id.tv_credit_score);
        creditScoreText.setOnClickListener(this);

        // A missing token leaves orgCode null, so every org-code branch below falls back to
        // default icons and colors.
        TokenBean tokenBean = TokenUtil.getToken();
        String orgCode = null;
        if (tokenBean != null) {
            orgCode = tokenBean.getCustomizeOrgCode();
        }

        // When the org code matches, the expenses row gets white text and its own arrow icon. The
        // same check recolors the auth, subline and setting rows and swaps the header backgrounds
        // further down.
        if (!TextUtils.isEmpty(orgCode) && "furunde".equals(orgCode)) {
            freightText.setTextColor(getResources().getColor(com.umeng.union.R.color.white));
            bindEntryWithColor(expensesView, getResources().getString(R.string.title_transportation_expenses), getResources().getDrawable(R.mipmap.ic_other_money), getResources().getDrawable(R.mipmap.icon_entry_right_furunde), getResources().getColor(com.umeng.union.R.color.white));
        } else {
            bindEntry(expensesView, getResources().getString(R.string.title_transportation_expenses), getResources().getDrawable(R.mipmap.ic_expenses));
        }
        setClickListener(expensesView);

        miroroView = v.findViewById(R.id.layout_miroro);
        bindEntry(miroroView, getResources().getString(R.string.title_miroro_management), getResources().getDrawable(R.mipmap.ic_miroro));
        setClickListener(miroroView);
        // The permission row reuses its count view as a permanent gray 13sp hint line rather than
        // a badge.
        View permissionView = v.findViewById(R.id.layout_permission);
        bindEntry(permissionView, "权限管理", getResources().getDrawable(R.mipmap.ic_permission1));
        setClickListener(permissionView);
        TextView permissionTip = permissionView.findViewById(R.id.tv_unread_count);
        permissionTip.setText("（轨迹服务相关设置）");
        permissionTip.setTextColor(getResources().getColor(R.color.c_999999));
        permissionTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        permissionTip.setVisibility(View.VISIBLE);

        // No click listener is set here; initListener gives this row its own handler with request
        // code 180.
        authView = v.findViewById(R.id.layout_auth);

        if (!TextUtils.isEmpty(orgCode) && "furunde".equals(orgCode)) {
            bindEntryWithColor(authView, getResources().getString(R.string.title_me_auth), getResources().getDrawable(R.mipmap.ic_auth_info), getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));
        } else {
            bindEntry(authView, getResources().getString(R.string.title_me_auth), getResources().getDrawable(R.mipmap.ic_auth_info));
        }

        depositView = v.findViewById(R.id.layout_deposit);
        bindEntry(depositView, getResources().getString(R.string.title_deposit), getResources().getDrawable(R.mipmap.ic_deposit));
        // Filled by showDriverInfo from the deposit account's available amount.
        depositAmountText = depositView.findViewById(R.id.tv_amount);
        setClickListener(depositView);
        subLineView = v.findViewById(R.id.layout_subline);
        if (!TextUtils.isEmpty(orgCode) && "furunde".equals(orgCode)) {
            bindEntryWithColor(subLineView, getResources().getString(R.string.title_subline), getResources().getDrawable(R.mipmap.ic_subline), getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));
        } else {
            bindEntry(subLineView, getResources().getString(R.string.title_subline), getResources().getDrawable(R.mipmap.ic_subline));
        }

        setClickListener(subLineView);
        // This row is hidden or shown by showCenterInfo, depending on the driver flag there, and
        // its count view always shows the unfinished-task text.
        taskView = v.findViewById(R.id.layout_task);
        bindEntryWithColor(taskView, getResources().getString(R.string.title_mine_task), getResources().getDrawable(R.mipmap.ic_mine_task), getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));
        setClickListener(taskView);
        unfinishedTaskText = taskView.findViewById(R.id.tv_unread_count);
        unfinishedTaskText.setVisibility(View.VISIBLE);

        View rulesView = v.findViewById(R.id.layout_rules);
        bindEntry(rulesView, getResources().getString(R.string.title_transaction_rules), getResources().getDrawable(R.mipmap.ic_rules));
        setClickListener(rulesView);
        // Like authView, this row is wired only in initListener, which passes the credit extras.
        settingView = v.findViewById(R.id.layout_setting);
        if (!TextUtils.isEmpty(orgCode) && "furunde".equals(orgCode)) {
            bindEntryWithColor(settingView, getResources().getString(R.string.title_setting), getResources().getDrawable(R.mipmap.ic_setting), getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));
        } else {
            bindEntry(settingView, getResources().getString(R.string.title_setting), getResources().getDrawable(R.mipmap.ic_setting));
        }
        eShopView = v.findViewById(R.id.layout_shop);
        bindEntry(eShopView, getResources().getString(R.string.title_e_shop), getResources().getDrawable(R.mipmap.img_e_shop));
        setClickListener(eShopView);
        // The group and the row are always shown or hidden together by onFraudReportChecked.
        reportGroup = v.findViewById(R.id.group_report);
        reportView = v.findViewById(R.id.layout_report);
        bindEntry(reportView, "举报中心", getResources().getDrawable(R.mipmap.icon_report));
        setClickListener(reportView);
        TextView reportTipText = reportView.findViewById(R.id.tv_unread_count);
        reportTipText.setVisibility(View.VISIBLE);
        reportTipText.setText("我要举报");

        View helpView = v.findViewById(R.id.layout_help);
        bindEntry(helpView, "帮助与反馈", getResources().getDrawable(R.mipmap.ic_help));
        setClickListener(helpView);

        certificateView = v.findViewById(R.id.layout_certificate);
        // Setting the listener before binding is harmless, because the bind helpers only change
        // icons and text.
        certificateView.setOnClickListener(this);
        bindEntryWithColor(certificateView, "我的运单电子凭证", getResources().getDrawable(R.mipmap.icon_certificate_my), getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));

        biddingView = v.findViewById(R.id.layout_bidding);
        biddingView.setOnClickListener(this);
        bindEntryWithColor(biddingView, getResources().getString(R.string.title_mine_bidding),
                getResources().getDrawable(R.mipmap.ic_mine_bidding),
                getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));

        findCarRecordView = v.findViewById(R.id.layout_find_car_history);
        bindEntryWithColor(findCarRecordView, "帮找车记录",
                getResources().getDrawable(R.mipmap.ic_mine_bidding),
                getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));
        setClickListener(findCarRecordView);

        if (!TextUtils.isEmpty(orgCode) && "furunde".equals(orgCode)) {
            headerLayout.setBackgroundResource(R.mipmap.bg_mine_head_furunde);
            backgroundImage.setImageDrawable(getResources().getDrawable(R.mipmap.bg_me_furunde));
        }

        v.findViewById(R.id.btn_community).setOnClickListener(this);


        // These section containers and secondary rows are toggled or relabeled by showDriverInfo
        // depending on verify status.
        orderLayout = v.findViewById(R.id.layout_order);
        accountLayout = v.findViewById(R.id.layout_account);
        toolsLayout = v.findViewById(R.id.layout_tools);
        serviceLayout = v.findViewById(R.id.layout_service);
        findCarEntryView = v.findViewById(R.id.layout_find_car_history_1);
        authEntryView = v.findViewById(R.id.layout_auth_1);
        helpEntryView = v.findViewById(R.id.layout_help_1);
        settingEntryView2 = v.findViewById(R.id.layout_setting_1);
        bottomLayout = v.findViewById(R.id.layout_bottom);

        bindEntryWithColor(findCarEntryView, "帮找车记录", getResources().getDrawable(R.mipmap.ic_mine_bidding), getResources().getDrawable(R.mipmap.icon_entry_right), getResources().getColor(R.color.orange));
        // The subtitle starts empty; showDriverInfo fills it only when verify status is 4.
        bindEntryWithSubtitle(authEntryView, getResources().getString(R.string.title_me_auth), "", getResources().getDrawable(R.mipmap.ic_auth_info));
        bindEntry(helpEntryView, "帮助与反馈", getResources().getDrawable(R.mipmap.ic_help));
        bindEntry(settingEntryView2, getResources().getString(R.string.title_setting), getResources().getDrawable(R.mipmap.ic_setting));
        bindMenuItems(v);


        // Registration must come before the first fetch so that update events posted afterwards
        // reach the subscriber methods below.
        EventBusUtils.register(this);
        // Shows cached name and phone immediately and may start the first network fetch or the
        // offline dialog.
        updateDriverInfoView();
        initListener();
    }

    private void setClickListener(View view) {
        view.setOnClickListener(this);
    }

    /**
     * Both auth rows use request code 180 so onActivityResult can refetch driver data after the
     * auth screen returns RESULT_OK. authEntryView and the two setting rows drop rapid taps
     * through ActionThrottle; authView, find-car and help launch on every tap.
     */
    private void initListener() {
        authView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, DriverAuthActivity.class).putExtra("backname", "我的").putExtra("type", 2), 180);
            }
        });
        authEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                startActivityForResult(new Intent(context, DriverAuthActivity.class).putExtra("backname", "我的").putExtra("type", 2), 180);
            }
        });
        findCarEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FindCarActivity.class).putExtra("backName", "我的"));
            }
        });
        helpEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HelpAndFeedbackActivity.class).putExtra("backname", "我的"));
            }
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                // Passes the current star value and comment; before the first center info these
                // are 0.0 and null.
                startActivity(new Intent(context, SettingActivity.class).putExtra("backname", "我的").putExtra("star", creditScoreValue).putExtra("comment", creditComment));
            }
        });
        settingEntryView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                startActivity(new Intent(context, SettingActivity.class).putExtra("backname", "我的").putExtra("star", creditScoreValue).putExtra("comment", creditComment));
            }
        });
    }

    /**
     * Picks the change by the id of the view just bound, using badgeText already pointed at that
     * view's count. The shop and setting rows hide it. The expenses case has no break, so it runs
     * on into the refuel case and both clear the text. Any other id is left as laid out. For
     * example, binding settingView hides its count view.
     */
    private void updateBadge(View view) {
        switch (view.getId()) {
            case R.id.layout_shop:
            case R.id.layout_setting:
                badgeText.setVisibility(View.GONE);
                break;
            case R.id.layout_expenses:
                badgeText.setText("");
            case R.id.layout_refuel:
                badgeText.setText("");
                break;
            case R.id.layout_entry_tip:
                badgeText.setText(getResources().getString(R.string.validity_time_0110));
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in initViews from the member row and written by showCenterInfo.
     */
    private TextView scoreBalanceText;

    /**
     * Returns early with nothing shown if no driver is cached. The name is only replaced when
     * non-empty. When offline it shows the image dialog and skips fetching; otherwise it fetches
     * only for status 3 or 4, so other statuses show cached text only.
     */
    public void updateDriverInfoView() {

        DriverInfoBean driverInfoBean = DriverInfoUtil.getDriverInfo();
        if (driverInfoBean == null) {
            return;
        }

        String title = driverInfoBean.getDriverName();
        if (!TextUtils.isEmpty(title)) {
            driverNameText.setText(title);
        }
        phoneText.setText(Utils.phoneForm(DriverInfoUtil.getDriverInfo().getDriverTel()));

        if (!NetworkUtil.isNetworkConnected(context)) {
            showConfirmDialog();
            return;
        }

        int verifyStatus = driverInfoBean.getVerifyStatus();
        if (verifyStatus == 3 || verifyStatus == 4) {
            requestMineData();
            requestDriverInfo();
        }
    }

    @Override
    protected MinePresenter<MineView> createPresenter() {
        return new MinePresenter<>();
    }

    /**
     * ActionThrottle drops rapid repeat taps before any routing. Most rows require verify status
     * exactly 3 and show the auth dialog otherwise. The balance and expenses rows use a
     * less-than-3 test, so status 4 passes there. Refuel, charging, grid settings and permission
     * have no gate. For example, a status-4 driver tapping deposit sees the dialog, but tapping
     * expenses opens the expenses screen.
     */
    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_subline:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, SubLineActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_entry_refuel:
                intent = new Intent(getActivity(), RefuelingListActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.layout_entry_charging:
                intent = new Intent(context, ChargingActivity.class).putExtra("backname", "我的");
                startActivity(intent);
                break;
            case R.id.layout_entry_finance:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                trackEventWithParams(null, UmengUtil.CLICK_MY_FINANCIAL);
                intent = new Intent(context, FinancialServiceActivity.class).putExtra("backname", "我的");
                startActivity(intent);
                break;
            case R.id.layout_entry_help:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, WaitingTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_miroro:
            case R.id.layout_entry_miroro:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, MineMiroroActivity.class).putExtra("backname", "我的");
                startActivity(intent);
                break;
            case R.id.layout_entry_vehicle:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, MineVehicleActivity.class).putExtra("backname", "我的").putExtra("from", "mine");
                startActivity(intent);
                break;
            case R.id.layout_task:
            case R.id.layout_entry_task:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, MelmeFenActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.layout_shop:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, EShopActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_entry_setting:
                intent = new Intent(context, SettingActivity.class).putExtra("backname", "我的").putExtra("star", creditScoreValue).putExtra("comment", creditComment);
                startActivity(intent);
                break;
            case R.id.layout_help:
            case R.id.layout_help_1:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, HelpAndFeedbackActivity.class).putExtra("backname", "我的");
                startActivity(intent);
                break;
            case R.id.tv_account_balance:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                    showAuthDialog();
                    return;
                }
                // No screen opens here; the presenter's answer arrives in checkCustomerRegister,
                // which logs into customer-service chat and then opens it.
                presenter.checkCustomerRegister();
                break;
            case R.id.layout_deposit:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, DepositActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.layout_rules:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, TransactionRulesActivity.class).putExtra("backname", "我的");
                startActivity(intent);
                break;

            case R.id.layout_certificate:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, ElectronicCertificatesActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.layout_bidding:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, BiddingRecordActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.btn_community:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, PelvidexActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_permission:
                intent = new Intent(context, PermissionCenterActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.tv_credit_score:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                // A status-3 driver whose score has not arrived yet gets no response from this
                // tap.
                if (creditScore != null) {
                    showCreditDialog(creditScoreValue);
                }
                break;

            case R.id.layout_expenses:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(getActivity(), TransportationExpensesActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_member:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                trackEvent(UmengUtil.CLICK_MINE_DAYI_SCORE);
                intent = new Intent(context, MemberCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_report:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                trackEvent(UmengUtil.CLICK_MY_PAGE_DAYI_REPORT);
                intent = new Intent(context, FraudReportActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.layout_find_car_history:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
                    showAuthDialog();
                    return;
                }
                intent = new Intent(context, FindCarActivity.class).putExtra("backName", "我的");
                startActivity(intent);
                break;
            case R.id.layout_refuel:
                intent = new Intent(getActivity(), RefuelingListActivity.class).putExtra("backName", "我的");
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * requestMineData fetches driver info and the fraud-report flag on every resume.
     * requestDriverInfo, which fetches center info and adverts, runs only for status 3 or 4.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestMineData();
        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 3 || DriverInfoUtil.getDriverInfo().getVerifyStatus() == 4) {
            requestDriverInfo();
        }
    }

    /**
     * Grid items use their own icon and title ids and do no badge handling, unlike bindEntry.
     */
    private void bindItem(View view, String title, Drawable drawable) {
        ImageView entryIcon = view.findViewById(R.id.image_view_entry_icon);
        TextView entryText = view.findViewById(R.id.tv_entry_title);
        entryIcon.setImageDrawable(drawable);
        entryText.setText(title);
    }

    /**
     * Points badgeText at this row's count view before updateBadge, which depends on that
     * assignment.
     */
    private void bindEntry(View view, String title, Drawable drawable1) {
        ImageView entryIcon = view.findViewById(R.id.iv_entry_icon);
        TextView entryText = view.findViewById(R.id.tv_entry_text);
        badgeText = view.findViewById(R.id.tv_unread_count);
        entryIcon.setImageDrawable(drawable1);
        entryText.setText(title);
        updateBadge(view);
    }

    /**
     * Targets the auth-style row layout's ids and leaves badgeText untouched.
     */
    private void bindEntryWithSubtitle(View view, String title, String subtitle, Drawable drawable1) {
        ImageView entryIcon = view.findViewById(R.id.iv_auth_entry_icon);
        TextView entryText = view.findViewById(R.id.tv_auth_entry_title);
        TextView entrySubText = view.findViewById(R.id.tv_entry_sub_text);
        entryIcon.setImageDrawable(drawable1);
        entryText.setText(title);
        entrySubText.setText(subtitle);
    }

    /**
     * Same as bindEntry plus a custom arrow drawable and title color; badgeText is reassigned here
     * too.
     */
    private void bindEntryWithColor(View view, String title, Drawable drawable1, Drawable drawable2, int color) {
        ImageView entryIcon = view.findViewById(R.id.iv_entry_icon);
        TextView entryText = view.findViewById(R.id.tv_entry_text);
        ImageView arrowImageView = view.findViewById(R.id.iv_arrow_right);
        badgeText = view.findViewById(R.id.tv_unread_count);
        entryIcon.setImageDrawable(drawable1);
        arrowImageView.setImageDrawable(drawable2);
        entryText.setText(title);
        entryText.setTextColor(color);
        updateBadge(view);
    }

    /**
     * Lets the presenter and the banner click handler reach the host activity through the MineView
     * interface.
     */
    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    /**
     * Keeps each grid item's count view in a field so showCenterInfo can pass it to setBadgeCount.
     * The charging, refuel, finance and grid setting items have no count reference.
     */
    private void bindMenuItems(View v) {
        refuelView2 = v.findViewById(R.id.layout_entry_refuel);
        bindItem(refuelView2, getResources().getString(R.string.title_refuel), getResources().getDrawable(R.mipmap.ic_refuel_));
        setClickListener(refuelView2);
        chargingView2 = v.findViewById(R.id.layout_entry_charging);
        bindItem(chargingView2, "充电", getResources().getDrawable(R.mipmap.ic_charging_1));
        setClickListener(chargingView2);
        financeView2 = v.findViewById(R.id.layout_entry_finance);
        bindItem(financeView2, getResources().getString(R.string.title_finance), getResources().getDrawable(R.mipmap.ic_financial_service_));
        setClickListener(financeView2);
        taskEntryView = v.findViewById(R.id.layout_entry_task);
        bindItem(taskEntryView, getResources().getString(R.string.title_mine_task), getResources().getDrawable(R.mipmap.ic_mine_task));
        setClickListener(taskEntryView);
        taskCountText = taskEntryView.findViewById(R.id.tv_entry_count);
        vehicleView2 = v.findViewById(R.id.layout_entry_vehicle);
        bindItem(vehicleView2, getResources().getString(R.string.title_driver_vehicles), getResources().getDrawable(R.mipmap.ic_vehicle_));
        setClickListener(vehicleView2);
        vehicleCountText = vehicleView2.findViewById(R.id.tv_entry_count);
        miroroEntryView = v.findViewById(R.id.layout_entry_miroro);
        bindItem(miroroEntryView, getResources().getString(R.string.title_miroro_management), getResources().getDrawable(R.mipmap.ic_miroro));
        setClickListener(miroroEntryView);
        reportCountText = miroroEntryView.findViewById(R.id.tv_entry_count);
        waitingTaskView = v.findViewById(R.id.layout_entry_help);
        bindItem(waitingTaskView, getResources().getString(R.string.title_waiting_task), getResources().getDrawable(R.mipmap.ic_xielibang_));
        setClickListener(waitingTaskView);
        waitingCountText = waitingTaskView.findViewById(R.id.tv_entry_count);
        settingEntryView = v.findViewById(R.id.layout_entry_setting);
        bindItem(settingEntryView, getResources().getString(R.string.title_setting), getResources().getDrawable(R.mipmap.ic_setting));
        setClickListener(settingEntryView);
    }

    /**
     * Auto-play is started and stopped with the fragment's visible lifetime, and the null check
     * covers calls before initViews has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Each call keeps the new list for click lookups, rebuilds the image URLs through
     * UrlFormatUtil, and appends one empty title per ad. An empty list hides the banner and skips
     * initBanner; a non-empty one reconfigures and restarts the whole banner.
     */
    @Override
    public void updateADData(List<ADEntity> list) {
        adList = list;
        bannerImages.clear();
        for (int i = 0; i < list.size(); i++) {
            String filePath = UrlFormatUtil.formatUrl(list.get(i).getDoc());
            bannerImages.add(filePath);
            bannerTitles.add("");
        }
        if (list.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the loader, images, titles, animation, timing, indicator and click handler; all
     * of this must happen before the final start call.
     */
    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each image is center-cropped first, then its corners are rounded with a value of
                // 5.
                Glide.with(context).load(path)
                        .transform(new CenterCrop(getContext()),
                                new RoundedCornersTransformation(TabMineFragment.this.context, 5))
                        .into(imageView);
            }
        });
        //设置图片集合
        banner.setImages(bannerImages);
        //设置标题集合
        banner.setBannerTitles(bannerTitles);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2500);
        //设置指示器样式和位置
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        //设置banner点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // Clicks are ignored below verify status 3, before ads arrive, or for a null entry.
            // The position indexes adList directly because bannerImages was built in the same
            // order.
            @Override
            public void OnBannerClick(int position) {
                int verifyStatus = DriverInfoUtil.getDriverInfo().getVerifyStatus();
                if (verifyStatus < 3) {
                    return;
                }
                if (adList == null) {
                    return;
                }
                ADEntity adEntity = adList.get(position);
                if (adEntity == null) {
                    return;
                }
                // Jump type 0 does nothing and skips tracking. Type 1 opens the in-app H5 page
                // with the whole ad as a Parcelable. Type 3 opens the link externally through
                // ACTION_VIEW, or toasts when Utils.isValidUrl rejects it. Every other type falls
                // back to the in-app target chosen by jumpInType.
                int type = adEntity.getJumpType();
                if (type == 0) {  // 0 无跳转
                    return;
                } else if (type == 1) {
                    Intent intent = new Intent(context, CommonH5ADActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("adEntity", adEntity);
                    intent.putExtras(bundle);
                    intent.putExtra("origin", "banner");
                    startActivity(intent);
                } else if (type == 3) { // 3 H5
                    String url = adEntity.getJumpLinkH5();
                    if (Utils.isValidUrl(getActivity2(), url)) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(getActivity2().getResources().getString(R.string.failed_to_jump));
                    }
                } else {
                    // jumpInType values 1 to 9 pick an in-app screen; 7 and 8 both open
                    // ConveneActivity but with "from" set to 2 and 1. Any other value opens
                    // nothing yet is still tracked below.
                    switch (adEntity.getJumpInType()) {
                        case 1:  // 消息公告
                            startActivity(new Intent(getActivity2(), MessageActivity.class));
                            break;
                        case 2: // 政策新闻
                            startActivity(new Intent(getActivity2(), BridaViaActivity.class));
                            break;
                        case 3: // 金融服务
                            startActivity(new Intent(getActivity2(), FinancialServiceActivity.class));
                            break;
                        case 4: // 帮助与反馈
                            startActivity(new Intent(getActivity2(), HelpAndFeedbackActivity.class));
                            break;
                        case 5: // 专线
                            startActivity(new Intent(getActivity2(), SubLineActivity.class));
                            break;
                        case 6: // 会员中心
                            startActivity(new Intent(getActivity2(), MemberCenterActivity.class));
                            break;
                        case 7:
                            startActivity(new Intent(context, ConveneActivity.class).putExtra("from", 2));
                            break;
                        case 8:
                            startActivity(new Intent(context, ConveneActivity.class).putExtra("from", 1));
                            break;
                        case 9: //加油列表
                            startActivity(new Intent(context, RefuelingListActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                // Runs for every click that passed the early returns and was not type 0, recording
                // type 3 with the ad's id and name.
                HashMap<String, Object> props = new HashMap<>();
                props.put("type", 3);
                props.put("code", adEntity.getId());
                props.put("name", adEntity.getName());
                trackEventWithParams(props, UmengUtil.CLICK_ADVERTISING);
            }
        });
        //banner设置方法全部调用完毕时最后调start
        banner.start();
    }

    /**
     * The freight amount is formatted with grouping and two decimals, so 1234.5 becomes "1,234.50"
     * before going into the title_account_money template. A null credit score leaves the previous
     * stars and comment in place.
     */
    @Override
    public void showCenterInfo(CenterInfoBean centerInfo) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String accountBalanceText = df.format(centerInfo.getFreight()); // 运费
        String incomeText = df.format(centerInfo.getOilFee()); // 油费

        freightText.setText(String.format(getString(R.string.title_account_money), accountBalanceText));
        creditScore = centerInfo.getCreditScore();
        if (creditScore != null) {
            creditScoreValue = scoreToStars(creditScore);
            creditComment = centerInfo.getCreditComment();
            creditScoreText.setText(String.format("%s", creditScoreValue));
        }
        centerInfo.getAllWaitingTaskNum();
        // The task row appears only when isCzDriver is true, and its text sums unstarted and
        // in-process counts; 2 unstarted plus 3 in process gives "未完成5条".
        if (centerInfo.isCzDriver()) {
            taskView.setVisibility(View.VISIBLE);
            int unFinishedCount = centerInfo.getUnStartCount() + centerInfo.getInProcessCount();
            if (unFinishedCount > 0) {
                unfinishedTaskText.setText("未完成" + (unFinishedCount) + "条");
            } else {
                unfinishedTaskText.setText("未完成0条");
            }
        } else {
            taskView.setVisibility(View.GONE);
        }
        // setBadgeCount hides zero and negative counts and caps at "99+". The vehicle count is
        // cast to int first, and the report badge always gets 0, so it is always hidden.
        setBadgeCount(waitingCountText, centerInfo.getAllWaitingTaskNum());
        setBadgeCount(taskCountText, centerInfo.getUnStartCount() + centerInfo.getInProcessCount());
        setBadgeCount(vehicleCountText, (int) centerInfo.getVehicleNum());
        setBadgeCount(reportCountText, 0);
        // The cast truncates, so a balance of 12.9 shows "12".
        scoreBalanceText.setText(String.valueOf((int) centerInfo.getScoreBalance()));
    }

    /**
     * Each time the tab becomes visible again it refreshes both request groups and sends a
     * page-view event carrying the cached driver id.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestDriverInfo();
            requestMineData();

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("driver_id", DriverInfoUtil.getDriverInfo().getId());
            trackEventWithParams(properties, UmengUtil.SHOW_MINE);
        }
    }

    /**
     * The fresh status, name and id card are written back into the DriverInfoUtil cache, so later
     * click gates and onResume use the new status. Status 4 switches the page to a reduced layout;
     * any other status restores the full sections and fills the header and deposit.
     */
    @Override
    public void showDriverInfo(DriverInfoEntity driverInfoEntity) {
        verifyStatus = driverInfoEntity.getVerifyStatus();

        DriverInfoBean driverInfoBean = DriverInfoUtil.getDriverInfo();
        driverInfoBean.setVerifyStatus(verifyStatus);
        driverInfoBean.setDriverName(driverInfoEntity.getDriverName());
        driverInfoBean.setIdcard(driverInfoEntity.getIdcard());
        driverInfoBean.setVerifyStatus(driverInfoEntity.getVerifyStatus());
        DriverInfoUtil.updateDriverInfo(driverInfoBean);

        if (verifyStatus == 4) {
            orderLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
            toolsLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);

            // Removing the member row's listener makes it inert for status 4; the else branch
            // re-attaches this fragment as its listener.
            memberView.setOnClickListener(null);
            bindEntryWithSubtitle(authEntryView, getResources().getString(R.string.title_me_auth), "待认证司机", getResources().getDrawable(R.mipmap.ic_auth_info));

            // Margins are given in dp and converted to pixels; at density 3.0, 80 dp becomes 240
            // px and 90 dp becomes 270 px.
            ViewGroup.MarginLayoutParams publicArgumentLayoutParams = (ViewGroup.MarginLayoutParams) backgroundView.getLayoutParams();
            publicArgumentLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            backgroundView.setLayoutParams(publicArgumentLayoutParams);

            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            bottomLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            bottomLayout.setLayoutParams(bottomLayoutParams);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);
            toolsLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);

            memberView.setOnClickListener(this);

            // The full layout uses larger offsets, 116 dp and 130 dp, to make room for the
            // sections made visible above.
            ViewGroup.MarginLayoutParams publicArgumentLayoutParams = (ViewGroup.MarginLayoutParams) backgroundView.getLayoutParams();
            publicArgumentLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 116, getResources().getDisplayMetrics());
            backgroundView.setLayoutParams(publicArgumentLayoutParams);

            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            bottomLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics());
            bottomLayout.setLayoutParams(bottomLayoutParams);


            // Only status 3 reads as authenticated; any status other than 3 or 4 reads as not
            // authenticated.
            if (verifyStatus == 3) {
                authStatusText.setText("已认证");
            } else {
                authStatusText.setText("未认证");
            }
            DepositAccountEntity account = driverInfoEntity.getDepositAccount();
            // A missing deposit account leaves the previous amount text unchanged.
            if (account != null) {
                depositAmountText.setText(Utils.fun2(account.getAvailableAmount()) + "元");
            }
            driverNameText.setText(driverInfoEntity.getDriverName());
            phoneText.setText(Utils.phoneForm(driverInfoEntity.getDriverTel()));
            driverTel = driverInfoEntity.getDriverTel();
        }


    }

    /**
     * A null result is treated like false and hides both the report row and its group.
     */
    @Override
    public void onFraudReportChecked(Boolean result) {
        if (result != null && result) {
            reportView.setVisibility(View.VISIBLE);
            reportGroup.setVisibility(View.VISIBLE);
        } else {
            reportView.setVisibility(View.GONE);
            reportGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner is cleared at once rather than when data arrives, and only center info and
     * adverts are refetched.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        requestDriverInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Profile-update events refetch center info and adverts, while a deposit-paid event refetches
     * driver info only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void updateUserInfo(UpdateUserInfoEvent event) {
        requestDriverInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void updateUserOtherInfo(AccountPayDepositSuccessEvent event) {
        presenter.getDriverInfo();
    }

    /**
     * Unregistering before super.onDestroy pairs with the registration done in initViews.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * The new number is read from the cache rather than from the event, so the cache must be
     * updated before this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void setTelephone(ChangePhone changePhone) {
        if (changePhone != null) {
            DriverInfoBean driver = DriverInfoUtil.getDriverInfo();
            phoneText.setText(Utils.phoneForm(driver.getDriverTel()));
        }
    }

    /**
     * A null view is ignored and a null count counts as 0. Zero or negative counts hide the view,
     * and larger ones show the number, capped so that 150 shows "99+".
     */
    private void setBadgeCount(TextView badgeText, Integer count) {
        if (badgeText == null) {
            return;
        }
        int value = count == null ? 0 : count;
        if (value <= 0) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(value > 99 ? "99+" : String.valueOf(value));
        }
    }

    /**
     * Displays the given stars with the current creditComment; the dialog's close callback only
     * dismisses it.
     */
    private void showCreditDialog(float score) {
        RatingDialog ratingDialog;
        ratingDialog = new RatingDialog(context);
        ratingDialog.setRatingAndText(score, creditComment);
        ratingDialog.setOnClickListener(new RatingDialog.RatingDialogListener() {
            @Override
            public void onClose() {
                ratingDialog.dismiss();
            }
        });
        ratingDialog.show();
    }

    /**
     * Integer scores map to bands: 100 gives 5.0, 90 to 99 gives 4.0, 80 to 89 gives 3.0, and
     * anything below 80, including negatives, gives 2.5. Only scores above 100 reach the final
     * branch and give 0.0.
     */
    private float scoreToStars(int score) {
        if (score == 100) {
            return 5.0f;
        } else if (score <= 99 && score >= 90) {
            return 4.0f;
        } else if (score <= 89 && score >= 80) {
            return 3.0f;
        } else if (score < 80) {
            return 2.5f;
        } else {
            return 0.0f;
        }
    }

    /**
     * Despite the name, this requests center info and the advert list with argument 3, which feed
     * showCenterInfo and updateADData.
     */
    private void requestDriverInfo() {
        presenter.getCenterInfo();
        presenter.getADList(3);
    }

    /**
     * Despite the name, this requests driver info and the fraud-report flag, which feed
     * showDriverInfo and onFraudReportChecked.
     */
    private void requestMineData() {
        presenter.getDriverInfo();
        presenter.checkFraudReport();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 180 comes only from the two auth rows in initListener, so driver info
        // refreshes after a successful auth screen.
        if (requestCode == 180 && resultCode == getActivity().RESULT_OK) {
            requestMineData();
        }
    }

    /**
     * The confirm callback only closes the dialog, while the cancel callback closes it and opens
     * DriverAuthActivity. That launch has no request code, so its return does not trigger the
     * refetch in onActivityResult.
     */
    private void showAuthDialog() {
        ConfirmDialog4 dialog = new ConfirmDialog4(context);
        dialog.setTitle(getResources().getString(R.string.validity_time_0309)).setMessage(getResources().getString(R.string.validity_time_0307)).setConfirmText(getResources().getString(R.string.validity_time_0091)).setCancelText(getResources().getString(R.string.validity_time_0342)).setListener(new ConfirmDialog4.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                startActivity(new Intent(context, DriverAuthActivity.class));
            }
        }).show();
    }

    /**
     * Shown by updateDriverInfoView when offline. Confirming refetches both request groups, but
     * only when the cached status is exactly 3.
     */
    private void showConfirmDialog() {
        ImageDialog dialog = new ImageDialog(context);
        dialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 3) {
                    requestMineData();
                    requestDriverInfo();
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * The result is not checked, so any answer from the presenter proceeds to the chat login.
     */
    @Override
    public void checkCustomerRegister(Boolean result) {
        loginCustomerService();
    }

    /**
     * The chat credentials come from the MD5 text of "3" plus the cached phone and driver id. The
     * user name is the first 30 characters and the password the last 30, so a 32-character digest
     * gives characters 0 to 29 and 2 to 31. A digest of 30 characters or fewer leaves both empty.
     */
    private void loginCustomerService() {
        String passWord = "";
        String userName = "";
        String text = "3" + DriverInfoUtil.getDriverInfo().getDriverTel() + DriverInfoUtil.getDriverInfo().getId();
        String text1 = Md5UtilsNew.getMD5Code(text);
        if (!TextUtils.isEmpty(text1) && text1.length() > 30) {
            userName = text1.substring(0, 30);
            passWord = text1.substring(text1.length() - 30);
        }
        new StringBuilder().append("name = ").append(userName);
        new StringBuilder().append("pwd = ").append(passWord);
        // An existing chat session opens the service screen directly. Otherwise the screen opens
        // only in the login success callback, and errors and progress only build strings that are
        // never shown.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            startActivity(new Intent(context, CustomerServiceActivity.class));
        } else {
            ChatClient.getInstance().login(userName, passWord, new Callback() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(context, CustomerServiceActivity.class));
                }

                @Override
                public void onError(int i, String s) {
                    new StringBuilder().append("登录onError = ").append(s);
                }

                @Override
                public void onProgress(int i, String s) {
                    new StringBuilder().append("登录onProgress = ").append(s);
                }
            });
        }
    }
}
