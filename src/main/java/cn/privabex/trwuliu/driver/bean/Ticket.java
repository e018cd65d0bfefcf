package cn.privabex.trwuliu.driver.bean;

/**
 * 行驶证信息
 */
public class Ticket {
    private String certificateno;
    private String expirydata;
    private String id;
    private String idcard;
    private String identification;
    private String motor;
    private String motorno;
    private String nature;
    private String owner;
    private String quality;
    private String vehicleid;

    public void setCertificateno(String certificateno) {
        this.certificateno = certificateno;
    }

    public void setExpirydata(String expirydata) {
        this.expirydata = expirydata;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }

    public void setMotorno(String motorno) {
        this.motorno = motorno;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }
}
