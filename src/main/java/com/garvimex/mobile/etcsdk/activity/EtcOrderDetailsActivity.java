/*
 * Shows the details of one ETC recharge order. Once the views are bound, a request to the
 * order-details endpoint is posted with a delay, and its response body's itemList fills the
 * status, order number, time, card, plate, amounts and invoice fields. The server's state is
 * stored in orderState. changeUI uses it to show or relabel the two buttons, and submitOrder and
 * submitCancel branch on it as well. In any non-success state, pay forwards to WalletPaySelect
 * with red-package data, while cancel asks for confirmation and then posts a cancel request.
 * invState turns invoice review codes into labels, and the inner adapter renders ObjOrder rows
 * from dataList.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.garvimex.mobile.activity.MyWebView;
import com.garvimex.mobile.application.AppManager;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.ObjOrder;
import com.garvimex.mobile.etcsdk.entity.RedPackage;
import com.garvimex.mobile.etcsdk.utils.ActivityControl;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustMenudialog;
import com.garvimex.mobile.widget.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ETC订单详情页
 *
 */
@SuppressWarnings("deprecation")
public class EtcOrderDetailsActivity extends ParentActivity {

	public static final int CANCEL_RESULT = 1;
	private static final String ETCCODE = "ETCCode";
	private static final String PAYABLEAMOUNT = "payableAmount";
	private static final String PLATENUM = "plateNum";
	private static final int POST_DELAYED_ONETHOUSAND = 1000;
	private static final String SEQNO = "seqNo";
	private static final String STATE = "state";

	TextView bottomtv;
	public static final int REQUEST_DETAILS_RESULT = 2;
	LinearLayout linearBtn;
	/**
	 * Created with the activity; the adapter reads dataList on every call, so its rows follow
	 * whatever that list holds when a list view asks for them.
	 */
	LTKAdapter ltkAdapter = new LTKAdapter();
	private String etcNo;
	private TextView orderDetailCardNo;
	private TextView orderDetailPlatNum;
	private TextView orderDetailOrderAmount;
	private TextView orderDetailRedPackageAmount;
	private TextView orderDetailActualPaymentAmount;
	/**
	 * 订单列表
	 */
	private List<ObjOrder> dataList = new ArrayList<ObjOrder>();
	private LinearLayout layoutInviceAddress;
	private LinearLayout layoutInvoiceHead;
	private LinearLayout layoutInvoiceInfo;// 发票布局

	private TableRow layoutRedPackage;

