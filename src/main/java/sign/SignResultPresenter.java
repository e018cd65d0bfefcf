package sign;

import mvp.base.BaseView;
import mvp.base.ErrorHandlingPresenter;

/**
 * 签署结果页不发请求，只用公共的模型
 */
public class SignResultPresenter<V extends BaseView> extends ErrorHandlingPresenter<V> {

    @Override
    protected void initModels() {
        super.initModels();
    }
}
