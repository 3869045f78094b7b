/*
 * Connects one establishment through the factory's instance for its key, then runs each outgoing
 * SDK call through step, which prints ok or failed with the error code and goes on, so one failure
 * does not stop the rest. Every later step relies on the init step having succeeded; without it
 * each call is printed as failed. The same object is the callback given to init: appointments it
 * sends are mirrored into a per-doctor map that handleCalendarSync answers from, while bookings
 * arriving from Priridex only get a counter-based local id and are printed. The main thread then
 * blocks on standard input and finally closes every instance.
 */
package com.priridex.integration.example;

import com.priridex.integration.sdk.AppointmentAddUpdateResponse;
import com.priridex.integration.sdk.AppointmentStatus;
import com.priridex.integration.sdk.AppointmentVisitEvent;
import com.priridex.integration.sdk.AvailabilityType;
import com.priridex.integration.sdk.CalendarSyncResponse;
import com.priridex.integration.sdk.DoctorAddUpdateResponse;
import com.priridex.integration.sdk.DoctorRegistrationDetails;
import com.priridex.integration.sdk.DoctorStatus;
import com.priridex.integration.sdk.Gender;
import com.priridex.integration.sdk.PatientDetails;
import com.priridex.integration.sdk.PriridexAppointmentResponse;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDK;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback;
import com.priridex.integration.sdk.PriridexIntegrationSDKFactory;
import com.priridex.integration.sdk.SDKException;
import com.priridex.integration.sdk.WeeklyAvailability;
import com.priridex.integration.sdk.WeeklyAvailability.DayOfWeek;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An establishment's side of the SDK, in short: it connects, makes each outgoing call once, prints
 * every callback it gets, and waits for a line (or the end) of its standard input before closing.
 *
 * Arguments: host, port, app id, app secret, establishment key.
 */
public class ExampleEstablishment implements PriridexEstablishmentIntegrationSDKCallback {

	/**
	 * One doctor id ties the steps together: it is registered, updated, booked and blocked, and it
	 * is the key under which keep stores appointments.
	 */
	private static final String DOCTOR_ID = "doc-1";

	/** The appointments this establishment added, per doctor and appointment id. */
	private final Map<String, Map<String, CalendarSyncResponse>> appointments = new ConcurrentHashMap<>();
	/**
	 * Supplies the numbers in local appointment ids; incrementAndGet makes the first booking
	 * local-1 and the next local-2, and being atomic keeps them distinct if bookings are handled
	 * concurrently.
	 */
	private final AtomicInteger localIds = new AtomicInteger();

	/**
	 * Lets a step body throw the checked SDKException, which a Runnable lambda could not.
	 */
	private interface Step {
		void run() throws SDKException;
	}

