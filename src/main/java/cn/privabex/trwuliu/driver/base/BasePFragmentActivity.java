/*
 * Fragment-activity counterpart of the presenter base: onCreate creates the presenter with
 * createPresenter and attaches this activity as V, and onDestroy detaches it.
 */
package cn.privabex.trwuliu.driver.base;

import android.os.Bundle;

import mvp.base.BasePresenter;

/**
 * fragmentActivity基类-加入Presenter封装类
 */
public abstract class BasePFragmentActivity<V, T extends BasePresenter<V>> extends
        BaseFragmentActivity {
    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must not return null, because both attachView here and detachView in
        // onDestroy call it.
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    /**
     * 创建Presenter
     *
     * @return presenter
     */
    protected abstract T createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
