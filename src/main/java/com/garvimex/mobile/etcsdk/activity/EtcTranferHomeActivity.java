/*
 * Builds a screen with a title bar and a ViewPager whose pages come from one list of fragments,
 * which iniView fills with a single PreChangeEtc page. iniView looks up every view, wires the back
 * button to finish the activity, fills the list and only then attaches the adapter, since the
 * adapter reads the list on demand. Selecting a page triggers a simulated click on the matching
 * tab layout, keeping the tabs in step with the pager. Three static strings hold values that
 * outlive any single instance of the activity.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvimex.mobile.lib.ViewUtils;
import com.garvimex.mobile.sdk.etc.R;

import java.util.ArrayList;

public class EtcTranferHomeActivity extends FragmentActivity {

    protected ImageView btnBack;
    protected ImageView btnRight;
    TextView headTitle;
    private LinearLayout layoutRecharege;
    private LinearLayout layoutEtc;
    private TextView txtRecharege;
    private TextView txtEtc;
    /**
     * Logcat tag
     */
    private static final String LOG_TAG = "garvimex";

    LinearLayout progressLayout;
    private ViewPager myViewpage;
    private ArrayList<Fragment> fragmentlist=new ArrayList<>();
    private TextView txtShip;
    private RelativeLayout settingTitle;
    private ImageView jiantouRight;
    /**
     * Static, so these values are shared by every instance and persist for the life of the
     * process; nothing in this class writes them.
     */
    public static String tempEtcNo = "";
    public static String tempCardNo = "";
    public static String tempName = "";

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.garvimex_layout_quancun_home);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        iniView();
        // Must follow iniView, because btnRight is only looked up there and is still null before
        // it.
        btnRight.setVisibility(View.INVISIBLE);
    }

    private void iniView() {
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        layoutEtc = (LinearLayout) findViewById(R.id.layout_etc);
        layoutRecharege = (LinearLayout) findViewById(R.id.layout_recharege);
        txtRecharege = (TextView) findViewById(R.id.txt_recharege);
        txtEtc = (TextView) findViewById(R.id.txt_etc);
        myViewpage = (ViewPager) findViewById(R.id.my_viewpage);

        btnBack=(ImageView)findViewById(R.id.left_btn);
        btnRight=(ImageView)findViewById(R.id.right_btn);
        jiantouRight = (ImageView)findViewById(R.id.jiantou_right);
        headTitle=(TextView) findViewById(R.id.title);
        txtShip = (TextView) findViewById(R.id.txt_ship);
        settingTitle = (RelativeLayout) findViewById(R.id.setting_title);

        headTitle.setText("ETC充值");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Added before setAdapter so getCount already reports the page when the pager first lays
        // out.
        fragmentlist.add(new PreChangeEtc());

        myViewpage.setAdapter(new MyFragmentAdpter(getSupportFragmentManager()));
        myViewpage.setOnPageChangeListener(my_OnPageChangeListener);
        txtShip.setText("目前只支持山东ETC卡充值/写卡。");
        // The text is set but the view starts hidden.
        txtShip.setVisibility(View.GONE);

        jiantouRight.setImageResource(R.drawable.garvimex_prompt_delete);
        // Tapping the icon hides the whole settingTitle bar; nothing in this class shows it again.
        jiantouRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingTitle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Serves pages straight from fragmentlist, so page count and order follow that list;
     * FragmentPagerAdapter calls getItem only for positions it has not created a fragment for yet.
     */
    private class MyFragmentAdpter extends FragmentPagerAdapter {

        public MyFragmentAdpter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentlist.get(position);


            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

    }

    ViewPager.OnPageChangeListener my_OnPageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.i("MYW",String.valueOf(position));
            switch (position) {
                case 0:
                    layoutRecharege.performClick();
                    break;
                case 1:
                    layoutEtc.performClick();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
