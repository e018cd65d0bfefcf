/*
 * Shows recommended goods messages in a list with pull-to-refresh and paging. onCreate builds the
 * adapter with an empty view and a state-driven footer, then initData marks all messages read and
 * starts the first refresh, and initListener wires the refresh layout, item actions and back
 * button. The presenter reports back through updateRecommendGoods, closeProRefresh and
 * refreshFooterView. The footer state lives in the shared footerView controller, which
 * refreshFooterView changes before redrawing. Tapping an item's ask action parses the item's JSON
 * content and opens the goods detail screen.
 */
package cn.privabex.trwuliu.driver.business.message.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.GoodsAdapter;
import app.driver.callback.GoodsActionListener;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.message.MessageListPresenter;
import app.message.MessageListView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;
import cn.privabex.trwuliu.driver.bean.MessageGoodsEntity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import com.google.gson.Gson;
import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.HashMap;
import java.util.List;

public class GoodsRecommendActivity extends DriverBasePActivity<MessageListView,
        MessageListPresenter<MessageListView>> implements MessageListView,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private GoodsAdapter adapter;

    /**
     * Passed unchanged as the createBy extra on every goods detail launch from this screen.
     */
    private int createBy = 9; //消息界面的货源推荐

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView headerText;
    /**
     * Holds the footer's current state; the FooterView built in initView reads it, and
     * refreshFooterView changes it.
     */
    private FooterStateController footerView;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    private void initData() {
        presenter.markAllRead();
        // Starts the first page through the same presenter call a pull gesture uses.
        onRefresh();
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        adapter.setOnGoodsClickListener(new GoodsActionListener() {

            @Override
            public void onGoodsAskClick(int pos) {
                // pos indexes the adapter's current data list, so the list must still match what
                // is on screen.
                CommonMessageEntity data = adapter.getData().get(pos);
                if (data == null) {
                    return;
                }
                // The item's content is a JSON string; a null parse result ends the click without
                // opening anything.
                MessageGoodsEntity message = new Gson().fromJson(data.getContent(), MessageGoodsEntity.class);
                if (message == null) {
                    return;
                }
                // The analytics event carries only the plan number from the parsed content.
                HashMap<String, Object> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("plan_no", message.getPlanNo());
                umengBuriedPoint(stringStringHashMap, UmengUtil.CLICK_MESSAGE_ORDER_RECOMMEND);
                // planId comes from the list item's object id, while supplyId and supplyType come
                // from the parsed content.
                startActivity(new Intent(GoodsRecommendActivity.this, GoodsDetailActivity.class)
                        .putExtra("backName", "找货")
                        .putExtra("createBy",createBy)
                        .putExtra("showType", "nature")
                        .putExtra("planId", data.getObjId())
                        .putExtra("supplyId", message.getSupplyId())
                        .putExtra("supplyType", message.getSupplyType()));
            }

            // The other item actions are deliberately empty on this screen.
            @Override
            public void onItemClick(int pos) {}

            @Override
            public void onGoodsDetailClick(int pos) {}

            @Override
            public void onGoodsCall(int pos) {}
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        headerText = findViewById(R.id.tv_header);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.rl_left);

        refreshLayout = findViewById(R.id.refresh_layout_find);
        // The list is the refresh layout's inner view, so refreshLayout must be found first.
        recyclerView = refreshLayout.zRecyclerView;

        adapter = new GoodsAdapter();
        EmptyView emptylView = new EmptyView(this, new EmptyDataLite(R.drawable.icon_no_order_record,
                getResources().getString(R.string.find_good_no_title), null, EmptyEnum.STATUE_DEFAULT));
        // The footer starts hidden until the presenter sets another state.
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerLayout = new FooterView(this, footerView);
        // The empty view and footer are attached before setAdapter so they are in place for the
        // first bind.
        adapter.addRvEmptyView(emptylView).addRvFooterView(footerLayout);
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.home_find_goods_recommend));
        headerText.setText(getResources().getString(R.string.global_app_name));
    }

    @Override
    protected MessageListPresenter<MessageListView> createPresenter() {
        return new MessageListPresenter<>();
    }

    @Override
    public void updateRecommendGoods(List<CommonMessageEntity> data) {
        // The adapter's data is replaced by the given list, and the whole list is redrawn.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_goods_recommend);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onLoad() {
        presenter.nextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void closeProRefresh() {
        // Clears both the pull spinner and the load-more flag. Each is null-checked in case the
        // callback comes before initView or after the views are gone.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        footerView.setRvFooterViewStatue(statue);
        // The footer is redrawn only after the controller holds the new state.
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void stampMessageRead(List<CommonMessageEntity> list) {}

}
