/*
 * Stand-in for the library's own HTTP server, which can't be had here: a small in-process server
 * on a loopback port (JDK com.sun.net.httpserver) that answers the functions MCSdkRequest posts to
 * demain_url + "/issuesy/" + function, in the shape the request classes parse ("code" "200",
 * "msg", "data"). It checks md5_sign the way MCBaseRequest makes it and answers another code on a
 * mismatch or a missing field. The login and pay switches and the pay type (0 = channel pay, else
 * wap) are its settings; each pay_create makes a new order, and pay_result answers unpaid unless
 * the caller's own call marked that order paid. The port is the setting "sdk.server.port".
 */
package com.bririnix.sdkserver;

import com.bririnix.baselibrary.util.Sign;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer implements HttpHandler {

    public static final String PORT_PROPERTY = "sdk.server.port";
    private static final String PREFIX = "/issuesy/";
    private static final String[] COMMON_FIELDS = {"game_channel_id", "sdk_os", "equipment_num", "md5_sign"};
    public static final String PROTOCOL_TEXT = "隐私政策正文：本游戏收集设备号用于登录与支付。";
    private static final Map<String, String[]> FUNCTIONS = new HashMap<>();

    static {
        FUNCTIONS.put("sdk/channel_pack_status", new String[0]);
        FUNCTIONS.put("sdk/get_protocol", new String[0]);
        FUNCTIONS.put("sdk/user_login", new String[]{"channel_uid", "session"});
        FUNCTIONS.put("sdk/user_role_record", new String[]{"channel_uid", "server_id", "role_id"});
        FUNCTIONS.put("sdk/pay_create", new String[]{"channel_uid", "pay_amount", "props_name"});
        FUNCTIONS.put("sdk/pay_result", new String[]{"orderno"});
    }

    private static SdkServer sInstance;

    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger counter = new AtomicInteger();
    private volatile boolean loginOpen;
    private volatile boolean payOpen;
    private volatile int payType;

    private SdkServer() {
        reset();
    }

    /** Starts the server once on the port of the "sdk.server.port" setting. */
    public static synchronized SdkServer start() throws IOException {
        if (sInstance == null) {
            SdkServer sdkServer = new SdkServer();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.parseInt(System.getProperty(PORT_PROPERTY))), 0);
            server.createContext(PREFIX, sdkServer);
            server.start();
            sInstance = sdkServer;
        }
        return sInstance;
    }

    /** Back to the first settings: login and pay open, channel pay, no paid order. */
    public void reset() {
        loginOpen = true;
        payOpen = true;
        payType = 0;
        paidOrders.clear();
    }

    public void setLoginOpen(boolean loginOpen) {
        this.loginOpen = loginOpen;
    }

    public void setPayOpen(boolean payOpen) {
        this.payOpen = payOpen;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    /** The last body posted to this function, or null. */
    public String lastBody(String function) {
        return lastBodies.get(function);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String function = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        lastBodies.put(function, body);
        int status = 200;
        String answer;
        try {
            String[] fields = FUNCTIONS.get(function);
            if (fields == null) {
                status = 404;
                answer = result("404", "no such function", null);
            } else {
                answer = answer(function, fields, new JSONObject(body));
            }
        } catch (JSONException e) {
            answer = "{\"code\":\"400\",\"msg\":\"bad request\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String function, String[] fields, JSONObject request) throws JSONException {
        for (String[] required : new String[][]{COMMON_FIELDS, fields}) {
            for (String field : required) {
                if (request.optString(field, "").isEmpty()) {
                    return result("1001", "缺少参数" + field, null);
                }
            }
        }
        if (!Sign.strToMd5(signText(request)).equals(request.getString("md5_sign"))) {
            return result("1002", "签名错误", null);
        }
        JSONObject data = new JSONObject();
        switch (function) {
            case "sdk/channel_pack_status":
                data.put("login", loginOpen ? "1" : "0");
                data.put("pay", payOpen ? "1" : "0");
                break;
            case "sdk/get_protocol":
                data.put("privacy_content", PROTOCOL_TEXT);
                break;
            case "sdk/user_login":
                String channelUid = request.getString("channel_uid");
                if (!userIds.containsKey(channelUid)) {
                    userIds.put(channelUid, String.valueOf(100000 + counter.incrementAndGet()));
                }
                data.put("user_id", userIds.get(channelUid));
                data.put("token", UUID.randomUUID().toString());
                data.put("user_birthday", request.optString("user_birthday"));
                data.put("user_certification", 0);
                break;
            case "sdk/pay_create":
                data.put("ff_order", "FF" + System.currentTimeMillis() + counter.incrementAndGet());
                data.put("login_extend", request.optString("extend"));
                data.put("type", payType);
                break;
            case "sdk/pay_result":
                if (!paidOrders.contains(request.getString("orderno"))) {
                    return result("1003", "订单未支付", null);
                }
                break;
            default:
                break;
        }
        return result("200", "success", data);
    }

    /** Values of every field but md5_sign, in key order, joined and trimmed, as MCBaseRequest signs. */
    private static String signText(JSONObject request) throws JSONException {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("md5_sign")) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(request.getString(key));
        }
        return text.toString().trim();
    }

    private static String result(String code, String msg, JSONObject data) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", data == null ? new JSONObject() : data);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

}
