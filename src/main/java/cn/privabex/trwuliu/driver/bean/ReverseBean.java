package cn.privabex.trwuliu.driver.bean;

/**
 * Holds a file name, an image doc and a net weight as a double. An unset weight reads as 0.0.
 */
public class ReverseBean {
    private String fileName;
    private String imgDoc;
    private double netWeight;

    public String getFileName() { return this.fileName; }

    public String getImgDoc() { return this.imgDoc; }

    public double getNetWeight() { return this.netWeight; }

    public void setFileName(String str) { this.fileName = str; }

    public void setImgDoc(String str) { this.imgDoc = str; }

    public void setNetWeight(double netWeight) { this.netWeight = netWeight; }
}
