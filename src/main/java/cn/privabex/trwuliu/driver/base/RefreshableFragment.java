package cn.privabex.trwuliu.driver.base;

import androidx.fragment.app.Fragment;

/**
 * 底部Tab里可刷新的Fragment：再次点击已选中的Tab时刷新内容
 */
public abstract class RefreshableFragment extends Fragment {

    /**
     * 刷新当前页面
     */
    public abstract void refresh();
}
