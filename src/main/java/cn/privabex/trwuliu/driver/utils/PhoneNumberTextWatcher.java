/*
 * TextWatcher that regroups a phone number field into blocks of 3, 4 and the rest, joined by
 * spaces, so "13812345678" becomes "138 1234 5678", and keeps the cursor at the end. It also
 * colours an underline view by the field's content. Each constructor attaches a key listener that
 * sets mDelte on a Delete key press, so the next afterTextChanged leaves the text as the user left
 * it. The constructors differ in optional parts: a delete icon, a second EditText that affects the
 * underline colour, and a type value.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.privabex.trwuliu.driver.R;

public class PhoneNumberTextWatcher implements TextWatcher {

	private final EditText editText;
	private EditText editTextTwo;
	private final Button btnlogin;
	/**
	 * Set by the Delete key listener and reset by the next afterTextChanged, so exactly one change
	 * is skipped per key press.
	 */
	private boolean mDelte;
	private final View view_line;
	/**
	 * Null when the type constructor is used; afterTextChanged checks for null before touching it.
	 */
	private ImageView iv_del;
	private final Context context;
	/**
	 * Stays 0 unless given; 1 makes the underline colour depend on reaching 11 digits.
	 */
	private int type = 0;

	public PhoneNumberTextWatcher(EditText editText, Button btnlogin, ImageView iv_del,
								  View view_line, Context context) {
		super();
		this.editText = editText;
		this.btnlogin = btnlogin;
		this.view_line = view_line;
		this.iv_del = iv_del;
		this.context = context;
		// 按下退格键时标记，afterTextChanged 中跳过一次格式化
		this.editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						mDelte = true;
					}
				}
				// Returning false leaves the key unconsumed, so the field still performs the
				// deletion.
				return false;
			}
		});
	}

	public PhoneNumberTextWatcher(EditText editText, Button btnlogin, View view_line,
								  Context context, int type) {
		super();
		this.editText = editText;
		this.btnlogin = btnlogin;
		this.view_line = view_line;
		this.context = context;
		this.type = type;

		// 按下退格键时标记，afterTextChanged 中跳过一次格式化
		this.editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						mDelte = true;
					}
				}
				return false;
			}
		});
	}
	
	public PhoneNumberTextWatcher(EditText editText, EditText editTextTwo, Button btnlogin,
			ImageView iv_del, View view_line, Context context) {
		super();
		this.editText = editText;
		this.editTextTwo = editTextTwo;
		this.btnlogin = btnlogin;
		this.view_line = view_line;
		this.iv_del = iv_del;
		this.context = context;
		// 按下退格键时标记，afterTextChanged 中跳过一次格式化
		this.editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						mDelte = true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mDelte) {
			mDelte = false;
			return;
		}
		String text = s.toString();
		// Spaces are stripped before grouping, so earlier separators are not counted as digits;
		// other characters are kept as they are.
		text = text.replace(" ", "");
		String textA = "";
		String textB = "";
		String textC = "";
		// For "1381234" (length 7) this gives textA "138", textB "1234" and an empty textC.
		if (text.length() >= 3) {
			textA = text.substring(0, 3);
		} else if (text.length() < 3) {
			textA = text;
		}
		if (text.length() >= 7) {
			textB = text.substring(3, 7);
			textC = text.substring(7);
		} else if (text.length() > 3 && text.length() < 7) {
			// For "13812" (length 5) this gives textB "12", so the result is "138 12".
			textB = text.substring(3);
		}

		StringBuilder builder = new StringBuilder();
		if (textA.length() > 0) {
			builder.append(textA);
			// 判断开头是否是3位
			if (textA.length() == 3) {
				// A full first block gets a trailing space, so "138" shows as "138 " and the next
				// digit lands after it.
				builder.append(" ");
			}
		}
		if (textB.length() > 0) {
			builder.append(textB);
			if (textB.length() == 4) {
				builder.append(" ");
			}
		}
		if (textC.length() > 0) {
			builder.append(textC);
		}
		// Removing this watcher around setText stops the rewrite from triggering afterTextChanged
		// again.
		editText.removeTextChangedListener(this);
		editText.setText(builder.toString());
		// The cursor is moved to the end because setText would otherwise reset the selection.
		editText.setSelection(editText.getText().toString().length());
		editText.addTextChangedListener(this);
		// 判断编辑框内字符串的长度
		if (iv_del != null && text.length() == 11) {
			// The icon shows only when exactly 11 characters remain after the spaces are removed;
			// it hides at any other length.
			iv_del.setVisibility(View.VISIBLE);
		} else if (iv_del != null) {
			iv_del.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(editText.getText().toString().trim())
				|| TextUtils.isEmpty(s)) {
			// Any empty field shows the unfocused colour, whatever the other options are.
			view_line.setBackgroundColor(context.getResources().getColor(R.color.line_unfocus));
		} else if (editTextTwo != null && editTextTwo.getText().toString().length() <= 0) {
			// When a second field is given and is still empty, any content in this field shows the
			// focused colour.
			view_line.setBackgroundColor(context.getResources().getColor(R.color.line_focus));
		} else if (type == 1) {
			// For type 1, the focused colour appears only once the spaces-stripped text reaches 11
			// characters, for example at "138 1234 5678".
			if (editText.getText().toString().replaceAll(" ", "").length() >= 11) {
				view_line.setBackgroundColor(context.getResources().getColor(R.color.line_focus));
			} else {
				view_line.setBackgroundColor(context.getResources().getColor(R.color.line_unfocus));
			}
		} else {
			// Otherwise any non-empty text shows the focused colour.
			view_line.setBackgroundColor(context.getResources().getColor(R.color.line_focus));
		}
	}
}
