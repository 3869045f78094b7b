package com.priridex.integration.sdk;

/**
 * Enum which defines integration SDK result, for the
 * 'registerDoctor', 'updateDoctorDetails' method. Defined return status can be used for
 * further processing at establishment service. Also, defined return values can be used to do some
 * integration status report.
 * 
 *
 */
public enum DoctorAddUpdateResponse {
	/**
	 * Reported through handleDoctorAddUpdateResponse, together with a response ID and an optional
	 * description.
	 */
	DOCTOR_REGISTRATION_SUCCEEDED, DOCTOR_REGISTRATION_FAILED, DOCTOR_UPDATE_SUCCEEDED, DOCTOR_UPDATE_FAILED
}
