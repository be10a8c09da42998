// Test-only stand-in for the XBMC media box: JSON-RPC 2.0 by HTTP POST /jsonrpc. It keeps play
// state, volume and playback percentage, answers the Input.*, Player.* and Application.SetVolume
// methods the app sends, and records every request body it receives.
package net.valribex.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import static net.valribex.stubs.Json.obj;

public final class XbmcStandIn implements HttpHandler {

    /** Every request body received, oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The method of each well-formed request received, oldest first. */
    public final List<String> methods = Collections.synchronizedList(new ArrayList<>());

    public volatile boolean playing;
    public volatile int volume = 100;
    public volatile double percentage;

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            if (!x.getRequestURI().getPath().equals("/jsonrpc") || !x.getRequestMethod().equals("POST")) {
                x.sendResponseHeaders(x.getRequestURI().getPath().equals("/jsonrpc") ? 405 : 404, -1);
                return;
            }
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(body);
            byte[] reply = Json.write(answer(body)).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json");
            x.sendResponseHeaders(200, reply.length);
            x.getResponseBody().write(reply);
        } finally {
            x.close();
        }
    }

    private synchronized Map<String, Object> answer(String body) {
        Map<?, ?> call;
        try {
            call = Json.read(body) instanceof Map<?, ?> m ? m : null;
        } catch (IOException e) {
            return failure(null, -32700, "Parse error.");
        }
        if (call == null || !(call.get("method") instanceof String method))
            return failure(null, -32600, "Invalid request.");
        methods.add(method);
        Object id = call.get("id");
        Map<?, ?> params = call.get("params") instanceof Map<?, ?> p ? p : Map.of();
        Object result;
        // Every method name starting with "Input." answers OK, including names XBMC does not
        // define, which it would reject as method not found.
        if (method.startsWith("Input.")) {
            result = "OK";
        } else if (method.equals("Player.PlayPause")) {
            playing = params.get("play") instanceof Boolean b ? b : !playing;
            result = obj("speed", playing ? 1 : 0);
        } else if (method.equals("Player.Stop")) {
            playing = false;
            percentage = 0;
            result = "OK";
        } else if (method.equals("Player.Seek")) {
            Object value = params.get("value");
            if (value instanceof Map<?, ?> m)
                value = m.get("percentage");
            if (!(value instanceof Number n))
                return failure(id, -32602, "Invalid params.");
            percentage = Math.max(0, Math.min(100, n.doubleValue()));
            result = obj("percentage", percentage);
        } else if (method.equals("Player.GetProperties")) {
            if (!(params.get("playerid") instanceof Number) || !(params.get("properties") instanceof List<?> names))
                return failure(id, -32602, "Invalid params.");
            // Only percentage and speed are filled in; any other requested property is left out,
            // whereas XBMC answers each property it knows.
            Map<String, Object> props = obj();
            for (Object name : names) {
                if ("percentage".equals(name))
                    props.put("percentage", percentage);
                else if ("speed".equals(name))
                    props.put("speed", playing ? 1 : 0);
            }
            result = props;
        } else if (method.equals("Application.SetVolume")) {
            // Only a numeric volume is taken here; the "increment" and "decrement" strings that
            // XBMC also accepts get an invalid-params error.
            if (!(params.get("volume") instanceof Number n))
                return failure(id, -32602, "Invalid params.");
            volume = Math.max(0, Math.min(100, n.intValue()));
            result = volume;
        } else {
            return failure(id, -32601, "Method not found.");
        }
        return obj("id", id, "jsonrpc", "2.0", "result", result);
    }

    private static Map<String, Object> failure(Object id, int code, String message) {
        Map<String, Object> reply = obj("error", obj("code", code, "message", message));
        reply.put("id", id);
        reply.put("jsonrpc", "2.0");
        return reply;
    }
}
