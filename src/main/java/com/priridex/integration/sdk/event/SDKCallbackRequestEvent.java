/*
 * Holds an incoming callback event with a generic payload, which Jackson maps from snake_case JSON
 * keys. Lombok @Data generates its accessors.
 */
package com.priridex.integration.sdk.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class SDKCallbackRequestEvent<T> {

    @JsonProperty("event_name")
    private String eventName;

    @JsonProperty("plugin_name")
    private String pluginName;

    @JsonProperty("version")
    private PluginVersion version;

    @JsonProperty("request_payload")
    private T requestPayload;

    /**
     * The JSON key event_handle fills eventAckHandle.
     */
    @JsonProperty("event_handle")
    private String eventAckHandle;

    @JsonProperty("request_gen_time")
    private long requestGenerationTime;
}