	/**
	 * Starts empty and is first taken from the intent, then overwritten by the server's state.
	 * While it is empty, the details request carries only seqNo.
	 */
	private String orderState = "";
	/**
	 * Defaults to 1 when the caller passes no payType extra. It is sent as a string, and only when
	 * the intent supplied a non-empty orderState.
	 */
	int payType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_layout_order_details);
		super.onCreate(savedInstanceState);
		// Shows the loading layout at once; the same progress_layout is later handed to the
		// details request's CallBackParent.
		progress_layout.setVisibility(View.VISIBLE);
		//清空焦点
		btn_back.setFocusable(true);
		btn_back.setFocusableInTouchMode(true);
		btn_back.requestFocus();
	}

	protected void iniView() {
		super.iniView();

		txtInvoicestatusTxt = (TextView) findViewById(R.id.statusTxt);
		txtInvoicestatus = (TextView) findViewById(R.id.txtInvoicestatus);
		txtInvoicetaxId = (TextView) findViewById(R.id.txtInvoicetaxId);
		txtInvoiceAddress = (TextView) findViewById(R.id.txtInvoiceAddress);
		txtInvoicePhone = (TextView) findViewById(R.id.txtInvoicePhone);
		txtInvoiceHead = (TextView) findViewById(R.id.txtInvoiceHead);
		txtInvoiceType = (TextView) findViewById(R.id.txtInvoiceType);

		layoutInvoiceInfo = (LinearLayout) findViewById(R.id.layoutInvoiceInfo);
		layoutInviceAddress = (LinearLayout) findViewById(R.id.layoutInviceAddress);
		layoutInvoiceHead = (LinearLayout) findViewById(R.id.layoutInvoiceHead);
		// Hidden by default. Only an etcInvoice item whose ticketType is not "0" makes it visible,
		// and the check after the item loop reads this visibility.
		layoutInvoiceInfo.setVisibility(View.GONE);

		userName = (TextView) findViewById(R.id.user_name);
		content = (TextView) findViewById(R.id.content);
		invoiceHeader = (AutoCompleteTextView) findViewById(R.id.auto);

		state = (TextView) findViewById(R.id.state);
		mianOrderNo = (TextView) findViewById(R.id.mianOrderNo);
		createTime = (TextView) findViewById(R.id.createTime);
		stateContent = (TextView) findViewById(R.id.state_content);
		address = (TextView) findViewById(R.id.address);
		linearBtn = (LinearLayout) findViewById(R.id.layout_button);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnPay = (Button) findViewById(R.id.pay);

		scrolayoutContent = (ScrollView) findViewById(R.id.scrolayout_content);

		orderDetailCardNo = (TextView) findViewById(R.id.card_no);
		orderDetailPlatNum = (TextView) findViewById(R.id.cph);
		orderDetailOrderAmount = (TextView) findViewById(R.id.txtOrderAmount);
		orderDetailRedPackageAmount = (TextView) findViewById(R.id.txtRedPackageAmount);
		orderDetailActualPaymentAmount = (TextView) findViewById(R.id.txtActualPaymentAmount);

		layoutRedPackage = (TableRow) findViewById(R.id.layoutRedPackage);


		setInitHeadStatus(true,false,true,"订单详情",R.color.my_color_1,0,0,1);
		Intent intent = getIntent();
		// Defaults to 0. Only the value 33 triggers the write-card prompt after a successful load.
		style = intent.getIntExtra("style", 0);
		// Order number used by the details request, the cancel request and the red-package lookup
		// in getredPackageMessage.
		orderNo = intent.getStringExtra("seqNo");
		// A missing extra becomes "" so the length test below can pick the request shape without a
		// null check.
		orderState = (intent.getStringExtra("orderState") == null ? "" : intent.getStringExtra("orderState"));

		payType = intent.getIntExtra("payType", 1);

		try {
			String requestJson = null;
			// With a state, the body carries seqNo, state and payType; with orderState "pending"
			// and payType 1 that gives three pairs. With no state, it carries seqNo alone.
			if(orderState.length()>0) {
				requestJson = BusinessUtis.requestParams(new String[][]{{
								"seqNo", orderNo},
								{"state", orderState},
								{"payType", String.valueOf(payType)}}
				).toString();
			} else {
				requestJson = BusinessUtis.requestParams(new String[][]{{
								"seqNo", orderNo}

				}).toString();
			}
			final String requestJson1 = requestJson;
			// A no-argument Handler binds to the looper of the thread running iniView, so the
			// Runnable runs on that thread after the delay.
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				public void run() {
					try {
						// 和服务端交互获取基本信息
						HttpsUtils.sendHttpData(this_context, requestJson1, URLUtils.HOST
								+ "/app/order/details/query", new CallBackParent(this_context,
								progress_layout) {
							// Any missing key read with a JSONObject getter throws JSONException,
							// which ends parsing at the catch below and leaves later views
							// untouched.
							@Override
							public void Get_Result(String result) {
								JSONObject jo;
								JSONObject jObj;
								String seqNo;
								String createTime;
								try {
									jo = new JSONObject(result);
									jObj = jo.getJSONObject("body");

									// 当前状态
									orderState = ParentFunction.myfunction.getString(jObj, "state");
									String loadState = ParentFunction.myfunction.getString(jObj, "loadState");

									// Only "1" counts as written; any other value, empty included,
									// is shown as not written.
									loadState = "1".equals(loadState) ? "写卡完成" : "未写卡";

									stateContent.setText(Html.fromHtml(Common
											.stateOrderContent(orderState, loadState)));
									// Status text and its color both come from Common helpers
									// keyed by the raw state string.
									state.setText(Common.orderState(orderState));
									state.setTextColor(getResources().getColor(
                                            Common.orderStateColor(orderState)));
									seqNo = ParentFunction.myfunction.getString(jObj, "seqNo");
									mianOrderNo.setText("订单号:" + seqNo);

									ticketState = ParentFunction.myfunction.getString(jObj, "state");
									createTime = ParentFunction.myfunction.getString(jObj, "createTime");
									// Qualified with the outer instance because the local String
									// createTime hides the TextView field of the same name.
									EtcOrderDetailsActivity.this.createTime.setText("成交时间:" + createTime);

									// Runs before itemList is parsed, so the buttons already match
									// the new orderState even if item parsing throws.
									changeUI();
									JSONArray itemOrderArray = jObj.getJSONArray("itemList");

                                    // An empty itemList is treated as a failed load: a toast is
                                    // shown and the screen closes.
                                    if (itemOrderArray.length() != 0) {
                                        for (int i = 0; i < itemOrderArray.length(); i++) {
                                            JSONObject joObject = itemOrderArray.getJSONObject(i);
                                            // description arrives as a JSON string inside each
                                            // item and is parsed a second time; malformed text
                                            // throws and stops the loop.
                                            JSONObject description = new JSONObject(ParentFunction.myfunction.getString(
                                                    joObject, "description"));

                                            /**
                                             * 根据itemList中的type区分订单还是发票
                                             */
                                            if("etc".equals(ParentFunction.myfunction.getString(joObject, "type"))) {
                                                // Kept for gotoPreChangeETC; note that tempCardNo
                                                // stores the plate number, not the ETC code.
                                                tempEtcNo = ParentFunction.myfunction.getString(description, "ETCCode");
                                                tempCardNo = ParentFunction.myfunction.getString(description, "plateNum");

                                                // Combines order-level amounts from body with the
                                                // card and plate from this item. If several etc
                                                // items arrive, each one rewrites the same views and
                                                // the last one shows.
                                                ObjOrder objOrder = new ObjOrder(
                                                    getJsonString(jObj, "paidAmount"),// 实付金额
                                                    getJsonString(jObj, "payableAmount"),// 订单金额
                                                    getJsonString(jObj, "discountAmount"),// 红包金额
                                                    getJsonString(description, "ETCCode"),// ETC号
                                                    getJsonString(description, "plateNum"), // 车牌号
                                                    getJsonString(jObj, "state"));// 状态

                                                orderDetailPlatNum.setText(ParentFunction.myfunction.formatPlatNum(objOrder
                                                        .getPlateNum()));
                                                // 格式化卡号
                                                orderDetailCardNo.setText(fomatEtcNo(objOrder.getETCCode()));
                                                orderDetailOrderAmount.setText((formatTwoAmount(objOrder
                                                        .getPayableAmount())));

                                                // Only the exact string "0.0" hides the red-package
                                                // row; for example "0" or "0.00" would leave it
                                                // visible.
                                                if ("0.0".equals(objOrder.getDiscountAmount())) {
                                                    layoutRedPackage.setVisibility(View.GONE);
                                                } else {
                                                    layoutRedPackage.setVisibility(View.VISIBLE);
                                                }

                                                orderDetailRedPackageAmount.setText(formatTwoAmount(objOrder
                                                        .getDiscountAmount()));
                                                orderDetailActualPaymentAmount.setText(
                                                        formatTwoAmount(objOrder.getPaidAmount()));
                                            } else if("etcInvoice".equals(ParentFunction.myfunction.getString(joObject, "type"))) {
                                                String ticketType =  getJsonString(description, "ticketType"); // 开票类型(0:不开票;1:电子发票;2:纸质发票)
                                                if ("0".equals(ticketType)) {// 不开发票
                                                    txtInvoiceType.setText("不开发票");
                                                } else {

                                                    // An electronic invoice hides the postal address
                                                    // block. Any ticketType other than "0" and "1" falls
                                                    // through to the paper branch and keeps the address.
                                                    if ("1".equals(ticketType)) {// 电子发票
                                                        txtInvoiceType.setText("电子发票");
                                                        layoutInviceAddress.setVisibility(View.GONE);
                                                    } else {// 纸质发票
                                                        txtInvoiceType.setText("纸质发票");
                                                    }
                                                    layoutInvoiceInfo.setVisibility(View.VISIBLE);
                                                    // 发票状态
                                                    String invNewState = ParentFunction.myfunction.getString(description, "invstate");
                                                    // 发票下载地址
                                                    String invNewUrl = ParentFunction.myfunction.getString(description, "invurl");
                                                    // Review status is only applied when invstate is
                                                    // non-empty; a missing URL is passed to invState as
                                                    // "".
                                                    if (invNewState != null && !"".equals(invNewState)) {
                                                        if (invNewUrl == null || "".equals(invNewUrl)) {
                                                            invState(Integer.valueOf(invNewState), "", ticketType);
                                                        }else{
                                                            invState(Integer.valueOf(invNewState), invNewUrl, ticketType);
                                                        }
                                                    }

                                                    ParentFunction.myfunction.setTextView(description, "taxID", txtInvoicetaxId);
                                                    ParentFunction.myfunction.setTextView(description, "invoiceHeader", txtInvoiceHead);
                                                    ParentFunction.myfunction.setTextView(description, "postAddress",txtInvoiceAddress);
                                                    ParentFunction.myfunction.setTextView(description, "phone", txtInvoicePhone);

                                                }
                                            }
                                        }

                                        // Covers both a ticketType of "0" and the absence of any
                                        // etcInvoice item, since in either case the invoice block
                                        // stays hidden.
                                        if(layoutInvoiceInfo.getVisibility() == View.GONE) {
                                            txtInvoiceType.setText("不开发票");
                                        }

                                        // Resets the scroll after the content height changed so
                                        // the page opens at its top.
                                        scrolayoutContent.scrollTo(0, 0);
                                        // 订单成功时提示写卡
                                        if ("success".equals(orderState) && style == 33) {
                                            showEtc();
                                        }
                                    } else {
                                        Common.showToast(this_context, "获取订单信息失败，请重试");
                                        this_context.finish();
                                    }

								} catch (JSONException e) {
									MobclickAgent.reportError(this_context, e);
								}
							}

							@Override
							public void Get_Result_faile(JSONObject jo) {
								// A server-reported failure is only logged; the screen keeps what
								// it showed before.
								Log.i("garvimex", jo.toString());
							}
						});
					} catch (ClientProtocolException e) {
						// Errors thrown while sending are reported to MobclickAgent and the screen
						// stays in its loading state from here.
						MobclickAgent.reportError(this_context, e);
					} catch (IOException e) {
						MobclickAgent.reportError(this_context, e);
					}
				}

			};

			// 将线程放入消息队列中，1000ms 之后开始执行
			handler.postDelayed(r, 1000);
		} catch (Exception e) {
			MobclickAgent.reportError(this_context, e);
		}
	}

	/**
	 * 显示发票审核状态
	 */
	private void invState(int invState, String invurl, String ticketType) {
		// Maps review codes to labels. Codes 2 and 5 also add a phone icon and a click that calls
		// Call_kefu; most other codes clear the helper text.
		switch (invState) {
			case 1:
				// 审核状态(1：免审核，2：待审核，3:审核通过，4:强制审核通过，5:审核失败，998：未打印，999:已打印)
				txtInvoicestatus.setText("免审核");
				txtInvoicestatusTxt.setText("");
				break;
			case 2:
				txtInvoicestatus.setText("待审核");
				txtInvoicestatusTxt.setText("如有疑问，请咨询");
				final Drawable imgPhone = getResources().getDrawable(
						R.drawable.garvimex_dl_phone_fapiao_ico);
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are set to its minimum size first.
				imgPhone.setBounds(0, 0, imgPhone.getMinimumWidth(),
						imgPhone.getMinimumHeight());
				txtInvoicestatusTxt.setCompoundDrawables(null, null, imgPhone, null);
				txtInvoicestatusTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ParentFunction.myfunction.Call_kefu(EtcOrderDetailsActivity.this ,"96669");
					}
				});
				break;
			case 3:

				txtInvoicestatus.setText("审核通过");
				txtInvoicestatusTxt.setText("");

				break;

			case 4:

				txtInvoicestatus.setText("强制审核通过");
				txtInvoicestatusTxt.setText("");

				break;

			case 5:
				txtInvoicestatus.setText("审核失败");
				txtInvoicestatusTxt.setText("如有疑问，请咨询");
				final Drawable imgPhoneFailed = getResources().getDrawable(
						R.drawable.garvimex_dl_phone_fapiao_ico);
				imgPhoneFailed.setBounds(0, 0, imgPhoneFailed.getMinimumWidth(),
						imgPhoneFailed.getMinimumHeight());
				txtInvoicestatusTxt.setCompoundDrawables(null, null, imgPhoneFailed,
						null);
				txtInvoicestatusTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ParentFunction.myfunction.Call_kefu(EtcOrderDetailsActivity.this, "96669");
					}
				});
				break;

			case 998:
				txtInvoicestatus.setText("未打印");
				txtInvoicestatusTxt.setText("");
				break;

			// Code 999 shows a link that opens invurl in MyWebView only for ticketType "1". For
			// "2" the helper text is cleared, and any other ticketType leaves both fields as they
			// were.
			case 999:
				// 已打印
				if ("1".equals(ticketType)) {// 电子发票
					txtInvoicestatus.setText("已打印");
					txtInvoicestatusTxt.setText("查看电子发票");
					// 点击查看电子发票
					txtInvoicestatusTxt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentContent = new Intent(EtcOrderDetailsActivity.this,
									MyWebView.class);
							intentContent.putExtra("url", invurl);
							startActivity(intentContent);

						}
					});
				} else if ("2".equals(ticketType)) {
					// 纸质发票
					txtInvoicestatus.setText("已打印");
					txtInvoicestatusTxt.setText("");

					break;
				}

				break;

		}
	}

	/**
	 * 修改UI 状态
	 */
	private void changeUI() {
		// The invoice header row is visible only for success. Only pending and success show the
		// button row; success relabels the cancel button as recharge again and the pay button as
		// return home.
		layoutInvoiceHead.setVisibility(View.GONE);
		if ("pending".equals(orderState)) {
			linearBtn.setVisibility(View.VISIBLE);

		} else if ("payed".equals(orderState)) {
			linearBtn.setVisibility(View.GONE);
		} else if ("canceled".equals(orderState)) {
			linearBtn.setVisibility(View.GONE);
		} else if ("paying".equals(orderState)) {
			linearBtn.setVisibility(View.GONE);
		} else if ("success".equals(orderState)) {
			layoutInvoiceHead.setVisibility(View.VISIBLE);
			btnCancel.setText("再次充值");
			btnPay.setText("返回首页");
			linearBtn.setVisibility(View.VISIBLE);

		} else if ("drawback".equals(orderState)) {
			linearBtn.setVisibility(View.GONE);
		} else if ("failed".equals(orderState)) {
			linearBtn.setVisibility(View.GONE);
		} else {
			linearBtn.setVisibility(View.GONE);
		}

	}

	public void submitOrder(View view) {
		// For a successful order this button has been relabelled return home, so it calls
		// finishAllActivity; in any other state it starts the payment flow.
		if ("success".equals(orderState)) {
			AppManager.getAppManager().finishAllActivity(null);
		} else {
			this.getredPackageMessage();
		}
	}

	/**
	 * </br>
	 * 功能简述: 进入ETC卡 </br>
	 * 功能详细描述: </br>
	 * 注意: 无
	 */
	private void gotoEtc() {
		ActivityControl.getInstance().gotoReadEtc(this_context, false, false, false);
	}

	public void submitCancel(View view) {
		// For a successful order this button reads recharge again and leads to the transfer
		// screen; otherwise it asks before cancelling.
		if ("success".equals(orderState)) {
			this.gotoPreChangeETC();
		} else {
			cancleOrder();
		}
	}

	/**
	 * 预约转移
	 */
	private void gotoPreChangeETC() {

		// These values are handed over through static fields of EtcTranferHomeActivity, so they
		// must be set before startActivity; tempName is cleared.
		EtcTranferHomeActivity.tempEtcNo = tempEtcNo;
		EtcTranferHomeActivity.tempCardNo = tempCardNo;
		EtcTranferHomeActivity.tempName = "";

		// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing EtcTranferHomeActivity
		// in the task instead of stacking a new copy.
		Intent intent = new Intent(this_context, EtcTranferHomeActivity.class)
				.putExtra("position", 0).putExtra("noCardCharge", 1)
				.putExtra("packageName", "com.garvimex.mobile.etc")
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * </br>
	 * 功能简述:取消订单 </br>
	 * 功能详细描述: </br>
	 * 注意: 无
	 */
	private void cancleOrder() {

		final CustomDialog dialog = new CustomDialog(this);
		dialog.setlinecolor();
		dialog.setTitle("提示");
		dialog.setContentboolean(true);
		dialog.setDetial("您正在申请取消订单，是否继续？");
		// The left button confirms and sends the cancel request; the right button only dismisses
		// the dialog.
		dialog.setLeftText("继续");
		dialog.setRightText("取消");
		dialog.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String seqNo = orderNo;
				// The cancel body carries only the order number taken from the launching intent.
				String jsonStr = BusinessUtis.requestParams(new String[][] { { "seqNo", seqNo }, })
						.toString();
				try {
					HttpsUtils.sendHttpData(EtcOrderDetailsActivity.this, jsonStr, URLUtils.HOST
							+ "/app/order/cancel", new CallBackParent(EtcOrderDetailsActivity.this,
							progress_layout) {

						@Override
						public void Get_Result_faile(JSONObject jo) {
							Log.i("garvimex", jo.toString());
						}

						@Override
						public void Get_Result(String result) {
							// On success the caller receives RESULT_OK and this screen closes; a
							// failure is only logged.
							ToastManager.getInstance().showToast(this_context, "取消订单成功！");
							setResult(RESULT_OK);
							finish();
						}
					});
				} catch (Exception e) {
					MobclickAgent.reportError(this_context, e);
				}
			}
		});
		dialog.setRightOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	// 红包
	private RedPackage redPackage;
	// 订单应付金额
	private String payableAmount;
	// 订单号
	private String seqNo;

	/**
	 * 充值订单完成后的写卡提示框
	 */
	private void showEtc() {
		// Both sides derive from screen width: on a 1080 px wide screen the dialog is 864 by 540.
		int width = (int) (BaseApplication.ScreenWidth * 0.8);
		int height = (int) (BaseApplication.ScreenWidth * 0.5);

		// The array holds the title, the two button labels and the message, in that order.
		final CustMenudialog dialog = new CustMenudialog(this,
				new String[] { "提示", "是", "否", "您的充值订单已经完成,是否进行写卡？" },
				width, height);
		// The buttons are read from static fields of CustMenudialog, so the listeners are attached
		// after this instance is constructed.
		CustMenudialog.button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoEtc();
				dialog.dismiss();
			}
		});
		CustMenudialog.button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Empty until an etc item in the details response fills them; gotoPreChangeETC passes them on
	 * as they stand.
	 */
	private String tempEtcNo = "";
	private String tempCardNo = "";



	/**
	 * </br>
	 * 功能简述: 支付页 </br>
	 * 功能详细描述: </br>
	 * 注意: 无
	 */
	private void getredPackageMessage() {

		// Fetches the order again by orderNo and, on success, builds the payment intent from the
		// fresh body rather than from the values already shown.
		GetData.getInstance().getRedPackageFromOrderDetails(this_context, progress_layout, orderNo, new HttpData() {
			@Override
			public void onSuccess(Object datalist) {
				if(progress_layout != null) {
					progress_layout.setVisibility(View.VISIBLE);
				}
				try {
					JSONObject pare = new JSONObject((String) datalist);
					JSONObject body = pare.getJSONObject("body");
					JSONArray items = body.getJSONArray("itemList");
					String etcNo = "" ;
					String plateNum = "" ;
					// Reads etccode and plateNum from the item itself, not from its description;
					// if several etc items arrive, the last one wins.
					for(int i = 0;i<items.length();i++){
						JSONObject jo = items.getJSONObject(i);
						JSONObject itemDescription = new JSONObject();
						if("etc".equals(jo.getString("type"))) {
							etcNo = ParentFunction.myfunction
									.getString(jo, "etccode");
							plateNum = ParentFunction.myfunction.getString(jo, "plateNum");
						}
					}

					// Errors while building the red package are caught here, so payment still
					// proceeds with redPackage left as it was, null on the first call.
					try {
						// 红包信息
						JSONObject jsonRedPackage = ParentFunction.myfunction.getJsonObject(
								body, "userRedPacket");

						// Without a userRedPacket object no RedPackage is built and the extra
						// below carries whatever redPackage already held.
						if(jsonRedPackage != null){
							redPackage = new RedPackage(ParentFunction.myfunction.getInt(
									jsonRedPackage, "id"), ParentFunction.myfunction.getString(
									jsonRedPackage, "redPacketName"), ParentFunction.myfunction
									.getString(jsonRedPackage, "recTypeMsg"), ParentFunction.myfunction
									.getString(jsonRedPackage, "payConditionMsg"),
									ParentFunction.myfunction.getInt(jsonRedPackage, "payCondition"),
									ParentFunction.myfunction.getString(jsonRedPackage, "validTime"),
									ParentFunction.myfunction.getString(jsonRedPackage, "invalidTime"),
									ParentFunction.myfunction.getString(jsonRedPackage, "redPacketAmount"),
									ParentFunction.myfunction.getInt(jsonRedPackage, "state"));
						}

					} catch (Exception e) {
					}

					seqNo = ParentFunction.myfunction.getString(body, "seqNo");
					GSETC.orderNo = seqNo;
					// 交易金额
					payableAmount = (ParentFunction.myfunction.getString(body, "payableAmount"));
					// redPackage can travel as an intent extra only because RedPackage is
					// Serializable or Parcelable. The details screen finishes after the start so
					// it leaves the back stack.
					Intent intent = new Intent(EtcOrderDetailsActivity.this,
							WalletPaySelect.class);
					intent.putExtra("whichFunction", 1);
					intent.putExtra("type", 10);
					intent.putExtra("seqNo", seqNo);
					intent.putExtra("redPackage", redPackage);
					intent.putExtra("amount", payableAmount);
					intent.putExtra("etcNo", etcNo);
					intent.putExtra("style", 2);
					intent.putExtra("plateNum", plateNum);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} catch (JSONException e) {
					MobclickAgent.reportError(EtcOrderDetailsActivity.this, e);
				}
			}

			@Override
			public void onFailed(String resp) {
			}
		});

	}

	TextView userName;
	private TextView txtInvoicestatus;// 发票状态
	private TextView txtInvoicestatusTxt;// 发票状态文字

	TextView content;
	AutoCompleteTextView invoiceHeader;// 发票抬头

	private TextView txtInvoiceType;// 发票类型
	private TextView txtInvoiceHead;
	private TextView txtInvoiceAddress;
	private TextView txtInvoicePhone;
	private TextView txtInvoicetaxId;
	TextView state;// 状态
	TextView mianOrderNo;// 订单号
	TextView createTime;// 生成时间
	TextView stateContent;
	TextView address;
	private Button btnCancel;
	private Button btnPay;
	RelativeLayout relat1;
	ScrollView scrolayoutContent;
	RelativeLayout footerView;
	/**
	 * Taken from the intent's seqNo extra in iniView and shared by every request the screen sends.
	 */
	String orderNo;
	int style;
	String ticketState;
	TextView tvLine;

	TextView cardSize;
	String orderTotalAmount;
	String lsCreateTime;
	TextView totalMoney;
	TextView userPhone;

	/**
	 * Renders one row per ObjOrder in dataList; getItem returns null, and item ids are the
	 * positions themselves.
	 */
	class LTKAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHodler;

			// Views are inflated and looked up only for a new row; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(this_context).inflate(
						R.layout.garvimex_tlayout_order_details_itme, null);
				viewHodler = new ViewHodler();
				viewHodler.cardNo = (TextView) convertView.findViewById(R.id.card_no);
				viewHodler.cph = (TextView) convertView.findViewById(R.id.cph);
				viewHodler.txtOrderAmount = (TextView) convertView
						.findViewById(R.id.txtOrderAmount);
				viewHodler.txtRedPackageAmount = (TextView) convertView
						.findViewById(R.id.txtRedPackageAmount);
				viewHodler.txtActualPaymentAmount = (TextView) convertView
						.findViewById(R.id.txtActualPaymentAmount);
				convertView.setTag(viewHodler);

			} else {

				viewHodler = (ViewHodler) convertView.getTag();
			}

			final ObjOrder objOrder = dataList.get(position);
			viewHodler.cph.setText(ParentFunction.myfunction.formatPlatNum(objOrder.getPlateNum()));
			viewHodler.cardNo.setText(fomatEtcNo(objOrder.getETCCode()));
			// Amount fields get label prefixes here, unlike the detail header, which shows bare
			// formatted values.
			viewHodler.txtOrderAmount.setText("订单金额:"
					+ formatTwoAmount(objOrder.getPayableAmount()));// 订单金额
			Log.i("garvimex", objOrder.getDiscountAmount());
			// The same exact "0.0" test as in the detail view decides whether the voucher line is
			// shown.
			if ("0.0".equals(objOrder.getDiscountAmount())) {
				viewHodler.txtRedPackageAmount.setVisibility(View.GONE);

			} else {
				viewHodler.txtRedPackageAmount.setVisibility(View.VISIBLE);
			}
			viewHodler.txtRedPackageAmount.setText("代金券优惠:"
					+ formatTwoAmount(objOrder.getDiscountAmount()));// 红包金额
			viewHodler.txtActualPaymentAmount.setText("实付金额:"
					+ formatTwoAmount(objOrder.getPaidAmount()));// 实付金额
			// 卡对应的状态
			String state = objOrder.getState();
			if ("failed".equals(state)) {// 充值失败
				viewHodler.stateImage.setImageResource(R.drawable.garvimex_recharge_result_failure);
			} else if ("success".equals(state)) {// 充值成功
				viewHodler.stateImage.setImageResource(R.drawable.garvimex_recharge_result_success);
			} else if ("payed".equals(state)) {// 充值中
				viewHodler.stateImage.setImageResource(R.drawable.garvimex_rechargeing_ico);
			}

			return convertView;
		}

		/**
		 * Caches a row's child views so getView does not repeat findViewById for recycled rows.
		 */
		class ViewHodler {
			private TextView cardNo;// 卡号
			private ImageView stateImage;// 订单状态
			private TextView cph;// 车牌号
			private TextView txtOrderAmount;// 订单金额
			private TextView txtRedPackageAmount;// 红包优惠
			private TextView txtActualPaymentAmount;// 实付金额
		}

	}
}
