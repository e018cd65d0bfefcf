// 替身: android.arch.lifecycle.ViewModelStoreOwner (android.arch.lifecycle:viewmodel 1.1.1, Maven 上没有)。
// support-fragment 28.0.0 的 Fragment/FragmentActivity 实现它; Glide 3.7.0 要加载这两个类。
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
