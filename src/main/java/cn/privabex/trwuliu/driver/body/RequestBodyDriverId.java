package cn.privabex.trwuliu.driver.body;

/**
 * 司机 id
 */
public class RequestBodyDriverId {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
