package com.priridex.integration.sdk;

/**
 * Enum representing appointment status. For example, when appointment is confirmed updating
 * {@link com.priridex.integration.sdk.AppointmentStatus} as CONFIRMED, when appointment is cancelled
 * then updating {@link com.priridex.integration.sdk.AppointmentStatus} as CANCELLED
 * 
 *
 */
public enum AppointmentStatus {
	/**
	 * Used both for appointments sent to Priridex and for those received through callbacks.
	 */
	CONFIRMED, CANCELLED
}
