/*
 * Runs the fuel card top-up screen: init reads the card id and number, binds the views, and loads
 * fuel account balances, from which a default account is picked and its bankType and balance are
 * stored in fields. Confirm validates the typed amount, and distributeRecharge turns it into
 * selectedDetails, one entry per company to charge. A multi-entry split is shown in a popup first.
 * Then the server is asked whether a pay password exists: if so, the remaining retries are checked
 * before the payment popup opens; if not, an SMS code is verified and a new password is entered
 * twice. The completed payment password sends one recharge request per entry, and the result
 * screen's return finishes this activity.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceBean;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity.Details;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.oilfare.bean.OilChargeResultBean;
import cn.privabex.trwuliu.driver.popdialog.AccountDetailPickerPopup;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.SplitTransactionPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NumberUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import cn.privabex.trwuliu.driver.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油卡充值页面
 */
public class OilChargeActivity extends BaseActivity {

	/**
	 * Bank type used to filter the balance request. distributeRecharge treats it specially: the
	 * whole amount is charged to selectedDetail alone instead of being split across accounts.
	 */
	private static final int FUEL_BANK_TYPE = 8;
	private TextView tvTitleBar, tvTitle;

	private RelativeLayout layoutBack;

	private Button btnConfirm;

	private EditText etAmount;
	private View viewLine;

	/**
	 * Read from the "id" extra, or -1 when it is absent, and sent as "id" in every recharge
	 * request.
	 */
	private long cardId;
	private String cardNo;

	// 密码
	private String payPassword;

	// 验证码
	private VerifyCodePopup verifyCodePopup;
	/**
	 * Last code entered in the verify popup, kept so that the second password entry can submit it
	 * together with the new password.
	 */
	private String verifyCode;

	// 支付密码输入弹窗
	private PayPasswordInputPopup passwordInputPopup;
	/**
	 * Reused for both payment (type 1) and the first entry of a new password (type 2);
	 * showPayPasswordPopup swaps its listener on every call.
	 */
	private PasswordInputPopup payPasswordPopup;
	private ImageView ivIcon;

	// 加油账户列表
	private List<AccountBalanceEntity.Details> details;

	private TextView tvTitleBal, tvAllAmount;
	/**
	 * Balance of the currently selected account; it caps the amount in validateAndRecharge and is
	 * the value the "all amount" tap fills in.
	 */
	private double oilBalance;
	/**
	 * Account chosen by default in loadAccountBalance or through the picker; for FUEL_BANK_TYPE
	 * its company is the one charged.
	 */
	private Details selectedDetail;
	/**
	 * Built by distributeRecharge; each entry's oilBalance is the amount to charge from that
	 * company, and all entries are submitted with the same password.
	 */
	private List<Details> selectedDetails;
	private int bankType;
	private String accountNo;
	private TextView tvSelectCard;

