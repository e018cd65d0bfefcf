/*
 * Shows the driver's payee bank cards and lets them add, edit or delete cards, or pass a chosen
 * card on to the withdrawal screen. The presenter loads the cards and calls back showCards.
 * Deleting goes through a bottom popup to presenter.deleteCard, and deleteBack then reloads the
 * list. Add and edit open the input screen with request code 1009, and a successful result reloads
 * the list. Tapping a card whose isChecked is 2 opens the withdrawal screen with code 1888, and a
 * successful withdrawal makes this screen finish with RESULT_OK.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.payeelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.body.BankCardBody;
import cn.privabex.trwuliu.driver.business.mine.transportfare.payeelist.add.PayeeInputActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.other.WithdrawOtherActivity;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PayeeCardAdapter;

import payeelistmvp.PayeeListPresenter;
import payeelistmvp.PayeeListView;

import net.grandcentrix.tray.AppPreferences;

public class PayeeListActivity extends DriverBasePActivity<PayeeListView, PayeeListPresenter<PayeeListView>> implements
        PayeeListView,View.OnClickListener{
    private TextView backNameText, titleText;
    private RelativeLayout backLayout;
    private ZRecyclerView cardRecyclerView;
    private PayeeCardAdapter adapter;
    private LinearLayout emptyLayout;
    private Button bottomButton, addButton;
    private Intent intent;
    /**
     * Created on first use and reused for every card; its listener is replaced on each show, so it
     * acts on the card tapped last.
     */
    private TextPopup actionDialog;

    /**
     * Holds the flag that records whether the no-marked-card reminder was confirmed.
     */
    private AppPreferences prefs;
    /**
     * Amount passed in under "freight" (0 when absent) and forwarded unchanged to the withdrawal
     * screen.
     */
    private double freight;
    /**
     * Passed in under "bankType" (-1 when absent) and forwarded unchanged to the withdrawal
     * screen.
     */
    private int bankType;
    private final List<BankCardEntity> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_list);
        // Views and the adapter must exist before initData, because it sets texts and starts the
        // card query whose result is shown through the adapter.
        initView();
        initData();
        initListener();
    }

    public void initView(){
        backNameText = findViewById(R.id.tv_back_title);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.ll_backs);
        emptyLayout = findViewById(R.id.ll_empty);
        addButton = findViewById(R.id.btn_add_bank);
        cardRecyclerView = findViewById(R.id.rcy_edit_bank);
        bottomButton = findViewById(R.id.buttonOk);
        adapter = new PayeeCardAdapter();
        cardRecyclerView.setAdapter(adapter);
    }
    private void initData(){
        intent = getIntent();
        titleText.setText("收款人");
        prefs = new AppPreferences(this);
        // The back label is optional; when the extra is empty the layout's own text stays.
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            backNameText.setText(intent.getStringExtra("backname"));
        }
        freight = intent.getDoubleExtra("freight",0);
        bankType = intent.getIntExtra("bankType",-1);
        // Initial load; this is the only query sent with true as its last argument, while the
        // reloads after delete, add or edit pass false.
        presenter.queryCards(false, null, true);
    }
    public void initListener(){
        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new PayeeCardAdapter.BankCardClickListener() {
            @Override
            public void onPrimaryClick(int position) {
                List<BankCardEntity> mDatas = adapter.getData();
                BankCardEntity entity = mDatas.get(position);
                // Null entries in the adapter data are ignored; any other card opens the bottom
                // action popup.
                if (entity == null) return;
                showCardActions(entity);
            }

            @Override
            public void onSecondaryClick(int position) {
                List<BankCardEntity> mDatas = adapter.getData();
                if (mDatas == null) return;
                // isCheck ends true only if some card in the whole list has isChecked 2, because
                // the loop breaks on the first match. Example: flags [1, 2, 1] stop at index 1
                // with true, so editing any card is refused with a toast.
                boolean isCheck = false;
                for (final BankCardEntity item : mDatas) {
                    if (item != null && item.getIsChecked() == 2) {
                        isCheck = true;
                        break;
                    } else
                        isCheck = false;
                }
                if (isCheck) {
                    ToastUtil.showShortToast(getResources().getString(R.string.payee_bank_no_delete));
                } else {
                    BankCardEntity entity = mDatas.get(position);
                    // Editing reuses the input screen, passing the card as the Parcelable
                    // "entity", which puts that screen into edit mode; code 1009 reloads the list
                    // on success.
                    Intent intent = new Intent(PayeeListActivity.this, PayeeInputActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("entity", entity);
                    intent.putExtras(bundle);
                    intent.putExtra("backName", "收款人");
                    PayeeListActivity.this.startActivityForResult(intent, 1009);
                }
            }

            @Override
            public void onItemClick(int position) {
                List<BankCardEntity> mDatas = adapter.getData();
                BankCardEntity entity = mDatas.get(position);
                if (entity == null) return;
                // Only cards with isChecked 2 can be used for a withdrawal; taps on other cards do
                // nothing.
                if (entity.getIsChecked()!=2){
                    return;
                }
                // The id is sent as a string, and freight and bankType are passed on from this
                // screen's own extras; the result for code 1888 is handled in onActivityResult.
                startActivityForResult(new Intent(PayeeListActivity.this, WithdrawOtherActivity.class)
                                .putExtra("name", entity.getBankCardOwerName())
                                .putExtra("cardNum", entity.getBankCardNo())
                                .putExtra("id", entity.getId() + "")
                                .putExtra("icon", entity.getBankIcon())
                                .putExtra("bankName", entity.getBankName())
                                .putExtra("bankType",bankType)
                                .putExtra("freight",freight),
                        1888);
            }
        });
    }

    @Override
    protected PayeeListPresenter<PayeeListView> createPresenter() {
        return new PayeeListPresenter<>();
    }

    @Override
    public void showCards(ArrayList<BankCardEntity> list, boolean needsValidation) {
        // An empty list shows the empty layout, but the adapter and cardList keep whatever cards
        // they held before.
        if (list.size() > 0) {
            // The reminder check runs only when the caller asks for it, before the list is made
            // visible.
            if (needsValidation)
                showReminderIfNoChecked(list);
            cardRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            cardList.clear();
            cardList.addAll(list);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            cardRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showCardActions(BankCardEntity entity) {
        if (actionDialog == null) {
            actionDialog = new TextPopup(this);
        }
        // The cancel button carries the delete label, so onCancel performs the delete while
        // onConfirm only closes the popup.
        actionDialog.setTitleVisible(false).setCancelText(getResources()
                .getString(R.string.payee_bank_btn_delete));
        actionDialog.setListener(new TextPopup.TextPopupListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onConfirm() {
                actionDialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Only the card id is sent; the reply arrives in deleteBack.
                final long id = entity.getId();
                BankCardBody body = new BankCardBody();
                body.setId(id);
                requestDelete(body);
                actionDialog.dismiss();
            }
        });
        actionDialog.showBottom();
    }

    private void requestDelete(BankCardBody body) {
        presenter.deleteCard(body);
    }

    @Override
    public void deleteBack(MainBankCardBean bean) {
        ToastUtil.showMessage("操作成功", this);
        // Reloads the cards after a delete, passing false as the last argument.
        presenter.queryCards(false, null, false);
    }

    private void showAddChoiceDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.payee_dialog_add));
        dialog.setRightButtonText(getResources().getString(R.string.payee_dialog_bank));
        dialog.setLeftButtonText(getResources().getString(R.string.button_cancel));
        dialog.setListener(new MessageDialog.MessageListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                // Starts the input screen without an entity, so it opens in add mode; code 1009
                // reloads the list on success.
                PayeeListActivity.this.startActivityForResult(new Intent(PayeeListActivity.this, PayeeInputActivity.class).putExtra("backName", "收款人"), 1009);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_backs:
                finish();
                break;
            case R.id.btn_add_bank:
                showAddChoiceDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1009:
                    presenter.queryCards(false, null, false);
                    break;
                case 1888:
                    // After a successful withdrawal, passes RESULT_OK up to the screen that opened
                    // this list and closes it.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void showReminderIfNoChecked(ArrayList<BankCardEntity> list) {
        boolean alreadyDisplayed = prefs.getBoolean("clickPayeeReminderDialog",
                false);
        // The flag is written only in the reminder's confirm handler, so the reminder comes back
        // on later checks until it is confirmed once.
        if (alreadyDisplayed) return;
        boolean hasChecked = false;
        for (final BankCardEntity item : list) {
            if (item == null) continue;
            if (item.getIsChecked() == 2) {
                hasChecked = true;
                break;
            }
        }
        // Shown when no non-null card has isChecked 2; for example, flags [1, 1] trigger it and
        // [1, 2] do not.
        if (!hasChecked)
            showReminderDialog();
    }

    private void showReminderDialog() {
        final MessageDialog3 dialog = new MessageDialog3(this);
        dialog.setContentText(getResources().getString(R.string.payee_bank_mark_message));
        dialog.setConfirmText(getResources().getString(R.string.button_confirm));
        dialog.setListener(new MessageDialog3.MessageDialogListener() {

            @Override
            public void onConfirm() {
                prefs.put("clickPayeeReminderDialog", true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the reused action popup if it was ever created.
        if (actionDialog != null) actionDialog.dismiss();
    }
}
