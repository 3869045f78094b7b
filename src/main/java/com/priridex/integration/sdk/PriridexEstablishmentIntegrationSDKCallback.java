package com.priridex.integration.sdk;

import java.util.List;

/**
 * Interface defines callback methods which is responsible for doctors & appointments events 
 * from priridex service
 * 
 *
 */
public interface PriridexEstablishmentIntegrationSDKCallback {

	/**
	 * This will be called when doctor status has been changed
	 * 
	 * @param establishmentId
	 * @param doctorId
	 * @param doctorStatus
	 *            {@link com.priridex.integration.sdk.DoctorStatus}
	 */
	void handleDoctorStatusChange(String establishmentId, String doctorId, DoctorStatus doctorStatus)
			throws SDKException;

	/**
	 * This will be called when a doctor registration to Priridex service  
	 * 
	 * @param establishmentId
	 * @param responseId
	 * 			  Response is ID associated with doctor registration request
	 * @param doctorAddUpdateResponse
	 *            {@link com.priridex.integration.sdk.DoctorAddUpdateResponse}
	 * @param description
	 *            available if any description about the response that needs to be known when some
	 *            unexpected response received from Priridex
	 */
	void handleDoctorAddUpdateResponse(String establishmentId, String responseId,
			DoctorAddUpdateResponse doctorAddUpdateResponse, String description) throws SDKException;

	/**
	 * This will be called when appointment is created by Priridex, to book appointment with the
	 * establishment
	 * 
	 * @param establishmentId
	 * @param requestId
	 *            Request is ID associated with Priridex appointment creation request
	 * @param doctorId
	 * @param startTime
	 *            Appointment start time, to be provided in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param endTime
	 *            Appointment end time, to be provided in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param patientDetails
	 *            {@link com.priridex.integration.sdk.PatientDetails}
	 * @param appointmentStatus
	 *            {@link com.priridex.integration.sdk.AppointmentStatus}
	 * @param eventTime
	 *            Time of the event, as sent by Priridex
	 * @return If Appointment creation success then return value would be appointmentID , otherwise
	 *         give assigned appointmentID
	 * @throws SDKException
	 */
	PriridexAppointmentResponse handlePriridexAppointmentCreated(String establishmentId, String requestId, String doctorId,
			String startTime, String endTime, PatientDetails patientDetails, AppointmentStatus appointmentStatus,
			String eventTime) throws SDKException;

	/**
	 * This will be called when Priridex service has initiated appointment update with
	 * establishment 
	 * 
	 * @param establishmentId
	 * @param requestId
	 *            Request is ID associated with Priridex appointment updation request
	 * @param appointmentId
	 *            Appointment ID associated with previously added appointment
	 * @param startTime
	 *            Appointment start time, to be provided in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param endTime
	 *            Appointment end time, to be provided in ISO 8601 format(yyyy-MM-dd'T'HH:mm:ssXXX)
	 * @param patientDetails
	 *            {@link com.priridex.integration.sdk.PatientDetails}
	 * @param appointmentStatus
	 *            {@link com.priridex.integration.sdk.AppointmentStatus}
	 * @param eventTime
	 *            Time of the event, as sent by Priridex
	 * @throws SDKException
	 */
	PriridexAppointmentResponse handlePriridexAppointmentUpdated(String establishmentId, String requestId,
			String appointmentId, String startTime, String endTime, PatientDetails patientDetails,
			AppointmentStatus appointmentStatus, String eventTime) throws SDKException;

	/**
	 * This will be called when Priridex service has initiated appointment sync with establishment 
	 * 
	 * @param establishmentId
	 * @param doctorId
	 * @param fromDate
	 * 	          Date provided in ISO 8601 format ("yyyy-MM-dd")
	 * @param toDate
	 *            Date provided in ISO 8601 format ("yyyy-MM-dd")
	 */
	List<CalendarSyncResponse> handleCalendarSync(String establishmentId, String doctorId, String fromDate,
			String toDate) throws SDKException;

	/**
	 * This will be called when a appointment add api call to Priridex
	 * 
	 * @param establishmentId
	 * @param responseId
	 *            Appointment ID which wants to update
	 * @param appointmentAddUpdateResponse
	 *            {@link com.priridex.integration.sdk.AppointmentAddUpdateResponse}
	 * @param description
	 *            available if any description about the response that needs to be known when some
	 *            unexpected response received from Priridex
	 */
	void handleAppointmentAddUpdateResponse(String establishmentId, String responseId,
			AppointmentAddUpdateResponse appointmentAddUpdateResponse, String description) throws SDKException;
}
