package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 资金变动消息分页返回
 */
public class MessageCapitalEntity extends PageResultData<MessageCapitalEntity.CapitalEntity> {
    public static class CapitalEntity {
        private String content;
        private long id;
        private long time;

        public String getContent() {
            return content;
        }

        public long getId() {
            return id;
        }

        public long getTime() {
            return time;
        }
    }
}
