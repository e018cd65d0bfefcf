package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import app.adapter.ImagePagerAdapter;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Waybill detail screen. init() binds the views and the two photo pagers, loadData() reads the
 * launch extras, and onActivityResult() reacts to screens started from here. Several fields
 * assigned here are declared outside this file, so the class holds more state than this field list
 * shows.
 */
public class WayBillDetailActivity extends BaseActivity {
	private TextView statusDescText;
	private RelativeLayout layoutTop;
	private RelativeLayout backLayout;
	private ImageView avatarView;
	private TextView fareLabel;
	private TextView orderNoText;
	private RelativeLayout busiNameLayout;
	private TextView tvHeaderText;
	private TextView tvRecordCount;
	private TextView statusButton;
	private TextView amountValueText;
	private TextView tvLabelU;
	private TextView tvOrderStatus;
	private LinearLayout bottomLayout;

	private View lineView;
	private TextView planTimeText;
	private TextView goodsNameText;
	private TextView loadContactsText;
	private TextView loadTelText;
	private TextView remarkView;
	private TextView textConsignorTel;
	private TextView orderHintText;
	private TextView companyText;
	private TextView balanceView;
	private TextView brokerNameText;
	private TextView brokerTelText;
	private TextView orderStatusText2;
	private TextView extraText;
	private TextView capacityText;
	private TextView amountView;
	private TextView cityToText;

	private RelativeLayout headerLayout;
	private TextView tvRemarkTitle;
	private TextView textName;
	private Button btnConfirm2;
	private RelativeLayout deductLayout;
	private TextView priceView;
	private LinearLayout bottomLayout2;
	private RelativeLayout headerLayout2;
	private TextView deductText;
	private TextView feeValue;
	private TextView carrierNameText;
	private TextView priceText;
	private TextView feeLabel;
	private View container;
	private LinearLayout cityLayout;
	private TextView advanceLabel;
	private TextView advanceAmountText;
	private TextView basicFeeText;
	private TextView tvBillingCode;
	private TextView tvAddressTip;
	private View bottomLine;
	private View divider3;
	private LinearLayout brokerLayout;
	private TextView tvLabelP;
	private TextView tvLabelQ;
	private View divider;
	private LinearLayout llTopInfo;
	private TextView loadTimeText;
	private TextView dispatchLabel;
	private TextView cancelText;
	private TextView dispatchTelText;
	private TextView addressView;
	private LinearLayout dispatchTypeLayout;
	private LinearLayout dispatchTypeGroup;
	private View dispatchDivider;
	private View divider2;
	private LinearLayout contractLayout;
	private View bottomDivider;

	private TextView fromAddrText;
	private TextView deliverTimeText;

	private LinearLayout layoutActions;
	private LinearLayout llDetailFirst;
	private TextView scoreLabel;
	private TextView deadlineView;
	private TextView score2Name;
	private TextView score3Name;
	private TextView score4Name;
	private TextView extraLabel;
	private TextView amountLabel;
	private TextView amountText2;
	private TextView goodsText;
	private RatingBar ratingBar;

	private RatingBar ratingBar2;
	private RatingBar ratingBarFirst;
	private Button btnHiddenAction;
	private TextView tvDeliverStatus;
	private TextView countView;
	private TextView takeDocCheckText;
	private TextView tvReceiver;
	private TextView textEleventh;
	private TextView textTwelfth;
	private TextView textThird;
	private TextView textFourth;

