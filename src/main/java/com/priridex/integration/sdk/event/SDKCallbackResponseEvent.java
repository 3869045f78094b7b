/*
 * Holds an outgoing callback event with a payload list, a response type and timing values. Jackson
 * writes it with snake_case keys, and Lombok @Data generates its accessors.
 */
package com.priridex.integration.sdk.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class SDKCallbackResponseEvent<T> {

    @JsonProperty("event_name")
    private String eventName;

    @JsonProperty("plugin_name")
    private String pluginName;

    @JsonProperty("version")
    private PluginVersion version;

    @JsonProperty("plugin_response_payloads")
    private List<T> pluginResponsePayloads;

    /**
     * Written under event_handle, the same key the request uses.
     */
    @JsonProperty("event_handle")
    private String eventAckHandle;

    @JsonProperty("response_type")
    private SDKResponseEventType responseType;

    @JsonProperty("response_gen_time")
    private long responseGenerationTime;

    @JsonProperty("request_latency")
    private int requestLatency;
}
