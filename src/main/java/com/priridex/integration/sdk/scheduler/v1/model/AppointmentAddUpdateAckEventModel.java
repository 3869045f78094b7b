/*
 * Acknowledges an appointment add or update by pairing the appointment id with a typed response
 * status and a free-text message, bound by Jackson under snake_case keys.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.AppointmentAddUpdateResponse;
import lombok.Data;

@Data
public class AppointmentAddUpdateAckEventModel {

    @JsonProperty("appointment_id")
    private String appointmentId;

    @JsonProperty("response_status")
    private AppointmentAddUpdateResponse responseStatus;

    @JsonProperty("response_message")
    private String responseMessage;

}
