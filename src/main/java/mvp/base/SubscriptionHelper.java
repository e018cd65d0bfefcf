/*
 * Helper for models that shares its presenter's subscription composite, so work registered here is
 * cancelled when the presenter detaches.
 */
package mvp.base;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 解绑观察者
 */
public class SubscriptionHelper {

    protected BasePresenter presenter;
    protected CompositeSubscription subscriptions;
    // 模型登记请求用，同一个 composite
    protected CompositeSubscription requestManager;

    public SubscriptionHelper(BasePresenter presenter) {
        this.presenter = presenter;
        this.subscriptions = presenter.subscriptions;
        this.requestManager = presenter.subscriptions;
    }

    /**
     * Null or already-unsubscribed subscribers are left alone; otherwise onCompleted runs first,
     * so the subscriber's completion handling happens, and then it is unsubscribed.
     */
    public void unsubscribe(Subscriber subscription) {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                // 关闭事件
                subscription.onCompleted();
                // 取消注册
                subscription.unsubscribe();
            }
        }
    }
}
