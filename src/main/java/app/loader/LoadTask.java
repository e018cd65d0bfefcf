/*
 * Presenter for any BaseView that adds nothing beyond the inherited model setup.
 */
package app.loader;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

public class LoadTask<V extends BaseView> extends ErrorHandlingPresenter<V> {

	@Override
	protected void initModels() {
		super.initModels();
	}

}
