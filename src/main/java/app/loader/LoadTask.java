package app.loader;

import mvp.base.ErrorHandlingPresenter;

/**
 * Adds no models beyond those ErrorHandlingPresenter sets up.
 */
public class LoadTask<V> extends ErrorHandlingPresenter<V> {

	@Override
	protected void initModels() {
		super.initModels();
	}

}
