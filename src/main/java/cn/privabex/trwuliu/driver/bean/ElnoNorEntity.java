package cn.privabex.trwuliu.driver.bean;

/**
 * 运单异常信息
 */
public class ElnoNorEntity {
    private int type;

    public int getType() {
        return type;
    }
}
