/*
 * JSON form of a patient, with the same fields as PatientDetails under snake_case keys, nested
 * under patient in the appointment models.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.Gender;
import com.priridex.integration.sdk.MaritalStatus;
import lombok.Data;

import java.util.List;

@Data
public class PatientModel {

    @JsonProperty(value = "first_name")
    private String firstName;

    @JsonProperty(value = "middle_name")
    private String middleName;

    @JsonProperty(value = "last_name")
    private String lastName;

    @JsonProperty(value = "mobile_numbers")
    private List<String> mobileNumbers;

    @JsonProperty(value = "email_ids")
    private List<String> emailIds;

    @JsonProperty(value = "unique_hospital_id")
    private String uniqueHospitalId;

    /**
     * Kept as a string and not parsed here.
     */
    @JsonProperty(value = "date_of_birth")
    private String dateOfBirth;

    /**
     * Gender and marital status travel by enum name, e.g. FEMALE or MARRIED in the tests.
     */
    @JsonProperty(value = "gender")
    private Gender gender;

    @JsonProperty(value = "marital_status")
    private MaritalStatus maritalStatus;
}
