package app.base.presenter;

import mvp.base.ErrorHandlingPresenter;

/**
 * Adds no behaviour beyond ErrorHandlingPresenter; initModels only defers to the superclass.
 */
public class DefaultPresenter<V> extends ErrorHandlingPresenter<V> {
    @Override
    protected void initModels() {
        super.initModels();
    }
}
