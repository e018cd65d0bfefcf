package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 资讯列表返回
 */
public class NewsData extends DaYi56ResultData<NewsData.EntityBean> {
    public static class EntityBean extends PageResultData<EntityBean.ListBean> {
        public static class ListBean {
            private String detailUrl;
            private String imageUrl;
            private long publishTime;
            private String title;

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
