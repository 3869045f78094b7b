package com.priridex.integration.sdk.impl;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * This class represents the request to connect establishment to Priridex.
 *
 */

@Data
public class SDKConnectRequestModel {
    /**
     * These fields are written with snake_case JSON names.
     */
    @JsonProperty("app_id")
    private String appId;
    @JsonProperty("app_secret")
    private String appSecret;
    @JsonProperty("establishment_key")
    private String establishmentKey;
}
