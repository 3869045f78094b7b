package com.priridex.integration.sdk;

/**
 * Enum values represents doctor specific status details
 */
public enum DoctorStatus {
	/**
	 * Listing and appointment enabling are separate values, so each change arrives as its own
	 * status.
	 */
	DOCTOR_LISTED,//Status which indicates, doctor has been listed with the priridex service
	DOCTOR_NOT_LISTED,//Status which indicates, doctor has been un-listed with the priridex service
	DOCTOR_APPOINTMENT_ENABLED,//Status which indicates, doctor appointments have been enabled for that doctor
	DOCTOR_APPOINTMENT_DISABLED//Status which indicates, doctor appointments have been disabled for that doctor
}
