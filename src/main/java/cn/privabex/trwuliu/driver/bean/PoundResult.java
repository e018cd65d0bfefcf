/*
 * Models a nested recognition response: an error number, error message, log id and query sign,
 * plus a list of Ret items. Each Ret pairs an ImageInfo, which holds an image directory, with a
 * Data block whose net_weight list holds NetWeight entries of one word each. To read a weight,
 * call getRet(), then a Ret's getRet() for its Data, then getNet_weight(), then each entry's
 * getWord(). The nested types are inner, not static, classes, so each of their instances belongs
 * to an enclosing PoundResult instance.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class PoundResult {
    private String err_msg;
    private int err_no;
    private String logid;
    private String querysign;
    /**
     * Null until set. getRet returns this same list object, so changes made through it also change
     * this result.
     */
    private List<Ret> ret;

    public String getErr_msg() { return this.err_msg; }

    public int getErr_no() { return this.err_no; }

    public String getLogid() { return this.logid; }

    public String getQuerysign() { return this.querysign; }

    public List<Ret> getRet() { return this.ret; }

    public void setErr_msg(String err_msg) { this.err_msg = err_msg; }

    public void setErr_no(int i) { this.err_no = i; }

    public void setLogid(String logid) { this.logid = logid; }

    public void setQuerysign(String querysign) { this.querysign = querysign; }

    public void setRet(List<Ret> list) { this.ret = list; }

    /**
     * Appends ret through the list's own toString, which for the standard List types calls each
     * Ret's toString, so the output nests down to every NetWeight word.
     */
    public String toString() { StringBuilder sb = new StringBuilder(); sb.append("PoundResult{logid='"); sb.append(this.logid); sb.append('\''); sb.append(", err_no="); sb.append(this.err_no); sb.append(", err_msg='"); sb.append(this.err_msg); sb.append('\''); sb.append(", querysign='"); sb.append(this.querysign); sb.append('\''); sb.append(", ret="); sb.append(this.ret); sb.append('}'); return sb.toString(); }

    public class Data {
        private List<PoundResult.NetWeight> net_weight;
        public List<PoundResult.NetWeight> getNet_weight() {
            return this.net_weight;
        }
        public void setNet_weight(List<PoundResult.NetWeight> net_weight) {
            this.net_weight = net_weight;
        }
        public String toString() {
            return "Data{net_weight=" + this.net_weight + '}';
        }
    }

    public class ImageInfo {
        private String image_dir;
        public String getImage_dir() {
            return this.image_dir;
        }
        public void setImage_dir(String image_dir) {
            this.image_dir = image_dir;
        }
        public String toString() {
            return "ImageInfo{image_dir='" + this.image_dir + '\'' + '}';
        }
    }

    /**
     * The fields are named image_info and ret, but the accessors are getImageInfo/setImageInfo and
     * getRet/setRet. This inner ret holds one Data, not another list.
     */
    public class Ret {
        private ImageInfo image_info;
        private Data ret;

        public ImageInfo getImageInfo() { 
            return this.image_info; 
        }

        public Data getRet() {
            return this.ret; 
        }

        public void setImageInfo(ImageInfo imageInfo) {
            this.image_info = imageInfo; 
        }

        public void setRet(Data data) { this.ret = data; }

        public String toString() { 
            StringBuilder sb = new StringBuilder(); sb.append("Ret{imageInfo="); 
            sb.append(this.image_info); sb.append(", Ret="); 
            sb.append(this.ret); 
            sb.append('}'); 
            return sb.toString();
        }
    }

    /**
     * Wraps a single recognised word; the weight stays text and is never parsed in this class.
     */
    public class NetWeight {
        
        private String word;

        public String getWord() { 
            return this.word; 
        }

        public void setWord(String word) { 
            this.word = word; 
        }

        public String toString() { 
            StringBuilder sb = new StringBuilder(); 
            sb.append("NetWeight{word='"); 
            sb.append(this.word); 
            sb.append('\''); 
            sb.append('}'); 
            return sb.toString(); 
        }
    }
}
