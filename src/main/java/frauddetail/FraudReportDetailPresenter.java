package frauddetail;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

/**
 * 举报详情由上一页传入，这里不发请求
 */
public class FraudReportDetailPresenter<V extends BaseView> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        super.initModels();
    }
}
