package cn.privabex.trwuliu.driver.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.ScoreBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.CashDepositPayActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;
import com.google.gson.Gson;

import cache.OrderCacheManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import org.json.JSONObject;

/**
 * 运输任务详情
 */

public class WayBillDetailActivity extends BaseActivity {
	private String startAddress;
	private String brokerTel;
	private double billingAmount;
	private double freightAmount;
	private View divider;
	private String orderStatusText;
	private int orderStatus;
	private String loadingAddress;
	private int createBy;
	private String pickupCode;   //提货码.
	private TextView feeValue;
	private TextView tvBillingCode;
	private LinearLayout llBody;
	private TextView takeTimeText;
	private double depositFee;
	private LinearLayout dispatchTypeLayout;
	private TextView tvAddressTip; //提货地提示.
	private WayBillDetailPopup firstPopup;
	private TextView tvEndTime;
	private ContractWebPopup contractDialog;
	private TextView plateNumberText;
	private TextView changeAmountValue;
	private TextView carrierNameText;
	private View divider2;
	private Boolean canCancel;
	private TextView amountText2;
	private TextView capacityText;
	private LinearLayout rateLayout; //星级评价
	private String cargoType;
	private TextView textName;
	private WayBillDetailEntity detailEntity;
	private TextView cargoTypeText;
	private String unloadingAddress;
	private ForgetCarryPopup forgetCarryPopup;
	private float ratingValue;
	private TextView basicFeeText;
	private Integer level;
	private TextView textSecondary;
	private int selectedIndex;
	private TextView titleText;
	private TextView trackFeeValue;
	private WayBillDetailEntity detail;
	private TextView tipText;
	private TextView cancelView;
	private RelativeLayout backLayout;
	private TextView infoFeeValue;
	private ConstraintLayout statusLayout;
	private TextView advanceAmountText;
	private RelativeLayout headerLayout;
	private Button btnConfirm2;
	private TextView deductionValue;
	private String plateNumber;
	private TextView advanceLabel;
	private RelativeLayout headerLayout2;
	private Intent intent;
	private View lineView;
	private String shipperName;
	private TextView fareLabel;
	private ImageView avatarView;
	private View container;
	private TextView confirmText;
	private long businessType; //货主类型.
	private LinearLayout cityLayout;
	private MagicIndicator indicatorBottom;
	private TextView contractText;
	private String status;
	private TextView statusDescText;
	private TextView driverView;
	private TextView cityToText;
	private TextView fromAddrText;
	private View headerDivider;
	private String brokerName;
	private String driverName;
	private String vehicleId;
	private TextView otherDeductionValue;
	private TextView feeLabel;
	private RatingBar ratingBar;
	private RelativeLayout layoutTop;
	private RatingPopup ratingDialog;
	private TextView loadAddrText;
	private String orderId = "";
	private Long enterpriseId;

	/**
	 * 打开评分窗
	 */
	private void showScoreDialog(ArrayList<ScoreBean> scores) {
		if (ratingDialog == null) {
			ratingDialog = new RatingPopup(this);
		}
		// The listener is replaced on every call because the popup is reused and the callback must
		// capture the current score list.
		ratingDialog.setListener(new RatingPopup.RatingListener() {
			@Override
			public void onSubmit(int star1, int star2, int star3, int star4) {
				WayBillDetailActivity.getRatingDialog(WayBillDetailActivity.this).dismiss();
				// Each star value is applied only if that many score items exist; with fewer than
				// four items the extra stars are dropped, and with an empty list the request is
				// still sent unchanged.
				if (scores.size() >= 1) {
					ScoreBean scoreItem = scores.get(0);
					scoreItem.setScoreLevel(star1);
				}
				if (scores.size() >= 2) {
					ScoreBean scoreItem = scores.get(1);
					scoreItem.setScoreLevel(star2);
				}
				if (scores.size() >= 3) {
					ScoreBean scoreItem = scores.get(2);
					scoreItem.setScoreLevel(star3);
				}
				if (scores.size() >= 4) {
					ScoreBean scoreItem = scores.get(3);
					scoreItem.setScoreLevel(star4);
				}
				WayBillDetailActivity.callRequestScore(WayBillDetailActivity.this, scores);
			}

			@Override
			public void onDismiss() {
				WayBillDetailActivity.getRatingDialog(WayBillDetailActivity.this).dismiss();
			}
		});
		// Scores are bound before showing so the popup displays the items that onSubmit will
		// update.
		ratingDialog.bindScores(scores);
		// Showing a popup on a finishing or destroyed activity would fail, so it is skipped in
		// that case.
		if (!isFinishing() && !isDestroyed()) {
			ratingDialog.showBottom();
		}
	}

