package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 司机个人信息返回
 */
public class MyInfoBean {
    private int code;
    private EntityBean entity;
    private Message messageBean;

    public int getCode() {
        return code;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public Message getMessageBean() {
        return messageBean;
    }

    public static class EntityBean {
        private List<DocListBean> docList;
        private String driverName;
        private String driverTel;
        private long id;
        private String idcard;
        private String nation;
        private int realStatus;
        private String sex;
        private List<VehicleListBean> vehicleList;
        private int verifyStatus;

        public List<DocListBean> getDocList() {
            return docList;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public long getId() {
            return id;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getNation() {
            return nation;
        }

        public int getRealStatus() {
            return realStatus;
        }

        public String getSex() {
            return sex;
        }

        public List<VehicleListBean> getVehicleList() {
            return vehicleList;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public static class VehicleListBean {
            private int verifyStatus;

            public int getVerifyStatus() {
                return verifyStatus;
            }
        }
    }
}
