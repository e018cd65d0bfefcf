/*
 * Wraps an Android Context by handing it unchanged to the BaseContextHelper constructor.
 */
package context;

import android.content.Context;

import d1.BaseContextHelper;

public class ContextPresenter extends BaseContextHelper {

    public ContextPresenter(Context base) {
        super(base);
    }
}
