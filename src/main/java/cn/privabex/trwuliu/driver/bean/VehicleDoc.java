/*
 * Describes one document entry as five strings: content, type, deadline, verification message and
 * status.
 */
package cn.privabex.trwuliu.driver.bean;

public class VehicleDoc {

    private String doc;
    private String type;
    private String uploadDocDeadLine;
    private String verifyMsg;
    private String verifyStatus;

    public String getDoc() {
        return doc;
    }

    public String getType() {
        return type;
    }

    public String getUploadDocDeadLine() {
        return uploadDocDeadLine;
    }

    public String getVerifyMsg() {
        // A null message is replaced by an empty string and stored back, so callers can show it
        // without a null check; after setVerifyMsg(null), the next call returns "" and the field
        // itself becomes "" too.
        if (verifyMsg == null) {
            verifyMsg = "";
        }
        return verifyMsg;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadDocDeadLine(String uploadDocDeadLine) {
        this.uploadDocDeadLine = uploadDocDeadLine;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

}