	static TextView getStatusDescText(WayBillDetailActivity activity) {
		return activity.statusDescText;
	}

	static void callRefreshStatus(WayBillDetailActivity activity, int status) {
		activity.refreshStatus(status);
	}

	/**
	 * 运单是否处于异常且未证明的状态
	 */
	private boolean isUnusualOrder(WayBillDetailEntity entity) {
		boolean unusual = false;
		if (entity == null) {
			return false;
		}
		try {
			// A non-numeric or null status string throws here and falls through to the catch, so
			// such orders are reported as not unusual.
			int orderState = Integer.parseInt(entity.getStatus());
			int unusualFlag = entity.getUnusualFlag();
			int proveStatus = entity.getProveStatus();
			if (orderState == 7) {
				return false;
			}
			if (orderState == 6) {
				return false;
			}
			// Only states past 3 count, and only when the order is flagged unusual and proof
			// status is not 2; states 6 and 7 are excluded earlier regardless of flags.
			if (orderState > 3 && unusualFlag != 0 && proveStatus != 2) {
				unusual = true;
			}
		} catch (NumberFormatException e) {
			// 状态无法解析时按非异常处理
		}
		return unusual;
	}

	/**
	 * 运单确认窗
	 */
	private void showOrderActionDialog(WayBillDetailEntity detail, double cost) {
		// Kept on the activity so later steps use the same entity the dialog was opened with.
		this.detailEntity = detail;
		if (firstPopup == null) {
			firstPopup = new WayBillDetailPopup(this);
		}
		// The popup instance is reused, so data and listener are rebound each time to avoid stale
		// order values.
		firstPopup.bindWayBill(detail, cost);
		firstPopup.setListener(new WayBillDetailPopup.WayBillDetailListener() {
			@Override
			public void onCancel() {
				WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).dismiss();
				WayBillDetailActivity.callRefreshTimeLabel(WayBillDetailActivity.this);
			}

			@Override
			public void onConfirm() {
				WayBillDetailActivity.callRefreshEntity(WayBillDetailActivity.this, detail);
			}

			@Override
			public void onAgreementClick() {
				String driverName = DriverInfoUtil.getDriverInfo().getDriverName();
				String idcard = DriverInfoUtil.getDriverInfo().getIdcard();
				String driverTel = DriverInfoUtil.getDriverInfo().getDriverTel();

				ContractUserInfo userInfo = new ContractUserInfo();
				userInfo.setDriverName(driverName);
				userInfo.setIdcard(idcard);
				userInfo.setDriverTel(driverTel);

				// Billing party text is built as name followed by phone in parentheses.
				String billingParty = detail.getShipperCname() + " ("
						+ detail.getShipperTel() + ")";
				ContractOrderInfo orderInfo = new ContractOrderInfo();
				orderInfo.setBillingParty(billingParty);
				WayBillDetailActivity.callShowContractDialog(WayBillDetailActivity.this, userInfo, orderInfo);
			}

			@Override
			public void onDismiss() {
				WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).dismiss();
			}
		});
		if (!isFinishing() && !isDestroyed()) {
			firstPopup.showBottom();
		}
	}

	static String getBrokerTel(WayBillDetailActivity activity) {
		return activity.brokerTel;
	}

	static void callShowTipDialog(WayBillDetailActivity activity, String message) {
		activity.showTipDialog(message);
	}

	/**
	 * 提交缺少证件申请
	 */
	private void requestLackOfLicense(int type) {
		Map<String, Object> map = new HashMap<>();
		map.put("vehicleId", vehicleId);
		map.put("type", type);
		ApiRequests.postJson("driver/v1.0/lack_of_license_req", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext, "") {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				ToastUtil.showMessage("\u670d\u52a1\u5668\u7e41\u5fd9,\u8bf7\u91cd\u8bd5",
						WayBillDetailActivity.this.mContext);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Only code "200" counts as success; a success toast appears only when entity
					// is true.
					if (jsonObject.getString("code").equals("200")) {
						if (jsonObject.getBoolean("entity")) {
							ToastUtil.showLongToast("\u63d0\u4ea4\u6210\u529f\uff0c\u7a0d\u540e\u4f1a\u6709\u5ba2\u670d\u4e0e\u60a8\u786e\u8ba4");
						}
					} else {
						ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"),
								WayBillDetailActivity.this.mContext);
					}
				} catch (Exception e) {
					ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38", WayBillDetailActivity.this.mContext);
				}
			}
		});
	}

	/**
	 * 契约弹窗
	 */
	private void showContractDialog(ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
		// The contract popup is created once with the first user and order info; later calls reuse
		// it and do not pass new info to the constructor.
		if (null == contractDialog) {
			contractDialog = new ContractWebPopup(mContext, userInfo, orderInfo);
		}
		contractDialog.setListener(new ContractWebPopup.ContractListener() {
			@Override
			public void onConfirm() {
				// The order confirm popup is closed first so taking the order proceeds without it
				// still on screen.
				if (WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this) != null
						&& WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).isShowing()) {
					WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).dismiss();
				}
				WayBillDetailActivity.getContractDialog(WayBillDetailActivity.this).dismiss();
				WayBillDetailActivity.callStartTakeOrder(WayBillDetailActivity.this);
			}

			@Override
			public void onCancel() {
				WayBillDetailActivity.getContractDialog(WayBillDetailActivity.this).dismiss();
				// Declining the agreement only closes the popup and shows a message; the order is
				// not taken.
				ToastUtil.showMessage("\u4e0d\u540c\u610f\u534f\u8bae\u4e0d\u5141\u8bb8\u63a5\u5355",
						WayBillDetailActivity.this.mContext);
			}
		});

		contractDialog.showButtons();
		contractDialog.setTitle("\u627e\u8d27\u670d\u52a1\u534f\u8bae");
		// Billing companies 16 and 20 get the alternate agreement page; all others get the default
		// page.
		if (detail.getBillingCid() == 16 ||
				detail.getBillingCid() == 20) {
			contractDialog.loadUrl("http://terms.example/zhaohuofuwuxieyiNew.html");
		} else {
			contractDialog.loadUrl("http://terms.example/zhaohuofuwuxieyi.html");
		}

		contractDialog.showBottom();

	}

	static String getVehicleId(WayBillDetailActivity activity) {
		return activity.vehicleId;
	}

	static void callShowCheckOrderDialog(WayBillDetailActivity activity, CheckOrderApproveEntity entity) {
		activity.showCheckOrderDialog(entity);
	}

	/**
	 * 地址或车辆信息修改通知, 由司机确认是否同意
	 *
	 * @param content 修改后的内容
	 * @param id      修改记录id
	 * @param type    1 卸货地址, 2 车辆信息, 其他 装货地址
	 */
	private void showModifyDialog(String content, long id, int type) {
		StringBuilder builder = new StringBuilder();
		builder.append("\u5f53\u524d\u8fd0\u5355");
		if (type == 1) {
			builder.append("\u5378\u8d27\u5730\u5740");
		} else if (type == 2) {
			builder.append("\u8f66\u8f86\u4fe1\u606f");
		} else {
			builder.append("\u88c5\u8d27\u5730\u5740");
		}
		builder.append("\u5df2\u4fee\u6539\u4e3a\n");
		builder.append(content);
		builder.append("\n");
		builder.append(type == 2 ? "\u60a8\u662f\u5426\u540c\u610f\u8f66\u8f86\u4fe1\u606f\u4fee\u6539\uff1f"
				: "\u60a8\u662f\u5426\u540c\u610f\u5730\u5740\u4fee\u6539\uff1f");
		SpannableString string = new SpannableString(builder.toString());
		// Offsets 0-4, 4-8 and 8-12 cover the prefix, the changed-item label and the suffix; each
		// label appended above is four characters, which is why type 1, 2 and other share these
		// fixed ranges.
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, 18);
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")), 4, 8, 18);
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 8, 12, 18);
		// Highlights the closing question after the modified content; the start index assumes the
		// fixed prefix is 12 characters and one newline follows content, so changing any prefix or
		// label text shifts every span offset.
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.length() + 12 + 1, builder.length(), 18);
		MessagePopup dialog = new MessagePopup(this);
		dialog.setTitle(type == 2 ? "\u4fee\u6539\u8f66\u8f86\u4fe1\u606f\u901a\u77e5" : getResources().getString(2131756022))
				.setContent(string).alignContentLeft().setCancelText(getResources().getString(2131756379))
				.setConfirmText(getResources().getString(2131755219))
				.setListener(new MessagePopup.MessageListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
				WayBillDetailActivity.callReplyModify(WayBillDetailActivity.this, false, id);
			}

			@Override
			public void onConfirm() {
				dialog.dismiss();
				WayBillDetailActivity.callReplyModify(WayBillDetailActivity.this, true, id);
			}
		});
		if (!isFinishing() && !isDestroyed()) {
			dialog.showBottom();
		}
	}

	private void showConfirmDialog(String content) {
		MessagePopup dialog = new MessagePopup(this);
		dialog.setTitle(getResources().getString(2131755521))
				.setContentText(String.format(getResources().getString(2131756166), TextUtils.isEmpty(content) ? "" : content))
				.setConfirmText(getResources().getString(2131755520)).setCancelText(getResources().getString(2131755389))
				.setListener(new MessagePopup.MessageListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				dialog.dismiss();
				WayBillDetailActivity.callHandleConfirm(WayBillDetailActivity.this);
			}
		});
		if (!isFinishing() && !isDestroyed()) {
			dialog.showBottom();
		}
	}

	static void setDepositFee(WayBillDetailActivity activity, double depositFee) {
		activity.depositFee = depositFee;
	}

	static void callShowCancelOrderDialog(WayBillDetailActivity activity) {
		activity.showCancelOrderDialog();
	}

	/**
	 * GPS未开启时提示前往设置
	 */
	private void showGpsDialog() {
		new AlertDialog.Builder(this).setTitle("\u63d0\u793a")
				.setMessage("GPS\u672a\u5f00\u542f\uff0c\u662f\u5426\u524d\u5f80\u8bbe\u7f6e")
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ToastUtil.showMessage("GPS\u672a\u5f00\u542f!", WayBillDetailActivity.this.mContext);
			}
		}).setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				// Request code 1111 lets the result handler recheck GPS after returning from
				// settings.
				WayBillDetailActivity.this.startActivityForResult(intent, 1111);
			}
		}).setCancelable(false).show();
	}

	/**
	 * 签署运输合同
	 */
	private void signTransContract() {
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast(mContext.getResources().getString(2131756267));
			return;
		}
		ApiRequests.postJson("/api/driver/trans_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(""), new LoadingResponseHandler(mContext, "") {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				ToastUtil.showShortToast(WayBillDetailActivity.this.mContext.getResources().getString(2131756498));
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null body shows nothing; only a parsed "200" code reloads the detail.
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.getString("code").equals("200")) {
							Context context = WayBillDetailActivity.this.mContext;
							Toast.makeText(context, context.getResources().getString(2131756541), 0).show();
							WayBillDetailActivity.callReloadDetail(WayBillDetailActivity.this);
						} else {
							ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"),
									WayBillDetailActivity.this.mContext);
						}
					} catch (Exception e) {
						ToastUtil.showShortToast(WayBillDetailActivity.this.mContext.getResources()
								.getString(2131755599));
					}
				}
			}
		});
	}

	static void setRatingValue(WayBillDetailActivity activity, float ratingValue) {
		activity.ratingValue = ratingValue;
	}

	static void callShowLocationTipDialog(WayBillDetailActivity activity) {
		activity.showLocationTipDialog();
	}

	private void openUpPicPage() {
		Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("detail", detail);
		bundle.putString("orderId", orderId);
		bundle.putString("backname", "\u8fd0\u8f93\u4efb\u52a1");
		intent.putExtras(bundle);
		startActivityForResult(intent, 280);
	}

	private void showMessage(String content) {
		OrderCacheManager.getInstance(mContext).add(content);
	}

	static void setDetail(WayBillDetailActivity activity, WayBillDetailEntity detail) {
		activity.detail = detail;
	}

	static void callShowScoreDialog(WayBillDetailActivity activity, ArrayList<ScoreBean> scores) {
		activity.showScoreDialog(scores);
	}

	/**
	 * 打开车辆列表
	 */
	private void openVehicleList() {
		detail.getBrokerId();
		if (detail.isBuyIns() && detail.getInsObj() == 2) {
			Integer insType = detail.getInsType();
			double insPrice = detail.getInsPrice();
			double insRate = detail.getInsRate();
			// Type 2 uses the price directly; type 1 uses price times rate as a percent, e.g. 200
			// at rate 3 gives 6.00. The computed value is not stored or passed on.
			if (insType != null && insType.intValue() == 2 && insPrice > 0.0) {
				Utils.fun2(new BigDecimal(insPrice));
			} else if (insType != null && insType.intValue() == 1 && insPrice > 0.0 && insRate > 0.0) {
				Utils.fun2(new BigDecimal(insPrice * insRate * 0.01));
			}
		}
		// Opened with request code 280, the same code used for the upload page, so results are
		// handled in one place.
		startActivityForResult(new Intent(mContext, VehicleListActivity.class)
				.putExtra("backname", "\u8fd0\u5355\u8be6\u60c5").putExtra("createBy", createBy)
				.putExtra("orderId", detail.getId()).putExtra("from", "wb"), 280);
	}

	private void addMessage(String content) {
		OrderCacheManager.getInstance(mContext).add(content);
	}

	static void setFreightAmount(WayBillDetailActivity activity, double freightAmount) {
		activity.freightAmount = freightAmount;
	}

	static void callShowContractDialog(WayBillDetailActivity activity, ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
		activity.showContractDialog(userInfo, orderInfo);
	}

	private void dispatchOrder() {
		Long brokerId = detail.getEnterpriseId();
		// Only status "2" orders dispatched with object 2 and a known enterprise id load broker
		// info first; all others go straight to the location permission request.
		if ("2".equals(status) && detail.getDispatchObj() == 2 && brokerId != null) {
			loadBrokerInfo(brokerId);
		} else {
			requestLocationPermission();
		}
	}


	private void handleTakingGoods() {
		//如果保证金没有缴纳，跳转到支付界面.
		if (detail != null
				&& detail.getType() == 6 &&
				(detail.getDriverDeposit() == null ||
						(detail.getDriverDeposit() != null &&
								detail.getDriverDeposit().getStatus() != 3))) {
			startActivityForResult(new Intent(mContext, CashDepositPayActivity.class)
					.putExtra("orderId", orderId)
					.putExtra("billingCid", detail.getBillingCid()), 1000);
			finish();
		} else {
			umengBuriedPoint(null, UmengUtil.CLICK_ORDER_DETAILS_TAKING_GOODS);
			if (detail.isNeedPayInfoCost()) {
				double infoFee = detail.getInfoFee();
				OrderExtendEntity extendEntity = detail.getExtend();
				double cost = infoFee;
				// For status 3 or 10 the info fee comes from the extended entity instead of the
				// base info fee; the extended entity is assumed non-null then.
				if (orderStatus == 3 || (orderStatus == 10 && detail != null)) {
					cost = extendEntity.getDriverInfoCost();
				}
				// Rounded half up to two places before passing on, e.g. 12.345 becomes 12.35.
				BigDecimal bigDecimal = new BigDecimal(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
				double submitCost = bigDecimal.doubleValue();
				Intent intent1 = new Intent(mContext, CashDepositPayActivity.class)
						.putExtra("deposit", submitCost)
						.putExtra("infoFee", true)
						.putExtra("orderId", orderId)
						.putExtra("billingCid", detail.getBillingCid())
						.putExtra("shipperCid", businessType);
				startActivity(intent1);
			} else {
				Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("detail", detail);
				bundle.putString("orderId", orderId);
				bundle.putString("backname", "\u8fd0\u8f93\u4efb\u52a1");
				intent.putExtras(bundle);
				startActivityForResult(intent, 280);
			}
		}
	}

	static void setBillingAmount(WayBillDetailActivity activity, double billingAmount) {
		activity.billingAmount = billingAmount;
	}

	static void callShowConfirmDialog(WayBillDetailActivity activity, String content) {
		activity.showConfirmDialog(content);
	}

	/**
	 * 根据状态,决定动作
	 */
	private void handleStatusAction(double cost) {
		// Status is a string; a null value throws when switched on, and unknown values do nothing.
		switch (status) {
			case "1":
				showOrderActionDialog(detail, cost);
				break;
			case "2":
				handleTakingGoods();
				break;
			case "3":
				umengBuriedPoint(null, UmengUtil.CLICK_ORDER_TAKING_UNLOADING);
				// Unloading needs a numeric vehicle id; a null or non-numeric id throws here.
				handleUnloading(Long.parseLong(vehicleId));
				break;
			default:
				break;
		}
	}

	private void handleRoute() {
		// Status 3 first checks deposit matching; other states open the confirm dialog with zero
		// cost.
		if (orderStatus == 3) {
			fetchDepositMatch();
		} else {
			showOrderActionDialog(detail, 0l);
		}
	}

	static void setSelectedIndex(WayBillDetailActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
	}

	static void callSignTransContract(WayBillDetailActivity activity) {
		activity.signTransContract();
	}
}
