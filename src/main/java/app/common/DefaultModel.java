/*
 * Presenter for any BaseView that keeps only ErrorHandlingPresenter behaviour and builds no
 * models.
 */
package app.common;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

//只处理错误的 Presenter
public class DefaultModel<V extends BaseView> extends ErrorHandlingPresenter<V> {
    @Override
    protected void initModels() {
        super.initModels();
    }
}
