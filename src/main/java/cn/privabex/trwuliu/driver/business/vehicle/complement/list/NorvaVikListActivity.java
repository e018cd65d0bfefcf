/*
 * Shows a list of vehicles with pull-to-refresh, an empty placeholder and a hidden footer, and
 * loads it as soon as the page is created. Tapping an entry whose supply-doc status is neither 1
 * nor 3 opens NorvaVikActivity for that vehicle with request code 100, and a RESULT_OK return
 * reloads the list. onCreate must call initView before initData and initListener, because both
 * read the widgets and adapter that initView assigns. Data comes back through the NorvaVikView
 * callbacks updateNorvaVik and closeRefresh.
 */
package cn.privabex.trwuliu.driver.business.vehicle.complement.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.NorvaVikAdapter;
import app.norvavik.NorvaVikPresenter;
import app.norvavik.NorvaVikView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;
import cn.privabex.trwuliu.driver.business.vehicle.complement.NorvaVikActivity;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.List;

public class NorvaVikListActivity extends DriverBasePActivity<NorvaVikView, NorvaVikPresenter<NorvaVikView>> implements NorvaVikView, ZRvRefreshLayout.OnRefreshListener {
  // 返回控件
  private TextView backText;
  // 标题控件
  private TextView titleText;
  // 返回布局
  private RelativeLayout backButton;
  private ZRvRefreshLayout refreshLayout;
  // 列表控件
  private ZRecyclerView recyclerView;
  private FooterStateController footerStatus;
  private NorvaVikAdapter adapter;

  /**
   * 初始化控件
   */
  private void initView() {
    // 返回控件
    backText = findViewById(R.id.tv_back);
    // 标题控件
    titleText = findViewById(R.id.tv_title);
    // 返回布局
    backButton = findViewById(R.id.rl_back);

    // 下拉刷新布局
    refreshLayout = findViewById(R.id.rv_refresh);
    // 从刷新布局中获取列表控件
    recyclerView = refreshLayout.zRecyclerView;
    // 空数据视图
    EmptyView emptyView = new EmptyView(this,
            new EmptyDataLite(R.mipmap.ic_empty_vehicle, getResources().getString(R.string.norva_vik_empty), null, EmptyEnum.STATUE_DEFAULT));
    // 底部状态初始化
    footerStatus = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
    FooterView footerView = new FooterView(this, footerStatus);

    adapter = new NorvaVikAdapter();
    // The empty view and the footer are registered on the adapter before it is attached to the
    // list, so the list already has them when the first data arrives.
    adapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
    recyclerView.setAdapter(adapter);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    backText.setText(getResources().getString(R.string.back));
    titleText.setText(getResources().getString(R.string.norva_vik_title));
    // The first load is requested here, before initListener runs, so the request starts while the
    // page is still being created.
    onRefresh();
  }

  /**
   * 初始化监听器
   */
  private void initListener() {
    refreshLayout.setRefreshListener(this);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    adapter.setRvItemClickListener(new OnRvItemClickListener() {
      @Override
      public void onRvItemClick(View view, int viewType, int position) {
        // The position indexes the adapter data directly, and a null entry at that position is
        // ignored.
        NorvaVikEntity vehicleEntity = adapter.getData().get(position);
        if (vehicleEntity == null) {
          return;
        }
        int status = vehicleEntity.getSupplyDocStatus();
        // Entries with status 1 or 3 cannot be tapped; every other status opens the completion
        // page.
        if (status == 1 || status == 3) {
          return;
        }
        //点击时 补齐车辆资料
        startActivityForResult(new Intent(NorvaVikListActivity.this, NorvaVikActivity.class)
                .putExtra("vehicleId", vehicleEntity.getId()), 100);
      }
    });

  }

  @Override
  protected NorvaVikPresenter<NorvaVikView> createPresenter() {
    return new NorvaVikPresenter<>();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.driver_activity_complement_vehicle_list);
    initView();
    initData();
    initListener();
  }

  @Override
  public void closeRefresh() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void updateNorvaVik(List<NorvaVikEntity> vehicleList) {
    // Each result replaces the whole adapter data and redraws the full list.
    adapter.setData(vehicleList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onRefresh() {
    // The refresh indicator is closed right away, before the request goes out, not when the data
    // arrives.
    closeRefresh();
    presenter.loadNorvaVik();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from request 100 reloads the list; a cancelled return leaves it unchanged.
    if (requestCode == 100 && resultCode == RESULT_OK) {
      onRefresh();
    }
  }
}
