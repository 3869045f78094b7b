/*
 * Request body for adding a doctor, mapped by Jackson to snake_case JSON keys; Lombok's @Data
 * supplies the getters, setters, equals, hashCode and toString.
 */
package com.priridex.integration.sdk.fabric.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class AddDoctorRequestModel {
  @JsonProperty("name")
  private String name;

  @JsonProperty("doctor_id")
  private String doctorId;

  @JsonProperty("contact_numbers")
  private List<String> contactNumbers;

  @JsonProperty("email_addresses")
  private List<String> emailAddresses;

  @JsonProperty("speciality_names")
  private List<String> specialityNames;

  /**
   * The Java name differs from the JSON key, so departmentName is read and written as department.
   */
  @JsonProperty("department")
  private String departmentName;

  @JsonProperty("registrations")
  private List<DoctorRegistrationModel> registrations;

  @JsonProperty("timing")
  private Map<String, Map<String, String>> timing;

  /**
   * This is a primitive int, so an absent slot_duration reads as 0 rather than null.
   */
  @JsonProperty("slot_duration")
  private int slotDuration;

  @JsonProperty("gender")
  private String gender;
}
