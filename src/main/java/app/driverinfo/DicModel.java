/*
 * Model with no requests of its own; it only binds itself to the presenter through
 * SubscriptionHelper.
 */
package app.driverinfo;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DicModel extends SubscriptionHelper {

    public DicModel(BasePresenter presenter) {
        super(presenter);

    }
}
