package cn.privabex.trwuliu.driver.activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.privabex.trwuliu.driver.bean.AgentProtocolEntity;
import cn.privabex.trwuliu.driver.bean.MatchPrivacyEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.TrajectoryRequest;
import cn.privabex.trwuliu.driver.popdialog.ImportantNoticePopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import java.util.List;
import app.camera.ActionThrottle;

public class WayBillUpPicActivity extends BaseActivity {
    private String carrierNote;
    private long startTime;
    private TextView tipView;
    private int loadType;
    private String brokerIdcard;
    private String brokerName;
    private TextView labelText;
    private String brokerTel;
    private Integer agentType;
    private String contractName;
    private String pendingImagePath;
    private RelativeLayout bottomLayout;
    private ImportantNoticePopup bottomDialog;
    private TextView upNumView;
    private TextView agreementText;
    private TextView deleteView;
    private int billType;
    private Boolean isContractSigned;
    private TextView finishText;
    private String billMode;
    private long billingCid;
    private double freight;
    private final int maxPicCount;
    private boolean waitingForAuth;
    private boolean agentChecked;
    private boolean isAllowSkip;
    List<WeightEntity> weightList;
    List<String> deletedUrls;
    private List<TrajectoryRequest> trajectoryList;
    private int picCount;

    // Builds the agreement text with a clickable link for each protocol it names.
    private void setupAgreementText() {
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans set below;
        // without it the links render but never fire.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Every span below first clears the tap highlight, then drops repeated taps through
        // ActionThrottle, and then opens its document. The highlight is cleared before the
        // throttle check, so even a dropped tap leaves no coloured flash.
        ClickableSpan freightAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                // This span and the next two use isFastClick; the later four use isFastLongClick,
                // so the two groups may throttle taps at different rates.
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                WayBillUpPicActivity.showFreightAgreement(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan settleTipClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                WayBillUpPicActivity.showSettleTip(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan agentProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                // The driver's name, phone and ID card come from preferences and default to an
                // empty string when unset. The broker's fields come from the values this activity
                // holds.
                AgentProtocolEntity entity = new AgentProtocolEntity();
                entity.setDriverName(WayBillUpPicActivity.this.appPreferences.getString(MyContents.NAME, ""));
                entity.setDriverTel(WayBillUpPicActivity.this.appPreferences.getString(MyContents.TELEPHONE, ""));
                entity.setDriverIdcard(WayBillUpPicActivity.this.appPreferences.getString(MyContents.IDCARD, ""));
                entity.setBrokerName(WayBillUpPicActivity.getBrokerName(WayBillUpPicActivity.this));
                entity.setBrokerIdcard(WayBillUpPicActivity.getBrokerIdcard(WayBillUpPicActivity.this));
                entity.setBrokerTel(WayBillUpPicActivity.getBrokerTel(WayBillUpPicActivity.this));
                WayBillUpPicActivity activity = WayBillUpPicActivity.this;
                WayBillUpPicActivity.showAgentProtocol(activity, entity, "http://agreements.example/fenrunProtocol.html",
                        activity.getResources().getString(2131755613), false);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan uberProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                WayBillUpPicActivity.showUberProtocol(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan contractNameClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                WayBillUpPicActivity.showContract(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan privacyProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                // This link does nothing until the waybill detail is loaded, because the entity
                // below reads the shipper and driver names from it.
                if (WayBillUpPicActivity.getWaybillDetail(WayBillUpPicActivity.this) == null) {
                    return;
                }
                MatchPrivacyEntity entity = new MatchPrivacyEntity(WayBillUpPicActivity.getWaybillDetail(WayBillUpPicActivity.this)
                        .getShipperCname(), WayBillUpPicActivity.getWaybillDetail(WayBillUpPicActivity.this).getDriverName(),
                        DriverInfoUtil.getDriverInfo().getIdcard());
                WayBillUpPicActivity.applyPrivacy(WayBillUpPicActivity.this, entity);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        ClickableSpan userProtocolClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WayBillUpPicActivity.getAgreementView(WayBillUpPicActivity.this)
                        .setHighlightColor(WayBillUpPicActivity.this.getResources()
                        .getColor(android.R.color.transparent));
                if (ActionThrottle.isFastLongClick()) {
                    return;
                }
                WayBillUpPicActivity.showUserProtocol(WayBillUpPicActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(Color.parseColor("#008EDD"));
            }
        };
        // Every span offset below is counted by hand in UTF-16 chars against the literal text. The
        // prefix "我已阅读并同意" is 7 chars, so each first link starts at 7, on its opening 《. Each "&"
        // takes one char between titles. Editing any title text means recounting every offset
        // after it, or links will cover the wrong words. The flag 18 is
        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        SpannableString spannableString0;
        // The branches are tried in order, and the first match decides the text. loadType 3 with
        // agentType 2 wins over every billMode and billingCid rule.
        if (loadType == 3 && agentType != null && agentType.intValue() == 2) {
            StringBuilder sb = new StringBuilder();
            // When isAllowSkip is false, the contract name is shown as its own link. Any branch
            // that appends contractName needs it non-null, since its length() sets the span end.
            if (!isAllowSkip) {
                sb.append("我已阅读并同意《运力共享协议》&");
                sb.append(contractName);
                // A non-null isContractSigned adds the order notice, whatever its true/false
                // value. Only null leaves it out.
                if (isContractSigned != null) {
                    sb.append("&《司机/车队长接单须知》");
                }
                spannableString0 = new SpannableString(sb.toString());
                // 《运力共享协议》 is 8 chars, giving 7..15. "&" sits at 15, so the contract name runs
                // from 16 to 16 + length.
                spannableString0.setSpan(uberProtocolClick, 7, 15, 18);
                spannableString0.setSpan(contractNameClick, 16, contractName.length() + 16, 18);
                if (isContractSigned != null) {
                    // 《司机/车队长接单须知》 is 12 chars. It starts after the second "&", at length + 17.
                    // Example: a name of 6 chars gives 23..35.
                    spannableString0.setSpan(userProtocolClick, contractName.length() + 17, contractName.length() + 29, 18);
                }
            } else {
                sb.append("我已阅读并同意《运力共享协议》");
                if (isContractSigned != null) {
                    sb.append("&《司机/车队长接单须知》");
                }
                spannableString0 = new SpannableString(sb.toString());
                spannableString0.setSpan(uberProtocolClick, 7, 15, 18);
                if (isContractSigned != null) {
                    // With no contract name, the notice follows "&" at 15, giving 16..28.
                    spannableString0.setSpan(userProtocolClick, 16, 28, 18);
                }
            }
        } else if (billType == 3 && ("2".equals(billMode) ||
                "1".equals(billMode) && waitingForAuth ||
                "4".equals(billMode) && agentChecked)) {
            StringBuilder sb = new StringBuilder();
            sb.append("我已阅读并同意《货物运输协议（平台撮合）》");
            SpannableString matchString = new SpannableString(sb.toString());
            // 《货物运输协议（平台撮合）》 is 14 chars, giving 7..21.
            matchString.setSpan(privacyProtocolClick, 7, 21, 18);
            agreementText.setText(matchString);
            return;
        } else if ("1".equals(billMode) && !waitingForAuth) {
            // billType 3 still gets the matchmaking text here. This covers billMode "1" with
            // waitingForAuth false, which the branch above excluded.
            if (billType == 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("我已阅读并同意《货物运输协议（平台撮合）》");
                SpannableString matchString = new SpannableString(sb.toString());
                matchString.setSpan(privacyProtocolClick, 7, 21, 18);
                agreementText.setText(matchString);
                return;
            }
            // When billingCid is 8, the freight agreement title gains "&税务委托协议". That makes it 20
            // chars (7..27) instead of 13 (7..20), and every later offset shifts by 7.
            if (billingCid == 8L) {
                if (!isAllowSkip) {
                    if (isContractSigned != null) {
                        // In this layout the notice is at 7..19, "&" is at 19, the 10-char
                        // 《司机代收运费协议》 is at 20..30, and the contract name starts at 31.
                        spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》&" + contractName);
                        spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                        spannableString0.setSpan(settleTipClick, 20, 30, 18);
                        spannableString0.setSpan(contractNameClick, 31, contractName.length() + 31, 18);
                    } else {
                        // In this layout the freight+tax title is at 7..27, the collection
                        // agreement at 28..38, and the contract name starts at 39.
                        spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《司机代收运费协议》&" + contractName);
                        spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                        spannableString0.setSpan(settleTipClick, 28, 38, 18);
                        spannableString0.setSpan(contractNameClick, 39, contractName.length() + 39, 18);
                    }
                } else if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》");
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(settleTipClick, 20, 30, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《司机代收运费协议》");
                    spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                    spannableString0.setSpan(settleTipClick, 28, 38, 18);
                }
            } else if (!isAllowSkip) {
                if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》&" + contractName);
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(settleTipClick, 20, 30, 18);
                    spannableString0.setSpan(contractNameClick, 31, contractName.length() + 31, 18);
                } else {
                    // Without the tax part, the freight title is at 7..20, so the collection
                    // agreement is at 21..31 and the contract name starts at 32.
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《司机代收运费协议》&" + contractName);
                    spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                    spannableString0.setSpan(settleTipClick, 21, 31, 18);
                    spannableString0.setSpan(contractNameClick, 32, contractName.length() + 32, 18);
                }
            } else if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《司机代收运费协议》");
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                spannableString0.setSpan(settleTipClick, 20, 30, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《司机代收运费协议》");
                spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                spannableString0.setSpan(settleTipClick, 21, 31, 18);
            }
        } else if ("4".equals(billMode) && !agentChecked) {
            if (billType == 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("我已阅读并同意《货物运输协议（平台撮合）》");
                SpannableString matchString = new SpannableString(sb.toString());
                matchString.setSpan(privacyProtocolClick, 7, 21, 18);
                agreementText.setText(matchString);
                return;
            }
            if (billingCid == 8L) {
                if (!isAllowSkip) {
                    if (isContractSigned != null) {
                        // In this layout the notice is at 7..19, 《协议书》 at 20..25, and the contract
                        // name starts at 26.
                        spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》&" + contractName);
                        spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                        spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
                        spannableString0.setSpan(contractNameClick, 26, contractName.length() + 26, 18);
                    } else {
                        // In this layout the freight+tax title is at 7..27, 《协议书》 at 28..33, and
                        // the contract name starts at 34.
                        spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《协议书》&" + contractName);
                        spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                        spannableString0.setSpan(agentProtocolClick, 28, 33, 18);
                        spannableString0.setSpan(contractNameClick, 34, contractName.length() + 34, 18);
                    }
                } else if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》");
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
                } else {
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&《协议书》");
                    spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                    spannableString0.setSpan(agentProtocolClick, 28, 33, 18);
                }
            } else if (!isAllowSkip) {
                if (isContractSigned != null) {
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》&" + contractName);
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
                    spannableString0.setSpan(contractNameClick, 26, contractName.length() + 26, 18);
                } else {
                    // In this layout the freight title is at 7..20, 《协议书》 at 21..26, and the
                    // contract name starts at 27.
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《协议书》&" + contractName);
                    spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                    spannableString0.setSpan(agentProtocolClick, 21, 26, 18);
                    spannableString0.setSpan(contractNameClick, 27, contractName.length() + 27, 18);
                }
            } else if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&《协议书》");
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                spannableString0.setSpan(agentProtocolClick, 20, 25, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&《协议书》");
                spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                spannableString0.setSpan(agentProtocolClick, 21, 26, 18);
            }
        } else if (billingCid == 8L) {
            if (!isAllowSkip) {
                if (isContractSigned != null) {
                    // The notice ends at 19 and "&" sits there, so the contract name starts at 20.
                    spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&" + contractName);
                    spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                    spannableString0.setSpan(contractNameClick, 20, contractName.length() + 20, 18);
                } else {
                    // The freight+tax title ends at 27 and "&" sits there, so the contract name
                    // starts at 28.
                    spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》&" + contractName);
                    spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
                    spannableString0.setSpan(contractNameClick, 28, contractName.length() + 28, 18);
                }
            } else if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》");
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
            } else {
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书&税务委托协议》");
                spannableString0.setSpan(freightAgreementClick, 7, 27, 18);
            }
        } else if (!isAllowSkip) {
            if (isContractSigned != null) {
                spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》&" + contractName);
                spannableString0.setSpan(userProtocolClick, 7, 19, 18);
                spannableString0.setSpan(contractNameClick, 20, contractName.length() + 20, 18);
            } else {
                // The freight title ends at 20 and "&" sits there, so the contract name starts at
                // 21.
                spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》&" + contractName);
                spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
                spannableString0.setSpan(contractNameClick, 21, contractName.length() + 21, 18);
            }
        } else if (isContractSigned != null) {
            spannableString0 = new SpannableString("我已阅读并同意《司机/车队长接单须知》");
            spannableString0.setSpan(userProtocolClick, 7, 19, 18);
        } else {
            spannableString0 = new SpannableString("我已阅读并同意《司机货物运输交易协议书》");
            spannableString0.setSpan(freightAgreementClick, 7, 20, 18);
        }
        // The branches that show the matchmaking agreement have already returned, so they never
        // reach this line.
        agreementText.setText(spannableString0);
    }

