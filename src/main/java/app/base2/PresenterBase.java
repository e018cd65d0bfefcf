/*
 * Declares no members of its own over ErrorHandlingPresenter, for any BaseView.
 */
package app.base2;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public class PresenterBase<V extends BaseView> extends ErrorHandlingPresenter<V> {
}