	private ConstraintLayout statusLayout;
	private NestedScrollView scrollView;
	private TextView boxNoText;
	private TextView boxLabel;
	private LinearLayout llPaymentRow;
	private TextView amountText;
	private LinearLayout feeLayout;
	private ConstraintLayout clStatusCard;
	private TextView shareDetailText;
	private TextView shareRuleText;
	private TextView receivedAmountText;
	private LinearLayout extraLayout;
	private TextView receivedOilText;
	private TextView noticeText;
	private ConstraintLayout bottomLayout3;
	private TextView payableAmountText;
	private LinearLayout bottomFeeLayout;
	private ConstraintLayout clScoreCard;
	private TextView cancelHintText;
	private TextView insuranceValue;
	private TextView deductionValue;
	private TextView otherDeductionValue;
	private TextView contractText;
	private TextView changeAmountValue;
	private TextView trackFeeValue;
	private TextView infoFeeValue;
	private LinearLayout expandLayout;
	private ImageView arrowImage;
	private ImageView imageRightArrow;
	private ImageView imageCenterArrow;
	private TextView commissionView;
	private LinearLayout actionLayout;
	private TextView depositView;
	private TextView partyaNoText;
	private ConstraintLayout bottomBar;
	private ConstraintLayout changeLayout;
	private TextView remarkText;
	private TextView modifyInfoText;
	private TextView tvEndTime;
	private LinearLayout llCompanyInfo;
	private Button btnConfirm;
	private TextView textSecondary;
	private TextView overtimeText;
	private TextView takeTimeText;
	private TextView tipText;
	private TextView confirmText;
	private TextView driverView;
	private TextView cancelView;
	private TextView nameText;
	private TextView tvDeliverHint;
	private LinearLayout rateLayout;
	private LinearLayout llTimelineC;
	private View rejectDivider;
	private View pendingDivider;
	private LinearLayout llSignRow;
	private TextView brokerProfitUnitText;
	private TextView routeNameText;
	private TextView loadAddrAliasText;
	private TextView tvFeeC;
	private TextView brokerProfitText;
	private LinearLayout brokerProfitLayout;
	private View brokerProfitDivider;
	private ImageView imageFirst;
	private ImageView imageSecond;
	private ImageView ivScoreA;
	private ImageView imageThird;
	private ImageView imageFourthRow;
	private LinearLayout fuelFeeLayout;
	private TextView brokerProfitLabel;
	private LinearLayout auditLayout;
	private TextView auditText;
	private View auditDivider;
	private TextView loadTimeText2;
	private LinearLayout goodsCategoryLayout;
	private TextView goodsCategoryText;
	private View goodsCategoryDivider;
	private TextView advanceText;
	private View viewPagerContainerTop;
	private View viewPagerContainerBottom;
	private TextView transTimeText;
	private TextView transTimeLabel;
	private TextView shuntOreText;
	private TextView registeredText;
	private TextView etaText;
	private TextView ataText;
	private TextView tvCompleteTime;
	private ConstraintLayout clBottomPanel;
	private View panelDivider;
	private LinearLayout freightPeriodLayout;
	private TextView freightPeriodText;
	private TextView handingFeeLabel;
	private TextView handingFeeValue;
	private LinearLayout dispatchLayout;
	private Button btnRefresh;

	private ImageView imageSixth;
	private ImageView imageSeventh;
	private ViewPager loadPicPager;
	private MagicIndicator indicatorTop;
	private View viewLineTop;
	private TextView tvPagerCount;
	private TextView tvPagerTitleTop;
	private TextView tvTotalCount;
	private TextView textTenthRow;
	private ImageView imageFifth;
	private ImageView imageEighth;
	private ImageView imageNinth;
	private ViewPager unloadPicPager;
	private TextView tvPagerTitleBottom;
	private View viewPagerLine;
	private TextView tvPagerCountBottom;
	private TextView poundNoLabel;
	private MagicIndicator indicatorBottom;
	private ImageView imageFourth;
	private View poundDivider;

	private TextView tvItemCount;
	private LinearLayout llBody;

