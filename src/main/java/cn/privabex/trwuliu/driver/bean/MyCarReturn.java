package cn.privabex.trwuliu.driver.bean;

/**
 * 我的车辆返回
 */
public class MyCarReturn {
    public static class Mycar {
        public String id;
        public String opercode;
        public String operimage;
        public String registcode;
        public String registimage;
        public long vehiDriverId;
        public String vehiHeadImgPath;
        public String vehiLength;
        public String vehiNo;
        public String vehiOwnerName;
        public String vehiOwnerTel;
        public String vehiPrefix;
        public String vehiTypeName;
        public String vehiWeight;
        public String vehilicenseimgpath;
    }
}
