/*
 * Stand-in for the SDK's own backend (event collection, pay server, proxy), which cannot be had
 * here. One in-process HTTP server on the loopback port that tpf_sdk.config names. It answers each
 * endpoint the SDK calls in the shape the SDK's parsers read, built from the request, and keeps
 * what it was sent so a run can read it. Billing answers unpaid: an order is paid only when a
 * test calls markPaid (and a QR code is scanned only when a test calls markScanned). Sign-in signs
 * in whoever asks: one account per channel identity, whose state (deletion, ban, real name) a test
 * may change in accounts.
 */
package standin;

import com.ixtefen.sdk.android.login.api.LoginApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn {

    /** Events received, decoded from their base64 bodies, in arrival order. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Every request as "METHOD path body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Orders by order id. */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Uploaded files (the monitor's log zips) by the file name they were posted under. */
    public final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Accounts by user id: id, token, bearerToken, deleteStatus (0 normal, 1 withdrawn, 2 calm
     * period, 3 frozen), deleteTimeMillis; a test may add lockType/lockReason/lockEndTime (ban),
     * minorLoginEnabled/minorNotAllowedTips, and the real-name fields status/age/overS.
     */
    public final Map<String, JSONObject> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Gift cards and activation codes used, "card:CODE" or "cdkey:CODE", to the account that used it. */
    public final Map<String, String> usedCodes = Collections.synchronizedMap(new LinkedHashMap<>());

    private final HttpServer server;
    private final String appKey;
    private final String baseUrl;
    private volatile boolean eventsAvailable = true;
    private volatile JSONObject remoteConfig;
    private int nextOrder = 1;
    private final Map<String, String> identities = new HashMap<>();

    private BackendStandIn(int port, String appKey) throws IOException {
        this.appKey = appKey;
        baseUrl = "http://127.0.0.1:" + port;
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

    /** A test's own call: the player has scanned this order's QR code. */
    public synchronized void markScanned(String orderId) throws JSONException {
        orders.get(orderId).put("scanned", 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        int status = 200;
        String reply;
        try {
            if (path.startsWith("/bigdata/record/")) {
                status = eventsAvailable ? receiveEvents(exchange, path, body) : 503;
                reply = "{\"code\":" + (status == 200 ? 0 : status) + "}";
            } else if (path.equals("/pre_buy_request") || path.equals("/httpForward/pay/pre_buy_request")) {
                reply = prePay(new JSONObject(body)).toString();
            } else if (path.equals("/query_order")) {
                reply = queryOrder(new JSONObject(body)).toString();
            } else if (path.equals("/query_all_orders")) {
                reply = queryAllOrders(new JSONObject(body)).toString();
            } else if (path.equals("/confirm_order")) {
                reply = confirmOrder(new JSONObject(body)).toString();
            } else if (path.equals("/httpForward/pay/query_all_orders")) {
                reply = paidOrders(new JSONObject(body)).toString();
            } else if (path.equals("/jsonMsgCheckSign") && "getSdkConfig".equals(new JSONObject(body).optString("msgId"))) {
                reply = sdkConfig().toString();
            } else if (path.equals("/jsonMsgCheckSign") && "getLogConfig".equals(new JSONObject(body).optString("msgId"))) {
                reply = logConfig(exchange).toString();
            } else if (path.equals("/jsonMsgCheckSign") && "getCustomerServiceConfig".equals(new JSONObject(body).optString("msgId"))) {
                reply = customerServiceConfig(new JSONObject(body)).toString();
            } else if (path.equals("/jsonMsgCheckToken")) {
                reply = orderMessage(exchange, new JSONObject(body)).toString();
            } else if (path.equals("/upload")) {
                reply = upload(exchange, raw).toString();
            } else if (path.equals("/jsonMsgCheckSign") && "channelAuth".equals(new JSONObject(body).optString("msgId"))) {
                reply = proxyReply(channelAuth(proxyMessage(body), true)).toString();
            } else if (path.equals("/jsonMsgCheckSign") && "getRegionInfoByIndex".equals(new JSONObject(body).optString("msgId"))) {
                reply = proxyReply(regionInfo(proxyMessage(body))).toString();
            } else if (path.equals("/auth/channelAuth")) {
                // The older route names the channel in a header.
                reply = channelAuth(new JSONObject(body).put("channelId", exchange.getRequestHeaders().getFirst("channelId")), false).toString();
            } else if (path.endsWith("/login/channel/identityS") || path.equals("/channel/identityS")) {
                reply = realName(new JSONObject(body)).toString();
            } else if (path.equals("/httpForward/login/auth/bearer/cancellation")) {
                reply = closeAccount(new JSONObject(body)).toString();
            } else if (path.equals("/httpForward/login/auth/cancellation/revoke")) {
                reply = revokeCloseAccount(new JSONObject(body)).toString();
            } else if (path.startsWith("/httpForward/platform-card/")) {
                reply = useCode(path.substring(path.lastIndexOf('/') + 1), query(exchange)).toString();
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
                .put("pay_id", req.optString("pay_id"))
                .put("status", 0)
                .put("can_send", 0));
        // QR-code pay (pay ids 55/56) gets the code to show and how long it stays valid; any other
        // order the product and the game's extra, which the payment channel pays with.
        String extra = req.optString("pay_id").matches("55|56")
                ? new JSONObject().put("qrcode_url", baseUrl + "/qrcode/" + orderId).put("expiration_time", 120_000).toString()
                : new JSONObject().put("ProductId", req.optString("item_id")).put("CpExtra", req.optString("cp_param")).toString();
        return new JSONObject().put("retcode", 0).put("order_id", orderId).put("extra", extra);
    }

    /** Resume paid orders (new pay): the account's paid orders, signed like pre-pay. */
    private JSONObject paidOrders(JSONObject req) throws JSONException {
        if (!sign("app_id=" + req.optString("app_id") + "&account=" + req.optString("account") + "&").equals(req.optString("sign"))) {
            return new JSONObject().put("retcode", 8).put("msg", "sign error");
        }
        JSONArray list = new JSONArray();
        synchronized (orders) {
            for (JSONObject order : orders.values()) {
                if (order.optString("account").equals(req.optString("account")) && order.optInt("status") == 1) {
                    list.put(order);
                }
            }
        }
        return new JSONObject().put("retcode", 0).put("msg", "success").put("orders", list);
    }

    /**
     * The proxy's order service (jsonMsgCheckToken): one message {userId[, orderId]} in msgContent;
     * the reply's msgContent holds retcode, msg and data. queryOrderAndDelivery answers 2 for an
     * unpaid order and 3 (delivering it) for a paid one; queryScanPayStatus answers 0 once scanned.
     */
    private synchronized JSONObject orderMessage(HttpExchange exchange, JSONObject req) throws JSONException {
        JSONObject msg = new JSONArray(req.getString("msgContent")).getJSONObject(0);
        String token = exchange.getRequestHeaders().getFirst("X-Tpf-Token");
        if (token == null || token.isEmpty() || !msg.optString("userId").equals(exchange.getRequestHeaders().getFirst("X-Tpf-User-Id"))) {
            return new JSONObject().put("code", 401).put("msg", "token invalid");
        }
        JSONObject inner = new JSONObject();
        JSONObject order = orders.get(msg.optString("orderId"));
        if (order != null && !order.optString("account").equals(msg.optString("userId"))) {
            order = null;
        }
        switch (req.optString("msgId")) {
            case "queryOrderList":
                JSONArray list = new JSONArray();
                for (JSONObject o : orders.values()) {
                    if (o.optString("account").equals(msg.optString("userId"))) {
                        list.put(delivery(o));
                    }
                }
                inner.put("retcode", 0).put("msg", "success").put("data", list.toString());
                break;
            case "queryOrderAndDelivery":
                if (order == null) {
                    inner.put("retcode", 1).put("msg", "order not found");
                } else if (order.optInt("status") == 0) {
                    inner.put("retcode", 2).put("msg", "order not paid").put("data", delivery(order).toString());
                } else {
                    order.put("can_send", 0).put("ok_at", System.currentTimeMillis() / 1000);
                    inner.put("retcode", 3).put("msg", "success").put("data", delivery(order).toString());
                }
                break;
            case "queryScanPayStatus":
                boolean scanned = order != null && order.optInt("scanned") == 1;
                inner.put("retcode", scanned ? 0 : 1).put("msg", scanned ? "scanned" : "not scanned");
                break;
            default:
                return new JSONObject().put("code", 404).put("msg", "unknown msgId");
        }
        return new JSONObject().put("code", 0).put("msg", "").put("msgContent", inner.toString());
    }

    /** An order in the shape the order service reports it. */
    private static JSONObject delivery(JSONObject order) throws JSONException {
        return new JSONObject()
                .put("order_id", order.optString("order_id"))
                .put("item_id", order.optString("item_id"))
                .put("item_name", order.optString("item_name"))
                .put("order_money", order.optString("total_price"))
                .put("cp_param", order.optString("cp_param"))
                .put("buy_result", order.optInt("status"));
    }

    /** Upload credentials for the calling app and the upload address on this server. */
    private JSONObject logConfig(HttpExchange exchange) throws JSONException {
        String appId = exchange.getRequestHeaders().getFirst("X-Tpf-App-Id");
        JSONObject content = new JSONObject().put("accessKey", "ak-" + appId)
                .put("accessSecret", sign("upload-" + appId)).put("url", baseUrl + "/upload");
        return new JSONObject().put("code", "0").put("msg", "").put("msgContent", content.toString());
    }

    /** Multipart upload with the credentials logConfig handed out; the file is kept in uploads. */
    private JSONObject upload(HttpExchange exchange, byte[] raw) throws JSONException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char, so the file part's bytes come back unchanged.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            fields.put(name, part.substring(headerEnd + 4, part.length() - 2));
        }
        String appId = fields.get("appId");
        if (!("ak-" + appId).equals(fields.get("accessKey")) || !sign("upload-" + appId).equals(fields.get("accessToken"))) {
            return new JSONObject().put("code", 403).put("msg", "bad credentials");
        }
        uploads.put(fields.get("fileName"), fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        return new JSONObject().put("code", 200);
    }

    /** Customer-service settings of the calling app and channel. */
    private JSONObject customerServiceConfig(JSONObject req) throws JSONException {
        JSONObject msg = new JSONArray(req.getString("msgContent")).getJSONObject(0);
        JSONObject content = new JSONObject().put("active", true).put("customerServiceUrl",
                baseUrl + "/service?appId=" + msg.optString("appId") + "&channelId=" + msg.optString("channelId"));
        return new JSONObject().put("code", 0).put("msg", "").put("msgContent", content.toString());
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

    /** The first message of a proxy request (msgContent is a JSON array as text). */
    private static JSONObject proxyMessage(String body) throws JSONException {
        return new JSONArray(new JSONObject(body).getString("msgContent")).getJSONObject(0);
    }

    /** A proxy answer carries its content as JSON text. */
    private static JSONObject proxyReply(JSONObject content) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("msgContent", content.toString());
    }

    /** The region the caller asked for, in the caller's system language. */
    private static JSONObject regionInfo(JSONObject msg) throws JSONException {
        return new JSONObject().put("errorCode", 0).put("regionInfo", new JSONObject()
                .put("language", msg.optString("systemLanguage"))
                .put("regionIndex", msg.optInt("regionIndex")));
    }

    /**
     * Channel sign-in (proxy and older route alike): the identity is the channel's user, garena's
     * openId (in SdkLoginDetail) or else the extension without its token and device fields; a new
     * identity gets a new account, whose id is the channel id, "_" and a number from 10001. Each
     * sign-in issues new tokens. A frozen (deleteStatus 3) account answers 15016, a banned one 15102.
     */
    private synchronized JSONObject channelAuth(JSONObject msg, boolean proxy) throws JSONException {
        JSONObject extension = new JSONObject(msg.getString("extension"));
        String openId = new JSONObject(extension.optString("SdkLoginDetail", "{}")).optString("openId");
        for (String field : new String[]{"token", "real_imei", "adid", "oaid"}) {
            extension.remove(field);
        }
        String identity = openId.isEmpty() ? extension.toString() : openId;
        String id = identities.get(identity);
        boolean created = id == null;
        if (created) {
            id = msg.optString("channelId") + "_" + (10001 + identities.size());
            identities.put(identity, id);
            accounts.put(id, new JSONObject().put("id", id).put("deleteStatus", 0));
        }
        JSONObject account = accounts.get(id);
        account.put("token", UUID.randomUUID().toString()).put("bearerToken", UUID.randomUUID().toString());
        long now = System.currentTimeMillis();
        JSONObject serverData = new JSONObject()
                .put("id", id)
                .put("token", account.getString("token"))
                .put("bearerToken", account.getString("bearerToken"))
                .put("channelUid", id)
                .put("newFlg", created)
                .put("deleteStatus", account.optInt("deleteStatus"))
                .put("deleteTimeMillis", account.optLong("deleteTimeMillis"))
                .put("serverTime", now)
                .put("minorLoginEnabled", account.optBoolean("minorLoginEnabled", true))
                .put("minorNotAllowedTips", account.optString("minorNotAllowedTips"));
        int errCode = 0;
        String errMsg = "success";
        if (account.optInt("deleteStatus") == 3) {
            errCode = 15016;
            errMsg = "account is being deleted";
        } else if (account.optLong("lockEndTime") > now) {
            errCode = 15102;
            errMsg = "account is banned";
            serverData.put("endTime", account.getLong("lockEndTime")).put("reason", new JSONObject()
                    .put("lockType", account.optInt("lockType"))
                    .put("lockReason", account.optString("lockReason")).toString());
        }
        // The older route reads the account fields straight from data.
        JSONObject data = proxy ? new JSONObject().put("serverData", serverData).put("proxyData", new JSONObject()) : serverData;
        return new JSONObject().put("meta", new JSONObject().put("errCode", errCode).put("errMsg", errMsg)).put("data", data);
    }

    /** The account's real-name record; unknown fields answer an adult whose name is checked. */
    private JSONObject realName(JSONObject req) throws JSONException {
        JSONObject account = accounts.get(req.optString("id"));
        if (account == null) {
            return meta(15003, "invalid user");
        }
        return meta(0, "success").put("data", new JSONObject()
                .put("status", account.optInt("status", 1))
                .put("age", account.optInt("age", 18))
                .put("realName", account.optString("realName"))
                .put("idCard", account.optString("idCard"))
                .put("cardType", account.optString("cardType"))
                .put("overS", account.optInt("overS", -1)));
    }

    /**
     * Deletion request, for the signed-in account only: a calm period of seven days, or frozen at
     * once when delete is true. An account already waiting for deletion is refused.
     */
    private synchronized JSONObject closeAccount(JSONObject req) throws JSONException {
        JSONObject account = signedIn(req);
        if (account == null) {
            return meta(15003, "invalid user");
        }
        int status = account.optInt("deleteStatus");
        if (status == 2 || status == 3) {
            return meta(15000, "deletion already requested").put("data", deletion(account));
        }
        long now = System.currentTimeMillis();
        boolean direct = req.optBoolean("delete");
        account.put("deleteStatus", direct ? 3 : 2).put("deleteTimeMillis", direct ? now : now + 7 * 24 * 3600_000L);
        return meta(0, "success").put("data", deletion(account));
    }

    /** Withdraws a deletion request in its calm period. */
    private synchronized JSONObject revokeCloseAccount(JSONObject req) throws JSONException {
        JSONObject account = signedIn(req);
        if (account == null) {
            return meta(15003, "invalid user");
        }
        if (account.optInt("deleteStatus") != 2) {
            return meta(15000, "no deletion request to withdraw");
        }
        account.put("deleteStatus", 1);
        return meta(0, "success").put("data", deletion(account));
    }

    /** The account of id when bearerToken is its current one. */
    private JSONObject signedIn(JSONObject req) {
        JSONObject account = accounts.get(req.optString("id"));
        return account != null && account.optString("bearerToken").equals(req.optString("bearerToken")) ? account : null;
    }

    private static JSONObject deletion(JSONObject account) throws JSONException {
        return new JSONObject().put("deleteStatus", account.optInt("deleteStatus"))
                .put("deleteTimeMillis", account.optLong("deleteTimeMillis"))
                .put("serverTime", System.currentTimeMillis());
    }

    private static JSONObject meta(int errCode, String errMsg) throws JSONException {
        return new JSONObject().put("meta", new JSONObject().put("errCode", errCode).put("errMsg", errMsg));
    }

    /**
     * Gift cards (use_card) and activation codes (use_cdkey) are good once: a code used before
     * answers 5. is_used_cdkey answers 0 when the account has used an activation code, else 16.
     */
    private synchronized JSONObject useCode(String action, Map<String, String> query) throws JSONException {
        String account = query.getOrDefault("account", "");
        String code = query.getOrDefault("card", "");
        int ret;
        if (account.isEmpty()) {
            ret = -1;
        } else if (action.equals("is_used_cdkey")) {
            ret = 16;
            synchronized (usedCodes) {
                for (Map.Entry<String, String> used : usedCodes.entrySet()) {
                    if (used.getKey().startsWith("cdkey:") && used.getValue().equals(account)) {
                        ret = 0;
                    }
                }
            }
        } else if (code.isEmpty()) {
            ret = 2;
        } else {
            String key = (action.equals("use_cdkey") ? "cdkey:" : "card:") + code;
            ret = usedCodes.putIfAbsent(key, account) == null ? 0 : 5;
        }
        return new JSONObject().put("ret_code", ret).put("msg", ret == 0 ? "" : "ret_code " + ret);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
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
}
