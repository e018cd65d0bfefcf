package cn.privabex.trwuliu.driver.bean;

/**
 * 货主查询
 */
public class MyVenderPost {
    private String id;
    private String memberid;
    private String search;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
