/*
 * Lists the driver's account balance rows in a pull-to-refresh list and starts a withdrawal from a
 * tapped row. Every resume and every pull calls presenter.loadAccountBalance. updateAccountBalance
 * sorts the rows by main balance, highest first, and appends an extra row for each bank-type-4
 * total whose sign status is not 5. A row tap issues presenter requests, and the view callbacks
 * here continue the chain. It ends in a dialog, a toast, or a certificate, withdraw or
 * account-opening screen. The callbacks read the row again by position from the adapter's current
 * data.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankAccountEntity;
import cn.privabex.trwuliu.driver.bean.CheckWithdrawEntity;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;
import cn.privabex.trwuliu.driver.business.author.qcertificate.SupplementaryCertificateActivity;
import cn.privabex.trwuliu.driver.business.loans.expense.BrivoVanAccountActivity;
import cn.privabex.trwuliu.driver.business.loans.open.OpenFinancingActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.WithdrawCashActivity;
import cn.privabex.trwuliu.driver.business.vehicle.complement.list.NorvaVikListActivity;
import cn.privabex.trwuliu.driver.popdialog.ActionSheetPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.RalriRelTipDialog;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.account2.AccountPresenter;
import app.account2.AccountView;
import app.adapter.AccountBalanceDetailsAdapter;
import app.camera.ActionThrottle;

/** 提现 */
public class WalletActivity extends DriverBasePActivity<AccountView, AccountPresenter<AccountView>>
        implements AccountView, View.OnClickListener,
                ZRvRefreshLayout.OnRefreshListener {

        /**
         * Screen listing account balances per bank account. A row click runs a chain of presenter
         * calls whose callbacks come back into this class: queryBrivoVanAccount →
         * brivoVanAccount → verifyWithdraw → withdrawVerify → loadDriverBankAccount or
         * checkWithdraw2 → checkDriverBankAccount or checkWithdraw.
         */
        public static final int DEDUCTION_PAGE_TYPE = 2;

        private TextView backTitle;
        private TextView titleView;
        private RelativeLayout backLayout;
        private ZRvRefreshLayout refreshLayout;
        private ZRecyclerView recyclerView;
        private TextView actionText;
        private RelativeLayout detailLayout;
        /**
         * Owns the shown rows. The click listener, withdrawVerify and checkWithdraw each find a
         * row with adapter.getData().get(position), so a position means whatever list is set at
         * that moment.
         */
        private AccountBalanceDetailsAdapter adapter;

        /**
         * Supplies the presenter that every request on this screen goes through.
         */
        @Override
        protected AccountPresenter<AccountView> createPresenter() {
                return new AccountPresenter<>();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // initView must run before initListener, because the listeners attach to views and
                // to the adapter that initView creates. No balance is loaded here; the first load
                // comes from onResume.
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_wallet);

                initView();
                initListener();
                initData();
        }

        private void initView() {
                backTitle = findViewById(R.id.tv_backname);
                titleView = findViewById(R.id.tv_title);
                backLayout = findViewById(R.id.rl_back);
                detailLayout = findViewById(R.id.rl_close);
                actionText = findViewById(R.id.tv_close_name);
                refreshLayout = findViewById(R.id.activity_wallet_rv_refresh);
                // The list is the refresh layout's own inner view, so the adapter set below lives
                // inside the pull-to-refresh container.
                recyclerView = refreshLayout.zRecyclerView;

                // The header's right-hand action is shown here and labelled below as the entry to
                // the pending expense accounts, which onClick opens.
                actionText.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);

                adapter = new AccountBalanceDetailsAdapter();
                recyclerView.setAdapter(adapter);

                titleView.setText(getResources().getString(R.string.account_balance));
                actionText.setText(getResources().getString(R.string.pending_expense_account));
                actionText.setTextColor(getResources().getColor(R.color.bg_title));
                backTitle.setText(getResources().getString(R.string.my));
        }

        /**
         * Left empty: balances load in onResume through onRefresh, not at creation.
         */
        private void initData() {}

        private void initListener() {
                backLayout.setOnClickListener(this);
                detailLayout.setOnClickListener(this);
                refreshLayout.setRefreshListener(this);
                adapter.setOnItemClickListener(new AccountBalanceDetailsAdapter.OnDetailClickListener() {

                        // Each tap first passes ActionThrottle, a different throttle from the
                        // ClickUtils one used by onClick, and then a tap on a null row is dropped.
                        @Override
                        public void onItemClick(int position) {
                                // 防点击太快控制
                                if (ActionThrottle.isFastClick()) {
                                        return;
                                }
                                AccountBalanceEntity.Details details =
                                        adapter.getData().get(position);
                                // 判空
                                if (details == null) {
                                        return;
                                }

                                // Bank type 4 goes through the pending expense query (type 2)
                                // first. brivoVanAccount then either shows a dialog or
                                // continues to verifyWithdraw with the same position.
                                if (details.getBankType() == 4) {// 银行类型为4时先查询待报销账户
                                        // The second argument, 2, is the same value sent as the
                                        // "type" extra to BrivoVanAccountActivity from the header
                                        // and from showBrivoVanDialog. Any other bank type skips
                                        // this query and goes straight to verifyWithdraw.
                                        presenter.loadPendingExpenses(position, 2);
                                } else {

                                        // 调用提现接口
                                        presenter.verifyWithdraw(position);
                                }
                        }
                });
        }

        @Override
        public void onClick(View v) {

                // 防双击
                if (ClickUtils.isFastClick()) {
                        return;
                }

                // Rapid repeat clicks are dropped by ClickUtils before the id is read. Only
                // rl_back and rl_close act; any other id does nothing.
                int id = v.getId();
                if (id == R.id.rl_back) {

                        finish();

                } else if (id == R.id.rl_close) {

                        // 待扣费用: the pending expense accounts, in the wallet's page type.
                        startActivity(
                                new Intent(WalletActivity.this, BrivoVanAccountActivity.class)
                                        .putExtra("type", DEDUCTION_PAGE_TYPE));
                }
        }

        @Override
        public void onRefresh() {
                // Serves both the pull gesture and onResume, so both reload the list the same way.
                presenter.loadAccountBalance();
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Reloading on every resume means that returning from the withdraw, certificate or
                // account-opening screens shows fresh balances.
                onRefresh();
        }

        @Override
        public void updateAccountBalance(AccountBalanceEntity accountBalanceEntity) {
                // A null entity leaves the rows already on screen unchanged.
                if (accountBalanceEntity == null) {
                        return;
                }
                // The entity's own details list is sorted and appended to in place, then handed to
                // the adapter.
                List<AccountBalanceEntity.Details> detailsList = accountBalanceEntity.getDetails();
                List<AccountBalanceEntity.BankTotal> bankTotalList =
                        accountBalanceEntity.getBankTotal();

                // Sorts by main balance, largest first: balances 10.0, 250.5 and 0.0 become 250.5,
                // 10.0, 0.0.
                Collections.sort(
                        detailsList,
                        new Comparator<AccountBalanceEntity.Details>() {
                                @Override
                                public int compare(
                                        AccountBalanceEntity.Details details1,
                                        AccountBalanceEntity.Details details2) {
                                        // Passing details2 before details1 reverses the natural
                                        // order, which gives the descending sort.
                                        return Double.compare(
                                                details2.getMainBalance(),
                                                details1.getMainBalance());
                                }
                        });

                // 银行类型为4且签约状态不为5(或没有签约状态)时，补充一条明细显示
                for (AccountBalanceEntity.BankTotal bankTotal : bankTotalList) {
                        Integer signStatus = bankTotal.getSignStatus();

                        // A total with bank type 4 and status null or 3 gets an extra row. Status
                        // 5, or any other bank type, gets none.
                        if (bankTotal.getBankType() == 4
                                && (signStatus == null
                                        || signStatus != 5
                                )
                        ) {
                                // The added row carries only the bank type, sign status and sign
                                // message. It is added after sorting, so it sits below the sorted
                                // balance rows.
                                AccountBalanceEntity.Details details =
                                        new AccountBalanceEntity.Details();
                                details.setBankType(bankTotal.getBankType());
                                details.setSignStatus(signStatus);
                                details.setSignMessage(bankTotal.getSignMessage());
                                detailsList.add(details);
                        }
                }

                // notifyDataSetChanged redraws the whole list because rows may have been reordered
                // and appended.
                adapter.setData(detailsList);
                adapter.notifyDataSetChanged();
        }

        /**
         * A failed load changes nothing, so the rows shown before stay on screen.
         */
        @Override
        public void updateAccountBalanceError() {}

        @Override
        public void withdrawVerify(Boolean needVeify, int position) {

                // The row is read again by position from the adapter's current data.
                AccountBalanceEntity.Details details =
                        adapter.getData().get(position);
                // 判空
                if (details == null) {
                        return;
                }

                Integer signStatus = details.getSignStatus();

                // Bank type 4 rows with a missing status or a status other than 5 take the account
                // opening path. Other rows go on to checkWithdraw2, like any other
                // bank.
                if (details.getBankType() == 4 && (signStatus == null || signStatus != 5)) {

                        // Status 4 ends the chain here, with no request and no message. Traced:
                        // bank type 4 with status null or 3 loads the driver's bank accounts,
                        // status 4 stops, and status 5 goes to checkWithdraw2. Any other bank type
                        // goes to checkWithdraw2 whatever its status.
                        if (signStatus != null && signStatus == 4) {
                                return;
                        }

                        // 查询司机银行账户
                        presenter.loadDriverBankAccount();
                        // Returning here keeps the account-opening path from also running
                        // checkWithdraw2.
                        return;
                }

                // 校验提现条件
                presenter.checkWithdraw2(position);
        }

        @Override
        public void checkWithdraw(int position, CheckWithdrawEntity checkWithdrawEntity) {
                // A null result ends the chain with nothing shown.
                if (checkWithdrawEntity == null) {
                        return;
                }

                // Certificates are checked before the row is looked at. The two flags map to a
                // dialog mode: both true gives 3, vehicle only gives 2, and qualification only
                // falls to the else branch and gives 1.
                if (checkWithdrawEntity.isNeedQualificationCertificate()
                        || checkWithdrawEntity.isNeedVehicleCertificate()) {

                        // 是否需要资格证
                        if (checkWithdrawEntity.isNeedQualificationCertificate()
                                && checkWithdrawEntity.isNeedVehicleCertificate()) {
                                showCertificateDialog(3);
                        } else if (!checkWithdrawEntity.isNeedQualificationCertificate()
                                && checkWithdrawEntity.isNeedVehicleCertificate()) {
                                showCertificateDialog(2);
                        } else {
                                showCertificateDialog(1);
                        }
                } else {

                        // The row is read, by position from the adapter's current data, only when
                        // no certificate is needed.
                        AccountBalanceEntity.Details details =
                                adapter.getData().get(position);
                        // 判空
                        if (details == null) {
                                return;
                        }

                        // A frozen cash-out above zero, for example 0.01, shows only the toast.
                        // Zero or less opens the withdraw screen.
                        if (details.getFrozenCashOut() > 0) {
                                // 冻结大于0，有正在出金操作，需要提示等待
                                ToastUtil.showShortToast("该银行账户正在出金,请等待成功后再进行其他出金操作");
                        } else {
                                // The withdraw screen gets the row's companyId and the back label,
                                // under request code 1888.
                                startActivityForResult(
                                        new Intent(
                                                        WalletActivity.this,
                                                        WithdrawCashActivity.class)
                                                .putExtra("backname", "运费")
                                                .putExtra("companyId", details.getCompanyId()),
                                        1888);
                        }
                }
        }

        @Override
        public void closeRefresh() {
                // Both views are null-checked, so a call made before initView has bound them does
                // not fail.
                if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                }
                if (recyclerView != null) {
                        recyclerView.setLoading(false);
                }
        }

        @Override
        public void checkDriverBankAccount(List<BankAccountEntity> entityList) {
                // A null or empty account list goes straight to opening a financing account.
                // Otherwise the list is scanned for party type 2.
                if (entityList != null && entityList.size() > 0) {
                        boolean shipper = false;
                        Iterator<BankAccountEntity> iterator = entityList.iterator();
                        // 是否存在类型为2的账户
                        while (iterator.hasNext()) {
                                // The scan stops at the first account with party type 2. One match
                                // is enough to show the notice instead of the opening screen.
                                if (iterator.next().getPartyType() == 2) {
                                        shipper = true;
                                        break;
                                }
                        }
                        if (shipper) {
                                showNoticeDialog();
                        } else {
                                // With no party-type-2 account, this opens the same
                                // account-opening screen as the empty case, under request code
                                // 10001.
                                startActivityForResult(
                                        new Intent(WalletActivity.this, OpenFinancingActivity.class)
                                                .putExtra(
                                                        "title",
                                                        getResources()
                                                                .getString(
                                                                        R.string
                                                                                .open_financing_account)),
                                        10001);
                        }
                } else {
                        // Same launch as above, for a null or empty account list.
                        startActivityForResult(
                                new Intent(WalletActivity.this, OpenFinancingActivity.class)
                                        .putExtra(
                                                "title",
                                                getResources()
                                                        .getString(
                                                                R.string
                                                                        .open_financing_account)),
                                10001);
                }
        }

        /**
         * 1、提现需要司机资格证:getNeedQualificationCertificate=true、getNeedVehicleCertificate=false
         * 2、提现需要车辆道路运输证:getNeedQualificationCertificate=false、getNeedVehicleCertificate=true
         * 3、提现需要司机资格证、车辆道路运输证:getNeedQualificationCertificate=true、getNeedVehicleCertificate=true
         */
        private void showCertificateDialog(int type) {
                // The mode, 1 to 3 from checkWithdraw, picks the sheet's content. The listener
                // holds the dialog so each button can dismiss it before opening its screen.
                ActionSheetPopup dialog = new ActionSheetPopup(WalletActivity.this);
                dialog.setMode(type)
                        .setListener(
                                new ActionSheetPopup.ActionSheetListener() {
                                        @Override
                                        public void onFirstClick() { // 去补充证件
                                                // Dismissed before the certificate screen starts, so
                                                // the sheet is gone when the user comes back.
                                                dialog.dismiss();
                                                startActivity(
                                                        new Intent(
                                                                WalletActivity.this,
                                                                SupplementaryCertificateActivity
                                                                        .class));
                                        }

                                        @Override
                                        public void onSecondClick() { // 去补充车辆
                                                // Same pattern as the first button, for the vehicle
                                                // list screen.
                                                dialog.dismiss();
                                                startActivity(
                                                        new Intent(
                                                                WalletActivity.this,
                                                                NorvaVikListActivity
                                                                        .class));
                                        }

                                        // Cancel starts no screen and makes no request here.
                                        @Override
                                        public void onCancel() {}
                                });
                dialog.showBottom();
        }

        // 显示提示弹框
        private void showNoticeDialog() {
                // Shown when the driver already has a party-type-2 account. It only informs: its
                // single button just dismisses it.
                final RalriRelTipDialog ralriRelTipDialog = new RalriRelTipDialog(WalletActivity.this);
                ralriRelTipDialog
                        .setTitleText(getResources().getString(R.string.open_financing_account))
                        .setDescText(
                                getResources().getString(R.string.shipper_authorized_financing))
                        .setButtonText(getResources().getString(R.string.i_know))
                        .setListener(
                                new RalriRelTipDialog.RalriRelTipListener() {
                                        @Override
                                        public void onConfirm() {
                                                ralriRelTipDialog.dismissDialog();
                                        }
                                })
                        .show();
        }

        // 显示待报销账户提示
        private void showBrivoVanDialog() {
                // Offered when pending expense accounts exist. Confirm opens their list and cancel
                // just dismisses; either way the withdrawal does not go on.
                MessagePopup messagePopup = new MessagePopup(WalletActivity.this);
                messagePopup
                        .setTitle(getResources().getString(R.string.delete_vehicle_notify))
                        .setContentText(
                                getResources().getString(R.string.pending_expense_wallet_notify))
                        .setConfirmText(getResources().getString(R.string.go_look_it))
                        .setCancelText(getResources().getString(R.string.cancel))
                        .setListener(
                                new MessagePopup.MessageDialogListener() {
                                        @Override
                                        public void onCancel() {
                                                messagePopup.dismiss();
                                        }

                                        @Override
                                        public void onConfirm() {
                                                // Dismissed before navigating. The list opens with
                                                // the same type 2 that the header entry uses.
                                                messagePopup.dismiss();
                                                // Type 2 matches the type passed to
                                                // queryBrivoVanAccount from the row click.
                                                startActivity(
                                                        new Intent(
                                                                        WalletActivity.this,
                                                                        BrivoVanAccountActivity
                                                                                .class)
                                                                .putExtra("type", 2));
                                        }
                                })
                        .showBottom();
        }

        @Override
        public void brivoVanAccount(
                List<BrivoVanEntity> entityList, int clickItemPosition) {
                // A non-empty list stops the withdrawal at the dialog. A null or empty list
                // continues with verifyWithdraw for the given position.
                if (entityList != null && entityList.size() > 0) {
                        showBrivoVanDialog();
                } else {
                        // 调用提现接口
                        presenter.verifyWithdraw(clickItemPosition);
                }
        }
}
