/*
 * Exercises each SDK job as a caller does: a factory instance for KEY, connected by init to a
 * PriridexServiceStub on a free port, with a RecordingCallback. Outgoing calls are checked by
 * reading what the stub kept for the establishment: doctors, appointments, visit events and
 * availabilities. Incoming events are queued on the stub, and the SDK's answers reach the stub's
 * answers list asynchronously, so tests poll with awaitAnswers before asserting. Each test gets a
 * new stub, and the @After step closes all instances so the next test starts from a fresh one.
 */
package com.priridex.integration.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.priridex.integration.sdk.WeeklyAvailability.DayOfWeek;
import com.priridex.integration.stub.PriridexServiceStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the SDK, run as a caller runs it: an instance from the factory, connected with init
 * to the stand-in of the Priridex integration service, with a callback that records each call.
 */
public class PriridexServiceJobsTest {

	/**
	 * Serves as the factory key, the establishment key given to init and the key of the stub's
	 * record, so all three agree.
	 */
	private static final String KEY = "est-test";

	private PriridexServiceStub stub;
	/**
	 * JUnit 4 builds a new test object per test method, so calls and syncSizes start empty each
	 * time.
	 */
	private final RecordingCallback callback = new RecordingCallback();
	private PriridexEstablishmentIntegrationSDK sdk;

	@Before
	public void startStub() throws Exception {
		// Port 0 lets the stub pick a free port, read back through getPort; it accepts app id app
		// with secret secret.
		stub = new PriridexServiceStub(0, "app", "secret");
		// Fetched but not initialized; tests that need a connection call connect first.
		sdk = PriridexIntegrationSDKFactory.getSDKInstance(KEY);
	}

	@After
	public void stopAll() {
		// closeAll drops every factory instance, so getSDKInstance(KEY) in the next test returns a
		// new, unconnected one.
		PriridexIntegrationSDKFactory.closeAll();
		stub.stop();
	}

	private void connect(String secret) throws SDKException {
		// Only the secret varies, so tests can provoke a refused connection.
		sdk.init("app", secret, KEY, callback, "http", "localhost", stub.getPort());
	}

	/**
	 * Null until a connection has succeeded, as the refused-connect test asserts.
	 */
	private PriridexServiceStub.Establishment kept() {
		return stub.getEstablishment(KEY);
	}

	private void registerDoctor(String doctorId) throws SDKException {
		DoctorRegistrationDetails registration = new DoctorRegistrationDetails();
		registration.setRegistrationNumber("R-77");
		registration.setCouncilName("State Medical Council");
		registration.setRegistrationYear("2009");
		// The afternoon session is added first, yet the tests expect 09:00 as session 1 and 18:00
		// as the end of session 2, so sessions go out ordered by start time.
		WeeklyAvailability week = new WeeklyAvailability().addDoctorTimings(DayOfWeek.MONDAY, "14:00", "18:00")
				.addDoctorTimings(DayOfWeek.MONDAY, "09:00", "13:00");
		sdk.registerDoctor("Dr. Rao", doctorId, Arrays.asList("555-0100"), Arrays.asList("rao@example.org"),
				Arrays.asList("Cardiology"), Arrays.asList(registration), "Heart", 15, week);
	}

	private void addAppointment(String appointmentId, String doctorId) throws SDKException {
		sdk.addAppointment(appointmentId, doctorId, "2026-12-18T09:00:00+05:30", "2026-12-18T09:15:00+05:30",
				patient("Asha"), AppointmentStatus.CONFIRMED);
	}

	private static PatientDetails patient(String firstName) {
		PatientDetails patient = new PatientDetails();
		patient.setFirstName(firstName);
		// The hospital id is derived from the first name, so patient("Asha") gives UH-Asha, which
		// assertions rely on.
		patient.setUniqueHospitalId("UH-" + firstName);
		patient.setGender(Gender.FEMALE);
		patient.setMobileNumbers(Arrays.asList("555-0199"));
		return patient;
	}

