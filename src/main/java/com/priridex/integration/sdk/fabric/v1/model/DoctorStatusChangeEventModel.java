/*
 * Payload of a DOCTOR_STATUS_CHANGE event, with doctor_status bound to the DoctorStatus type
 * during conversion.
 */
package com.priridex.integration.sdk.fabric.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.DoctorStatus;
import lombok.Data;

@Data
public class DoctorStatusChangeEventModel {
  @JsonProperty("doctor_id")
  private String doctorId;

  @JsonProperty("doctor_status")
  private DoctorStatus doctorStatus;
}
