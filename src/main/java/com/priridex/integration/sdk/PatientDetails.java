package com.priridex.integration.sdk;

import java.util.List;

/**
 * Mutable bean with no constructor arguments, so every field stays null until its setter is
 * called.
 */
public class PatientDetails {
	private String firstName;
	private String middleName;
	private String lastName;
	private String uniqueHospitalId;
	/**
	 * The date of birth is kept as a String and is never parsed or validated here.
	 */
	private String dateOfBirth;
	private List<String> mobileNumbers;
	private List<String> emailIds;
	private Gender gender;
	private MaritalStatus maritalStatus;

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName
	 *            the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the middleName
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * @param middleName
	 *            the middleName to set
	 */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName
	 *            the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the uniqueHospitalId
	 */
	public String getUniqueHospitalId() {
		return uniqueHospitalId;
	}

	/**
	 * @param uniqueHospitalId
	 *            the uniqueHospitalId to set
	 */
	public void setUniqueHospitalId(String uniqueHospitalId) {
		this.uniqueHospitalId = uniqueHospitalId;
	}

	/**
	 * @return the dateOfBirth
	 */
	public String getDateOfBirth() {
		return dateOfBirth;
	}

	/**
	 * @param dateOfBirth
	 *            the dateOfBirth to set
	 */
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	/**
	 * @return the mobileNumbers
	 */
	public List<String> getMobileNumbers() {
		return mobileNumbers;
	}

	/**
	 * @param mobileNumbers
	 *            the mobileNumbers to set
	 */
	public void setMobileNumbers(List<String> mobileNumbers) {
		this.mobileNumbers = mobileNumbers;
	}

	/**
	 * @return the emailIds
	 */
	public List<String> getEmailIds() {
		return emailIds;
	}

	/**
	 * @param emailIds
	 *            the emailIds to set
	 */
	public void setEmailIds(List<String> emailIds) {
		this.emailIds = emailIds;
	}

	/**
	 * @return the gender
	 */
	public Gender getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	/**
	 * @return the maritalStatus
	 */
	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	/**
	 * @param maritalStatus
	 *            the maritalStatus to set
	 */
	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	@Override
	public String toString() {
		return "['first name' : " + firstName + ", 'middle name': " + middleName + ", 'last name': " + lastName
				+ ", 'unique hospital ID': " + uniqueHospitalId + ", 'date of birth': " + dateOfBirth
				+ ", 'mobile numbers': " + mobileNumbers + ", 'email IDs': " + emailIds + ", 'gender': " + gender
				+ ", 'marital status': " + maritalStatus + "]";
	}
}
