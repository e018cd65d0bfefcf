/*
 * Pairs an old and a new id with an old and a new telephone number, all set once in the
 * constructor and left without accessors.
 */
package cn.privabex.trwuliu.driver.body;

public class RemoveAndChangeTelBody {
    private Long oldId;
    private Long newId;
    private String oldTel;
    private String newTel;

    public RemoveAndChangeTelBody(Long oldId, Long newId, String oldTel, String newTel) {
        this.oldId = oldId;
        this.newId = newId;
        this.oldTel = oldTel;
        this.newTel = newTel;
    }
}