	/**
	 * fail throws AssertionError, which the catch does not take, so a call that succeeds fails the
	 * test; a different error code fails the assertEquals.
	 */
	private static void assertFailsWith(SDKErrorCode expected, Call call) {
		try {
			call.run();
			fail("expected " + expected);
		} catch (SDKException e) {
			assertEquals(expected, e.getErrorCode());
		}
	}

	/** Waits, at most 30 s, until the stand-in holds this many answers from the SDK. */
	private List<JsonNode> awaitAnswers(int count) throws InterruptedException {
		// Polls every 200 ms for up to 30 s.
		long deadline = System.currentTimeMillis() + 30000;
		while (kept().answers.size() < count && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
		}
		// An exact count: too few after the deadline, or a surplus already present, both fail
		// here.
		assertEquals(count, kept().answers.size());
		// A snapshot copy, so answers arriving later do not shift the indexes the caller uses.
		return new ArrayList<>(kept().answers);
	}

	private void queue(String plugin, String event, String payload) throws Exception {
		// Wraps the payload in the event envelope; the payload is spliced in as raw JSON and must
		// be valid.
		stub.queuePriridexEvent("{\"plugin_name\": \"" + plugin + "\", \"event_name\": \"" + event
				+ "\", \"request_payload\": " + payload + "}");
	}

	/**
	 * path never returns null, so a missing event_name gives a null textValue, which is how an
	 * expected null eventName is matched; hasHandle checks that event_handle is a JSON string.
	 */
	private static void assertAnswer(JsonNode answer, String eventName, String type, boolean hasHandle) {
		assertEquals(eventName, answer.path("event_name").textValue());
		assertEquals(type, answer.path("response_type").textValue());
		assertEquals(hasHandle, answer.path("event_handle").isTextual());
	}

	@Test
	public void factoryKeepsOneInstancePerEstablishmentUntilClosed() throws Exception {
		assertSame(sdk, PriridexIntegrationSDKFactory.getSDKInstance(KEY));
		assertNotSame(sdk, PriridexIntegrationSDKFactory.getSDKInstance("est-other"));
		connect("secret");

		// Closing one key makes the old reference fail as uninitialized and makes the factory
		// build a new instance on the next request.
		PriridexIntegrationSDKFactory.closeSDKInstance(KEY);
		assertFailsWith(SDKErrorCode.INTEGRATION_NOT_INITIALIZED, () -> registerDoctor("doc-1"));
		PriridexEstablishmentIntegrationSDK fresh = PriridexIntegrationSDKFactory.getSDKInstance(KEY);
		assertNotSame(sdk, fresh);

		PriridexIntegrationSDKFactory.closeAll();
		// closeAll likewise replaces the instance held under KEY.
		assertNotSame(fresh, PriridexIntegrationSDKFactory.getSDKInstance(KEY));
	}

