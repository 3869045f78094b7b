/*
 * Holds a doctor's weekly timings: for each day, a map sorted by start minute to end minute. A
 * timing is added only if it does not overlap those already stored.
 */
package com.priridex.integration.sdk;

import com.priridex.integration.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class WeeklyAvailability {
	public enum DayOfWeek {
		MONDAY("monday"), TUESDAY("tuesday"), WEDNESDAY("wednesday"), THURSDAY("thursday"), FRIDAY("friday"), SATURDAY("saturday"), SUNDAY("sunday");
		
		private String dayName;
		
		DayOfWeek(String dayName) {
			this.dayName = dayName;
		}
		
		public String getDayName() {
			return dayName;
		}
	}
	
	// per day: start minute -> end minute of each timing
	public Map<DayOfWeek, TreeMap<Integer, Integer>> weeklyAvailabilityTiming;

	public WeeklyAvailability() {
		weeklyAvailabilityTiming = new HashMap<>();
		
		for (DayOfWeek day :  DayOfWeek.values()) {
			weeklyAvailabilityTiming.put(day, new TreeMap<>());
		}
	}

	public WeeklyAvailability addDoctorTimings(DayOfWeek day, String startTimeStr, String endTimeStr)
			throws SDKException {
		TreeMap<Integer, Integer> dayTimings = weeklyAvailabilityTiming.get(day);

		final int startTime = SDKUtils.getTimeInMin(startTimeStr);
		final int endTime = SDKUtils.getTimeInMin(endTimeStr);

		// Equal times are rejected too, so an empty range such as 10:00 to 10:00 throws.
		if (endTime <= startTime) {
			throw new SDKException(SDKErrorCode.INVALID_DOCTOR_TIMING_RANGE.format(startTimeStr, endTimeStr));
		}

		// Stored timings never overlap, so only the nearest timing starting at or before the new
		// start and the nearest starting at or after it need checking.
		Map.Entry<Integer, Integer> floorRange = dayTimings.floorEntry(startTime);
		Map.Entry<Integer, Integer> ceilingRange = dayTimings.ceilingEntry(startTime);

		// With 09:00-12:00 stored as 540 to 720, adding 11:00-13:00 fails here since 720 > 660,
		// while 12:00-13:00 passes because a timing may start where another ends.
		if (floorRange != null && floorRange.getValue() > startTime) {
			throw new SDKException(SDKErrorCode.OVERLAPPING_DOCTOR_TIMING.format(startTimeStr, endTimeStr));
		}

		if (ceilingRange != null && endTime > ceilingRange.getKey()) {
			throw new SDKException(SDKErrorCode.OVERLAPPING_DOCTOR_TIMING.format(startTimeStr, endTimeStr));
		}

		dayTimings.put(startTime, endTime);
		return this;
	}
}
