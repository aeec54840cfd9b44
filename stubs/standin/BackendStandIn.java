/*
 * Stand-in for the SDK's own backend (event collection, pay server, proxy), which cannot be had
 * here. One in-process HTTP server on the loopback port that tpf_sdk.config names. It answers each
 * endpoint the SDK calls in the shape the SDK's parsers read, built from the request, and keeps
 * what it was sent so a run can read it. Billing answers unpaid: an order is paid only when a
 * test calls markPaid.
 */
package standin;

import com.ixtefen.sdk.android.login.api.LoginApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStandIn {

    /** Events received, decoded from their base64 bodies, in arrival order. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    /** Every request as "METHOD path body". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Orders by order id. */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());

    private final HttpServer server;
    private final String appKey;
    private volatile boolean eventsAvailable = true;
    private volatile JSONObject remoteConfig;
    private int nextOrder = 1;

    private BackendStandIn(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in on the port of baseUrl (the configured host). appKey is the key pay
     * requests are signed with.
     */
    public static BackendStandIn start(String baseUrl, String appKey) throws IOException {
        return new BackendStandIn(URI.create(baseUrl).getPort(), appKey);
    }

    public void stop() {
        server.stop(0);
    }

    /** While false the event endpoints answer 503, as a collector that is down. */
    public void setEventsAvailable(boolean available) {
        eventsAvailable = available;
    }

    /** The config the remote-config endpoint serves; null means none (result code 17). */
    public void setRemoteConfig(JSONObject config) {
        remoteConfig = config;
    }

    /** A test's own call: the player has paid this order. */
    public synchronized void markPaid(String orderId) throws JSONException {
        orders.get(orderId).put("status", 1).put("can_send", 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        int status = 200;
        String reply;
        try {
            if (path.startsWith("/bigdata/record/")) {
                status = eventsAvailable ? receiveEvents(exchange, path, body) : 503;
                reply = "{\"code\":" + (status == 200 ? 0 : status) + "}";
            } else if (path.equals("/pre_buy_request")) {
                reply = prePay(new JSONObject(body)).toString();
            } else if (path.equals("/query_order")) {
                reply = queryOrder(new JSONObject(body)).toString();
            } else if (path.equals("/query_all_orders")) {
                reply = queryAllOrders(new JSONObject(body)).toString();
            } else if (path.equals("/confirm_order")) {
                reply = confirmOrder(new JSONObject(body)).toString();
            } else if (path.equals("/jsonMsgCheckSign") && "getSdkConfig".equals(new JSONObject(body).optString("msgId"))) {
                reply = sdkConfig().toString();
            } else if (path.startsWith("/httpForward/login/channel/garena/")) {
                reply = garena(path.substring("/httpForward/login/channel/garena".length()), new JSONObject(body)).toString();
            } else {
                // Anything else (the game's own httpPost) is accepted and kept.
                reply = "{\"code\":0}";
            }
        } catch (JSONException e) {
            status = 400;
            reply = "{\"code\":400,\"msg\":\"" + e.getMessage().replace('"', '\'') + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Batch bodies are a base64 JSON array, single and forwarded events a base64 JSON object. */
    private int receiveEvents(HttpExchange exchange, String path, String body) throws JSONException {
        if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            return 401;
        }
        String json = new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
        if (path.endsWith("/batchGameEvent")) {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                events.add(array.getJSONObject(i));
            }
        } else {
            events.add(new JSONObject(json));
        }
        return 200;
    }

    private synchronized JSONObject prePay(JSONObject req) throws JSONException {
        String signed = "account=" + req.optString("account") + "&item_id=" + req.optString("item_id")
                + "&pay_id=" + req.optString("pay_id") + "&pf_id=" + req.optString("pf_id")
                + "&pk_id=" + req.optString("pk_id") + "&total_price=" + req.optString("total_price") + "&";
        if (!sign(signed).equals(req.optString("sign"))) {
            // Refused: the request is not signed with the app's key.
            return new JSONObject().put("retcode", 8).put("msg", "sign error");
        }
        String orderId = String.valueOf(nextOrder++);
        orders.put(orderId, new JSONObject()
                .put("order_id", orderId)
                .put("account", req.optString("account"))
                .put("item_id", req.optString("item_id"))
                .put("item_name", req.optString("item_name"))
                .put("item_price", req.optString("item_price"))
                .put("item_count", req.optString("item_count"))
                .put("total_price", req.optString("total_price"))
                .put("cp_param", req.optString("cp_param"))
                .put("status", 0)
                .put("can_send", 0));
        return new JSONObject().put("retcode", 0).put("order_id", orderId).put("extra", req.optString("cp_param"));
    }

    private JSONObject queryOrder(JSONObject req) throws JSONException {
        JSONObject order = orders.get(req.optString("order_id"));
        if (order == null) {
            return new JSONObject().put("retcode", 1).put("msg", "order not found");
        }
        return new JSONObject().put("retcode", 0).put("msg", "success").put("order", order);
    }

    private JSONObject queryAllOrders(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (orders) {
            for (JSONObject order : orders.values()) {
                if (order.optString("account").equals(req.optString("account"))) {
                    list.put(order);
                }
            }
        }
        return new JSONObject().put("retcode", 0).put("msg", "success").put("order", list);
    }

    private synchronized JSONObject confirmOrder(JSONObject req) throws JSONException {
        JSONObject order = orders.get(req.optString("order_id"));
        if (order == null || order.optInt("status") == 0) {
            return new JSONObject().put("retcode", 1).put("msg", order == null ? "order not found" : "order not paid");
        }
        order.put("can_send", 0).put("delivered", 1);
        return new JSONObject().put("retcode", 0).put("msg", "success").put("order", order);
    }

    /**
     * The garena requests the proxy forwards to the sign-in server (its stand-in LoginApi):
     * {"meta":{"errCode","errMsg"},"data":{}}, errCode 0 on success.
     */
    private JSONObject garena(String path, JSONObject req) throws JSONException {
        String token = req.optString("accessToken");
        int code;
        if (path.equals("/guest/swap")) {
            code = LoginApi.INSTANCE.swapGuest(req.optString("guestAccessToken"), token);
        } else if (path.equals("/bind/platform")) {
            code = LoginApi.INSTANCE.bindPlatform(token, req.optString("secondaryAccessToken"));
        } else if (path.equals("/logout/all")) {
            code = LoginApi.INSTANCE.logoutAll(token);
        } else {
            code = 404;
        }
        String msg = code == 0 ? "success" : code == LoginApi.ERR_ACCOUNT_BOUND ? "account already bound" : "refused";
        JSONObject data = new JSONObject();
        if (req.has("openId")) {
            data.put("openId", req.optString("openId"));
        }
        return new JSONObject().put("meta", new JSONObject().put("errCode", code).put("errMsg", msg)).put("data", data);
    }

    private JSONObject sdkConfig() throws JSONException {
        JSONObject config = remoteConfig;
        JSONObject content = config == null
                ? new JSONObject().put("result", new JSONObject().put("code", 17))
                : new JSONObject().put("result", new JSONObject().put("code", 0)).put("data", config);
        return new JSONObject().put("code", 0).put("msg", "").put("msgContent", content.toString());
    }

    /** Lower-case hex MD5 of the text followed by "key=" and the app key. */
    private String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + "key=" + appKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
