/*
 * Context helper whose storage mode is set to Context.MODE_PRIVATE, replacing any value the base
 * constructor assigned.
 */
package app.base;

import android.content.Context;

import d1.BaseContextHelper;

public class ContextDefaults extends BaseContextHelper {
    public ContextDefaults(Context context) {
        super(context);
        mode = Context.MODE_PRIVATE;
    }
}
