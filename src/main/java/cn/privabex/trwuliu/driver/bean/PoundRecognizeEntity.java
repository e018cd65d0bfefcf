/*
 * Holds a net weight kept as text, together with a flag saying whether a pound document was
 * recognised. toString prints both values and quotes the weight.
 */
package cn.privabex.trwuliu.driver.bean;

public class PoundRecognizeEntity {
    private String netWeight;
    private boolean isPoundDocRecognize;

    public String getNetWeight() {
        return this.netWeight;
    }

    public boolean isPoundDocRecognize() {
        return this.isPoundDocRecognize;
    }

    /**
     * No parsing happens here, so any text, including null, is accepted as the weight.
     */
    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public void setPoundDocRecognize(boolean isPoundDocRecognize) {
        this.isPoundDocRecognize = isPoundDocRecognize;
    }

    public String toString() {
        return "PoundRecognizeEntity{netWeight='" + this.netWeight + '\'' + ", isPoundDocRecognize=" + this.isPoundDocRecognize + '}';
    }
}
