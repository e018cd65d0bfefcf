/*
 * Lists the driver's bank cards and runs the card actions: add, delete, bind a reserved phone
 * number and set the main card. On create it requests the account balance first.
 * updateAccountResult keeps the first detail with bank type 9 as mainAccount and loads cards with
 * its main account number, while an account error loads cards with null. Later reloads go through
 * onRefresh, which reuses mainAccount, and a successful delete, main-card change, phone binding or
 * card addition each reload this way. When the "origin" extra is "takeWb", an added or rebound
 * card posts a sticky AddBankToWayBillEvent, and leaving by back returns RESULT_OK.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.mycard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindReservedTelBean;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.body.BankCardBody;
import cn.privabex.trwuliu.driver.body.BindReservedTelRequest;
import cn.privabex.trwuliu.driver.business.mine.transportfare.addcard.AddBankCardActivity;
import cn.privabex.trwuliu.driver.event.AddBankToWayBillEvent;
import cn.privabex.trwuliu.driver.popdialog.BankCardAuthDialog;
import cn.privabex.trwuliu.driver.popdialog.PhoneCodePopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import app.driver.adapter.PlaceholderHolder;
import app.adapter.BankCardAdapter;
import app.bankcard2.BankCardPresenter;
import app.bankcard2.BankCardView;
import app.camera.ActionThrottle;

import java.util.ArrayList;
import java.util.List;

public class MineCardsActivity extends DriverBasePActivity<BankCardView, BankCardPresenter<BankCardView>>
        implements BankCardView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView backNameView;
    private ZRecyclerView recyclerView;
    private ZRvRefreshLayout refreshLayout;

    private BankCardAdapter cardAdapter;

    // 添加银行卡按钮
    private TextView addCardButton;

    /**
     * Stays null until an account result holds a detail with bank type 9. Card loads before then,
     * or after an account error, pass null.
     */
    private AccountBalanceEntity.Details mainAccount;

    // 验证码
    private Long verifyCodeId;
    // 银行卡鉴权弹窗
    private BankCardAuthDialog authDialog;
    // 绑定银行卡预留手机号码弹窗
    private PhoneCodePopup bindTelDialog;

    /**
     * Caller tag read from the intent. Only the value "takeWb" changes behaviour, in
     * onActivityResult, onBackPressed and bindReservedTelResult.
     */
    private String origin;

    @Override
    protected BankCardPresenter<BankCardView> createPresenter() {
        return new BankCardPresenter<>();
    }

    /**
     * Refuses to open the add screen once the adapter holds five or more cards. Request code 1 is
     * the one matched in onActivityResult.
     */
    private void openAddCard() {
        List<BankCardEntity> data = cardAdapter.getData();
        if (data != null && data.size() >= 5) {
            ToastUtil.showShortToast(getResources().getString(R.string.bank_card_max));
            return;
        }
        Intent intent = new Intent(this, AddBankCardActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * A new popup is created on each call and kept in bindTelDialog so bindReservedTelResult can
     * close it. Confirm sends the card id and the entered code; the mobile argument is not used.
     */
    private void showBindTelDialog(BankCardEntity entity) {
        bindTelDialog = new PhoneCodePopup(this);
        bindTelDialog.setOnClickListener(new PhoneCodePopup.PhoneCodeListener() {
            @Override
            public void onConfirm(String mobile, String code) {
                BindReservedTelRequest request = new BindReservedTelRequest(entity.getId(), code);
                presenter.bindReservedTel(request);
            }

            @Override
            public void onSendCode(String label, int type) {
                // 发送验证码
                bindTelDialog.startCountDown();
            }

            @Override
            public void onDismiss() {
                bindTelDialog.dismiss();
            }

        });
        bindTelDialog.showBottom();
    }

    /**
     * Plain confirmation used for non-self-bank cards with status 2. The card is deleted only on
     * confirm, and cancel just closes the popup.
     */
    private void showDeleteConfirm(final BankCardBody body) {
        final MessagePopup dialog = new MessagePopup(this);
        dialog.setContentText(this.getResources().getString(R.string.delete_bank_card_message));
        dialog.setConfirmText(this.getResources().getString(R.string.confirm_unbind))
                .setCancelText(this.getResources().getString(R.string.cancel)).setListener(new MessagePopup.MessageDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // 删除银行卡
                presenter.deleteBankCard(body);
            }
        }).showBottom();
    }

    /**
     * Popup shared by the self-bank delete path and the set-main path. isDelete picks both the
     * action label and which presenter call the action makes.
     */
    private void showMainCardConfirm(final boolean isDelete, final BankCardBody body) {
        final TextPopup dialog = new TextPopup(this);
        // The chosen action runs from onCancel, the button its label goes on; onConfirm only closes the popup.
        if (isDelete) {
            dialog.setCancelText(this.getResources().getString(R.string.confirm_unbind));
        } else {
            dialog.setCancelText(this.getResources().getString(R.string.confirm_set_main_card));
        }
        dialog.setTitleVisible(false).setListener(new TextPopup.TextPopupListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (isDelete) {
                    // 删除银行卡
                    presenter.deleteBankCard(body);
                } else {
                    // 设为主卡
                    presenter.setMainBankCard(body);
                }
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.showBottom();
    }

    private void initData() {
        Intent intent = this.getIntent();
        // Only whether the extra is empty matters here. Empty shows the back string; otherwise the
        // default back-name resource is shown, not the extra's own text.
        String backName = intent.getStringExtra("backName");
        origin = intent.getStringExtra("origin");
        if (TextUtils.isEmpty(backName)) {
            backNameView.setText(this.getResources().getString(R.string.back));
        } else {
            backNameView.setText(this.getResources().getString(R.string.back_name_default));
        }
        titleView.setText(this.getResources().getString(R.string.my_bank_cards));

        // Cards load only after the balance answers, in updateAccountResult or updateAccountError,
        // because the card request carries the main account number.
        presenter.loadAccountBalance();
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        addCardButton.setOnClickListener(this);
        refreshLayout.setRefreshListener(this);
        cardAdapter.setOnItemClickListener(new BankCardAdapter.OnBankCardClickListener() {
            // Routes the delete button. A self-bank card always gets the two-action popup.
            // Otherwise, status 2 gets the plain delete confirmation, status 1 gets no action, and
            // any other status gets the two-action popup.
            @Override
            public void onFirstButtonClick(int position) {
                // 删除
                BankCardEntity entity = cardAdapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                BankCardBody body = new BankCardBody();
                body.setId(entity.getId());
                if (entity.isSelfBank()) {
                    showMainCardConfirm(true, body);
                    return;
                }
                if (entity.getStatus() != 1) {
                    if (entity.getStatus() == 2) {
                        showDeleteConfirm(body);
                    } else {
                        showMainCardConfirm(true, body);
                    }
                }
            }

            @Override
            public void onSecondButtonClick(int position) {
                // 绑定预留手机号
                BankCardEntity entity = cardAdapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                showBindTelDialog(entity);
            }

            // Only self-bank cards can be made the main card; for any other card this click does
            // nothing.
            @Override
            public void onThirdButtonClick(int position) {
                // 设置主卡
                BankCardEntity entity = cardAdapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                BankCardBody body = new BankCardBody();
                body.setId(entity.getId());
                if (entity.isSelfBank()) {
                    // 设为主卡
                    showMainCardConfirm(false, body);
                    return;
                }
            }
        });
    }

    /**
     * The placeholder is registered as the adapter's empty view before the adapter is attached to
     * the list.
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        backNameView = findViewById(R.id.tv_back_name);
        backLayout = findViewById(R.id.iv_back);
        addCardButton = findViewById(R.id.tv_add_bank_card);
        refreshLayout = findViewById(R.id.rv_mine_cards);
        recyclerView = refreshLayout.zRecyclerView;
        cardAdapter = new BankCardAdapter();
        PlaceholderHolder placeholder = new PlaceholderHolder(this, null);
        cardAdapter.addRvEmptyView(placeholder);
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps on back or add are dropped before any action runs.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                MineCardsActivity.this.finish();
                break;
            case R.id.tv_add_bank_card:
                openAddCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_mine_cards);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onRefresh() {
        // Passes null when no bank type 9 detail has been found, the same as after an account
        // error.
        presenter.loadBankCards(mainAccount == null ? null : mainAccount.getMainAccountNo());
    }

    @Override
    public void updateMineCardsResult(ArrayList<BankCardEntity> entities, String mainAccountNo) {

        // Every card gets the same flag: true when the main account number is null or empty, false
        // otherwise. A null or empty list reaches the adapter unchanged.
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                BankCardEntity entity = entities.get(i);
                if (TextUtils.isEmpty(mainAccountNo)) {
                    entity.setNoAccountNo(true);
                } else {
                    entity.setNoAccountNo(false);
                }

            }
        }
        cardAdapter.setData(entities);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateAccountError() {
        presenter.loadBankCards(null);
    }

    @Override
    public void updateAccountResult(AccountBalanceEntity entity) {
        if (entity == null) {
            return;
        }
        List<AccountBalanceEntity.Details> list = entity.getDetails();
        if (list == null) {
            return;
        }
        for (AccountBalanceEntity.Details details : list) {
            if (details == null) {
                continue;
            }
            // Only the first matching detail is kept, and null details are skipped. If none match,
            // mainAccount keeps whatever value it already had.
            if (details.getBankType() == 9) {
                mainAccount = details;
                break;
            }
        }
        presenter.loadBankCards(mainAccount == null ? null : mainAccount.getMainAccountNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen returns RESULT_OK under request code 1. A cancelled add
        // changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
            if (!TextUtils.isEmpty(origin) && "takeWb".equals(origin)) {
                // 通知运单更换银行卡
                EventBusUtil.getInstance().postSticky(new AddBankToWayBillEvent());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes
        if (!TextUtils.isEmpty(origin) && "takeWb".equals(origin)) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Closes the auth dialog if one is held, then reloads the card list through onRefresh.
     */
    public void bankCardAuth(BankCardEntity entity, String mobilePhone) {
        if (this.authDialog != null) {
            this.authDialog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void bankCardAuthError() {

    }

    public void bankCardAuthVerifyCode(Long id, BankCardEntity entity) {
        verifyCodeId = id;
    }

    public void bankCardAuthVerifyCodeError() {

    }

    /**
     * Closes the phone popup, confirms with a toast and reloads. For the "takeWb" origin it posts
     * the same sticky event as an added card does.
     */
    @Override
    public void bindReservedTelResult(BindReservedTelBean bindReservedTelBean) {
        if (bindTelDialog != null) {
            bindTelDialog.dismiss();
        }
        showToast("绑定成功");
        onRefresh();
        if (!TextUtils.isEmpty(origin) && "takeWb".equals(origin)) {
            // 通知运单更换银行卡
            EventBusUtil.getInstance().postSticky(new AddBankToWayBillEvent());
        }
    }

    /**
     * The result only triggers a reload; the bean is not read.
     */
    @Override
    public void deleteBankCardResult(MainBankCardBean bean) {
        onRefresh();
    }

    /**
     * Same as a delete: the list reloads with the current mainAccount, and the bean is not read.
     */
    @Override
    public void setMainCard(MainBankCardBean bean) {
        onRefresh();
    }
}
