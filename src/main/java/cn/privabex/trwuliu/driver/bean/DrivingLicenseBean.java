/*
 * Holds the result of reading a vehicle document: a success flag, a request id and twenty-one
 * other text fields such as owner, plate number, VIN, masses and dimensions. Each field is set and
 * read through a plain getter and setter with no checks, so a getter returns exactly what was last
 * set, or null. toString lists every field except fuelType for logging.
 */
package cn.privabex.trwuliu.driver.bean;

public class DrivingLicenseBean {

    private String addr;
    private String config_str;
    private String engine_num;
    private String issue_date;
    private String model;
    private String owner;
    private String plate_num;
    private String register_date;
    private String request_id;
    /**
     * Primitive boolean, so an object whose setter never ran reports false; getSuccess and
     * isSuccess both return this same value.
     */
    private boolean success;
    private String use_character;
    private String vehicle_type;
    private String vin;
    /**
     * Used under exactly this name by the field, its getter and setter, and the toString label;
     * callers must match it.
     */
    private String appproved_passenger_capacity;
    private String approved_load;
    private String energy_type;
    private String file_no;
    /**
     * Mass, load and dimension values are kept as text, so no unit or number check happens here;
     * code doing arithmetic must parse them and handle null or blank values.
     */
    private String gross_mass;
    private String inspection_record;
    private String overall_dimension;
    private String traction_mass;
    private String unladen_mass;
    /**
     * fuelType is the only camelCase field here and sits beside energy_type; the two are stored
     * separately, and neither is filled from the other.
     */
    private String fuelType;

    /**
     * Getters return the stored reference directly, with no default substituted for null.
     */
    public String getAddr() {
        return addr;
    }

    public String getAppproved_passenger_capacity() {
        return appproved_passenger_capacity;
    }

    public String getApproved_load() {
        return approved_load;
    }

    public String getConfig_str() {
        return config_str;
    }

    public String getEnergy_type() {
        return energy_type;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public String getFile_no() {
        return file_no;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getGross_mass() {
        return gross_mass;
    }

    public String getInspection_record() {
        return inspection_record;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getModel() {
        return model;
    }

    public String getOverall_dimension() {
        return overall_dimension;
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

    public String getRequest_id() {
        return request_id;
    }

    /**
     * Same value as isSuccess below; the class offers both accessor names for one flag.
     */
    public boolean getSuccess() {
        return success;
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

    /**
     * Reads the same field as getSuccess, so a single setSuccess call changes what both return.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAppproved_passenger_capacity(String appproved_passenger_capacity) {
        this.appproved_passenger_capacity = appproved_passenger_capacity;
    }

    public void setApproved_load(String approved_load) {
        this.approved_load = approved_load;
    }

    public void setConfig_str(String config_str) {
        this.config_str = config_str;
    }

    public void setEnergy_type(String energy_type) {
        this.energy_type = energy_type;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGross_mass(String gross_mass) {
        this.gross_mass = gross_mass;
    }

    public void setInspection_record(String inspection_record) {
        this.inspection_record = inspection_record;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOverall_dimension(String overall_dimension) {
        this.overall_dimension = overall_dimension;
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

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    /**
     * The only writer for success; no separate field sits behind either getter.
     */
    public void setSuccess(boolean success) {
        this.success = success;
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
     * Builds the string by plain concatenation, quoting every text field and printing success
     * bare; null fields come out as the text null inside the quotes. fuelType is not included, so
     * a logged value never shows it. With nothing set, the output starts
     * DrivingLicenseBean{addr='null', config_str='null' and later shows success=false.
     */
    @Override
    public String toString() {
        return "DrivingLicenseBean{" +
                "addr='" + addr + '\'' +
                ", config_str='" + config_str + '\'' +
                ", engine_num='" + engine_num + '\'' +
                ", issue_date='" + issue_date + '\'' +
                ", model='" + model + '\'' +
                ", owner='" + owner + '\'' +
                ", plate_num='" + plate_num + '\'' +
                ", register_date='" + register_date + '\'' +
                ", request_id='" + request_id + '\'' +
                ", success=" + success +
                ", use_character='" + use_character + '\'' +
                ", vehicle_type='" + vehicle_type + '\'' +
                ", vin='" + vin + '\'' +
                ", appproved_passenger_capacity='" + appproved_passenger_capacity + '\'' +
                ", approved_load='" + approved_load + '\'' +
                ", energy_type='" + energy_type + '\'' +
                ", file_no='" + file_no + '\'' +
                ", gross_mass='" + gross_mass + '\'' +
                ", inspection_record='" + inspection_record + '\'' +
                ", overall_dimension='" + overall_dimension + '\'' +
                ", traction_mass='" + traction_mass + '\'' +
                ", unladen_mass='" + unladen_mass + '\'' +
                '}';
    }
}
