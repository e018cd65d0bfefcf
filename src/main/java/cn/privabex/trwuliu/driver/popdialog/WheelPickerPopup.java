/*
 * Bottom popup holding one wheel of strings with cancel and confirm buttons. setTitleAndItems
 * loads the strings and resets the choice to the first one, selectItem moves the choice to a
 * matching string, and scrolling updates it once the wheel stops. Confirm reports the index and
 * string to a WheelSelectListener and closes; cancel closes without a callback. The setters use
 * views made in generateCustomView, so they must be called after it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;

import java.util.ArrayList;

import app.adapter.WheelDataAdapter;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;
import screen.ScreenUtils;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

/**
 * 滚动选择器
 */

public class WheelPickerPopup extends BottomPopupWindow implements OnWheelScrollListener {
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView wheelView;
    private WheelDataAdapter adapter;
    /**
     * Starts empty so that selectItem and confirm work before any items are set; setTitleAndItems
     * then stores the caller's list itself, so later changes by the caller show up in the search
     * and the bounds check.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Updated together with adapter.setSelectedIndex wherever it changes, so the adapter's
     * highlight matches the item that confirm reports.
     */
    private int selectedIndex;
    private WheelSelectListener listener;

    public WheelPickerPopup(Context mContext) {
        super(mContext, false);
        int mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        int mStatusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        // The popup height is the screen height minus the status bar minus 246dp.
        setHeight(mScreenHeight - mStatusBarHeight - ScreenUtils.dp2px(mContext, 246));
    }

    /**
     * 取消
     *
     * @param view
     */
    private void onCancel(View view) {
        this.dismiss();
    }

    /**
     * 确定
     *
     * @param view
     */
    private void onConfirm(View view) {
        if (listener != null) {
            // selectedIndex changes only after scrolling finishes or selectItem finds a match, so
            // confirming mid-fling returns the last settled item. It is reset to the first item
            // when the items change, and nothing is reported for an empty list.
            if (selectedIndex < items.size()) {
                listener.onItemSelected(selectedIndex, (String) this.adapter.getItem(selectedIndex));
            }
        }
        this.dismiss();
    }


    public void setTitleAndItems(String title, ArrayList<String> items) {
        // A null list keeps the previous title, items and selection.
        if (items == null) {
            return;
        }
        this.titleView.setText(title);
        this.items = items;
        this.adapter.setDates(items);
        this.selectedIndex = 0;
        this.wheelView.setCurrentItem(0);
        this.adapter.setSelectedIndex(0);
    }

    /**
     * 根据内容设置选中item
     *
     * @param content
     */
    public void selectItem(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Linear search for the first equal string; if nothing matches, or the content is empty or
        // null, the selection stays as it was.
        for (int i = 0; i < items.size(); i++) {
            if (content.equals(items.get(i))) {
                this.selectedIndex = i;
                this.wheelView.setCurrentItem(i);
                this.adapter.setSelectedIndex(selectedIndex);
                break;
            }
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.wheel_view_layout, null);
        wheelView = view.findViewById(R.id.wheel);
        wheelView.addScrollingListener(this);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        titleView = view.findViewById(R.id.tv_title);
        adapter = new WheelDataAdapter(context);
        wheelView.setViewAdapter(adapter);
        cancelButton.setOnClickListener(v -> onCancel(v));
        confirmButton.setOnClickListener(v -> onConfirm(v));
        return view;
    }


    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Checks the id so that only the wheel from this layout changes the selection.
        if (wheel.getId() == R.id.wheel) {
            selectedIndex = wheelView.getCurrentItem();
            adapter.setSelectedIndex(selectedIndex);
        }
    }

    public interface WheelSelectListener {
        void onItemSelected(int index, String data);
    }

    public void setListener(WheelSelectListener listener) {
        this.listener = listener;
    }


}
