package cn.privabex.trwuliu.driver.business.mine.center.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.PointsDetailsAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.points.PointsDetailsPresenter;
import app.points.PointsDetailsView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.PointsDetailsEntity;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.List;

/**
 * 积分明细，分页显示积分变动
 */
public class PointsDetailsActivity extends DriverBasePActivity<PointsDetailsView,
        PointsDetailsPresenter<PointsDetailsView>> implements PointsDetailsView,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener {

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView headerText;
    private FooterStateController footerView;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    private PointsDetailsAdapter adapter;

    @Override
    protected PointsDetailsPresenter<PointsDetailsView> createPresenter() {
        return new PointsDetailsPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_points_details);
        initView();
        initListener();
        refreshLayout.autoRefresh();
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
    }

    private void initView() {
        headerText = findViewById(R.id.tv_header);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.rl_left);

        refreshLayout = findViewById(R.id.points_details_refresh);
        recyclerView = refreshLayout.zRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.drawable.img_empty,
                getResources().getString(R.string.empty_ziliao), null, EmptyEnum.STATUE_DEFAULT));
        //底部加载更多
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerLayout = new FooterView(this, footerView);

        adapter = new PointsDetailsAdapter();
        adapter.addRvEmptyView(emptyView).addRvFooterView(footerLayout);
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.points_details_title));
        headerText.setText(getResources().getString(R.string.global_app_name));
    }

    @Override
    public void updatePointsDetails(List<PointsDetailsEntity> points) {
        if (recyclerView != null) {
            adapter.setData(points);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        presenter.reload();
    }

    @Override
    public void onLoad() {
        presenter.loadNextPage();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        footerView.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

}
