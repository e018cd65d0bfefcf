/*
 * Drives a top-up screen for an ETC card: the user picks a card, picks an amount from a
 * server-supplied grid or types one, optionally fills invoice details, and submits an order.
 * onCreateView binds views and listeners through iniView, starts the asynchronous amount fetch in
 * loadAmount, and prefills contact and card data from app-wide statics in iniData. Child screens
 * opened from onClick return through onActivityResult, using the same request codes 101 to 105. On
 * submit, the text of txtTotal (for example "￥500.00") is the single source of the amount. Card
 * and invoice maps are collected in selectedList, checked by judgeAmountText, and posted to
 * "/app/order/subscribe".
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.etcsdk.callback.CallBackSumbitOrder;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.lib.ViewUtils;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.NetWorkUtils;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.MyGridViewFill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值编辑界面
 */
public class PreChangeEtc extends Fragment implements View.OnClickListener {

    /**
     * Fraction of BaseApplication.ScreenWidth given to the tip dialog in initDialog; for example,
     * 1080 px wide gives (int)(1080 * 0.80) = 864 px.
     */
    private static final double WIDTH     = 0.80;
    /**
     * Compared with the "noCardCharge" intent extra. When they are equal, the card row becomes
     * clickable, the delete control shows, the progress image hides, and the one-time notice may
     * appear.
     */
    private static final int    NOCARDCHARGE = 1;

    private LinearLayout       linearOther;
    private EditText           edtOtherAmount;
    private TextView           textTip;

    MyGridViewFill             myGridview;
    /**
     * Index into amountList of the highlighted grid button. It is -1 when none is highlighted,
     * which is set whenever the free-entry field gains focus.
     */
    int                        SELECTPOSITION = -1;

    private TextView           txtEtcNo;
    private LinearLayout       progressLayout;
    private TextView           txtTotal;
    private LinearLayout       layoutInvoice;
    private ToggleButton       toggleInvoice;
    private RelativeLayout     layoutEtcno;
    private TextView           txtCarno;
    private TextView           txtName;
    private TextView txtAddress;
    private TextView           textMobile;
    private TextView           txtInvoice;
    private TextView           txtNashui;
    private Button             btnSubmit;
    private ImageView          progressImage;
    private ScrollView         scrollView1;
    private TextView           imageDelete;

    private RadioGroup         radioGroupInvoice;
    private RadioButton        radioZhizhi;
    private RadioButton        radioDianzi;

    /**
     * Filled from body.amounts in loadAmount; the adapter reads its count and button labels
     * straight from this list.
     */
    List<String>               amountList     = new ArrayList<String>();
    private AmountAdapter amountAdapter  = new AmountAdapter();

    private Dialog             tipDialog;

    private LinearLayout       linear_invoice;
    private LinearLayout       linear_nashui;
    private LinearLayout       linear_Mobile;
    private TextView           txtMobile;
    private TextView           txtEtcTitle;
    private TextView iKowen;
    private ImageView noticegetFapiao;
    private TextView nowgetFapiao;
    private TextView normalgetFapiao;
    /**
     * Both bounds stay null until loadAmount succeeds, and judgeAmountText refuses to validate
     * while either is null or empty.
     */
    private String maxAmount;
    private String minAmount;
    private LinearLayout LinearDianziVisiable;
    private static final String TAG ="garvimex";
    private CheckBox checkBoxNoShip;
    private TextView iKnown;
    private ScrollView prechargeProgressRelative;
    /**
     * lsName and lsMobile come from the profile or the address picker. lsMobile is sent as the
     * phone for a "2" invoice, instead of the combined text in txtName.
     */
    String lsName;
    String lsMobile;
    String lsInvoice;
    /**
     * Read from the "noCardCharge" intent extra (default 0). It picks the card-selection mode and
     * is handed to CallBackSumbitOrder.
     */
    private int whichFunction =0 ;
    /**
     * "2" when radioZhizhi is checked and "1" when radioDianzi is checked; submit sets it to "0"
     * when the invoice toggle is off.
     */
    private String ticketType = "1";
    /**
     * Delay in milliseconds after the invoice toggle turns on, before the default header lookup
     * and the scroll to the bottom run.
     */
    private static final int POSTDELAYED_TWO_HUNDRED = 200;
    /**
     * Rebuilt on every submit. It holds the card map first, plus one invoice map when the toggle
     * is on, so businessCount is 1 or 2.
     */
    List<Map<String, String>> selectedList = new ArrayList<>();

