package com.priridex.integration.sdk;

/**
 * 
 * Class defines the Priridex appointment response parameters 
 * 
 *
 */
public class PriridexAppointmentResponse {
	/**
	 * Immutable; a callback returns this to hand back the IDs assigned for a created or updated
	 * appointment.
	 */
	private final String appointmentId;
	private final String uniqueHospitalID;
	private final String preRegistrationNumber;// pre-registration number is AKA
												// token number

	public PriridexAppointmentResponse(
			String appointmentId,
			String uniqueHospitalID,
			String preRegistrationNumber) {
		this.appointmentId = appointmentId;
		this.uniqueHospitalID = uniqueHospitalID;
		this.preRegistrationNumber = preRegistrationNumber;
	}

	/**
	 * @return the appointmentId
	 */
	public String getAppointmentId() {
		return appointmentId;
	}

	/**
	 * @return the uniqueHospitalID
	 */
	public String getUniqueHospitalID() {
		return uniqueHospitalID;
	}

	/**
	 * @return the preRegistrationNumber
	 */
	public String getPreRegistrationNumber() {
		return preRegistrationNumber;
	}

	@Override
	public String toString() {
		return "[appointmentId: " + appointmentId + ", uniqueHospitalID: " + uniqueHospitalID
				+ ", preRegistrationNumber: " + preRegistrationNumber + "]";
	}
}
