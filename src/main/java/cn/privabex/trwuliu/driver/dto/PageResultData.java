package cn.privabex.trwuliu.driver.dto;

import java.util.List;

/**
 * 分页数据：total 为总条数，list 为本页数据
 */
public class PageResultData<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
