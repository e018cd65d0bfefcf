package app.basepresenter;

import mvp.base.ErrorHandlingPresenter;

/**
 * Presenter with no models of its own, for screens that need only the base error handling.
 */
public class DefaultPresenter<V> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        super.initModels();

    }
}
