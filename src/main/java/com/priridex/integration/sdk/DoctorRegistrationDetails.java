package com.priridex.integration.sdk;

/**
 * Mutable bean with no constructor arguments, so every field stays null until its setter is
 * called.
 */
public class DoctorRegistrationDetails {
	private String registrationNumber;
	private String councilName;
	/**
	 * The year is kept as a String and is never parsed or validated here.
	 */
	private String registrationYear;

	/**
	 * @return the registrationNumber
	 */
	public String getRegistrationNumber() {
		return registrationNumber;
	}

	/**
	 * @param registrationNumber
	 *            the registrationNumber to set
	 */
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	/**
	 * @return the councilName
	 */
	public String getCouncilName() {
		return councilName;
	}

	/**
	 * @param councilName
	 *            the councilName to set
	 */
	public void setCouncilName(String councilName) {
		this.councilName = councilName;
	}

	/**
	 * @return the registrationYear
	 */
	public String getRegistrationYear() {
		return registrationYear;
	}

	/**
	 * @param registrationYear
	 *            the registrationYear to set
	 */
	public void setRegistrationYear(String registrationYear) {
		this.registrationYear = registrationYear;
	}

	@Override
	public String toString() {
		return "['registration number' : " + registrationNumber + ", 'council name': " + councilName
				+ ", 'registration year': " + registrationYear + "]";
	}
}
