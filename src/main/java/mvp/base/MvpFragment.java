/*
 * Fragment base that creates its presenter in onCreate after the base setup and attaches itself as
 * the view; onDestroy detaches it, which cancels the presenter's subscriptions.
 */
package mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class MvpFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    protected T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: a subclass must itself implement V, and createPresenter must not return
        // null.
        presenter.attachView((V) this);
    }

    /**
     * 子类必须重写方法
     * @return Presenter
     */
    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
