/*
 * Describes one whitelist entry for transfers: an entry id, a party's id, name, phone and type, a
 * separate type code, and an enabled flag.
 */
package cn.privabex.trwuliu.driver.bean;

public class TransferWhiteListEntity {
    private long id;
    private long partyId;
    private String partyName;
    private String partyPhone;
    private int partyType;
    /**
     * type and partyType are distinct int codes whose meaning is not fixed here, and both default
     * to 0 when unset.
     */
    private int type;
    /**
     * Starts false, so an entry built without calling setEnabled reads as disabled.
     */
    private boolean enabled;

    public long getId() {
        return id;
    }

    public long getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyPhone() {
        return partyPhone;
    }

    public int getPartyType() {
        return partyType;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyPhone(String partyPhone) {
        this.partyPhone = partyPhone;
    }

    public void setPartyType(int partyType) {
        this.partyType = partyType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
