/*
 * Each getInstance call creates a new PopupWindow holding the keyboard view, full width and as
 * tall as its content, and adds it to popupWindowList; the call is synchronized on the class.
 */
package com.garvimex.mobile.widget;

import android.inputmethodservice.KeyboardView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public final class SinglePopwindow {
    private static PopupWindow single = null;
    /**
     * Grows by one window on each getInstance call; nothing in this class removes entries.
     */
    protected static final List<PopupWindow> popupWindowList = new ArrayList<PopupWindow>();

    private SinglePopwindow() {

    }

    public synchronized static PopupWindow getInstance(KeyboardView mKeyboardView) {
            single = new PopupWindow(mKeyboardView, LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

            popupWindowList.add(single);
        return single;
    }
}
