package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 货源列表返回
 */
public class GoodsListBean extends DaYi56ResultData<GoodsListBean.EntityBean> {
    public static class EntityBean extends PageResultData<EntityBean.ListBean> {
        public static class ListBean extends GoodsEntity {
        }
    }
}
