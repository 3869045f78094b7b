/*
 * Holds the constants shared across the SDK: URL schemes, success status codes, system-property
 * keys and default values for HTTP timeouts, authentication header names, plugin labels, API paths
 * and event names. Every member is public static final, so callers read them directly without
 * creating an instance.
 */
package com.priridex.integration.sdk.utils;

public class SDKConstants
{
    /**
     * label for HTTP schema
     */
    public static final String HTTP_SCHEME = "http";

    /**
     * label for HTTPS schema
     */

    public static final String HTTPS_SCHEME = "https";

    /**
     * These are the standard HTTP status codes for OK and Created.
     */
    public static final int HTTP_CODE_OK = 200;
    public static final int HTTP_CODE_CREATED = 201;

    /**
     * System property keys for the http timeout parameters
     */
    public static final String CONNECT_TIMEOUT_MILLIS = "priridex.sdk.connect.timeout.millis";
    /**
     * Each key is read as a JVM system property, e.g. -Dpriridex.sdk.socket.timeout.millis=30000,
     * through SDKUtils.getIntProperty.
     */
    public static final String CONNECTION_REQUEST_TIMEOUT_MILLIS = "priridex.sdk.connection.request.timeout.millis";
    /**
     * The value is read through SDKUtils.getIntProperty, which returns its default argument when
     * the property is unset or is not a parseable integer.
     */
    public static final String SOCKET_TIMEOUT_MILLIS = "priridex.sdk.socket.timeout.millis";

    /**
     * Default timeouts for the HTTP connection
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 60000;
    /**
     * All three defaults are in milliseconds, so 60000 is one minute each.
     */
    public static final int DEFAULT_CONNECTION_REQUEST_TIMEOUT_MILLIS = 60000;
    public static final int DEFAULT_SOCKET_TIMEOUT_MILLIS = 60000;

    /**
     * Http headers for authentication
     */
    public static final String APP_ID = "app-id";
    /**
     * These are header names, not values; the caller supplies the credential values sent under
     * them.
     */
    public static final String ESTABLISHMENT_KEY = "establishment-key";
    public static final String APP_SECRET = "app-secret";
    public static final String INTEGRTION_ID = "integration-id";
    /**
     * SCOPE_LOCAL below is one value this header can carry.
     */
    public static final String SCOPE_HEADER_NAME = "scope";

    /**
     * Scope Header Values
     */
    public static final String SCOPE_LOCAL = "local";

    /**
     * Plugin labels
     */
    public static final String FABRIC_PLUGIN = "fabric";
    public static final String SCHEDULER_PLUGIN = "scheduler";

    /**
     * URL Strings
     */

    public static final String URL_FABRIC_DOCTORS = "/v1/fabric/doctors";
    /**
     * Versioned paths are grouped by plugin: the fabric path covers doctors, and the scheduler
     * paths cover appointments, availabilities and visit events.
     */
    public static final String URL_SCHEDULER_APPOINTMENTS = "/v1/scheduler/appointments";
    public static final String URL_AVAILABILITIES = "/v1/scheduler/availabilities";
    public static final String URL_VISIT_EVENTS = "/v1/scheduler/visit-events";

    /**
     * These paths have no version prefix or plugin segment.
     */
    public static final String URL_CONNECT = "/connect";
    public static final String GET_EVENT = "/events";
    public static final String POST_EVENT_RESPONSE = "/events/response";

    /**
     * Event names
     */
    public static final String DOCTOR_STATUS_CHANGE_EVENT = "DOCTOR_STATUS_CHANGE";
    public static final String ADD_DOCTOR_ACK_EVENT = "ADD_DOCTOR_ACK";
    public static final String UPDATE_DOCTOR_ACK_EVENT = "UPDATE_DOCTOR_ACK";
    public static final String DOCTOR_CALENDAR_SYNC_EVENT = "DOCTOR_CALENDAR_SYNC";
    public static final String PRIRIDEX_APPOINTMENT_BOOKED_EVENT = "PRIRIDEX_APPOINTMENT_BOOKED";
    public static final String PRIRIDEX_APPOINTMENT_UPDATED_EVENT = "PRIRIDEX_APPOINTMENT_UPDATED";
    public static final String ADD_APPOINTMENT_ACK_EVENT = "ADD_APPOINTMENT_ACK";
    public static final String UPDATE_APPOINTMENT_ACK_EVENT = "UPDATE_APPOINTMENT_ACK";

    /**
     * The response events share the PRIRIDEX_ or DOCTOR_ prefix of the matching events above and
     * add a _RESPONSE suffix.
     */
    public static final String PRIRIDEX_APPOINTMENT_RESPONSE_EVENT = "PRIRIDEX_APPOINTMENT_RESPONSE";
    public static final String DOCTOR_CALENDAR_SYNC_RESPONSE_EVENT = "DOCTOR_CALENDAR_SYNC_RESPONSE";

    /**
     * These use the upper-case form of the event names, not the lower-case form of the plugin
     * labels.
     */
    public static final String UNKNOWN_PLUGIN = "UNKNOWN_PLUGIN";
    public static final String UNKNOWN_EVENT = "UNKNOWN_EVENT";
}
