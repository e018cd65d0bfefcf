/*
 * Pages through the news list, keeping every loaded item in newsList and the server's total in
 * total. reloadFirstPage restarts at page 1 and loadNextPage moves one page on. Both go through
 * loadNews, which stops once the list holds total items.
 */
package bridavia;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.NewsEntity;
import cn.privabex.trwuliu.driver.bean.BridaViaEntity;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class BridaViaPresenter<V extends BridaViaView>extends
		ErrorHandlingPresenter<V> {

	private BridaViaModel newsModel;
	private int currentPage;
	private final int pageSize = 10;
	/**
	 * Zero means no total is known yet, which turns off the end-of-list check.
	 */
	private  int total=0;
	private final List<NewsEntity> newsList = new ArrayList<>();
	
	@Override
	protected void initModels() {
		super.initModels();
		newsModel = new BridaViaModel(this);
	}

	public void loadNextPage(){
		currentPage++;
		loadNews();
	}

    public void reloadFirstPage(){
		currentPage = 1;
		total=0;
		loadNews();
	}

	public void loadNews(){
		if(viewRef.get() == null){
			return;
		}
		// With pageSize 10 and total 25, pages 1 to 3 bring 25 items, so the next loadNextPage
		// shows the loaded footer and sends no request.
		if(total!=0&&newsList!=null&&newsList.size()>=total){
			viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
			return;
		}
		newsModel.requestNews(new ResultCallback<BridaViaEntity>() {
			@Override
			public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override
			public void onNext(BridaViaEntity result) {
				if(result==null){
					return;
				}
				// Page 1 replaces the list instead of appending to it, so a reload does not
				// duplicate items.
				if(currentPage==1){
					newsList.clear();
				}
				total=result.getTotal();
				newsList.addAll(result.getList());
				viewRef.get().updateNewsDataResult(newsList);
			}
			@Override
			public void onCompleted() {
				viewRef.get().closeProDialog();
				viewRef.get().closeRefresh();
			}

			@Override
			public void onError(ErrorData errorData) {
				// A failed later page steps currentPage back, so the next loadNextPage asks for
				// the same page again; page 1 stays put.
				if(currentPage>1){
					currentPage--;
				}
				viewRef.get().closeProDialog();
				viewRef.get().closeRefresh();
				if(errorData != null){

					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override
			public void onLogin(ErrorData errorData) {
				onError(errorData);
				handleError((Context) viewRef.get(), errorData);
			}
		},currentPage,pageSize);
	}
}
