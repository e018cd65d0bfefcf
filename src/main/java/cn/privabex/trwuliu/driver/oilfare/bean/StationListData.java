package cn.privabex.trwuliu.driver.oilfare.bean;

import cn.privabex.trwuliu.driver.bean.PriceEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.PageResultData;
import java.util.List;

/**
 * 加油站列表返回
 */
public class StationListData extends DaYi56ResultData<StationListData.EntityBean> {
    public static class EntityBean extends PageResultData<EntityBean.ListBean> {
        public static class ListBean {
            private String distance;
            private String name;
            private List<PriceEntity> prices;
            private String state;

            public String getDistance() {
                return distance;
            }

            public String getName() {
                return name;
            }

            public List<PriceEntity> getPrices() {
                return prices;
            }

            public String getState() {
                return state;
            }
        }
    }
}
