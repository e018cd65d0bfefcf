/*
 * Shows the user's feedback list in a pull-to-refresh, load-more recycler view, leaving all
 * loading and rating submission to FeedbackPresenter and receiving results as its FeedbackView.
 * The root view is inflated once and reused; later onCreateView calls only detach it from its old
 * parent. Pull-to-refresh calls presenter.reload and load-more calls loadNextPage. The list also
 * reloads on every resume, after a successful rating, and after activity results other than
 * request code 2. Tapping an item opens the detail screen, and the item's two buttons submit a
 * rating for that entry.
 */
package feedback2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import app.adapter.FeedbackAdapter;
import app.driver.adapter.SimpleActionHolder;
import app.empty.lite.EmptyDataLite;
import footer.FooterStateController;
import footer.FooterView;
import mvp.base.BaseProgressFragment;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.business.mine.feedback.detail.FeedbackDetailActivity;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;

import java.util.List;

/**
 * 我的反馈列表
 */
public class MyFeedbackFragment extends BaseProgressFragment<FeedbackView,FeedbackPresenter<FeedbackView>> implements FeedbackView,ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    /**
     * Kept across view recreations so the layout, adapter and listeners are built only once.
     */
    private View rootView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FeedbackAdapter adapter;
    /**
     * Footer state shared with the FooterView; changing it and notifying the recycler view redraws
     * the footer.
     */
    private FooterStateController footerData;

    //加载数据
    private void loadInitialData(){
        // The first load takes the same path as pull-to-refresh, starting from page 1.
        onRefresh();
    }

    //初始化监听器
    private void initListener(){
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int type) {
                List<FeedbackEntity> feedbacks = adapter.getData();
                // The position indexes the adapter's current data, which is the presenter's list
                // passed in by showFeedbacks.
                if(feedbacks!=null){
                    startActivity(new Intent(getActivity(), FeedbackDetailActivity.class)
                            .putExtra("feedbackId",feedbacks.get(position).getId()));
                }
            }
        });
        adapter.setOnItemClickListener(new FeedbackAdapter.FeedbackListener() {
            @Override
            public void onPrimaryClick(int position) {
                List<FeedbackEntity> feedbacks = adapter.getData();
                if(feedbacks!=null){
                    // The primary button submits rating type 2; the secondary button below submits
                    // type 1.
                    submitComment(feedbacks.get(position).getId(), 2);
                }
            }

            @Override
            public void onSecondaryClick(int position) {
                List<FeedbackEntity> feedbacks = adapter.getData();
                if(feedbacks!=null){
                    submitComment(feedbacks.get(position).getId(), 1);
                }
            }
        });
    }

    //提交评价
    private void submitComment(long id,int commentType){
        // The rating is sent with an empty text field.
        QuaveRaRequest quaveRaRequest = new QuaveRaRequest(id, commentType, "");
        presenter.submitComment(quaveRaRequest);
    }

    //初始化控件
    private void initView(){
        refreshLayout=rootView.findViewById(R.id.frg_my_feedback_refresh_layout);
        recyclerView=refreshLayout.zRecyclerView;
        adapter=new FeedbackAdapter();
        // The footer starts hidden until the presenter reports a state.
        footerData=new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        // Placeholder the adapter shows when there are no entries, with the no-data image and
        // message.
        SimpleActionHolder tempH=new SimpleActionHolder(getActivity(),new EmptyDataLite(R.mipmap.ic_nodata, getResources().getString(R.string.your_feedback_calm),null,EmptyEnum.STATUE_DEFAULT));
        adapter.addRvFooterView(new FooterView(getActivity(),footerData))
                .addRvEmptyView(tempH);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected FeedbackPresenter<FeedbackView> createPresenter() {
        return new FeedbackPresenter<>();
    }

    @Override
    public void showFeedbacks(List<FeedbackEntity> feedbacks) {
        adapter.setData(feedbacks);
        // Full redraw, because the presenter hands over the whole accumulated list each time.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void quaveRaResult() {
        if(refreshLayout!=null){
            // After a successful rating the list reloads from page 1 through the refresh layout.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
        footerData.setRvFooterViewStatue(rvFooterViewStatue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoginRequired() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result 1 closes the hosting activity; any other request code
        // triggers a reload.
        if(requestCode==2){
            if(resultCode==1){
                getActivity().finish();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to the previous container and must be detached
        // before it is returned again.
        if(rootView!=null){
            ViewGroup parentViewGroup=(ViewGroup)rootView.getParent();
            if(parentViewGroup!=null){
                parentViewGroup.removeView(rootView);
            }
        } else {
            rootView=inflater.inflate(R.layout.frg_my_feedback,container,false);
            // initView must run first, because the load and the listeners use the refresh layout
            // and adapter it creates.
            initView();
            loadInitialData();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onLoad() {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, including the first display right after loadInitialData;
        // the model drops any list call still running.
        onRefresh();
    }
}
