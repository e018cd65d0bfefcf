/*
 * Presenter that only runs the inherited model setup, for screens with no data of their own.
 */
package app.basepresenter;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public class DefaultPresenter<V extends BaseView> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        super.initModels();

    }
}
