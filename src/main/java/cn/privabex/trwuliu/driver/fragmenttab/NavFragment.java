/*
 * Bottom navigation bar that owns four NavigationButton tabs and swaps the matching fragment into
 * a host container. init must run after onCreateView, because the buttons are found in initViews.
 * It stores the host FragmentManager and container, styles the buttons by the choose value, clears
 * fragments left from earlier state and selects the first tab. selectTab keeps currentButton,
 * detaches the old tab's fragment and attaches or lazily creates the new one, while a repeat
 * selection only notifies the OnReselectListener. onClick also resets the status bar style for
 * each tab.
 */
package cn.privabex.trwuliu.driver.fragmenttab;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.business.goodlist.TabGoodsFragment;
import cn.privabex.trwuliu.driver.fragment.TabTakeOrderFragment;
import cn.privabex.trwuliu.driver.fragment.TabWayBillFragment;
import cn.privabex.trwuliu.driver.fragment.mine.TabMineFragment;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.BorderShape;
import cn.privabex.trwuliu.driver.view.StatusBarHelper;

import java.util.List;

public class NavFragment extends Fragment implements View.OnClickListener {

    /**
     * These stay null until initViews runs inside onCreateView.
     */
    NavigationButton takeOrderButton;
    NavigationButton goodsButton;
    NavigationButton waybillButton;
    NavigationButton mineButton;

    private View rootView;

    private FragmentManager fragmentManager;
    private int containerId;
    private Context context;
    private NavigationButton currentButton;


    private OnReselectListener onTabReselectListener;

    /**
     * The listener is optional; with a null listener, reselects are ignored.
     */
    private void notifyReselect(NavigationButton newNavigation) {
        if (onTabReselectListener != null) {
            onTabReselectListener.onReselect(newNavigation);
        }
    }

