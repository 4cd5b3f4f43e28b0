/*
 * The socket.io part of the backend stand-in (not a socket.io server library): engine.io protocol 3
 * over HTTP long-polling, the transport the app's socket.io client starts with; no websocket upgrade
 * is offered, so the client stays on polling. An event a client emits goes to its handler (NewsApi
 * stores it) and what the handler returns is sent on to every connected client under the same name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class SocketIo {
    interface EventHandler {
        /** Stores what a client emitted; returns what is sent on to the clients, or null for nothing. */
        JsonElement onEvent(Map<String, String> query, JsonElement data) throws Exception;
    }

    final Map<String, EventHandler> events = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final BackendStandIn backend;

    SocketIo(BackendStandIn backend) {
        this.backend = backend;
    }

    private static class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final Map<String, String> query;
        final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();

        Session(Map<String, String> query) {
            this.query = query;
        }
    }

    BackendStandIn.Reply handle(BackendStandIn.Request request) throws Exception {
        String sid = request.query.get("sid");
        if (sid == null) {
            Session session = new Session(request.query);
            sessions.put(session.id, session);
            String open = "0{\"sid\":\"" + session.id + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}";
            // "40": the socket.io connect packet for the default namespace, after which the client emits
            return BackendStandIn.Reply.text(encode(open) + encode("40"));
        }
        Session session = sessions.get(sid);
        if (session == null) {
            return BackendStandIn.Reply.json(400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
        }
        if (request.method.equals("GET")) {
            StringBuilder payload = new StringBuilder();
            String packet = session.outgoing.poll(20, TimeUnit.SECONDS);
            while (packet != null) {
                payload.append(encode(packet));
                packet = session.outgoing.poll();
            }
            return BackendStandIn.Reply.text(payload.length() > 0 ? payload.toString() : encode("6"));
        }
        for (String packet : decode(request.body)) {
            char type = packet.charAt(0);
            if (type == '2') {
                session.outgoing.add("3" + packet.substring(1));
            } else if (type == '1') {
                sessions.remove(sid);
                session.outgoing.add("6");
            } else if (type == '4' && packet.startsWith("42")) {
                onEvent(session, JsonParser.parseString(packet.substring(2)).getAsJsonArray());
            }
        }
        return BackendStandIn.Reply.text("ok");
    }

    private void onEvent(Session session, JsonArray event) throws Exception {
        String name = event.get(0).getAsString();
        EventHandler handler = events.get(name);
        if (handler == null) return;
        JsonElement sent;
        synchronized (backend.state) {
            sent = handler.onEvent(session.query, event.size() > 1 ? event.get(1) : null);
        }
        if (sent == null) return;
        JsonArray out = new JsonArray();
        out.add(name);
        out.add(sent);
        for (Session each : sessions.values()) each.outgoing.add("42" + out);
    }

    void closeAll() {
        for (Session session : sessions.values()) session.outgoing.add("1");
        sessions.clear();
    }

    /** engine.io 3 payload: each packet as its length in characters, a colon, then the packet. */
    private static String encode(String packet) {
        return packet.length() + ":" + packet;
    }

    /** A client's payload: as text (length:packet...), or binary (0, length digits, 255, packet bytes...). */
    private static List<String> decode(byte[] body) {
        List<String> packets = new ArrayList<>();
        if (body.length > 0 && (body[0] == 0 || body[0] == 1)) {
            int at = 0;
            while (at < body.length) {
                int length = 0;
                for (at++; (body[at] & 0xff) != 0xff; at++) length = length * 10 + body[at];
                packets.add(new String(body, at + 1, length, StandardCharsets.UTF_8));
                at += 1 + length;
            }
            return packets;
        }
        String payload = new String(body, StandardCharsets.UTF_8);
        int at = 0;
        while (at < payload.length()) {
            int colon = payload.indexOf(':', at);
            int length = Integer.parseInt(payload.substring(at, colon));
            packets.add(payload.substring(colon + 1, colon + 1 + length));
            at = colon + 1 + length;
        }
        return packets;
    }
}
