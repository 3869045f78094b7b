/*
 * Jackson fills this Lombok bean from the event's request payload; keys missing from the payload
 * leave fields null, as in the tests' booking that sends only the ids.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.AppointmentStatus;
import lombok.Data;

/**
 * Payload of PRIRIDEX_APPOINTMENT_BOOKED events, read by SchedulerCallbackEventHandler.
 */
@Data
public class PriridexAppointmentCreateRequestEventModel {

    /**
     * Priridex's id for the booking, handed to the callback as requestId and echoed back as
     * priridex_appointment_id.
     */
    @JsonProperty(value = "appointment_id")
    private String appointmentId;

    @JsonProperty(value = "doctor_id")
    private String doctorId;

    @JsonProperty(value = "start_time")
    private String startTime;

    @JsonProperty(value = "end_time")
    private String endTime;

    @JsonProperty(value = "event_time")
    private String eventTime;

    @JsonProperty(value = "status")
    private AppointmentStatus status;

    @JsonProperty(value = "patient")
    private PatientModel patient;
}
