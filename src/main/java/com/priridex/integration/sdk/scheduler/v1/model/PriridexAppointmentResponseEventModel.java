/*
 * Reports an appointment result, linking the Priridex id to the local id, with two separate status
 * values read from status and request_status. The first four fields are private, and the last five
 * have no modifier and are package-private. Lombok @Data still generates public accessors for all
 * nine, and Jackson binds each one by its annotated key.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.AppointmentStatus;
import lombok.Data;

@Data
public class PriridexAppointmentResponseEventModel {

    @JsonProperty(value = "doctor_id")
    private String doctorId;

    @JsonProperty(value = "priridex_appointment_id")
    private String priridexAppointmentId;

    @JsonProperty(value = "local_appointment_id")
    private String localAppointmentId;

    /**
     * This is a raw string that this class never parses.
     */
    @JsonProperty(value = "start_time")
    private String startTime;

    @JsonProperty(value = "status")
    AppointmentStatus status;

    /**
     * This is separate from status and is typed by the PriridexAppointmentStatus enum in this
     * package.
     */
    @JsonProperty(value = "request_status")
    PriridexAppointmentStatus requestStatus;

    @JsonProperty(value = "description")
    String description;

    @JsonProperty(value = "unique_hospital_id")
    String uniqueHospitalId;

    @JsonProperty(value = "pre_registration_number")
    String preRegistrationNumber;

}
