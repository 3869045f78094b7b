package com.priridex.integration.sdk.impl;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * This class represents the response on connecting establishment to Priridex.
 *
 */

@Data
public class SDKConnectResponseModel {
    /**
     * The integration id is read from the response's "message" field.
     */
    @JsonProperty("message")
    private String integrationId;
}
