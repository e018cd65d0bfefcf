/*
 * Loads capital-change messages page by page and keeps every fetched entry in one growing list.
 * refresh and loadNextPage set the page number and then call loadCapitalList, whose callback
 * appends each response, stores the server's total and passes the list to the view. Requests go
 * through the MessageModel created in initModels, which must run before any load or submit.
 */
package app.message2;

import android.content.Context;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class CapitalChangePresenter<V extends CapitalChangeView> extends ErrorHandlingPresenter<V> {
	private MessageModel dataModel;
	private final int pageSize = 10;
	/**
	 * Zero means no total is known yet, which turns off the end-of-list check in loadCapitalList.
	 */
	private int total = 0;
	private int pageNumber;
	private final int startPage = 1;
	private final List<MessageCapitalEntity.CapitalEntity> capitalList;

	public CapitalChangePresenter() {
		capitalList = new ArrayList<MessageCapitalEntity.CapitalEntity>();
	}

	public void loadNextPage() {
		pageNumber++;
		loadCapitalList();
	}

	public void refresh() {
		pageNumber = startPage;
		total = 0;
		loadCapitalList();
	}

	public void loadCapitalList() {
		CapitalChangeView view = this.viewRef.get();
		if (view == null) {
			return;
		}
		// Stops once every known entry is held: with total 25 and 10 per page, three pages give 25
		// entries, so no fourth request is sent and the footer shows its loaded state.
		if (total != 0
				&& (capitalList != null && this.capitalList.size() >= total)) {
			view.refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
			return;
		}
		this.dataModel.loadCapitalChanges(
				new ResultCallback<MessageCapitalEntity>() {

					@Override
					public void onStart() {
						CapitalChangePresenter.this.viewRef.get().showProDialog();
					}

					@Override
					public void onCompleted() {
						CapitalChangePresenter.this.viewRef.get().closeProDialog();
						CapitalChangePresenter.this.viewRef.get().closeRefresh();
					}

					@Override
					public void onNext(MessageCapitalEntity data) {
						if (data == null) {
							return;
						}
						// A response for the first page replaces the list, so a refresh does not
						// duplicate entries.
						if (pageNumber == startPage) {
							capitalList.clear();
						}
						total = data.getTotal();
						capitalList.addAll(data.getList());
						// The view receives the presenter's own list object, not a copy.
						CapitalChangePresenter.this.viewRef.get().updateCapitalChangeResult(capitalList);
					}

					@Override
					public void onError(ErrorData error) {
						// Undoing the increment lets the next loadNextPage request the same page
						// again: a failed page 3 drops back to 2, while page 1 is left as is.
						if (pageNumber > startPage) {
							pageNumber--;
						}
						CapitalChangePresenter.this.viewRef.get().closeProDialog();
						CapitalChangePresenter.this.viewRef.get().closeRefresh();
						if (error != null) {
							CapitalChangePresenter.this.viewRef.get().showToast(error.getMsg());
						}
					}

					@Override
					public void onLogin(ErrorData error) {
						// Reuses onError for cleanup, then hands the view to handleError as a
						// Context, so the view must be one or the cast fails.
						onError(error);
						CapitalChangePresenter.this.handleError(
								(Context) CapitalChangePresenter.this.viewRef
										.get(), error);
					}
				}, this.pageNumber, this.pageSize, startPage);
	}

	public void submitUnreadMessages(MessageUnReadEntity data) {
		CapitalChangeView view = this.viewRef.get();
		if (view == null) {
			return;
		}
		this.dataModel.submitUnreadMessages(
				new ResultCallback<Object>() {

					@Override
					public void onStart() {
						CapitalChangePresenter.this.viewRef.get().showProDialog();
					}

					@Override
					public void onCompleted() {
						CapitalChangePresenter.this.viewRef.get().closeProDialog();
					}

					@Override
					public void onNext(Object result) {
						CapitalChangePresenter.this.viewRef.get().updateUnreadMsgResult();
					}

					@Override
					public void onError(ErrorData error) {
						CapitalChangePresenter.this.viewRef.get().closeProDialog();
						if (error != null) {
							CapitalChangePresenter.this.viewRef.get().showToast(error.getMsg());
						}
					}

					@Override
					public void onLogin(ErrorData error) {
						onError(error);
						CapitalChangePresenter.this.handleError(
								(Context) CapitalChangePresenter.this.viewRef
										.get(), error);
					}
				}, data);
	}

	@Override
	protected void initModels() {
		super.initModels();
		this.dataModel = new MessageModel(this);
	}
}
