package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.AppointmentStatus;
import lombok.Data;

/**
 * Body of PATCH /v1/scheduler/appointments; it has no doctor_id, so appointment_id alone names the
 * appointment.
 */
@Data
public class UpdateAppointmentRequestModel {

    @JsonProperty(value = "appointment_id")
    private String appointmentId;

    @JsonProperty(value = "start_time")
    private String startTime;

    @JsonProperty(value = "end_time")
    private String endTime;

    @JsonProperty(value = "status")
    private AppointmentStatus status;

    @JsonProperty(value = "patient")
    private PatientModel patient;
}
