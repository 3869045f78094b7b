/*
 * Carries a visit event for an appointment as a JSON body. Jackson maps each snake_case key to its
 * field, and Lombok @Data generates getters, setters, equals, hashCode and toString.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.AppointmentVisitEvent;
import lombok.Data;

@Data
public class AddVisitEventRequestModel {
    @JsonProperty(value = "appointment_id")
    private String appointmentId;

    @JsonProperty(value = "visit_event")
    private AppointmentVisitEvent visitEvent;

    /**
     * This is kept as a plain string, so no time parsing or format check happens in this class.
     */
    @JsonProperty(value = "event_time")
    private String eventTime;

    @JsonProperty(value = "uhid")
    private String uhid;
}
