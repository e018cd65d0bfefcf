// 替身: android.arch.lifecycle.MutableLiveData (android.arch.lifecycle:livedata-core 1.1.1, Maven 上没有)。
// support-fragment 28.0.0 新建它并 setValue(视图的 LifecycleOwner)。
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
