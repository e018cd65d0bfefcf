package cn.privabex.trwuliu.driver.bean;

/**
 * 检查结果
 */
public class ResultEntity {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
