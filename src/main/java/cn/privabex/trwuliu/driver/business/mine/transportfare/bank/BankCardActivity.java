/*
 * Shows the driver's bank cards in a list and lets the user delete a card, make one the main card,
 * pick one to hand back to the caller, or add a new one. Intent extras choose the mode: type 1
 * turns on selection of a card other than the one passed in, from "replace" sends item delete taps
 * into a rebind flow, and from "open" returns the tapped card with result code 100010. The
 * presenter loads cards and reports back through the BankCardView callbacks, and showCards copies
 * them into bankCards, which the click handlers index by position. A rebind runs a confirmation
 * popup, then changeAccountBindCard, then the SMS code popup, then verifySms, and ends with
 * RESULT_OK carrying the card's fields.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.body.BankCardBody;
import cn.privabex.trwuliu.driver.business.mine.transportfare.addcard.AddBankCardActivity;
import cn.privabex.trwuliu.driver.popdialog.BankCardReplacePopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.SpacesItemDecoration;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UIUtils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import app.adapter.BankCardAdapter2;
import app.driver.callback.EditableItemListener;
import driver.bankcard.BankCardPresenter;
import driver.bankcard.BankCardView;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends DriverBasePActivity<BankCardView, BankCardPresenter<BankCardView>> implements BankCardView, View.OnClickListener {

    private RelativeLayout backButton;
    private TextView backNameText;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Button addButton;
    private LinearLayoutManager layoutManager;
    private LinearLayout bankNoLayout;
    private LinearLayout emptyLayout;
    private RelativeLayout contentLayout;
    private Button bottomAddButton;
    private TextPopup confirmPopup;
    /**
     * Read from the "type" extra, with -1 when absent. Only 1 switches on selection mode, and the
     * value is also handed to the adapter.
     */
    private int bankType;
    private String from;
    private BankCardAdapter2 adapter;
    /**
     * The list that every position from the adapter and popups refers to. It is cleared and
     * refilled on each load rather than replaced.
     */
    private final List<BankCardEntity> bankCards = new ArrayList<>();
    private VerifyCodePopup pinPopup;
    /**
     * The card number passed in by the caller. It is only read in selection mode (type 1).
     */
    private String selectedBankNo;
    /**
     * The raw list from the last presenter callback, which may be null. The bottom add button
     * checks its size for the card limit.
     */
    private ArrayList<BankCardEntity> cards;

    @Override
    protected BankCardPresenter<BankCardView> createPresenter() {
        return new BankCardPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // init reads the intent extras, so bankType is already set when setContrl builds the
        // adapter with it.
        init();
        setContrl();
    }

    /**
     * Called after the rebind request succeeds. It opens the SMS code popup for the same position,
     * so the later verification can find the card again.
     */
    @Override
    public void accountChangeBindCardResult(int position) {
        showPinDialog(position);
    }

    @Override
    public void accountChangeBindCardError() {
        // A failed rebind or SMS check only resets the popup's countdown, and only while the popup
        // is on screen; the activity stays open.
        if (pinPopup != null && pinPopup.isShowing()) {
            pinPopup.resetCountdown();
        }
    }

    @Override
    public void accountChangeBindCardVerifySmsError() {
        if (pinPopup != null && pinPopup.isShowing()) {
            pinPopup.resetCountdown();
        }
    }

    @Override
    public void accountChangeBindCardVerifySmsResult(int position) {
        if (bankCards == null) {
            return;
        }
        // After the SMS code is verified, the card's name, number, icon and id go back to the
        // caller with RESULT_OK, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("bankName", bankCards.get(position).getBankName());
        intent.putExtra("bankNo", bankCards.get(position).getBankCardNo());
        intent.putExtra("bankIcon", bankCards.get(position).getBankIcon());
        intent.putExtra("bankId", bankCards.get(position).getId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void deleteBack(MainBankCardBean bean) {
        showToast("操作成功");
        // Deleting and setting the main card both end by fetching the whole list again, not by
        // editing bankCards in place.
        reloadBankCards();
    }

    private void requestDelete(BankCardBody body) {
        presenter.deleteBankCard(body);
    }

    private void reloadBankCards() {
        presenter.loadBankCards(true, null);
    }

    @Override
    public void setMainCard(MainBankCardBean bean) {
        showToast("操作成功");
        reloadBankCards();
    }

    private void requestSetMain(BankCardBody body) {
        presenter.setMainBankCard(body);
    }

    public void init() {
        backButton = findViewById(R.id.btn_back);
        backNameText = findViewById(R.id.txt_backname);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.my_recycler_view);
        addButton = findViewById(R.id.btn_top_add);
        bankNoLayout = findViewById(R.id.layout_select_bankno);
        emptyLayout = findViewById(R.id.layout_cards_empty);
        contentLayout = findViewById(R.id.txt_content);
        bottomAddButton = findViewById(R.id.btn_add);
        loadData();
    }

    public void loadData() {
        Intent intent = getIntent();
        String backname = intent.getStringExtra("backname");
        // With no "type" extra the value falls back to -1, so the screen opens in plain list mode
        // with the bank-number row hidden.
        bankType = intent.getIntExtra("type", -1);
        from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(backname)) {
            backNameText.setText(backname);
        }
        // Type 1 shows the bank-number row and keeps the caller's card number, which showCards
        // later uses to mark that card.
        if (bankType == 1) {
            titleView.setText("选择银行卡");
            bankNoLayout.setVisibility(View.VISIBLE);
            selectedBankNo = intent.getStringExtra("bankNo");
        } else {
            bankNoLayout.setVisibility(View.GONE);
            titleView.setText("我的银行卡");
        }
        reloadBankCards();
    }

    @Override
    public void showCards(ArrayList<BankCardEntity> cards) {
        this.cards = cards;
        // A null list and an empty list both take the else branch, which shows the empty layout.
        if(cards != null && cards.size() > 0){ //有银行卡
            if (bankType == 1) { //选择银行卡
                int len = this.cards.size();
                for (int i = 0; i < len; i++) {
                    // Only the first card whose number equals selectedBankNo has icbcUsable
                    // cleared. The "open" click paths and both rebind paths skip cards with that
                    // flag off, so the current card cannot be chosen again.
                    if (selectedBankNo != null && selectedBankNo.equals(this.cards.get(i).getBankCardNo())) { //选中的
                        this.cards.get(i).setIcbcUsable(false);
                        break;
                    }
                }
            }
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The top add button is only made visible when at least one card exists.
            addButton.setVisibility(View.VISIBLE);
            bankCards.clear();
            bankCards.addAll(this.cards);
            adapter.setBankCards(bankCards);
            recyclerView.getAdapter().notifyDataSetChanged();
        }else{
            // Clearing here makes the rows of a previous load disappear when the new result is
            // empty or null.
            bankCards.clear();
            if (cards != null) {
                bankCards.addAll(cards);
            }
            adapter.setBankCards(bankCards);
            recyclerView.getAdapter().notifyDataSetChanged();
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setContrl() {
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bottomAddButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The item decoration spacing is 8dp and 5dp, converted to pixels before use.
        int space = UIUtils.dip2px(8);
        int space2 = UIUtils.dip2px(5);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space, space, space2, space2));
        recyclerView.setHasFixedSize(true);
        adapter = new BankCardAdapter2(this, bankType);
        recyclerView.setAdapter(adapter);
        adapter.addOnItemClickListener(new EditableItemListener() {
            @Override
            public void onItemDelete(final int position) {
                final BankCardEntity card = bankCards.get(position);
                if(from != null && from.equals("replace")){
                    if(card == null){
                        return;
                    }
                    String name = card.getBankName();
                    // The dialog text is shortened to at most the first 4 characters of the bank
                    // name and the last 4 digits of the number; for example, "12345678" becomes
                    // "5678". Shorter or empty values are used unchanged.
                    if(!TextUtils.isEmpty(name) && name.length() > 4){
                        name = name.substring(0, 4);
                    }
                    String no = card.getBankCardNo();
                    if(!TextUtils.isEmpty(no) && no.length() > 4){
                        no = no.substring(no.length() - 4);
                    }
                    showReplaceDialog(position, "您正在将 "+name+" 尾号为 "+no+" 的银行卡设为默认收款银行卡,请确认如下内容:");
                }else{
                    if(from != null && from.equals("open")){
                        // A card that showCards marked as not usable is ignored, and the screen
                        // stays open.
                        if(card.isIcbcUsable()){
                            Intent intent = new Intent();
                            intent.putExtra("bankId", card.getId());
                            intent.putExtra("bankNo", card.getBankCardNo());
                            intent.putExtra("bankIcon", card.getBankIcon());
                            intent.putExtra("bankName", card.getBankName());
                            setResult(100010, intent);
                            finish();
                        }
                    }else{
                        // Type 2 in showConfirmDialog sends a set-main request, not a delete.
                        showConfirmDialog(2, bankCards.get(position).getId());
                    }
                }
            }

            @Override
            public void onItemEdit(int position) {
                // Type 1 in showConfirmDialog leads to requestDelete for this card's id.
                showConfirmDialog(1, bankCards.get(position).getId());
            }

            @Override
            public void onRefresh() {
                final Intent intent = new Intent(BankCardActivity.this, AddBankCardActivity.class);
                // Uses request code 1008, so onActivityResult reloads the list when the add screen
                // returns RESULT_OK.
                BankCardActivity.this.startActivityForResult(intent.putExtra("backname", "我的银行卡"), 1008);
            }

            @Override
            public void onItemClick(int position) {
                BankCardEntity card = bankCards.get(position);
                if(from != null && from.equals("open")){
                    if(card.isIcbcUsable()){
                        Intent intent = new Intent();
                        intent.putExtra("bankId", card.getId());
                        intent.putExtra("bankNo", card.getBankCardNo());
                        intent.putExtra("bankIcon", card.getBankIcon());
                        intent.putExtra("bankName", card.getBankName());
                        setResult(100010, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_top_add:
            case R.id.btn_add:
                // Only the bottom button checks the limit, refusing once 10 or more cards have
                // loaded. The top button always opens the add screen.
                if(view.getId() == R.id.btn_add){
                    if(cards != null && cards.size() >= 10){ //提示不能添加
                        ToastUtil.showShortToast(getResources().getString(R.string.bank_count_limit));
                    }else{ //添加
                        startActivityForResult(new Intent(this, AddBankCardActivity.class).putExtra("backname", "我的银行卡"), 1008);
                    }
                }else{ //直接添加
                    startActivityForResult(new Intent(this, AddBankCardActivity.class).putExtra("backname", "我的银行卡"), 1008);
                }
                break;
        }
    }

    /**
     * One popup is reused, but the listener is replaced on each call so the captured type and id
     * belong to the latest tap. Its cancel button carries the action: type 1 deletes, any other
     * type sets the main card. Its confirm button only closes the popup.
     */
    private void showConfirmDialog(final int type, final long id) {
        if (confirmPopup == null) {
            confirmPopup = new TextPopup(this);
        }
        if (type == 1) {
            confirmPopup.setCancelText(getResources().getString(R.string.confirm_unbind));
        } else {
            confirmPopup.setCancelText(getResources().getString(R.string.bank_setting_default));
        }
        confirmPopup.setTitleVisible(false).setListener(new TextPopup.TextPopupListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onConfirm() {
                confirmPopup.dismiss();
            }

            @Override
            public void onCancel() {
                if (type == 1) {
                    BankCardBody body = new BankCardBody();
                    body.setId(id);
                    requestDelete(body);
                } else {
                    BankCardBody body = new BankCardBody();
                    body.setId(id);
                    requestSetMain(body);
                }
                confirmPopup.dismiss();
            }
        });
        confirmPopup.showBottom();
    }

    private void showPinDialog(final int position) {
        if (pinPopup == null) {
            pinPopup = new VerifyCodePopup(this);
        }
        // The phone number comes from the cached driver info, and the countdown starts as soon as
        // the popup opens.
        pinPopup.setPhoneNumber(DriverInfoUtil.getDriverInfo().getDriverTel());
        pinPopup.startCountdown();
        pinPopup.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onConfirm() {
                // Confirm restarts the countdown and sends the rebind request again. On success,
                // accountChangeBindCardResult calls showPinDialog once more, which reuses this
                // popup.
                pinPopup.startCountdown();
                if (bankCards != null && bankCards.get(position).isIcbcUsable()) {
                    presenter.changeAccountBindCard(bankCards.get(position).getId(), position);
                }
            }
            @Override
            public void onInputFinish(String smsCode) {
                // The entered code goes to verifySms with the same position. Success comes back
                // through accountChangeBindCardVerifySmsResult, and failure resets the countdown.
                presenter.verifySms(smsCode, position);
            }
        });
        pinPopup.showBottom();
    }

    private void showReplaceDialog(final int position, String message) {
        // A new replace popup is created for each tap, so its message and position are never
        // stale.
        final BankCardReplacePopup popup = new BankCardReplacePopup(this);
        popup.setMessage(message);
        popup.setListener(new BankCardReplacePopup.ConfirmPopupListener() {
            @Override
            public void onBack() {
                popup.dismiss();
            }

            @Override
            public void onConfirm() {
                popup.dismiss();
                // The popup closes before the request is sent, and a card marked as not usable
                // sends nothing.
                if (bankCards != null && bankCards.get(position).isIcbcUsable()) {
                    presenter.changeAccountBindCard(bankCards.get(position).getId(), position);
                }
            }
        });
        popup.showBottom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the confirmation popup is closed here.
        if (confirmPopup != null) {
            confirmPopup.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen (request 1008) triggers a reload; cancelling leaves
        // the list as it is.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            reloadBankCards();
        }
    }
}
