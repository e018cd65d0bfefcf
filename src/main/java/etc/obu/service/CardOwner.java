/*
 * Plain holder for card-holder identity and driving-licence details, with one getter and setter
 * per field and a readable toString. All five fields start as "" and nothing is validated or
 * parsed. Unlike CardInformation, it is not Parcelable.
 */
package etc.obu.service;

public class CardOwner {
	/* 持卡人身份标识 */
	private String ownerId = "";
	/* 职务 */
	private String staffId = "";
	/* 姓名 */
	private String ownerName = "";
	/* 驾驶证 */
	private String ownerLicenseNumber = "";
	/* 驾驶证类别 */
	private String ownerLicenseType = "";
	

	public String getOwnerId() {
		return ownerId;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getOwnerLicenseNumber() {
		return ownerLicenseNumber;
	}

	public String getOwnerLicenseType() {
		return ownerLicenseType;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerLicenseNumber(String ownerLicenseNumber) {
		this.ownerLicenseNumber = ownerLicenseNumber;
	}

	public void setOwnerLicenseType(String ownerLicenseType) {
		this.ownerLicenseType = ownerLicenseType;
	}

	@Override
	public String toString() {
		// Lists every field by name, and a null set through a setter prints as the text "null".
		return "CardOwner [ownerId=" + ownerId + ", staffId=" + staffId
				+ ", ownerName=" + ownerName + ", ownerLicenseNumber="
				+ ownerLicenseNumber + ", ownerLicenseType="
				+ ownerLicenseType + "]";
	}
	
}
