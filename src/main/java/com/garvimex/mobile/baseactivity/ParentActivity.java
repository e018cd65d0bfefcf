package com.garvimex.mobile.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvimex.mobile.application.AppManager;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * SDK页面的父类：子类在super.onCreate之前设置布局，这里在页面上方加标题栏（返回、标题、右侧按钮），
 * 页面中间加进度提示（progress_layout），然后调用iniView；另有金额、卡号格式化和输入校验的公共方法
 */
public abstract class ParentActivity extends Activity {
    /**
     * 当前页面，静态的Handler也用它弹提示
     */
    public static Activity this_context;
    /**
     * 标题栏
     */
    public RelativeLayout layoutHeadId;
    public TextView btn_back;
    public TextView head_title;
    public TextView btn_right;
    /**
     * 进度提示
     */
    public LinearLayout progress_layout;
    public TextView progress_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this_context = this;
        AppManager.getAppManager().addActivity(this);
        wrapContent();
        iniView();
    }

    /**
     * 把子类设置的布局放到标题栏下面，并在上面叠加进度提示
     */
    private void wrapContent() {
        ViewGroup content = findViewById(android.R.id.content);
        View page = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (page != null) {
            content.removeView(page);
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        layoutHeadId = new RelativeLayout(this);
        layoutHeadId.setBackgroundColor(getResources().getColor(R.color.my_color_1));
        btn_back = new TextView(this);
        btn_back.setId(R.id.btn_back);
        btn_back.setText("返回");
        btn_back.setTextColor(Color.WHITE);
        btn_back.setGravity(Gravity.CENTER);
        btn_back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutHeadId.addView(btn_back, backParams);
        head_title = new TextView(this);
        head_title.setTextColor(Color.WHITE);
        head_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutHeadId.addView(head_title, titleParams);
        btn_right = new TextView(this);
        btn_right.setId(R.id.right_btn);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setGravity(Gravity.CENTER);
        btn_right.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        btn_right.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutHeadId.addView(btn_right, rightParams);
        root.addView(layoutHeadId, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));

        FrameLayout body = new FrameLayout(this);
        if (page != null) {
            body.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        progress_layout = new LinearLayout(this);
        progress_layout.setId(R.id.progress_layout);
        progress_layout.setOrientation(LinearLayout.VERTICAL);
        progress_layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        progress_layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        progress_layout.setBackground(background);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setId(R.id.progress);
        progress_layout.addView(progressBar);
        progress_content = new TextView(this);
        progress_content.setTextColor(Color.WHITE);
        progress_content.setText("加载中...");
        progress_content.setPadding(0, (int) (10 * density), 0, 0);
        progress_layout.addView(progress_content);
        progress_layout.setVisibility(View.GONE);
        body.addView(progress_layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(root);
    }

    /**
     * 初始化控件，子类重写时先调用super
     */
    protected void iniView() {
    }

    /**
     * 加载页面数据，子类需要时重写
     */
    protected void getData() {
    }

    /**
     * 设置标题栏
     *
     * @param isShowBack  是否显示返回
     * @param isShowRight 是否显示右侧按钮
     * @param isShowTitle 是否显示标题
     * @param title       标题
     * @param bgColor     标题栏背景色（颜色资源）
     * @param rightText   右侧按钮文字（字符串资源，0为不设置）
     * @param rightIcon   右侧按钮图标（图片资源，0为不设置）
     * @param textColor   1为白色文字，其他为深色文字
     */
    public void setInitHeadStatus(boolean isShowBack, boolean isShowRight, boolean isShowTitle, String title,
                                  int bgColor, int rightText, int rightIcon, int textColor) {
        btn_back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        btn_right.setVisibility(isShowRight ? View.VISIBLE : View.GONE);
        head_title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        head_title.setText(title);
        if (bgColor != 0) {
            layoutHeadId.setBackgroundColor(getResources().getColor(bgColor));
        }
        if (rightText != 0) {
            btn_right.setText(rightText);
        }
        if (rightIcon != 0) {
            btn_right.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
        }
        int color = textColor == 1 ? Color.WHITE : 0xFF333333;
        btn_back.setTextColor(color);
        head_title.setTextColor(color);
        btn_right.setTextColor(color);
    }

    /**
     * 保留两位小数，如"12.3"变成"12.30"；不是数字时原样返回
     */
    public String formatTwoAmount(String amount) {
        try {
            return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * 分转元，如"12345"变成123.45
     */
    public BigDecimal changeF2Y(String fen) {
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 取字符串，没有该字段或为null时返回""
     */
    public String getJsonString(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return "";
        }
        return jo.optString(key, "");
    }

    public int getJsonInt(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return 0;
        }
        return jo.optInt(key, 0);
    }

    /**
     * 去掉所有空格
     */
    public String custTrim(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /**
     * ETC卡号每4位加一个空格
     */
    public String fomatEtcNo(String etcNo) {
        String noSpace = custTrim(etcNo);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < noSpace.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(noSpace.charAt(i));
        }
        return builder.toString();
    }

    /**
     * ETC卡号为20位数字（可带空格）
     */
    public boolean checkEtcNo(String etcNo) {
        return custTrim(etcNo).matches("\\d{20}");
    }

    /**
     * 输入卡号时每4位自动加空格，光标放到最后
     */
    public void formatTextNumer(EditText editText, String text) {
        String formatted = fomatEtcNo(text);
        if (!formatted.equals(text)) {
            editText.setText(formatted);
            Editable editable = editText.getText();
            editText.setSelection(editable == null ? 0 : editable.length());
        }
    }

    /**
     * 收件人姓名不能为空
     */
    public boolean isUsername(String name) {
        if (name == null || name.trim().length() == 0) {
            Common.showToast(this, "请输入收件人姓名");
            return false;
        }
        return true;
    }

    /**
     * 11位手机号
     */
    public boolean isMobileNO(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            Common.showToast(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 6位邮政编码
     */
    public boolean isPostNo(String postNo) {
        if (postNo == null || !postNo.matches("\\d{6}")) {
            Common.showToast(this, "请输入正确的邮政编码");
            return false;
        }
        return true;
    }

    /**
     * 收起软键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
