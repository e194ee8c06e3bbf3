/*
 * STAND-IN for the COSDK platform's sign-in server (not part of this project), for the tests and
 * the start class. It listens on the loopback port that the GLOBAL_SERVER_URL setting names:
 * - /auth/token: a request with an empty pAccessToken gets a new platform openid and token; one
 *   with a token is accepted only if it is the token this server gave for that openid.
 * - /auth/logout: forgets the openid's token.
 * It keeps the last request it got in lastRequest.
 */
package platform;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eFlag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {
    public static volatile JSONObject lastRequest;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final AtomicInteger openIds = new AtomicInteger();
    private static HttpServer server;

    private interface Answer {
        JSONObject to(JSONObject request) throws JSONException;
    }

    /**
     * Starts the server unless it is running.
     */
    public static synchronized void start(Context context) throws IOException {
        if (server != null) {
            return;
        }
        URL url = new URL(ConfigManager.readValueByKey(context, "GLOBAL_SERVER_URL"));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/auth/token", exchange -> answer(exchange, PlatformServer::token));
        server.createContext("/auth/logout", exchange -> answer(exchange, PlatformServer::logout));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void forget(String openId) {
        tokens.remove(openId);
    }

    private static JSONObject token(JSONObject request) throws JSONException {
        String openId = request.optString("pOpenId");
        String token = request.optString("pAccessToken");
        if (token.isEmpty()) {
            openId = "p" + openIds.incrementAndGet();
            token = UUID.randomUUID().toString();
            tokens.put(openId, token);
        } else if (!token.equals(tokens.get(openId))) {
            return new JSONObject().put("ret", eFlag.FAIL).put("msg", "unknown token");
        }
        return new JSONObject().put("ret", eFlag.SUCC).put("msg", "token ok")
                .put("pOpenId", openId).put("pAccessToken", token);
    }

    private static JSONObject logout(JSONObject request) throws JSONException {
        forget(request.optString("pOpenId"));
        return new JSONObject().put("ret", eFlag.SUCC).put("msg", "logout ok");
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            lastRequest = request;
            byte[] reply = answer.to(request).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }
}
