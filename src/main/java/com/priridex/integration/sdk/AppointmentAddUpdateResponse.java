package com.priridex.integration.sdk;

/**
 * Enum having values representing summary of response provided for appointment creation, updation
 */
public enum AppointmentAddUpdateResponse {
	/**
	 * Reported to the callback's handleAppointmentAddUpdateResponse as the outcome of an add or
	 * update.
	 */
	APPOINTMENT_ADD_SUCCEEDED, APPOINTMENT_ADD_FAILED, APPOINTMENT_UPDATE_SUCCEEDED, APPOINTMENT_UPDATE_FAILED,
}
