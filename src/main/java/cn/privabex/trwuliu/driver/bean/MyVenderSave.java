package cn.privabex.trwuliu.driver.bean;

/**
 * 添加货主
 */
public class MyVenderSave {
    private String ownerId;
    private String ownerName;
    private String ownerTel;

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
    }
}
