/*
 * Callback contract through which ContainerPresenter hands a loaded container number list to the
 * screen.
 */
package container;

import cn.privabex.trwuliu.driver.bean.ContainerNumberBean;

import java.util.List;

import mvp.base.BaseView;

/**
 * 获取货柜号视图
 */
public interface ContainerView extends BaseView {

    void getContainerResult(List<ContainerNumberBean> list);

}
