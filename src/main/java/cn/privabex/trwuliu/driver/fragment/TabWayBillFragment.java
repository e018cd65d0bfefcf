/*
 * Waybill tab screen: a ViewPager of four WayBillFragment pages, each created with its own code
 * string, with a MagicIndicator title bar above it and a search entry that opens SearchActivity.
 * initView finds the views; initData then reads the org code from preferences, builds the pages
 * and adapter and calls initIndicator, which needs orgCode and viewPager already set. TITLES and
 * the fragment list are matched by index, so the pager, the title bar and getPageTitle all rely on
 * both holding four entries in the same order. refreshCurrentPage and onActivityResult act only on
 * the page currently shown.
 */
package cn.privabex.trwuliu.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.business.search.SearchActivity;
import cn.privabex.trwuliu.driver.business.waybill.WayBillFragment;
import cn.privabex.trwuliu.driver.listener.ViewDelegate;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.view.CommonPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class TabWayBillFragment extends BaseFragment implements ViewDelegate,
        View.OnClickListener {
    private MagicIndicator magicIndicator;

    private TextView titleText;

    private RelativeLayout searchLayout;

    private ViewPager viewPager;

    private ImageView leftIcon, rightIcon;

    private LinearLayout indicatorContainer;

    private String orgCode;

    private List<Fragment> fragments;

    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Reassigned on every getTitleView call, so once the navigator has built its titles it holds
     * whichever title view was built last.
     */
    private BadgePagerTitleView badgeTitleView;

    /**
     * titleView and badgeView are set only when getTitleView builds position 2 and stay null
     * before that.
     */
    private SimplePagerTitleView titleView;

    private TextView badgeView;

    /**
     * Index i names page i of the list built in initData: 0 pairs with code 401, 1 with 311, 2
     * with 314 and 3 with 400.
     */
    private final static String[] TITLES = {
            "进行中", "未结清", "已结清", "全部"};

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.tab_waybill, container, false);
    }

    @Override
    public void initView() {
        titleText = (TextView) contentView.findViewById(R.id.text_title);
        searchLayout = (RelativeLayout) contentView.findViewById(R.id.layout_search);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) contentView.findViewById(R.id.magic_indicator);
        rightIcon = (ImageView) contentView.findViewById(R.id.img_right);
        leftIcon = (ImageView) contentView.findViewById(R.id.back_layout_btn);
        indicatorContainer = (LinearLayout) contentView.findViewById(R.id.indicator_container);
        searchLayout.setOnClickListener(this);
        titleText.setText("运单");
    }

    @Override
    public void initData() {
        // The empty default means no org-specific styling. Only the one org code compared here
        // switches icons and colors, both here and in the title views.
        orgCode = preferences.getString(MyContents.CUSTOMIZEORGCODE, "");
        if ("furunde".equals(orgCode)) {
            rightIcon.setBackgroundResource(R.mipmap.icon_furunde_waybill_btn_search);
            indicatorContainer.setBackgroundColor(getResources().getColor(R.color.color_furunde_5));
        }
        leftIcon.setBackgroundResource(R.mipmap.icon_waybill_left);
        fragments = new ArrayList<>();
        // Each page gets its own code string, and the order here must match TITLES.
        fragments.add(WayBillFragment.newInstance("401"));
        fragments.add(WayBillFragment.newInstance("311"));
        fragments.add(WayBillFragment.newInstance("314"));
        fragments.add(WayBillFragment.newInstance("400"));
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the four titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.indicator_selected);
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setMode(2);
                indicator.setIndicatorDrawable(drawable);
                // The indicator drawable is 18 by 7 dp, converted to pixels for the current screen
                // density.
                indicator.setDrawableHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 7));
                indicator.setDrawableWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 18));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                badgeTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The same org check as in initData picks the normal and selected text colors.
                if ("furunde".equals(orgCode)) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_furunde_2));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                } else {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_session_item_3));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_session_item_12));
                }
                simplePagerTitleView.setText(TITLES[position]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                TextPaint tp = simplePagerTitleView.getPaint();
                tp.setFakeBoldText(true);
                // Tapping a title moves the pager to that position; position is final so the
                // listener can capture it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Only the third tab gets a badge view. It starts INVISIBLE, so any code that
                // wants it shown must change its visibility.
                if (position == 2) {//添加消息气泡布局
                    titleView = simplePagerTitleView;
                    badgeView = (TextView) LayoutInflater.from(TabWayBillFragment.this.context).inflate(R.layout.tv_badge, null);
                    if ("furunde".equals(orgCode)) {
                        badgeView.setBackground(TabWayBillFragment.this.context.getResources().getDrawable(R.drawable.tv_badge_bg_furunde));
                        badgeView.setTextColor(TabWayBillFragment.this.context.getResources().getColor(R.color.design_tint_password_toggle));

                    }
                    // The badge sits at the content's right edge shifted 6 dp left, and 3 px below
                    // the content top.
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(TabWayBillFragment.this.context, 6)));
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 3));
                    badgeTitleView.setBadgeView(badgeView);
                    badgeView.setVisibility(View.INVISIBLE);
                }
                // With auto-cancel off, selecting the tab does not remove its badge.
                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the indicator, so the underline follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshCurrentPage() {
        // Both fields are set only by initView and initData, so a call made before then does
        // nothing.
        if (pagerAdapter != null && viewPager != null) {
            // getItem returns the stored list entry, and every entry is a WayBillFragment, so the
            // cast holds.
            WayBillFragment fragment = (WayBillFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.stopRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only to the page shown now, not to all four pages.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any navigation.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_search:
                // The event is posted sticky before the activity starts, so a subscriber that
                // registers later in SearchActivity still receives it.
                EventBusUtils.postSticky(new BackName("运单"));
                startActivity(new Intent(context, SearchActivity.class)
                        .putExtra("from", "wb"));
                break;
        }
    }


    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the same list that initData built, not a copy.
         */
        private final List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentList = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from TITLES by position, so the list must not be longer than TITLES.
            return TITLES[position];
        }
    }


}
