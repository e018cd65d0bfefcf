/*
 * Holds a request built from two card records, transCard and hangTransCard, plus a list of typed
 * docs and a long id. Each card record has the card string, a have-status flag and a lack reason.
 * The have-status flags are boxed Booleans, so each can be true, false, or null when never set.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class NorvaVikRequest {
    private String transCard;

    /**
     * Unboxing this into a boolean while it is null throws a NullPointerException.
     */
    private Boolean transCardHaveStatus;

    private String transCardLackReason;

    private String hangTransCard;

    private Boolean hangTransCardHaveStatus;

    private String hangTransCardLackReason;

    /**
     * Stays null until setDocs is called, and then holds the caller's own list.
     */
    private List<Doc> docs;

    /**
     * Primitive, so an unset id reads 0.
     */
    private long id;

    public List<Doc> getDocs() {
        return docs;
    }

    public String getHangTransCard() {
        return hangTransCard;
    }

    public Boolean getHangTransCardHaveStatus() {
        return hangTransCardHaveStatus;
    }

    public String getHangTransCardLackReason() {
        return hangTransCardLackReason;
    }

    public long getId() {
        return id;
    }

    public String getTransCard() {
        return transCard;
    }

    public Boolean getTransCardHaveStatus() {
        return transCardHaveStatus;
    }

    public String getTransCardLackReason() {
        return transCardLackReason;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }

    public void setHangTransCard(String hangTransCard) {
        this.hangTransCard = hangTransCard;
    }

    public void setHangTransCardHaveStatus(Boolean hangTransCardHaveStatus) {
        this.hangTransCardHaveStatus = hangTransCardHaveStatus;
    }

    public void setHangTransCardLackReason(String hangTransCardLackReason) {
        this.hangTransCardLackReason = hangTransCardLackReason;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTransCard(String transCard) {
        this.transCard = transCard;
    }

    public void setTransCardHaveStatus(Boolean transCardHaveStatus) {
        this.transCardHaveStatus = transCardHaveStatus;
    }

    public void setTransCardLackReason(String transCardLackReason) {
        this.transCardLackReason = transCardLackReason;
    }

    /**
     * Pairs a doc string with a type string. Both stay null until set.
     */
    public static class Doc {
        private String doc;
        private String type;

        public String getDoc() {
            return doc;
        }

        public String getType() {
            return type;
        }

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
