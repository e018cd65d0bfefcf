/*
 * Shows two wheels of caller-supplied strings in a bottom popup and returns the chosen pair.
 * setItems loads both wheels, and setSelected moves each wheel to a matching string. Each wheel
 * stores its own index when scrolling stops. Confirm reads those two indices, joins the items into
 * a string with a fixed suffix and passes them to the listener, then dismisses the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;

import app.adapter.StringWheelAdapter;
import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.R;
import screen.ScreenUtils;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import java.util.ArrayList;

public class MonthDayPickerPopup extends BottomPopupWindow implements OnWheelScrollListener {
    private WheelView firstWheel;
    private WheelView secondWheel;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnDateSelectListener listener;
    private StringWheelAdapter firstAdapter;
    private StringWheelAdapter secondAdapter;
    private ArrayList<String> firstItems = new ArrayList<>();
    private ArrayList<String> secondItems = new ArrayList<>();
    /**
     * These indices change only through setSelected and onScrollingFinished, and confirm reads
     * them. A wheel position reached in any other way is not seen here.
     */
    private int firstIndex = 0;
    private int secondIndex = 0;

    public interface OnDateSelectListener {
        void onDateSelected(String date, String first, String second);
    }

    /**
     * The popup spans the screen height minus the status bar and 46dp.
     */
    public MonthDayPickerPopup(Context context) {
        super(context, false);
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        // The date is the first item, then the second item, then a fixed suffix. With items "A"
        // and "B" the result is "AB" followed by that suffix.
        String date = (String) firstAdapter.getItem(firstIndex) + (String) secondAdapter.getItem(secondIndex) + "1日";
        if (listener != null) {
            listener.onDateSelected(date, (String) firstAdapter.getItem(firstIndex), (String) secondAdapter.getItem(secondIndex));
        }
        dismiss();
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Both lists must be non-null, otherwise nothing changes. The stored indices are kept, so
     * confirm reads the new lists at the old positions.
     */
    public void setItems(ArrayList<String> first, ArrayList<String> second) {
        if (first == null || second == null) return;

        firstItems = first;
        secondItems = second;
        firstAdapter.setDates(first);
        secondAdapter.setDates(second);
    }

    /**
     * An empty first title returns early and leaves both wheels unchanged. A title with no match
     * leaves that wheel's index as it was.
     */
    public void setSelected(String firstTitle, String secondTitle) {
        if (TextUtils.isEmpty(firstTitle)) return;

        // Picks the first exact match. With items ["A","B","C"] and title "B", firstIndex becomes
        // 1 and the wheel turns to row 1.
        for (int i = 0; i < firstItems.size(); i++) {
            if (firstTitle.equals(firstItems.get(i))) {
                firstIndex = i;
                firstWheel.setCurrentItem(i);
                firstAdapter.setSelectedIndex(i);
                break;
            }
        }

        // The second title is compared against secondItems the same way, independently of the
        // first search.
        for (int i = 0; i < secondItems.size(); i++) {
            if (secondTitle.equals(secondItems.get(i))) {
                secondIndex = i;
                secondWheel.setCurrentItem(i);
                secondAdapter.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Creates the adapters that setItems and confirm use, so this must run before either is
     * called.
     */
    @Override
    protected View generateCustomView(Context context) {
        View popupView = View.inflate(context, R.layout.driver_layout_time_picker, null);
        firstWheel = popupView.findViewById(R.id.year_wheel);
        firstWheel.addScrollingListener(this);
        secondWheel = popupView.findViewById(R.id.month_wheel);
        secondWheel.addScrollingListener(this);
        cancelButton = popupView.findViewById(R.id.cancel_text);
        confirmButton = popupView.findViewById(R.id.confirm_text);
        firstAdapter = new StringWheelAdapter(context);
        secondAdapter = new StringWheelAdapter(context);
        firstWheel.setViewAdapter(firstAdapter);
        secondWheel.setViewAdapter(secondAdapter);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        return popupView;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * The wheel is identified by view id. The stored index and the adapter's highlight are updated
     * only when scrolling ends.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.year_wheel:
                firstIndex = firstWheel.getCurrentItem();
                firstAdapter.setSelectedIndex(firstIndex);
                break;
            case R.id.month_wheel:
                secondIndex = secondWheel.getCurrentItem();
                secondAdapter.setSelectedIndex(secondIndex);
                break;
        }
    }
}
