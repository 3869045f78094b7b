/*
 * Lists the response kinds, which decide whether the payloads and the acknowledgement handle are
 * kept.
 */
package com.priridex.integration.sdk.event;

public enum SDKResponseEventType {

    VOID,
    STREAM,
    TERMINAL

}
