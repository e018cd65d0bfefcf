package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 意见反馈分页返回
 */
public class FeedbackList extends PageResultData<FeedbackEntity> {

}
