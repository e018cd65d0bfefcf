/*
 * Runs the driver app's home screen: a bottom bar with four tabs whose fragments share one
 * container, and a fifth entry that opens a refuelling or charging screen instead of a fragment.
 * Switching tabs hides every created fragment and then adds or shows the chosen one. The activity
 * implements the presenter's view interface, so each presenter callback below continues a chain of
 * startup prompts: audit status, document expiry, ads, contract signing, bank card and face
 * verification. Access to tabs 0 and 2 is gated by the verify status cached in DriverInfoUtil,
 * which driverInfoReturn refreshes. init must run before loadData, because selecting a tab needs
 * the fragment manager and views that init sets up.
 */
package cn.privabex.trwuliu.driver.business.main;

import cn.privabex.trwuliu.driver.business.orders.TakeOrderFragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import driver.home.DriverHomePresenter;
import driver.home.DriverHomeView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.auth.DriverAuthNoteActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.ConveneBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverDocs;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.MiroroEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocs;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleListBean;
import cn.privabex.trwuliu.driver.body.MessageReadRequest;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.convene.ConveneActivity;
import cn.privabex.trwuliu.driver.business.goodlist.TabGoodsFragment;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.business.message.detail.MessageDetailActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.center.MemberCenterActivity;
import cn.privabex.trwuliu.driver.business.mine.fin.FinancialServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.miroro.MineMiroroActivity;
import cn.privabex.trwuliu.driver.business.mine.setting.SettingActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.event.ChangePhone;
import cn.privabex.trwuliu.driver.event.NetChangeEvent;
import cn.privabex.trwuliu.driver.event.NotifyUserMsgEvent;
import cn.privabex.trwuliu.driver.event.TabLocationEvent;
import cn.privabex.trwuliu.driver.fragment.mine.TabMineFragment;
import cn.privabex.trwuliu.driver.popdialog.AbnormalInfoPopup;
import cn.privabex.trwuliu.driver.popdialog.AdPopup;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.AuditStatusDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog4;
import cn.privabex.trwuliu.driver.popdialog.BankCardVerifyDialog;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.OptionDialog;
import cn.privabex.trwuliu.driver.popdialog.PriceDialog;
import cn.privabex.trwuliu.driver.popdialog.ReminderDialog;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.WarningDialog;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.ADCacheUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TokenUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.bumptech.glide.Glide;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import app.driver.adapter.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import filecache.FileCache;
import filecache.FileCacheHelper;
import filecache.FileCacheManager;
import app.driver.callback.DicCallback;
import app.media.storage.StorageUtil;
import net.grandcentrix.tray.AppPreferences;
import preference.PreferenceHelper;
import app.util.StorageUtils;
import facecallback.FaceVerifyCallback;
import facelistener.FaceVerifyResultCallback;
import faceresult.AfrVerifyResult;
import faceresult.FaceVerifyError;
import app.driver.waybill.WayBillFragment;

/**
 * 司机端 首页
 */

