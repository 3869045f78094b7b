/*
 * Asks to set a doctor's availability window of a given type. Start and end travel as plain
 * strings, and nothing here parses them or checks that start precedes end.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.priridex.integration.sdk.AvailabilityType;
import lombok.Data;

@Data
public class ConfigureDoctorTimingsRequestModel {

    @JsonProperty(value = "doctor_id")
    private String doctorId;

    @JsonProperty(value = "start_date_time")
    private String startDateTimeUTC;

    @JsonProperty(value = "end_date_time")
    private String endDateTimeUTC;

    @JsonProperty(value = "type")
    private AvailabilityType type;

}
