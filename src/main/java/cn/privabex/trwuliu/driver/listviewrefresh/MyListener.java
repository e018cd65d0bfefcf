package cn.privabex.trwuliu.driver.listviewrefresh;

import android.os.Handler;
import android.os.Message;

/**
 * Pull-down refresh handler that closes the refresh state after a fixed delay instead of loading
 * anything.
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener{
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 顶部下拉刷新
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}
}
