/*
 * Holds a file name, an image document reference and a net weight as a double. No setter checks
 * its value, and until set the weight reads 0.0 and the text fields read null.
 */
package cn.privabex.trwuliu.driver.bean;

public class ReverseBean {
    private String fileName;
    private String imgDoc;
    private double netWeight;

    public String getFileName() { return this.fileName; }

    public String getImgDoc() { return this.imgDoc; }

    public double getNetWeight() { return this.netWeight; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public void setImgDoc(String imgDoc) { this.imgDoc = imgDoc; }

    public void setNetWeight(double netWeight) { this.netWeight = netWeight; }
}