	@Override
	public void init() {
		setContentLayout(R.layout.ps_activity_waybill_detail4);
		// The activity registers itself with the event bus as soon as the layout is set, so it can
		// receive posted events from then on. Every register needs a matching unregister when the
		// activity is destroyed, or the bus keeps a reference to a finished activity.
		EventBusUtil.getInstance().register(this);

		fromAddrText = findViewById(R.id.from_addr_text);
		statusDescText =  findViewById(R.id.tv_title);
		layoutTop =  findViewById(R.id.layout_top);
		backLayout =  findViewById(R.id.rl_close);
		avatarView =  findViewById(R.id.avatar_view);
		fareLabel =  findViewById(R.id.fare_label);
		orderNoText =  findViewById(R.id.order_no_text);
		busiNameLayout =  findViewById(R.id.busi_name_layout);
		tvHeaderText =  findViewById(R.id.tv_header_text);
		arrowImage2 =  findViewById(R.id.arrow_image2);
		tvRecordCount =  findViewById(R.id.tv_record_count);
		textContact =  findViewById(R.id.text_contact);
		statusButton =  findViewById(R.id.status_button);
		amountValueText =  findViewById(R.id.amount_value_text);
		tvLabelU =  findViewById(R.id.tv_label_u);
		loadAddrText =  findViewById(R.id.load_addr_text);
		tvOrderStatus =  findViewById(R.id.tv_order_status);
		bottomLayout =  findViewById(R.id.bottom_layout);
		lineView =  findViewById(R.id.line_view);
		planTimeText =  findViewById(R.id.plan_time_text);
		goodsNameText =  findViewById(R.id.goods_name_text);
		loadContactsText =  findViewById(R.id.load_contacts_text);
		loadTelText =  findViewById(R.id.load_tel_text);
		remarkView =  findViewById(R.id.remark_view);
		textConsignorTel =  findViewById(R.id.text_consignor_tel);
		orderHintText =  findViewById(R.id.order_hint_text);
		companyText =  findViewById(R.id.company_text);
		balanceView =  findViewById(R.id.balance_view);
		brokerNameText =  findViewById(R.id.broker_name_text);
		brokerTelText =  findViewById(R.id.broker_tel_text);
		llBody =  findViewById(R.id.ll_body);
		orderStatusText2 =  findViewById(R.id.order_status_text2);
		extraText =  findViewById(R.id.extra_text);
		capacityText =  findViewById(R.id.capacity_text);
		amountView =  findViewById(R.id.amount_view);
		cityToText =  findViewById(R.id.city_to_text);
		headerLayout =  findViewById(R.id.rl_services);
		tvRemarkTitle =  findViewById(R.id.tv_remark_title);
		textName =  findViewById(R.id.text_name);
		btnConfirm2 =  findViewById(R.id.btnConfirm2);
		deductLayout =  findViewById(R.id.deduct_layout);
		priceView =  findViewById(R.id.price_view);
		bottomLayout2 =  findViewById(R.id.bottom_layout2);
		headerLayout2 =  findViewById(R.id.rl_carrier);
		deductText =  findViewById(R.id.deduct_text);
		feeValue =  findViewById(R.id.fee_value);
		carrierNameText =  findViewById(R.id.carrier_name_text);
		priceText =  findViewById(R.id.price_text);
		feeLabel =  findViewById(R.id.fee_label);
		container =  findViewById(R.id.container);
		cityLayout =  findViewById(R.id.city_layout);
		advanceLabel =  findViewById(R.id.advance_label);
		advanceAmountText =  findViewById(R.id.advance_amount_text);
		basicFeeText =  findViewById(R.id.basic_fee_text);
		tvBillingCode =  findViewById(R.id.tv_billing_code);
		tvAddressTip =  findViewById(R.id.tv_address_tip);
		bottomLine =  findViewById(R.id.bottom_line);
		divider3 =  findViewById(R.id.divider3);
		brokerLayout =  findViewById(R.id.broker_layout);
		tvLabelP =  findViewById(R.id.tv_label_p);
		tvLabelQ =  findViewById(R.id.tv_label_q);
		divider =  findViewById(R.id.divider);
		llTopInfo =  findViewById(R.id.ll_top_info);
		loadTimeText =  findViewById(R.id.load_time_text);
		dispatchLabel =  findViewById(R.id.dispatch_label);
		cancelText =  findViewById(R.id.cancel_text);
		dispatchTelText =  findViewById(R.id.dispatch_tel_text);
		addressView =  findViewById(R.id.address_view);
		dispatchTypeLayout =  findViewById(R.id.dispatch_type_layout);
		dispatchTypeGroup =  findViewById(R.id.rl_dispatch_type);
		dispatchDivider =  findViewById(R.id.dispatch_divider);
		divider2 =  findViewById(R.id.divider2);
		contractLayout =  findViewById(R.id.contract_layout);
		bottomDivider =  findViewById(R.id.bottom_divider);
		deliverTimeText =  findViewById(R.id.deliver_time_text);
		layoutActions =  findViewById(R.id.layout_actions);
		llDetailFirst =  findViewById(R.id.ll_detail_first);
		scoreLabel =  findViewById(R.id.score_label);
		deadlineView =  findViewById(R.id.deadline_view);
		score2Name =  findViewById(R.id.score2_name);
		score3Name =  findViewById(R.id.score3_name);
		score4Name =  findViewById(R.id.score4_name);
		extraLabel =  findViewById(R.id.extra_label);
		amountLabel =  findViewById(R.id.amount_label);
		amountText2 =  findViewById(R.id.amount_text2);
		goodsText =  findViewById(R.id.goods_text);
		ratingBar =  findViewById(R.id.ratingBar);
		ratingBar2 =  findViewById(R.id.ratingBar2);
		ratingBarFirst =  findViewById(R.id.ratingBarFirst);
		attitudeRatingBar =  findViewById(R.id.attitude_ratingBar);
		btnHiddenAction =  findViewById(R.id.btn_hidden_action);
		// This button exists in the layout but is hidden from the start. Any code that shows it
		// again has to make that choice on purpose, because nothing in init() makes it visible.
		btnHiddenAction.setVisibility(View.GONE);
		tvDeliverStatus =  findViewById(R.id.tv_deliver_status);
		countView =  findViewById(R.id.count_view);
		takeDocCheckText =  findViewById(R.id.takeDocCheckText);
		tvReceiver =  findViewById(R.id.tv_receiver);
		textEleventh =  findViewById(R.id.text_eleventh);
		textTwelfth =  findViewById(R.id.text_twelfth);
		textThird =  findViewById(R.id.text_third);
		textFourth =  findViewById(R.id.text_fourth);
		statusLayout =  findViewById(R.id.status_layout);
		scrollView =  findViewById(R.id.scrollView);
		boxNoText =  findViewById(R.id.box_no_text);
		boxLabel =  findViewById(R.id.box_label);
		llPaymentRow =  findViewById(R.id.ll_payment_row);
		amountText =  findViewById(R.id.amount_text);
		feeLayout =  findViewById(R.id.fee_layout);
		clStatusCard =  findViewById(R.id.cl_status_card);
		shareDetailText =  findViewById(R.id.share_detail_text);
		shareRuleText =  findViewById(R.id.share_rule_text);
		receivedAmountText =  findViewById(R.id.received_amount_text);
		extraLayout =  findViewById(R.id.extra_layout);
		receivedOilText =  findViewById(R.id.received_oil_text);
		noticeText =  findViewById(R.id.tv_notice);
		bottomLayout3 =  findViewById(R.id.bottom_layout3);
		payableAmountText =  findViewById(R.id.payable_amount_text);
		bottomFeeLayout =  findViewById(R.id.bottom_fee_layout);
		clScoreCard =  findViewById(R.id.cl_score_card);
		cancelHintText =  findViewById(R.id.cancel_hint_text);
		freightSubsidyText =  findViewById(R.id.freight_subsidy_text);
		insuranceValue =  findViewById(R.id.insurance_value);
		deductionValue =  findViewById(R.id.deduction_value);
		otherDeductionValue =  findViewById(R.id.other_deduction_value);
		contractText =  findViewById(R.id.contract_text);
		changeAmountValue =  findViewById(R.id.change_amount_value);
		trackFeeValue =  findViewById(R.id.track_fee_value);
		infoFeeValue =  findViewById(R.id.info_fee_value);
		remarkLabel =  findViewById(R.id.remark_label);
		contactButton =  findViewById(R.id.contact_button);
		expandLayout =  findViewById(R.id.expand_layout);
		arrowImage =  findViewById(R.id.arrow_image);
		imageRightArrow =  findViewById(R.id.image_right_arrow);
		imageCenterArrow =  findViewById(R.id.image_center_arrow);
		commissionView =  findViewById(R.id.commission_view);
		actionLayout =  findViewById(R.id.action_layout);
		depositView =  findViewById(R.id.deposit_view);
		partyaNoText =  findViewById(R.id.partyaNoText);
		bottomBar =  findViewById(R.id.bottom_bar);
		changeLayout =  findViewById(R.id.change_layout);
		remarkText =  findViewById(R.id.remark_text);
		modifyInfoText =  findViewById(R.id.modify_info_text);
		tvEndTime =  findViewById(R.id.tv_end_time);
		llCompanyInfo =  findViewById(R.id.ll_company_info);
		btnConfirm =  findViewById(R.id.btnConfirm);
		textSecondary =  findViewById(R.id.text_secondary);
		overtimeText =  findViewById(R.id.overtime_text);
		takeTimeText =  findViewById(R.id.takeTimeText);
		tipText =  findViewById(R.id.tip_text);
		confirmText =  findViewById(R.id.confirm_text);
		driverView =  findViewById(R.id.driver_view);
		cancelView =  findViewById(R.id.cancel_view);
		nameText =  findViewById(R.id.name_text);
		tvDeliverHint =  findViewById(R.id.tv_deliver_hint);
		rateLayout =  findViewById(R.id.ratelayout);
		llTimelineC =  findViewById(R.id.ll_timeline_c);
		rejectDivider =  findViewById(R.id.reject_divider);
		pendingDivider =  findViewById(R.id.pending_divider);
		llSignRow =  findViewById(R.id.ll_sign_row);
		brokerProfitAmountText =  findViewById(R.id.broker_profit_amount_text);
		brokerProfitUnitText = (TextView) findViewById(R.id.broker_profit_unit_text);
		routeNameText =  findViewById(R.id.route_name_text);
		loadAddrAliasText =  findViewById(R.id.load_addr_alias_text);
		tvFeeC =  findViewById(R.id.tv_fee_c);
		brokerProfitText =  findViewById(R.id.broker_profit_text);
		brokerProfitLayout =  findViewById(R.id.broker_profit_layout);
		brokerProfitDivider =  findViewById(R.id.broker_profit_divider);
		imageFirst =  findViewById(R.id.image_first);
		imageSecond =  findViewById(R.id.image_second);
		ivScoreA =  findViewById(R.id.iv_score_a);
		imageThird =  findViewById(R.id.image_third);
		imageFourthRow =  findViewById(R.id.image_fourth);
		fuelFeeLayout =  findViewById(R.id.fuel_fee_layout);
		brokerProfitLabel =  findViewById(R.id.broker_profit_label);
		auditLayout =  findViewById(R.id.audit_layout);
		auditText =  findViewById(R.id.audit_text);
		auditDivider =  findViewById(R.id.audit_divider);
		loadTimeText2 =  findViewById(R.id.load_time_text2);
		goodsCategoryLayout =  findViewById(R.id.goods_category_layout);
		goodsCategoryText =  findViewById(R.id.goods_category_text);
		goodsCategoryDivider =  findViewById(R.id.goods_category_divider);
		advanceText =  findViewById(R.id.advance_text);
		// The ids r1 and r2 are two copies of the same included picture block. The child views are
		// looked up through each container, not through the activity, because both copies reuse
		// ids such as view_pager, indicator and tv_count. An activity-level findViewById would
		// return only the first match, so both pagers would end up bound to the top block.
		viewPagerContainerTop =  findViewById(R.id.r1);
		// The top block holds the loading photos. Its views are tagged "load" further down so that
		// click handling can tell them apart from the bottom block.
		loadPicPager =  viewPagerContainerTop.findViewById(R.id.view_pager);
		indicatorTop =  viewPagerContainerTop.findViewById(R.id.indicator);
		imageSixth =  viewPagerContainerTop.findViewById(R.id.iv_pic_1);
		imageSeventh =  viewPagerContainerTop.findViewById(R.id.iv_pic_2);
		tvPagerTitleTop =  viewPagerContainerTop.findViewById(R.id.tv_pic_text);
		viewLineTop =  viewPagerContainerTop.findViewById(R.id.view_line);
		tvPagerCount =  viewPagerContainerTop.findViewById(R.id.tv_pic_count);
		textTenthRow =  viewPagerContainerTop.findViewById(R.id.iv_all_pic);
		imageFifth =  viewPagerContainerTop.findViewById(R.id.iv_all_pic2);
		tvTotalCount =  viewPagerContainerTop.findViewById(R.id.tv_count);

		// The bottom block holds the unloading photos. Its views are not tagged "load", and click
		// handling can rely on that difference to route a tap to the right photo set.
		viewPagerContainerBottom =  findViewById(R.id.r2);
		unloadPicPager =  viewPagerContainerBottom.findViewById(R.id.view_pager);
		indicatorBottom =  viewPagerContainerBottom.findViewById(R.id.indicator);
		imageEighth =  viewPagerContainerBottom.findViewById(R.id.iv_pic_1);
		imageNinth =  viewPagerContainerBottom.findViewById(R.id.iv_pic_2);
		tvPagerTitleBottom =  viewPagerContainerBottom.findViewById(R.id.tv_pic_text);
		viewPagerLine =  viewPagerContainerBottom.findViewById(R.id.view_line);
		tvPagerCountBottom =  viewPagerContainerBottom.findViewById(R.id.tv_pic_count);
		poundNoLabel =  viewPagerContainerBottom.findViewById(R.id.iv_all_pic);
		imageFourth =  viewPagerContainerBottom.findViewById(R.id.iv_all_pic2);
		// These two fields and the divider below are looked up only inside the bottom container.
		// The pound number views therefore belong to the unloading block, and the top block is
		// never searched for them.
		poundNoHintText =  viewPagerContainerBottom.findViewById(R.id.pound_no_hint_text);
		poundNoText =  viewPagerContainerBottom.findViewById(R.id.pound_no_text);
		poundDivider =  viewPagerContainerBottom.findViewById(R.id.pound_divider);
		tvItemCount =  viewPagerContainerBottom.findViewById(R.id.tv_count);


		// The "load" tag marks which picture block a clicked view came from. Only top-block views
		// get it. A view added to either block must follow the same rule, or a tap on it will open
		// the wrong photo set.
		imageSixth.setTag("load");
		imageSeventh.setTag("load");
		textTenthRow.setTag("load");
		imageFifth.setTag("load");
		// Only the top "all pictures" entry is made visible here. The bottom one keeps whatever
		// visibility the layout gives it, yet both are given this activity as their click
		// listener.
		textTenthRow.setVisibility(View.VISIBLE);
		// The activity handles these clicks itself through View.OnClickListener. Taps on the top
		// and bottom "all pictures" entries reach the same handler, and the tag is what separates
		// them.
		textTenthRow.setOnClickListener(this);
		poundNoLabel.setOnClickListener(this);
		tvPagerTitleTop.setText(getResources().getString(R.string.top_load_pic));
		tvPagerTitleBottom.setText(getResources().getString(R.string.bottom_unload_pic));

		// Each pager gets its own adapter instance. If one adapter were shared, loading and
		// unloading photos would overwrite each other's data.
		loadPicAdapter = new ImagePagerAdapter(this);
		unloadPicAdapter = new ImagePagerAdapter(this);
		loadPicPager.setAdapter(loadPicAdapter);
		unloadPicPager.setAdapter(unloadPicAdapter);

		transTimeText =  findViewById(R.id.trans_time_text);
		transTimeLabel =  findViewById(R.id.trans_time_label);
		shuntOreText =  findViewById(R.id.shunt_ore_text);
		registeredText =  findViewById(R.id.registered_text);
		etaText =  findViewById(R.id.eta_text);
		ataText =  findViewById(R.id.ata_text);
		tvCompleteTime =  findViewById(R.id.tv_complete_time);
		clBottomPanel =  findViewById(R.id.cl_bottom_panel);
		panelDivider =  findViewById(R.id.panel_divider);
		freightPeriodLayout =  findViewById(R.id.freight_period_layout);
		freightPeriodText =  findViewById(R.id.freight_period_text);
		handingFeeLabel =  findViewById(R.id.handing_fee_label);
		handingFeeValue =  findViewById(R.id.handing_fee_value);
		dispatchLayout =  findViewById(R.id.dispatch_layout);
		btnRefresh =  findViewById(R.id.btn_refresh);
	}