	@Test
	public void connectKeepsTheIntegrationForLaterCalls() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		assertNotNull(kept().doctors.get("doc-1"));
	}

	@Test
	public void callsFailBeforeConnectAndAfterARefusedConnect() {
		assertFailsWith(SDKErrorCode.INTEGRATION_NOT_INITIALIZED, () -> registerDoctor("doc-1"));
		// A wrong secret is refused with INVALID_RESPONSE_CODE and leaves the instance
		// unconnected, so the next call still fails as uninitialized.
		assertFailsWith(SDKErrorCode.INVALID_RESPONSE_CODE, () -> connect("wrong"));
		assertFailsWith(SDKErrorCode.INTEGRATION_NOT_INITIALIZED, () -> registerDoctor("doc-1"));
		assertNull(kept());
	}

	@Test
	public void registerDoctorSendsRegistrationsAndWeeklyTimings() throws Exception {
		connect("secret");
		registerDoctor("doc-1");

		JsonNode doctor = kept().doctors.get("doc-1");
		assertEquals("Dr. Rao", doctor.path("name").textValue());
		assertEquals("Heart", doctor.path("department").textValue());
		assertEquals(15, doctor.path("slot_duration").intValue());
		assertEquals("State Medical Council",
				doctor.path("registrations").path(0).path("registration_council_name").textValue());
		assertEquals("09:00", doctor.path("timing").path("monday").path("session1_start_time").textValue());
		assertEquals("18:00", doctor.path("timing").path("monday").path("session2_end_time").textValue());
		// Days without sessions are sent as empty strings, not left out.
		assertEquals("", doctor.path("timing").path("friday").path("session1_start_time").textValue());
	}

	@Test
	public void updateDoctorDetailsPatchesTheDoctor() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		// The nulls must keep the registered values, which is why the name is checked after the
		// update.
		sdk.updateDoctorDetails("doc-1", null, null, Arrays.asList("Cardiology", "Medicine"), null,
				new WeeklyAvailability().addDoctorTimings(DayOfWeek.FRIDAY, "10:00", "12:00"));

		JsonNode doctor = kept().doctors.get("doc-1");
		assertEquals("Medicine", doctor.path("speciality_names").path(1).textValue());
		assertEquals("10:00", doctor.path("timing").path("friday").path("session1_start_time").textValue());
		assertEquals("Dr. Rao", doctor.path("name").textValue());
	}

	@Test
	public void addAppointmentSendsThePatient() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		addAppointment("ap-1", "doc-1");

		JsonNode appointment = kept().appointments.get("ap-1");
		assertEquals("doc-1", appointment.path("doctor_id").textValue());
		assertEquals("CONFIRMED", appointment.path("status").textValue());
		assertEquals("Asha", appointment.path("patient").path("first_name").textValue());
		assertEquals("UH-Asha", appointment.path("patient").path("unique_hospital_id").textValue());
		// Enums go over the wire by name.
		assertEquals("FEMALE", appointment.path("patient").path("gender").textValue());
	}

	@Test
	public void updateAppointmentPatchesTheAppointment() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		addAppointment("ap-1", "doc-1");
		// The update carries no doctor and a null patient, yet the stored appointment keeps doc-1.
		sdk.updateAppointment("ap-1", "2026-12-18T10:00:00+05:30", "2026-12-18T10:15:00+05:30", null,
				AppointmentStatus.CANCELLED);

		JsonNode appointment = kept().appointments.get("ap-1");
		assertEquals("2026-12-18T10:00:00+05:30", appointment.path("start_time").textValue());
		assertEquals("CANCELLED", appointment.path("status").textValue());
		assertEquals("doc-1", appointment.path("doctor_id").textValue());
	}

	@Test
	public void visitEventIsReportedForAKnownAppointmentOnly() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		addAppointment("ap-1", "doc-1");
		sdk.notifyAppointmentVisitEvent("ap-1", AppointmentVisitEvent.PATIENT_CHECKIN, "2026-12-18T08:55:00+05:30",
				"UH-Asha");

		JsonNode visit = kept().visitEvents.get(0);
		assertEquals("PATIENT_CHECKIN", visit.path("visit_event").textValue());
		assertEquals("UH-Asha", visit.path("uhid").textValue());
		// The stub refuses an unknown appointment with an error status, surfaced as
		// INVALID_RESPONSE_CODE; the count then shows nothing was stored for it.
		assertFailsWith(SDKErrorCode.INVALID_RESPONSE_CODE, () -> sdk.notifyAppointmentVisitEvent("ap-unknown",
				AppointmentVisitEvent.VISIT_START, "2026-12-18T09:00:00+05:30", "UH-Asha"));
		assertEquals(1, kept().visitEvents.size());
	}

	@Test
	public void configureDoctorTimingsBlocksATimeRange() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		// Timestamps are passed through as given, with no reformatting.
		sdk.configureDoctorTimings("doc-1", "2026-12-24T00:00:00Z", "2026-12-26T00:00:00Z", AvailabilityType.BLOCK);

		JsonNode entry = kept().availabilities.get(0);
		assertEquals("doc-1", entry.path("doctor_id").textValue());
		assertEquals("2026-12-24T00:00:00Z", entry.path("start_date_time").textValue());
		assertEquals("BLOCK", entry.path("type").textValue());
	}

	@Test
	public void closeMakesLaterCallsFail() throws Exception {
		connect("secret");
		// Closing the instance itself, not through the factory, also disconnects it, and nothing
		// reaches the stub afterwards.
		sdk.close();
		assertFailsWith(SDKErrorCode.INTEGRATION_NOT_INITIALIZED, () -> registerDoctor("doc-1"));
		assertNull(kept().doctors.get("doc-1"));
	}

	@Test
	public void doctorStatusChangeReachesTheCallback() throws Exception {
		connect("secret");
		queue("fabric", "DOCTOR_STATUS_CHANGE", "{\"doctor_id\": \"doc-1\", \"doctor_status\": \"DOCTOR_LISTED\"}");

		// Answered as VOID with a handle and no event name.
		assertAnswer(awaitAnswers(1).get(0), null, "VOID", true);
		assertEquals(Arrays.asList("status est-test doc-1 DOCTOR_LISTED"), callback.calls);
	}

	@Test
	public void doctorAcksReachTheCallback() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		// Registering the same id again fails and updating the never-registered doc-2 fails; each
		// outcome comes back as its own event, answered in turn, hence three answers.
		registerDoctor("doc-1");
		sdk.updateDoctorDetails("doc-2", null, null, null, null, null);

		List<JsonNode> answers = awaitAnswers(3);
		assertAnswer(answers.get(2), null, "VOID", true);
		assertEquals(Arrays.asList("doctorAck doc-1 DOCTOR_REGISTRATION_SUCCEEDED",
				"doctorAck doc-1 DOCTOR_REGISTRATION_FAILED", "doctorAck doc-2 DOCTOR_UPDATE_FAILED"),
				callback.calls);
	}

	@Test
	public void bookingIsAnsweredWithTheLocalIdsOrCancelledWhenTheCallbackFails() throws Exception {
		connect("secret");
		// The first booking carries a full payload; the second, for doc-full, has only ids, and
		// RecordingCallback throws for it.
		queue("scheduler", "PRIRIDEX_APPOINTMENT_BOOKED", "{\"appointment_id\": \"pr-1\", \"doctor_id\": \"doc-1\","
				+ " \"start_time\": \"2026-12-18T11:00:00+05:30\", \"status\": \"CONFIRMED\","
				+ " \"event_time\": \"2026-12-17T10:00:00+05:30\", \"patient\": {\"first_name\": \"Ravi\","
				+ " \"unique_hospital_id\": \"UH-9\", \"marital_status\": \"MARRIED\"}}");
		queue("scheduler", "PRIRIDEX_APPOINTMENT_BOOKED", "{\"appointment_id\": \"pr-2\", \"doctor_id\": \"doc-full\"}");

		List<JsonNode> answers = awaitAnswers(2);
		assertEquals("booked est-test pr-1 doc-1 Ravi MARRIED CONFIRMED 2026-12-17T10:00:00+05:30",
				callback.calls.get(0));
		assertAnswer(answers.get(0), "PRIRIDEX_APPOINTMENT_RESPONSE", "TERMINAL", true);
		JsonNode booked = answers.get(0).path("plugin_response_payloads").path(0);
		assertEquals("pr-1", booked.path("priridex_appointment_id").textValue());
		// The local id comes from the callback as local- plus the Priridex id; the third returned
		// value is not checked here.
		assertEquals("local-pr-1", booked.path("local_appointment_id").textValue());
		assertEquals("UH-9", booked.path("unique_hospital_id").textValue());
		assertEquals("CONFIRMED", booked.path("status").textValue());
		assertEquals("CONFIRMED", booked.path("request_status").textValue());
		JsonNode refused = answers.get(1).path("plugin_response_payloads").path(0);
		// A throwing callback turns the booking into CANCELLED, with the exception message as
		// description.
		assertEquals("CANCELLED", refused.path("status").textValue());
		assertEquals("no free slot for doc-full", refused.path("description").textValue());
	}

	@Test
	public void updateIsAnsweredRescheduledOrCancelled() throws Exception {
		connect("secret");
		// Update answers follow the status: CONFIRMED is answered RESCHEDULED and CANCELLED stays
		// CANCELLED.
		queue("scheduler", "PRIRIDEX_APPOINTMENT_UPDATED", "{\"appointment_id\": \"pr-1\","
				+ " \"local_appointment_id\": \"local-1\", \"doctor_id\": \"doc-1\", \"status\": \"CONFIRMED\"}");
		queue("scheduler", "PRIRIDEX_APPOINTMENT_UPDATED", "{\"appointment_id\": \"pr-2\","
				+ " \"local_appointment_id\": \"local-2\", \"doctor_id\": \"doc-1\", \"status\": \"CANCELLED\"}");

		List<JsonNode> answers = awaitAnswers(2);
		assertEquals(Arrays.asList("updated pr-1 local-1 CONFIRMED", "updated pr-2 local-2 CANCELLED"), callback.calls);
		assertAnswer(answers.get(0), "PRIRIDEX_APPOINTMENT_RESPONSE", "TERMINAL", true);
		JsonNode rescheduled = answers.get(0).path("plugin_response_payloads").path(0);
		assertEquals("local-1", rescheduled.path("local_appointment_id").textValue());
		assertEquals("RESCHEDULED", rescheduled.path("request_status").textValue());
		JsonNode cancelled = answers.get(1).path("plugin_response_payloads").path(0);
		assertEquals("CANCELLED", cancelled.path("request_status").textValue());
	}

	@Test
	public void appointmentAcksReachTheCallback() throws Exception {
		connect("secret");
		registerDoctor("doc-1");
		addAppointment("ap-1", "doc-1");
		// Booking for an unknown doctor fails; the update then changes only the status of ap-1.
		addAppointment("ap-2", "doc-unknown");
		sdk.updateAppointment("ap-1", null, null, null, AppointmentStatus.CANCELLED);

		// Four answers, one per acknowledgement event, including the one from registering doc-1.
		List<JsonNode> answers = awaitAnswers(4);
		assertAnswer(answers.get(3), null, "VOID", true);
		assertEquals(Arrays.asList("doctorAck doc-1 DOCTOR_REGISTRATION_SUCCEEDED",
				"appointmentAck ap-1 APPOINTMENT_ADD_SUCCEEDED", "appointmentAck ap-2 APPOINTMENT_ADD_FAILED",
				"appointmentAck ap-1 APPOINTMENT_UPDATE_SUCCEEDED"), callback.calls);
	}

	@Test
	public void calendarSyncIsAnsweredInBatchesOfTen() throws Exception {
		connect("secret");
		// Set before queueing, since the callback reads it while building its list.
		callback.syncSizes.put("doc-23", 23);
		queue("scheduler", "DOCTOR_CALENDAR_SYNC",
				"{\"doctor_id\": \"doc-23\", \"start_time\": \"2026-12-01\", \"end_time\": \"2026-12-31\"}");
		// No dates and no configured size, so this doctor syncs zero appointments.
		queue("scheduler", "DOCTOR_CALENDAR_SYNC", "{\"doctor_id\": \"doc-0\"}");

		// 23 appointments split into batches of 10, 10 and 3, giving three answers; the empty sync
		// adds a fourth.
		List<JsonNode> answers = awaitAnswers(4);
		assertEquals("sync doc-23 2026-12-01 2026-12-31", callback.calls.get(0));
		// Intermediate batches are STREAM without a handle; only the last batch is TERMINAL and
		// carries one.
		assertAnswer(answers.get(0), "DOCTOR_CALENDAR_SYNC_RESPONSE", "STREAM", false);
		assertAnswer(answers.get(1), "DOCTOR_CALENDAR_SYNC_RESPONSE", "STREAM", false);
		assertAnswer(answers.get(2), "DOCTOR_CALENDAR_SYNC_RESPONSE", "TERMINAL", true);
		assertEquals(10, answers.get(1).path("plugin_response_payloads").size());
		JsonNode last = answers.get(2).path("plugin_response_payloads");
		assertEquals(3, last.size());
		// The last batch holds sync-20 to sync-22, so index 2 is sync-22, with the doctor id
		// filled in.
		assertEquals("sync-22", last.path(2).path("appointment_id").textValue());
		assertEquals("doc-23", last.path(2).path("doctor_id").textValue());
		assertEquals("P22", last.path(2).path("patient").path("first_name").textValue());
		// An empty sync gets no sync response, only a VOID answer.
		assertAnswer(answers.get(3), null, "VOID", true);
	}

	@Test
	public void unknownPluginsAndEventsAreStillAnswered() throws Exception {
		connect("secret");
		queue("billing", "INVOICE", "{}");
		queue("scheduler", "APPOINTMENT_MOVED", "{}");
		queue("fabric", "DOCTOR_RETIRED", "{}");

		List<JsonNode> answers = awaitAnswers(3);
		// An unknown plugin is answered UNKNOWN_PLUGIN and named in plugin_name; unknown events of
		// known plugins get UNKNOWN_EVENT, and no callback runs for any of them.
		assertAnswer(answers.get(0), "UNKNOWN_PLUGIN", "VOID", true);
		assertEquals("billing", answers.get(0).path("plugin_name").textValue());
		assertAnswer(answers.get(1), "UNKNOWN_EVENT", "VOID", true);
		assertAnswer(answers.get(2), "UNKNOWN_EVENT", "VOID", true);
		assertEquals(Collections.emptyList(), callback.calls);
	}

	/**
	 * Lambda type for SDK calls that throw the checked SDKException.
	 */
	private interface Call {
		void run() throws SDKException;
	}

	/** Records each call as one line; books every appointment but for doctor doc-full. */
	private static class RecordingCallback implements PriridexEstablishmentIntegrationSDKCallback {
		/**
		 * Written from callbacks the SDK invokes and read by the test thread after awaiting
		 * answers.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();
		/**
		 * Maps a doctor id to how many appointments its calendar sync returns; unlisted doctors
		 * get none.
		 */
		final Map<String, Integer> syncSizes = new HashMap<>();

		@Override
		public void handleDoctorStatusChange(String establishmentId, String doctorId, DoctorStatus doctorStatus) {
			calls.add("status " + establishmentId + " " + doctorId + " " + doctorStatus);
		}

		@Override
		public void handleDoctorAddUpdateResponse(String establishmentId, String responseId,
				DoctorAddUpdateResponse response, String description) {
			calls.add("doctorAck " + responseId + " " + response);
		}

		@Override
		public PriridexAppointmentResponse handlePriridexAppointmentCreated(String establishmentId, String requestId,
				String doctorId, String startTime, String endTime, PatientDetails patient, AppointmentStatus status,
				String eventTime) throws SDKException {
			// Throwing SDKException is how a booking is refused.
			if (doctorId.equals("doc-full")) {
				throw new SDKException("no free slot for " + doctorId);
			}
			calls.add("booked " + establishmentId + " " + requestId + " " + doctorId + " " + patient.getFirstName() + " "
					+ patient.getMaritalStatus() + " " + status + " " + eventTime);
			// The local id is derived from the request id so assertions can predict it.
			return new PriridexAppointmentResponse("local-" + requestId, patient.getUniqueHospitalId(), "T-1");
		}

		@Override
		public PriridexAppointmentResponse handlePriridexAppointmentUpdated(String establishmentId, String requestId,
				String appointmentId, String startTime, String endTime, PatientDetails patient,
				AppointmentStatus status, String eventTime) {
			calls.add("updated " + requestId + " " + appointmentId + " " + status);
			// Keeps the same local id and leaves the other two values null.
			return new PriridexAppointmentResponse(appointmentId, null, null);
		}

		@Override
		public List<CalendarSyncResponse> handleCalendarSync(String establishmentId, String doctorId, String fromDate,
				String toDate) {
			calls.add("sync " + doctorId + " " + fromDate + " " + toDate);
			List<CalendarSyncResponse> appointments = new ArrayList<>();
			// Builds sync-0, sync-1 and so on, each for patient P0, P1 and so on.
			for (int i = 0; i < syncSizes.getOrDefault(doctorId, 0); i++) {
				appointments.add(new CalendarSyncResponse("sync-" + i, "2026-12-02T09:00:00Z", "2026-12-02T09:15:00Z",
						patient("P" + i), AppointmentStatus.CONFIRMED));
			}
			return appointments;
		}

		@Override
		public void handleAppointmentAddUpdateResponse(String establishmentId, String responseId,
				AppointmentAddUpdateResponse response, String description) {
			calls.add("appointmentAck " + responseId + " " + response);
		}
	}
}
