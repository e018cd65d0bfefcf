/*
 * Generic presenter for any BaseView that adds nothing beyond the inherited error handling and
 * default model setup.
 */
package app.base.presenter;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public class DefaultPresenter<V extends BaseView> extends ErrorHandlingPresenter<V> {
    @Override
    protected void initModels() {
        super.initModels();
    }
}
