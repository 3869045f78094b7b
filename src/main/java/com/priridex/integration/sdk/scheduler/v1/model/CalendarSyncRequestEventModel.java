/*
 * Jackson reads the three snake_case keys into this Lombok bean.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Payload of DOCTOR_CALENDAR_SYNC events, read by SchedulerCallbackEventHandler.
 */
@Data
public class CalendarSyncRequestEventModel {

    @JsonProperty(value = "doctor_id")
    private String doctorId;

    /**
     * Both ends stay strings; the tests show date-only values passing unchanged to
     * handleCalendarSync.
     */
    @JsonProperty(value = "start_time")
    private String startTime;

    @JsonProperty(value = "end_time")
    private String endTime;
}
