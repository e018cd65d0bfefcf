/*
 * Searches goods or waybills by a typed keyword and lists what the presenter returns. The "from"
 * extra picks the list: "goods" attaches a GoodsAdapter, "wb" attaches a WayBillAdapter2, and the
 * matching update callback fills it. The search button, the keyboard search action and
 * pull-to-refresh all call refreshList with from, tabId and the trimmed text, while load-more
 * calls loadMore with the same values. For goods, the carry action saves selectedPosition and
 * starts a contract chain: checkFrameSign answers in checkFrameSignResult, which either opens
 * vehicle selection or shows a contract dialog. Those dialogs call back through
 * contractCompanyInfoResult and signTransContractResult, which share selectedPosition,
 * bottomDialog and contractDialog. Between initView and onDestroy the screen also subscribes to
 * sticky BackName events on EventBus to set its title.
 */
package cn.privabex.trwuliu.driver.business.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.WayBillAdapter2;
import app.driver.callback.GoodsActionListener;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.waybill.GoodsWaybillPresenter;
import app.waybill.GoodsWaybillView;
import driver.goods.GoodsAdapter;
import net.grandcentrix.tray.AppPreferences;
import footer.FooterStateController;
import footer.FooterView;
import org.greenrobot.eventbus.Subscribe;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends DriverBasePActivity<GoodsWaybillView, GoodsWaybillPresenter<GoodsWaybillView>> implements GoodsWaybillView
        , ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private RelativeLayout backLayout;
    private TextView toolbarTitleTextView;
    private TextView titleTextView;
    private EditText searchEditText;
    private ImageView searchButton;

    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FooterStateController footerAdapter;
    private LinearLayoutManager layoutManager;

    private EmptyView emptyView;

    private FooterView footerView;
    private List<WayBillEntity> waybillList;
    private WayBillAdapter2 waybillAdapter;
    private String from;
    private List<GoodsEntity> goodsList;
    private GoodsAdapter goodsAdapter;
    private int tabId;
    private AppPreferences locationHelper;
    private boolean backNameSet = false;
    private int selectedPosition;
    private ContractAgreementPopup bottomDialog;
    private SignTransportAgreementDialog contractDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj_search);
        // initView must come first, because initData attaches footerView and emptyView and sets
        // the adapter on the recycler that initView creates.
        initView();
        initData();
        initListener();
    }

    @Override
    public void signTransContractResult() {
        // Once signing succeeds, the flow continues to vehicle selection for the goods item saved
        // when its carry action was tapped.
        Toast.makeText(this, getResources().getString(R.string.sign_contract_success), Toast.LENGTH_SHORT).show();
        goToVehicleList(selectedPosition);

    }

    @Override
    public void contractCompanyInfoResult(CompanyEntity companyEntity, boolean isFromOtherAddr) {
        // true means the request came from the bottom popup's agree check, which calls
        // contractCompanyInfo(true). false means it came from the sign dialog's user-agreement
        // link. The dialog it came from is closed before the contract text opens.
        if (isFromOtherAddr) {
            if (bottomDialog != null) bottomDialog.dismiss();
        } else {
            if (contractDialog != null) contractDialog.dismissDialog();
        }
        showContractDialog(companyEntity, isFromOtherAddr);
    }

    @Override
    public void checkFrameSignResult(FrameEntity entity) {
        // A signed frame contract that has expired leads to the bottom agreement popup, whose
        // confirm signs again. A signed contract that has not expired goes straight to vehicle
        // selection. An unsigned one opens the sign dialog.
        if (entity == null || entity.isSign()) {
            if (entity.isHasExpired()) {
                showBottomActionDialog();
            } else {
                goToVehicleList(selectedPosition);
            }
        } else {
            // 未签署， 显示签合同弹框
            showSignTransContractDialog();
        }
    }

    private void goToVehicleList(int position) {
        // goodsList stays null until the first goods result arrives, and position indexes the list
        // as updateGoodsResult last stored it.
        if (goodsList == null) return;
        ToastUtil.showShortToast("请选择承运车辆");
        GoodsEntity data = goodsList.get(position);
        String contactsTel = data.getLoadAddr().getContactsTel();
        String contacts = data.getLoadAddr().getContacts();

        // Passes the origin marker "goods", the plan id, the supply type and the supply id to the
        // vehicle list screen.
        startActivity(new Intent(this, VehicleListActivity.class)
                .putExtra("from", "goods")
                .putExtra("planId", data.getId())
                .putExtra("planId", data.getId())
                .putExtra("supplyType", data.getSupplyType())
                .putExtra("supplyId", data.getSupply().getId()));
    }

    /**
     * Builds the call menu. The first row is the loading contact and the fourth is the unloading
     * contact. The second row, the alliance name, appears only when supplyType is 2 and the phone
     * is not hidden. The third row depends on the goods type.
     */
    private void showCallDialog(int position) {
        MenuPopup menu = new MenuPopup(this);
        GoodsEntity goods = goodsList.get(position);
        if (goods == null) return;
        menu.setFirstText(goods.getLoadAddr().getContacts() + "(装货地联系人)");
        menu.setFourthText(goods.getUnloadAddr().getContacts() + "(卸货地联系人)");
        if (goods.getSupplyType() == 2 && !goods.isHideTel()) {
            menu.setSecondText(goods.getSupply().getName() + "(联盟)");
        }

        String phone = null;
        String contact = null;
        // Types 3 and 7 read the dispatch contacts. Type 7 labels the name as the platform
        // contact. Type 3 falls back to the dispatcher when either the phone or the name is empty.
        // For example, type 3 with a dispatch name but an empty phone takes both values from the
        // dispatcher.
        if (goods.getType() == 3 || goods.getType() == 7) {
            GoodsEntity.DispatchContacts dispatchContacts = goods.getDispatchContacts();
            if (dispatchContacts != null) {
                phone = dispatchContacts.getTelephone();
                contact = dispatchContacts.getName();
            }
            if (goods.getType() == 7) {
                if (!TextUtils.isEmpty(contact)) {
                    menu.setThirdText(contact + "(平台联系人)");
                }
            } else {
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(contact)) {
                    GoodsEntity.DispatcherBean dispatcher = goods.getDispatcher();
                    if (dispatcher != null) {
                        phone = dispatcher.getTelephone();
                        contact = dispatcher.getName();
                    }
                }
                if (!TextUtils.isEmpty(contact)) {
                    menu.setThirdText(contact + "(调车联系人)");
                }
            }
        }
        // Only type 6 shows the menu's extra section.
        if (goods.getType() == 6) menu.showExtras();
        // The phone is copied into an effectively final local so that the anonymous listener below
        // can capture it.
        String finalPhone = phone;
        menu.setListener(new MenuPopup.MenuListener() {
            @Override
            public void onCancelClick() {
                menu.dismiss();
            }

            @Override
            public void onConfirmClick() {
                menu.dismiss();
                // Confirm dials the unloading address's contact phone.
                Utils.callPhone(goods.getUnloadAddr().getContactsTel(), SearchActivity.this);
            }

            @Override
            public void onFourthTextClick() {
                menu.dismiss();
                Utils.callPhone("4000000000", SearchActivity.this);
            }

            @Override
            public void onFirstTextClick() {
                menu.dismiss();
                Utils.callPhone(goods.getLoadAddr().getContactsTel(), SearchActivity.this);
            }

            @Override
            public void onSecondTextClick() {
                menu.dismiss();
                // The second row dials the supply's phone when supplyType is 2, and otherwise the
                // shipper's phone.
                if (goods.getSupplyType() == 2) {
                    Utils.callPhone(goods.getSupply().getTelephone(), SearchActivity.this);
                } else {
                    Utils.callPhone(goods.getShipper().getTelephone(), SearchActivity.this);
                }
            }

            @Override
            public void onThirdTextClick() {
                menu.dismiss();
                // The third row dials only when a phone was found above; otherwise the tap just
                // closes the menu.
                if (finalPhone != null) {
                    Utils.callPhone(finalPhone, SearchActivity.this);
                }
            }
        });
        menu.showBottom();
    }

    private void showContractDialog(CompanyEntity companyEntity, boolean isFromOtherAddr) {
        // The contract shows the driver's name and id card from the cached driver info. The
        // billing party and seal path are filled only when companyEntity is not null.
        DriverInfoBean bean = DriverInfoUtil.getDriverInfo();
        ContractUserInfo userInfo = new ContractUserInfo(bean.getDriverName(), bean.getIdcard());
        ContractCompanyInfo companyInfo = new ContractCompanyInfo();
        if (companyEntity != null) {
            companyInfo.setBillingParty(companyEntity.getCompanyName());
            companyInfo.setSeal(companyEntity.getContractPath());
        }
        TransportAgreementPopup agreementPopup = new TransportAgreementPopup(this, userInfo, companyInfo);
        agreementPopup.setListener(new TransportAgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {
                agreementPopup.dismiss();
                // After agreeing, the user goes back to the dialog the request came from: a fresh
                // bottom popup, or the sign dialog.
                if (isFromOtherAddr) {
                    showBottomActionDialog();
                } else {
                    // 未签署， 显示签合同弹框
                    showSignTransContractDialog();
                }
            }
        });
        agreementPopup.showBottom();
    }

    private void showBottomActionDialog() {
        // A new popup is built each time and kept in bottomDialog so that
        // contractCompanyInfoResult can dismiss it.
        bottomDialog = new ContractAgreementPopup(this);
        bottomDialog.setOnClickListener(new ContractAgreementPopup.AgreementListener() {
            @Override
            public void onConfirm() {
                bottomDialog.dismiss();
                // Confirming signs the transport contract, and the presenter answers in
                // signTransContractResult.
                presenter.signTransContract();
            }

            @Override
            public void onAgreeChecked() {
                // Ticking the agreement fetches the company info with true, which is handled in
                // contractCompanyInfoResult.
                presenter.contractCompanyInfo(true);
            }

            @Override
            public void onCancel() {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.showBottom();
    }

    private void showAgreementDialog() {
        // Opens the platform rules page, and confirming it returns to the sign dialog.
        AgreementDialog contractDetailDialog = new AgreementDialog(this);
        contractDetailDialog.setUrl("http://agreement.example/platform-rules.html");

        contractDetailDialog.setTitle(getResources().getString(R.string.contract_one_title));
        contractDetailDialog.setListener(new AgreementDialog.ContractListener() {
            @Override
            public void onConfirm() {
                contractDetailDialog.dismiss();
                showSignTransContractDialog();
            }
        });
        contractDetailDialog.showBottom();
    }

    private void initWaybillListener() {
        // A waybill tap opens its detail screen with a back label and the waybill id taken from
        // the last stored waybillList.
        waybillAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int id) {
                if (waybillList == null) return;
                startActivity(new Intent(SearchActivity.this, WayBillDetailActivity.class)
                        .putExtra("backname", "运单")
                        .putExtra("id", waybillList.get(position).getId()));
            }
        });
    }


    private void initGoodsListener() {
        goodsAdapter.setOnGoodsClickListener(new GoodsActionListener() {
            @Override
            public void onGoodsDetailClick(int position) {
                // Negative positions are ignored. A sticky BackName is posted before the detail
                // screen starts, so a subscriber that registers later still receives it.
                if (position >= 0 && goodsList != null) {
                    EventBusUtils.postSticky(new BackName("找货"));
                    startActivity(new Intent(SearchActivity.this, GoodsDetailActivity.class)
                            .putExtra("backName", "找货")
                            .putExtra("planId", goodsList.get(position).getId())
                            .putExtra("supplyId", goodsList.get(position).getSupply().getId())
                            .putExtra("supplyType", goodsList.get(position).getSupplyType()));
                }
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onGoodsCall(int position) {
                showCallDialog(position);
            }

            @Override
            public void onGoodsAskClick(int position) {
                // 找货 -- 承运
                selectedPosition = position;
                // The position is saved because checkFrameSignResult and signTransContractResult
                // get no position and read this field instead.
                presenter.checkFrameSign();
            }
        });
    }

    private void initData() {
        toolbarTitleTextView.setText("搜索");
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        tabId = intent.getIntExtra("tabId", 0);
        searchEditText.setHint("联盟名 / 货主公司名");
        // Only "goods" or "wb" attach an adapter. The goods adapter gets its footer and empty
        // views before it is set on the recycler, and the waybill adapter gets them after.
        if (!TextUtils.isEmpty(from) && "goods".equals(from)) {
            goodsAdapter = new GoodsAdapter();
            goodsAdapter.addRvFooterView(footerView).addRvEmptyView(emptyView);
            recyclerView.setAdapter(goodsAdapter);
            initGoodsListener();
        } else if (!TextUtils.isEmpty(from) && "wb".equals(from)) {
            waybillAdapter = new WayBillAdapter2();
            recyclerView.setAdapter(waybillAdapter);
            waybillAdapter.addRvFooterView(footerView).addRvEmptyView(emptyView);
            initWaybillListener();
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same query path as the keyboard search action and onRefresh, with the
                // text trimmed, so "  abc " becomes "abc".
                Editable editableText = searchEditText.getText();
                if (editableText == null) return;
                String searchContent = editableText.toString().trim();
                presenter.refreshList(from, tabId, searchContent);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action triggers a query, and other editor actions pass
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable editableText = searchEditText.getText();
                    if (editableText != null) {
                        String searchContent = editableText.toString().trim();
                        presenter.refreshList(from, tabId, searchContent);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    private void initView() {
        titleTextView = (TextView) findViewById(R.id.tv_company_title);
        toolbarTitleTextView = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);

        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.zrv_search_list);
        recyclerView = refreshLayout.zRecyclerView;
        searchEditText = (EditText) findViewById(R.id.et_search);

        // A vertical, non-reversed linear layout for the result list.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The footer state starts hidden, and refreshFooterView changes it when the presenter
        // reports progress.
        footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        footerView = new FooterView(this, footerAdapter);

        emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.zwxx, getResources().getString(R.string.empty_show_str)
                , null, EmptyEnum.STATUE_DEFAULT));

        locationHelper = new AppPreferences(this);

        // Registered here and unregistered in onDestroy. Because setBackName is a sticky
        // subscriber, a BackName posted earlier is delivered at registration.
        EventBusUtil.getInstance().register(this);
    }

    @Override
    public void updateGoodsResult(List<GoodsEntity> list) {
        // The list is stored so that click handlers index the same data the adapter shows.
        // goodsAdapter exists only when from was "goods".
        goodsList = list;
        goodsAdapter.setData(list);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateWaybillResult(List<WayBillEntity> list) {
        waybillList = list;
        waybillAdapter.setData(list);
        waybillAdapter.notifyDataSetChanged();
    }

    @Override
    protected GoodsWaybillPresenter<GoodsWaybillView> createPresenter() {
        return new GoodsWaybillPresenter<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setBackName(BackName backname) {
        // Only the first BackName sets the title, and any later delivery is ignored.
        if (!backNameSet) {
            backNameSet = true;
            titleTextView.setText(backname.getName());
        }
    }

    @Override
    public void closeRefresh() {
        // Each view is checked for null before its refresh or loading state is cleared.
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (recyclerView != null) recyclerView.setLoading(false);
    }

    @Override
    public void onRefresh() {
        Editable editableText = searchEditText.getText();
        if (editableText == null) return;
        String searchContent = editableText.toString().trim();
        presenter.refreshList(from, tabId, searchContent);
    }

    @Override
    public void onLoad() {
        // Load-more sends the same from, tabId and trimmed text as a refresh, but through
        // loadMore.
        Editable editableText = searchEditText.getText();
        if (editableText == null) return;
        String searchContent = editableText.toString().trim();
        presenter.loadMore(from, tabId, searchContent);
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The footer view only redraws after notifyFooterChanged.
        footerAdapter.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
    }

    public void showSignTransContractDialog() {
        // The sign dialog is created once and reused, while its listener is set again on every
        // show.
        if (contractDialog == null) {
            contractDialog = new SignTransportAgreementDialog(this);
        }
        contractDialog.showDialog().setListener(new SignTransportAgreementDialog.AgreementListener() {
            @Override
            public void onCancelClick() {
                contractDialog.dismissDialog();
            }

            @Override
            public void onConfirmClick() {
                contractDialog.dismissDialog();
                presenter.signTransContract();
            }

            @Override
            public void onUserAgreementClick() {
                // The user-agreement link fetches the company info with false, which closes this
                // dialog and shows the contract text.
                presenter.contractCompanyInfo(false);
            }

            @Override
            public void onPlatformRulesClick() {
                contractDialog.dismissDialog();
                // This dialog is closed first, and the platform rules dialog's confirm reopens it.
                showAgreementDialog();
            }
        });
    }

}
