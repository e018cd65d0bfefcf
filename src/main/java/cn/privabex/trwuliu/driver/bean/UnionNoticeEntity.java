/*
 * Holds one notice record: a numeric id, two integer codes about the buyer, a broker name and an
 * optional nested PersonalRelation with an enterprise's id, name and phone. Every member is a
 * plain getter or setter with no checks, so unset ints and ids read as 0 and unset references read
 * as null.
 */
package cn.privabex.trwuliu.driver.bean;

public class UnionNoticeEntity {

    private long id;
    private int buyerType;
    private PersonalRelation personalRelation;
    private int buyerCheckPay;
    private String brokerName;


    public String getBrokerName() {
        return brokerName;
    }

    public int getBuyerCheckPay() {
        return buyerCheckPay;
    }

    public int getBuyerType() {
        return buyerType;
    }

    public long getId() {
        return id;
    }

    public PersonalRelation getPersonalRelation() {
        return personalRelation;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setBuyerCheckPay(int buyerCheckPay) {
        this.buyerCheckPay = buyerCheckPay;
    }

    public void setBuyerType(int buyerType) {
        this.buyerType = buyerType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPersonalRelation(PersonalRelation personalRelation) {
        this.personalRelation = personalRelation;
    }

    /**
     * PersonalRelation is a non-static inner class, so code that creates one outside this class
     * needs an enclosing instance, as in notice.new PersonalRelation(); getPersonalRelation
     * returns null until one is set.
     */
    public class PersonalRelation {

        private long enterpriseId;

        private String enterpriseName;

        private String enterpriseTel;

        public long getEnterpriseId() {
            return enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getEnterpriseTel() {
            return enterpriseTel;
        }

        public void setEnterpriseId(long enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public void setEnterpriseTel(String enterpriseTel) {
            this.enterpriseTel = enterpriseTel;
        }
    }
}
