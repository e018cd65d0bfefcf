/*
 * Defers data loading until the page is shown, and reports hides, by calling the overridable
 * lazyLoad hook. onViewCreated covers a page that is already visible before any visibility hint
 * has been handled. setUserVisibleHint covers later show and hide changes. Both share the
 * dataLoaded and hintSet flags.
 */
package cn.privabex.trwuliu.driver.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

public abstract class ViewPagerFragment extends Fragment {
    protected View rootView;

    private boolean dataLoaded;   // 数据是否已经加载
    private boolean hintSet;      // 标记是否调用过setUserVisibleHint方法

    /**
     * 重置flag参数
     */
    private void resetFlags() {
        // Called from onCreate, so a recreated instance starts as neither loaded nor hinted.
        dataLoaded = false;
        hintSet = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetFlags();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 如果当前fragment在viewPager中，setUserVisibleHint方法会在onCreateView前被调用
        if (!hintSet && getUserVisibleHint()) {
            lazyLoad(true);
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While rootView is null the flags stay untouched, leaving the first load to
        // onViewCreated.
        if (rootView == null) {
            // 视图没有创建
            return;
        }
        // 被设置过
        hintSet = true;
        if (isVisibleToUser) {
            // 可见
            lazyLoad(true);
            dataLoaded = true;
        } else {
            // 不可见
            if (dataLoaded) {
                lazyLoad(false);
                dataLoaded = false;
            }
        }
    }

    /**
     * 懒加载
     *
     * @param isVisibleToUser 是否可见
     */
    protected void lazyLoad(boolean isVisibleToUser) {
    }
}
