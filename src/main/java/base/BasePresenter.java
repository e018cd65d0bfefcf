package base;

import mvp.base.ErrorHandlingPresenter;

/**
 * Adds nothing beyond ErrorHandlingPresenter; initModels only calls the parent.
 */
public class BasePresenter<V> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        super.initModels();
    }
}
