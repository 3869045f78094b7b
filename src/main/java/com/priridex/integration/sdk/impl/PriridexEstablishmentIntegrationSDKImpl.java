/*
 * Implements the establishment integration API by turning each call into a JSON request sent
 * through one shared SDKRequestHandler. init must run first: it builds the shared ObjectMapper,
 * creates and connects the request handler, and starts the SDKEventHandler that polls for server
 * events on its own thread. Each operation method then goes through checkInitStatus, fills a
 * request model from its arguments, serializes it with the shared mapper and posts or patches it
 * to a fixed path. init and close are synchronized with each other, while the operation methods
 * read the volatile fields without locking.
 */
package com.priridex.integration.sdk.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.AppointmentStatus;
import com.priridex.integration.sdk.AppointmentVisitEvent;
import com.priridex.integration.sdk.AvailabilityType;
import com.priridex.integration.sdk.DoctorRegistrationDetails;
import com.priridex.integration.sdk.PatientDetails;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDK;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback;
import com.priridex.integration.sdk.SDKErrorCode;
import com.priridex.integration.sdk.SDKException;
import com.priridex.integration.sdk.WeeklyAvailability;
import com.priridex.integration.sdk.fabric.v1.model.AddDoctorRequestModel;
import com.priridex.integration.sdk.fabric.v1.model.DoctorRegistrationModel;
import com.priridex.integration.sdk.fabric.v1.model.UpdateDoctorRequestModel;
import com.priridex.integration.sdk.scheduler.v1.model.AddAppointmentRequestModel;
import com.priridex.integration.sdk.scheduler.v1.model.AddVisitEventRequestModel;
import com.priridex.integration.sdk.scheduler.v1.model.ConfigureDoctorTimingsRequestModel;
import com.priridex.integration.sdk.scheduler.v1.model.UpdateAppointmentRequestModel;
import com.priridex.integration.sdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Priridex Establishment Integration SDK
 *
 */
public class PriridexEstablishmentIntegrationSDKImpl implements PriridexEstablishmentIntegrationSDK {

    /**
     * Set by init and cleared by close; the operation methods read it only through
     * checkInitStatus.
     */
    private volatile SDKRequestHandler requestHandler = null;
    /**
     * Created only when init builds a new request handler, so it keeps the callback from the init
     * call that created it until close clears it.
     */
    private volatile SDKEventHandler eventHandler = null;
    /**
     * Built on the first init and kept across close, so the request handler, the event handler and
     * per-call serialization all share one mapper configuration.
     */
    private volatile ObjectMapper objectMapper = null;

    /**
     * Private, so code outside this class cannot create instances with new.
     */
    private PriridexEstablishmentIntegrationSDKImpl() {
    }

