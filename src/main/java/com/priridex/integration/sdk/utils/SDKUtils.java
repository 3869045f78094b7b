package com.priridex.integration.sdk.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.DoctorRegistrationDetails;
import com.priridex.integration.sdk.PatientDetails;
import com.priridex.integration.sdk.SDKErrorCode;
import com.priridex.integration.sdk.SDKException;
import com.priridex.integration.sdk.WeeklyAvailability;
import com.priridex.integration.sdk.fabric.v1.model.DoctorRegistrationModel;
import com.priridex.integration.sdk.scheduler.v1.model.PatientModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for JSON conversion, mapping between SDK and wire models, time formatting and
 * reading system properties.
 */
public class SDKUtils
{
    /**
     * Serialize an object to JSON string using object mapper
     *
     * @param objectMapper jackson object mapper
     * @param model {@link Object}
     * @return {@link String}
     * @throws {@link SDKException}
     */

    public static String serializeToJSON(ObjectMapper objectMapper, Object model) throws SDKException
    {
        try {
            return objectMapper.writeValueAsString(model);
        } catch (JsonProcessingException e) {
            // Callers receive only the SERIALIZATION_ERROR code; the Jackson exception is not
            // passed on.
            throw new SDKException(SDKErrorCode.SERIALIZATION_ERROR);
        }
    }

    /**
     * De-Serialize from JSON String to a corresponding model
     *
     * @param objectMapper jackson object mapper
     * @param content {@link InputStream} holding the JSON
     * @param valueType {@link Class<?>}
     * @return {@link Object}
     * @throws {@link SDKException}
     */

    public static Object deserializefromJSON(ObjectMapper objectMapper, InputStream content, Class<?> valueType) throws SDKException
    {
        try {
            return objectMapper.readValue(content, valueType);
        } catch (JsonProcessingException e) {
            throw new SDKException(SDKErrorCode.SERIALIZATION_ERROR);
        } catch (IOException e) {
            // Any other read failure on the stream is reported as a network error carrying its
            // message.
            throw new SDKException(SDKErrorCode.NETWORK_ERROR.format(e.getMessage()));
        }
    }

    /**
     * Creates a patient scheduler model using patient details
     *
     * @param patientDetails {@link PatientDetails}
     * @return {@link com.priridex.integration.sdk.scheduler.v1.model.PatientModel}
     */

    public static PatientModel createPatientModel(PatientDetails patientDetails)
    {
        // A null input gives a null model, unlike createPatientDetails, which never returns null.
        if (patientDetails == null) {
            return null;
        }
        PatientModel patientModel = new PatientModel();
        patientModel.setFirstName(patientDetails.getFirstName());
        patientModel.setMiddleName(patientDetails.getMiddleName());
        patientModel.setLastName(patientDetails.getLastName());
        patientModel.setMobileNumbers(patientDetails.getMobileNumbers());
        patientModel.setEmailIds(patientDetails.getEmailIds());
        patientModel.setUniqueHospitalId(patientDetails.getUniqueHospitalId());
        patientModel.setDateOfBirth(patientDetails.getDateOfBirth());
        patientModel.setGender(patientDetails.getGender());
        patientModel.setMaritalStatus(patientDetails.getMaritalStatus());
        return patientModel;
    }

    /**
     * Converts a patient scheduler model to patient details
     *
     * @param patientModel {@link PatientModel}
     * @return {@link PatientDetails}
     */

    public static PatientDetails createPatientDetails(PatientModel patientModel)
    {
        // Always returns an object; with a null model every field is left unset.
        PatientDetails patientDetails = new PatientDetails();
        if(patientModel != null) {
            patientDetails.setFirstName(patientModel.getFirstName());
            patientDetails.setMiddleName(patientModel.getMiddleName());
            patientDetails.setLastName(patientModel.getLastName());
            patientDetails.setMobileNumbers(patientModel.getMobileNumbers());
            patientDetails.setEmailIds(patientModel.getEmailIds());
            patientDetails.setUniqueHospitalId(patientModel.getUniqueHospitalId());
            patientDetails.setDateOfBirth(patientModel.getDateOfBirth());
            patientDetails.setGender(patientModel.getGender());
            patientDetails.setMaritalStatus(patientModel.getMaritalStatus());
        }
        return patientDetails;
    }

    /**
     * Converts a {@link DoctorRegistrationDetails} to {@link com.priridex.integration.sdk.fabric.v1.model.DoctorRegistrationModel}
     *
     * @param registrationDetails {@link DoctorRegistrationDetails}
     * @return {@link com.priridex.integration.sdk.fabric.v1.model.DoctorRegistrationModel}
     */

    public static DoctorRegistrationModel createRegistrationModel(DoctorRegistrationDetails registrationDetails)
    {
        // Unlike the patient mappers, this has no null check, so a null argument throws
        // NullPointerException.
        DoctorRegistrationModel doctorRegistrationModel = new DoctorRegistrationModel();
        doctorRegistrationModel.setRegistrationNumber(registrationDetails.getRegistrationNumber());
        doctorRegistrationModel.setRegistrationCouncilName(registrationDetails.getCouncilName());
        doctorRegistrationModel.setRegistrationYear(registrationDetails.getRegistrationYear());
        return doctorRegistrationModel;
    }