public class DriverMainActivity extends DriverBasePActivity<DriverHomeView, DriverHomePresenter<DriverHomeView>>
        implements DriverHomeView, View.OnClickListener, ClickUtils.OnClick2ExitListener {
    /**
     * Bottom-bar views. takeOrderTab and takeOrderLayout both select index 1, which is the goods
     * fragment; orderTab selects index 0, which holds TakeOrderFragment.
     */
    private TextView orderTab, takeOrderTab;
    private LinearLayout takeOrderLayout;
    /**
     * Image for the goods tab. It is loaded through Glide rather than set as a compound drawable,
     * so updateTabIcons and updateTabIcon set its normal and active states separately.
     */
    private ImageView iconView;
    private TextView waybillTab;
    private TextView mineTab;
    private TextView oilTab;
    /**
     * Set in init. Every transaction in setTabSelection and the save and restore of fragment
     * references go through it.
     */
    private FragmentManager fragmentManager;
    /**
     * One fragment per tab. Each is created the first time its index is selected, or taken back
     * from saved state in init, so a recreated activity reuses the fragments the manager
     * re-attached instead of adding duplicates.
     */
    private TakeOrderFragment takeOrderFragment;
    private TabGoodsFragment goodsFragment;
    private WayBillFragment waybillFragment;
    private TabMineFragment mineFragment;
    /**
     * The tab fragment shown last. Activity results and some permission results are forwarded to
     * it, and checkCurrentPageMessage compares it with a page index to drop reminders that arrive
     * late.
     */
    private Fragment currentFragment = null;
    private Context activityContext;
    /**
     * Created once and reused by showLocationSettingsDialog; dismissed in onDestroy.
     */
    private TitleDescDialog locationDialog;
    /**
     * Created once and reused by showSignTransContractDialog. signReturn and
     * contractCompanyInfoResult dismiss it when the request did not come from the contract popup.
     */
    private SignTransportAgreementDialog signContractDialog;
    private LinearLayout tabBar;
    /**
     * Normal and active tab icons. init fills them from one of two drawable sets, chosen by
     * whether the token carries a customize org code.
     */
    private Drawable orderIcon, orderIconActive;
    private Drawable orderIconAlt, orderIconAltActive;
    private Drawable waybillIcon, waybillIconActive;
    private Drawable mineIcon, mineIconActive;
    /**
     * Only one of these two is loaded, chosen by the same branch in init as the tab icons.
     */
    private Drawable customIcon;
    private Drawable defaultIcon;
    /**
     * Set by setDriverVehicleType from the driver's vehicle type list; isChargingMode reads both
     * to route the oil tab.
     */
    private boolean hasCType = false;
    private boolean hasBEType = false;
    /**
     * Tray preferences store, created in onCreate before init. It holds the driver identity
     * fields, the daily ad flag and the driver_convene_tip flag.
     */
    private AppPreferences appPrefs;
    /**
     * Keys under which fragment references are saved in onSaveInstanceState and read back in init;
     * the same strings serve as the fragment tags when the fragments are added.
     */
    private String takeOrderTag = "takeOrderFragment";
    private String goodsTag = "goodsFragment";
    private String waybillTag = "wayBillFragment";
    private String mineTag = "mineFragment";
    /**
     * Assigned only when a non-popup ad arrives in updateADData, right before cacheAdImage uses
     * it.
     */
    private FileCache fileCache;
    /**
     * True from showAuthStatusDialog until that dialog's onDismiss. driverInfoReturn reads it to
     * refresh an audit dialog that is still visible.
     */
    private boolean authPopupShown;
    /**
     * Rebuilt on every showSignPopup call; dismissed by the contract result callbacks and in
     * onDestroy.
     */
    private ContractAgreementPopup contractPopup;
    private AbnormalInfoPopup abnormalPopup;
    private int tabIndex = 0;
    private int pendingCount = 0;
    /**
     * Public, so code outside this class can assign it; onDestroy dismisses it when it is set.
     */
    public ConfirmDialog3 permissionDialog;

    /**
     * Factory the base activity uses to obtain the presenter; every network request in this class
     * goes through that presenter.
     */
    @Override
    protected DriverHomePresenter<DriverHomeView> createPresenter() {
        return new DriverHomePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // activityContext and appPrefs are set before init and loadData, because loadData can
        // select a tab and request driver info, and the callbacks that follow read both fields.
        activityContext = this;
        appPrefs = new AppPreferences(this);
        init(savedInstanceState);
        initListener();
        loadData();
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public void init(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragments itself. Fetching them here
        // keeps the fields pointing at those instances, so setTabSelection shows them instead of
        // adding second copies.
        if (savedInstanceState != null) {
            takeOrderFragment = (TakeOrderFragment) fragmentManager.getFragment(savedInstanceState, takeOrderTag);
            goodsFragment = (TabGoodsFragment) fragmentManager.getFragment(savedInstanceState, goodsTag);
            waybillFragment = (WayBillFragment) fragmentManager.getFragment(savedInstanceState, waybillTag);
            mineFragment = (TabMineFragment) fragmentManager.getFragment(savedInstanceState, mineTag);
        }
        // initView runs before the branch below because the custom branch recolours tabBar.
        initView();
        TokenBean tokenBean = TokenUtil.getToken();
        // A non-empty customize org code selects the alt drawable set and a tinted bar. A missing
        // token or an empty code falls back to the default set.
        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getCustomizeOrgCode())) {
            //自定义底部导航
            tabBar.setBackgroundColor(getResources().getColor(R.color.cF2F8FA));
            orderIcon = getResources().getDrawable(R.drawable.order_normal_alt);
            orderIconAlt = getResources().getDrawable(R.drawable.take_order_normal_alt);
            waybillIcon = getResources().getDrawable(R.drawable.waybill_normal_alt);
            mineIcon = getResources().getDrawable(R.drawable.mine_normal_alt);
            orderIconActive = getResources().getDrawable(R.drawable.order_active_alt);
            orderIconAltActive = getResources().getDrawable(R.drawable.take_order_active_alt);
            waybillIconActive = getResources().getDrawable(R.drawable.waybill_active_alt);
            mineIconActive = getResources().getDrawable(R.drawable.mine_active_alt);
            customIcon = getResources().getDrawable(R.mipmap.selector_tab_mine);

        } else {
            orderIcon = getResources().getDrawable(R.drawable.order_normal);
            orderIconAlt = getResources().getDrawable(R.drawable.take_order_normal);
            waybillIcon = getResources().getDrawable(R.drawable.waybill_normal);
            mineIcon = getResources().getDrawable(R.drawable.mine_normal);
            orderIconActive = getResources().getDrawable(R.drawable.order_active);
            orderIconAltActive = getResources().getDrawable(R.drawable.take_order_active);
            waybillIconActive = getResources().getDrawable(R.drawable.waybill_active);
            mineIconActive = getResources().getDrawable(R.drawable.mine_active);
            defaultIcon = getResources().getDrawable(R.mipmap.selector_tab_mine);
        }
        // Enables the @Subscribe handlers below; onDestroy pairs it with unregister.
        EventBusUtil.getInstance().register(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        orderTab = (TextView) findViewById(R.id.tv_order);
        takeOrderTab = (TextView) findViewById(R.id.tv_takeorder);
        takeOrderLayout = findViewById(R.id.ll_take_order);
        iconView = findViewById(R.id.iv_icon);
        waybillTab = (TextView) findViewById(R.id.tv_waybill);
        mineTab = (TextView) findViewById(R.id.tv_mine);
        oilTab = (TextView) findViewById(R.id.tv_oil);
        tabBar = findViewById(R.id.tab_bar);
        // The fifth tab's label is set in code; setOilTabText returns early if the view was not
        // found.
        setOilTabText();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        orderTab.setOnClickListener(this);
        takeOrderLayout.setOnClickListener(this);
        waybillTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        oilTab.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Makes sure the app's storage directories exist before any tab or the ad cache writes
        // files.
        StorageUtil.createDir(StorageUtil.initZFileDir(this));
        StorageUtils.ensureDirectory(StorageUtils.appStoragePath);
        // An origin extra of "jump" opens the goods tab directly and skips the driver info
        // request. Any other value, or none, opens tab 0 and requests driver info, whose callback
        // may still switch to tab 1.
        String from = getIntent().getStringExtra("origin");
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
        StatusBarUtil.setStatusBarDarkText(this);
        if (!TextUtils.isEmpty(from) && "jump".equals(from)) {
            setTabSelection(1);
        } else {
            setTabSelection(0);
            presenter.loadDriverInfo();
        }
        // Vehicle types are requested on both paths, so the flags behind isChargingMode are filled
        // before the oil tab is likely tapped.
        presenter.loadDriverVehicleTypes();
    }


    @Override
    public void onClick(View v) {
        // Drops a tap that ClickUtils reports as too soon after the previous one, so a double tap
        // cannot start two tab transactions.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The goods tab is open to every driver. The first visit to it or to the waybill tab
            // sets HAS_PROMPTED and offers notification settings, and the stored flag keeps that
            // offer from appearing again.
            case R.id.ll_take_order:
            case R.id.tv_takeorder:
                setTabSelection(1);
                StatusBarUtil.setStatusBarTransparent(this);
                StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
                StatusBarUtil.setStatusBarDarkText(this);
                if (!PreferenceHelper.getInstance().getBoolean(MyContents.HAS_PROMPTED, false)) {
                    PreferenceHelper.getInstance().putBoolean(MyContents.HAS_PROMPTED, true);
                    //消息通知提醒框
                    showMessageNotifyDialog();
                }
                break;
            case R.id.tv_order:
                // Tabs 0 and 2 are gated on verify status. Status 4 only shows a toast, status 3
                // opens the tab, and any other value shows the dialog that leads to driver
                // authentication.
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 4) {
                    showToast("请先在 我的-身份认证 完成司机认证");
                    return;
                }
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 3) {
                    setTabSelection(0);
                    StatusBarUtil.setStatusBarTransparent(this);
                    StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
                    StatusBarUtil.setStatusBarDarkText(this);
                } else {
                    showVerifyRequiredDialog();
                }
                break;
            case R.id.tv_waybill:
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 4) {
                    showToast("请先在 我的-身份认证 完成司机认证");
                    return;
                }
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 3) {
                    setTabSelection(2);
                    StatusBarUtil.setStatusBarTransparent(this);
                    StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
                    StatusBarUtil.setStatusBarDarkText(this);
                    boolean hasPrompted = PreferenceHelper.getInstance().getBoolean(MyContents.HAS_PROMPTED, false);
                    if (!hasPrompted) {
                        PreferenceHelper.getInstance().putBoolean(MyContents.HAS_PROMPTED, true);
                        //消息通知提醒框
                        showMessageNotifyDialog();
                    }
                } else {
                    showVerifyRequiredDialog();
                }
                break;
            case R.id.tv_mine:
                // The mine tab gets a dark status bar colour with light text, unlike the other
                // tabs.
                setTabSelection(3);
                StatusBarUtil.setStatusBarLightText(this);
                StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.c022448));
                StatusBarUtil.setStatusBarRestore(this);
                //个性化内容推荐设置
                boolean hasPersonal = PreferenceHelper.getInstance().getBoolean(MyContents.HAS_PERSONAL, false);
                // The personalised-content prompt shows once, and only when neither HAS_PERSONAL
                // nor the push setting flag is set.
                boolean umengPushSetting = PreferenceHelper.getInstance().getBoolean(MyContents.UMENG_PUSH_SETTING, false);
                if (!hasPersonal && !umengPushSetting) {
                    PreferenceHelper.getInstance().putBoolean(MyContents.HAS_PERSONAL, true);
                    showPersonalizedDialog();
                }
                break;
            case R.id.tv_oil:
                //加油充电
                umengBuriedPoint(UmengUtil.CLICK_TAB_OIL);
                // This tab opens an activity, so the selected tab and currentFragment stay as they
                // were. Types [C] open ChargingActivity; [C, B] or an empty list open
                // RefuelingListActivity.
                if (isChargingMode()) {
                    startActivity(new Intent(this, ChargingActivity.class));
                } else {
                    startActivity(new Intent(this, RefuelingListActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A driver still below status 3 gets a fresh info request, so a status change is picked up
        // when the activity is brought back to the front.
        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
            presenter.loadDriverInfo();
        }

        if (null != intent) {
            // tabId selects tab 1 or tab 0. A missing extra defaults to 0, and any other value
            // leaves the current tab unchanged.
            int tabIndex = intent.getIntExtra("tabId", 0);
            if (tabIndex == 1) {
                setTabSelection(1);
                StatusBarUtil.setStatusBarTransparent(this);
                StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
                StatusBarUtil.setStatusBarDarkText(this);
            } else if (tabIndex == 0) {
                setTabSelection(0);
                StatusBarUtil.setStatusBarTransparent(this);
                StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
                StatusBarUtil.setStatusBarDarkText(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 111, 180 and 190 reload driver info and are not forwarded; 111 is the code
        // showAuthStatusDialog uses to open DriverAuthActivity. Every other code, 1111 included,
        // also reaches the visible tab fragment.
        if (requestCode == 111 || requestCode == 180 || requestCode == 190) {
            presenter.loadDriverInfo();
        } else {
            // 1111 comes back from the system location settings opened by
            // showLocationSettingsDialog. GPS is checked again, and the dialog reappears while it
            // is still off.
            if (requestCode == 1111) {
                if (isGpsEnabled()) {
                    presenter.loadDriverTransitMsg(String.valueOf(DriverInfoUtil.getDriverInfo().getId()));
                } else {
                    showLocationSettingsDialog();
                    showToast("GPS未开启!");
                }
            }
            if (currentFragment != null)
                currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, then dismisses the dialogs held in fields, so none of
        // them outlive the window.
        EventBusUtil.getInstance().unregister(this);
        if (takeOrderFragment != null) {
            takeOrderFragment.onDestroy();
        }
        if (goodsFragment != null) {
            goodsFragment.onDestroy();
        }
        if (waybillFragment != null) {
            waybillFragment.onDestroy();
        }
        if (mineFragment != null) {
            mineFragment.onDestroy();
        }
        if (signContractDialog != null) {
            signContractDialog.dismiss();
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (contractPopup != null) {
            contractPopup.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 在oil Tab设置文本
     */
    private void setOilTabText() {
        if (oilTab == null) {
            return;
        }
        oilTab.setText("加油充电");
    }

    /**
     * 根据传入的索引参数设置选中的tab
     *
     * @param index
     */
    public void setTabSelection(int index) {
        // Asks for reminders for the page first. The answer arrives in checkCurrentPageMessage,
        // which shows them only if this index is still the visible tab.
        presenter.loadCurrentPageMessages(index);
        // Every icon is reset to normal, then updateTabIcon marks only the chosen one active.
        updateTabIcons();
        // One transaction hides every created fragment and then adds or shows the chosen one, so
        // one tab fragment is visible after the commit. An index outside 0 to 3 hides them all and
        // leaves currentFragment unchanged.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                umengBuriedPoint(UmengUtil.CLICK_TAB_TAKEORDER);
                updateTabIcon(0);
                if (takeOrderFragment == null) {
                    takeOrderFragment = new TakeOrderFragment();
                    // On first selection the fragment is added under its tag, which is the same
                    // string as its saved-state key.
                    transaction.add(R.id.content, takeOrderFragment, takeOrderTag);
                } else {
                    transaction.show(takeOrderFragment);
                }
                currentFragment = takeOrderFragment;
                break;
            case 1:
                umengBuriedPoint(UmengUtil.CLICK_TAB_FINDGOODS);
                updateTabIcon(1);
                if (goodsFragment == null) {
                    goodsFragment = new TabGoodsFragment();
                    transaction.add(R.id.content, goodsFragment, goodsTag);
                } else {
                    transaction.show(goodsFragment);
                }
                currentFragment = goodsFragment;
                break;
            case 2:
                umengBuriedPoint(UmengUtil.CLICK_TAB_WAYBILL);
                updateTabIcon(2);
                if (waybillFragment == null) {
                    waybillFragment = new WayBillFragment();
                    transaction.add(R.id.content, waybillFragment, waybillTag);
                } else {
                    transaction.show(waybillFragment);
                }
                currentFragment = waybillFragment;
                break;
            case 3:
                umengBuriedPoint(UmengUtil.CLICK_TAB_MINE);
                updateTabIcon(3);
                if (mineFragment == null) {
                    mineFragment = new TabMineFragment();
                    transaction.add(R.id.content, mineFragment, mineTag);
                } else {
                    transaction.show(mineFragment);
                }
                currentFragment = mineFragment;
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden, because a null field has never been added to
        // the container.
        if (takeOrderFragment != null)
            transaction.hide(takeOrderFragment);
        if (goodsFragment != null)
            transaction.hide(goodsFragment);
        if (waybillFragment != null)
            transaction.hide(waybillFragment);
        if (mineFragment != null)
            transaction.hide(mineFragment);

    }

    /**
     * 重置Tab图标为未选中状态
     */
    private void updateTabIcons() {
        // The goods tab image comes from fixed drawables through Glide, so it does not use the set
        // chosen in init.
        Glide.with(this).load(R.drawable.take_order_normal).into(iconView);
        orderTab.setCompoundDrawablesWithIntrinsicBounds(null, orderIcon, null, null);
        waybillTab.setCompoundDrawablesWithIntrinsicBounds(null, waybillIcon, null, null);
        mineTab.setCompoundDrawablesWithIntrinsicBounds(null, mineIcon, null, null);
    }

    private void updateTabIcon(int index) {
        // Indices outside 0 to 3 change no icon.
        switch (index) {
            case 1:
                Glide.with(this).load(R.drawable.take_order_active).into(iconView);
                break;
            case 0:
                orderTab.setCompoundDrawablesWithIntrinsicBounds(null, orderIconActive, null, null);
                break;
            case 2:
                waybillTab.setCompoundDrawablesWithIntrinsicBounds(null, waybillIconActive, null, null);
                break;
            case 3:
                mineTab.setCompoundDrawablesWithIntrinsicBounds(null, mineIconActive, null, null);
                break;
        }
    }

    // 判断是否为充电模式
    private boolean isChargingMode() {
        // True only with a C type and neither B nor E. For example, [C] gives true, [C, E] gives
        // false and an empty list gives false.
        return hasCType && !hasBEType;
    }

    @Override
    public void onRetry() {
        // Listener callback for the first back press of the double-press exit.
        ToastUtil.showShortToast("再按一次退出程序");
    }

    @Override
    public void onExit() {
        // The second press sends the task to the background instead of finishing, so the activity
        // and its tabs stay alive.
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so the default finish never runs;
            // ClickUtils.exitBy2Click chooses between onRetry and onExit.
            ClickUtils.exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only created fragments are stored; init reads the same keys back.
        if (takeOrderFragment != null) {
            getSupportFragmentManager().putFragment(outState, takeOrderTag, takeOrderFragment);
        }
        if (goodsFragment != null) {
            getSupportFragmentManager().putFragment(outState, goodsTag, goodsFragment);
        }
        if (waybillFragment != null) {
            getSupportFragmentManager().putFragment(outState, waybillTag, waybillFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, mineTag, mineFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void driverInfoReturn(DriverInfoEntity dataBean) {
        // Any status other than 3 forces the goods tab, the only tab an unverified driver can
        // open.
        int verifyStatus = dataBean.getVerifyStatus();
        if (verifyStatus != 3) {
            setTabSelection(1);
            StatusBarUtil.setStatusBarTransparent(this);
            StatusBarUtil.setStatusBarColor(this, Utils.getColor(activityContext, R.color.cE8ED));
            StatusBarUtil.setStatusBarDarkText(this);
        }
        // Below 3, only the audit dialog shows and the cached driver info is not updated. At 3 and
        // above, dictionary data is preloaded and the driver's identity is saved to both
        // preferences and DriverInfoUtil, which the tab gates read.
        if (verifyStatus < 3) {
            showAuthStatusDialog(verifyStatus);
        } else {
            preloadDicData();
            // Only status 3 starts the follow-ups: the expiry check, ads for position 1, and, when
            // a vehicle has status 7, the verify-status check that can lead to face verification.
            if (dataBean.getVerifyStatus() == 3) {
                presenter.checkExpiryReminder();
                presenter.loadAdData(1);

                List<VehicleListBean> vehicleList = dataBean.getVehicleList();
                boolean hasVehicle = hasPendingVehicle(vehicleList);
                if (hasVehicle) {
                    presenter.checkVerifyStatus();
                }

            }
            appPrefs.put(MyContents.ID, dataBean.getId());
            appPrefs.put(MyContents.NAME, dataBean.getDriverName());
            appPrefs.put(MyContents.TELEPHONE, dataBean.getDriverTel());
            appPrefs.put(MyContents.IDCARD, dataBean.getIdcard());
            DriverInfoBean driverInfo = new DriverInfoBean();
            driverInfo.setId(dataBean.getId());
            driverInfo.setDriverName(dataBean.getDriverName());
            driverInfo.setDriverTel(dataBean.getDriverTel());
            driverInfo.setIdcard(dataBean.getIdcard());
            driverInfo.setVerifyStatus(dataBean.getVerifyStatus());
            DriverInfoUtil.updateDriverInfo(driverInfo);
            // An audit dialog that is still on screen is rebuilt with the new status. For example,
            // a driver approved while it showed status 1 now sees the status-3 variant, whose
            // button only closes it.
            if (auditStatusDialog != null && authPopupShown) {
                //审核状态弹窗仍在显示时，刷新其状态
                showAuthStatusDialog(verifyStatus);
            }
        }
    }

    /**
     * Created once and reused; each showAuthStatusDialog call replaces its status and listener.
     */
    private AuditStatusDialog auditStatusDialog;

    /**
     * 显示审核状态中间弹窗
     */
    private void showAuthStatusDialog(int status) {
        if (auditStatusDialog == null) {
            auditStatusDialog = new AuditStatusDialog(this);
        }
        // The listener captures status, so the button follows the value passed to this call. 0
        // opens the auth note screen, 1 reloads driver info, 2 opens DriverAuthActivity with
        // request code 111, and any other value only closes the dialog.
        auditStatusDialog.setStatus(status).setListener(new AuditStatusDialog.AuditDialogListener() {
            @Override
            public void onActionClick() {
                if (status == 0) {
                    Intent intent = new Intent(activityContext, DriverAuthNoteActivity.class);
                    intent.putExtra("size", 0);
                    startActivity(intent);
                } else if (status == 1) {
                    presenter.loadDriverInfo();
                } else if (status == 2) {
                    Intent intent = new Intent(activityContext, DriverAuthActivity.class);
                    intent.putExtra("backname", "接单");
                    intent.putExtra("verifyStatus", status);
                    startActivityForResult(intent, 111);
                } else {
                    if (auditStatusDialog != null) {
                        auditStatusDialog.dismiss();
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Clears the flag driverInfoReturn checks before it re-shows the dialog.
                authPopupShown = false;
                auditStatusDialog.dismiss();
            }
        });
        authPopupShown = true;
        auditStatusDialog.show();
    }

    @Override
    public void openAuthStatusPop() {
        // Presenter-triggered entry that always shows the status-0 variant.
        showAuthStatusDialog(0);
    }

    public void checkExpiryReminderResult(AbnormalInfoEntity dataBean) {
        // The abnormal-document popup shows when either the vehicle or the driver document list
        // has entries. A null bean or two empty lists show nothing.
        if (dataBean != null) {
            List<VehicleDocs> vehicleDocs = dataBean.getVehicleDocs();
            List<DriverDocs> driverDocs = dataBean.getDriverDocs();
            if ((vehicleDocs != null && vehicleDocs.size() > 0) || (driverDocs != null && driverDocs.size() > 0)) {
                umengBuriedPoint(null, UmengUtil.RESTART_APP_CERTIFICATE_ABNORMAL);
                showCertificateAbnormalPopupWindow(dataBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(TabLocationEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void setTelephone(ChangePhone event) {
        // A phone-change event closes the home screen.
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void executeNetChangeEvent(NetChangeEvent event) {
        // The subscription is sticky, so an event posted before registration is still delivered
        // when registering. Each event that reports a connection reloads driver info.
        if (event.isNet()) {
            presenter.loadDriverInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void executeNotifyUserMsg(NotifyUserMsgEvent event) {
        //刷新司机信息
        presenter.loadDriverInfo();
    }


    @Override
    public void checkBankRealNameAuth(Boolean dataBean) {
        // A null or false answer moves on to updateMessage. True shows the bank card dialog, and
        // dismissing it also calls updateMessage, so both paths reach the reminder step.
        if (dataBean == null || !dataBean) {
            presenter.updateMessage();
        } else {
            showBankCardDialog();
        }
    }

    @Override
    public void checkBankRealNameAuthError() {
        // An error does not stop the chain; it continues with updateMessage as if the answer were
        // false.
        presenter.updateMessage();
    }

    @Override
    public void checkCurrentPageMessage(List<ReminderMessageEntity> dataBean, int index) {
        if (dataBean == null || dataBean.size() == 0) {
            return;
        }
        // Reminders arrive after setTabSelection returns. If the user has moved to another tab,
        // these checks drop the list; for example, index 2 while the goods fragment is visible
        // shows nothing.
        if (index == 0 && !(currentFragment instanceof TakeOrderFragment)) {
            return;
        }
        if (index == 1 && !(currentFragment instanceof TabGoodsFragment)) {
            return;
        }
        if (index == 2 && !(currentFragment instanceof WayBillFragment)) {
            return;
        }
        if (index == 3 && !(currentFragment instanceof TabMineFragment)) {
            return;
        }
        // Walks from last to first and opens a separate dialog for each non-null entry, so the
        // first list entry is the last dialog shown.
        for (int i = dataBean.size() - 1; i >= 0; i--) {
            ReminderMessageEntity reminder = dataBean.get(i);
            if (reminder != null) {
                showReminderDialog(reminder);
            }
        }
    }


    @Override
    public void updateMessageResult(List<ReminderMessageEntity> dataBean) {
        if (dataBean != null && dataBean.size() > 0) {
            // Reminders found here show in the same reverse order. Only a null or empty list, or
            // the error callback, moves on to the bank card check, so a driver with reminders does
            // not reach loadMineCards from this call.
            for (int i = dataBean.size() - 1; i >= 0; i--) {
                ReminderMessageEntity reminder = dataBean.get(i);
                if (reminder != null) {
                    showReminderDialog(reminder);
                }
            }
        } else {
            presenter.loadMineCards();
        }
    }

    @Override
    public void updateMessageError() {
        presenter.loadMineCards();
    }

    @Override
    public void getAFRConfigResult(AFRConfigEntity dataBean, String orderNo) {
        if (dataBean == null) {
            return;
        }
        // Face verification starts only with a non-empty faceId; any other config is ignored
        // without a message.
        if (!TextUtils.isEmpty(dataBean.getFaceId())) {
            startFaceVerify(dataBean, orderNo);
        }
    }

    @Override
    public void saveAFRResultDone(Boolean dataBean) {

    }

    /**
     * A false status with no message starts face verification through the AFR config. True goes
     * straight to the miroro invite. A false status with a message only shows that message.
     */
    public void checkVerifyStatusResult(CheckVerifyEntity dataBean, String orderNo) {
        if (dataBean == null) {
            return;
        }
        if (!dataBean.getStatus() && dataBean.getMsg() == null) {
            presenter.getAfrConfig(orderNo);
        } else if (dataBean.getStatus()) {
            presenter.inviteMiroro(1);
        } else {
            ToastUtil.showShortToast(dataBean.getMsg());
        }
    }

    @Override
    public void updateADData(List<ADEntity> dataBean) {
        if (dataBean == null || dataBean.size() == 0) {
            return;
        }
        // Only the first ad in the list is used.
        ADEntity adEntity = dataBean.get(0);
        // Type 2 is a popup shown at most once per date string: the TimeUtils date is stored under
        // ad_dialog_show_flag, so a second call with the same date skips it. Other types are
        // cached, and their image is downloaded.
        if (adEntity.getType() == 2) {
            String currentDate = TimeUtils.getDotTimeStr3(System.currentTimeMillis());
            String showTime = appPrefs.getString("ad_dialog_show_flag", "");
            if (TextUtils.isEmpty(showTime) || !showTime.equals(currentDate)) {
                appPrefs.put("ad_dialog_show_flag", currentDate);
                showAdPopup(adEntity);
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("code", adEntity.getId());
                map.put("name", adEntity.getName());
                umengBuriedPoint(map, UmengUtil.SHOW_ADVERTISING);
            }
        } else {
            ADCacheUtil.saveADInfo(adEntity);
            // fileCache must be set here before cacheAdImage, which also reads it inside its
            // download listener.
            fileCache = FileCacheManager.getInstance(getApplicationContext());
            cacheAdImage(UrlFormatUtil.formatUrl(adEntity.getDoc()));
            new StringBuilder().append("ADCacheUtil 已存储数据 = ").append(ADCacheUtil.getADInfo().toString());
        }
    }

    @Override
    public void contractCompanyInfoResult(CompanyEntity dataBean, boolean isFromContractPopup) {
        // Closes whichever sign dialog asked for company info, then shows the agreement. The flag
        // is passed on to showContractDialog, so agreeing returns the user to the same kind of
        // sign dialog.
        if (isFromContractPopup) {
            if (contractPopup != null) {
                contractPopup.dismiss();
            }
        } else {
            if (signContractDialog != null) {
                signContractDialog.dismiss();
            }
        }
        showContractDialog(dataBean, isFromContractPopup);
    }

    @Override
    public void checkFrameSignResult(FrameEntity dataBean) {
        if (dataBean == null) {
            return;
        }

        // Unsigned leads to the sign dialog, signed but expired leads to the re-sign popup, and
        // signed and current shows nothing.
        if (!dataBean.isSign()) {
            showSignTransContractDialog();
        } else if (dataBean.isHasExpired()) {
            showSignPopup();
        }
    }

    public void isSign(Boolean dataBean) {
    }

    public void agreeSignFrameResult(Boolean dataBean) {
        if (dataBean) {
            showToast(activityContext.getResources().getString(R.string.sign_contract_success));
        }
    }

    @Override
    public void signReturn(boolean isFromContractPopup) {
        // Dismisses the same dialog that contractCompanyInfoResult would; the success toast shows
        // on both paths.
        if (isFromContractPopup) {
            if (contractPopup != null) {
                contractPopup.dismiss();
            }
        } else {
            if (signContractDialog != null) {
                signContractDialog.dismiss();
            }
        }
        showToast(activityContext.getResources().getString(R.string.sign_contract_success));
    }

    @Override
    public void checkMineCards(ArrayList<BankCardEntity> dataBean) {
        // Only a card flagged as the driver's own counts, so a list holding only other cards still
        // prompts for one. A found card, an error, or dismissing the add-card prompt all continue
        // to the position-2 ad request.
        boolean hasBankCard = false;
        if (dataBean != null && dataBean.size() > 0) {
            for (BankCardEntity entity : dataBean) {
                if (entity.isSelfBank()) {
                    hasBankCard = true;
                    break;
                }
            }
        }
        if (!hasBankCard) {
            showAddCardDialog();
        } else {
            presenter.loadAdData(2);
        }
    }

    @Override
    public void checkMineCardsError() {
        presenter.loadAdData(2);
    }

    @Override
    public void getDriverTransitMsgResult(List<TransitEntity> dataBean) {
        // A null or empty list leaves any transit info saved earlier unchanged.
        if (dataBean != null && dataBean.size() > 0) {
            TransitInfoUtil.saveTransitInfo(dataBean);
        }
    }

    /**
     * 车队邀请结果
     *
     * @param resultStatus
     * @param status
     */
    @Override
    public void miroroInviteResult(Boolean resultStatus, int status) {
        // A null result counts as failure. Only status 1 opens the page; other statuses do
        // nothing, even on success.
        if (resultStatus != null && resultStatus) {
            if (status == 1) {
                //跳转到车队挂靠页面
                startActivity(new Intent(this, MineMiroroActivity.class));
            }
        }
    }

    public void updateMineMiroroResult(MiroroEntity dataBean) {

    }

    public void updateMineMiroroError() {

    }

    public void setDriverData(ConveneBean dataBean) {
        // The convene dialog shows only when a QR url is present.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getQrUrl())) {
            showConveneDialog();
        }
    }

    @Override
    public void setDriverVehicleType(ArrayList<String> typeList) {
        // Both flags are reset first, so a later, shorter list cannot keep an earlier true value.
        // For example, [B, C] sets both flags, which makes isChargingMode false.
        hasCType = false;
        hasBEType = false;
        if (typeList != null && typeList.size() > 0) {
            for (String type : typeList) {
                if ("C".equals(type)) {
                    hasCType = true;
                } else if ("B".equals(type) || "E".equals(type)) {
                    hasBEType = true;
                }
            }
        }
    }

    public void updateAvailableVehicle(List<VehicleEntity> vehicleList, TabLocationEvent event) {
        // Searches for any vehicle with fuel type E. With none, or with no vehicles at all, only
        // driver_convene_tip is set to true and no price popup follows.
        boolean hasElectric = false;
        if (vehicleList != null && vehicleList.size() > 0) {
            for (VehicleEntity entity : vehicleList) {
                if ("E".equals(entity.getFuelType())) {
                    hasElectric = true;
                    break;
                }
            }
            if (hasElectric) {
                HashMap<String, Object> map = new HashMap<>();
                // Coordinates are sent only when the event has a latitude above 0; a null event or
                // a zero fix sends the query without a location.
                if (event != null && event.getLat() > 0) {
                    map.put("longitude", event.getLon());
                    map.put("latitude", event.getLat());
                }
                // Asks for page 1 with a page size of 1, because updateRefuelingResult reads only
                // the first station's offer price.
                map.put("sort", 2);
                map.put("distance", 100);
                map.put("brand", "");
                map.put("modelName", "");
                map.put("type", 2);
                map.put("pageIndex", 1);
                map.put("pageSize", 1);
                presenter.loadRefuelingData(map, event);
            } else {
                appPrefs.put("driver_convene_tip", true);
            }
        } else {
            appPrefs.put("driver_convene_tip", true);
        }
    }

    @Override
    public void updateRefuelingResult(List<RefuelingEntity> refuelingList, TabLocationEvent event) {
        if (refuelingList != null && refuelingList.size() > 0) {
            // Reads the first offer price of the first station. The popup is told whether a
            // location was used, through the same latitude test as the request.
            String price = refuelingList.get(0).getPrices().get(0).getOfferPrice();
            showOilPopup(price, event != null && event.getLat() > 0);
        } else {
            appPrefs.put("driver_convene_tip", true);
        }
    }

    /**
     * 显示地理位置设置对话框
     */
    private void showLocationSettingsDialog() {
        if (locationDialog == null) {
            locationDialog = new TitleDescDialog(this);
        }
        // show runs before the setters, so the reused dialog gets its texts and a new listener on
        // each call.
        locationDialog.show().setTitle(getResources().getString(R.string.pmsn_location_settings)).setDesc(getResources().getString(R.string.pmsn_location_need)).setRightButtonText(getResources().getString(R.string.go_setting)).setLeftButtonText(getResources().getString(R.string.cancel)).setListener(new TitleDescDialog.TitleDescListener() {
            @Override
            public void onLeftClick() {
                // Cancel shows the gps_open_note message and still requests transit messages
                // without GPS.
                ToastUtil.showMessage(activityContext.getResources().getString(R.string.gps_open_note), activityContext);
                presenter.loadDriverTransitMsg(String.valueOf(DriverInfoUtil.getDriverInfo().getId()));
                locationDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 1111 brings the user back to onActivityResult, which checks GPS
                // again before loading.
                startActivityForResult(intent, 1111);
                locationDialog.dismiss();
            }
        });
    }

    /**
     * 展示合同弹窗
     *
     * @param dataBean
     */
    private void showContractDialog(CompanyEntity dataBean, boolean isFromContract) {
        // Builds the agreement from the cached driver's name and ID card plus the company name and
        // contract path; a null company leaves those two fields unset.
        DriverInfoBean driverInfo = DriverInfoUtil.getDriverInfo();
        ContractUserInfo userInfo = new ContractUserInfo(driverInfo.getDriverName(), driverInfo.getIdcard());
        ContractCompanyInfo companyInfo = new ContractCompanyInfo();
        if (dataBean != null) {
            companyInfo.setBillingParty(dataBean.getCompanyName());
            companyInfo.setSeal(dataBean.getContractPath());
        }
        TransportAgreementPopup contractDialog = new TransportAgreementPopup(this, userInfo, companyInfo);
        contractDialog.setListener(new TransportAgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {
                contractDialog.dismiss();
                // Agreeing returns the user to the sign popup or sign dialog they came from.
                if (isFromContract) {
                    showSignPopup();
                } else {
                    showSignTransContractDialog();
                }
            }
        });
        contractDialog.showBottom();
    }

    /**
     * 展示加油弹窗
     */
    private void showOilPopup(String price, boolean hasLocation) {
        PriceDialog priceDialog = new PriceDialog(activityContext);
        priceDialog.setPosition(0, -100);
        priceDialog.setPriceText(price);
        priceDialog.setNoteMode(hasLocation);
        priceDialog.setOnClickListener(new PriceDialog.PriceListener() {
            @Override
            public void onConfirmClick() {
                priceDialog.dismiss();
                umengBuriedPoint(UmengUtil.CLICK_INDEX_OIL_POP);
                // Only a status-3 driver can follow the popup to the station list; others get the
                // auth prompt, and the tip flag is not written.
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 3) {
                    startActivity(new Intent(DriverMainActivity.this, RefuelingListActivity.class));
                    appPrefs.put("driver_convene_tip", true);
                } else {
                    showVerifyRequiredDialog();
                }
            }

            @Override
            public void onDismiss() {
                priceDialog.dismiss();
                // Dismissing writes the same driver_convene_tip value as confirming does.
                appPrefs.put("driver_convene_tip", true);
            }
        });
        priceDialog.show();
        umengBuriedPoint(UmengUtil.SHOW_INDEX_OIL_POP);
    }

    /**
     * 消息通知设置弹框，通知已开启时不显示
     */
    private void showMessageNotifyDialog() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        ConfirmDialog3 notifyDialog = new ConfirmDialog3(activityContext);
        notifyDialog.setTitle("消息通知设置").setDesc("是否开启消息通知，及时接收运输信息").setCancelText("取消").setConfirmText("去设置").setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                notifyDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                notifyDialog.dismiss();
                openNotificationSettings();
            }
        });
        notifyDialog.show();
    }

    /**
     * 打开本应用的通知设置页面
     */
    private void openNotificationSettings() {
        // API 26 and above open the app's own notification page through the
        // APP_NOTIFICATION_SETTINGS action with the package extra. Older versions fall back to the
        // app details screen, reached through a package: URI.
        if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            startActivity(intent);
        } else {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * 个性化内容推荐弹框
     */
    private void showPersonalizedDialog() {
        ConfirmDialog3 confirmDialog3 = new ConfirmDialog3(activityContext);
        confirmDialog3.setTitle("个性化内容推荐设置").setDesc("您是否要使用按距离显示货源信息？若需要使用，请进入“我的-设置-个性化内容推荐”，开启个性化内容推荐").setCancelText("取消").setConfirmText("去设置").setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog3.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog3.dismiss();
                // Opens settings with a back label that names the mine tab.
                startActivity(new Intent(activityContext, SettingActivity.class).putExtra("backname", "我的"));
            }
        });
        confirmDialog3.show();
    }

    /**
     * 展示协议弹窗
     */
    private void showContractAgreementDialog() {
        AgreementDialog contractAgreementDialog = new AgreementDialog(this);
        contractAgreementDialog.setUrl("http://agreement.example/dyptaqgz.html");
        contractAgreementDialog.setTitle(getResources().getString(R.string.Contract_Name));
        contractAgreementDialog.setListener(new AgreementDialog.ContractListener() {
            @Override
            public void onConfirm() {
                contractAgreementDialog.dismiss();
                // The platform rules link closed the sign dialog before this one opened, so
                // confirming reopens it.
                showSignTransContractDialog();
            }
        });
        contractAgreementDialog.showBottom();
    }

    /**
     * 启动人脸识别
     *
     * @param dataBean
     * @param orderNo
     */
    private void startFaceVerify(AFRConfigEntity dataBean, String orderNo) {
        Bundle bundle = new Bundle();
        // The SDK input combines the server config's faceId, order number, app id, nonce, sign and
        // licence with the cached driver phone, in grade mode.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(dataBean.getFaceId(), dataBean.getOrderNo(),
                dataBean.getAppid(),
                "1.0.0",
                dataBean.getOpenApiNonce(), DriverInfoUtil.getDriverInfo().getDriverTel(), dataBean.getOpenApiSign(), FaceVerifyStatus.Mode.GRADE, dataBean.getLicence());
        // These bundle keys set the SDK screen: white colour mode, video upload, voice prompts,
        // ID-card comparison and logging.
        bundle.putSerializable("inputData", inputData);
        bundle.putString("colorMode", "white");
        bundle.putBoolean("videoUpload", true);
        bundle.putBoolean("playVoice", true);
        bundle.putString("compareType", "idCard");
        bundle.putBoolean("isEnableLog", true);
        // Every SDK result, pass or fail, is reported through saveAfrResult with both the config
        // order number and the caller's orderNo. Only a pass also sends the miroro invite, and
        // a positive answer to that opens the miroro page.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new FaceVerifyCallback() {
            @Override
            public void onInitFailed(FaceVerifyError error) {
                // An init failure only shows a toast; no result is reported to the server in that
                // case.
                ToastUtil.showShortToast(getResources().getString(R.string.face_verify_failed));
            }

            @Override
            public void onSuccess() {
                // Verification starts only after the SDK reports a successful init.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(DriverMainActivity.this, new FaceVerifyResultCallback() {
                    @Override
                    public void onResult(AfrVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                ToastUtil.showShortToast(getResources().getString(R.string.face_verify_success));
                                presenter.inviteMiroro(1);
                            } else {
                                ToastUtil.showShortToast(getResources().getString(R.string.face_verify_failed));
                            }
                            FaceVerifyError err = result.getError();
                            // The reason stays an empty string when the result carries no error.
                            String reason = "";
                            if (err != null) {
                                reason = err.getMessage();
                            }
                            presenter.saveAfrResult(dataBean.getOrderNo(), result.isSuccess(), reason, orderNo);
                        } else {
                            ToastUtil.showShortToast(getResources().getString(R.string.face_verify_failed));
                        }
                    }
                });
            }
        });
    }

    /**
     * 数据下载到本地
     *
     * @param url
     */
    private void cacheAdImage(final String url) {
        fileCache.fetch(url, new FileCache.Listener() {
            @Override
            public void onDownloaded(int requestId, File cacheFile) {
                // Only a download reported with request id 1 is copied into the cache directory;
                // other ids are ignored.
                if (requestId == 1) {
                    new StringBuilder().append("图片大小 =").append(cacheFile.length());
                    cacheImage(url, cacheFile, fileCache.getDirectory());
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 图片存放
     *
     * @param url
     * @param cacheFile
     * @param fileDirectory
     */
    private void cacheImage(String url, final File cacheFile, File fileDirectory) {
        // The target name comes from FileCacheHelper.fileNameOf(url). The copy runs on a new
        // thread, so the file I/O stays off the main thread.
        final File saveFile = new File(fileDirectory, FileCacheHelper.fileNameOf(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileCacheHelper.copyFile(cacheFile, saveFile);
            }
        }).start();
    }

    /**
     * 显示广告弹窗
     *
     * @param adEntity
     */
    private void showAdPopup(final ADEntity adEntity) {
        AdPopup adDialog = new AdPopup(activityContext);
        adDialog.showAd(adEntity);
        adDialog.setOnClickListener(new AdPopup.AdListener() {
            @Override
            public void onConfirm() {
                adDialog.dismissDialog();
                // jumpType 0 only closes the popup, with no click report. 1 opens the in-app web
                // page with the ad entity, 3 opens the H5 link in an external viewer after
                // validation, and any other value goes to jumpByAd. Every type except 0 reports
                // the click.
                int jumpType = adEntity.getJumpType();
                if (jumpType == 0) {
                    return;
                }
                if (jumpType == 1) {
                    Intent webIntent = new Intent(DriverMainActivity.this, CommonH5ADActivity.class);
                    Bundle data = new Bundle();
                    data.putParcelable("adEntity", adEntity);
                    webIntent.putExtras(data);
                    webIntent.putExtra("origin", "dialog");
                    startActivity(webIntent);
                } else if (jumpType == 3) {
                    String jumpLinkH5 = adEntity.getJumpLinkH5();
                    if (Utils.isValidUrl(DriverMainActivity.this,jumpLinkH5)){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpLinkH5));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(getResources().getString(R.string.invalid_jument_url));
                    }
                } else {
                    jumpByAd(adEntity);
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("code", adEntity.getId());
                map.put("name", adEntity.getName());
                umengBuriedPoint(map, UmengUtil.CLICK_ADVERTISING);
            }

            @Override
            public void onDismiss() {
                adDialog.dismissDialog();
            }
        });
        adDialog.showDialog();
    }


    /**
     * 应用内跳转
     *
     * @param adEntity
     */
    private void jumpByAd(ADEntity adEntity) {
        // Values 1 to 6 open a screen. Any other value opens nothing, although the click is still
        // reported by showAdPopup.
        switch (adEntity.getJumpInType()) {
            case 1:
                startActivity(new Intent(DriverMainActivity.this, MessageActivity.class));
                break;
            case 2:
                startActivity(new Intent(DriverMainActivity.this, BridaViaActivity.class));
                break;
            case 3:
                startActivity(new Intent(DriverMainActivity.this, FinancialServiceActivity.class));
                break;
            case 4:
                startActivity(new Intent(DriverMainActivity.this, HelpAndFeedbackActivity.class));
                break;
            case 5:
                startActivity(new Intent(DriverMainActivity.this, SubLineActivity.class));
                break;
            case 6:
                startActivity(new Intent(DriverMainActivity.this, MemberCenterActivity.class));
                break;
        }
    }

    /**
     * 显示证件异常提醒
     */
    public void showCertificateAbnormalPopupWindow(final AbnormalInfoEntity dataBean) {
        // The popup is reused; bindData and setListener replace its content each time.
        if (abnormalPopup == null) {
            abnormalPopup = new AbnormalInfoPopup(this);
        }
        abnormalPopup.bindData(dataBean);
        abnormalPopup.setListener(new AbnormalInfoPopup.AbnormalListener() {
            @Override
            public void onConfirm() {
                abnormalPopup.dismiss();
                // Codes 1900 here and 2000 below are not among those onActivityResult handles
                // itself, so their results are forwarded to the current fragment.
                startActivityForResult(new Intent(DriverMainActivity.this, DriverAuthActivity.class).putExtra("backname", "接单").putExtra("verifyStatus", 3), 1900);
            }

            @Override
            public void onVehicleClick(VehicleDocs vehicleDoc) {
                abnormalPopup.dismiss();
                if (vehicleDoc == null) {
                    return;
                }
                startActivityForResult(new Intent(DriverMainActivity.this, VehicleDetailActivity.class).putExtra("id", String.valueOf(vehicleDoc.getVehicleId())).putExtra("verifyStatus", vehicleDoc.getVerifyStatus()).putExtra("backname", "接单"), 2000);
            }

            @Override
            public void onDismiss() {
                abnormalPopup.dismiss();
            }
        });
        abnormalPopup.showBottom();
    }

    /**
     * 签约确认展示用
     */
    public void showSignPopup() {
        // A new popup is built on each call. Confirm signs with the popup flag true, and ticking
        // the agreement requests company info with the same flag, so contractCompanyInfoResult
        // closes this popup.
        contractPopup = new ContractAgreementPopup(this);
        contractPopup.setOnClickListener(new ContractAgreementPopup.AgreementListener() {
            @Override
            public void onConfirm() {
                contractPopup.dismiss();
                presenter.signFrame(true);
            }

            @Override
            public void onAgreeChecked() {
                presenter.contractCompanyInfo(true);
            }

            @Override
            public void onCancel() {
                contractPopup.dismiss();
            }
        });
        contractPopup.showBottom();
    }

    public void showSignTransContractDialog() {
        // Reused dialog whose callbacks pass false, so the result callbacks close this dialog
        // rather than the popup.
        if (signContractDialog == null) {
            signContractDialog = new SignTransportAgreementDialog(activityContext);
        }
        signContractDialog.show().setListener(new SignTransportAgreementDialog.AgreementListener() {
            @Override
            public void onCancelClick() {
                signContractDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                signContractDialog.dismiss();
                presenter.signFrame(false);
            }

            @Override
            public void onUserAgreementClick() {
                presenter.contractCompanyInfo(false);
            }

            @Override
            public void onPlatformRulesClick() {
                signContractDialog.dismiss();
                showContractAgreementDialog();
            }
        });
    }

    /**
     * 显示银行卡新增对话框
     */
    private void showBankCardDialog() {
        BankCardVerifyDialog bankDialog = new BankCardVerifyDialog(this);
        // Confirm goes to the card list and does not continue the chain; only dismissal calls
        // updateMessage.
        bankDialog.setOnClickListener(new BankCardVerifyDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                bankDialog.dismiss();
                startActivity(new Intent(DriverMainActivity.this, MineCardsActivity.class));
            }

            @Override
            public void onDismiss() {
                bankDialog.dismiss();
                presenter.updateMessage();
            }
        });
        bankDialog.show();
    }

    /**
     * 显示银行卡新增提示弹窗
     */
    private void showAddCardDialog() {
        // Confirm goes to the card list; only dismissal moves on to the position-2 ads, just as
        // checkMineCards does when a card exists.
        WarningDialog addCardDialog = new WarningDialog(this);
        addCardDialog.setOnClickListener(new WarningDialog.WarningDialogListener() {
            @Override
            public void onConfirm() {
                addCardDialog.dismiss();
                startActivity(new Intent(DriverMainActivity.this, MineCardsActivity.class));
            }

            @Override
            public void onDismiss() {
                addCardDialog.dismiss();
                presenter.loadAdData(2);
            }
        });
        addCardDialog.show();
    }

    /**
     * 显示重要消息提醒弹窗
     */
    private void showReminderDialog(ReminderMessageEntity entity) {
        ReminderDialog reminderDialog = new ReminderDialog(activityContext);
        reminderDialog.setReminder(entity);
        reminderDialog.setListener(new ReminderDialog.ReminderListener() {
            @Override
            public void onConfirm(boolean alert, ReminderMessageEntity item) {
                reminderDialog.dismiss();
                // Both buttons mark the bulletin as read, along with the alert choice the dialog
                // reports; view detail also opens the message by id and type.
                MessageReadRequest request = new MessageReadRequest();
                request.setAlert(alert);
                request.setBulletinId(item.getId());
                presenter.markMessageRead(request);
            }

            @Override
            public void onViewDetail(boolean alert, ReminderMessageEntity item) {
                reminderDialog.dismiss();
                MessageReadRequest request = new MessageReadRequest();
                request.setAlert(alert);
                request.setBulletinId(item.getId());
                presenter.markMessageRead(request);
                startActivity(new Intent(DriverMainActivity.this, MessageDetailActivity.class).putExtra("msgId", item.getId()).putExtra("msgType", item.getType()));
            }
        });
        reminderDialog.show();
    }

    /**
     * 预加载码表数据
     */
    private void preloadDicData() {
        // DicLocUtil loads dictionary data with the preferences store. Every callback is empty, so
        // nothing here waits on the result.
        DicLocUtil.getInstance().preLoadData(this, appPrefs, new DicCallback() {
            @Override
            public void onDicLoaded(ArrayList<DicBean> dicList) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 车源召集弹框
     */
    private void showConveneDialog() {
        OptionDialog optionDialog = new OptionDialog(activityContext);
        optionDialog.setPosition(0, -100);
        optionDialog.setOnClickListener(new OptionDialog.OptionDialogListener() {
            @Override
            public void onConfirm() {
                optionDialog.dismiss();
                // Only a status-3 driver reaches ConveneActivity; others get the auth prompt.
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() == 3) {
                    startActivity(new Intent(DriverMainActivity.this, ConveneActivity.class).putExtra("from", 1));
                } else {
                    showVerifyRequiredDialog();
                }
            }

            @Override
            public void onToggle(boolean isOn) {
                // Stores the opposite of the toggle: on writes false and off writes true to
                // driver_convene_tip.
                if (isOn) {
                    appPrefs.put("driver_convene_tip", false);
                } else {
                    appPrefs.put("driver_convene_tip", true);
                }
            }

            @Override
            public void onDismiss() {
                optionDialog.dismiss();
            }
        });
        optionDialog.show();
    }

    private boolean isGpsEnabled() {
        // Checks only the GPS provider, so network-only location still counts as off.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查是否存在认证状态为7的车辆
     */
    private boolean hasPendingVehicle(List<VehicleListBean> data) {
        // A null list returns false; the first vehicle with status 7 ends the loop.
        if (data == null) {
            return false;
        }
        for (VehicleListBean bean : data) {
            if (bean.getVerifyStatus() == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请前往司机认证
     */
    private void showVerifyRequiredDialog() {
        ConfirmDialog4 dialog = new ConfirmDialog4(this);
        // The button roles are swapped: the confirm button carries the cancel text and only
        // closes, while the cancel button carries the go text and opens DriverAuthActivity.
        dialog.setTitle(getResources().getString(R.string.prompt_info))
                .setMessage(getResources().getString(R.string.verify_auth))
                .setConfirmText(getResources().getString(R.string.cancel))
                .setCancelText(getResources().getString(R.string.remind_go))
                .setListener(new ConfirmDialog4.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        startActivity(new Intent(DriverMainActivity.this, DriverAuthActivity.class));
                    }
                })

                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new StringBuilder().append("main onRequestPermissionsResult requestCode = ").append(requestCode);
        // 1001 is the location request. One denied entry makes the whole set count as denied, and
        // a settings dialog is offered only when a rationale should be shown. With every
        // permission granted, GPS is checked before transit messages load.
        if (requestCode == 1001) {
            // Android delivers an empty results array when the request is interrupted; nothing
            // happens then.
            if (grantResults.length > 0) {
                boolean hasAllPermission = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasAllPermission = false;
                    }
                }
                if (!hasAllPermission) {
                    if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                        showJumpPermissionSettingDialog();
                    }
                } else {
                    if (!isGpsEnabled()) {
                        showLocationSettingsDialog();
                    } else {
                        presenter.loadDriverTransitMsg(String.valueOf(DriverInfoUtil.getDriverInfo().getId()));
                    }
                }
            }
        } else if (requestCode == 1111) {
            if (isGpsEnabled()) {
                presenter.loadDriverTransitMsg(String.valueOf(DriverInfoUtil.getDriverInfo().getId()));
            } else {
                showLocationSettingsDialog();
                showToast("GPS未开启!");
            }
        } else if (requestCode == 1112) {
            // 1112 reloads transit orders only when the order tab is the visible fragment.
            Fragment fragment = currentFragment;
            if (fragment != null && fragment instanceof TakeOrderFragment) {
                ((TakeOrderFragment) fragment).loadTransitOrders();
            }
        } else if (requestCode == 1002) {
            // 1002 and 8000 go to the visible fragment; any other code is ignored.
            if (currentFragment != null)
                currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == 8000) {
            if (currentFragment != null)
                currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