    /**
     * 移除所有子Fragment
     */
    private void removeExistingFragments() {
        // 移除保存的状态
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This can include fragments restored from saved state. Removing them leaves the container
        // holding only the fragments that switchFragment adds.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (transaction == null || fragments == null || fragments.size() == 0) {
            return;
        }
        boolean dirty = false;//标记
        // 遍历FragmentManager中所有的Fragment
        for (Fragment fragment : fragments) {
            // Skips this navigation fragment itself, which can live in the same manager, and any
            // null slots in the list.
            if (fragment == this || fragment == null) {
                continue;
            }
            transaction.remove(fragment);
            dirty = true;
        }
        if (dirty) {
            // commitNow applies the removal synchronously, so it is finished before selectTab
            // queues the first add. Nothing is committed when no fragment was removed.
            transaction.commitNow();
        }
    }

    /**
     * On the first call there is no currentButton, so oldNav stays null and nothing is detached.
     */
    private void selectTab(NavigationButton navigation) {
        NavigationButton oldNav = null;
        if (currentButton != null) {
            oldNav = currentButton;
            // Tapping the tab that is already selected fires onReselect and leaves the fragments
            // untouched.
            if (oldNav == navigation) {
                notifyReselect(oldNav);
                return;
            }
            oldNav.setSelected(false);
        }
        navigation.setSelected(true);
        switchFragment(oldNav, navigation);
        currentButton = navigation;
    }


    /**
     * Detach, rather than remove, keeps the old fragment instance and its state in the manager
     * while tearing down its view. Attach rebuilds that view when the tab returns.
     */
    private void switchFragment(NavigationButton oldNav, NavigationButton newNavigation) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (oldNav != null) {
            Fragment oldFragment = oldNav.getFragment();
            if (oldFragment != null) {
                ft.detach(oldFragment);
            }
        }
        if (newNavigation != null) {
            Fragment fragment = newNavigation.getFragment();
            if (fragment == null) {
                // A tab's fragment is created the first time the tab is selected, from the class
                // given to the button in init. It is stored on the button so later switches reuse
                // it.
                fragment = Fragment.instantiate(context, newNavigation.getClx().getName(), null);
                ft.add(containerId, fragment, newNavigation.getTag());
                newNavigation.setFragment(fragment);
            } else {
                ft.attach(fragment);
            }
        }
        // Allowing state loss lets a tab switch go through even after the activity's state is
        // saved, but that change may then not be restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Only 0, 1 and 2 map to a tab. Any other value, 3 included, does nothing, so the mine tab
     * cannot be chosen here.
     */
    public void setCurrentTab(int currentTab) {
        if (currentTab == 0) {
            selectTab(takeOrderButton);
        } else if (currentTab == 1) {
            selectTab(goodsButton);
        } else if (currentTab == 2) {
            selectTab(waybillButton);
        }
    }

    /**
     * choose 0 gives the default drawables, and 1 gives the alternate icons with a shared text
     * color and a colored root background. Any other value leaves the buttons without init.
     */
    public void init(Context context, FragmentManager fragmentManager, int containerId, OnReselectListener onTabReselectListener, int choose) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.onTabReselectListener = onTabReselectListener;
        if (choose == 0) {
            takeOrderButton.init(R.drawable.tab_state_takeorder, R.string.receipt, TabTakeOrderFragment.class);
            goodsButton.init(R.drawable.tab_state_goods, R.string.goods, TabGoodsFragment.class);
            waybillButton.init(R.drawable.tab_state_waybill, R.string.waybill, TabWayBillFragment.class);
            mineButton.init(R.drawable.tab_state__setting, R.string.setting, TabMineFragment.class);
        } else if (1 == choose) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.color_furunde_1));
            takeOrderButton.initWithColor(R.drawable.icon_furunde_receipt, R.string.receipt, R.color.color_furunde_10, TabTakeOrderFragment.class);
            goodsButton.initWithColor(R.drawable.icon_furunde_goods, R.string.goods, R.color.color_furunde_10, TabGoodsFragment.class);
            waybillButton.initWithColor(R.drawable.icon_furunde_waybill, R.string.waybill, R.color.color_furunde_10, TabWayBillFragment.class);
            mineButton.initWithColor(R.drawable.icon_furunde_mine, R.string.setting, R.color.color_furunde_10, TabMineFragment.class);
        }
        // Old fragments are cleared before the first tab is selected, so the take-order tab starts
        // with a fresh fragment.
        removeExistingFragments();
        selectTab(takeOrderButton);
        StatusBarHelper.setColor(getActivity(), Utils.getColor(context,
                R.color.bg_f5));
        StatusBarHelper.setLightMode(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Each case selects its tab through selectTab and then sets the status bar. The mine tab
        // uses its own style, color and dark mode; the other three share the light style.
        switch (v.getId()) {
            case R.id.fl_nav_waybill_tab: //运单
                selectTab(waybillButton);
                StatusBarHelper.applyDefaultStyle(getActivity());
                StatusBarHelper.setColor(getActivity(), Utils.getColor(context,
                        R.color.bg_f5));
                StatusBarHelper.setLightMode(getActivity());
                break;
            case R.id.fl_nav_goods_tab://货源
                selectTab(goodsButton);
                StatusBarHelper.applyDefaultStyle(getActivity());
                StatusBarHelper.setColor(getActivity(), Utils.getColor(context,
                        R.color.bg_f5));
                StatusBarHelper.setLightMode(getActivity());
                break;
            case R.id.fl_nav_order_tab: //接单
                selectTab(takeOrderButton);
                StatusBarHelper.applyDefaultStyle(getActivity());
                StatusBarHelper.setColor(getActivity(), Utils.getColor(context,
                        R.color.bg_f5));
                StatusBarHelper.setLightMode(getActivity());
                break;
            case R.id.fl_nav_mine_tab://我的
                selectTab(mineButton);
                StatusBarHelper.applyMineStyle(getActivity());
                StatusBarHelper.setColor(getActivity(), Utils.getColor(context,
                        R.color.select_color));
                StatusBarHelper.setDarkMode(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e("NavFragment", "onCreate-------------");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same cached-view reuse as in BaseFragment: the view and its buttons are
        // built once, and on later calls the view is only detached from its old parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.navigation_group, container, false);

            onRootViewCreated(rootView);

            // The restore hook runs before initViews, so a subclass that restores state cannot use
            // the button fields yet.
            if (savedInstanceState != null) {
                onRestoreState(savedInstanceState);
            }
            initViews(rootView);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public NavigationButton getCurrentButton() {
        return currentButton;
    }

    protected void initViews(View rootView) {
        takeOrderButton = (NavigationButton) this.rootView.findViewById(R.id.fl_nav_order_tab);
        goodsButton = (NavigationButton) this.rootView.findViewById(R.id.fl_nav_goods_tab);
        waybillButton = (NavigationButton) this.rootView.findViewById(R.id.fl_nav_waybill_tab);
        mineButton = (NavigationButton) this.rootView.findViewById(R.id.fl_nav_mine_tab);
        takeOrderButton.setOnClickListener(this);
        goodsButton.setOnClickListener(this);
        waybillButton.setOnClickListener(this);
        mineButton.setOnClickListener(this);

        ShapeDrawable colorDrawable = new ShapeDrawable(new BorderShape(new RectF(0, 1, 0, 0)));
        colorDrawable.getPaint().setColor(getResources().getColor(R.color.white));
        Drawable[] drawables = new Drawable[]{
                new ColorDrawable(getResources().getColor(R.color.white)),
                colorDrawable
        };
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        rootView.setBackgroundDrawable(layerDrawable);
    }


    /**
     * Empty hook, called once with the freshly inflated root before state restore and initViews.
     */
    protected void onRootViewCreated(View view) {

    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Called from selectTab with the button that was already current.
     */
    public interface OnReselectListener {
        /**
         * 重复选择tab事件
         */
        void onReselect(NavigationButton navigationButton);
    }

}
