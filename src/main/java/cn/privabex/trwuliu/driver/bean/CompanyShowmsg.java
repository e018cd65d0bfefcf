/*
 * Response holder for one company record. The outer object keeps code and serviceTime behind
 * accessors and exposes returnData as a public field. ReturnData is a static nested class whose
 * private String fields cover identifiers, license image values, company name and addresses,
 * contacts, times, status, a member id and three check values, each with its own getter and
 * setter. Because ReturnData is static, it can be created without an outer instance.
 */
package cn.privabex.trwuliu.driver.bean;

public class CompanyShowmsg {

    private String serviceTime;
    /**
     * Public and without accessors, unlike code and serviceTime, so callers read and replace it
     * directly.
     */
    public ReturnData returnData;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Static nested, so it can be instantiated on its own without an enclosing CompanyShowmsg.
     */
    public static class ReturnData {

        private String id;
        /**
         * Stored separately from rtblimgurl; nothing in this class copies one into the other.
         */
        private String licenseImagePath;
        /**
         * Held separately from companycode, and neither setter checks or changes the other.
         */
        private String rtblno;

        private String rtblimgurl;
        private String companycode;
        private String companyname;
        /**
         * Kept apart from gsdz; each has its own setter, and neither falls back to the other when
         * null.
         */
        private String companyAddress;
        private String gsdz;
        private String companycontact;
        /**
         * Stored apart from cellphone, with no rule here choosing between the two numbers.
         */
        private String companytel;
        private String cellphone;
        /**
         * Held as plain Strings, as is submittime, so no date parsing or format check happens here
         * and any comparison of them is on text.
         */
        private String registtime;
        private String submittime;
        /**
         * A free String with no fixed set of allowed values enforced in this class.
         */
        private String status;
        private String memberid;
        /**
         * These three check values are independent Strings; setting one leaves the other two as
         * they were.
         */
        private String userpercheck;
        private String companypercheck;
        private String driverpercheck;

        /**
         * All accessors below are direct field reads and writes with no defaulting, so an unset
         * field comes back null.
         */
        public String getUserpercheck() {
            return userpercheck;
        }

        public void setUserpercheck(String userpercheck) {
            this.userpercheck = userpercheck;
        }

        public String getCompanypercheck() {
            return companypercheck;
        }

        public void setCompanypercheck(String companypercheck) {
            this.companypercheck = companypercheck;
        }

        public String getDriverpercheck() {
            return driverpercheck;
        }

        public void setDriverpercheck(String driverpercheck) {
            this.driverpercheck = driverpercheck;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getGsdz() {
            return gsdz;
        }

        public void setGsdz(String gsdz) {
            this.gsdz = gsdz;
        }

        public String getCompanycode() {
            return companycode;
        }

        public void setCompanycode(String companycode) {
            this.companycode = companycode;
        }

        public String getCompanycontact() {
            return companycontact;
        }

        public void setCompanycontact(String companycontact) {
            this.companycontact = companycontact;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getCompanytel() {
            return companytel;
        }

        public void setCompanytel(String companytel) {
            this.companytel = companytel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLicenseImagePath() {
            return licenseImagePath;
        }

        public void setLicenseImagePath(String licenseImagePath) {
            this.licenseImagePath = licenseImagePath;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getRegisttime() {
            return registtime;
        }

        public void setRegisttime(String registtime) {
            this.registtime = registtime;
        }

        public String getRtblno() {
            return rtblno;
        }

        public void setRtblno(String rtblno) {
            this.rtblno = rtblno;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSubmittime() {
            return submittime;
        }

        public void setSubmittime(String submittime) {
            this.submittime = submittime;
        }

        public String getRtblimgurl() {
            return rtblimgurl;
        }

        public void setRtblimgurl(String rtblimgurl) {
            this.rtblimgurl = rtblimgurl;
        }


    }
}
