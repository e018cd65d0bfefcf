/*
 * Adds nothing to SubscriptionHelper beyond passing the presenter to its constructor.
 */
package app.account2;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AccountModel extends SubscriptionHelper {
    public AccountModel(BasePresenter basePresenter) {
        super(basePresenter);
    }
}
