/*
 * Routes a callback request event by its event name to the matching method on the SDK callback,
 * first converting the raw payload with the shared ObjectMapper into a typed model. Each path
 * returns a list holding one VOID response event. That response reuses the request's plugin name,
 * version and acknowledgement handle, so the request is acknowledged even when the event name is
 * not recognised.
 */
package com.priridex.integration.sdk.fabric.v1.event;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback;
import com.priridex.integration.sdk.event.PluginCallbackEventHandler;
import com.priridex.integration.sdk.event.PluginVersion;
import com.priridex.integration.sdk.event.SDKCallbackRequestEvent;
import com.priridex.integration.sdk.event.SDKCallbackResponseEvent;
import com.priridex.integration.sdk.event.SDKResponseEventType;
import com.priridex.integration.sdk.fabric.v1.model.DoctorAddUpdateAckEventModel;
import com.priridex.integration.sdk.fabric.v1.model.DoctorStatusChangeEventModel;

import java.util.ArrayList;
import java.util.List;

public class FabricCallbackEventHandler<T1, T2> extends PluginCallbackEventHandler<T1, T2> {

  public FabricCallbackEventHandler(
      PriridexEstablishmentIntegrationSDKCallback sdkCallback, ObjectMapper objectMapper) {
    super(sdkCallback, objectMapper);
  }

  @Override
  public List<SDKCallbackResponseEvent<T2>> handleEvent(
      String establishmentKey, SDKCallbackRequestEvent<T1> sdkRequestEvent) {
    // Every return path adds exactly one response to this list before returning it.
    final List<SDKCallbackResponseEvent<T2>> sdkResponseEvents = new ArrayList<>();

    final String pluginName = sdkRequestEvent.getPluginName();
    final String eventName = sdkRequestEvent.getEventName();
    final PluginVersion version = sdkRequestEvent.getVersion();
    final String eventAckHandle = sdkRequestEvent.getEventAckHandle();

    // Event names are matched exactly and case-sensitively, and a name matching neither branch
    // falls through to the unknown-event response.
    if (eventName.equals("DOCTOR_STATUS_CHANGE")) {
      // The conversion sits outside the try, so a payload that cannot be mapped to the model
      // throws out of handleEvent and no response is produced.
      final DoctorStatusChangeEventModel event =
          objectMapper.convertValue(
              sdkRequestEvent.getRequestPayload(), DoctorStatusChangeEventModel.class);

      try {
        sdkCallback.handleDoctorStatusChange(
            establishmentKey, event.getDoctorId(), event.getDoctorStatus());
      } catch (Throwable ignored) {
        // errors from the callback are ignored; the event is still acknowledged
      }

      // VOID responses carry no payload, and the second argument is null here, unlike in the
      // unknown-event case.
      final SDKCallbackResponseEvent<T2> voidResponse =
          createResponseEvent(
              pluginName, null, version, SDKResponseEventType.VOID, eventAckHandle, null);
      sdkResponseEvents.add(voidResponse);
      return sdkResponseEvents;
    }

    // Add and update acknowledgements share one payload model and one callback method, and the
    // event name is not passed on, so the callback cannot tell them apart.
    if (eventName.equals("ADD_DOCTOR_ACK") || eventName.equals("UPDATE_DOCTOR_ACK")) {
      final DoctorAddUpdateAckEventModel event =
          objectMapper.convertValue(
              sdkRequestEvent.getRequestPayload(), DoctorAddUpdateAckEventModel.class);

      try {
        sdkCallback.handleDoctorAddUpdateResponse(
            establishmentKey,
            event.getDoctorId(),
            event.getResponseStatus(),
            event.getResponseMessage());
      } catch (Throwable ignored) {
        // errors from the callback are ignored; the event is still acknowledged
      }

      final SDKCallbackResponseEvent<T2> voidResponse =
          createResponseEvent(
              pluginName, null, version, SDKResponseEventType.VOID, eventAckHandle, null);
      sdkResponseEvents.add(voidResponse);
      return sdkResponseEvents;
    }

    // An unrecognised event still gets a VOID response with the same acknowledgement handle,
    // passing UNKNOWN_EVENT where known events pass null.
    final SDKCallbackResponseEvent<T2> unknownEventResponse =
        createResponseEvent(
            pluginName,
            "UNKNOWN_EVENT",
            version,
            SDKResponseEventType.VOID,
            eventAckHandle,
            null);
    sdkResponseEvents.add(unknownEventResponse);
    return sdkResponseEvents;
  }
}
