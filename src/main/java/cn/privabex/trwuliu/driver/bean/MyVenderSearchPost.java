package cn.privabex.trwuliu.driver.bean;

/**
 * 搜索货主
 */
public class MyVenderSearchPost {
    private String memberid;
    private String ownerTel;

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
    }
}