    /**
     * When a handler already exists, a repeated call only reconnects it with the new parameters;
     * it neither rebuilds the event handler nor uses the new callback. A failed first connect
     * still leaves requestHandler set, so the next init takes that reconnect branch instead of
     * starting a second poller.
     */
    @Override
    public synchronized void init(String applicationID, String applicationSecret,
                                  String establishmentKey, PriridexEstablishmentIntegrationSDKCallback sdkCallback,
                                  String scheme, String agentHost, int agentPort) throws SDKException {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            // Unknown properties in server replies are ignored instead of failing deserialization,
            // so replies with extra fields still parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        if (requestHandler == null) {
            requestHandler = new SDKRequestHandler(objectMapper);
            try {
                requestHandler.connectEstablishmentToPriridex(scheme, agentHost, agentPort, applicationID,
                        applicationSecret, establishmentKey);
            } finally {
                // The event handler is built in finally, so it exists even when the first connect
                // throws. Its worker calls connectEstablishmentToPriridex() whenever the handler is
                // not initialized. The exception still reaches the caller.
                eventHandler = new SDKEventHandler(objectMapper, requestHandler, sdkCallback);
            }
        } else {
            requestHandler.connectEstablishmentToPriridex(scheme, agentHost, agentPort, applicationID, applicationSecret, establishmentKey);
        }
    }

    /**
     * Throws INTEGRATION_NOT_INITIALIZED before building anything unless init has completed a
     * connection. Otherwise it posts the full doctor record, including department and slot
     * duration, which updateDoctorDetails does not send.
     */
    @Override
    public void registerDoctor(String doctorName, String doctorId, List<String> phoneNumbers, List<String> emailAddresses,
                               List<String> specialityNames, List<DoctorRegistrationDetails> registrationDetails,
                               String departmentName, int slotDurationInMinutes, WeeklyAvailability weeklyAvailability)
            throws SDKException {
        SDKRequestHandler handler = checkInitStatus();
        AddDoctorRequestModel addDoctorModel = new AddDoctorRequestModel();
        addDoctorModel.setName(doctorName);
        addDoctorModel.setDoctorId(doctorId);
        addDoctorModel.setContactNumbers(phoneNumbers);
        addDoctorModel.setEmailAddresses(emailAddresses);
        addDoctorModel.setSpecialityNames(specialityNames);
        // A null or empty list leaves registrations unset instead of sending an empty list. Each
        // detail is converted one to one, so three details give three registration models.
        if (registrationDetails != null && !registrationDetails.isEmpty()) {
            List<DoctorRegistrationModel> registrations = new ArrayList<DoctorRegistrationModel>();
            for (DoctorRegistrationDetails detail : registrationDetails) {
                registrations.add(SDKUtils.createRegistrationModel(detail));
            }
            addDoctorModel.setRegistrations(registrations);
        }
        addDoctorModel.setDepartmentName(departmentName);
        addDoctorModel.setSlotDuration(slotDurationInMinutes);
        // SDKUtils converts the weekly availability into the timing map, so the result for a null
        // availability depends on that helper.
        addDoctorModel.setTiming(SDKUtils.createWeeklyTimingsMap(weeklyAvailability));
        String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, addDoctorModel);
        handler.handlePost("/v1/fabric/doctors", jsonRequestBody, null);
    }

    /**
     * Sends the doctor fields of registerDoctor except name, department and slot duration, as a
     * PATCH to the same doctors path keyed by doctorId.
     */
    @Override
    public void updateDoctorDetails(String doctorId, List<String> phoneNumbers, List<String> emailAddresses,
                                    List<String> specialityNames, List<DoctorRegistrationDetails> registrationDetails,
                                    WeeklyAvailability weeklyAvailability)
            throws SDKException {
        SDKRequestHandler handler = checkInitStatus();
        UpdateDoctorRequestModel updateDoctorModel = new UpdateDoctorRequestModel();
        updateDoctorModel.setDoctorId(doctorId);
        updateDoctorModel.setContactNumbers(phoneNumbers);
        updateDoctorModel.setEmailAddresses(emailAddresses);
        updateDoctorModel.setSpecialityNames(specialityNames);
        if (registrationDetails != null && !registrationDetails.isEmpty()) {
            List<DoctorRegistrationModel> registrations = new ArrayList<DoctorRegistrationModel>();
            for (DoctorRegistrationDetails detail : registrationDetails) {
                registrations.add(SDKUtils.createRegistrationModel(detail));
            }
            updateDoctorModel.setRegistrations(registrations);
        }
        updateDoctorModel.setTiming(SDKUtils.createWeeklyTimingsMap(weeklyAvailability));
        String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, updateDoctorModel);
        handler.handlePatch("/v1/fabric/doctors", jsonRequestBody, null);
    }

    /**
     * Posts a new appointment. Start and end times are passed on as the caller's strings, with no
     * parsing or ordering check here.
     */
    @Override
    public void addAppointment(String appointmentId, String doctorId, String startTime, String endTime,
                               PatientDetails patientDetails, AppointmentStatus status) throws SDKException {
        SDKRequestHandler handler = checkInitStatus();
        AddAppointmentRequestModel appointment = new AddAppointmentRequestModel();
        appointment.setAppointmentId(appointmentId);
        appointment.setDoctorId(doctorId);
        appointment.setStartTime(startTime);
        appointment.setEndTime(endTime);
        appointment.setStatus(status);
        appointment.setPatient(SDKUtils.createPatientModel(patientDetails));
        String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, appointment);
        handler.handlePost("/v1/scheduler/appointments", jsonRequestBody, null);
    }

    /**
     * Patches an appointment identified only by appointmentId; unlike addAppointment, it sends no
     * doctor id.
     */
    @Override
    public void updateAppointment(String appointmentId, String startTime, String endTime,
                                  PatientDetails patientDetails, AppointmentStatus status) throws SDKException {
        SDKRequestHandler handler = checkInitStatus();
        UpdateAppointmentRequestModel appointment = new UpdateAppointmentRequestModel();
        appointment.setAppointmentId(appointmentId);
        appointment.setStartTime(startTime);
        appointment.setEndTime(endTime);
        appointment.setStatus(status);
        appointment.setPatient(SDKUtils.createPatientModel(patientDetails));
        String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, appointment);
        handler.handlePatch("/v1/scheduler/appointments", jsonRequestBody, null);
    }

    @Override
    public void notifyAppointmentVisitEvent(String appointmentId, AppointmentVisitEvent visitEvent, String eventTime,
                                            String patientHospitalId) throws SDKException {
        SDKRequestHandler handler = checkInitStatus();
        AddVisitEventRequestModel visitEventModel = new AddVisitEventRequestModel();
        visitEventModel.setAppointmentId(appointmentId);
        visitEventModel.setVisitEvent(visitEvent);
        visitEventModel.setEventTime(eventTime);
        // The patient hospital id travels in the model's uhid field.
        visitEventModel.setUhid(patientHospitalId);
        String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, visitEventModel);
        handler.handlePost("/v1/scheduler/visit-events", jsonRequestBody, null);
    }

    /**
     * Posts one availability window for a doctor, with the UTC strings and type copied as given.
     */
    @Override
    public void configureDoctorTimings(String doctorId, String startDateTimeUTC, String endDateTimeUTC,
                                       AvailabilityType availabilityType)
            throws SDKException {
        SDKRequestHandler handler = checkInitStatus();
        ConfigureDoctorTimingsRequestModel configureTimingsModel = new ConfigureDoctorTimingsRequestModel();
        configureTimingsModel.setDoctorId(doctorId);
        configureTimingsModel.setStartDateTimeUTC(startDateTimeUTC);
        configureTimingsModel.setEndDateTimeUTC(endDateTimeUTC);
        configureTimingsModel.setType(availabilityType);
        String jsonRequestBody = SDKUtils.serializeToJSON(objectMapper, configureTimingsModel);
        handler.handlePost("/v1/scheduler/availabilities", jsonRequestBody, null);
    }

    /**
     * Stops the event handler first, which waits up to 60 seconds for the poller to finish. It
     * then drops the request handler, so later operations fail in checkInitStatus. No disconnect
     * call is made on the handler. A later init finds both fields null and builds a fresh handler
     * and poller, reusing the existing mapper.
     */
    @Override
    public synchronized void close() {
        if (eventHandler != null) {
            eventHandler.close();
            eventHandler = null;
        }
        if (requestHandler != null) {
            requestHandler = null;
        }
    }

    /**
     * Both a handler and a completed connection are required. After a failed first connect, calls
     * keep failing until init or the poller reconnects. The field is read once and the handler
     * returned, so a close on another thread can't leave the caller with a null handler.
     */
    private SDKRequestHandler checkInitStatus() throws SDKException {
        SDKRequestHandler handler = requestHandler;
        if (handler == null || !handler.isInitialized()) {
            throw new SDKException(SDKErrorCode.INTEGRATION_NOT_INITIALIZED);
        }
        return handler;
    }
}
