package d1;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 包装基础 Context，子类可设置 mode
 */
public class BaseContextHelper extends ContextWrapper {

    protected int mode;

    public BaseContextHelper(Context base) {
        super(base);
    }
}
