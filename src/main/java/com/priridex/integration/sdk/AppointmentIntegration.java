package com.priridex.integration.sdk;

/**
 * Interface which provides set of methods to add appointment from third party hospital to the Priridex, 
 * modify appointment, notify patient visit events,
 * block/allow time slot for appointment booking, etc..
 * 
 *
 */
public interface AppointmentIntegration {

	/**
	 * Establishment uses to this method to sync existing appointment to Priridex
	 * 
	 * @param appointmentId
	 *            The establishment's own appointment ID
	 * @param doctorId
	 *            Internal ID of doctor associated with respective appointment
	 * @param startTime
	 *            Scheduled start time of appointment in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param endTime
	 *            Scheduled end time of appointment in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param patientDetails
	 *            {@link com.priridex.integration.sdk.PatientDetails}
	 * @param appointmentStatus
	 *            Appointment status, see {@link com.priridex.integration.sdk.AppointmentStatus}
	 * @throws SDKException
	 */
	public void addAppointment(String appointmentId, String doctorId, String startTime, String endTime,
			PatientDetails patientDetails, AppointmentStatus appointmentStatus) throws SDKException;

	/**
	 * Sync appointment(update) to Priridex
	 * 
	 * @param appointmentId
	 *            Appointment Reference ID
	 * @param startTime
	 *            Scheduled start time of appointment in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param endTime
	 *            Scheduled end time of appointment in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param patientDetails
	 *            {@link com.priridex.integration.sdk.PatientDetails}
	 * @param appointmentStatus
	 *            Appointment status, see {@link com.priridex.integration.sdk.AppointmentStatus}
	 * @throws SDKException
	 */
	public void updateAppointment(String appointmentId, String startTime, String endTime,
			PatientDetails patientDetails, AppointmentStatus appointmentStatus) throws SDKException;

	/**
	 * Notify Priridex platform about the appointment event. Event details are provided by
	 * {@link com.priridex.integration.sdk.AppointmentVisitEvent}.
	 * 
	 * @param appointmentId
	 *            Appointment ID to which the visit event occurred.
	 * @param visitEvent
	 *            {@link com.priridex.integration.sdk.AppointmentVisitEvent}
	 * @param eventTime
	 *            The time at which event occurred, in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param patientHospitalId
	 *            The patient's unique hospital ID (UHID).
	 */
	public void notifyAppointmentVisitEvent(String appointmentId, AppointmentVisitEvent visitEvent,
			String eventTime, String patientHospitalId) throws SDKException;

	/**
	 * This method is useful to block/allow time slot for booking. Time Slot configuration should be 
	 * based on the doctor and the date provided.
	 * 
	 * 
	 * @param doctorId
	 * @param startDateTimeUTC
	 *            Start of the time range, in UTC
	 * @param endDateTimeUTC
	 *            End of the time range, in UTC
	 * @param availabilityType
	 *            {@link com.priridex.integration.sdk.AvailabilityType}
	 */
	public void configureDoctorTimings(String doctorId, String startDateTimeUTC, String endDateTimeUTC, AvailabilityType availabilityType) throws SDKException;
}
