package cn.privabex.trwuliu.driver.oilfare.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 加油记录返回
 */
public class OilRecord2Entity extends DaYi56ResultData<OilRecord2Entity.EntityBean> {
    public static class EntityBean extends PageResultData<EntityBean.ListBean> {
        public static class ListBean {
            private int bankType;
            private String companyName;
            private String consumeTotalAmount;
            private long createTime;
            private String goodsAmount;
            private Integer refundStatus;
            private long refundTime;
            private String stationName;
            private String subsidyAmount;
            private int transactionStatus;

            public int getBankType() {
                return bankType;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getConsumeTotalAmount() {
                return consumeTotalAmount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getGoodsAmount() {
                return goodsAmount;
            }

            public Integer getRefundStatus() {
                return refundStatus;
            }

            public long getRefundTime() {
                return refundTime;
            }

            public String getStationName() {
                return stationName;
            }

            public String getSubsidyAmount() {
                return subsidyAmount;
            }

            public int getTransactionStatus() {
                return transactionStatus;
            }
        }
    }
}
