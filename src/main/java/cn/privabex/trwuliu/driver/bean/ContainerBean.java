/*
 * Wraps a list of ContainerNumberBean items, exposed through getList and setList, which read and
 * write the entity field.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class ContainerBean {
    private List<ContainerNumberBean> entity;
    private boolean success;

    public List<ContainerNumberBean> getList() {
        return entity;
    }

    public void setList(List<ContainerNumberBean> entity) {
        this.entity = entity;
    }
}
