/*
 * One doctor registration entry, nested in the add and update request models; the year is held as
 * a string, not a number.
 */
package com.priridex.integration.sdk.fabric.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class DoctorRegistrationModel {

  @JsonProperty("registration_number")
  private String registrationNumber;

  @JsonProperty("registration_council_name")
  private String registrationCouncilName;

  @JsonProperty("registration_year")
  private String registrationYear;
}
