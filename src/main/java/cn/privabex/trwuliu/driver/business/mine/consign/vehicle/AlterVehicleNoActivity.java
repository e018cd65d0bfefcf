/*
 * Shows vehicle-number change approval records, split into three status tabs. Each tab's position
 * maps to a numeric type. Selecting a tab stores that type in selectedType and asks the presenter
 * to reload, and load-more uses the same type. The presenter answers through updateAlterData,
 * closeRefresh and refreshFooterView. Tapping a record opens a bottom confirmation popup, and
 * confirming sends that record's id through presenter.commonAlter; refuseCommonAlter then reloads
 * the current tab.
 */
package cn.privabex.trwuliu.driver.business.mine.consign.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AlterDataEntity;
import cn.privabex.trwuliu.driver.bean.ConsignTabEntity;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPopup5;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ConsignTabAdapter;
import app.adapter.AlterDataListAdapter;
import app.camera.ActionThrottle;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;

import alter.AlterPresenter;
import alter.AlterView;

import footer.FooterStateController;
import footer.FooterView;

/**
 * 车牌号更改
 */
public class AlterVehicleNoActivity extends DriverBasePActivity<AlterView, AlterPresenter<AlterView>>
    implements AlterView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

  private TextView titleView;
  private TextView subtitleView;

  private RelativeLayout backLayout;
  private ZRecyclerView tabRecyclerView;
  private ZRvRefreshAndLoadMoreLayout refreshLayout;
  private ZRecyclerView listRecyclerView;

  private ConsignTabAdapter tabAdapter;
  /**
   * Holds one entity per entry in tabTitles. Each entity's pos equals its list index, which the
   * tab click listener relies on.
   */
  private List<ConsignTabEntity> tabList = new ArrayList<>();
  private AlterDataListAdapter alterAdapter;
  private FooterStateController footerController;
  /**
   * Type of the checked tab, from 1 to 3. It is passed to the presenter on every refresh and
   * load-more, so both always fetch the same tab.
   */
  private int selectedType;

  /**
   * Order fixes each tab's type: index 0 gets type 1, index 1 gets type 2, and index 2 gets type
   * 3.
   */
  private static final String[] tabTitles = new String[] { "确认中", "已确认", "已拒绝" };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.driver_activity_alter_vehicleno);
    // initView must run first, because initTabs fills tabAdapter and its closing onRefresh
    // triggers a load that ends in alterAdapter.
    initView();
    initData();
    initListener();
  }

  private void initView() {
    titleView = (TextView) findViewById(R.id.tv_title);
    subtitleView = (TextView) findViewById(R.id.tv_subtitle);
    backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    tabRecyclerView = (ZRecyclerView) findViewById(R.id.recyclerview);
    refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.swipe_target);
    // The list is the recycler owned by the refresh layout, so closeRefresh and
    // notifyFooterChanged act on the view that layout drives.
    listRecyclerView = refreshLayout.zRecyclerView;

    tabAdapter = new ConsignTabAdapter();
    // A wrapping row with SPACE_AROUND spreads the three tab cells across the width and moves a
    // cell to a new line if they do not fit.
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW,
        FlexWrap.WRAP);
    flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_AROUND);
    tabRecyclerView.setLayoutManager(flexboxLayoutManager);
    tabRecyclerView.setAdapter(tabAdapter);

    // 设置空数据
    EmptyDataLite emptyDataLite = new EmptyDataLite(R.mipmap.ic_empty_record,
        getResources().getString(R.string.record_empty), null, EmptyEnum.STATUE_DEFAULT);
    EmptyView emptyView = new EmptyView(this, emptyDataLite);

    // 设置尾部状态
    footerController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
    FooterView footerView = new FooterView(this, footerController);
    alterAdapter = new AlterDataListAdapter();
    alterAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
    listRecyclerView.setAdapter(alterAdapter);

    titleView.setText(getResources().getString(R.string.modify_vehicle_no));
    subtitleView.setText(getResources().getString(R.string.back));
  }

  @Override
  public void onRefresh() {
    // Refresh and load-more both send selectedType, so pages never mix records from different
    // tabs.
    presenter.refreshAlterData(selectedType);
  }

  @Override
  public void onLoad() {
    presenter.loadMoreAlterData(selectedType);
  }

  private void initData() {
    initTabs();
  }

  private void initTabs() {
    for (int i = 0; i < tabTitles.length; i++) {
      ConsignTabEntity tabEntity = new ConsignTabEntity();
      // Type is the index plus one; for example, "已拒绝" at i = 2 gets type 3.
      tabEntity.setType(i + 1);
      if (i == 0) {
        tabEntity.setChecked(true);
      } else {
        tabEntity.setChecked(false);
      }
      tabEntity.setPos(i);
      tabEntity.setTitle(tabTitles[i]);
      tabList.add(tabEntity);
    }

    tabAdapter.setData(tabList);
    tabAdapter.notifyDataSetChanged();
    // Starts on the first tab (type 1) and then fetches its data right away.
    selectedType = tabList.get(0).getType();

    onRefresh();
  }

  private void initListener() {
    backLayout.setOnClickListener(this);
    refreshLayout.setOnRefreshAndLoadMoreListener(this);
    tabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
      @Override
      public void onRvItemClick(View view, int position, int id) {
        // Clears every tab and checks only the one whose pos matches, so exactly one tab stays
        // checked.
        for (ConsignTabEntity entity : tabList) {
          if (entity.getPos() == position) {
            entity.setChecked(true);
          } else {
            entity.setChecked(false);
          }
        }
        tabAdapter.notifyDataSetChanged();
        // Indexes tabList by the adapter position, which is valid because pos and list index are
        // the same.
        selectedType = tabList.get(position).getType();
        onRefresh();
      }
    });

    alterAdapter.setOnItemClickListener(new AlterDataListAdapter.AlterDataListClickListener() {
      @Override
      public void onPrimaryClick(int position) {
        AlterDataEntity entity = alterAdapter.getData().get(position);
        if (entity == null) return;

        // The primary action passes false and the secondary action passes true; that flag decides
        // the popup message and the request's updateStatus.
        requestApproval(entity, false);
      }

      @Override
      public void onSecondaryClick(int position) {
        AlterDataEntity entity = alterAdapter.getData().get(position);
        if (entity == null) return;

        requestApproval(entity, true);
      }
    });
  }

  @Override
  protected AlterPresenter<AlterView> createPresenter() {
    return new AlterPresenter<>();
  }

  @Override
  public void updateAlterData(List<AlterDataEntity> alterDataList) {
    // Replaces the whole list rather than appending, so the presenter hands over the full set to
    // show.
    alterAdapter.setData(alterDataList);
    alterAdapter.notifyDataSetChanged();
  }

  @Override
  public void closeRefresh() {
    // Ends both the pull-to-refresh spinner and the load-more state, so a refresh and a load-more
    // can finish with the same call.
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
    if (listRecyclerView != null) {
      listRecyclerView.setLoading(false);
    }
  }

  @Override
  public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
    // The controller's state must change before notifyFooterChanged, or the footer would redraw
    // with the old state.
    footerController.setRvFooterViewStatue(rvFooterViewStatue);
    listRecyclerView.notifyFooterChanged();
  }

  @Override
  public void refuseCommonAlter() {
    // Reloads the currently selected tab so its list reflects the latest data.
    onRefresh();
  }

  @Override
  public void onClick(View v) {
    // Taps that ActionThrottle judges too rapid are dropped before any navigation.
    if (ActionThrottle.isFastClick()) return;
    switch (v.getId()) {
      case R.id.rl_back:
        finish();
        break;
    }
  }

  /**
   * 同意或拒绝变更的确认弹框
   */
  private void requestApproval(AlterDataEntity entity, boolean isAgreeReq) {
    final ConfirmPopup5 dialog = new ConfirmPopup5(this);
    // isAgreeReq picks the message: true shows the agree text, false shows the reject text.
    if (isAgreeReq) {
      dialog.setMessage(getResources().getString(R.string.alter_vehicle_agree_message));
    } else {
      dialog.setMessage(getResources().getString(R.string.alter_vehicle_reject_message));
    }

    dialog.setCancelText(getResources().getString(R.string.popup_cancel))
        .setConfirmText(getResources().getString(R.string.sure))
        .setListener(new ConfirmPopup5.ConfirmListener() {
          @Override
          public void onCancel() {
            dialog.dismiss();
          }

          @Override
          public void onConfirm() {
            // The popup closes before the request is sent, so it does not stay open while the call
            // runs.
            dialog.dismiss();
            AlterCommonRequest request = new AlterCommonRequest();
            // The same flag that chose the message becomes updateStatus, so the text the user
            // confirmed matches what is sent.
            request.setUpdateStatus(isAgreeReq);
            List<Long> list = new ArrayList<>();
            // The request takes a list of ids, but here it carries only the tapped record's id.
            list.add(entity.getId());
            request.setApprovalIds(list);
            presenter.commonAlter(request);
          }
        });
    dialog.showBottom();
  }
}
