/*
 * Drives the paged feedback list and rating submission for a FeedbackView, keeping the page
 * number, the server's total and the accumulated entries across calls. reload resets to page 1 and
 * loadNextPage advances the page; both end in loadFeedbacks, which stops early once the list
 * already holds the reported total. Model results reach the view through the weak view reference:
 * page 1 replaces the list and later pages append to it. Login errors go to the inherited
 * handleError with the view's activity, so the view must be a Fragment.
 */
package feedback2;

import androidx.fragment.app.Fragment;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.bean.FeedbackList;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class FeedbackPresenter<V extends FeedbackView> extends ErrorHandlingPresenter<V> {
    private FeedbackModel model;
    /**
     * Fixed page size sent with every list request.
     */
    private final int pageSize = 10;
    private int pageNum=1;
    /**
     * Entry count reported by the server; 0 means not yet known, which turns off the end-of-list
     * check.
     */
    private int total=0;
    /**
     * Accumulated entries; the same list instance is handed to the view on every update.
     */
    private List<FeedbackEntity> feedbacks=new ArrayList<>();

    public void submitComment(QuaveRaRequest quaveRaRequest){
        // Nothing is sent when no view is attached.
        if(viewRef.get()!=null){
            model.submitComment(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    viewRef.get().quaveRaResult();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData!=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Reuses onError to close the dialog and show the message, then lets the base
                    // class react; the cast assumes the view is a Fragment.
                    onError(errorData);
                    handleError(((Fragment) viewRef.get()).getActivity(),errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },quaveRaRequest);
        }
    }

    public void loadNextPage(){
        // Advanced before the request; onError steps it back if this page fails.
        pageNum++;
        loadFeedbacks();
    }

    public void reload(){
        pageNum=1;
        // Clearing total disables the end-of-list check, so page 1 is always requested.
        total=0;
        loadFeedbacks();
    }

    public void loadFeedbacks(){
        if(viewRef.get()!=null){
            // End of list: with total 23 and 23 entries held, the footer shows the loaded state
            // and no request is sent.
            if(total!=0 && feedbacks!=null && feedbacks.size()>=total){
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }
            model.loadFeedbacks(new ResultCallback<FeedbackList>() {
                @Override
                public void onNext(FeedbackList feedbackList) {
                    if(feedbackList!=null){
                        // Page 1 replaces the old entries, but only once fresh data arrives; until
                        // then a reload keeps showing the previous list.
                        if(pageNum==1){
                            feedbacks.clear();
                        }
                        total=feedbackList.getTotal();
                        feedbacks.addAll(feedbackList.getList());
                        viewRef.get().showFeedbacks(feedbacks);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onError(ErrorData errorData) {
                    // Undoes loadNextPage's increment so the next load asks for the same page
                    // again; page 1 is never decremented.
                    if(pageNum>1){
                        pageNum--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    if(errorData!=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError(((Fragment) viewRef.get()).getActivity(),errorData);
                    viewRef.get().onLoginRequired();
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },pageNum,pageSize);
        }
    }

    @Override
    protected void initModels() {
        super.initModels();
        // Created after the base class's models, with this presenter passed as owner.
        model=new FeedbackModel(this);
    }
}
