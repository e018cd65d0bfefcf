package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 资金变动消息返回
 */
public class CapitalMessageData extends DaYi56ResultData<CapitalMessageData.EntityBean> {
    public static class EntityBean extends PageResultData<EntityBean.ListBean> {
        public static class ListBean {
            private String content;
            private int id;
            private long time;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