	/**
	 * Arguments are positional and each falls back to its default when absent, so giving a secret
	 * also means giving host, port and app id; a non-numeric port makes parseInt throw before
	 * anything connects.
	 */
	public static void main(String[] args) throws IOException {
		String host = args.length > 0 ? args[0] : "localhost";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8585;
		String appId = args.length > 2 ? args[2] : "demo-app";
		String appSecret = args.length > 3 ? args[3] : "demo-secret";
		String establishmentKey = args.length > 4 ? args[4] : "est-1";
		ExampleEstablishment establishment = new ExampleEstablishment();
		// The factory hands out one instance per establishment key; it is fetched before init and
		// becomes usable only once init succeeds.
		PriridexEstablishmentIntegrationSDK sdk = PriridexIntegrationSDKFactory.getSDKInstance(establishmentKey);

		// Registers this object as the callback for every incoming event, over plain http to the
		// given host and port.
		step("connect " + establishmentKey + " to http://" + host + ":" + port,
				() -> sdk.init(appId, appSecret, establishmentKey, establishment, "http", host, port));

		WeeklyAvailability week = new WeeklyAvailability();
		// Two Monday sessions; the other days get no timings, which the tests show are sent as
		// empty strings.
		step("weekly availability: monday 09:00-13:00 and 14:00-18:00",
				() -> week.addDoctorTimings(DayOfWeek.MONDAY, "09:00", "13:00").addDoctorTimings(DayOfWeek.MONDAY,
						"14:00", "18:00"));

		DoctorRegistrationDetails registration = new DoctorRegistrationDetails();
		registration.setRegistrationNumber("R-77");
		registration.setCouncilName("State Medical Council");
		registration.setRegistrationYear("2009");
		// The 15 goes out as the doctor's slot duration; the registration outcome arrives later
		// through handleDoctorAddUpdateResponse, not from this call.
		step("register doctor " + DOCTOR_ID,
				() -> sdk.registerDoctor("Dr. Rao", DOCTOR_ID, Arrays.asList("555-0100"),
						Arrays.asList("rao@example.org"), Arrays.asList("Cardiology"), Arrays.asList(registration),
						"Heart", 15, week));
		// Null arguments leave those fields as registered (the tests show the name surviving such
		// an update), while the specialities and the week are sent again.
		step("update doctor " + DOCTOR_ID, () -> sdk.updateDoctorDetails(DOCTOR_ID, null, null,
				Arrays.asList("Cardiology", "Internal Medicine"), null, week));

		PatientDetails patient = new PatientDetails();
		patient.setFirstName("Asha");
		patient.setLastName("Menon");
		patient.setUniqueHospitalId("UH-1001");
		patient.setGender(Gender.FEMALE);
		patient.setMobileNumbers(Arrays.asList("555-0199"));
		// Tomorrow at 09:00 in the system's offset: truncating to days drops the time of day, then
		// the hour is set, so a run at 15:42 gives the next day at 09:00:00.
		OffsetDateTime start = OffsetDateTime.now().plusDays(1).truncatedTo(ChronoUnit.DAYS).withHour(9);
		// keep runs only if addAppointment returned without throwing, so a refused add is never
		// offered in a calendar sync.
		step("add appointment ap-1 for " + patient.getFirstName() + " at " + start, () -> {
			sdk.addAppointment("ap-1", DOCTOR_ID, start.toString(), start.plusMinutes(15).toString(), patient,
					AppointmentStatus.CONFIRMED);
			establishment.keep(DOCTOR_ID, new CalendarSyncResponse("ap-1", start.toString(),
					start.plusMinutes(15).toString(), patient, AppointmentStatus.CONFIRMED));
		});
		// One hour after start, i.e. 10:00, keeping the same 15-minute length.
		OffsetDateTime moved = start.plusHours(1);
		step("move appointment ap-1 to " + moved, () -> {
			sdk.updateAppointment("ap-1", moved.toString(), moved.plusMinutes(15).toString(), patient,
					AppointmentStatus.CONFIRMED);
			// Same id as before, so keep replaces the earlier entry and a calendar sync reports
			// only the moved times.
			establishment.keep(DOCTOR_ID, new CalendarSyncResponse("ap-1", moved.toString(),
					moved.plusMinutes(15).toString(), patient, AppointmentStatus.CONFIRMED));
		});
		// The check-in is stamped five minutes before the moved start, 09:55, and names the
		// patient by hospital id.
		step("report PATIENT_CHECKIN for ap-1", () -> sdk.notifyAppointmentVisitEvent("ap-1",
				AppointmentVisitEvent.PATIENT_CHECKIN, moved.minusMinutes(5).toString(), patient.getUniqueHospitalId()));
		// The day after start, as the same instant written in UTC; with a +05:30 system offset,
		// 09:00 becomes 03:30Z.
		OffsetDateTime blocked = start.plusDays(1).withOffsetSameInstant(ZoneOffset.UTC);
		step("block " + DOCTOR_ID + " from " + blocked + " for 4 hours", () -> sdk.configureDoctorTimings(DOCTOR_ID,
				blocked.toString(), blocked.plusHours(4).toString(), AvailabilityType.BLOCK));

		System.out.println("Waiting for events from Priridex; press Enter to close.");
		// readLine returns on Enter, or null at the end of input, and both lead to closing;
		// meanwhile callbacks keep printing.
		new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).readLine();
		// Closes every instance the factory has handed out, not only this establishment's.
		PriridexIntegrationSDKFactory.closeAll();
		System.out.println("closed");
	}

	/**
	 * Runs one call and reports its outcome by description; only SDKException is caught, so a
	 * runtime exception still ends main.
	 */
	private static void step(String description, Step step) {
		try {
			step.run();
			System.out.println("ok: " + description);
		} catch (SDKException e) {
			System.out.println("failed: " + description + ": " + e.getErrorCode() + " " + e.getMessage());
		}
	}

	/**
	 * computeIfAbsent creates a doctor's inner map once even under concurrent calls, and put
	 * overwrites any entry with the same appointment id.
	 */
	private void keep(String doctorId, CalendarSyncResponse appointment) {
		appointments.computeIfAbsent(doctorId, id -> new ConcurrentHashMap<>()).put(appointment.getAppointmentId(),
				appointment);
	}

	@Override
	public void handleDoctorStatusChange(String establishmentId, String doctorId, DoctorStatus doctorStatus) {
		System.out.println("callback: doctor " + doctorId + " is now " + doctorStatus);
	}

	@Override
	public void handleDoctorAddUpdateResponse(String establishmentId, String responseId,
			DoctorAddUpdateResponse doctorAddUpdateResponse, String description) {
		System.out.println("callback: doctor " + responseId + ": " + doctorAddUpdateResponse + " (" + description + ")");
	}

	@Override
	public PriridexAppointmentResponse handlePriridexAppointmentCreated(String establishmentId, String requestId,
			String doctorId, String startTime, String endTime, PatientDetails patientDetails,
			AppointmentStatus appointmentStatus, String eventTime) {
		// Local ids are never put into appointments, so Priridex bookings do not appear in this
		// establishment's calendar sync answers.
		String localId = "local-" + localIds.incrementAndGet();
		System.out.println("callback: Priridex booked " + requestId + " with " + doctorId + " at " + startTime + " for "
				+ patientDetails + "; local appointment " + localId);
		// The answer pairs the new local id with the patient's hospital id; the third value is
		// left null.
		return new PriridexAppointmentResponse(localId, patientDetails.getUniqueHospitalId(), null);
	}

	@Override
	public PriridexAppointmentResponse handlePriridexAppointmentUpdated(String establishmentId, String requestId,
			String appointmentId, String startTime, String endTime, PatientDetails patientDetails,
			AppointmentStatus appointmentStatus, String eventTime) {
		System.out.println("callback: Priridex updated " + requestId + " (local appointment " + appointmentId + ") to "
				+ startTime + ", " + appointmentStatus);
		// Echoes the local id that came with the event, so the appointment stays under the same
		// local id.
		return new PriridexAppointmentResponse(appointmentId, patientDetails.getUniqueHospitalId(), null);
	}

	@Override
	public List<CalendarSyncResponse> handleCalendarSync(String establishmentId, String doctorId, String fromDate,
			String toDate) {
		// A doctor with no kept appointments gets an empty list rather than null.
		Map<String, CalendarSyncResponse> added = appointments.get(doctorId);
		// A copy, so later keep calls cannot change an answer already handed back; its order
		// follows the map's iteration, not insertion.
		List<CalendarSyncResponse> answer = added == null ? new ArrayList<CalendarSyncResponse>()
				: new ArrayList<>(added.values());
		System.out.println("callback: calendar sync of " + doctorId + " from " + fromDate + " to " + toDate
				+ " answered with " + answer);
		return answer;
	}

	@Override
	public void handleAppointmentAddUpdateResponse(String establishmentId, String responseId,
			AppointmentAddUpdateResponse appointmentAddUpdateResponse, String description) {
		System.out.println("callback: appointment " + responseId + ": " + appointmentAddUpdateResponse + " ("
				+ description + ")");
	}
}
