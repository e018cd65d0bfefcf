/*
 * Shows the driver's fuel cards. The card list is fetched from the server when the screen starts
 * and on each pull-to-refresh. applyCardInfo then shows one of three views: an empty view, a pager
 * for several cards, or a single-card panel whose text, colours and clickable actions follow that
 * card's status. In single-card mode the fields cardNo and cardId hold the shown card, and the
 * recharge, loss and return actions all use them. The loss and return requests are confirmed in a
 * bottom popup and refresh the list when they succeed. Returning from the add-card or recharge
 * screens (request codes 10001 and 10003) also refreshes the list.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.business.mine.oilfare.card.record.RechargeRecordActivity;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.htpp.JsonCallback;
import cn.privabex.trwuliu.driver.oilfare.bean.OilCardEntity;
import cn.privabex.trwuliu.driver.oilfare.bean.OilCardMsgBean;
import cn.privabex.trwuliu.driver.oilfare.bean.OilCardMsgEntity;
import cn.privabex.trwuliu.driver.popdialog.RalriRelTipDialog;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import app.oil.adapter.OilCardPagerAdapter;

import com.google.gson.Gson;
import com.umeng.union.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OilCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView titleTv;

    private ZSwipeRefreshLayout refreshLayout;
    private LinearLayout llEmpty;
    private Button addBtn;

    private LinearLayout llList;
    private ViewPager viewPager;
    private RelativeLayout chargeMoney;
    private RelativeLayout loseGuaCard;
    private RelativeLayout returnCard;
    private TextView chargeTextView;
    private TextView loseGuaTextView;
    private TextView returnTextView;
    private RelativeLayout rlSingle;
    private RelativeLayout rlRound;
    private TextView tvStateSumSingle;
    private TextView tvCardNumSingle;
    /**
     * Number of the card shown in single-card mode. It is set only in applyCardInfo's single-card
     * branch and keeps its previous value (initially null) when several cards are listed.
     */
    private String cardNo;
    /**
     * Server id of the single shown card, 0 until a single card has been displayed. It is sent as
     * "id" by applyLoss and applyCheckOut and passed to the recharge screen.
     */
    private long cardId;
    private TextView tvUnionPay;
    private View line_3;

    /**
     * Latest popup built by showConfirmDialog. It is kept so the loss and return success paths and
     * onDestroy can dismiss it.
     */
    private TextPopup bottomDialog;
    private Button applyBtn;
    private TextView closeView;
    private RelativeLayout closeLayout;
    private TextView subTilteTextView;

    /**
     * Expects a non-null oilCardResponseList, which fetchCardList checks before calling. If the
     * response has a message, it is shown in a tip dialog first, and confirming that dialog clears
     * the audit messages of every listed card. The list size then picks the view: 0 shows the
     * empty layout, more than 1 shows the pager, and exactly 1 fills the single-card panel.
     */
    private void applyCardInfo(OilCardMsgEntity oilCardMsgEntity) {
        // Final so the dialog listener can capture it. It is filled before the dialog opens, so
        // for cards with ids 7 and 9 a confirm sends [7, 9].
        final ArrayList<Long> list = new ArrayList<>();

        if (!TextUtils.isEmpty(oilCardMsgEntity.message)) {
            ArrayList<OilCardEntity> cardEntityList = oilCardMsgEntity.oilCardResponseList;
            if (cardEntityList != null && cardEntityList.size() > 0) {
                for (int i = 0; i < cardEntityList.size(); i++) {
                    list.add(cardEntityList.get(i).id);
                }
            }

            new RalriRelTipDialog(mContext)
                    .show()
                    .setTitleVisible(false)
                    .setDescText(oilCardMsgEntity.message)
                    .setListener(new RalriRelTipDialog.RalriRelTipListener() {
                        @Override
                        public void onConfirm() {
                            clearAuditMessages(list);
                        }
                    });
        }
        // With no cards the record entry in the title bar (closeLayout) is hidden as well, not
        // only the list.
        if (oilCardMsgEntity.oilCardResponseList.size() == 0) {
            // 无卡
            closeLayout.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
        } else {
            // 有卡
            llEmpty.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);

            if (oilCardMsgEntity.oilCardResponseList.size() > 1) {
                // 多卡
                llEmpty.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);

                rlSingle.setVisibility(View.GONE);
                rlRound.setVisibility(View.VISIBLE);

                // The pager gets the whole list, but the action rows are made unclickable. So
                // recharge, loss and return only work in single-card mode, where cardNo and cardId
                // are set.
                OilCardPagerAdapter oilCardPagerAdapter = new OilCardPagerAdapter(this, oilCardMsgEntity.oilCardResponseList);
                viewPager.setAdapter(oilCardPagerAdapter);
                loseGuaCard.setClickable(false);
                chargeMoney.setClickable(false);
                returnCard.setClickable(false);
            } else {
                // 单卡
                rlSingle.setVisibility(View.VISIBLE);
                rlRound.setVisibility(View.GONE);

                OilCardEntity mTryCardInfo = oilCardMsgEntity.oilCardResponseList.get(0);
                cardNo = mTryCardInfo.cardNo;
                tvCardNumSingle.setText(cardNo);
                cardId = mTryCardInfo.id;
                // The supplier label is rewritten only when a supplier name is present; otherwise
                // tvUnionPay keeps whatever text it had.
                if (!TextUtils.isEmpty(mTryCardInfo.supplierName)) {
                    // 除气卡外都按油卡显示
                    String type = "油卡";

                    // Only cardType 2 changes the label to "气卡". Type 1 and any other value keep
                    // "油卡", so supplier "X" with type 2 reads "X·气卡".
                    switch (mTryCardInfo.cardType) {
                        case 1:
                            // 加油卡
                            type = "油卡";
                            break;
                        case 2:
                            type = "气卡";
                            break;
                    }

                    tvUnionPay.setText(mTryCardInfo.supplierName + "·" + type);
                }
                String rechargeAmount = "";
                // The pattern groups thousands and keeps two decimals: the string "12345.6"
                // becomes "12,345.60". Parsing through BigDecimal keeps the decimal digits exact.
                // A null amount gives an empty string.
                DecimalFormat format = new DecimalFormat("#,##0.00");
                if (mTryCardInfo.rechargeAmount != null) {
                    rechargeAmount = format.format(new BigDecimal(mTryCardInfo.rechargeAmount));
                } else {
                    rechargeAmount = "";
                }
                // Each handled status sets its own text and colours. Any status other than 1, 2, 4
                // or 6 leaves the views as they were from the previous render.
                switch (mTryCardInfo.status) {
                    case 1:
                        tvStateSumSingle.setText(getResources().getString(R.string.service_oil_card_applying));
                        tvStateSumSingle.setTextColor(getResources().getColor(R.color.orange_text));
                        tvCardNumSingle.setTextColor(getResources().getColor(R.color.gray_99));
                        tvUnionPay.setTextColor(getResources().getColor(R.color.gray_99));
                        break;
                    case 2:
                        tvCardNumSingle.setTextColor(getResources().getColor(R.color.white));
                        tvUnionPay.setTextColor(getResources().getColor(R.color.white));
                        // Within status 2, auditStatus 1 and 2 put the formatted amount into their
                        // resource strings. auditStatus 3 only shows the response message again,
                        // which adds a second dialog after the one opened at the top of this
                        // method.
                        switch (mTryCardInfo.auditStatus) {
                            case 1:
                                tvStateSumSingle.setText(String.format(getResources().getString(R.string.service_oil_card_audit_result_ready), rechargeAmount));
                                break;
                            case 2:
                                tvStateSumSingle.setText(String.format(getResources().getString(R.string.service_oil_card_audit_result_activated), rechargeAmount));
                                break;
                            case 3:
                                if (!TextUtils.isEmpty(oilCardMsgEntity.message)) {
                                    new RalriRelTipDialog(mContext)
                                            .show()
                                            .setTitleVisible(false)
                                            .setDescText(oilCardMsgEntity.message);
                                }
                                break;
                        }
                        break;
                    case 4:
                        tvStateSumSingle.setText(getResources().getString(R.string.service_oil_card_audit_result_not_pass));
                        tvStateSumSingle.setTextColor(getResources().getColor(R.color.red_text));
                        // The apply button turns into "apply again" and opens the same add-card
                        // screen as addBtn. onActivityResult hides it again when that screen
                        // returns result code 10002.
                        applyBtn.setText(getResources().getString(R.string.service_oil_card_apply_again));
                        applyBtn.setTextColor(getResources().getColor(R.color.white_font));
                        applyBtn.setVisibility(View.VISIBLE);
                        tvCardNumSingle.setTextColor(getResources().getColor(R.color.gray_99));
                        tvUnionPay.setTextColor(getResources().getColor(R.color.gray_99));
                        break;
                    case 6:
                        tvStateSumSingle.setText(getResources().getString(R.string.service_oil_card_applying_gua_return));
                        tvStateSumSingle.setTextColor(getResources().getColor(R.color.red_text));
                        tvCardNumSingle.setTextColor(getResources().getColor(R.color.gray_99));
                        tvUnionPay.setTextColor(getResources().getColor(R.color.gray_99));
                        break;
                }
                // Only status 2 makes the three action rows clickable. Every other status,
                // including unknown ones, disables them.
                if (mTryCardInfo.status == 2) {
                    loseGuaCard.setClickable(true);
                    chargeMoney.setClickable(true);
                    returnCard.setClickable(true);
                } else {
                    loseGuaCard.setClickable(false);
                    chargeMoney.setClickable(false);
                    returnCard.setClickable(false);
                }
            }
        }
    }

    /**
     * Sends the stored access token and device id (empty strings if none are stored) with an empty
     * parameter map. Both callbacks stop the refresh spinner first. A code 200 response with an
     * entity and a list goes to applyCardInfo, and one without shows the empty layout. Any other
     * code shows a toast with the entity's message, or a generic busy text when there is no
     * entity.
     */
    private void fetchCardList() {
        // 获取用户油卡
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getRequest(
                "driver/oilcard/v1.0/get/driver_oil_card_list",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                map,
                new JsonCallback(mContext, "查询油卡") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(final String s) {
                        super.onSuccess(s);
                        refreshLayout.setRefreshing(false);

                        OilCardMsgBean oilCardMsgBean = new Gson().fromJson(s, OilCardMsgBean.class);
                        if (oilCardMsgBean.code == 200) {
                            OilCardMsgEntity oilCardMsgEntity = oilCardMsgBean.entity;
                            if (oilCardMsgEntity != null && oilCardMsgEntity.oilCardResponseList != null) {
                                applyCardInfo(oilCardMsgEntity);
                            } else {
                                // 无卡
                                closeLayout.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                llList.setVisibility(View.GONE);
                            }
                        } else {
                            if (oilCardMsgBean.entity != null) {
                                ToastUtil.showMessage(oilCardMsgBean.entity.message, mContext);
                            } else {
                                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                            }
                        }
                    }
                });
    }

    /**
     * 清除申请消息
     */
    private void clearAuditMessages(ArrayList<Long> list) {
        // Gson turns the map into a JSON body such as {"oilCardIds":[7,9]}. After a successful
        // clear the list is refreshed. There is no onFailure override, so failures use
        // JsonCallback's own handling.
        HashMap<String, Object> map = new HashMap<>();
        map.put("oilCardIds", list);
        HttpClient.postJson(
                "driver/oilcard/v1.0/clear/audit_message",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map),
                new JsonCallback(mContext, "") {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Posts {"id": cardId} for the card last shown in single-card mode. The reply's "code" is read
     * as a string and compared with "200". On success the popup is dismissed, the list is
     * refreshed and the driver is told to bind a new card. Otherwise the server text under
     * entity.message is shown.
     */
    private void applyLoss() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", cardId);
        HttpClient.postJson(
                "driver/oilcard/v1.0/apply/lose",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map),
                new JsonCallback(mContext, "油卡挂失申请中") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(final String s) {
                        super.onSuccess(s);
                        // Stops any running refresh spinner before the reply is handled.
                        refreshLayout.setRefreshing(false);
                        try {
                            JSONObject mJObject = new JSONObject(s);
                            if (mJObject.getString("code").equals("200")) {
                                if (bottomDialog != null) {
                                    bottomDialog.dismiss();
                                }
                                refreshLayout.autoRefresh();
                                ToastUtil.showMessage("已发送挂失申请，请绑定新卡", mContext);
                            } else {
                                ToastUtil.showMessage(mJObject.getJSONObject("entity").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * Same flow as applyLoss, but for returning the card. There is no success toast, only the
     * popup dismissal and autoRefresh().
     */
    private void applyCheckOut() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", cardId);
        HttpClient.postJson(
                "driver/oilcard/v1.0/apply/check_out",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map),
                new JsonCallback(mContext, "查询油卡") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(final String s) {
                        super.onSuccess(s);
                        refreshLayout.setRefreshing(false);
                        try {
                            JSONObject mJObject = new JSONObject(s);
                            if (mJObject.getString("code").equals("200")) {
                                if (bottomDialog != null) {
                                    bottomDialog.dismiss();
                                }
                                refreshLayout.autoRefresh();
                            } else {
                                // For a non-200 code the message is read from entity.message; if
                                // that field is missing the exception is caught below.
                                ToastUtil.showMessage(mJObject.getJSONObject("entity").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * first = true shows the record entry (closeLayout and its text) in the title bar, and false
     * hides closeLayout. The three texts are set in both cases. initView calls this with true.
     */
    private void setTitles(String tit, String subTit, String closeStr, boolean first) {
        if (first) {
            closeLayout.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }
        titleTv.setText(tit);
        subTilteTextView.setText(subTit);
        closeView.setText(closeStr);
    }

    /**
     * Builds a new popup on every call, replacing bottomDialog. The reason text ("挂失" or "退卡") is
     * placed on the cancel button, and it is the cancel callback that sends the request: flag 1
     * calls applyLoss and any other flag calls applyCheckOut. Confirm only closes the popup.
     */
    private void showConfirmDialog(String reason, final int flag) {
        bottomDialog = new TextPopup(mContext);
        bottomDialog.setTitleVisible(false).
                setCancelText(reason).
                setListener(new TextPopup.TextPopupListener() {
                    @Override
                    public void onTitleClick() {

                    }

                    @Override
                    public void onConfirm() {
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        if (flag == 1) {
                            applyLoss();
                        } else {
                            applyCheckOut();
                        }
                    }
                });
        bottomDialog.showBottom();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Looks up the views, routes clicks to this activity's onClick and registers
        // pull-to-refresh. It must run after setContentLayout, because the lookups need the
        // inflated layout.
        subTilteTextView = (TextView) findViewById(R.id.tv_right);
        titleTv =  findViewById(R.id.tv_title);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeLayout = findViewById(R.id.rl_close);
        closeView = findViewById(R.id.tv_close);
        closeLayout.setOnClickListener(this);
        // Shows the title, subtitle and apply-record entry, using the visible mode of setTitles.
        setTitles(getResources().getString(R.string.oil_card_title), getResources().getString(R.string.oil_card_sub_title),
                getResources().getString(R.string.service_oil_card_apply_record), true);
        tvUnionPay = (TextView) findViewById(R.id.tv_union_pay);

        refreshLayout = findViewById(R.id.srl_main);

        llEmpty = findViewById(R.id.ll_empty);
        addBtn = findViewById(R.id.btn_add);
        addBtn.setOnClickListener(this);
        applyBtn = findViewById(R.id.btn_apply);
        applyBtn.setOnClickListener(this);
        llList = findViewById(R.id.ll_controller);

        viewPager = findViewById(R.id.vp_oil_card);
        // The margin is in pixels. Up to three pages on each side of the current card stay
        // created.
        viewPager.setPageMargin(18);
        viewPager.setOffscreenPageLimit(3);
        // The recharge, loss and return rows and their labels are looked up inside the rl_others
        // container.
        View rlMore = findViewById(R.id.rl_others);
        chargeMoney = rlMore.findViewById(R.id.rl_recharge);
        chargeMoney.setOnClickListener(this);
        loseGuaCard = rlMore.findViewById(R.id.rl_lose);
        line_3 = rlMore.findViewById(R.id.line_3);
        loseGuaCard.setOnClickListener(this);
        returnCard = rlMore.findViewById(R.id.rl_return);
        returnCard.setOnClickListener(this);
        rlSingle = findViewById(R.id.rl_card_one);
        tvStateSumSingle = findViewById(R.id.tv_card_state);
        tvCardNumSingle = findViewById(R.id.tv_card_num);
        rlRound = findViewById(R.id.rl_card_round);
        chargeTextView = rlMore.findViewById(R.id.tv_controller_recharge);
        chargeTextView.setText(getResources().getString(R.string.service_oil_card_recharge));
        loseGuaCard.setVisibility(View.VISIBLE);
        line_3.setVisibility(View.VISIBLE);
        loseGuaTextView = rlMore.findViewById(R.id.tv_controller_lose);
        loseGuaTextView.setText(getResources().getString(R.string.service_lost_apply));
        returnTextView = rlMore.findViewById(R.id.tv_return_card);
        returnTextView.setText(getResources().getString(R.string.home_user_oil_card_checkout_apply_record));

        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void init() {
        // Order matters: the layout must be set and initView run before fetchCardList, because its
        // callbacks use refreshLayout and the layouts found there.
        setContentLayout(R.layout.activity_oil_card);
        initView();

        fetchCardList();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setContrl() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10003: {
                // 充值后刷新
                refreshLayout.autoRefresh();
            }
            break;
            case 10001: {
                if (resultCode == 10002) {
                    applyBtn.setVisibility(View.GONE);
                    // 添加后刷新数据
                    refreshLayout.autoRefresh();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_add:
            case R.id.btn_apply:
                startActivityForResult(new Intent(this, AddOilCardActivity.class), 10001);
                break;
            case R.id.rl_close:
                // 充值记录查看
                startActivity(new Intent(this, RechargeRecordActivity.class));
                break;
            case R.id.rl_recharge:
                Intent i = new Intent(this, OilChargeActivity.class);
                i.putExtra("cardNo", cardNo);
                i.putExtra("id", cardId);
                startActivityForResult(i, 10003);
                break;
            case R.id.rl_lose:
                showConfirmDialog("挂失", 1);
                break;
            case R.id.rl_return:
                showConfirmDialog("退卡", 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a confirmation popup that may still be showing when the activity is destroyed.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        fetchCardList();
    }
}