	/**
	 * Limits the amount to two decimals. Returning null keeps the typed text, and returning ""
	 * drops it.
	 */
	private final InputFilter amountFilter = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// A lone "." typed into an empty field is replaced with "0.", so the text never starts
			// with a dot.
			if (source.equals(".") && dest.toString().length() == 0) {
				return "0.";
			}
			if (dest.toString().contains(".")) {
				int index = dest.toString().indexOf(".");

				String charSequence = dest.toString()
						.substring(index);
				// The substring runs from the dot to the end, so "12.34" gives ".34" with length
				// 3, and further input is refused. The check looks at the whole existing text, not
				// the cursor, so digits before the dot are refused too once two decimals exist.
				if (charSequence.length() == 3) {
					return "";
				}
			}
			return null;
		}
	};

	private AccountBalanceEntity balanceEntity;

	/**
	 * Silently does nothing when balances have not loaded (details is null), for example after a
	 * failed or empty balance response.
	 */
	private void distributeRecharge(double amount) {
		// 账户列表未加载
		if (null == details) {
			return;
		}

		if (null != selectedDetails) {
			selectedDetails.clear();
		}

		// Available total: for FUEL_BANK_TYPE only the selected account's balance; otherwise the
		// sum, via NumberUtils.add, of every loaded account with the same bankType.
		double total = 0.0;
		if (bankType == FUEL_BANK_TYPE) {
			total = oilBalance;
		} else {
			for (Details temp : details) {
				if (temp == null) {
					continue;
				}

				if (temp.getBankType() == bankType) {
					double tempAmount = temp.getOilBalance();
					total = NumberUtils.add(total, tempAmount);
				}
			}
		}

		if (amount > total) {
			ToastUtil.showShortToast("可转账金额不足");
			return;
		}

		selectedDetails = new ArrayList<>();
		// 按账户依次拆分充值金额
		if (bankType != FUEL_BANK_TYPE) {
			// Walks accounts in sorted order (largest balance first) and takes whole balances
			// until the running total reaches the amount. Example: amount 150, balances 100 then
			// 80; first value=150, tempTotal=100<150, so that account is added whole; next
			// value=150-100=50, tempTotal=180>=150, so a new entry of 50 is added and the loop
			// stops. Parts are 100 and 50.
			double tempTotal = 0.0;
			for (AccountBalanceEntity.Details temp : details) {
				double tempBalance = temp.getOilBalance();

				if (temp.getBankType() != bankType || tempBalance <= 0) {
					continue;
				}

				double value = NumberUtils.sub(amount, tempTotal);

				tempTotal = NumberUtils.add(tempTotal, tempBalance);
				if (tempTotal >= amount) {
					// A fresh Details carries the partial amount, so the loaded account object
					// keeps its real balance.
					AccountBalanceEntity.Details details = new AccountBalanceEntity.Details();
					details.setOilBalance(value);
					details.setBankType(bankType);
					details.setCompanyName(temp.getCompanyName());
					details.setCompanyId(temp.getCompanyId());
					selectedDetails.add(details);

					break;
				} else {
					selectedDetails.add(temp);
				}
			}
		} else {
			// The fuel type path creates a single entry for the full amount, charged to
			// selectedDetail's company.
			AccountBalanceEntity.Details details = new AccountBalanceEntity.Details();
			details.setOilBalance(amount);
			details.setBankType(bankType);
			details.setCompanyName(selectedDetail.getCompanyName());
			details.setCompanyId(selectedDetail.getCompanyId());

			selectedDetails.add(details);
		}

		// 1、提示有密码的选项 （有支付密码的跳转支付密码输入页面，没有支付密码的设置支付密码)
		// 2、确认支付
		if (selectedDetails.size() == 1) {
			// A single part goes straight to the password check. Several parts are shown first in
			// SplitTransactionPopup, whose close listener runs the same check.
			queryHasPayPasswordRequest();
		} else {
			showBankList(selectedDetails);
		}
	}

	/**
	 * 检验验证码
	 */
	private void verifyCode(String verifyCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("verifyCode", verifyCode);

		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		// On code 200, a true entity opens the password popup in type 2 (first entry of a new
		// password) and closes the verify popup, while false only shows a toast and leaves the
		// popup open. A non-200 code resets the popup input and shows the server's message. Any
		// exception, including JSON parsing errors, shows the generic network toast.
		ApiRequests.postJson("common/v1.0/pay_password/verify_code/check", token,
				deviceId, new Gson().toJson(map),
				new LoadingResponseHandler(mContext, "请求中。。。") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",
								mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getString("code").equals("200")) {
								boolean entity = jsonObject.getBoolean("entity");
								if (entity) {
									showPayPasswordPopup(2, false);
									if (null != verifyCodePopup && verifyCodePopup.isShowing()) {
										verifyCodePopup.dismiss();
									}
								} else {
									ToastUtil.showMessage("验证码有误", mContext);
								}
							} else {
								if (null != verifyCodePopup && verifyCodePopup.isShowing()) {
									verifyCodePopup.resetInput();
								}
								JSONObject message = jsonObject.getJSONObject("message");
								ToastUtil.showMessage(message.getString("message"),
										mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常", mContext);
						}
					}

				});
	}

	/**
	 * Must run before initView, which writes cardNo into the card number label.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (null != intent) {
			cardId = intent.getLongExtra("id", -1);
			cardNo = intent.getStringExtra("cardNo");
		}
	}

	private void initView() {
		tvTitleBar = findViewById(R.id.tv_title_bar);
		tvTitle = findViewById(R.id.tv_title);
		layoutBack = findViewById(R.id.rl_back);
		btnConfirm = findViewById(R.id.btn_confirm);
		viewLine = findViewById(com.hyphenate.helpdesk.R.id.view_line);
		etAmount = findViewById(R.id.et_amount);
		ivIcon = findViewById(R.id.iv_icon);
		tvTitleBal = findViewById(R.id.tv_balance);
		tvSelectCard = findViewById(R.id.tv_select_card);
		tvAllAmount = findViewById(R.id.tv_all_amount);

		tvTitle.setText(getResources().getString(R.string.oil_charge));
		tvTitleBar.setText(getResources().getString(R.string.select_oil_card));

		// Installs the two-decimal amountFilter, which also applies to the text set by the "all
		// amount" tap.
		etAmount.setFilters(new InputFilter[]{amountFilter});

		layoutBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvSelectCard.setOnClickListener(this);
		tvAllAmount.setOnClickListener(this);

		// The button starts enabled. The watcher below later only toggles clickability, and the
		// enabled flag is never cleared.
		btnConfirm.setClickable(true);
		btnConfirm.setEnabled(true);
		TextView tvCardNo = findViewById(R.id.tv_card_number);
		tvCardNo.setText(cardNo);
		etAmount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The button is highlighted only when there is text and balances have loaded
				// (details non-null). Otherwise it is greyed and made unclickable.
				if (!TextUtils.isEmpty(etAmount.getText().toString().trim())
						&& !TextUtils.isEmpty(s)
						&& null != details) {
					btnConfirm.setBackgroundResource(R.drawable.shennonghuang);
					btnConfirm.setTextColor(Color.parseColor("#F7BB00"));
					viewLine.setBackgroundColor(mContext.getResources()
							.getColor(R.color.yellow_color));
					btnConfirm.setClickable(true);
					btnConfirm.setEnabled(true);
				} else {
					btnConfirm.setTextColor(Color.parseColor("#ffffff"));
					btnConfirm.setBackgroundResource(R.drawable.shennonghui);
					viewLine.setBackgroundColor(mContext.getResources()
							.getColor(R.color.grey));
					btnConfirm.setClickable(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@SuppressLint("NewApi")
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 检查密码强度是否满足设置的条件
	 *
	 * @param password
	 */
	private void checkPayPasswordStrength(String password) {
		// 校验是否为6位数字
		Pattern p = Pattern.compile("^\\d{6}$");
		// First rule: exactly six digits. Any other input only shows a toast, and the popup stays
		// as it is.
		Matcher matcher = p.matcher(password);
		boolean ismatcherId = matcher.matches();
		if (ismatcherId) {
			// 1.1六个数相同判断,正则
			String rex1 = "^(\\d)\\1+$";
			// The back-reference matches a digit repeated to the end, so six identical digits such
			// as 111111 are rejected and the input is cleared.
			p = Pattern.compile(rex1);
			matcher = p.matcher(password);
			boolean isSame = matcher.matches();
			if (isSame) {
				ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
				if (null != payPasswordPopup && payPasswordPopup.isShowing()) {
					payPasswordPopup.clearPassword();
				}
				return;
			}

			//连续的6个数字判断
			List<Integer> list = new ArrayList<>();
			// Digits are compared with their successor. The last index compares with itself and
			// adds nothing. A descending step counts +1 and an ascending step counts -1. Only when
			// all five steps go the same way by one is |result| equal to 5: "123456" gives -5 and
			// "654321" gives +5, while "123465" gives -1-1-1-1+1=-3 and passes.
			for (int i = 0; i < password.length(); i++) {
				list.add(Integer.parseInt(String.valueOf(password.charAt(i))));
			}

			int result = 0, sort = 0;
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					sort = list.size() - 1;
				} else {
					sort = i + 1;
				}

				if (list.get(i) - list.get(sort) == 1) {
					result++;
				} else if (list.get(i) - list.get(sort) == -1) {
					result--;
				}
			}

			if (Math.abs(result) == (list.size() - 1)) {
				ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
				if (null != payPasswordPopup && payPasswordPopup.isShowing()) {
					payPasswordPopup.clearPassword();
				}
				return;
			}

			// 再次输入
			showPasswordInput();
			// After passing, the second-entry popup opens and the first closes. payPassword
			// already holds this first entry.
			if (null != payPasswordPopup && payPasswordPopup.isShowing()) {
				payPasswordPopup.dismiss();
			}
		} else {
			ToastUtil.showShortToast("请输入6位数字");
		}
	}

	/**
	 * 验证并充值
	 */
	private void validateAndRecharge() {
		// The empty case only shows a toast. Both value checks use the selected account's balance,
		// and distributeRecharge then checks again against the bank-type total.
		String etRealAmount = etAmount.getText().toString();

		// 校验金额
		if (!TextUtils.isEmpty(etRealAmount)) {
			BigDecimal rechargeAmount = new BigDecimal(etRealAmount);

			if (rechargeAmount.doubleValue() > oilBalance) {
				ToastUtil.showShortToast("余额不足");
				return;
			} else {
				if (rechargeAmount.doubleValue() == 0) {
					ToastUtil.showShortToast("充值金额不能为0");
					return;
				}
			}

			// Passes the text parsed again as a double, not the BigDecimal.
			distributeRecharge(Double.valueOf(etRealAmount));
		} else {
			ToastUtil.showShortToast("请输入充值金额");
		}
	}

	/**
	 * 核对两次输入的密码，一致则设置密码，
	 * 不一致则提示消息，重新输入
	 *
	 * @param password2
	 *
	 * @param verifyCode
	 */
	private void confirmPayPasswordInput(String password2, String verifyCode) {
		// payPassword is the first entry, stored by the type-2 callback. On a match the set
		// request is sent and the payment popup (type 1) is reopened at once, because
		// checkPayPasswordStrength dismissed it, so paying does not wait for the set response. On
		// a mismatch the first entry restarts with isForget true. Either way the second-entry
		// popup closes.
		if (payPassword.equals(password2)) {
			//提交密码
			submitPayPassword(password2, verifyCode);
			if (null != payPasswordPopup && !payPasswordPopup.isShowing()) {
				showPayPasswordPopup(1, false);
			}
		} else {
			ToastUtil.showShortToast("请与支付密码保持一致");
			if (null != payPasswordPopup && !payPasswordPopup.isShowing()) {
				showPayPasswordPopup(2, true);
			}
		}

		if (null != passwordInputPopup && passwordInputPopup.isShowing()) {
			passwordInputPopup.dismiss();
		}
	}

	/**
	 * 查询密码 连续错误次数
	 */
	private void queryFailCountRequest() {
		Map<String, Object> map = new HashMap<String, Object>();
		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		// The entity is the number of password attempts left: 0 blocks payment with a toast, and
		// any other value opens the payment popup. JSON errors are only printed.
		ApiRequests.getRequest("common/v1.0/pay_password/remain/fail_count", token,
				deviceId, map, new LoadingResponseHandler(this, "") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showShortToast("网络异常，请稍后重试");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getString("code").equals("200")) {
								int remainFailCount = jsonObject.getInt("entity");
								if (remainFailCount == 0) {
									ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
								} else {
									showPayPasswordPopup(1, false);
								}
							} else {
								JSONObject message = jsonObject.getJSONObject("message");
								String msg = message.getString("message");
								ToastUtil.showMessage(msg,
										mContext);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * 是否有支付密码校验
	 */
	private void queryHasPayPasswordRequest() {
		Map<String, Object> map = new HashMap<String, Object>();
		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		// A true entity goes on to the retry-count check. Otherwise an SMS code is requested with
		// popType 1, which opens the verify popup to set a password. JSON errors are only printed.
		ApiRequests.getRequest("common/v1.0/pay_password/has_set", token,
				deviceId, map, new LoadingResponseHandler(this, "") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showShortToast("网络异常，请稍后重试");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getString("code").equals("200")) {
								boolean entity = jsonObject.getBoolean("entity");
								if (entity) {
									// 有支付密码，查询剩余重试次数
									queryFailCountRequest();
								} else {
									//设置密码，校验验证码
									requestVerifyCodeRequest(1);
								}
							} else {
								JSONObject message = jsonObject.getJSONObject("message");
								String msg = message.getString("message");
								ToastUtil.showMessage(msg,
										mContext);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	private void loadAccountBalance() {
		Map<String, Object> map = new HashMap<>();
		map.put("bankType", FUEL_BANK_TYPE);
		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		ApiRequests.getRequest("common/v2.0/account_balance", token,
				deviceId, map, new LoadingResponseHandler(mContext,
						"加载中") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Gson gson = new Gson();
						AccountBalanceBean bean = gson.fromJson(content, AccountBalanceBean.class);

						// The button refresh runs before the entity check, so it happens even when
						// the entity is null. A null entity then leaves details null, and confirm
						// does nothing.
						if (null != bean && bean.getCode() == 200) {

							//按钮颜色变化
							refreshConfirmButton();

							balanceEntity = bean.getEntity();
							if (null == balanceEntity) {
								return;
							}

							// details is rebuilt on each load and keeps only non-null accounts
							// with a positive balance, so later code can assume balances above
							// zero.
							List<AccountBalanceEntity.Details> tempList = new ArrayList<>();
							details = tempList;
							for (AccountBalanceEntity.Details temp : balanceEntity.getDetails()) {
								if (null != temp) {
									if (temp.getOilBalance() > 0) {
										details.add(temp);
									}
								}
							}

							if (null != details && details.size() > 0) {
								// 按余额从大到小排序，优先选择 companyType 为 0 的账户
								Collections.sort(details, new Comparator<AccountBalanceEntity.Details>() {
									@Override
									public int compare(AccountBalanceEntity.Details t0, AccountBalanceEntity.Details t1) {
										// The arguments are swapped (t1 before t0), which sorts
										// from the largest balance down.
										return Double.compare(t1.getOilBalance(), t0.getOilBalance());
									}
								});

								// The default is the first companyType 0 account in sorted order,
								// so the largest such one. With none, it is the largest overall.
								// Example: balances 300 (type 1), 120 (type 0), 50 (type 0) select
								// 120.
								selectedDetail = details.get(0);
								for (AccountBalanceEntity.Details temp : details) {
									if (null != temp) {
										if (temp.getCompanyType() == 0) {
											selectedDetail = temp;
											break;
										}
									}
								}

								// These fields drive the later calls: bankType goes into each
								// recharge request, accountNo into the picker, and oilBalance into
								// the amount checks.
								bankType = selectedDetail.getBankType();
								accountNo = selectedDetail.getOilAccountNo();
								oilBalance = selectedDetail.getOilBalance();
								NumberFormat nf = new DecimalFormat("#,##0.00");
								// The hint appends the balance formatted with grouping and two
								// decimals, for example 1234.5 becomes "1,234.50".
								etAmount.setHint(String.format("%s%s元", getResources().getString(R.string.amount_hint), nf.format(oilBalance)));
								refreshBalanceDisplay(selectedDetail);

								// 如果只有一条就隐藏
								if (details.size() == 1) {
									// Must come after refreshBalanceDisplay, which makes the
									// picker visible again.
									tvSelectCard.setVisibility(View.GONE);
								}
							} else {
								// No usable account: the icon and picker are hidden and a
								// no-channel message replaces the balance line. details stays as
								// an empty list.
								ivIcon.setVisibility(View.GONE);
								tvSelectCard.setVisibility(View.GONE);
								//如果没有可用的交易通道

								tvTitleBal.setText(getResources().getString(R.string.no_transfer_banklist));
								tvTitleBal.setTypeface(Typeface.DEFAULT);
							}
						} else {
							// A non-200 response shows the server message, when the body parsed,
							// and the same no-channel state.
							if (null != bean) {
								ToastUtil.showShortToast(bean.getMessage().getMessage());
							}
							ivIcon.setVisibility(View.GONE);
							tvSelectCard.setVisibility(View.GONE);
							//如果没有可用的交易通道

							tvTitleBal.setText(getResources().getString(R.string.no_transfer_banklist));
							tvTitleBal.setTypeface(Typeface.DEFAULT);
						}
					}

				});
	}

	/**
	 * 提交充值请求
	 */
	private void submitRechargeRequest(String payPassword, double rechargeAmount, long companyId) {
		// Called once per selectedDetails entry with that entry's amount and company, while
		// bankType comes from the field. Each success dismisses the payment popup and starts its
		// own result screen with request code 10004.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", cardId);
		params.put("rechargeAmount", rechargeAmount);
		params.put("payPassword", payPassword);
		params.put("companyId", companyId);
		params.put("bankType", bankType);

		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		ApiRequests.postJson("driver/oilcard/v2.0/apply/recharge",
				token, deviceId, new Gson()
						.toJson(params), new LoadingResponseHandler(
						mContext, "查询充值结果") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",
								mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject rootJson = new JSONObject(content);
							if (rootJson.getString("code").equals(
									"200")) {

								if (null != payPasswordPopup && payPasswordPopup.isShowing()) {
									payPasswordPopup.dismiss();
								}

								OilChargeResultBean drivingBean = new Gson()
										.fromJson(rootJson.toString(),
												OilChargeResultBean.class);

								Intent intent = new Intent(OilChargeActivity.this, OilChargeResultActivity.class);
								intent.putExtra("result", drivingBean.entity);
								// Any return with request code 10004 finishes this screen,
								// whatever the result code.
								startActivityForResult(intent, 10004);
							} else {
								JSONObject message = rootJson
										.getJSONObject("message");
								String msg = message.getString("message");
								ToastUtil.showMessage(msg,
										mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",
									mContext);
						}
					}
				});
	}

	/**
	 * popType 1 is the first send and opens the verify popup. popType 2 is a resend from that
	 * popup, which only shows a toast and clears its input.
	 */
	private void requestVerifyCodeRequest(int popType) {
		Map<String, Object> map = new HashMap<String, Object>();
		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		ApiRequests.getRequest("common/v1.0/pay_password/verify_code",
				token, deviceId, map, new LoadingResponseHandler(
						mContext, "查询充值验证码") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",
								mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getString("code").equals("200")) {

								boolean entity = jsonObject.getBoolean("entity");
								if (entity) {
									if (popType == 1) {
										String telephone = appPreferences.getString(
												MyContents.TELEPHONE, "");
										// The mask keeps characters 0–2 and 7–10 and puts **** in
										// between. It assumes an 11-character stored number; a
										// shorter one makes substring throw, and the catch then
										// shows the network toast.
										String head = telephone.substring(0, 3);
										String tail = telephone.substring(7, 11);
										telephone = head + "****" + tail;
										showVerifyCodeInput(telephone);
									} else {
										ToastUtil.showMessage("发送成功", mContext);
										if (null != verifyCodePopup) {
											verifyCodePopup.clearPassword();
										}
									}
								} else {
									ToastUtil.showShortToast("发送验证码失败，请重试");
								}

							} else {
								JSONObject message = jsonObject.getJSONObject("message");
								String msg = message.getString("message");
								ToastUtil.showMessage(msg,
										mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常", mContext);
						}
					}

				});
	}

	/**
	 * Clears the typed amount and shows the balance label and icon for the current bankType field.
	 * For a bankType not listed, the previous label and icon stay. The parameter hides the details
	 * field.
	 */
	private void refreshBalanceDisplay(Details details) {
		etAmount.getText().clear();
		ivIcon.setVisibility(View.VISIBLE);
		tvSelectCard.setVisibility(View.VISIBLE);

		NumberFormat nf = new DecimalFormat("#,##0.00");
		if (bankType == 6) {
			tvTitleBal.setText(getResources().getString(R.string.remain_ykd) + " " + nf.format(details.getOilBalance()) + "元");
			Glide.with(this).load(R.drawable.oil_balance_ykd).into(ivIcon);
		} else if (bankType == 1) {
			tvTitleBal.setText(getResources().getString(R.string.remain_ceb) + " " + nf.format(details.getOilBalance()) + "元");
			Glide.with(this).load(R.drawable.oil_balance_ceb).into(ivIcon);
		} else if (bankType == 9) {
			tvTitleBal.setText(getResources().getString(R.string.remain_qt) + " " + nf.format(details.getOilBalance()) + "元");
			Glide.with(this).load(R.drawable.oil_balance_qt).into(ivIcon);
		} else if (bankType == 8) {
			tvTitleBal.setText(String.format("%s-%s %s元", "平台", details.getCompanyName(), nf.format(details.getOilBalance())));
			Glide.with(this).load(R.drawable.oil_balance_qudao).into(ivIcon);
		}
	}

	/**
	 * 提交支付密码
	 *
	 * @param firstPassword
	 * @param verifyCode
	 */
	private void submitPayPassword(String firstPassword, String verifyCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("verifyCode", verifyCode);
		map.put("password", firstPassword);

		String token = appPreferences.getString(
				MyContents.ACCESSTOKEN, "");
		String deviceId = appPreferences.getString(
				MyContents.DEVICEID, "");
		// Only reports the result in a toast; the payment flow has already moved on in
		// confirmPayPasswordInput. JSON errors are only printed.
		ApiRequests.postJson("common/v1.0/pay_password/set", token,
				deviceId, new Gson().toJson(map), new LoadingResponseHandler(this, "") {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showShortToast("网络异常，请稍后重试");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getString("code").equals("200")) {
								boolean entity = jsonObject.getBoolean("entity");
								if (entity) {
									ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
								} else {
									ToastUtil.showShortToast("设置失败，请稍后重试");
								}
							} else {
								JSONObject message = jsonObject.getJSONObject("message");
								String msg = message.getString("message");
								ToastUtil.showMessage(msg,
										mContext);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	private void showCardSelector() {
		// Receives accountNo, the number of the current account, together with the loaded details.
		AccountDetailPickerPopup popup = new AccountDetailPickerPopup(this, accountNo);
		popup.setDetails(details);
		popup.setListener(new AccountDetailPickerPopup.AccountDetailListener() {
			@Override
			public void onDetailSelected(Details details) {
				popup.dismiss();
				if (null == details) {
					return;
				}

				// Updates the same fields as the default selection in loadAccountBalance.
				// selectedDetails is rebuilt on the next confirm.
				selectedDetail = details;
				bankType = details.getBankType();
				accountNo = details.getOilAccountNo();
				oilBalance = details.getOilBalance();

				NumberFormat nf = new DecimalFormat("#,##0.00");
				etAmount.setHint(String.format("%s%s元", getResources().getString(R.string.amount_hint), nf.format(oilBalance)));
				refreshBalanceDisplay(details);
			}

			@Override
			public void onCancel() {
				popup.dismiss();
			}
		});
		popup.showBottom();
	}

	/**
	 * 展示拆分后的账户列表，关闭后校验支付密码
	 *
	 * @param balanceList
	 */
	private void showBankList(List<AccountBalanceEntity.Details> balanceList) {
		// Closing through the listener is what moves the split flow on to the password check.
		SplitTransactionPopup popup = new SplitTransactionPopup(this);
		popup.setDetails(balanceList);
		popup.setListener(new SplitTransactionPopup.OnCloseListener() {
			@Override
			public void onClose() {
				popup.dismiss();
				queryHasPayPasswordRequest();
			}
		});
		popup.showBottom();
	}

	/**
	 * One popup instance is reused. Each call clears it, updates the tip and replaces the
	 * listener, so the type captured by the latest call decides what a completed entry does. Types
	 * other than 1 and 2 do nothing.
	 */
	private void showPayPasswordPopup(int type, boolean isForget) {
		if (payPasswordPopup == null) {
			payPasswordPopup = new PasswordInputPopup(mContext);
		}
		payPasswordPopup.clearPassword();
		payPasswordPopup.updateTip(type, isForget);
		payPasswordPopup.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
			@Override
			public void onPasswordCompleted(String password) {
				switch (type) {
					case 1: {//支付
						// 进入查询结果
						if (null != payPasswordPopup && payPasswordPopup.isShowing()) {
							payPasswordPopup.dismiss();
						}

						if (null != selectedDetails) {
							for (AccountBalanceEntity.Details temp : selectedDetails) {
								if (null != temp) {
									// Every part is submitted with the same password as a separate
									// request.
									submitRechargeRequest(password, temp.getOilBalance(), temp.getCompanyId());
								}
							}
						}

						break;
					}
					case 2: {//设置支付密码
						payPassword = password;
						checkPayPasswordStrength(password);
						break;
					}
				}
			}
		});
		payPasswordPopup.showBottom();
	}

	private void showVerifyCodeInput(String phone) {
		// A new popup is created each time, with a 60-second resend countdown. Confirm resends the
		// code (popType 2), and a finished code is stored and then checked.
		verifyCodePopup = new VerifyCodePopup(mContext);
		verifyCodePopup.setCountdownSeconds(60L);
		verifyCodePopup.setPhoneNumber(phone);
		verifyCodePopup.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
			@Override
			public void onConfirm() {
				//重新发送验证码
				requestVerifyCodeRequest(2);
			}

			@Override
			public void onInputFinish(String code) {
				verifyCode = code;
				//校验验证码
				verifyCode(code);
			}
		});
		verifyCodePopup.showBottom();
	}

	private void showPasswordInput() {
		// Second entry of a new password. It passes the stored verifyCode, so verifyCode must have
		// run first in this flow.
		if (passwordInputPopup == null) {
			passwordInputPopup = new PayPasswordInputPopup(mContext);
		}
		passwordInputPopup.clearInput();
		passwordInputPopup.setListener(new PayPasswordInputPopup.OnPasswordInputListener() {
			@Override
			public void onInputFinish(String password) {
				confirmPayPasswordInput(password, verifyCode);
			}
		});
		passwordInputPopup.showBottom();
	}

	/**
	 * 刷新确认按钮
	 */
	private void refreshConfirmButton() {
		// Only highlights the button; it never disables it. Called after balances load, when the
		// amount is usually still empty.
		if (!TextUtils.isEmpty(etAmount.getText())) {
			btnConfirm.setBackgroundResource(R.drawable.shennonghuang);
			btnConfirm.setTextColor(Color.parseColor("#F7B500"));
			viewLine.setBackgroundColor(mContext.getResources()
					.getColor(R.color.yellow_color));
			btnConfirm.setClickable(true);
		}
	}

	@Override
	public void init() {
		// Order matters: the intent data feeds initView, and the balance callback touches the
		// views bound by initView.
		setContentLayout(R.layout.activity_oil_charge);

		initData();

		initView();

		loadAccountBalance();
	}

	@Override
	public void setContrl() {

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10004:
				finish();
				break;
		}
	}

	@Override
	public void loadData() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm: { // 下一步
				validateAndRecharge();
				break;
			}

			case R.id.rl_close: {
				if (null != verifyCodePopup && verifyCodePopup.isShowing()) {
					verifyCodePopup.dismiss();
				}
				break;
			}

			case R.id.rl_back: {//返回
				this.finish();
				break;
			}

			case R.id.tv_all_amount: {
				// Fills the field with the selected balance via string concatenation, for example
				// 1234.5 becomes "1234.5". A zero balance leaves the field unchanged.
				if (oilBalance > 0) {
					etAmount.setText("" + oilBalance);
				}
				break;
			}

			case R.id.tv_select_card: {
				//查看所有的卡片
				showCardSelector();
				break;
			}

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any popups that were created, whether or not they are showing.
		if (null != verifyCodePopup) {
			verifyCodePopup.dismiss();
		}
		if (null != passwordInputPopup) {
			passwordInputPopup.dismiss();
		}
		if (null != payPasswordPopup) {
			payPasswordPopup.dismiss();
		}
	}
}
