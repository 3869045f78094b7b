package com.priridex.integration.sdk;

/**
 * 
 * Class collects all the properties for appointment like appointment id, start time, end time, 
 * patient details and status
 *
 */
public class CalendarSyncResponse {
	/**
	 * All fields are final and set only in the constructor, so an instance cannot change after it
	 * is built.
	 */
	private final String appointmentId;
	private final String startTime;
	private final String endTime;
	private final PatientDetails patientDetails;
	private final AppointmentStatus status;

	/**
	 * No argument is checked, so any of them may be null.
	 */
	public CalendarSyncResponse(
			String appointmentId,
			String startTime,
			String endTime,
			PatientDetails patientDetails,
			AppointmentStatus status) {
		this.appointmentId = appointmentId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.patientDetails = patientDetails;
		this.status = status;
	}

	/**
	 * @return the appointmentId
	 */
	public String getAppointmentId() {
		return appointmentId;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @return the patientDetails
	 */
	public PatientDetails getPatientDetails() {
		return patientDetails;
	}

	/**
	 * @return the status
	 */
	public AppointmentStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		// A null patientDetails prints as "null" rather than being dereferenced.
		return "['appointment ID' : " + appointmentId + ", 'start time': " + startTime + ", 'end time': " + endTime
				+ ", 'status': " + status + ", 'Patient details': "
				+ ((patientDetails == null) ? "null" : patientDetails.toString()) + "]";
	}

}
