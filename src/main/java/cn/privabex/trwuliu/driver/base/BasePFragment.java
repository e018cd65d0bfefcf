/*
 * Gives the base fragment a presenter: createPresenter builds it after the base onCreate, it is
 * attached with this fragment cast to V, and it is detached on destroy.
 */
package cn.privabex.trwuliu.driver.base;

import android.os.Bundle;
import androidx.annotation.Nullable;

import mvp.base.BasePresenter;

public abstract class BasePFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    protected T presenter;

    protected abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
