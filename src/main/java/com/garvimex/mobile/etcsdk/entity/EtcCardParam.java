/*
 * Holds the applicant and vehicle details for a card request as mutable String and int fields. It
 * is filled either through the seventeen-argument constructor or through the no-argument
 * constructor followed by setters. Two serialized forms come from the same state: toString builds
 * key=value pairs joined by &, and toJsonObject builds an org.json object with the same keys. Both
 * forms emit the IdNo field under the key idNo. The keys are literal strings, so renaming a field
 * leaves its output key unchanged and the key must be edited separately.
 */
package com.garvimex.mobile.etcsdk.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EtcCardParam implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2813179220501418715L;
    private String name;
    /**
     * Stays 0 when the no-argument constructor is used and setCustomerType is never called; both
     * serialized forms write it as a bare number rather than a quoted string.
     */
    private int customerType;
    // 证件号码
    private String identificationCardId;
    // 证件正面照
    private String identificationCardPic;
    // 证件反面照
    private String identificationCardPicBack;
    // 行驶证
    private String certificate;
    // 车头照
    private String vehicleHeadPIc;
    // 营业执照
    private String businessLicence;
    private String phone;
    // 车牌号
    private String plateNum;
    private String plateColor;
    private String carColor;
    private String brand;
    private String carModel;
    /**
     * Like customerType, an int that defaults to 0 and is written as a number, not a string, by
     * toJsonObject.
     */
    private int modelAttr;
    private String carBusiType;
    /**
     * Unlike the other fields it starts with a capital letter; toString and toJsonObject both emit
     * it under the lower-case key idNo, separately from identificationCardId.
     */
    private String IdNo;

    public String getIdNo() {
        return IdNo;
    }

    /**
     * The parameter idNo differs from the field IdNo only in case, so the bare assignment reaches
     * the field without this.
     */
    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentificationCardId() {
        return identificationCardId;
    }

    public void setIdentificationCardId(String identificationCardId) {
        this.identificationCardId = identificationCardId;
    }

    public String getIdentificationCardPic() {
        return identificationCardPic;
    }

    public void setIdentificationCardPic(String identificationCardPic) {
        this.identificationCardPic = identificationCardPic;
    }

    public String getVehicleHeadPIc() {
        return vehicleHeadPIc;
    }

    public void setVehicleHeadPIc(String vehicleHeadPIc) {
        this.vehicleHeadPIc = vehicleHeadPIc;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getModelAttr() {
        return modelAttr;
    }

    public void setModelAttr(int modelAttr) {
        this.modelAttr = modelAttr;
    }

    public String getCarBusiType() {
        return carBusiType;
    }

    public void setCarBusiType(String carBusiType) {
        this.carBusiType = carBusiType;
    }

    public String getIdentificationCardPicBack() {
        return identificationCardPicBack;
    }

    public void setIdentificationCardPicBack(String identificationCardPicBack) {
        this.identificationCardPicBack = identificationCardPicBack;
    }

    /**
     * Assigns every field one-to-one from the arguments; fifteen of the seventeen parameters are
     * Strings, so two arguments swapped by a caller still compile and land in the wrong fields.
     */
    public EtcCardParam(String name, int customerType,
            String identificationCardId, String identificationCardPic,
            String identificationCardPicBack, String certificate,
            String vehicleHeadPIc, String businessLicence, String phone,
            String plateNum, String plateColor, String carColor, String brand,
            String carModel, int modelAttr, String carBusiType,String IdNo) {
        super();
        this.name = name;
        this.customerType = customerType;
        this.identificationCardId = identificationCardId;
        this.identificationCardPic = identificationCardPic;
        this.identificationCardPicBack = identificationCardPicBack;
        this.certificate = certificate;
        this.vehicleHeadPIc = vehicleHeadPIc;
        this.businessLicence = businessLicence;
        this.phone = phone;
        this.plateNum = plateNum;
        this.plateColor = plateColor;
        this.carColor = carColor;
        this.brand = brand;
        this.carModel = carModel;
        this.modelAttr = modelAttr;
        this.carBusiType = carBusiType;
        // The parameter IdNo shadows the field of the same name, so the this. qualifier is what
        // makes this line reach the field; without it the field would stay null.
        this.IdNo = IdNo;
    }

    /**
     * Leaves every String field null and both ints at 0; values are then supplied through the
     * setters.
     */
    public EtcCardParam() {
        super();
    }

    @Override
    public String toString() {
        // Values are inserted as they are. For example, name Li and customerType 2 start the
        // string as name=Li&customerType=2, and a null field appears as the text null.
        return "name=" + name + "&customerType=" + customerType
                + "&identificationCardId=" + identificationCardId
                + "&identificationCardPic=" + identificationCardPic
                + "&identificationCardPicBack=" + identificationCardPicBack
                + "&certificate=" + certificate + "&vehicleHeadPIc="
                + vehicleHeadPIc + "&businessLicence=" + businessLicence
                + "&phone=" + phone + "&plateNum=" + plateNum + "&plateColor="
                + plateColor + "&carColor=" + carColor + "&brand=" + brand
                + "&carModel=" + carModel + "&modelAttr=" + modelAttr
                + "&carBusiType=" + carBusiType + "&idNo=" + IdNo;
    }

    /**
     * Builds a new object on each call from the current field values; in org.json a null String
     * value removes its key, so unset String fields are absent from the output rather than present
     * as null.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", name);
            jo.put("customerType", customerType);
            jo.put("identificationCardId", identificationCardId);
            jo.put("identificationCardPic", identificationCardPic);
            jo.put("identificationCardPicBack", identificationCardPicBack);
            jo.put("certificate", certificate);
            jo.put("vehicleHeadPIc", vehicleHeadPIc);
            jo.put("businessLicence", businessLicence);
            jo.put("phone", phone);
            jo.put("plateNum", plateNum);
            jo.put("plateColor", plateColor);
            jo.put("carColor", carColor);
            jo.put("brand", brand);
            jo.put("carModel", carModel);
            jo.put("modelAttr", modelAttr);
            jo.put("carBusiType", carBusiType);
            jo.put("idNo", IdNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

}
