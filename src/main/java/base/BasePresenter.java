/*
 * Presenter base that adds no model setup beyond what ErrorHandlingPresenter already does.
 */
package base;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public class BasePresenter<V extends BaseView> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        super.initModels();
    }
}
