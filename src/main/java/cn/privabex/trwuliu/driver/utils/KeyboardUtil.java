package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.privabex.trwuliu.driver.R;

/**
 * 车牌号自定义键盘：先选省份简称，再输入字母数字；挂车车牌可输入“挂”
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {
    private final Activity activity;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;
    private EditText editText;
    // 只输入字母数字，不切换到省份键盘
    private boolean letterOnly;
    // 挂车车牌
    private boolean isHang;

    public KeyboardUtil(Activity activity, EditText editText, KeyboardView keyboardView) {
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
        provinceKeyboard = new Keyboard(activity, R.xml.keyboard_plate_province);
        letterKeyboard = new Keyboard(activity, R.xml.keyboard_plate_letter);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /**
     * 切换输入框
     *
     * @param letterOnly 只输入字母数字
     * @param isHang     挂车车牌
     */
    public void setInputTarget(EditText editText, boolean letterOnly, boolean isHang) {
        this.editText = editText;
        this.letterOnly = letterOnly;
        this.isHang = isHang;
        editText.setShowSoftInputOnFocus(false);
        switchKeyboard();
    }

    // 输入框为空时用省份键盘，否则用字母数字键盘
    private void switchKeyboard() {
        boolean empty = editText == null || editText.getText().length() == 0;
        keyboardView.setKeyboard(empty && !letterOnly ? provinceKeyboard : letterKeyboard);
    }

    public void showKeyboard() {
        // 先收起系统键盘
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
            switchKeyboard();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
        } else {
            // 非挂车车牌不能输入“挂”
            if (primaryCode == '挂' && !isHang) {
                return;
            }
            editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            if (keyboardView.getKeyboard() == provinceKeyboard) {
                keyboardView.setKeyboard(letterKeyboard);
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
