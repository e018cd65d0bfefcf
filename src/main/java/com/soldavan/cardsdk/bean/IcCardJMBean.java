/*
 * Holds the parts of an encrypted card data message as strings, as the field comments describe;
 * the getters and setters store and return them unchanged. buildReqSignedMsg joins six of the
 * parts into one request string in a fixed order: keycipher, keymd5, random, signdata, serial,
 * then ciphertext. uid is not part of that string. Every field starts as null until it is set.
 */
package com.soldavan.cardsdk.bean;

public class IcCardJMBean {
// 加密后的密文。

    private String ciphertext ;

    // 使用公钥加密的数据块密钥摘要。

    private String keymd5 ;

    // 使用公钥加密的，用私钥签名的摘要。

    private String keycipher ;

    // 随机因子。

    private String random ;

    // 随机因子和四个数据块进行SM3后，用数据块密钥进行的HMAC值。

    private String signdata ;

    // 篇首数据块内容。

    private String serial ;
    private String uid ;

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getKeymd5() {
        return keymd5;
    }

    public void setKeymd5(String keymd5) {
        this.keymd5 = keymd5;
    }

    public String getKeycipher() {
        return keycipher;
    }

    public void setKeycipher(String keycipher) {
        this.keycipher = keycipher;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getSigndata() {
        return signdata;
    }

    public void setSigndata(String signdata) {
        this.signdata = signdata;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String buildReqSignedMsg(){
        // Plain concatenation with no separators; any field that was never set adds the text
        // "null" at its position.
        return keycipher+keymd5+random+signdata+serial+ciphertext;
    }
}
