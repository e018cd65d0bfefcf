/*
 * Wraps a contract lookup result: an int code, a nested Entity with the contract details, and a
 * nested Message with message text, a sub code and a list of parameters. Each of the three types
 * is a plain holder with getters and setters, plus a toString that prints its fields. The outer
 * toString builds on the nested ones, so one call prints the whole tree. A nested part that was
 * never set prints as "null".
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class MyContractBean {

    /**
     * An int field, so it reads 0 if it was never set.
     */
    private int code;
    private Entity entity;
    private Message message;

    public int getCode() {
        return code;
    }

    public Entity getEntity() {
        return entity;
    }

    public Message getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * The label printed is "ContractBean", not the class name. entity and message appear through
     * their own toString methods through string concatenation, so a null part prints as the text
     * null rather than throwing.
     */
    @Override
    public String toString() {
        return "ContractBean{" +
                "code=" + code +
                ", entity=" + entity +
                ", message=" + message +
                '}';
    }

    /**
     * Contract details. The ids and startDate and validDate are longs, while signTime is a String.
     * Callers must handle the time values in two different ways.
     */
    public static class Entity {

        private long companyId;
        private String companyName;
        private String contractUrl;
        private String eleOssPath;
        private String idcard;
        private long partyId;
        private String partyName;
        private String partyTel;
        private int partyType;
        private String signTime;
        private long startDate;
        private long validDate;

        public long getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContractUrl() {
            return contractUrl;
        }

        public String getEleOssPath() {
            return eleOssPath;
        }

        public String getIdcard() {
            return idcard;
        }

        public long getPartyId() {
            return partyId;
        }

        public String getPartyName() {
            return partyName;
        }

        public String getPartyTel() {
            return partyTel;
        }

        public int getPartyType() {
            return partyType;
        }

        public String getSignTime() {
            return signTime;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getValidDate() {
            return validDate;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContractUrl(String contractUrl) {
            this.contractUrl = contractUrl;
        }

        public void setEleOssPath(String eleOssPath) {
            this.eleOssPath = eleOssPath;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPartyId(long partyId) {
            this.partyId = partyId;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }

        public void setPartyTel(String partyTel) {
            this.partyTel = partyTel;
        }

        public void setPartyType(int partyType) {
            this.partyType = partyType;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setValidDate(long validDate) {
            this.validDate = validDate;
        }

        /**
         * Prints all twelve fields, but in an order that differs from the order they are declared
         * in. String fields are wrapped in single quotes and numbers are printed bare. For
         * example, partyId 7 prints as partyId=7, and partyName Li prints as partyName='Li'.
         */
        @Override
        public String toString() {
            return "Entity{" +
                    "idcard='" + idcard + '\'' +
                    ", signTime='" + signTime + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", partyId=" + partyId +
                    ", partyType=" + partyType +
                    ", partyTel='" + partyTel + '\'' +
                    ", partyName='" + partyName + '\'' +
                    ", companyId=" + companyId +
                    ", startDate=" + startDate +
                    ", validDate=" + validDate +
                    ", contractUrl='" + contractUrl + '\'' +
                    ", eleOssPath='" + eleOssPath + '\'' +
                    '}';
        }
    }

    /**
     * The message part of the result: the text, a sub code, and a list of string parameters.
     */
    public static class Message {

        private String message;
        private String subCode;
        /**
         * The list is stored and returned by reference. A caller that changes the returned list
         * changes the bean's list too.
         */
        private List<String> msgParams;

        public String getMessage() {
            return message;
        }

        public List<String> getMsgParams() {
            return msgParams;
        }

        public String getSubCode() {
            return subCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMsgParams(List<String> msgParams) {
            this.msgParams = msgParams;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }

        /**
         * msgParams is printed with the list's own toString. A list of a and b prints as [a, b],
         * and a list that was never set prints as null.
         */
        @Override
        public String toString() {
            return "Message{" +
                    "message='" + message + '\'' +
                    ", subCode='" + subCode + '\'' +
                    ", msgParams=" + msgParams +
                    '}';
        }
    }
}
