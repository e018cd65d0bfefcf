/*
 * Base activity that ties a presenter to the activity lifecycle: onCreate builds it with
 * createPresenter and attaches this activity cast to V, and onDestroy detaches it.
 */
package cn.privabex.trwuliu.driver.base;

import android.os.Bundle;

import mvp.base.BasePresenter;

public abstract class BasePActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    public T presenter;

    /**
     * 绑定生命周期
     */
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

    /**
     * 解绑生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();

    }

}
