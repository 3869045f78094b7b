/*
 * Payload of ADD_DOCTOR_ACK and UPDATE_DOCTOR_ACK events; the callback handler builds it with
 * ObjectMapper.convertValue and passes its fields one by one to the SDK callback.
 */
package com.priridex.integration.sdk.fabric.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.DoctorAddUpdateResponse;
import lombok.Data;

@Data
public class DoctorAddUpdateAckEventModel {
  @JsonProperty("doctor_id")
  private String doctorId;

  @JsonProperty("response_status")
  private DoctorAddUpdateResponse responseStatus;

  @JsonProperty("response_message")
  private String responseMessage;
}
