/*
 * A stand-in for the Priridex integration service, for tests and local runs of the SDK only. It
 * serves on 127.0.0.1 the HTTP calls that the SDK makes, keeps in memory what it is sent, queues
 * the ACK events that answer it, and queues the Priridex-side events typed on its standard input,
 * one JSON line each: {"plugin_name": ..., "event_name": ..., "request_payload": {...}}.
 */
package com.priridex.integration.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PriridexServiceStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * What the service keeps for one establishment key.
     */
    public static class Establishment {
        public final Map<String, ObjectNode> doctors = Collections.synchronizedMap(new HashMap<String, ObjectNode>());
        public final Map<String, ObjectNode> appointments = Collections.synchronizedMap(new HashMap<String, ObjectNode>());
        public final List<JsonNode> visitEvents = Collections.synchronizedList(new ArrayList<JsonNode>());
        public final List<JsonNode> availabilities = Collections.synchronizedList(new ArrayList<JsonNode>());
        public final List<JsonNode> answers = Collections.synchronizedList(new ArrayList<JsonNode>());
    }

    private final String appId;
    private final String appSecret;
    private final HttpServer server;
    // integration id -> establishment key, and integration id -> its queue of events
    private final Map<String, String> integrations = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, Queue<ObjectNode>> eventQueues = Collections.synchronizedMap(new HashMap<String, Queue<ObjectNode>>());
    private final Map<String, Establishment> establishments = Collections.synchronizedMap(new HashMap<String, Establishment>());

    /**
     * Starts serving on 127.0.0.1 at the given port; 0 takes a free one.
     */
    public PriridexServiceStub(int port, String appId, String appSecret) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8585;
        String appId = args.length > 1 ? args[1] : "demo-app";
        String appSecret = args.length > 2 ? args[2] : "demo-secret";
        PriridexServiceStub stub = new PriridexServiceStub(port, appId, appSecret);
        System.out.println("Priridex service stand-in on http://127.0.0.1:" + stub.getPort() + " for app id " + appId
                + "; type one Priridex-side event a line: {\"plugin_name\": ..., \"event_name\": ..., \"request_payload\": {...}}");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                stub.queuePriridexEvent(line);
            } catch (IOException | RuntimeException e) {
                System.out.println("line not queued: " + e.getMessage());
            }
        }
        System.out.println("end of input; still serving");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Establishment getEstablishment(String establishmentKey) {
        return establishments.get(establishmentKey);
    }

    /**
     * Queues one Priridex-side event, given as a typed JSON line, for every connected integration.
     */
    public void queuePriridexEvent(String line) throws IOException {
        JsonNode typed = MAPPER.readTree(line);
        ObjectNode event = MAPPER.createObjectNode();
        event.set("event_name", typed.get("event_name"));
        event.set("plugin_name", typed.get("plugin_name"));
        event.set("request_payload", typed.get("request_payload"));
        synchronized (eventQueues) {
            for (Queue<ObjectNode> queue : eventQueues.values()) {
                queue.add(event.deepCopy());
            }
            System.out.println("queued " + event.path("event_name").asText() + " for " + eventQueues.size()
                    + " integration(s)");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            JsonNode body = MAPPER.readTree(exchange.getRequestBody());
            System.out.println(method + " " + path + (body.isMissingNode() ? "" : " " + body));

            if (method.equals("POST") && path.equals("/connect")) {
                connect(exchange, body);
                return;
            }
            String integrationId = exchange.getRequestHeaders().getFirst("integration-id");
            String establishmentKey = integrations.get(integrationId);
            if (establishmentKey == null) {
                reply(exchange, 401, null);
                return;
            }
            Establishment kept = establishments.get(establishmentKey);
            Queue<ObjectNode> queue = eventQueues.get(integrationId);
            String doctorId = body.path("doctor_id").textValue();
            String appointmentId = body.path("appointment_id").textValue();

            switch (method + " " + path) {
                case "POST /v1/fabric/doctors":
                    keep(queue, kept.doctors, doctorId, body, true, doctorId == null ? "doctor_id is missing"
                            : kept.doctors.containsKey(doctorId) ? "doctor " + doctorId + " is already registered" : null,
                            "fabric", "ADD_DOCTOR_ACK", "doctor_id", "DOCTOR_REGISTRATION");
                    reply(exchange, 201, null);
                    break;
                case "PATCH /v1/fabric/doctors":
                    keep(queue, kept.doctors, doctorId, body, false,
                            kept.doctors.containsKey(doctorId) ? null : "doctor " + doctorId + " is not registered",
                            "fabric", "UPDATE_DOCTOR_ACK", "doctor_id", "DOCTOR_UPDATE");
                    reply(exchange, 200, null);
                    break;
                case "POST /v1/scheduler/appointments":
                    keep(queue, kept.appointments, appointmentId, body, true,
                            !kept.doctors.containsKey(doctorId) ? "doctor " + doctorId + " is not registered"
                            : appointmentId == null ? "appointment_id is missing"
                            : kept.appointments.containsKey(appointmentId) ? "appointment " + appointmentId + " already exists"
                            : null,
                            "scheduler", "ADD_APPOINTMENT_ACK", "appointment_id", "APPOINTMENT_ADD");
                    reply(exchange, 201, null);
                    break;
                case "PATCH /v1/scheduler/appointments":
                    keep(queue, kept.appointments, appointmentId, body, false,
                            kept.appointments.containsKey(appointmentId) ? null : "appointment " + appointmentId + " is not known",
                            "scheduler", "UPDATE_APPOINTMENT_ACK", "appointment_id", "APPOINTMENT_UPDATE");
                    reply(exchange, 200, null);
                    break;
                case "POST /v1/scheduler/visit-events":
                    keepIfKnown(exchange, kept.appointments.containsKey(appointmentId), kept.visitEvents, body);
                    break;
                case "POST /v1/scheduler/availabilities":
                    keepIfKnown(exchange, kept.doctors.containsKey(doctorId), kept.availabilities, body);
                    break;
                case "GET /events":
                    ObjectNode event = queue.poll();
                    if (event != null) {
                        event.put("version", "v1");
                        event.put("event_handle", UUID.randomUUID().toString());
                        event.put("request_gen_time", System.currentTimeMillis());
                    }
                    reply(exchange, 200, event == null ? MAPPER.createObjectNode() : event);
                    break;
                case "POST /events/response":
                    kept.answers.add(body);
                    System.out.println("answer kept: " + body);
                    reply(exchange, 201, null);
                    break;
                default:
                    reply(exchange, 404, null);
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("request refused: " + e);
            reply(exchange, 400, null);
        }
    }

    private void connect(HttpExchange exchange, JsonNode body) throws IOException {
        if (!appId.equals(body.path("app_id").textValue()) || !appSecret.equals(body.path("app_secret").textValue())) {
            reply(exchange, 401, null);
            return;
        }
        String establishmentKey = body.path("establishment_key").textValue();
        String integrationId = UUID.randomUUID().toString();
        synchronized (eventQueues) {
            if (!establishments.containsKey(establishmentKey)) {
                establishments.put(establishmentKey, new Establishment());
            }
            integrations.put(integrationId, establishmentKey);
            eventQueues.put(integrationId, new ConcurrentLinkedQueue<ObjectNode>());
        }
        reply(exchange, 200, MAPPER.createObjectNode().put("message", integrationId));
    }

    /**
     * Adds the entry, or merges the fields sent into the kept one, unless there is a failure, and
     * queues the ACK event that reports the outcome.
     */
    private static void keep(Queue<ObjectNode> queue, Map<String, ObjectNode> entries, String id, JsonNode body,
                             boolean add, String failure, String plugin, String ackEvent, String idKey, String outcome) {
        if (failure == null && add) {
            entries.put(id, body.deepCopy());
        } else if (failure == null) {
            ObjectNode entry = entries.get(id);
            for (Iterator<Map.Entry<String, JsonNode>> fields = body.fields(); fields.hasNext(); ) {
                Map.Entry<String, JsonNode> field = fields.next();
                if (!field.getValue().isNull()) {
                    entry.set(field.getKey(), field.getValue());
                }
            }
        }
        ObjectNode payload = MAPPER.createObjectNode();
        payload.put(idKey, id);
        payload.put("response_status", outcome + (failure == null ? "_SUCCEEDED" : "_FAILED"));
        payload.put("response_message", failure == null ? outcome.toLowerCase().replace('_', ' ') + " done" : failure);
        ObjectNode event = MAPPER.createObjectNode();
        event.put("event_name", ackEvent);
        event.put("plugin_name", plugin);
        event.set("request_payload", payload);
        queue.add(event);
    }

    private static void keepIfKnown(HttpExchange exchange, boolean known, List<JsonNode> entries, JsonNode body)
            throws IOException {
        if (known) {
            entries.add(body);
        }
        reply(exchange, known ? 201 : 404, null);
    }

    private static void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
