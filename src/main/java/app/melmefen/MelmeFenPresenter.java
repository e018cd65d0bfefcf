/*
 * Keeps a paged, growing list of MelmeFen entries for one screen, plus a finish action.
 * refreshTasks resets to page 1 and clears the list, and loadNextPage moves to the next page. Both
 * go through fetchTasks, which stops with a loaded footer once the stored total is reached.
 * Otherwise it asks MelmeFenModel for pageIndex with a page size of 10. Each response appends its
 * entries, records the server total and hands the whole list to the view.
 */
package app.melmefen;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.MelmeFenEntity;
import cn.privabex.trwuliu.driver.bean.MelmeFenResult;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class MelmeFenPresenter<V extends MelmeFenView> extends ErrorHandlingPresenter<V> {
    private MelmeFenModel taskModel;
    //第几页
    private int pageIndex = 1;
    //每页几条数据
    private final int pageSize = 10;
    //总共几条数据
    private int total = 0;
    /**
     * Holds every page received since the last refresh; the same list instance is passed to the
     * view each time.
     */
    private List<MelmeFenEntity> tasks = new ArrayList<>();

    /**
     * Advances the page before fetching; if the fetch fails the index is put back, so the next
     * call asks for that page again.
     */
    public void loadNextPage(int status) {
        pageIndex++;
        fetchTasks(status);
    }

    public void refreshTasks(int status) {
        pageIndex = 1;
        total = 0;
        tasks.clear();
        fetchTasks(status);
    }

    /**
     * 加载当前页的任务；已全部加载时只刷新底部状态
     */
    private void fetchTasks(int status) {
        if (viewRef.get() == null) {
            return;
        }
        int cleanSize = total;
        // A total of 0 means no response has arrived yet, so the first fetch always goes out.
        // Example: with total 23, pages 1 and 2 give 20 entries and page 3 gives 3. The next
        // loadNextPage then sees 23 >= 23 and only sets the footer.
        if (cleanSize != 0 && tasks != null && tasks.size() >= cleanSize) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        taskModel.loadMineTasks(new ResultCallback<MelmeFenResult>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData error) {
                // The floor of 1 keeps a failed refresh or first page at index 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (error != null) viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                this.onError(errorData);
            }

            @Override
            public void onNext(MelmeFenResult result) {
                if (result != null) {
                    // Page 1 replaces rather than appends, so a first-page response never stacks
                    // on top of older entries.
                    if (pageIndex == 1) {
                        tasks.clear();
                    }
                    // Overwritten on every page, so the stop check in fetchTasks uses the most
                    // recent server total.
                    total = result.getTotal();
                    tasks.addAll(result.getList());
                    viewRef.get().updateMelmeFen(tasks);
                }
            }
        }, status, pageIndex, pageSize);
    }

    public void finishTask(long id) {
        if (viewRef.get() == null) return;
        // finishMelmeFen drops the previous finish call first, so only the latest finishTask
        // reports back.
        taskModel.finishMelmeFen(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (error != null) viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                this.onError(errorData);
            }

            // Any successful response, whatever its Boolean value, moves the view on to
            // startMelmeFen.
            @Override
            public void onNext(Boolean aBoolean) {
                //继续运输
                viewRef.get().startMelmeFen();
              

            }
        }, id);
    }

    @Override
    protected void initModels() {
        super.initModels();
        // Created after super.initModels(); fetchTasks and finishTask both call it.
        taskModel = new MelmeFenModel(this);
    }
}
