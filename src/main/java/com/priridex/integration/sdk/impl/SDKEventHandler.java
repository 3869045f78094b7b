/*
 * Polls the server for callback events on one background thread and answers them through the
 * shared SDKRequestHandler. The constructor registers the fabric and scheduler plugin handlers and
 * schedules the worker. Each run reconnects if needed, fetches events from /events one after
 * another, routes each by plugin name and posts its responses to /events/response. A run ends on a
 * null or empty event or on any error, and the next run starts a fixed delay later; close sets the
 * stop flag and waits for the executor.
 */
package com.priridex.integration.sdk.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.priridex.integration.sdk.PriridexEstablishmentIntegrationSDKCallback;
import com.priridex.integration.sdk.SDKException;
import com.priridex.integration.sdk.event.PluginCallbackEventHandler;
import com.priridex.integration.sdk.event.SDKCallbackRequestEvent;
import com.priridex.integration.sdk.event.SDKCallbackResponseEvent;
import com.priridex.integration.sdk.event.SDKResponseEventType;
import com.priridex.integration.sdk.fabric.v1.event.FabricCallbackEventHandler;
import com.priridex.integration.sdk.scheduler.v1.event.SchedulerCallbackEventHandler;
import com.priridex.integration.sdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * SDK event handler
 *
 */

public class SDKEventHandler<T1, T2> {

    private final SDKRequestHandler requestHandler;
    private final ScheduledExecutorService executorService;
    private final ObjectMapper objectMapper;
    /**
     * Written by close on the caller's thread and read by the worker thread before each fetch,
     * hence volatile.
     */
    private volatile boolean stop = false;
    /**
     * Filled only in the constructor, under the same names handleCallbackEvent matches.
     */
    private Map<String, PluginCallbackEventHandler<T1, T2>> pluginMap;

    /**
     * A default-constructed event; a fetched event equal to it is treated as an empty payload and
     * ends the run.
     */
    private SDKCallbackRequestEvent<T1> EMPTY_REQUEST = new SDKCallbackRequestEvent<T1>();

    private static final int START_INTERVAL_SEC = 10;
    private static final int POLL_INTERVAL_SEC = 10;

    public SDKEventHandler(ObjectMapper objectMapper, SDKRequestHandler requestHandler,
                           PriridexEstablishmentIntegrationSDKCallback sdkCallback) {
        this.objectMapper = objectMapper;
        this.requestHandler = requestHandler;
        pluginMap = new HashMap<String, PluginCallbackEventHandler<T1, T2>>();
        FabricCallbackEventHandler<T1, T2> fabricHandler = new FabricCallbackEventHandler<T1, T2>(sdkCallback,
                objectMapper);
        pluginMap.put("fabric", fabricHandler);

        SchedulerCallbackEventHandler<T1, T2> schedulerHandler = new SchedulerCallbackEventHandler<T1, T2>(sdkCallback,
                objectMapper);
        pluginMap.put("scheduler", schedulerHandler);

        // A single daemon thread, so the poller does not keep the JVM alive by itself.
        executorService = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }
        });
        // Fixed delay, not fixed rate: the first run starts 10 seconds after construction and each
        // later run starts 10 seconds after the previous one returns, so runs never overlap.
        executorService.scheduleWithFixedDelay(sdkWorker, START_INTERVAL_SEC, POLL_INTERVAL_SEC, TimeUnit.SECONDS);
    }

    public void close() {
        this.stop = true;
        executorService.shutdown();
        try {
            // Waits at most 60 seconds; an interrupt ends the wait early, and close returns
            // without rethrowing.
            executorService.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Ignore
        }
    }

    Runnable sdkWorker = new Runnable() {
        public void run() {
            while (!stop) {
                try {
                    if (!requestHandler.isInitialized()) {
                        // If reconnecting throws, the catch below ends this run, and the next
                        // attempt comes one delay later.
                        requestHandler.connectEstablishmentToPriridex();
                    }
                    Object requestEvent = requestHandler.handleGet("/events", null, SDKCallbackRequestEvent.class);
                    if (requestEvent == null) {
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    SDKCallbackRequestEvent<T1> sdkRequestEvent = (SDKCallbackRequestEvent<T1>) requestEvent;
                    if (!sdkRequestEvent.equals(EMPTY_REQUEST)) {
                        List<SDKCallbackResponseEvent<T2>> sdkResponseEvents = handleCallbackEvent(
                                requestHandler.getEstablishmentKey(), sdkRequestEvent);
                        // Set request latency.
                        long requestGenTime = sdkRequestEvent.getRequestGenerationTime();
                        long now = System.currentTimeMillis();
                        // Whole seconds, truncated: an event generated at 1,000 ms and handled at
                        // 13,500 ms gives 12,500 / 1000 = 12.
                        int requestDelaySec = (int) ((now - requestGenTime) / 1000);
                        // All responses to one request share the same generation time and latency,
                        // and each one is posted separately.
                        for (SDKCallbackResponseEvent sdkResponseEvent : sdkResponseEvents) {
                            sdkResponseEvent.setResponseGenerationTime(now);
                            sdkResponseEvent.setRequestLatency(requestDelaySec);
                            // Response handler post the response.
                            String sdkResponseJSONPayload = SDKUtils.serializeToJSON(objectMapper, sdkResponseEvent);
                            requestHandler.handlePost("/events/response", sdkResponseJSONPayload, null);
                        }
                    } else  // empty payload.
                    {
                        break;
                    }
                } catch (Throwable e) {
                    // Any Throwable is swallowed and ends the run. If it escaped, the scheduled
                    // executor would suppress all later runs.
                    break;
                }
            } // while
        }

        private List<SDKCallbackResponseEvent<T2>> handleCallbackEvent(String establishmentKey,
                                                                       SDKCallbackRequestEvent<T1> callbackEvent)
                throws SDKException {
            String pluginName = callbackEvent.getPluginName();
            // A null plugin name throws here, and the worker's catch ends that run.
            if (pluginName.equals("fabric")) {
                return pluginMap.get("fabric").handleEvent(establishmentKey, callbackEvent);
            } else if (pluginName.equals("scheduler")) {
                return pluginMap.get("scheduler").handleEvent(establishmentKey, callbackEvent);
            } else {
                // Any other plugin gets a single VOID response named UNKNOWN_PLUGIN that carries
                // the request's plugin name, version and ack handle, so the worker still posts a
                // reply for the event.
                SDKCallbackResponseEvent<T2> responseEvent = new SDKCallbackResponseEvent<T2>();
                responseEvent.setEventName("UNKNOWN_PLUGIN");
                responseEvent.setPluginName(callbackEvent.getPluginName());
                responseEvent.setVersion(callbackEvent.getVersion());
                responseEvent.setResponseType(SDKResponseEventType.VOID);
                responseEvent.setPluginResponsePayloads(null);
                responseEvent.setEventAckHandle(callbackEvent.getEventAckHandle());
                List<SDKCallbackResponseEvent<T2>> responseEvents = new ArrayList<SDKCallbackResponseEvent<T2>>();
                responseEvents.add(responseEvent);
                return responseEvents;
            }
        }
    };
}
