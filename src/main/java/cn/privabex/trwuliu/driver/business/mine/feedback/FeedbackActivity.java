/*
 * Hosts two pages, My Feedback and Exception Report, in a ViewPager linked to a TabLayout. The
 * first tab is selected on start. The commit button opens CommitFeedbackActivity with a back-label
 * extra and request code 1. The setup order is views, then listeners, then data.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.google.android.material.tabs.TabLayout;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PagerFragmentAdapter;

import mvp.base.BaseView;

import app.quavera.QuaveRaPresenter;

import feedback2.MyFeedbackFragment;
import report.ExceptionReportFragment;

public class FeedbackActivity extends DriverBasePActivity<BaseView, QuaveRaPresenter<BaseView>>
    implements BaseView, View.OnClickListener {

  private TextView titleView;
  private TextView subtitleView;
  private ImageView backButton;

  private TextView feedbackButton;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * This order must match the order of fragments added in initData, because the pager adapter
   * pairs titles and fragments by index.
   */
  private String[] pageTitles = new String[] { "我的反馈", "异常上报" };
  private List<String> titleList = new ArrayList<>();
  private List<Fragment> fragmentList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.driver_activity_feedback);
    initView();
    // Listeners are attached before initData, so the tab listener is already registered when the
    // tabs are built and selected.
    initListener();
    initData();
  }

  private void initView() {
    titleView = (TextView) findViewById(R.id.tv_title);
    subtitleView = (TextView) findViewById(R.id.tv_subtitle);
    backButton = (ImageView) findViewById(R.id.iv_back);
    feedbackButton = (TextView) findViewById(R.id.tv_commit_feedback);
    tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
  }

  private void initData() {
    titleView.setText("我的反馈");
    subtitleView.setText("帮助与反馈");

    // Copies the titles in order into the list the adapter needs.
    for (String name : pageTitles) {
      titleList.add(name);
    }

    fragmentList.add(new MyFeedbackFragment());
    fragmentList.add(new ExceptionReportFragment());
    // Titles and fragments are passed as parallel lists of equal length (two each).
    PagerFragmentAdapter pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(),
        titleList, fragmentList);
    viewPager.setAdapter(pagerFragmentAdapter);
    // Builds the tabs from the adapter and keeps tab selection and page swipes in sync.
    tabLayout.setupWithViewPager(viewPager);
    // getTabAt(0) exists because two pages were added above.
    tabLayout.getTabAt(0).select();
  }

  private void initListener() {
    backButton.setOnClickListener(this);
    feedbackButton.setOnClickListener(this);

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      // All three callbacks are empty; switching pages is handled by the pager link.
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  @Override
  protected QuaveRaPresenter<BaseView> createPresenter() {
    return new QuaveRaPresenter<>();
  }

  @Override
  public void onClick(View v) {
    // Rapid repeated taps are ignored before any navigation.
    if (ClickUtils.isFastClick()) return;

    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_commit_feedback:
        // Request code 1 and the "backname" extra go to the commit screen.
        startActivityForResult(
            new Intent(FeedbackActivity.this, CommitFeedbackActivity.class).putExtra("backname", "意见反馈"),
            1);
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