	@Override
	public void loadData() {
		// Shows the fixed screen title, which reads "waybill details".
		statusDescText.setText("运单详情");
		overtimeText.setTextColor(getResources().getColor(R.color.color_666666));
		backLayout.setVisibility(View.VISIBLE);
		overtimeText.setVisibility(View.VISIBLE);
		intent = getIntent();
		// The "backname" extra replaces the text of fromAddrText only when it is non-null and
		// non-empty. Otherwise the layout's default text stays.
		if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
			fromAddrText.setText(intent.getStringExtra("backname"));
		}
		// All launch parameters are read once, here. A missing string extra comes back as null and
		// a missing "createBy" comes back as 0, so code reading these fields later has to handle
		// null strings and a zero createBy. The short keys "no", "ot", "nt" and "tm" are whatever
		// the launching screen put in, and their meaning is fixed by that caller.
		orderId = intent.getStringExtra("id");
		contactName = intent.getStringExtra("startType");
		recipientName = intent.getStringExtra("status");
		entryAction = intent.getStringExtra("origin");
		createBy = intent.getIntExtra("createBy", 0);
		modifyLoadAddrId = intent.getStringExtra("no");
		modifyLoadAddr = intent.getStringExtra("ot");
		modifyUnloadAddr = intent.getStringExtra("nt");
		modifyTel = intent.getStringExtra("tel");
		modifyRemark = intent.getStringExtra("tm");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 280 passes a success straight up the chain: this screen returns RESULT_OK with
		// an empty Intent and closes. The caller should treat that result as the outcome of the
		// child screen. Any other result code for 280 keeps this screen open with no change.
		if (requestCode == 280) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, new Intent());
				finish();
			}
		} else if (requestCode == 1000 && resultCode == RESULT_OK) {
			reloadDetail();
		}
	}
}
