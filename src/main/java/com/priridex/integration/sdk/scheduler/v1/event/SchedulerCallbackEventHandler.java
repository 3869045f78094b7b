/*
 * Converts the scheduler's incoming callback request events into lists of response events, calling
 * the SDK callback to do the work for each kind of event. handleEvent chooses a branch by event
 * name. Booked and updated appointments go through a helper that wraps a single result payload in
 * a TERMINAL event. Add and update acknowledgements are passed on to the callback and answered
 * with VOID. A doctor calendar sync asks the callback for appointments, converts each one and
 * sends them in batches of SYNC_BATCH_SIZE. Payloads are converted with the inherited
 * objectMapper, and replies are built through the inherited createResponseEvent.
 */
package com.priridex.integration.sdk.scheduler.v1.event;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.AppointmentStatus;
import com.priridex.integration.sdk.CalendarSyncResponse;
import com.priridex.integration.sdk.PriridexAppointmentResponse;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback;
import com.priridex.integration.sdk.event.PluginCallbackEventHandler;
import com.priridex.integration.sdk.event.PluginVersion;
import com.priridex.integration.sdk.event.SDKCallbackRequestEvent;
import com.priridex.integration.sdk.event.SDKCallbackResponseEvent;
import com.priridex.integration.sdk.event.SDKResponseEventType;
import com.priridex.integration.sdk.scheduler.v1.model.AddAppointmentRequestModel;
import com.priridex.integration.sdk.scheduler.v1.model.AppointmentAddUpdateAckEventModel;
import com.priridex.integration.sdk.scheduler.v1.model.CalendarSyncRequestEventModel;
import com.priridex.integration.sdk.scheduler.v1.model.PriridexAppointmentCreateRequestEventModel;
import com.priridex.integration.sdk.scheduler.v1.model.PriridexAppointmentResponseEventModel;
import com.priridex.integration.sdk.scheduler.v1.model.PriridexAppointmentStatus;
import com.priridex.integration.sdk.scheduler.v1.model.PriridexAppointmentUpdateRequestEventModel;
import com.priridex.integration.sdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An extension of the {@code PluginCallbackEventHandler} base class to specifically handle {@code Scheduler} related 
 * callback event handling including batchwise sending of calendar synchronization response events.
 * 
 */
public class SchedulerCallbackEventHandler<T1, T2> extends PluginCallbackEventHandler<T1, T2> 
{
	/**
	 * Number of converted appointments carried by each DOCTOR_CALENDAR_SYNC_RESPONSE event; for
	 * example, 25 sync results are sent as events holding 10, 10 and 5.
	 */
	private static final int SYNC_BATCH_SIZE = 10;
	
	public SchedulerCallbackEventHandler(PriridexEstablishmentIntegrationSDKCallback sdkCallback, ObjectMapper objectMapper)
	{
		super(sdkCallback, objectMapper);
	}

