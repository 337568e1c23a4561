// Stand-in for the peldevik SDK server (the sign-in and billing service, which cannot be reached
// here). It listens on 127.0.0.1 at a free port: tests and the example start it and point
// SdkConfig.serverUrl at url(). It signs SDK accounts for third-party ids, records roles,
// answers pay lists from paylist.json beside this file, and answers orders unpaid unless
// setPaid(true) says otherwise.
package com.peldevik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final String signKey = UUID.randomUUID().toString();
    private final JSONObject payLists;
    private final Map<String, String> accounts = new HashMap<>();
    private final List<Map<String, String>> roles = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private volatile boolean paid = false;

    private SdkServer() throws IOException, JSONException {
        payLists = new JSONObject(read(SdkServer.class.getResourceAsStream("paylist.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public static SdkServer start() throws IOException, JSONException {
        return new SdkServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Orders are answered paid from now on when true; only a test's own call sets it.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public synchronized List<Map<String, String>> roles() {
        return new ArrayList<>(roles);
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    /**
     * The sign an account's login carries: it proves the server made that userId and timestamp.
     */
    public String sign(String userId, long timestamp) {
        return DigestUtils.md5Hex(userId + "&" + timestamp + "&" + signKey);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form(read(exchange.getRequestBody())));
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "{\"code\":500,\"message\":\"server error\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        JSONObject data = new JSONObject();
        switch (path) {
            case "/login": {
                String thirdId = params.get("thirdId");
                if (thirdId == null || thirdId.trim().isEmpty()) {
                    return error(1001, "The third-party account id is empty");
                }
                String userId = accounts.get(thirdId);
                if (userId == null) {
                    userId = String.valueOf(10000001 + accounts.size());
                    accounts.put(thirdId, userId);
                }
                long timestamp = System.currentTimeMillis() / 1000;
                data.put("userId", userId).put("timestamp", timestamp).put("sign", sign(userId, timestamp));
                break;
            }
            case "/role":
                roles.add(params);
                return new JSONObject().put("code", 0);
            case "/pay/list": {
                JSONObject payList = payLists.optJSONObject(String.valueOf(params.get("feePointId")));
                if (payList == null) {
                    return error(1002, "Unknown fee point: " + params.get("feePointId"));
                }
                data = payList;
                break;
            }
            case "/pay/order":
                orders.add(params);
                data.put("orderId", "ORDER" + orders.size()).put("paid", paid);
                break;
            default:
                return error(404, "No such call: " + path);
        }
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            text.write(buffer, 0, n);
        }
        in.close();
        return text.toString("UTF-8");
    }
}
