/*
 * Formats a bank card number in an EditText into groups of four characters separated by spaces
 * while keeping the cursor in place. It can also toggle a login button and underline colour by
 * whether the field is empty. beforeTextChanged records the old length and space count,
 * onTextChanged copies the new text into the shared buffer and decides whether to reformat, and
 * afterTextChanged strips and reinserts spaces, then writes the text back. Constructing an
 * instance registers it on the field, which is why the bind helpers discard the object.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.privabex.trwuliu.driver.R;

public class BankCardTextWatcher implements TextWatcher {
    private static final int DEFAULT_MAX_LENGTH = 27;
    private final EditText editText;
    private int maxLength = DEFAULT_MAX_LENGTH;
    private int beforeTextLength = 0;
    private boolean isChanged = false;
    /**
     * Spaces counted before the edit; afterTextChanged compares this with the count after
     * formatting to shift the cursor.
     */
    private int space = 0;
    private final StringBuffer buffer = new StringBuffer();
    private Button btnlogin;
    private View view_line;
    private Context mContext;

    /**
     * @param editText  需要设置的EditText
     * @param maxLength 最大长度
     */
    public BankCardTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    /**
     * 输出框添加空格
     *
     * @param editText 输入栏
     */
    public static void bind(EditText editText) {
        new BankCardTextWatcher(editText, DEFAULT_MAX_LENGTH);
    }

    /**
     * 输出框添加空格
     *
     * @param editText  输入栏
     * @param maxLength 最大长度
     */
    public static void bind(EditText editText, int maxLength) {
        new BankCardTextWatcher(editText, maxLength);
    }

    /**
     * 输出框添加空格
     *
     * @param editText 输入栏
     * @param btnlogin 登陆按钮
     * @param context  上下文
     */
    public static void bind(EditText editText, Button btnlogin, View view_line, Context context) {
        new BankCardTextWatcher(editText, DEFAULT_MAX_LENGTH, btnlogin, view_line, context);
    }

    /**
     * @param editText  需要设置的EditText
     * @param maxLength 最大长度
     * @param btnlogin  登陆按钮
     * @param context   上下文
     */
    public BankCardTextWatcher(EditText editText, int maxLength, Button btnlogin, View view_line, Context context) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.btnlogin = btnlogin;
        this.view_line = view_line;
        this.mContext = context;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextLength = s.length();//记录改变前的长度
        // Emptied before each change so onTextChanged appends only the new text.
        if (buffer.length() > 0) {//清空缓冲区
            buffer.delete(0, buffer.length());
        }
        space = 0;//记录改变前空格的数量
        for (int i = 0; i < s.length(); i++) {//遍历字符串得到空格的个数
            if (s.charAt(i) == ' ') {
                space++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 未绑定登陆按钮时只处理空格
        if (btnlogin != null) {
            // Empty or whitespace-only input greys the button and makes it unclickable, while the
            // else branch restores its colours and enables it; the context is used only for the
            // underline colour.
            if (TextUtils.isEmpty(editText.getText().toString().trim()) || TextUtils.isEmpty(s)) {
                btnlogin.setTextColor(Color.parseColor("#ffffff"));
                btnlogin.setBackgroundResource(R.drawable.yuanjiaobutton_enable);
                if (view_line != null) {
                    view_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_d6));
                }
                btnlogin.setClickable(false);
            } else {
                //输入不为空时，使登陆按钮可点击
                btnlogin.setBackgroundResource(R.drawable.yuanjiaobutton_choose1);
                btnlogin.setTextColor(Color.parseColor("#F7BB00"));
                if (view_line != null) {
                    view_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_07));
                }
                btnlogin.setEnabled(true);
                btnlogin.setClickable(true);
            }
        }
        int currentLength = s.length();//记录改变后的长度
        buffer.append(s.toString());

        //只有在长度发生改变的时候，我们再加空格
        if (currentLength != beforeTextLength && currentLength > 3 && !isChanged) {
            isChanged = true;
        } else {
            isChanged = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanged) {
            int selectionIndex = editText.getSelectionEnd();//记录下改变后的光标位置
            int i = 0;
            // Removes every space, advancing only when no character was deleted so adjacent spaces
            // are not skipped.
            while (i < buffer.length()) {//删除空格
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            i = 0;
            while (i < buffer.length()) {//删除空格
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int length = (buffer.length() + 3) / 4;
            //需要插入的空格数目

            //每4位插入一个空格
            for (i = 0; i < buffer.length(); i++) {
                // Indices count the spaces already inserted, so 4, 9, 14, 19 and 24 mark every
                // fifth slot as the buffer grows: "622202123" becomes "6222 0212 3".
                if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                    buffer.insert(i, ' ');
                }
            }

            int noSpaceLength = buffer.length() - length;
            int fullSpaceLength = (buffer.length() - length) / 5;
            int hasSpaceLength = (buffer.length() - length) % 4;
            int currentLength = buffer.length();

            int lastLength;
            i = 0;
            for (lastLength = 0; i < currentLength; ++i) {//看现在的字符串中有几个空格
                if (buffer.charAt(i) == ' ') {
                    ++lastLength;
                }
            }

            // Example: typing a fifth digit at the end of "6222" leaves the cursor at 5;
            // formatting adds one space, so the cursor moves to 6, just after the digit.
            if (lastLength > space) {//如果字符串中空格变多
                selectionIndex += lastLength - space;//多一个空格光标加1
            } else if (lastLength < space) {//光标-1
                selectionIndex -= space - lastLength;
            }

            char[] tempchars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), tempchars, 0);
            // The text is captured before setText because the nested watcher call clears and
            // refills the shared buffer.
            String text = buffer.toString();

            // Clamped to the bounds of the new text before the selection is set.
            if (selectionIndex > text.length()) {
                selectionIndex = text.length();
            } else if (selectionIndex < 0) {
                selectionIndex = 0;
            }

            editText.setText(text);//重置内容，否则光标位置不定
            Editable etable = editText.getText();
            Selection.setSelection(etable, Math.min(selectionIndex, etable.length()));
            isChanged = false;
        }
    }
}
