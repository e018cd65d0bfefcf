package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆行驶证认证提交
 */
public class AuthTicketpost {
    private String certificateno;
    private String id;
    private String idcardno;
    private String identification;
    private String motor;
    private String nature;
    private String quality;

    public void setCertificateno(String certificateno) {
        this.certificateno = certificateno;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
