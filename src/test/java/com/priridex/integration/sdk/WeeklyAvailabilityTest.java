/*
 * Checks with JUnit 4 how adding doctor timings to a weekly availability rejects overlapping,
 * empty, reversed and malformed ranges, each with a specific error code. It also checks that a
 * formatted error code keeps its message per thread, and that the weekly timings map lists seven
 * days with two sessions each. Every rejection goes through one helper that expects an
 * SDKException and compares its error code.
 */
package com.priridex.integration.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.priridex.integration.sdk.WeeklyAvailability.DayOfWeek;
import com.priridex.integration.sdk.utils.SDKUtils;

import java.util.Map;

import org.junit.Test;

public class WeeklyAvailabilityTest {

	/**
	 * Always uses Monday. fail() throws an AssertionError, which is not an SDKException, so an
	 * accepted range escapes the catch and fails the test.
	 */
	private static void assertRejected(WeeklyAvailability availability, String start, String end,
			SDKErrorCode expected) {
		try {
			availability.addDoctorTimings(DayOfWeek.MONDAY, start, end);
			fail("accepted [" + start + ", " + end + "]");
		} catch (SDKException e) {
			assertEquals(expected, e.getErrorCode());
		}
	}

	@Test
	public void touchingRangesAreAcceptedAndOverlapsRejected() throws SDKException {
		WeeklyAvailability availability = new WeeklyAvailability()
				.addDoctorTimings(DayOfWeek.MONDAY, "09:00", "12:00")
				.addDoctorTimings(DayOfWeek.MONDAY, "12:00", "13:00")
				.addDoctorTimings(DayOfWeek.MONDAY, "08:00", "09:00");

		// Ranges that only touch at an end are allowed, as the three adds show. 11:00-14:00
		// crosses 12:00-13:00, 07:00-08:30 crosses 08:00-09:00, and 09:00-09:30 shares its start
		// with 09:00-12:00.
		assertRejected(availability, "11:00", "14:00", SDKErrorCode.OVERLAPPING_DOCTOR_TIMING);
		assertRejected(availability, "07:00", "08:30", SDKErrorCode.OVERLAPPING_DOCTOR_TIMING);
		assertRejected(availability, "09:00", "09:30", SDKErrorCode.OVERLAPPING_DOCTOR_TIMING);
		// The rejected calls must leave Monday's list at the three accepted ranges.
		assertEquals(3, availability.weeklyAvailabilityTiming.get(DayOfWeek.MONDAY).size());
	}

	@Test
	public void emptyOrReversedRangesAndBadFormatsAreRejected() {
		WeeklyAvailability availability = new WeeklyAvailability();
		assertRejected(availability, "10:00", "10:00", SDKErrorCode.INVALID_DOCTOR_TIMING_RANGE);
		assertRejected(availability, "11:00", "10:00", SDKErrorCode.INVALID_DOCTOR_TIMING_RANGE);
		// Each string breaks the HH:mm shape or its bounds: a missing minute, hour 24, minute 60,
		// letters, no colon, or a sign.
		for (String bad : new String[] { "9:", "24:00", "10:60", "ab:cd", "10", "-1:00", "10:-5", "-0:30" }) {
			assertRejected(availability, bad, "23:00", SDKErrorCode.INVALID_DOCTOR_TIMING_FORMAT);
		}
	}

	@Test
	public void anotherThreadsFormatDoesNotChangeThisThreadsMessage() throws Exception {
		// format is called on a shared enum constant, and the '9am' set here must survive the
		// other thread's call.
		SDKErrorCode code = SDKErrorCode.INVALID_DOCTOR_TIMING_FORMAT.format("9am");
		Thread other = new Thread(() -> SDKErrorCode.INVALID_DOCTOR_TIMING_FORMAT.format("noon"));
		other.start();
		// join makes the other thread's format finish before this thread's message is read.
		other.join();
		assertEquals("Invalid doctor timing format: '9am'. Expected 24 hour format: 'HH:mm'",
				new SDKException(code).getMessage());
	}

	@Test
	public void weeklyTimingsMapGivesTwoSessionsPerDay() throws SDKException {
		WeeklyAvailability availability = new WeeklyAvailability()
				.addDoctorTimings(DayOfWeek.TUESDAY, "14:00", "18:30")
				.addDoctorTimings(DayOfWeek.TUESDAY, "9:5", "13:00");

		Map<String, Map<String, String>> timings = SDKUtils.createWeeklyTimingsMap(availability);

		assertEquals(7, timings.size());
		Map<String, String> tuesday = timings.get("tuesday");
		assertEquals("09:05", tuesday.get("session1_start_time"));
		assertEquals("13:00", tuesday.get("session1_end_time"));
		assertEquals("14:00", tuesday.get("session2_start_time"));
		assertEquals("18:30", tuesday.get("session2_end_time"));
		Map<String, String> sunday = timings.get("sunday");
		assertEquals(4, sunday.size());
		// A day with no timings still has all four session keys, each an empty string.
		assertEquals("", sunday.get("session1_start_time"));
		assertEquals("", sunday.get("session2_end_time"));
	}
}
