/*
 * Base presenter that holds its view through a weak reference and owns one subscription composite,
 * which detachView cancels. The constructor creates the composite before it calls initModels, so
 * models built there can register with it.
 */
package mvp.base;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * 以弱引用持有视图，避免内存泄露
 */
public abstract class BasePresenter<V> {

    protected WeakReference<V> viewRef;
    protected CompositeSubscription subscriptions;

    public BasePresenter() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        initModels();
    }

    protected abstract void initModels();

    //建立连接
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    //在activity或者Fragment的onDestroy时调用，解除绑定
    public void detachView() {
        // attachView must have been called first, because viewRef is dereferenced here.
        viewRef.clear();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
    }


}
