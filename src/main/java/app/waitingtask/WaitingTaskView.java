/*
 * The single callback that receives the waiting-task result.
 */
package app.waitingtask;

import cn.privabex.trwuliu.driver.bean.WaitingTaskResult;

import mvp.base.BaseView;

public interface WaitingTaskView extends BaseView {

    void updateWaitingTask(WaitingTaskResult data);
}
