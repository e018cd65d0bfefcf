/*
 * Presenter with no members of its own; all behaviour comes from ErrorHandlingPresenter.
 */
package app.quavera;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public class QuaveRaPresenter<V extends BaseView> extends ErrorHandlingPresenter<V> {

}