    /**
     * Builds a map from day name to that day's session timings, e.g. Monday {540=780} gives
     * session1_start_time "09:00", session1_end_time "13:00", and empty strings for both session2
     * keys. Days missing from weeklyAvailabilityTiming get no entry.
     */
    public static Map<String, Map<String, String>> createWeeklyTimingsMap(WeeklyAvailability weeklyAvailability)
    {
        Map<String, Map<String, String>> weeklyTimings = new HashMap<String, Map<String, String>>();

        // A null argument is replaced by a new WeeklyAvailability so the loop below has a map to
        // walk.
        if(weeklyAvailability == null) {
            weeklyAvailability = new WeeklyAvailability();
        }

        /**
         * Currently handling a max of 2 sessions per day
         */
        final int MAX_SESSIONS = 2;

        for(Map.Entry<WeeklyAvailability.DayOfWeek, TreeMap<Integer, Integer>> timingInfoEntry : weeklyAvailability.weeklyAvailabilityTiming.entrySet()) {
            Map<String, String> dailyTimings = new HashMap<String, String>();
            weeklyTimings.put(timingInfoEntry.getKey().getDayName(), dailyTimings);

            int sessionCount = 1;
            String startKey = "session%d_start_time";
            String endKey = "session%d_end_time";
            // The TreeMap iterates in ascending start minute, so session1 is the earliest. A day
            // with more than MAX_SESSIONS entries still yields session3 keys and beyond.
            for(Map.Entry<Integer, Integer> sessionEntry : timingInfoEntry.getValue().entrySet()) {
                String sessionStartTimeKey = String.format(startKey, sessionCount);
                String sessionEndTimeKey = String.format(endKey, sessionCount);

                dailyTimings.put(sessionStartTimeKey, getTimeInStr(sessionEntry.getKey()));
                dailyTimings.put(sessionEndTimeKey, getTimeInStr(sessionEntry.getValue()));
                sessionCount++;
            }

            /**
             * Fill up rest of the sessions with empty timings
             */
            for(int session = sessionCount; session <= MAX_SESSIONS; session++) {
                String sessionStartTimeKey = String.format(startKey, session);
                String sessionEndTimeKey = String.format(endKey, session);
                dailyTimings.put(sessionStartTimeKey, "");
                dailyTimings.put(sessionEndTimeKey,"");
            }
        }
        return weeklyTimings;
    }

    /**
     * Converts timings in HH:MM  format to minutes
     *
     * @param timeStr HH:MM
     * @return int minutes
     * @exception SDKException if the timeStr is of an invalid format
     */
    public static int getTimeInMin(String timeStr) throws SDKException
    {
        // A null timeStr throws NullPointerException. split drops trailing empty parts, so "9:"
        // has length 1 and is rejected.
        String[] arr = timeStr.split(":");
        if (arr.length != 2) {
            throw new SDKException(SDKErrorCode.INVALID_DOCTOR_TIMING_FORMAT.format(timeStr));
        }

        int hours = 0;
        int minutes = 0;

        try {
            hours = Integer.parseInt(arr[0]);
            minutes = Integer.parseInt(arr[1]);
        } catch (Exception e) {
            throw new SDKException(SDKErrorCode.INVALID_DOCTOR_TIMING_FORMAT.format(timeStr));
        }

        // A minus sign is rejected, so only upper bounds need checking. Single digits pass, e.g.
        // "9:5" gives 545, and "09:30" gives 570.
        if (timeStr.contains("-") || hours > 23 || minutes > 59) {
            throw new SDKException(SDKErrorCode.INVALID_DOCTOR_TIMING_FORMAT.format(timeStr));
        }
        return hours * 60 + minutes;
    }

    /**
     * Converts a timing from minutes to a time String in HH:MM format
     *
     * @param timeMin timings in minutes
     * @return timings in HH:MM format
     */
    public static String getTimeInStr(int timeMin)
    {
        // Inverse of getTimeInMin, e.g. 570 gives "09:30". Hours are not wrapped, so 1500 gives
        // "25:00".
        long hours = TimeUnit.MINUTES.toHours(timeMin);
        long minutes = timeMin - TimeUnit.HOURS.toMinutes(hours);
        return String.format("%02d:%02d", hours, minutes);
    }

    public static int getIntProperty(String key, int defaultValue)
    {
        int property;
        // Throwable is caught so that a SecurityException on reading the property, or a
        // NumberFormatException on parsing it, falls back to defaultValue.
        try {
            String value = System.getProperty(key);
            if(value == null) {
                return defaultValue;
            }
            property = Integer.parseInt(value);
        } catch (Throwable e) {
            property = defaultValue;
        }
        return property;
    }
}
