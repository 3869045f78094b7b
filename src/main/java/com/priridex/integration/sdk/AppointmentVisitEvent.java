package com.priridex.integration.sdk;

/**
 * Enum values represents generic hospital appointment workflow steps. Establishment can notify 
 * Priridex platform when any of these event happen
 * 
 *
 */
public enum AppointmentVisitEvent {
	/**
	 * Sent through notifyAppointmentVisitEvent along with the time the event occurred.
	 */
	PATIENT_NO_SHOW, PATIENT_CHECKIN, VISIT_START, VISIT_COMPLETE, PATIENT_CHECKOUT, PAYMENT_DONE
}
