/*
 * Holds an id and a signUrl string. The id is a boxed Long, so it stays null until set rather than
 * reading 0.
 */
package cn.privabex.trwuliu.driver.bean;

public class WithdrawOtherFadadaEntity {

    private Long id;
    private String signUrl;

    public Long getId() {
        return id;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
