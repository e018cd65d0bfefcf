/*
 * Shows five fragments in a swipeable ViewPager under a row of five clickable header tabs, and
 * keeps the pager and the headers in step. A tap on a header moves the pager to the matching page
 * through onClick. The page change then comes back through onPageSelected, which restyles all five
 * headers. The shared fragmentList feeds the adapter, and the adapter rewrites its entries with
 * the fragments actually attached. When the activity restarts, onRestart reads that list to
 * refresh only the fragment on the current page.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import java.util.ArrayList;

/**
 * The activity is its own click and page-change listener, so one onClick switch keyed on view id
 * handles the back image and all five headers.
 */
public class PostPlanActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Header N (ly_pageN / tv_pageN) stands for pager position N-1; onClick and onPageSelected
     * both rely on that mapping.
     */
    private RelativeLayout ly_page1_postplan, ly_page2_postplan, ly_page3_postplan, ly_page4_postplan, ly_page5_postplan;
    private TextView tv_page1_postplan, tv_page2_postplan, tv_page3_postplan, tv_page4_postplan, tv_page5_postplan;
    private ImageView img_back;
    private ViewPager viewPager_postplan;
    /**
     * List order fixes the page index, and onRestart casts each slot by index, so reordering the
     * adds in initView would make those casts throw ClassCastException.
     */
    private ArrayList<Fragment> fragmentList;

    /**
     * These fields keep the instances built in initView, but after instantiateItem replaces list
     * entries they may not be the fragments on screen; use fragmentList for the live ones.
     */
    private PostPlanFragmentOne postPlanFragmentOne;
    private PostPlanFragmenTwo postPlanFragmenTwo;
    private PostPlanFragmentThree postPlanFragmentThree;
    private PostPlanFragmentFour postPlanFragmentFour;
    private PostPlanFragmentFive postPlanFragmentFive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postplan);

        // Runs after setContentView because every findViewById in initView needs the inflated
        // layout.
        initView();

    }

    private void initView() {

        viewPager_postplan = (ViewPager) findViewById(R.id.viewPager_postplan);
        img_back = (ImageView) findViewById(R.id.img_back);
        ly_page1_postplan = (RelativeLayout) findViewById(R.id.ly_page1_postplan);
        tv_page1_postplan = (TextView) findViewById(R.id.tv_page1_postplan);
        ly_page2_postplan = (RelativeLayout) findViewById(R.id.ly_page2_postplan);
        tv_page2_postplan = (TextView) findViewById(R.id.tv_page2_postplan);
        ly_page3_postplan = (RelativeLayout) findViewById(R.id.ly_page3_postplan);
        tv_page3_postplan = (TextView) findViewById(R.id.tv_page3_postplan);
        ly_page4_postplan = (RelativeLayout) findViewById(R.id.ly_page4_postplan);
        tv_page4_postplan = (TextView) findViewById(R.id.tv_page4_postplan);
        ly_page5_postplan = (RelativeLayout) findViewById(R.id.ly_page5_postplan);
        tv_page5_postplan = (TextView) findViewById(R.id.tv_page5_postplan);


        // Fresh instances are built on every onCreate; whether they are used depends on the
        // fragment manager (see instantiateItem).
        postPlanFragmentOne = new PostPlanFragmentOne();
        postPlanFragmenTwo = new PostPlanFragmenTwo();
        postPlanFragmentThree = new PostPlanFragmentThree();
        postPlanFragmentFour = new PostPlanFragmentFour();
        postPlanFragmentFive = new PostPlanFragmentFive();

        fragmentList = new ArrayList<>();
        fragmentList.add(postPlanFragmentOne);
        fragmentList.add(postPlanFragmenTwo);
        fragmentList.add(postPlanFragmentThree);
        fragmentList.add(postPlanFragmentFour);
        fragmentList.add(postPlanFragmentFive);
        // The list is filled first because the adapter's getCount and getItem read it, giving
        // exactly five pages.
        viewPager_postplan.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        // Registered after setAdapter, so no onPageSelected call comes for the initial page 0; the
        // headers start however the layout styles them.
        viewPager_postplan.addOnPageChangeListener(this);
        img_back.setOnClickListener(this);
        ly_page1_postplan.setOnClickListener(this);
        ly_page2_postplan.setOnClickListener(this);
        ly_page3_postplan.setOnClickListener(this);
        ly_page4_postplan.setOnClickListener(this);
        ly_page5_postplan.setOnClickListener(this);

    }

    /**
     * Empty body required by ViewPager.OnPageChangeListener; only onPageSelected does work.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every branch sets all five headers, so no earlier highlight can survive. The selected
        // header gets its own drawable and white text; the rest get rectangle_middle and
        // main-colored text. Positions outside 0-4 change nothing.
        if (position == 0) {
            ly_page1_postplan.setBackgroundResource(R.drawable.rectangle_left_select);
            tv_page1_postplan.setTextColor(getResources().getColor(R.color.white));

            ly_page2_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page2_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page3_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page3_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page4_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page4_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page5_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page5_postplan.setTextColor(getResources().getColor(R.color.main));


        }
        // Example: a tap on header 2 calls setCurrentItem(1), which lands here and gives header 2
        // rectangle_middle_select.
        if (position == 1) {
            ly_page1_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page1_postplan.setTextColor(getResources().getColor(R.color.main));

            ly_page2_postplan.setBackgroundResource(R.drawable.rectangle_middle_select);
            tv_page2_postplan.setTextColor(getResources().getColor(R.color.white));

            ly_page3_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page3_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page4_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page4_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page5_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page5_postplan.setTextColor(getResources().getColor(R.color.main));

        }
        if (position == 2) {
            ly_page1_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page1_postplan.setTextColor(getResources().getColor(R.color.main));

            ly_page2_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page2_postplan.setTextColor(getResources().getColor(R.color.main));

            ly_page3_postplan.setBackgroundResource(R.drawable.rectangle_right_select);
            tv_page3_postplan.setTextColor(getResources().getColor(R.color.white));
            ly_page4_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page4_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page5_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page5_postplan.setTextColor(getResources().getColor(R.color.main));

        }
        if (position == 3) {
            ly_page1_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page1_postplan.setTextColor(getResources().getColor(R.color.main));

            ly_page2_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page2_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page3_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page3_postplan.setTextColor(getResources().getColor(R.color.main));

            // Positions 3 and 4 both use rectangle_end_select, unlike position 2, which uses
            // rectangle_right_select.
            ly_page4_postplan.setBackgroundResource(R.drawable.rectangle_end_select);
            tv_page4_postplan.setTextColor(getResources().getColor(R.color.white));
            ly_page5_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page5_postplan.setTextColor(getResources().getColor(R.color.main));

        }
        if (position == 4) {
            ly_page1_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page1_postplan.setTextColor(getResources().getColor(R.color.main));

            ly_page2_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page2_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page3_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page3_postplan.setTextColor(getResources().getColor(R.color.main));
            ly_page4_postplan.setBackgroundResource(R.drawable.rectangle_middle);
            tv_page4_postplan.setTextColor(getResources().getColor(R.color.main));

            ly_page5_postplan.setBackgroundResource(R.drawable.rectangle_end_select);
            tv_page5_postplan.setTextColor(getResources().getColor(R.color.white));

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Closes this screen; the fragments go with it.
                finish();
                break;
            case R.id.ly_page1_postplan:
                // ViewPager dispatches onPageSelected only when the item actually changes, so
                // tapping the header of the current page leaves the styling as it is.
                viewPager_postplan.setCurrentItem(0);
                break;
            case R.id.ly_page2_postplan:
                viewPager_postplan.setCurrentItem(1);
                break;
            case R.id.ly_page3_postplan:
                viewPager_postplan.setCurrentItem(2);
                break;
            case R.id.ly_page4_postplan:
                viewPager_postplan.setCurrentItem(3);
                break;
            case R.id.ly_page5_postplan:
                viewPager_postplan.setCurrentItem(4);
                break;
            default:
                break;
        }
    }


    /**
     * A non-static inner class, so it reads the enclosing activity's fragmentList directly rather
     * than keeping its own copy.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
            // the position, so the returned instance may never be shown.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment the manager already holds, such as one
            // restored after the activity is recreated, instead of the getItem instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the attached fragment back keeps fragmentList pointing at the instance
            // actually shown, which onRestart needs so that it refreshes the visible fragment.
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always five, the size the list gets in initView.
            return fragmentList.size();
        }
    }


    /**
     * Runs when the stopped activity comes back to the foreground; only the fragment on the
     * current page is told to reload, and the others keep their data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        switch (viewPager_postplan.getCurrentItem()) {
            case 0:
                // Example: with the pager on position 0, slot 0 is cast to PostPlanFragmentOne and
                // its PostRequest_updata is called.
                PostPlanFragmentOne fragmentOne = (PostPlanFragmentOne) fragmentList.get(0);
                fragmentOne.PostRequest_updata();
                break;
            case 1:
                PostPlanFragmenTwo fragmentTwo = (PostPlanFragmenTwo) fragmentList.get(1);
                fragmentTwo.PostRequest_updata();
                break;
            case 2:
                PostPlanFragmentThree fragmentThree = (PostPlanFragmentThree) fragmentList.get(2);
                fragmentThree.PostRequest_updata();
                break;
            case 3:
                PostPlanFragmentFour fragmentFour = (PostPlanFragmentFour) fragmentList.get(3);
                fragmentFour.PostRequest_updata();
                break;
            case 4:
                PostPlanFragmentFive fragmentFive = (PostPlanFragmentFive) fragmentList.get(4);
                fragmentFive.PostRequest_updata();
                break;
            // With five pages, getCurrentItem returns only 0-4, so this branch is not taken as the
            // code stands.
            default:
                break;
        }
    }
}
