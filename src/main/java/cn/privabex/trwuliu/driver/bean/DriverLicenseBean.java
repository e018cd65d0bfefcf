/*
 * Holds the text fields of one recognized vehicle document as plain strings, filled and read
 * through paired getters and setters with no checks or conversion. Callers get back exactly what
 * was set, or null for anything never set, and toString prints a labelled subset of the fields for
 * logging.
 */
package cn.privabex.trwuliu.driver.bean;

public class DriverLicenseBean {

    /**
     * Every field stays null until its setter runs; no field has a default, and none is computed
     * from another.
     */
    private String archive_no;
    private String end_date;
    private String issue_date;
    private String num;
    private String owner;
    private String plate_num;
    /**
     * Dates are kept as raw text, so any format or range check is left to the caller that parses
     * them.
     */
    private String register_date;
    private String start_date;
    /**
     * Mass values are strings, not numbers: no unit or numeric check happens here, and any
     * arithmetic needs an explicit parse that copes with null or blank text.
     */
    private String traction_mass;
    private String unladen_mass;
    private String use_character;
    private String vehicle_type;
    private String vin;

    public String getArchive_no() {
        return archive_no;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getNum() {
        return num;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public String getRegister_date() {
        return register_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTraction_mass() {
        return traction_mass;
    }

    public String getUnladen_mass() {
        return unladen_mass;
    }

    public String getUse_character() {
        return use_character;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVin() {
        return vin;
    }

    public void setArchive_no(String archive_no) {
        this.archive_no = archive_no;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTraction_mass(String traction_mass) {
        this.traction_mass = traction_mass;
    }

    public void setUnladen_mass(String unladen_mass) {
        this.unladen_mass = unladen_mass;
    }

    public void setUse_character(String use_character) {
        this.use_character = use_character;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Prints nine of the thirteen fields under the label OcrLicenseBean; archive_no, num,
     * start_date and end_date are not printed, so a logged value does not show them. Null fields
     * appear as the text null inside the quotes, for example owner='null'.
     */
    @Override
    public String toString() {
        return "OcrLicenseBean{" +
                "owner='" + owner + '\'' +
                ", plate_num='" + plate_num + '\'' +
                ", vehicle_type='" + vehicle_type + '\'' +
                ", use_character='" + use_character + '\'' +
                ", vin='" + vin + '\'' +
                ", register_date='" + register_date + '\'' +
                ", issue_date='" + issue_date + '\'' +
                ", unladen_mass='" + unladen_mass + '\'' +
                ", traction_mass='" + traction_mass + '\'' +
                '}';
    }
}
