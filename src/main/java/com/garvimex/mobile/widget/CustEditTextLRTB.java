package com.garvimex.mobile.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 表单输入框: 设置内容、提示、输入类型和最大长度
 */
public class CustEditTextLRTB extends EditText {

	public CustEditTextLRTB(Context context) {
		super(context);
	}

	public CustEditTextLRTB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildText(CharSequence text) {
		setText(text);
	}

	public void setChildHint(String hint) {
		setHint(hint);
	}

	/**
	 * 输入类型和最多可输入的字数
	 */
	public void setInputTypeAndMax(int inputType, int max) {
		setInputType(inputType);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
	}
}
