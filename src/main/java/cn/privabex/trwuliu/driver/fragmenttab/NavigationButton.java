package cn.privabex.trwuliu.driver.fragmenttab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 底部导航的一个Tab：图标加文字，选中状态传给图标和文字；记着这个Tab显示的Fragment
 */
public class NavigationButton extends FrameLayout {
    private ImageView iconView;
    private TextView titleView;
    private Fragment fragment;
    private Class<?> clx;
    private String tag;

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        content.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        // 未选中灰色，选中主题蓝
        titleView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{0xFF3377FF, 0xFF999999}));
        content.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * @param resIcon 图标（按选中状态切换的selector）
     * @param resName 文字
     * @param clx     这个Tab显示的Fragment
     */
    public void init(int resIcon, int resName, Class<?> clx) {
        iconView.setImageResource(resIcon);
        titleView.setText(resName);
        this.clx = clx;
        this.tag = clx.getName();
    }

    /**
     * 同init，文字用固定颜色
     */
    public void initWithColor(int resIcon, int resName, int resColor, Class<?> clx) {
        init(resIcon, resName, clx);
        titleView.setTextColor(getResources().getColor(resColor));
    }

    public Class<?> getClx() {
        return clx;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fragment在FragmentManager里的tag
     */
    @Override
    public String getTag() {
        return tag;
    }
}