	/**
	 * Each branch adds at least one response event, so the returned list is never empty, and the
	 * event that closes a branch carries the request's eventAckHandle.
	 */
	@Override
	public List<SDKCallbackResponseEvent<T2>> handleEvent(String establishmentKey, SDKCallbackRequestEvent<T1> sdkRequestEvent)
	{
		List<SDKCallbackResponseEvent<T2>> sdkResponseEvents = new ArrayList<SDKCallbackResponseEvent<T2>>();

		String pluginName = sdkRequestEvent.getPluginName();
		String eventAckHandle = sdkRequestEvent.getEventAckHandle();
		String eventName = sdkRequestEvent.getEventName();
		PluginVersion version = sdkRequestEvent.getVersion();
		
		// Both names share one helper, which checks the event name again to choose the payload
		// model it converts to.
		if(eventName.equals("PRIRIDEX_APPOINTMENT_BOOKED") || eventName.equals("PRIRIDEX_APPOINTMENT_UPDATED"))
		{
			SDKCallbackResponseEvent<T2> responseEvent = handlePriridexAppointmentEventInternal(establishmentKey, "PRIRIDEX_APPOINTMENT_RESPONSE", sdkRequestEvent, version);
			sdkResponseEvents.add(responseEvent);
		}
		else if(eventName.equals("ADD_APPOINTMENT_ACK") || eventName.equals("UPDATE_APPOINTMENT_ACK"))
		{
			// The payload conversion sits outside the try, so a conversion failure propagates out
			// of handleEvent, while anything thrown by the callback is swallowed and the VOID
			// reply is still added.
			AppointmentAddUpdateAckEventModel event = objectMapper.convertValue(sdkRequestEvent.getRequestPayload(), AppointmentAddUpdateAckEventModel.class);
			try
			{
				sdkCallback.handleAppointmentAddUpdateResponse(establishmentKey, event.getAppointmentId(), event.getResponseStatus(), event.getResponseMessage());
			}
			catch(Throwable e)
			{
				//TODO do nothing for now.
			}
			
			SDKCallbackResponseEvent<T2> voidResponse= createResponseEvent(pluginName, null, version, 
					SDKResponseEventType.VOID, eventAckHandle, null);
			sdkResponseEvents.add(voidResponse);
		}
		else if(eventName.equals("DOCTOR_CALENDAR_SYNC"))
		{
			CalendarSyncRequestEventModel syncRequestEvent = objectMapper.convertValue(sdkRequestEvent.getRequestPayload(), CalendarSyncRequestEventModel.class);
			// Becomes true only when handleCalendarSync returns without throwing; the caught
			// branch leaves it false.
			boolean syncSucceeded = false;

			List<CalendarSyncResponse> syncResponse = null;
			try 
			{
				syncResponse = sdkCallback.handleCalendarSync(establishmentKey, syncRequestEvent.getDoctorId(),
						syncRequestEvent.getStartTime(), syncRequestEvent.getEndTime());
				syncSucceeded = true;
			} 
			catch (Throwable e) 
			{
				//TODO do nothing for now.
				syncSucceeded = false;
			}
			
			// A thrown callback, a null list or an empty list all fall through to the else branch,
			// which produces a single unnamed VOID event.
			if(syncSucceeded && syncResponse != null && !syncResponse.isEmpty())
			{
				List<AddAppointmentRequestModel> responseBatch = new ArrayList<AddAppointmentRequestModel>();

				int batchCount = 0;
				int totalCount = 0;
				for(CalendarSyncResponse response : syncResponse) 
				{
					AddAppointmentRequestModel appointmentModel = convertSyncResponseToAppointmentModel(syncRequestEvent.getDoctorId(), response);
					responseBatch.add(appointmentModel);
					totalCount++;
					
					++batchCount;
					// Traced for 20 results: at totalCount 10 the batch is full but not the last,
					// so it goes out as STREAM with a null ack handle; at 20 totalCount equals the
					// list size, so it goes out as TERMINAL with eventAckHandle and batchCount
					// drops to 0.
					if(batchCount == SYNC_BATCH_SIZE)  
					{
						SDKCallbackResponseEvent<T2> sdkResponseEvent;
						//close the stream if we have reached the end of the total appointments 
						if(totalCount == syncResponse.size())
						{
							sdkResponseEvent = createResponseEvent(pluginName, "DOCTOR_CALENDAR_SYNC_RESPONSE", 
									version, SDKResponseEventType.TERMINAL, eventAckHandle, (List<T2>)responseBatch);
						}
						else
						{
							sdkResponseEvent = createResponseEvent(pluginName, "DOCTOR_CALENDAR_SYNC_RESPONSE", 
									version, SDKResponseEventType.STREAM, null, (List<T2>)responseBatch); 
						}
						
						sdkResponseEvents.add(sdkResponseEvent);
						responseBatch.clear();
						batchCount = 0;
					}
				}

				// Sends a partial final batch as TERMINAL, for example the last 5 of 25 results;
				// when the result count is an exact multiple of SYNC_BATCH_SIZE, batchCount is 0
				// here and nothing more is added.
				if(batchCount > 0)
				{
					SDKCallbackResponseEvent<T2> sdkResponseEvent =  createResponseEvent(pluginName, "DOCTOR_CALENDAR_SYNC_RESPONSE", 
							version, SDKResponseEventType.TERMINAL, eventAckHandle, (List<T2>)responseBatch); 
					sdkResponseEvents.add(sdkResponseEvent);
				}
			}
			else
			{
				SDKCallbackResponseEvent<T2> voidResponse = createResponseEvent(pluginName, null, version, 
						SDKResponseEventType.VOID, eventAckHandle, null);
				sdkResponseEvents.add(voidResponse);
			}  
		}
		else
		{
			// An unrecognised event name still gets a VOID reply, named UNKNOWN_EVENT, carrying
			// the ack handle.
			SDKCallbackResponseEvent<T2> unknownEventResponse = createResponseEvent(pluginName, "UNKNOWN_EVENT", 
					version, SDKResponseEventType.VOID, eventAckHandle, null);
			sdkResponseEvents.add(unknownEventResponse);
		}
		
		return sdkResponseEvents;
	}

