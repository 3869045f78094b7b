/*
 * Request body for updating an existing doctor, identified by doctor_id. It carries a subset of
 * the add request's fields under the same JSON keys, with no name, department, slot duration or
 * gender.
 */
package com.priridex.integration.sdk.fabric.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class UpdateDoctorRequestModel {
  @JsonProperty("doctor_id")
  private String doctorId;

  @JsonProperty("contact_numbers")
  private List<String> contactNumbers;

  @JsonProperty("email_addresses")
  private List<String> emailAddresses;

  @JsonProperty("speciality_names")
  private List<String> specialityNames;

  @JsonProperty("registrations")
  private List<DoctorRegistrationModel> registrations;

  @JsonProperty("timing")
  private Map<String, Map<String, String>> timing;
}
