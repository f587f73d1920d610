// A small in-memory stand-in for the app's server, for local runs and tests; it is not the real
// service. Run: MatheServer <port>. Id tokens are not checked: every sign-in makes a new guest.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps posted exercises in memory per login: /login/ makes a random token with an empty list,
 * /exercises/ appends the JSON body to the list that the Authorization header selects, and
 * /record/ renders that list as an HTML table. A header that matches no login, or is absent, gets
 * 401 with an empty body.
 */
public class MatheServer {
    /** Exercises of each user, keyed by the whole Authorization value "Token <key>". */
    private final Map<String, List<JsonObject>> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts serving on the port; 0 picks a free one. */
    public MatheServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login/", this::login);
        server.createContext("/exercises/", this::exercises);
        server.createContext("/record/", this::record);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new MatheServer(Integer.parseInt(args[0]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange ex) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        users.put("Token " + token, new CopyOnWriteArrayList<>());
        send(ex, 200, "application/json", "{\"token\":\"" + token + "\",\"username\":\"guest-"
                + token.substring(0, 8) + "\",\"email\":null}");
    }

    private void exercises(HttpExchange ex) throws IOException {
        List<JsonObject> list = user(ex);
        if (list != null) {
            list.add(new Gson().fromJson(new InputStreamReader(ex.getRequestBody(),
                    StandardCharsets.UTF_8), JsonObject.class));
        }
        send(ex, list == null ? 401 : 201, "text/plain", "");
    }

    private void record(HttpExchange ex) throws IOException {
        List<JsonObject> list = user(ex);
        if (list == null) {
            send(ex, 401, "text/plain", "");
            return;
        }
        StringBuilder sb = new StringBuilder("<html><meta charset=\"utf-8\"><table>"
                + "<tr><th>set id</th><th>start time</th><th>score</th><th>spent time</th></tr>");
        for (JsonObject e : list) {
            sb.append("<tr><td>").append(e.get("set_id").getAsString())
                    .append("</td><td>").append(Instant.ofEpochMilli(e.get("start_time").getAsLong()))
                    .append("</td><td>").append(e.get("score").getAsString())
                    .append("</td><td>").append(e.get("spent_time").getAsString()).append("</td></tr>");
        }
        send(ex, 200, "text/html; charset=utf-8", sb.append("</table></html>").toString());
    }

    private List<JsonObject> user(HttpExchange ex) {
        return users.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
