// 替身: android.arch.lifecycle.ViewModelStore (android.arch.lifecycle:viewmodel 1.1.1, Maven 上没有)。
// support-fragment 28.0.0 只新建它并在销毁时 clear(); 本应用不放 ViewModel 进去。
package android.arch.lifecycle;

public class ViewModelStore {

    public final void clear() {
    }
}