	/**
	 * Builds one PriridexAppointmentResponseEventModel and returns it as the only payload of a
	 * TERMINAL event that always carries the request's ack handle, whether or not the callback
	 * succeeded.
	 */
	private SDKCallbackResponseEvent<T2> handlePriridexAppointmentEventInternal(String establishmentKey, String responseEventName, 
				SDKCallbackRequestEvent<T1> sdkRequestEvent, PluginVersion version) 
	{
		String pluginName = sdkRequestEvent.getPluginName();
		String requestEventName = sdkRequestEvent.getEventName();
		
		// Fields set before the callback runs, such as doctor, Priridex appointment id, start time
		// and request status, stay in the reply even when a later step throws.
		PriridexAppointmentResponseEventModel responseEvent = new PriridexAppointmentResponseEventModel();
		PriridexAppointmentResponse appointmentResponse = null;
		try
		{
			if(requestEventName.equals("PRIRIDEX_APPOINTMENT_BOOKED"))
			{
				PriridexAppointmentCreateRequestEventModel createRequestEvent = 
						objectMapper.convertValue(sdkRequestEvent.getRequestPayload(), PriridexAppointmentCreateRequestEventModel.class);
	
				responseEvent.setDoctorId(createRequestEvent.getDoctorId());
				responseEvent.setPriridexAppointmentId(createRequestEvent.getAppointmentId());
				responseEvent.setStartTime(createRequestEvent.getStartTime());
				responseEvent.setRequestStatus(PriridexAppointmentStatus.CONFIRMED);
	
				appointmentResponse = sdkCallback.handlePriridexAppointmentCreated(establishmentKey, createRequestEvent.getAppointmentId(), 
						createRequestEvent.getDoctorId(), createRequestEvent.getStartTime(), createRequestEvent.getEndTime(), 
						SDKUtils.createPatientDetails(createRequestEvent.getPatient()), createRequestEvent.getStatus(), createRequestEvent.getEventTime());
				
			}
			else if(requestEventName.equals("PRIRIDEX_APPOINTMENT_UPDATED"))
			{
				PriridexAppointmentUpdateRequestEventModel updateRequestEvent = 
						objectMapper.convertValue(sdkRequestEvent.getRequestPayload(), PriridexAppointmentUpdateRequestEventModel.class);
	
				responseEvent.setDoctorId(updateRequestEvent.getDoctorId());
				responseEvent.setPriridexAppointmentId(updateRequestEvent.getAppointmentId());
				responseEvent.setStartTime(updateRequestEvent.getStartTime());
			
				// CONFIRMED maps to RESCHEDULED and CANCELLED maps to CANCELLED, while any other
				// status leaves requestStatus unset; a null status throws at equals and ends up in
				// the catch below.
				AppointmentStatus appointmentStatus = updateRequestEvent.getStatus();
				if(appointmentStatus.equals(AppointmentStatus.CONFIRMED))
				{
					responseEvent.setRequestStatus(PriridexAppointmentStatus.RESCHEDULED);
				}
				else if(appointmentStatus.equals(AppointmentStatus.CANCELLED))
				{
					responseEvent.setRequestStatus(PriridexAppointmentStatus.CANCELLED);
				}
	
				appointmentResponse = sdkCallback.handlePriridexAppointmentUpdated(establishmentKey, updateRequestEvent.getAppointmentId(), updateRequestEvent.getLocalAppointmentId(), 
						updateRequestEvent.getStartTime(), updateRequestEvent.getEndTime(), 
						SDKUtils.createPatientDetails(updateRequestEvent.getPatient()), appointmentStatus, updateRequestEvent.getEventTime());
			}
			
			// Reached after either branch; if the callback returned null, these calls throw and
			// the catch marks the reply CANCELLED.
			responseEvent.setLocalAppointmentId(appointmentResponse.getAppointmentId());
			responseEvent.setUniqueHospitalId(appointmentResponse.getUniqueHospitalID());
			responseEvent.setPreRegistrationNumber(appointmentResponse.getPreRegistrationNumber());
			responseEvent.setStatus(AppointmentStatus.CONFIRMED);
		}
		catch(Throwable e)
		{
			// Any Throwable, whether from conversion or from the callback, is reported back as a
			// CANCELLED reply with the error message as its description, rather than being thrown
			// to the caller.
			responseEvent.setStatus(AppointmentStatus.CANCELLED);
			responseEvent.setDescription(e.getMessage());
		}

		List<PriridexAppointmentResponseEventModel> responsePayloads = new ArrayList<PriridexAppointmentResponseEventModel>();
		responsePayloads.add(responseEvent);

		return createResponseEvent(pluginName, responseEventName, version, 
				SDKResponseEventType.TERMINAL, sdkRequestEvent.getEventAckHandle(), (List<T2>)responsePayloads);
	}
	
	/**
	 * The doctor id comes from the sync request rather than from each sync result, and the patient
	 * details are converted into the request model by SDKUtils.
	 */
	private AddAppointmentRequestModel convertSyncResponseToAppointmentModel(String localDoctorId, CalendarSyncResponse syncResponse)
	{
		AddAppointmentRequestModel appointmentModel = new AddAppointmentRequestModel();
		appointmentModel.setDoctorId(localDoctorId);
		appointmentModel.setAppointmentId(syncResponse.getAppointmentId());
		appointmentModel.setStartTime(syncResponse.getStartTime());
		appointmentModel.setEndTime(syncResponse.getEndTime());				
		appointmentModel.setPatient(SDKUtils.createPatientModel(syncResponse.getPatientDetails()));
		appointmentModel.setStatus(syncResponse.getStatus());
		
		return appointmentModel;
	}
}