    /* 界面初始化 */
    protected void iniView(View view) {

        // Every view used later by iniData, loadAmount and onClick is bound here, so this must run
        // before them.
        prechargeProgressRelative = (ScrollView) view.findViewById(R.id.prechargeProgressRelative);
        LinearDianziVisiable = (LinearLayout) view.findViewById(R.id.LinearDianziVisiable);
        nowgetFapiao = (TextView) view.findViewById(R.id.nowgetFapiao);
        normalgetFapiao = (TextView) view.findViewById(R.id.normalgetFapiao);
        noticegetFapiao = (ImageView) view.findViewById(R.id.noticegetFapiao);
        iKowen = (TextView) view.findViewById(R.id.prechargeiKowenList);
        linearOther = (LinearLayout) view.findViewById(R.id.linear_other);
        edtOtherAmount = (EditText) view.findViewById(R.id.edt_other);
        textTip = (TextView) view.findViewById(R.id.txt_tip);
        myGridview = (MyGridViewFill) view.findViewById(R.id.my_gridview);
        txtEtcNo = (TextView) view.findViewById(R.id.txt_etc_no);
        progressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
        txtTotal = (TextView) view.findViewById(R.id.txt_total);
        layoutInvoice = (LinearLayout) view.findViewById(R.id.layout_invoice);
        toggleInvoice = (ToggleButton) view.findViewById(R.id.switch1);
        scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
        layoutEtcno = (RelativeLayout) view.findViewById(R.id.layout_etcno);
        txtCarno = (TextView) view.findViewById(R.id.txt_carno);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtAddress = (TextView) view.findViewById(R.id.txt_address);
        txtInvoice = (TextView) view.findViewById(R.id.txt_invoice);
        txtNashui = (TextView) view.findViewById(R.id.txt_nashui);
        textMobile = (TextView) view.findViewById(R.id.textMobile);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        progressImage = (ImageView) view.findViewById(R.id.progressImage);
        imageDelete = (TextView) view.findViewById(R.id.imageDelete);

        radioGroupInvoice = (RadioGroup) view.findViewById(R.id.radioGroupInvoice);
        radioZhizhi = (RadioButton) view.findViewById(R.id.radioZhizhi);
        radioDianzi = (RadioButton) view.findViewById(R.id.radioDianzi);
        txtMobile = (TextView) view.findViewById(R.id.txtMobile);
        txtEtcTitle = (TextView) view.findViewById(R.id.txt_etc_title);
        linear_invoice = (LinearLayout) view.findViewById(R.id.linear_invoice);
        linear_nashui = (LinearLayout) view.findViewById(R.id.linear_nashui);
        linear_Mobile = (LinearLayout) view.findViewById(R.id.linear_Mobile);
        checkBoxNoShip = (CheckBox) view.findViewById(R.id.checkBoxNoShip);


        // Submit stays disabled until a card number is shown, either from the default card in
        // iniData or from request 101.
        btnSubmit.setEnabled(false);
        linear_invoice.setOnClickListener(this);
        linear_nashui.setOnClickListener(this);
        linear_Mobile.setOnClickListener(this);
        nowgetFapiao.setOnClickListener(this);
        normalgetFapiao.setOnClickListener(this);
        noticegetFapiao.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
        txtName.setOnClickListener(this);
        iKowen.setOnClickListener(this);

        initDialog();

        radioGroupInvoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The "2" branch shows the name and address rows and hides the mobile text. It
                // also drops linear_Mobile's click listener, so the mobile editor cannot open; the
                // "1" branch restores that listener.
                if (R.id.radioZhizhi == checkedId) {
                    ticketType = "2";
                    radioZhizhi.setTextColor(getResources().getColor(R.color.my_color_1));
                    radioDianzi.setTextColor(getResources().getColor(R.color.my_color_7));
                    txtMobile.setVisibility(View.GONE);
                    txtAddress.setVisibility(View.VISIBLE);
                    textMobile.setText("收票人地址:");
                    linear_Mobile.setOnClickListener(null);
                    txtName.setVisibility(View.VISIBLE);
                    LinearDianziVisiable.setVisibility(View.GONE);
                }
                else if (R.id.radioDianzi == checkedId) {
                    ticketType = "1";
                    radioZhizhi.setTextColor(getResources().getColor(R.color.my_color_7));
                    radioDianzi.setTextColor(getResources().getColor(R.color.my_color_1));
                    linear_Mobile.setOnClickListener(PreChangeEtc.this);
                    textMobile.setText("开票人手机号:");
                    txtMobile.setVisibility(View.VISIBLE);
                    txtAddress.setVisibility(View.GONE);
                    txtName.setVisibility(View.GONE);
                    LinearDianziVisiable.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only logs here. The checkbox state matters when the notice is dismissed in onClick,
        // where it decides whether the notice is suppressed for good.
        checkBoxNoShip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Common.printLog("选中"+isChecked);
                }      else{
                    Common.printLog("取消"+isChecked);
                }
            }
        });
    }
    /**
     * Starts at 1 and is reset to 1 whenever an invoice name is known; request 103 overwrites it.
     * The "now" invoice option is accepted only while it is 1, and it is sent as "ticketCheck".
     */
    private int ticketCheck = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so fields keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // A successful card pick with no data closes the whole host activity, not just
                    // this fragment.
                    if (data == null) {
                        getActivity().finish();
                        return;
                    }

                    txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(data
                            .getStringExtra("etcno")));
                    txtCarno.setText(ParentFunction.myfunction.formatPlatNum(data
                            .getStringExtra("carno")));
                    // A chosen card makes the order submittable again, for example after the
                    // delete control disabled it.
                    btnSubmit.setEnabled(true);

                    lsInvoice =data.getStringExtra("name");
                    // A null extra also passes this check, since "".equals(null) is false. In that
                    // case firstInvoiceName becomes null.
                    if(!"".equals(lsInvoice)){
                        ticketCheck = 1;
                        firstInvoiceName = lsInvoice;
                    }
                    txtInvoice.setText(lsInvoice);
                    imageDelete.setVisibility(View.INVISIBLE);
                    break;
                case 102:
                    try {
                        // A null data reaches the catch block as a NullPointerException and is
                        // reported instead of crashing.
                        lsMobile = data.getStringExtra("phone");
                        lsName = data.getStringExtra("name");
                        // Name and phone are shown joined by two spaces. They are kept apart in
                        // lsName and lsMobile because submit needs the phone alone.
                        txtName.setText(lsName + "  " + lsMobile);
                        txtAddress.setText(data.getStringExtra("address"));
                    } catch (Exception e) {
                        MobclickAgent.reportError(getActivity(), e);
                    }
                    break;
                case 103:
                    // A missing extra reads as 0. A value of 2 forces the normal option and sets
                    // nowGetticket to 1, since the "now" option needs ticketCheck 1.
                    ticketCheck = Integer.valueOf(data.getIntExtra("ticketCheck", 0));
                    if(2 == ticketCheck){
                        setDrawableResource(normalgetFapiao,nowgetFapiao);
                        nowGetticket = 1;
                    }
                    txtInvoice.setText(data.getStringExtra("content"));
                    break;
                case 104:
                    txtMobile.setText(data.getStringExtra("content"));
                    break;

                // Falls through into default, which only breaks.
                case 105:
                    txtNashui.setText(data.getStringExtra("content"));
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.garvimex_precharge_etc_new, container, false);
        ViewUtils.inject(this, view);
        // Must be read before iniView's listeners and the mode branch below use it; the default 0
        // means the normal mode.
        whichFunction = getActivity().getIntent().getIntExtra("noCardCharge", 0);
        iniView(view);

        if (NOCARDCHARGE == whichFunction) {
            // Defaults to true, so the notice shows on each visit until it is dismissed with
            // checkBoxNoShip checked.
            boolean isShowPreChangeShip = SharePreferenceUtils.getInstance(getActivity()).readBolConfig("isShowPreChangeShip",true);

            if(isShowPreChangeShip){

                prechargeProgressRelative.setVisibility(View.VISIBLE);
            }
            progressImage.setVisibility(View.GONE);
            layoutEtcno.setOnClickListener(this);
            imageDelete.setVisibility(View.VISIBLE);
        } else {
            prechargeProgressRelative.setVisibility(View.GONE);
            imageDelete.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.VISIBLE);
        }
        // Runs asynchronously, so the grid and the amount bounds may still be empty when iniData
        // and the listeners below run.
        loadAmount();

        iniData();
        toggleInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (isCheck) {
                    layoutInvoice.setVisibility(View.VISIBLE);
                    // The delay lets layoutInvoice lay out before fullScroll measures it. The
                    // header lookup runs only when no invoice name is known yet and a card number
                    // is shown.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (("".equals(lsInvoice) || lsInvoice == null)
                                    && txtEtcNo != null && !"".equals(txtEtcNo.getText().toString())) {
                                getEtcDefaultInvoiceHead();
                            }
                            scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, POSTDELAYED_TWO_HUNDRED);
                } else {
                    layoutInvoice.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /* 数据初始化 */
    private void iniData() {
        // Precedence: contact fields come from the profile, the card from the default ETC, and a
        // non-empty EtcTranferHomeActivity.tempEtcNo then overrides that card. Any exception, such
        // as a null static, is reported and leaves fields as they were.
        try {

            if (BaseApplication.myinfoobj.getContactPerson() != null &&
                    !"".equals(BaseApplication.myinfoobj.getContactPerson())) {
                txtName.setText(BaseApplication.myinfoobj.getContactPerson() + "  "
                        + BaseApplication.myinfoobj.getTele());
                txtAddress.setText(BaseApplication.myinfoobj.getAddress());
                lsMobile = BaseApplication.myinfoobj.getTele();
                lsName = BaseApplication.myinfoobj.getContactPerson();
            }

            // A null code passes the first test, because "".equals(null) is false, and is then
            // stopped by the null test.
            if (!"".equals(BaseApplication.defaultEtc.getetcCode()) && BaseApplication.defaultEtc.getetcCode() != null) {
                txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(BaseApplication.defaultEtc.getetcCode()));
                txtCarno.setText(ParentFunction.myfunction.formatPlatNum(BaseApplication.defaultEtc.getPlateNum()));
                btnSubmit.setEnabled(true);

                lsInvoice = BaseApplication.defaultEtc.getName();
                txtInvoice.setText(lsInvoice);
                imageDelete.setVisibility(View.INVISIBLE);
            }
            if (!"".equals(EtcTranferHomeActivity.tempEtcNo)) {
                txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(EtcTranferHomeActivity.tempEtcNo));
                txtCarno.setText(ParentFunction.myfunction.formatPlatNum(EtcTranferHomeActivity.tempCardNo));
                btnSubmit.setEnabled(true);

                lsInvoice = EtcTranferHomeActivity.tempName;
                txtInvoice.setText(lsInvoice);
                imageDelete.setVisibility(View.INVISIBLE);
            }

            // Records the name found above as the default header offered to the invoice editor.
            if(!"".equals(lsInvoice)){
                ticketCheck = 1;
                firstInvoiceName = lsInvoice;
            }
        } catch (Exception e) {
            MobclickAgent.reportError(getActivity(), e);
        }

    }

    private void loadAmount() {

        // progressLayout is passed to GetData alongside the callback.
        GetData.getInstance().getAmount(getActivity(), progressLayout, new State() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONObject body = jo.getJSONObject("body");
                    minAmount = body.getString("minAmount");
                    maxAmount = body.getString("maxAmount");
                    // Only when both bounds are empty are they replaced by "0.00". With 0 to 0,
                    // any non-zero amount fails the upper bound; for example, 500 gets the
                    // "greater than maximum" toast. If just one bound is empty, judgeAmountText
                    // rejects with the range toast.
                    if("".equals(minAmount) && "".equals(maxAmount)){
                        minAmount = "0.00";
                        maxAmount = "0.00";
                    }
                    JSONArray arrAmount = body.getJSONArray("amounts");
                    for (int i = 0; i < arrAmount.length(); i++) {
                        amountList.add(arrAmount.getString(i));
                    }
                    // The free-entry row and its listeners are installed only when the server sent
                    // at least one preset amount.
                    if (!amountList.isEmpty()) {
                        linearOther.setVisibility(View.VISIBLE);
                        dealOtherAmountInput();
                    }
                    // This assignment makes amountAdapter, the instance notified by the free-entry
                    // focus listener, the one shown in the grid.
                    myGridview.setAdapter(amountAdapter);
                } catch (JSONException e) {
                    MobclickAgent.reportError(getActivity(), e);
                }
            }

            @Override
            public void onFailed(String result) {
                // On failure the grid stays empty and both bounds stay null, so every submit is
                // rejected by judgeAmountText.
                Log.i(TAG, result);
            }
        });
    }

    private void dealOtherAmountInput() {
        // Keeps txtTotal in step with the typed amount; for example, typing "500" shows "￥500.00".
        edtOtherAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSeq, int start, int before, int count) {
                Log.i(TAG, "This is onTextChanged");
                // A lone "0" is wiped, so an amount cannot begin with a zero typed first.
                if (charSeq.length() == 1 && charSeq.toString().equals("0")) {
                    edtOtherAmount.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSeq, int start, int count, int after) {
                Log.i(TAG, "This is beforeTextChanged");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    txtTotal.setText("￥" + editable.toString() + ".00");
                } else {
                    txtTotal.setText("￥0.00");
                }

            }
        });

        // Gaining focus clears the grid highlight and either re-checks existing text, which may
        // show a range toast, or resets the total. Losing focus only restyles the field.
        edtOtherAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!("".equals(edtOtherAmount.getText().toString()))) {
                        judgeAmountText(edtOtherAmount.getText().toString(), false);
                    } else {
                        txtTotal.setText("￥0.00");
                    }
                    v.setBackgroundResource(R.drawable.garvimex_layout_border_circle_green_border);
                    SELECTPOSITION = -1;
                    amountAdapter.notifyDataSetChanged();

                } else {
                    edtOtherAmount.setBackgroundResource(R.drawable.garvimex_layout_border_circle);
                    edtOtherAmount.setTextColor(0xffa6a6a6);

                }
            }
        });
    }

    /**
     * Returns true only for a non-zero whole amount within [minAmount, maxAmount] that is a
     * multiple of 100, and it then rewrites txtTotal. For example, with bounds "100" and "5000":
     * 250 fails the multiple rule, 50 is below the minimum, 6000 is above the maximum, and 500
     * passes.
     */
    private boolean judgeAmountText(String amountStr, boolean isTotleAmount) {
        String totleAmount = amountStr;
        // the total text starts with the currency sign
        if (isTotleAmount) {
            totleAmount = totleAmount.substring(1, totleAmount.length());
        }
        // The parse throws NumberFormatException if the text is not numeric after the sign is
        // stripped. Missing bounds are rejected first, because loadAmount may not have
        // succeeded.
        if (minAmount == null || "".equals(minAmount) || maxAmount == null || "".equals(maxAmount)) {
            ToastManager.getInstance().showToast(getActivity(), "充值金额范围获取失败，请稍后重试!");
            return false;
        }
        // The cast truncates toward zero, so "150.75" becomes 150 and "99.99" becomes 99 before
        // any check.
        int totleMoney = (int) Float.parseFloat((totleAmount));
        int minMoney = (int) Float.parseFloat((minAmount));
        int maxMoney = (int) Float.parseFloat((maxAmount));

        if (totleMoney == 0) {
            ToastManager.getInstance().showToast(getActivity(), "请选择或输入充值金额!");
            return false;
        } else if (totleMoney >= minMoney && totleMoney <= maxMoney) {
            // A range match alone is not enough; 350 lies in range but gets the multiple-of-100
            // toast.
            if (totleMoney % 100 == 0) {
                txtTotal.setText("￥" + totleMoney + ".00");
                return true;
            } else {
                ToastManager
                        .getInstance()
                        .showToast(getActivity(), "对不起,您输入的充值金额必须是100的整数倍,请重新输入!");
                return false;
            }
        } else if (totleMoney < minMoney) {
            ToastManager.getInstance().showToast(getActivity(),
                    "对不起，您输入的最低充值金额小于" + minAmount + "元，请重新输入!");
            return false;
        } else {
            ToastManager.getInstance().showToast(getActivity(),
                    "对不起，您输入的最大充值金额不得大于" + maxAmount + "元，请重新输入！");
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installs a fresh adapter over the same amountList and SELECTPOSITION. The amountAdapter
        // field, which the focus listener refreshes, is shown only once loadAmount's success
        // handler reassigns the grid.
        myGridview.setAdapter(new AmountAdapter());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 关闭输入法
     */
    @SuppressLint("NewApi")
    protected void hideKeyboard() {
        // The decor view's window token is used so the keyboard hides whichever field holds focus;
        // flag 0 means no special hide behaviour.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if(imm != null)imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public void onClick(View view) {
        if (view == layoutEtcno) {
            startActivityForResult(new Intent(getActivity(), ETCList.class).putExtra("type", 2), 101);
        } else if (view == linear_invoice) {
            // The editor receives the current header, the default header firstInvoiceName, and the
            // displayed card number, with spaces still in it.
            startActivityForResult(new Intent(getActivity(), InputAutoEditText.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("type", 103)
                    .putExtra("content", txtInvoice.getText().toString())
                    .putExtra("defaultInvoiceHead", firstInvoiceName).putExtra("etcCode", txtEtcNo.getText().toString()), 103);
        } else if (view == linear_Mobile) {// 手机号码
            startActivityForResult(new Intent(getActivity(), InputAutoEditText.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("type", 104).putExtra("content", txtMobile.getText().toString()), 104);
        } else if (view == linear_nashui) {// 纳税人
            startActivityForResult(new Intent(getActivity(), InputAutoEditText.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("type", 105).putExtra("content", txtNashui.getText().toString()), 105);
        } else if (view == txtAddress || view == txtName) {
            Intent i = new Intent(getActivity(), AddressList.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("request", "quancun");
            i.putExtra("userid", BaseApplication.userId);
            startActivityForResult(i, 102);
        } else if (view == btnSubmit) {// 提交
            String totalMoneyStr = txtTotal.getText().toString();
            // Drops the first character, the "￥" sign; "￥500.00" becomes "500.00", which is sent
            // as payableAmount and amount.
            String totleMoney = totalMoneyStr.substring(1, totalMoneyStr.length());
            // Cleared first so repeated taps do not pile up entries from earlier attempts.
            selectedList.clear();
            Map<String, String> mapEtcInfo = new HashMap<>();
            mapEtcInfo.put("ETCCode", ParentFunction.myfunction.formatStringNoSpace(txtEtcNo.getText().toString()));
            mapEtcInfo.put("plateNum", ParentFunction.myfunction.formatNoPoint(txtCarno.getText().toString()));
            mapEtcInfo.put("payableAmount", totleMoney);
            selectedList.add(mapEtcInfo);
            if (toggleInvoice.isChecked()) {
                // Re-read from the radio state at submit, so the value sent matches what is
                // checked even if it was last set to "0".
                ticketType = radioZhizhi.isChecked() ? "2" : "1";
                try {
                    // Invoice fields are checked before the amount, so a missing header returns
                    // with a toast before any amount check runs.
                    if (txtInvoice.length() == 0) {
                        Common.showToast(getActivity(), "请输入发票抬头");
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    if ("1".equals(ticketType)) {
                        if (txtMobile.length() == 0) {
                            Common.showToast(getActivity(), "请填写开票人手机号");
                            return;
                        }
                        map.put("phone", txtMobile.getText().toString());
                    } else {
                        // The "2" invoice needs both address and name. Its phone comes from
                        // lsMobile, not from the txtName display text.
                        if (txtAddress.length() <= 0 || txtName.length() <= 0) {
                            Common.showToast(getActivity(), "请填写发票信息");
                            return;
                        }
                        map.put("postAddress", ParentFunction.myfunction.StringFilter(txtAddress.getText().toString()));
                        map.put("phone", lsMobile);
                        map.put("addressee", txtName.getText().toString());

                    }

                    map.put("taxID", txtNashui.getText().toString());
                    // ticketCheck and nowGetticket travel as decimal strings, for example "1" and
                    // "2".
                    map.put("ticketCheck", ticketCheck + "");
                    map.put("ticketPrint", nowGetticket+"" );
                    map.put("invoiceHeader", txtInvoice.getText().toString());

                    map.put("payableAmount", totleMoney);
                    map.put("amount", totleMoney);

                    map.put("type", "etcInvoice");

                    map.put("ticketType", ticketType);
                    selectedList.add(map);
                } catch (Exception e) {
                    MobclickAgent.reportError(getActivity(), e);
                }
            } else {
                // With the invoice toggle off, ticketType is set to "0". It is read again from the
                // radio group when an invoice is next submitted.
                ticketType = "0";
            }
            // The lists are already built at this point. A failed check sends nothing and clears
            // the free-entry field, which resets the total through the text watcher.
            boolean judgeResult = judgeAmountText(txtTotal.getText().toString(), true);
            if (judgeResult) {
                // A warning text is handed to NetWorkUtils before the order is sent.
                NetWorkUtils.getInstance().showNetInfoShip(getActivity(), "您正在使用2G网络，存在充值/写卡失败的风险。请更换3G/4G/WIFI网络环境进行充值/写卡");


                try {
                    // The amount goes in twice, with consumption "0" and payType 10. businessCount
                    // comes from selectedList.size() and the device id from
                    // GSETC.blueThoothDeviceId.
                    String jsonStr = BusinessUtis.requestSubmitOrder(
                            toggleInvoice.isChecked(), // invoiceGen
                            BaseApplication.userId, // userId
                            ParentFunction.myfunction.formatStringNoSpace(txtEtcNo.getText().toString()), // etcInfo
                            totleMoney, // totleAmount
                            totleMoney, // payableAmount
                            0 + "", // consumptionAmount
                            10, // payType
                            selectedList.size(), // businessCount
                            GSETC.blueThoothDeviceId, // deviceId
                            selectedList);
                    // The callback gets progressLayout, the endpoint path and whichFunction for
                    // handling the reply.
                    HttpsUtils
                            .sendHttpData(
                                    getActivity(),
                                    jsonStr,
                                    URLUtils.HOST + "/app/order/subscribe",
                                    new CallBackSumbitOrder(getActivity(),
                                            progressLayout,
                                            "/app/order/subscribe",
                                            whichFunction));

                } catch (Exception e) {
                    MobclickAgent.reportError(getActivity(), e);
                }
            } else {
                edtOtherAmount.setText("");

            }
        } else if (view == imageDelete) {// 删除etc号
            // Resets the card display and disables submit until another card is chosen under
            // request 101.
            txtEtcNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            txtEtcNo.setText("");
            txtCarno.setText("");
            btnSubmit.setEnabled(false);
        } else if(view.getId() == R.id.prechargeiKowenList){

            // The notice is suppressed for future visits only if the checkbox is checked;
            // otherwise it is hidden just for this view.
            if(checkBoxNoShip.isChecked()){
                SharePreferenceUtils.getInstance(getActivity()).writeBolConfig("isShowPreChangeShip",false);
            }
            prechargeProgressRelative.setVisibility(View.GONE);
        }   else if(view == nowgetFapiao){
            // Switching to the "now" option is allowed only while ticketCheck is 1, and it sets
            // nowGetticket to 2.
            if(1 ==ticketCheck){
                setDrawableResource(nowgetFapiao,normalgetFapiao);
                nowGetticket = 2;
            }else{
                ToastManager.getInstance().showToast(getActivity(), "非免审发票名称只能正常获取");
            }
        }else if(view == normalgetFapiao){
            setDrawableResource(normalgetFapiao,nowgetFapiao);
            nowGetticket = 1  ;
        }else if(view==noticegetFapiao){

            // The dialog was built once in initDialog; its iKnown control dismisses it through
            // this same onClick.
            tipDialog.show();
        }else if(view==iKnown){

            tipDialog.dismiss();
        }
    }

    /**
     * Fresh drawables are loaded on each call. setBounds is required because setCompoundDrawables
     * draws with the bounds it is given, unlike the intrinsic-bounds variant.
     */
    private void setDrawableResource(TextView on,TextView off){
        Drawable img_on =getResources().getDrawable(R.drawable.garvimex_check_on);
        Drawable img_off =getResources().getDrawable(R.drawable.garvimex_check_off);

        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        on.setCompoundDrawables(img_on, null, null, null);
        off.setCompoundDrawables(img_off, null, null, null);
    }


    /**
     * getItem returns null and getItemId returns 0, so code needing an amount reads amountList by
     * position.
     */
    private class AmountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return amountList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        // 只申请一次布局
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Button btn;
            // The inflated item keeps its button in the tag, so recycled rows skip findViewById.
            if(null == convertView){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.garvimex_amount_item, null);
                btn = (Button) convertView.findViewById(R.id.button_amount);
                convertView.setTag(btn);
            }else {

                btn = (Button) convertView.getTag();
            }

            // Only the row whose index equals SELECTPOSITION is drawn highlighted; with -1, every
            // row uses the plain style.
            if (position == SELECTPOSITION) {
                btn.setBackgroundResource(R.drawable.garvimex_layout_border_circle_green);
                btn.setTextColor(0xffffffff);
            } else {
                btn.setBackgroundResource(R.drawable.garvimex_layout_border_circle);
                btn.setTextColor(0xffa6a6a6);
            }
            btn.setText(amountList.get(position));

            // The listener is set again on each bind, so a recycled button always captures its
            // current position.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing the field fires the text watcher, which writes "￥0.00". That is why
                    // the preset total must be written after this step, or the watcher would
                    // overwrite it.
                    if (!("".equals(edtOtherAmount.getText().toString()))) {
                        edtOtherAmount.setText("");
                    }

                    txtTotal.setText("￥" + amountList.get(position) + ".00");
                    Log.i(TAG, amountList.get(position));
                    SELECTPOSITION = position;
                    AmountAdapter.this.notifyDataSetChanged();
                    // Moving focus to the title takes it away from the free-entry field, which
                    // restyles itself in its focus listener.
                    txtEtcTitle.setFocusable(true);
                    txtEtcTitle.setFocusableInTouchMode(true);
                    txtEtcTitle.requestFocus();

                    hideKeyboard();
                }
            });
            return convertView;
        }
    }

    private void initDialog() {
        // Called from iniView, so getActivity() must already be attached; tapping outside does not
        // close the dialog.
        tipDialog = new Dialog(getActivity(), R.style.edit_AlertDialog_style);
        tipDialog.setCanceledOnTouchOutside(false);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View dialogView = mInflater.inflate(R.layout.garvimex_custom_tipfapiao,
                null);
        Window window = tipDialog.getWindow();
        window.setContentView(dialogView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.ScreenWidth * WIDTH);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        iKnown=(TextView) window.findViewById(R.id.Iknown);
        iKnown.setOnClickListener(this);
    }

    /**
     * Starts at 2. It becomes 1 with the normal option or a result 103 of 2, and 2 again with the
     * "now" option. It is sent as "ticketPrint".
     */
    private int nowGetticket = 2;

    private void getEtcDefaultInvoiceHead() {
        // Looks up the card without spaces. On success, data.username becomes both the shown
        // header and firstInvoiceName.
        com.garvimex.mobile.data.GetData.getInstance().getEtcInfo(getActivity(), progressLayout, ParentFunction.myfunction.formatStringNoSpace(txtEtcNo.getText().toString()),
            new State() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        JSONObject body = jo.getJSONObject("data");
                        txtInvoice.setText(ParentFunction.myfunction.getString(body, "username"));
                        firstInvoiceName = txtInvoice.getText().toString();
                    } catch (JSONException e) {
                        MobclickAgent.reportError(getActivity(), e);
                    }
                }

                @Override
                public void onFailed(String result) {
                    // Shows the second colon-separated segment when one exists; "E01:无效" shows
                    // "无效" and "a:b:c" shows "b". Otherwise the whole text is shown.
                    String[] resultList = result.split(":");
                    if (resultList.length > 1) {
                        Common.showToast(getActivity(), resultList[1]);
                    } else {
                        Common.showToast(getActivity(), result);
                    }
                }
            });
    }

    /**
     * Default header passed to the invoice editor as "defaultInvoiceHead". It comes from the first
     * known name or from the card lookup.
     */
    private String firstInvoiceName;
}
