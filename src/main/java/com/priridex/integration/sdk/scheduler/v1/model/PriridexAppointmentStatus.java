/*
 * Jackson fills these three request outcomes from request_status by exact constant name.
 */
package com.priridex.integration.sdk.scheduler.v1.model;

public enum PriridexAppointmentStatus {

    CONFIRMED,

    RESCHEDULED,

    CANCELLED
}
