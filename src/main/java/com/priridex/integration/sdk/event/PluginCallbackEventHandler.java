/*
 * Serves as the base for handlers that turn a typed callback request into one or more response
 * events. Subclasses implement handleEvent. createResponseEvent builds each response, and the
 * response type decides whether the payloads and the acknowledgement handle are kept. The callback
 * and mapper are stored once at construction for subclasses to use.
 */
package com.priridex.integration.sdk.event;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PluginCallbackEventHandler <T1, T2> {

    protected PriridexEstablishmentIntegrationSDKCallback sdkCallback;

    protected ObjectMapper objectMapper;

    public PluginCallbackEventHandler(final PriridexEstablishmentIntegrationSDKCallback sdkCallback, final ObjectMapper objectMapper) {
        this.sdkCallback = sdkCallback;
        this.objectMapper = objectMapper;
    }

    /**
     * Receives the establishment key and a request whose payload has type T1, and returns a list
     * of responses carrying T2 payloads.
     */
    public abstract List<SDKCallbackResponseEvent<T2>> handleEvent(final String establishmentKey,
                                                                   final SDKCallbackRequestEvent<T1> requestEvent);

    public SDKCallbackResponseEvent<T2> createResponseEvent(final String pluginName,
                                                            final String eventName,
                                                            final PluginVersion version,
                                                            final SDKResponseEventType responseType,
                                                            final String eventAckHandle,
                                                            final List<T2> responsePayloads) {
        SDKCallbackResponseEvent<T2> responseEvent = new SDKCallbackResponseEvent<>();
        responseEvent.setEventName(eventName);
        responseEvent.setPluginName(pluginName);
        responseEvent.setVersion(version);
        responseEvent.setResponseType(responseType);
        // VOID keeps the acknowledgement handle and drops the payloads. STREAM copies the payloads
        // and drops the handle. TERMINAL keeps both. A null responseType throws
        // NullPointerException at this call.
        if (responseType.equals(SDKResponseEventType.VOID)) {
            responseEvent.setPluginResponsePayloads(null);
            responseEvent.setEventAckHandle(eventAckHandle);
        } else if (responseType.equals(SDKResponseEventType.STREAM)) {
            // A new ArrayList copies the caller's list, so later changes to that list don't reach
            // the event; a null list throws NullPointerException here.
            responseEvent.setPluginResponsePayloads(new ArrayList<>(responsePayloads));
            responseEvent.setEventAckHandle(null);
        } else if (responseType.equals(SDKResponseEventType.TERMINAL)) {
            responseEvent.setPluginResponsePayloads(new ArrayList<>(responsePayloads));
            responseEvent.setEventAckHandle(eventAckHandle);
        }

        // The generation time and latency are not set here and stay 0.
        return responseEvent;
    }
}
