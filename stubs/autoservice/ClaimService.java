// Stand-in for the claim web service behind Utils.URL (https://api.example/autoservice/), which can't be had here.
// It answers POST .../applyforclaims from the posted form: {"status":false,"errorMsg":...} naming the first
// required field that is missing or empty, else it keeps the claim in memory and answers {"status":true}.
// Start: java stubs/autoservice/ClaimService.java PORT. It serves plain HTTP on 127.0.0.1; the tests hand
// the app's https requests to it.
package autoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClaimService {
    static final String[] REQUIRED = {"tabid", "tabvalue", "name", "age", "city", "mobileno"};
    public final List<Map<String, String>> claims = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public ClaimService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/autoservice/applyforclaims", this::applyForClaims);
        server.start();
    }

    void applyForClaims(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        String missing = Arrays.stream(REQUIRED).filter(f -> form.getOrDefault(f, "").isEmpty()).findFirst().orElse(null);
        if (missing == null) {
            claims.add(form);
        }
        String answer = missing == null ? "{\"status\":true}" : "{\"status\":false,\"errorMsg\":\"" + missing + " is required\"}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ClaimService service = new ClaimService(Integer.parseInt(args[0]));
        System.out.println("Claim service on 127.0.0.1:" + service.server.getAddress().getPort());
    }
}
