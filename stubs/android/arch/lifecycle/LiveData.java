// 替身: android.arch.lifecycle.LiveData (android.arch.lifecycle:livedata-core 1.1.1, Maven 上没有)。
// support-fragment 28.0.0 的 Fragment.getViewLifecycleOwnerLiveData() 返回它; 只保存当前值。
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T mData;

    protected void setValue(T value) {
        mData = value;
    }

    public T getValue() {
        return mData;
    }
}
