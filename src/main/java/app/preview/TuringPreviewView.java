/*
 * Forwards view creation, callback registration, detect results and teardown to a delegate set
 * through setDelegate, logging some of these calls. setDelegate must come first, since these
 * methods use the field without a null check.
 */
package app.preview;

import android.content.Context;
import android.view.View;

import com.tencent.cloud.huiyansdkface.a.g.a_2;

/**
 * 表示 SDK 预览布局实现
 */
public class TuringPreviewView implements a_2 {

    private fb.c_2 delegate;

    @Override
    public View a(Context context) {
        return delegate.a(context);
    }

    @Override
    public void a(a_2.a_3 turingCallback) {
        tb.a_2.f("TuringPreviewView", "set TuringCallback");
        delegate.a(turingCallback);
    }

    /**
     * Answers false without consulting the delegate.
     */
    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void b(na.a_2 detectResult) {
        delegate.b(detectResult.h());
    }

    public void destroy() {
        tb.a_2.b("TuringPreviewView", "destroy");
        delegate.c();
    }

    public void setDelegate(fb.c_2 delegate) {
        this.delegate = delegate;
    }
}