    /**
     * This static accessor lets the nested listener classes read private state.
     */
    static double getFreight(WayBillUpPicActivity activity) {
        return activity.freight;
    }

    static void setPendingImagePath(WayBillUpPicActivity activity, String s) {
        activity.pendingImagePath = s;
    }

    /**
     * Despite the name, this starts signShareProfitContract.
     */
    static void refreshUi(WayBillUpPicActivity activity) {
        activity.signShareProfitContract();
    }

    /**
     * Showing a popup on a finishing or destroyed activity would fail, so in that state the call
     * does nothing.
     */
    private void showBottomDialog() {
        if (!isFinishing() && !isDestroyed()) {
            // One popup is reused across calls. Its listener is replaced on each show, so only the
            // latest NoticeDialogListener receives clicks.
            if (bottomDialog == null) {
                bottomDialog = new ImportantNoticePopup(this);
            }
            bottomDialog.setOnClickListener(new NoticeDialogListener(this));
            bottomDialog.showBottom();
        }
    }

    static int getPicCount(WayBillUpPicActivity activity) {
        return activity.picCount;
    }

    static void setStartTime(WayBillUpPicActivity activity, long time) {
        activity.startTime = time;
    }

    /**
     * This passes the value straight to signShareContract.
     */
    static void applyPayType(WayBillUpPicActivity activity, String s) {
        activity.signShareContract(s);
    }
}
